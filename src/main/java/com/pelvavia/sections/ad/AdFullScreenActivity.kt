/*
 * Shows a full-screen ad image that arrives in the intent under NEW_AD, then closes itself. On the
 * first resume it asks AdUtils whether the ad should be displayed, and finishes at once if not.
 * Otherwise Glide loads the image, and only a successful load starts a CountDownTimer. The timer
 * updates the seconds left, reveals the close control and finishes the activity when it runs out.
 * A failed load closes the screen right away, tapping the image opens the ad link, and onDestroy
 * cancels any running timer.
 */
package com.pelvavia.sections.ad

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.pelvavia.R
import com.pelvavia.model.Ad

import java.util.concurrent.TimeUnit

class AdFullScreenActivity : AppCompatActivity() {

    private val SECOND_IN_MILLISECOND = 1000
    private lateinit var ivAd: ImageView
    lateinit var txtAdTimer: TextView
    lateinit var txtClose: TextView
    /**
     * Guards onResume so that coming back from the opened link does not rebuild the screen or
     * restart the timer.
     */
    private var adShown = false
    private var adTimer: CountDownTimer? = null

    companion object {
        const val NEW_AD = "NEW_AD"
    }

    /**
     * This runs on the first resume only, inflating the layout and starting the image load and
     * timer once.
     */
    override fun onResume() {
        super.onResume()
        if (adShown) return
        adShown = true
        val ad = intent.getParcelableExtra<Ad>(NEW_AD)
        val adUtils = AdUtils()
        if (adUtils.displayPage(ad, applicationContext)) {
            setContentView(R.layout.full_ad_view)
            txtClose = findViewById(R.id.txtClose)
            txtClose.setOnClickListener {
                finish()
            }

            ivAd = findViewById(R.id.ivAd)
            // The ad is kept on the view so that the click handler can read it back from the tag.
            ivAd.tag = ad
            ivAd.setOnClickListener {
                val toAd = it.tag as Ad
                navigateToUrl(toAd.adLink)
            }
            txtAdTimer = findViewById(R.id.txtAdTimer)
            // Shows the full count before the image arrives; for example, imageTimeout 10 shows 10
            // followed by the seconds_remaining text.
            txtAdTimer.text = ad!!.imageTimeout.toString() + getString(R.string.seconds_remaining)
            Glide.with(this).load(ad.imageName).listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    txtClose.visibility = View.VISIBLE
                    closeActivity()
                    // Returning true tells Glide that this listener has handled the failure.
                    return true
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    // Cancels any earlier timer so that a repeated ready callback never leaves two
                    // countdowns running.
                    adTimer?.cancel()
                    // Runs one second longer than imageTimeout, so imageTimeout 5 gives 6000 ms
                    // with a tick every 1000 ms.
                    adTimer = object : CountDownTimer(TimeUnit.SECONDS.toMillis(ad.imageTimeout.toLong() + 1), SECOND_IN_MILLISECOND.toLong()) {
                        override fun onTick(millisUntilFinished: Long) {
                            // toSeconds truncates, so 2999 ms left shows as 2.
                            val timeLeft = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                            if (timeLeft == 3L) txtClose.visibility = View.VISIBLE
                            txtAdTimer.text = timeLeft.toString() + getString(R.string.seconds_remaining)
                        }

                        override fun onFinish() {
                            closeActivity()
                        }
                    }.start()
                    // Returning false lets Glide still place the drawable into ivAd.
                    return false
                }
            }).into(ivAd)

        } else
            closeActivity()
    }

    private fun navigateToUrl(adLink: String?) {
        // Null or empty links are ignored, so tapping the image then does nothing.
        if (!adLink.isNullOrEmpty())
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(adLink)))
    }

    internal fun closeActivity() {
        finish()
    }

    override fun onDestroy() {
        // Stops any pending ticks and the onFinish call once the activity is going away.
        adTimer?.cancel()
        adTimer = null
        super.onDestroy()
    }

}
