package com.pelvavia.utility

import android.app.Activity
import android.content.Intent
import com.pelvavia.activity.PDFWebActivity

/** Opens a server document (fileName of the module moduleName) in PDFWebActivity under title. */
fun navigate(activity: Activity, fileName: String, title: String, moduleName: String) {
    val intent = Intent(activity, PDFWebActivity::class.java)
    intent.putExtra(PDFWebActivity.PAGE_TITLE, title)
    intent.putExtra(PDFWebActivity.PDF_URL, fileName)
    intent.putExtra(PDFWebActivity.MODULE_NAME, moduleName)
    activity.startActivity(intent)
}
