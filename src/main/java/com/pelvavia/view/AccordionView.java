/*
 * Builds a vertical list of collapsible title/content rows from a map of IAccordion items and
 * opens or shuts each row's content on tap. setData inflates one row per entry, hides its content,
 * and tags both the title and the expand/collapse icon with that row's content view and icon.
 * Because of those tags, the single shared clickListener can find what to toggle from whichever
 * view was tapped, with no per-row state. The animation itself is left to AnimUtils.
 */
package com.pelvavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvavia.R;
import com.pelvavia.interfaces.IAccordion;
import com.pelvavia.utility.AnimUtils;

import java.util.HashMap;
import java.util.Map;

public class AccordionView extends LinearLayout {

    public AccordionView(Context context) {
        super(context);
    }

    public AccordionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccordionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Rows are added in the map's iteration order, which HashMap does not tie to key order, and
     * the keys themselves are never read. Each row is inserted at index i counting from 0, so new
     * rows go ahead of any children already in the layout.
     */
    public void setData(HashMap<Integer, IAccordion> accordionDataHashMap) {
        int i = 0;
        for (Map.Entry<Integer, IAccordion> item : accordionDataHashMap.entrySet()) {
            // Inflating with a null parent drops the layout params of the row's XML root, so
            // width, height and margin are set explicitly below.
            View LL = LayoutInflater.from(getContext()).inflate(R.layout.layout_title_content, null);

            LinearLayout.LayoutParams lParm = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The 12dp bottom gap between rows is converted to pixels, e.g. 24px at a density of
            // 2.0.
            int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    getResources().getDisplayMetrics());
            lParm.setMargins(0, 0, 0, pixels);
            LL.setLayoutParams(lParm);

            View llContentLayout = LL.findViewById(R.id.llContentLayout);
            TextView txtTitle = (TextView) LL.findViewById(R.id.txtTitle);
            TextView txtExpandCollapseIcon = (TextView) LL
                    .findViewById(R.id.txtExpandCollapseIcon);

            txtTitle.setText(item.getValue().getTitle());
            TextView txtContent = (TextView) llContentLayout.findViewById(R.id.txtContent);
            // Null or empty content shows the literal "No Data" instead of a blank body.
            if (item.getValue().getContent() == null || item.getValue().getContent().isEmpty()) {
                txtContent.setText("No Data");
            } else {
                txtContent.setText(item.getValue().getContent());
            }

            // Every row starts collapsed, so the first tap on it takes the expand branch of
            // clickListener.
            llContentLayout.setVisibility(GONE);

            /*
             * Setting up the tag for TitleView and ContentView
             */
            txtTitle.setTag(R.id.VIEW_TAG_1, llContentLayout);
            txtTitle.setTag(R.id.VIEW_TAG_2, txtExpandCollapseIcon);

            /*
             * Set OnClick Listener to the Title View
             */
            txtTitle.setOnClickListener(clickListener);

            /*
             * Setting up the tag for Expand_Collapse button and ContentView
             */
            txtExpandCollapseIcon.setTag(R.id.VIEW_TAG_1, llContentLayout);
            txtExpandCollapseIcon.setTag(R.id.VIEW_TAG_2, txtExpandCollapseIcon);

            /*
             * Set OnClick Listener to the Expand_Collapse Button
             */
            txtExpandCollapseIcon.setOnClickListener(clickListener);

            /*
             * Adding the Inflated View to this layout
             */
            addView(LL, i);
            i++;
        }
    }


    /**
     * Works only for views tagged in setData, where VIEW_TAG_1 holds the content view and
     * VIEW_TAG_2 the icon TextView. The content's current visibility decides the direction: "-" is
     * shown while open and "+" while shut.
     */
    OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            View contentView = (View) v.getTag(R.id.VIEW_TAG_1);
            TextView iconTextView = (TextView) v.getTag(R.id.VIEW_TAG_2);

            if (contentView.getVisibility() == View.VISIBLE) {
                iconTextView.setText("+");
                AnimUtils.collapse(contentView);
            } else {
                iconTextView.setText("-");
                AnimUtils.expand(contentView);
            }
        }
    };

}
