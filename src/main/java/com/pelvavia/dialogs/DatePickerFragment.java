package com.pelvavia.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Locale;

/**
 * A date picker dialog. It opens on the date given by the "date_in_mills" argument (or the
 * "year"/"month"/"day" arguments, month 0-based), else today; "min_date"/"max_date" bound it. The
 * chosen date goes to the callback.
 */
public class DatePickerFragment extends DialogFragment {

    private DatePickerDialog.OnDateSetListener callback;

    public void setCallback(DatePickerDialog.OnDateSetListener callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("date_in_mills")) {
                calendar.setTimeInMillis(args.getLong("date_in_mills"));
            } else if (args.containsKey("year")) {
                calendar.set(args.getInt("year"), args.getInt("month"), args.getInt("day"));
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), callback,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (args != null) {
            if (args.containsKey("min_date")) {
                dialog.getDatePicker().setMinDate(args.getLong("min_date"));
            }
            if (args.containsKey("max_date")) {
                dialog.getDatePicker().setMaxDate(args.getLong("max_date"));
            }
        }
        return dialog;
    }

    /**
     * "yyyy-MM-dd" for the given day; month is 1-based.
     */
    public static String getDate(int year, int month, int day) {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}
