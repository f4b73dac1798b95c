/*
 * Shows a formatted number coloured by its sign, green above zero, red below and a neutral colour
 * at zero, followed by a one-character indicator drawn in an icon font loaded from assets. Each
 * public setter stores its value and re-renders. setPercentageAmount chooses what to show from
 * which of the amount, percentage and investment fields are set, with Double.MIN_VALUE meaning
 * "not set". The field text carries the formatted string into setTextIndicatorColorByValue, so it
 * must be assigned before that method runs.
 */
package com.pelvavia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;

import com.pelvavia.R;
import com.pelvavia.utility.CustomTypefaceSpan;
import com.pelvavia.utility.Utility;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormatSymbols;

public class ColouredTextView extends CustomTextView {

    public static final int DECREASED = -1;
    public static final int NOT_CHANGED = 0;
    public static final int INCREASED = 1;
    private Context context;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DECREASED, NOT_CHANGED, INCREASED})
    public @interface Status {
    }

    /**
     * Font Icon for increase, decrease
     */
    private Typeface pelvaViaTypeFace;
    private CustomTypefaceSpan customTypefaceSpan;

    /**
     * Double.MIN_VALUE is the smallest positive double, not a negative number; it serves as the
     * unset marker, so passing exactly that value is read as no value.
     */
    private double percentageValue = Double.MIN_VALUE;

    private double amount = Double.MIN_VALUE;

    private String text = "";

    private boolean isIndicatorShown = true;

    private double investmentAmt = Double.MIN_VALUE;


    public ColouredTextView(Context context) {
        super(context);
        init(context, null);
    }

    public ColouredTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ColouredTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Text size defaults to 16dp in pixels, e.g. 48px at density 3.0, unless the colouredTextSize
     * attribute gives a size; applying it in PX units avoids scaling it a second time.
     */
    private void init(Context context, AttributeSet attrs) {
        float textSize = 16;
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSize, context.getResources().getDisplayMetrics());


        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColouredTextView);
            textSize = a.getDimensionPixelSize(R.styleable.ColouredTextView_colouredTextSize, (int) textSize);
            a.recycle();
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        this.context = context;
        pelvaViaTypeFace = Typeface.createFromAsset(context.getAssets(), "pelvavia.ttf");
        customTypefaceSpan = new CustomTypefaceSpan("", pelvaViaTypeFace);
    }

    /**
     * Formats the value and renders it directly, leaving the amount, percentage and investment
     * fields untouched.
     */
    public void setIndexValue(double indexValue) {
        text = Utility.getFormatedNumberWithoutRoundOff(indexValue);
        setTextIndicatorColorByValue(indexValue);
    }

    private void setTextIndicatorColorByValue(double indexValue) {
        int color;
        int fontIconText;

        if (indexValue == 0) {
            //No change.
            color = ContextCompat.getColor(context, R.color.index_no_change);
            fontIconText = R.string.font_icon_no_change;
        } else if (indexValue > 0) {
            color = ContextCompat.getColor(context, R.color.profit_green);
            fontIconText = R.string.font_icon_increase;
        } else {
            //decrease
            color = ContextCompat.getColor(context, R.color.loss_red);
            fontIconText = R.string.font_icon_decrease;
        }

        setTextColor(color);
        // The trailing space separates the number from the icon, and the span covers exactly one
        // character after it, the first character of the icon string, so only the indicator gets
        // the icon typeface.
        String text = this.text + " ";
        SpannableString styledString =
                new SpannableString(text);
        if (isIndicatorShown) {
            styledString =
                    new SpannableString(text + context.getString(fontIconText));
            styledString.setSpan(customTypefaceSpan, text.length(), text.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        setText(styledString);
    }

    public void setPercentageValue(double percentageValue) {
        this.percentageValue = percentageValue;
        setPercentageAmount();
    }

    public void setAmount(double amount) {
        this.amount = amount;
        setPercentageAmount();
    }

    public void setInvestmentAmt(double investmentAmt) {
        this.investmentAmt = investmentAmt;
        setPercentageAmount();
    }

    /**
     * Branches are tried in order, so a set non-positive investment wins over everything else and
     * shows the locale's infinity symbol in green with no indicator. With nothing set, the view is
     * left as it was. Example: amount 1500 with percentage -2.5 uses text_amount_perc and turns
     * red with the decrease icon, while an amount alone keeps the current colour and shows no
     * icon.
     */
    private void setPercentageAmount() {
        // A non-positive investment gives an infinite gain
        if (investmentAmt != Double.MIN_VALUE && investmentAmt <= 0) {
            text = DecimalFormatSymbols.getInstance().getInfinity();
            setTextColor(ContextCompat.getColor(context, R.color.profit_green));
            setText(text);
        } else if (amount != Double.MIN_VALUE && percentageValue != Double.MIN_VALUE) {
            //If both amount and percentage is set.
            text = context.getString(R.string.text_amount_perc, Utility.getFormatedNumberWithoutRoundOff(amount),
                    Utility.getFormatedNumberWithoutRoundOff(percentageValue));
            setTextIndicatorColorByValue(percentageValue);
        } else if (amount != Double.MIN_VALUE) {
            //If only the amount is set not percentage.
            text = Utility.addRsString(Utility.getFormatedNumberWithoutRoundOff(amount));
            setText(text);
        } else if (percentageValue != Double.MIN_VALUE) {
            //if only the percentage is set not amount set.
            text = Utility.getFormattedDoubleWithoutRoundOff(percentageValue) + "%";
            setTextIndicatorColorByValue(percentageValue);
        }
    }

    /**
     * @param status for the indicator color.
     */
    public void forceStatus(@Status int status) {
        setTextIndicatorColorByValue(status);
    }

    /**
     * Will show or hide the font icon for the changes.
     *
     * @param isIndicatorShown
     */
    public void setFontIconStatus(boolean isIndicatorShown) {
        // Only stored; it takes effect on the next render through a setter or forceStatus.
        this.isIndicatorShown = isIndicatorShown;
    }
}
