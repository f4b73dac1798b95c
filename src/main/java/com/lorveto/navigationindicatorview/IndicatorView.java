/*
 * Displays a row of indicator items, one per string in a list, marking one of them as selected and
 * reporting clicks by index. Drawables and item size come from defaults in resources, and XML
 * attributes override them when present. The views are rebuilt only inside setSelectionPosition,
 * so a caller sets the list first and then calls setSelectionPosition to show it. Clicks are sent
 * to the registered listener as the item's index and do not change the selection themselves.
 */
package com.lorveto.navigationindicatorview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.LinkedList;
import java.util.List;

public class IndicatorView extends LinearLayout {

    /**
     * Starts empty, so calling setSelectionPosition before setIndicatorList clamps the position to
     * 0 and draws no items.
     */
    private List<String> indicatorTextList = new LinkedList<>();
    private Drawable unselected, selected;
    /**
     * textViewSize is in pixels and is used for both the width and the height of each item, making
     * the items square; selectedPosition is a zero-based index into indicatorTextList.
     */
    private int textViewSize, selectedPosition = 0;
    /**
     * May stay null, in which case clicks on items are ignored.
     */
    IndicatorClickedListener indicatorClickedListener;

    public IndicatorView(Context context) {
        super(context);
        initiateViews(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initiateViews(context, attrs);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initiateViews(context, attrs);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initiateViews(context, attrs);
    }


    /**
     * initiating the layout and assigning the default drawable
     *
     * @param context
     * @param attrs
     */
    private void initiateViews(Context context, AttributeSet attrs) {
        // Defaults are loaded first so that XML attributes only replace the ones they actually
        // supply.
        unselected = ContextCompat.getDrawable(context, R.drawable.unselected_view);
        selected = ContextCompat.getDrawable(context, R.drawable.selected_view);
        textViewSize = (int) getResources().getDimension(R.dimen.textViewSize);

        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.NavigationIndicator,
                    0, 0);

            try {
                //getting the size of textview from the set data
                textViewSize = a.getDimensionPixelSize(R.styleable.NavigationIndicator_viewSize, 50);
                Drawable selectedDrawable = a.getDrawable(R.styleable.NavigationIndicator_selectedDrawable);
                Drawable unSelectedDrawable = a.getDrawable(R.styleable.NavigationIndicator_unSelectedDrawable);

                if (selectedDrawable != null) {
                    selected = selectedDrawable;
                }

                if (unSelectedDrawable != null) {
                    unselected = unSelectedDrawable;
                }

            } finally {
                // Recycling in finally returns the TypedArray even if reading an attribute throws.
                a.recycle();
            }
        }
    }


    /**
     * this will set up the list of indicators that indicator will show
     *
     * @param indicatorTextList
     * @throws NullPointerException : thrown when the list is null
     */
    public void setIndicatorList(List<String> indicatorTextList) throws NullPointerException {
        if (indicatorTextList == null)
            throw new NullPointerException("List cannot be null");

        // Keeps the caller's list object itself and does not redraw, so later changes to that list
        // appear only on the next setSelectionPosition.
        this.indicatorTextList = indicatorTextList;
    }


    /**
     * this will set the position of selected indicator
     * @param position
     */
    public void setSelectionPosition(int position){
        // Clamps into the list's range, for example with 3 items, -1 becomes 0 and 5 becomes 2;
        // with an empty list size-1 is -1, so Math.max keeps the position at 0.
        if(position<0){
            this.selectedPosition = 0;
        }else  if(position > indicatorTextList.size()-1){
            this.selectedPosition = Math.max(0, indicatorTextList.size() - 1);
        }else{
            this.selectedPosition = position;
        }
        // Rebuilds every item view on each call, even when the position has not changed.
        drawView();
    }

    /**
     * drawing the indicator views
     */
    private void drawView() {
        // Clears the previous items so that repeated redraws do not stack duplicates; the addView
        // calls below request the new layout.
        removeAllViewsInLayout();
        for (int i = 0; i < indicatorTextList.size(); i++) {
            // The cast below assumes txtIndicatorTxt sits inside a LinearLayout in indicator_view.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.indicator_view, null);

            TextView txtIndicatorTxt = view.findViewById(R.id.txtIndicatorTxt);
            txtIndicatorTxt.setText(indicatorTextList.get(i));
            LinearLayout.LayoutParams textViewLayoutParm = (LinearLayout.LayoutParams) txtIndicatorTxt.getLayoutParams();
            textViewLayoutParm.width = textViewSize;
            textViewLayoutParm.height = textViewSize;
            txtIndicatorTxt.setLayoutParams(textViewLayoutParm);

            // The selected item gets the selected drawable with white text, and every other item
            // gets the unselected drawable with black text.
            if (i == selectedPosition) {
                txtIndicatorTxt.setBackground(selected);
                txtIndicatorTxt.setTextColor(Color.WHITE);
            } else {
                txtIndicatorTxt.setBackground(unselected);
                txtIndicatorTxt.setTextColor(Color.BLACK);
            }

            View viewDash = view.findViewById(R.id.viewDash);
            // The dash after the last item is hidden, so n items show n-1 connecting dashes.
            if (i == indicatorTextList.size() - 1) {
                viewDash.setVisibility(GONE);
            } else {
                viewDash.setVisibility(VISIBLE);
            }

            // The tag stores the item's index so the click handler can report which item was
            // pressed.
            txtIndicatorTxt.setTag(i);
            txtIndicatorTxt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) v.getTag();
                    if(indicatorClickedListener!=null)
                    indicatorClickedListener.indicatorClicked(tag);
                }
            });

            addView(view);
        }
    }


    /**
     * getting the index of selected position on the list
     * @return
     */
    public int getSelectedPosition(){
        // Returns the clamped value from the last setSelectionPosition call, or 0 if it has never
        // been called.
        return selectedPosition;
    }

    /**
     * this setter is to get the index of item clicked
     * @param indicatorClickedListener
     */
    public void setIndicatorClickedListener(IndicatorClickedListener indicatorClickedListener){
        this.indicatorClickedListener = indicatorClickedListener;
    }

    /**
     * this will provide us the interface to get the object of indicator clicked
     */
    public interface IndicatorClickedListener{
        /**
         * locationClicked is the zero-based index of the pressed item in the indicator list.
         */
        void indicatorClicked(int locationClicked);
    }

}
