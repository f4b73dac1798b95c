/*
 * Shows one event passed in the launching Intent and lets the user add it to or remove it from the
 * device calendar. onCreate reads the Parcelable "event" extra, init binds the views and loads the
 * image, and setData fills the text and stores the start and end instants in two fields.
 * manageView switches the two calendar labels between an added and a not-added state, reading that
 * state from mDatabaseManager each time. Adding goes through a permission check on Android M and
 * later, then setCalendarEvent, whose completion callback records the new state and redraws.
 */
package com.pelvavia.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.HitBuilders;
import com.pelvavia.R;
import com.pelvavia.adapter.EventListRecyclerAdapter;
import com.pelvavia.api.Urls;
import com.pelvavia.model.Event;
import com.pelvavia.utility.Constants;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.GoogleCalenderUtil;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.FontIcon;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class EventDetailActivity extends BaseActivity {

    public static final String IMAGE_BASE_URL_EVENTS = "http://uploads.example/Modules/EventManager/uploads/";


    Toolbar toolbar;
    TextView txtaddedInfo;
    TextView txtDayOfMonth;
    TextView txtMonth;
    TextView txtEventDesc;
    TextView txtEventTitle;
    TextView txtVenue;
    TextView txtYear;
    TextView txtEventTime;
    TextView txtOrganizer;
    FontIcon imageEventIndex;
    TextView txtRemove;
    private ImageView imgEventImage;
    Event event;

    /**
     * Filled by setData from the parsed start and end date-times and later handed to
     * GoogleCalenderUtil.addToCalendar; they stay 0 if parsing fails or throws.
     */
    long startTimeInMilliseconds;
    long endTimeInMilliseconds;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setLogo(android.R.color.transparent);
        setToolbarTitle(getString(R.string.text_event_detail));
        // Must be read before init, because init and manageView dereference event at once; without
        // the extra they fail with a NullPointerException.
        event = getIntent().getParcelableExtra("event");
        init();
        setData(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.setScreenName(geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private void init() {
        super.initView();
        txtaddedInfo = (TextView) findViewById(R.id.txtaddedInfo);
        txtDayOfMonth = (TextView) findViewById(R.id.txtDayMonth);
        txtMonth = (TextView) findViewById(R.id.txtMonth);
        txtEventDesc = (TextView) findViewById(R.id.txtEventDesc);
        txtEventTitle = (TextView) findViewById(R.id.txtEventTitle);
        txtVenue = (TextView) findViewById(R.id.txtEventVenue);
        txtYear = (TextView) findViewById(R.id.txtYear);
        txtEventTime = (TextView) findViewById(R.id.txtEventTime);
        txtOrganizer = (TextView) findViewById(R.id.txtOrganizer);
        imageEventIndex = (FontIcon) findViewById(R.id.imageEventIndex);
        txtRemove = (TextView) findViewById(R.id.txtAddorRemove);
        txtRemove.setTextColor(ContextCompat.getColor(this, R.color.loss_red));
        imgEventImage = (ImageView) findViewById(R.id.eventImage);
        manageView();

        // The image view is hidden when imageUrl is null or empty; otherwise Glide loads the
        // "Original/" variant under Urls.IMAGE_BASE_URL_EVENTS, so an imageUrl of "a.jpg" becomes
        // that base followed by "Original/a.jpg".
        if (event.imageUrl != null && event.imageUrl.length() > 0) {
            imgEventImage.setVisibility(View.VISIBLE);
            String imageFullUrl = Urls.IMAGE_BASE_URL_EVENTS + "Original/" + event.imageUrl;
            Glide.with(imgEventImage).load(imageFullUrl).into(imgEventImage);
        } else {
            imgEventImage.setVisibility(View.GONE);
        }

    }

    /**
     * Redraws the calendar labels from the stored state and runs again after each add or remove,
     * so each call replaces the click listeners it sets: in the added state txtRemove removes the
     * event and txtaddedInfo does nothing, and in the other state txtaddedInfo starts an add and
     * txtRemove is blanked.
     */
    private void manageView() {

        if (mDatabaseManager.isEventInCalendar(event.id + "")) {
            txtRemove.setText("Remove");
            txtaddedInfo.setText("Added to Calendar");
            // Clears the add listener left by an earlier not-added pass, so tapping the label
            // cannot add the event a second time.
            txtaddedInfo.setOnClickListener(null);
            txtRemove.setTextColor(ContextCompat.getColor(this, R.color.loss_red));

            txtRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The state is checked again at click time because the not-added branch never
                    // replaces this listener on txtRemove; the check makes a tap on the blanked
                    // label do nothing.
                    if (mDatabaseManager.isEventInCalendar(event.id + "")) {

                        // The calendar entry is removed before the stored flag is cleared, and
                        // setResult tells a caller that started this activity for a result that
                        // the state changed.
                        GoogleCalenderUtil.remove(EventDetailActivity.this, event);
                        mDatabaseManager.updateEventToCalendar(event.id, false);
                        setResult(Constants.RESULT_CODE_UPDATE);
                        manageView();
                    }
                }
            });
        } else {
            txtRemove.setText("");
            txtaddedInfo.setText("ADD to Calendar");
            txtRemove.setTextColor(ContextCompat.getColor(this, R.color.light_grey));

            txtaddedInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Calendar permissions are granted at run time from Android M on, while older
                    // versions add directly. Only WRITE_CALENDAR is checked, but both permissions
                    // are requested with code 111, which onRequestPermissionsResult matches.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        String[] permissions = new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
                        if (ContextCompat.checkSelfPermission(EventDetailActivity.this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(permissions, 111);
                        } else {
                            setCalendarEvent();
                        }
                    } else {
                        setCalendarEvent();
                    }

                }
            });


        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }


    /**
     * Fills the text views from the event and turns its date and time strings into Calendar
     * values; any exception is printed, and views after the failing step keep their earlier
     * content.
     */
    public void setData(Event event) {

        try {


            txtEventTitle.setText(event.title);
            txtOrganizer.setText(event.organizer);
            txtVenue.setText(event.venue);
            // Decoded twice. The first pass turns escaped text such as "&lt;b&gt;" into "<b>", and
            // the second renders that markup.
            txtEventDesc.setText(Html.fromHtml(Html.fromHtml(event.desc).toString()));
            // Each date is joined to its time by a space, or followed by a lone space when the
            // time is null, before DateUtility.parseEventDate parses the joined string.
            String startDate = event.startDate + " " + (event.startTime != null ? event.startTime : "");
            String endDate = event.endDate + " " + (event.endTime != null ? event.endTime : "");
            Calendar calendarStartDateTime = Calendar.getInstance();
            Calendar calendarEndDateTime = Calendar.getInstance();
            Date startDateObj = DateUtility.parseEventDate(startDate);
            if (startDate != null) {

                calendarStartDateTime = Calendar.getInstance();
                calendarStartDateTime.setTime(startDateObj);
                startTimeInMilliseconds = calendarStartDateTime.getTimeInMillis();

                // Day, short upper-case English month and year all come from the start, so a start
                // on day 12 of March shows 12, MAR and its year.
                txtDayOfMonth.setText(calendarStartDateTime.get(Calendar.DAY_OF_MONTH) + "");
                txtMonth.setText(calendarStartDateTime.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US).toUpperCase(Locale.US) + "");
                txtYear.setText(calendarStartDateTime.get(Calendar.YEAR) + "");
            }

            Date endDateObj = DateUtility.parseEventDate(endDate);
            if (endDateObj != null) {

                calendarEndDateTime = Calendar.getInstance();
                calendarEndDateTime.setTime(endDateObj);
                // When the end falls on a different day of the month, the day label becomes a
                // range such as "12 - 14"; only the day numbers are compared.
                if (calendarEndDateTime.get(Calendar.DAY_OF_MONTH) != calendarStartDateTime.get(Calendar.DAY_OF_MONTH)) {
                    txtDayOfMonth.setText(calendarStartDateTime.get(Calendar.DAY_OF_MONTH) + " - " + calendarEndDateTime.get(Calendar.DAY_OF_MONTH));
                }
                endTimeInMilliseconds = calendarEndDateTime.getTimeInMillis();


                // The 12-hour value (0 shown as 12) is followed by the AM/PM marker, and minutes are
                // padded to two digits, e.g. "9:05 AM - 11:30 AM".
                txtEventTime.setText((calendarStartDateTime.get(Calendar.HOUR) == 0 ? 12 : calendarStartDateTime.get(Calendar.HOUR))
                        + ":"
                        + String.format("%02d", calendarStartDateTime.get(Calendar.MINUTE))
                        + " "
                        + (calendarStartDateTime.get(Calendar.AM_PM) == Calendar.PM ? "PM" : "AM")

                        + " - "
                        + (calendarEndDateTime.get(Calendar.HOUR) == 0 ? 12 : calendarEndDateTime.get(Calendar.HOUR))
                        + ":"
                        + String.format("%02d", calendarEndDateTime.get(Calendar.MINUTE))
                        + " "
                        + (calendarEndDateTime.get(Calendar.AM_PM) == Calendar.PM ? "PM" : "AM")


                );

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Uses the instants setData stored. The callback runs once GoogleCalenderUtil reports a
     * finished insert, then saves the added flag, sets the result code and redraws, mirroring the
     * removal path.
     */
    private void setCalendarEvent() {

        GoogleCalenderUtil.addToCalendar(this, event.title, startTimeInMilliseconds, endTimeInMilliseconds, new EventListRecyclerAdapter.onCompleteInsertingEvent() {
            @Override
            public void onCompleteInsert() {
                mDatabaseManager.updateEventToCalendar(event.id, true);
                setResult(Constants.RESULT_CODE_UPDATE);
                manageView();


            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 111:
                // Only grantResults[0] is read, which belongs to READ_CALENDAR, the first entry of
                // the requested array; an empty array, as when the request is interrupted, counts
                // as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // All required permissions granted, proceed
                    setCalendarEvent();
                } else {
                    // Permission request was denied.
                    Utility.showSnackBar(mLayoutDataView, "Calendar permission was not granted.Unable to add the event in calendar");
                }
                break;
        }
    }

}
