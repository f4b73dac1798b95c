/*
 * Horizontal counter widget made of a "-" view, a number view and a "+" view, each inflated from a
 * layout and added in that order, with this view handling clicks on the two buttons. The count
 * starts at 1 and stays within 1 to 1000. getNumberOfUsers returns it.
 */
package com.pelvavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvavia.R;

public class PlusMinusButton extends LinearLayout implements View.OnClickListener {

    private TextView textViewDec, textViewInc, textViewNum;
    private int numberOfUsers = 1;

    public PlusMinusButton(Context context) {
        super(context);
        init();
    }

    public PlusMinusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlusMinusButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PlusMinusButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        // Inflating with no parent discards the layout's root params, so addView gives each child
        // LinearLayout's default wrap-content size.
        textViewDec = (TextView) View.inflate(getContext(), R.layout.inc_dec_button, null);
        textViewDec.setText("-");
        textViewDec.setOnClickListener(this);
        addView(textViewDec);
        textViewNum = (TextView) View.inflate(getContext(), R.layout.inc_dec_button_text, null);
        addView(textViewNum);
        textViewInc = (TextView) View.inflate(getContext(), R.layout.inc_dec_button, null);
        textViewInc.setText("+");
        textViewInc.setOnClickListener(this);
        addView(textViewInc);
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity. At a bound the click is ignored and the number view is
        // left unchanged, e.g. "+" at 1000 does nothing.
        if (v == textViewInc) {
            if (numberOfUsers < 1000) {
                numberOfUsers++;
                textViewNum.setText(String.valueOf(numberOfUsers));
            }
        } else if (v == textViewDec) {
            if (numberOfUsers > 1) {
                numberOfUsers--;
                textViewNum.setText(String.valueOf(numberOfUsers));
            }
        }
    }

    public int getNumberOfUsers() {
        return numberOfUsers;
    }
}
