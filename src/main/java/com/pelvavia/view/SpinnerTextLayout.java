/*
 * Wraps a Spinner with a hint label and an error label, all inflated from one layout into this
 * LinearLayout. Every constructor ends in init, which reads the optional hint text and colour from
 * XML attributes, inflates the child views, hides the keyboard when the spinner is touched, and
 * applies the hint. Callers then change the labels through setHint, setHintColor and
 * setErrorMessage, and reach the spinner through getSpinner.
 */
package com.pelvavia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelvavia.R;

public class SpinnerTextLayout extends LinearLayout {
    /**
     * Stays 0 when the view is built without attributes, and init still passes it to setHintColor.
     */
    private int spHintColor;
    private String spHint;
    private TextView txtHintSpinner;
    private TextView txtErrMsg;
    private Spinner spinner;

    /**
     * No attributes here, so spHint stays null and setHint hides the hint label.
     */
    public SpinnerTextLayout(Context context) {
        super(context);
        init(context, null);
    }

    public SpinnerTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SpinnerTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {

        if (attributeSet != null)
        {
            TypedArray attributes = context.obtainStyledAttributes(attributeSet,
                    R.styleable.SpinnerTextLayout);
            spHint = attributes.getString(R.styleable.SpinnerTextLayout_spinnerHint);
            // Dark grey is used only when the spinnerHintColor attribute is absent.
            int defaultTextColor = ContextCompat.getColor(getContext(), android.R.color.darker_gray);
            spHintColor = attributes.getColor(R.styleable.SpinnerTextLayout_spinnerHintColor,defaultTextColor);
            // Recycled after both reads, so the TypedArray must not be touched past this point.
            attributes.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching the inflated children to this layout lets the findViewById calls below find
        // them.
        inflater.inflate(R.layout.layout_spinner_hint,this,true);

        txtHintSpinner=findViewById(R.id.spTxtHint);
        txtErrMsg=findViewById(R.id.txtErrorMsg);
        spinner=findViewById(R.id.spinner);

        spinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // this will hide keyboard
                InputMethodManager mgr= (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.hideSoftInputFromWindow(getWindowToken(),0);
                // Returning false leaves the touch to the spinner, so it still opens its dropdown.
                return false;
            }
        });

        // Must run after inflation, because both setters write into txtHintSpinner.
        setHintColor(spHintColor);
        setHint(spHint);

    }
    public  void setErrorMessage (String error)
    {
        try {
            // Null or empty input hides the error label instead of showing blank text.
            if (error!=null && !error.isEmpty())
            {
                txtErrMsg.setText(error);
                txtErrMsg.setVisibility(VISIBLE);
            }
            else
                txtErrMsg.setVisibility(GONE);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public void setHint (String hint)
    {
        // Null or empty hint collapses the label with GONE so it takes no space.
        if (hint!=null && !hint.isEmpty())
        {
            txtHintSpinner.setText(hint);
            txtHintSpinner.setVisibility(View.VISIBLE);
            refreshView();
        }
        else {
            txtHintSpinner.setVisibility(View.GONE);
            refreshView();
        }
    }

    public void setHintColor (int color)
    {
        txtHintSpinner.setTextColor(color);
        refreshView();
    }
    public  void refreshView ()
    {
        invalidate();
    }

    public Spinner getSpinner() {
        return spinner;
    }
}
