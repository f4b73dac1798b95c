/*
 * Binds stock events to event_list_item rows through EventViewHolder, reading the rows from the
 * itemList held by the SelectableRecyclerViewAdapter base. updateList passes new data to the
 * base's updateData, and getDataList and getItemCount read it back. Each bind shows the company,
 * event type and event text. It splits the parsed event date into day, short uppercase month and
 * year, and it shows an icon only when the event names a file. The setters store callbacks for
 * calendar clicks and watch-list changes, and the context is captured from the first parent that
 * creates a row.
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
import com.pelvavia.database.DatabaseManager;
import com.pelvavia.model.CompanyInfo;
import com.pelvavia.model.Event;
import com.pelvavia.sections.events.domain.StockEvent;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.view.FontIcon;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EventListRecyclerAdapter extends SelectableRecyclerViewAdapter<StockEvent, RecyclerView.ViewHolder> {

    private EventListChangeListener eventListChangeListener;
    private Context mContext;
    public boolean isTodayEventHeaderAdded = false;
    public boolean isPastEventHeaderAdded = false;
    CalendarButtonClickListener calendarButtonClickListener;
    DatabaseManager dbmanManager;
    /**
     * startTimeInMilliseconds is overwritten on every bind that has a parsable date, so it holds
     * the date of whichever row was bound most recently, not of any particular row.
     */
    long startTimeInMilliseconds, endTimeInMilliseconds;

    public EventListRecyclerAdapter(List<StockEvent> datas) {

    }

    /**
     * Hands the new list to the base class's updateData; getDataList then reads the base's
     * itemList.
     */
    public void updateList(List<StockEvent> updatedData)

    {
        updateData(updatedData);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.event_list_item, parent, false);
        return new EventViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // The row count comes from the base's itemList through getDataList.
        return getDataList().size();
    }

    @Override
    public void onBindCustomViewHolder(RecyclerView.ViewHolder vh, int position) {

        StockEvent event = getDataList().get(position);

        // The cast holds because onCreateViewHolder builds only EventViewHolder instances,
        // whatever the view type.
        EventViewHolder holder = (EventViewHolder) vh;

        holder.txtEventTitle.setText(event.getCompanyName());
        holder.txtEventType.setText(event.getEventType());
        holder.txtEvent.setText(event.getEvent());

        Calendar.getInstance();
        Calendar.getInstance();
        // If the date string does not parse, the day, month and year views are cleared.
        Date date = DateUtility.parseEventDate(event.getDateString());
        if (date != null) {
            Calendar calendarDate = Calendar.getInstance();
            calendarDate.setTime(date);
            // Records the event time in milliseconds from the same Calendar whose fields fill the
            // day, month and year.
            startTimeInMilliseconds = calendarDate.getTimeInMillis();
            holder.txtDayMonth.setText("" + calendarDate.get(Calendar.DAY_OF_MONTH));
            // The month uses the Locale.US short name, uppercased, so a March date shows "MAR"
            // whatever the device language; the day and year are plain integers turned into text
            // by concatenation.
            holder.txtMOnth.setText("" + calendarDate.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US).toUpperCase(Locale.US));
            holder.txtYear.setText("" + calendarDate.get(Calendar.YEAR));
        } else {
            // Clearing is needed because a recycled holder would otherwise keep the previous row's
            // date.
            holder.txtDayMonth.setText("");
            holder.txtMOnth.setText("");
            holder.txtYear.setText("");
        }

        // The file icon shows only when the file name is non-null and non-empty; an empty string
        // hides it the same way null does.
        if (event.getFileName() != null && !event.getFileName().isEmpty()) {
            holder.fiView.setVisibility(View.VISIBLE);
        } else {
            holder.fiView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public List<StockEvent> getDataList() {
        return itemList;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * Hides the fiMenu icon as soon as it is built, so a header made with this holder shows only
     * its title text.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        FontIcon fontIconNew;

        public HeaderViewHolder(View view) {
            super(view);
            fontIconNew = view.findViewById(R.id.fiMenu);
            fontIconNew.setVisibility(View.GONE);
            title = view.findViewById(R.id.txtName);
        }
    }

    public void setCalendarButtonClickListener(CalendarButtonClickListener calendarButtonClickListener) {
        this.calendarButtonClickListener = calendarButtonClickListener;
    }

    /**
     * The callback receives the event together with a start and an end time in milliseconds.
     */
    public interface CalendarButtonClickListener {
        public void onCalendarClicked(Event event, long startTimeInMilliseconds, long endTimeInMilliseconds);
    }

    public interface onCompleteInsertingEvent {
        public void onCompleteInsert();
    }

    public void setEventListChangeListener(EventListChangeListener eventListChangeListener) {
        this.eventListChangeListener = eventListChangeListener;
    }

    /**
     * Reports a company together with a flag for whether it was added.
     */
    public interface EventListChangeListener {
        public void onWatchListChanged(CompanyInfo info, boolean isAdded);
    }


}
