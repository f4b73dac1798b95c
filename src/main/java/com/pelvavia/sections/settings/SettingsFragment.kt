/*
 * Runs the settings screen: it opens subscription or account screens or a change-PIN dialog from
 * text rows, and mirrors three notification switches from locally stored notification preferences.
 * onAttach creates the preference reader, onCreateView finds the views, and onActivityCreated adds
 * the PIN switch listener. onResume fills the three notification switches from storage before
 * calling the method that attaches their listener, and onPause detaches it again. The listener
 * only raises a per-switch flag showing that the user changed that setting.
 */
package com.pelvavia.sections.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.google.android.gms.analytics.HitBuilders
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelvavia.R
import com.pelvavia.activity.SubscriptionActivity
import com.pelvavia.api.Urls
import com.pelvavia.common.BaseFragment
import com.pelvavia.dialogs.ChangePinDialogFragment
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerNotification

class SettingsFragment : BaseFragment(), CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    var switchCompatPin: SwitchCompat? = null
    var switchAlertNotification: SwitchCompat? = null
    var switchAnnouncementNotification: SwitchCompat? = null
    var switchNewsUpdateNotification: SwitchCompat? = null
    var sharedPreferenceManagerNotification: SharedPreferenceManagerNotification? = null

    // define switch states change
    private var switchSettingChangedNews: Boolean = false
    private var switchSettingChangedAnnouncement: Boolean = false
    private var switchSettingChangedAlert: Boolean = false

    /**
     * Holds three endpoint constants in alert, announcement, news order, filled once by init.
     */
    var urls: Array<String>

    var txtAccount: TextView? = null
    var txtSubscriptions: TextView? = null
    var txtAddBroker: TextView? = null
    var txtChangePin: TextView? = null
    var txtDemat: TextView? = null
    var addBrokerLine: View? = null
    var addDematLine: View? = null

    init {
        urls = arrayOf(
                Urls.ENABLE_ALERT_NOTIFICATION,
                Urls.ENABLE_ANNOUNCEMENT_NOTIFICATION,
                Urls.ENABLE_NEWS_NOTIFICATION
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        setHasOptionsMenu(false)
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // onResume and setSwitchFromLocal dereference this with !!, so it must be set here;
        // onAttach always runs before those lifecycle callbacks.
        sharedPreferenceManagerNotification = SharedPreferenceManagerNotification(context)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_settings, container, false)

        initView(view)

        // The `as` casts throw if an id is missing from the layout or names a view of another
        // type. The assigned fields are the ones later methods dereference with !!.
        switchCompatPin = view.findViewById<View>(R.id.switchPin) as SwitchCompat
        switchAlertNotification = view.findViewById<View>(R.id.switchAlertNotification) as SwitchCompat
        switchAnnouncementNotification = view.findViewById<View>(R.id.switchAnnouncementNotification) as SwitchCompat
        switchNewsUpdateNotification = view.findViewById<View>(R.id.switchNewsUpdateNotification) as SwitchCompat

        txtChangePin = view.findViewById<View>(R.id.txtChangePin) as TextView
        txtSubscriptions = view.findViewById<View>(R.id.txtSubscriptions) as TextView
        txtSubscriptions!!.setOnClickListener(this)
        txtChangePin!!.setOnClickListener(this)

        txtAccount = view.findViewById<View>(R.id.txtAccount) as TextView
        txtAccount!!.setOnClickListener(this)
        txtAccount!!.setVisibility(View.VISIBLE)

        return view
    }

    /**
     * This runs after onCreateView, so switchCompatPin is already assigned when the listener is
     * set.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        //set switch listener only for pin switch
        switchCompatPin!!.setOnCheckedChangeListener(this)

        setToolbarTitle(getString(R.string.title_settings))
    }

    override fun onResume() {
        super.onResume()

        //sets switches according to local data
        setSwitchFromLocal()
        // This comes after setSwitchFromLocal because onPause removed the listeners. Loading the
        // stored states then goes through no listener and raises no change flag. Only later user
        // toggles mark a setting as changed.
        setRemainingSwitchListener()

        firebaseAnalytics.setCurrentScreen(requireActivity(), "Settings Fragment", javaClass.simpleName)

        tracker.setScreenName("Settings")
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    private fun setRemainingSwitchListener() {
        runInUiThread {
            switchAlertNotification!!.setOnCheckedChangeListener(this)
            switchAnnouncementNotification!!.setOnCheckedChangeListener(this)
            switchNewsUpdateNotification!!.setOnCheckedChangeListener(this)
        }
    }

    //sets switch states from the locally stored notification settings
    fun setSwitchFromLocal() {
        runInUiThread {
            switchAlertNotification!!.isChecked = sharedPreferenceManagerNotification!!.alertNotificationSetting
            switchAnnouncementNotification!!.isChecked = sharedPreferenceManagerNotification!!.announcementNotificationSetting
            switchNewsUpdateNotification!!.isChecked = sharedPreferenceManagerNotification!!.newsUpdateNotificationSetting
        }
    }


    /**
     * Ids other than the three handled rows fall through the when and do nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.txtSubscriptions ->
                startActivity(Intent(activity, SubscriptionActivity::class.java))
            R.id.txtAccount ->
                startActivity(Intent(activity, AccountsActivity::class.java))
            R.id.txtChangePin ->
                ChangePinDialogFragment().show(childFragmentManager, ChangePinDialogFragment::class.java.simpleName)
        }
    }

     override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with setRemainingSwitchListener in onResume. ?. skips any switch field that is
        // still null. The PIN switch keeps its listener.
        switchAlertNotification?.setOnCheckedChangeListener(null)
        switchAnnouncementNotification?.setOnCheckedChangeListener(null)
        switchNewsUpdateNotification?.setOnCheckedChangeListener(null)
    }

    /**
     * Matching uses reference identity against the stored switch fields. A toggle of the PIN
     * switch matches no branch and sets no flag. isChecked is ignored, so a flag records only that
     * a change happened, not the new value. A flag stays true even if the user switches back. For
     * example, news off then on leaves switchSettingChangedNews true.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView === switchNewsUpdateNotification) {
            switchSettingChangedNews = true
        } else if (buttonView === switchAnnouncementNotification) {
            switchSettingChangedAnnouncement = true
        } else if (buttonView === switchAlertNotification) {
            switchSettingChangedAlert = true
        }
    }

    companion object {
        private const val REQUEST_CREATE_PIN = 1
    }
}
