/*
 * Subclasses CustomAutoCompleteLayout without adding or overriding anything; each constructor only
 * forwards its arguments to the matching superclass constructor, so all behaviour is inherited.
 */
package com.pelvavia.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pelvavia.autocomplete.CustomAutoCompleteLayout;

public class BalanceSummaryFilter extends CustomAutoCompleteLayout {

    public BalanceSummaryFilter(Context context) {
        super(context);
    }

    public BalanceSummaryFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BalanceSummaryFilter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
