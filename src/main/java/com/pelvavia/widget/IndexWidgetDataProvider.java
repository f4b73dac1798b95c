/*
 * Supplies the rows of the widget's index list as RemoteViews. Each onDataSetChanged reloads index
 * records from DatabaseManager and keeps only those with indexType 1, and getCount and getViewAt
 * read that cached list. getViewAt formats the name, value and coloured changes, and attaches a
 * fill-in intent that is merged with the widget's click template.
 */
package com.pelvavia.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import androidx.core.content.ContextCompat;

import com.pelvavia.R;
import com.pelvavia.database.DatabaseManager;
import com.pelvavia.sections.index_subindex.domain.IndexInfo;
import com.pelvavia.utility.Utility;

import java.util.ArrayList;

@SuppressLint("WrongViewCast")
public class IndexWidgetDataProvider implements RemoteViewsService.RemoteViewsFactory {

    private Context context = null;
    private Intent intent;

    ArrayList<IndexInfo> indexInfoArrayList;

    public IndexWidgetDataProvider(Context context, Intent intent) {
        // Holding the application context keeps this factory from retaining a shorter-lived
        // context.
        this.context = context.getApplicationContext();
        this.intent = intent;
    }

    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        // The host calls this on each notifyAppWidgetViewDataChanged, and it may do blocking work
        // such as this database read.
        createIndexSubIndexList(DatabaseManager.getInstance(context).getIndicesSubIndicesInfo());
    }

    private void createIndexSubIndexList(ArrayList<IndexInfo> dataFromDb) {
        // Builds a new list each time, so no rows from the previous load remain.
        indexInfoArrayList = new ArrayList<>();
        for (IndexInfo indexInfo : dataFromDb) {
            if (indexInfo.indexType == 1)
                indexInfoArrayList.add(indexInfo);
        }
    }

    @Override
    public void onDestroy() {
        indexInfoArrayList = null;
    }

    @Override
    public int getCount() {
        // Before the first load or after onDestroy the list is null, and the count is reported as
        // 0.
        return indexInfoArrayList != null ? indexInfoArrayList.size() : 0;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.widget_index_item);

        // position is expected to lie in 0..getCount()-1.
        IndexInfo iteam = indexInfoArrayList.get(position);

        remoteViews.setTextViewText(R.id.txtIndexName, iteam.indexName);
        remoteViews.setTextViewText(R.id.txtIndexValue,
                Utility.getFormatedNumberWithoutRoundOff(iteam.indexValue));

        setTextIndicatorColorByValue(remoteViews, R.id.ctxtIndexChange,
                iteam.absoluteChange, true);

        setTextIndicatorColorByValue(remoteViews,
                R.id.ctxtIndexChangeInPercentage, iteam.percentageChange, false);


        Intent fillInIntent = new Intent();
        // Merged into the MainActivity template set in IndexWidget, so tapping a row opens it with
        // redirectToSelectedMenuOption 24.
        fillInIntent.putExtra("redirectToSelectedMenuOption", 24);
        remoteViews.setOnClickFillInIntent(R.id.widgetItemContainer, fillInIntent);

        return remoteViews;
    }

    private void setTextIndicatorColorByValue(RemoteViews remoteViews, int textViewId, double indexChange, boolean isAbsoluteValue) {
        // Zero gives index_no_change, positive gives profit_green and negative gives loss_red;
        // -12.5 is shown in loss_red.
        int indexChangeColor = indexChange == 0 ? ContextCompat.getColor(context, R.color.index_no_change) : indexChange > 0
                ? ContextCompat.getColor(context, R.color.profit_green) : ContextCompat.getColor(context, R.color.loss_red);
        remoteViews.setTextColor(textViewId, indexChangeColor);
        SpannableStringBuilder builder;
        String indexChangeStr = Utility.getFormattedDoubleWithoutRoundOff(indexChange);
        // Absolute change gets a trailing space and percent change a trailing "%", so a formatted
        // 1.25 becomes "1.25%".
        if (isAbsoluteValue) {
            builder = new SpannableStringBuilder(indexChangeStr + " ");
        } else {
            builder = new SpannableStringBuilder(indexChangeStr + "%");
        }
        remoteViews.setTextViewText(textViewId, builder);
    }


    @Override
    public RemoteViews getLoadingView() {
        // Null lets the host show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // Every row uses the single widget_index_item layout.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which shift when the filtered list changes, so they are
        // reported as unstable.
        return false;
    }
}
