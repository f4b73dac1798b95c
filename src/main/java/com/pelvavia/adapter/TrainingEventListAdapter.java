/*
 * Lists training events with section header rows mixed into the same data list. The view type is
 * each entry's event id, and an id of 0 marks a header, so headers are ordinary list entries
 * rather than computed positions. Header rows are titled from the entry's event type. Event rows
 * show the name, the venue, a day/month/year badge, and time and date ranges parsed from the
 * entry's formatted strings.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.adapter.viewholder.EventViewHolder;
import com.pelvavia.helper.EventType;
import com.pelvavia.model.TrainingEvent;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.view.FontIcon;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TrainingEventListAdapter extends SelectableRecyclerViewAdapter<TrainingEvent, RecyclerView.ViewHolder> {

    /**
     * Captured from the first parent seen in onCreateViewHolder; null until a row has been
     * created.
     */
    private Context mContext;
    /**
     * Set when a "Past Events" header is bound and reset only by clearList; nothing in this class
     * reads it.
     */
    public boolean isPastEventHeaderAdded = false;

    public TrainingEventListAdapter(List<TrainingEvent> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position) {
        TrainingEvent trainingEvent = getDataList().get(position);
        // Any nonzero id gets the event layout, so distinct ids become distinct view types that
        // all inflate that same layout.
        return trainingEvent.getEventId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (mContext == null) {
            mContext = viewGroup.getContext();
        }
        if (viewType == 0) {
            View headerView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.header_layout_simple, viewGroup, false);
            return new HeaderViewHolder(headerView);
        } else {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_training_event_item, viewGroup, false);
            return new EventViewHolder(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return getDataList().size();
    }

    @Override
    public void onBindCustomViewHolder(final RecyclerView.ViewHolder vh, final int position) {
        // The holder's class decides the branch, matching the layout choice made from the view
        // type in onCreateViewHolder.
        if (vh instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) vh;
            TrainingEvent trainingEvent = getDataList().get(position);
            // Only the New and Past types set a title; a header of any other type leaves its text
            // unchanged.
            if (trainingEvent.getEventType().equals(EventType.New)) {
                headerViewHolder.title.setText("New Events");
            } else if (trainingEvent.getEventType().equals(EventType.Past)) {
                isPastEventHeaderAdded = true;
                headerViewHolder.title.setText("Past Events");
            }

        } else {
            TrainingEvent trainingEvent = getDataList().get(position);
            EventViewHolder itemViewHolder = (EventViewHolder) vh;
            itemViewHolder.txtEventTitle.setText(trainingEvent.getEventName());
            Date startDateFormatted = DateUtility.getDateFromSimpleDateFormatString(trainingEvent.getFormattedStartDate());
            if (trainingEvent.getFormattedStartDate()!=null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(startDateFormatted);
                itemViewHolder.txtDayMonth.setText("" + cal.get(Calendar.DAY_OF_MONTH));
                // The month is shown as its short US-English name in upper case, for example
                // "JAN".
                itemViewHolder.txtMOnth.setText("" + cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US).toUpperCase(Locale.US));
                itemViewHolder.txtYear.setText("" + cal.get(Calendar.YEAR));
            }
            itemViewHolder.txtEventType.setText(trainingEvent.getVenue());
            itemViewHolder.txtEvent.setText(trainingEvent.getFormattedStartTime() + " to " + trainingEvent.getFormattedEndTime());
            // The start and end dates are each parsed again and reformatted to give the "start to
            // end" line.
            String startDate = DateUtility.getDateFormat(DateUtility.getDateFromSimpleDateFormatString(trainingEvent.getFormattedStartDate()));
            String endDate = DateUtility.getDateFormat(DateUtility.getDateFromSimpleDateFormatString(trainingEvent.getFormattedEndDate()));
            itemViewHolder.txtEventDate.setText(startDate + " to " + endDate);
        }
    }

    @Override
    public void clearList() {
        // Reset before clearing so that a refilled list can report a past header afresh.
        isPastEventHeaderAdded = false;
        super.clearList();
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        FontIcon fontIconNew;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            fontIconNew = (FontIcon) itemView.findViewById(R.id.fiMenu);
            fontIconNew.setVisibility(View.GONE);
            title = (TextView) itemView.findViewById(R.id.txtName);
        }
    }
}
