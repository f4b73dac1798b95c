/*
 * Vertical key/value pair that inflates layout_v_key_value into itself, applies optional key and
 * value string resources from XML, and lets callers set either text. Unlike the horizontal
 * variant, an empty value String is shown as is.
 */
package com.pelvavia.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.StringRes

import com.pelvavia.R
import com.pelvavia.view.CustomTextView

class VerticalKeyValueItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val tvKey: CustomTextView
    private val tvValue: CustomTextView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_v_key_value, this, true)
        tvKey = view.findViewById(R.id.tvKey)
        tvValue = view.findViewById(R.id.tvValue)

        if (attrs != null) {
            // Index 0 sets the key and index 1 sets the value. Either one falls back to
            // R.string.blank if missing, and recycle releases the TypedArray.
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.KeyValueItem)
            setKey(attributes.getResourceId(0, R.string.blank))
            setValueText(attributes.getResourceId(1, R.string.blank))
            attributes.recycle()
        }
    }

    fun setKey(text: String) {
        tvKey.text = text
    }

    fun setKey(@StringRes resId: Int) {
        tvKey.setText(resId)
    }

    fun setValueText(text: String) {
        tvValue.text = text
    }

    fun setValueText(@StringRes resId: Int) {
        tvValue.setText(resId)
    }
}
