package com.pelvavia.utility

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.text.HtmlCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.WeakHashMap

/** Shows the text with its HTML markup interpreted. */
fun TextView.setHtmlText(html: String?) {
    text = HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
}

/** "Bearer <token>", the form the Authorization header takes. */
@JvmName("prependBearerTo")
fun String?.PrependBearer(): String = "Bearer " + this

fun PrependBearer(token: String?): String = "Bearer " + token

/** How long a field must stay unchanged before the debounced action runs. */
private const val DEBOUNCE_MILLIS = 500L

/**
 * Runs action once the text has stayed unchanged for DEBOUNCE_MILLIS: each call cancels the
 * action still pending for this view.
 */
private val debounceJobs = WeakHashMap<EditText, Job>()

fun EditText.debounce(coroutineScope: CoroutineScope, action: () -> Unit) {
    debounceJobs[this]?.cancel()
    debounceJobs[this] = coroutineScope.launch {
        delay(DEBOUNCE_MILLIS)
        action()
    }
}

/** Makes each given substring of the text clickable, running its listener on a tap. */
fun TextView.makeLinks(vararg links: Pair<String, View.OnClickListener>) {
    val spannableString = SpannableString(this.text)
    var startIndexOfLink = -1
    for (link in links) {
        val clickableSpan = object : ClickableSpan() {
            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.color = textPaint.linkColor
                textPaint.isUnderlineText = true
            }

            override fun onClick(view: View) {
                link.second.onClick(view)
            }
        }
        startIndexOfLink = this.text.toString().indexOf(link.first, startIndexOfLink + 1)
        if (startIndexOfLink == -1) continue
        spannableString.setSpan(
            clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    this.movementMethod = LinkMovementMethod.getInstance()
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}

/*
 * Booleans kept as small files in the app's files dir (not in SharedPreferences), each observable
 * as a Flow that emits the stored value and every later write.
 */
private val boolFlows = HashMap<String, MutableStateFlow<Boolean>>()

private fun boolFile(context: Context, key: String) = File(File(context.filesDir, "datastore"), key)

private fun boolFlow(context: Context, key: String): MutableStateFlow<Boolean> = synchronized(boolFlows) {
    val file = boolFile(context, key)
    boolFlows.getOrPut(file.path) {
        MutableStateFlow(file.exists() && file.readText().trim() == "true")
    }
}

suspend fun writeBool(context: Context, key: String, value: Boolean) {
    val flow = boolFlow(context, key)
    withContext(Dispatchers.IO) {
        val file = boolFile(context, key)
        file.parentFile?.mkdirs()
        file.writeText(value.toString())
    }
    flow.value = value
}

fun readBool(context: Context, key: String): Flow<Boolean> = boolFlow(context, key)
