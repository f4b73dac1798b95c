/*
 * Static helpers used across the app's screens: snackbars, loading dialogs and the soft keyboard;
 * enabling or styling the input fields inside form layouts; regex validators for form fields;
 * number, rupee and percentage formatting; lenient string parsing; clearing and deleting shared
 * preference files; and loading images with Glide. Most helpers stand alone. The loading dialog
 * pair share the "loading_dialog" fragment tag, and the field helpers all expect each child of the
 * given group to be a wrapper ViewGroup whose first child is the input field.
 */
package com.pelvavia.utility;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BulletSpan;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.pelvavia.R;
import com.pelvavia.api.CallbackNoData;
import com.pelvavia.dialogs.LoadingDialogFragment;
import com.pelvavia.helper.IsHumanValidator;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.METValidator;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static android.content.Context.MODE_PRIVATE;

public class Utility {



    /**
     * The snackbar is posted to the main thread through AppExecutors, so this can be called from a
     * background thread.
     */
    public static void showSnackBar(final View viewGroup, final String msg) {
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                Snackbar.make(viewGroup, msg, Snackbar.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Runs on the calling thread, which must be the main thread. The bar stays up until it is
     * dismissed or replaced.
     */
    public static void showSnackBarIndefinately(View viewGroup, String msg){
        Snackbar bar = Snackbar.make(viewGroup, msg, Snackbar.LENGTH_INDEFINITE);
        bar.show();
    }

    /**
     * A screen counts as a tablet only when its size bucket is large or xlarge; normal and small
     * screens return false.
     */
    public static boolean isTablet(Context context) {
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    // converts a dp value to pixels
    public static int intToDpi(int px, Context context) {
        // Example: 16 at density 2.0 gives 32. The int cast truncates, so 15 at density 1.5 gives
        // 22.
        return ((int) (px * context.getResources().getDisplayMetrics().density));
    }

    /**
     * Returns the screen width/height
     */
    public static int[] getScreenWidthHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Index 0 holds the width in pixels and index 1 the height.
        int[] device_width_height = new int[2];
        Point size = new Point();
        display.getSize(size);
        device_width_height[0] = size.x;
        device_width_height[1] = size.y;

        return device_width_height;
    }

    /**
     * The body is empty, so every message logged through this helper produces no output.
     */
    public static void showLog(String TAG, String message) {
    }

    /**
     * A null first name yields " " plus the last name. A null last name makes concat throw, and
     * the catch returns the first name alone, or "" when both are null.
     */
    public static String concatName(String firstName, String lastName) {
        String fName = "";
        try {
            if (firstName != null) {
                fName = "".concat(firstName);
            }
            return fName.concat(" ").concat(lastName);
        } catch (Exception e) {
            showLog("concat_name_error", e.getMessage());
        }
        return fName;
    }

    public static void setBackground(View view, int color, Context ctx) {
        // The int is resolved with getDrawable, so it must be a drawable resource id rather than a
        // colour value.
        view.setBackground(ContextCompat.getDrawable(ctx, color));
        view.invalidate();
    }

    public static void setTextColor(TextView textView, int color, Context ctx) {
        // The int is a colour resource id, resolved to a colour value for the current theme.
        textView.setTextColor(ContextCompat.getColor(ctx, color));
        textView.invalidate();
    }

    public static RegexpValidator getEmailValidator(Context context) {
        return new RegexpValidator(context.getResources().getString(R.string.text_invalid_email), "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
    }

    public static RegexpValidator getEmptyTextValidator(Context context) {
        // The lookahead needs at least one non-whitespace character, so "" and "   " both fail.
        return new RegexpValidator(context.getResources().getString(R.string.text_field_cannot_be_empty), "^(?=\\s*\\S).*$");
    }

    public static RegexpValidator getNameValidator(Context context) {
        // Needs at least three characters, each a letter, underscore or whitespace, so "Al" and
        // "Ram2" fail.
        return new RegexpValidator(context.getResources().getString(R.string.msg_name_error), "^[_A-Za-z\\s]{3,}$");
    }

    public static RegexpValidator getPhoneValidator(Context context) {
        // Ten or more characters made only of digits and dots; there is no upper limit.
        return new RegexpValidator(context.getResources().getString(R.string.text_invalid_phone_no), "^[0-9\\.]{10,}$");
    }

    public static IsHumanValidator getIsHumanValidator(String num, Context context) {
        return new IsHumanValidator(context.getResources().getString(R.string.text_is_human_error), num);
    }

    public static RegexpValidator getUserNameValidator(Context context) {
        // At least three characters from letters, digits and _ @ . - #.
        return new RegexpValidator(context.getResources().getString(R.string.msg_username_invalid), "^[_A-Za-z0-9_@.\\-#]{3,}$");
    }


    public static RegexpValidator getPasswordValidator(Context context) {
        // Needs eight or more characters, including at least one uppercase letter, one lowercase
        // letter, one digit and one of #?!@$%^&*-.
        return new RegexpValidator(context.getString(R.string.text_password_size_invalid), "^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[#?!@$%^&*-]).{8,}$");
    }

    public static boolean isEmailValid(String email) {
        boolean isValid = false;

        String expression = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        // Trimming lets surrounding spaces pass, unlike isPhoneValid. A null email throws here.
        CharSequence inputStr = email.trim();

        Pattern pattern = Pattern.compile(expression);

        Matcher matcher = pattern.matcher(inputStr);

        if (matcher.matches()) {

            isValid = true;

        }

        return isValid;
    }

    public static boolean isPhoneValid(String phone) {
        boolean isValid = false;

        String expression = "^[0-9\\.]{10,}$";

        // Not trimmed, so a leading or trailing space makes the check fail.
        CharSequence inputStr = phone;

        Pattern pattern = Pattern.compile(expression);

        Matcher matcher = pattern.matcher(inputStr);

        if (matcher.matches()) {

            isValid = true;

        }

        return isValid;
    }

    /**
     * Shows a dialog that cannot be cancelled. executePendingTransactions commits the show at
     * once, so a hideLoadingDialog that follows right away can find the fragment by its tag. Any
     * exception is printed and swallowed, and no dialog appears.
     */
    public static void showLoadingDialog(final FragmentManager fragmentManager, final String loadingMsg) {
        try {
            LoadingDialogFragment loadingDialogFragment = new LoadingDialogFragment();
            loadingDialogFragment.setLoadingText(loadingMsg);
            loadingDialogFragment.setCancelable(false);
            loadingDialogFragment.show(fragmentManager, "loading_dialog");
            fragmentManager.executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the two-argument overload, except that the caller chooses whether back or an outside
     * touch can dismiss the dialog.
     */
    public static void showLoadingDialog(final FragmentManager fragmentManager, final String loadingMsg, final boolean isCancelable) {
        try {
            LoadingDialogFragment loadingDialogFragment = new LoadingDialogFragment();
            loadingDialogFragment.setLoadingText(loadingMsg);
            loadingDialogFragment.setCancelable(isCancelable);
            loadingDialogFragment.show(fragmentManager, "loading_dialog");
            fragmentManager.executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideLoadingDialog(final FragmentManager fragmentManager) {
        try {

            // Finds the dialog by the tag the show methods use. A different fragment under that
            // tag fails the cast, and the catch below swallows it.
            final LoadingDialogFragment loadingDialogFragment = (LoadingDialogFragment) fragmentManager.findFragmentByTag("loading_dialog");
            if (loadingDialogFragment != null)
                loadingDialogFragment.dismiss();
            fragmentManager.executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null context gives false, and a network that is still connecting counts as available.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        }
        return false;
    }

    /**
     * Each child of viewGroup is cast to ViewGroup, so a plain View child throws
     * ClassCastException. The first child of each wrapper is switched between editable and
     * read-only by its clickable and focus flags.
     */
    public static void changeStatusOfAllEditTextInsideView(final ViewGroup viewGroup, final boolean isEnableEditText) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            ViewGroup childViewHolder
                    = (ViewGroup) viewGroup.getChildAt(i);
            View childEditText = childViewHolder.getChildAt(0);
            if (childEditText instanceof EditText) {
                childEditText.setClickable(isEnableEditText);
                childEditText.setFocusable(isEnableEditText);
                childEditText.setFocusableInTouchMode(isEnableEditText);
            }
        }
        // Only the first wrapper's field takes focus on enabling, and the keyboard is shown only
        // if requestFocus succeeded.
        ViewGroup textInputLayout = (ViewGroup) viewGroup.getChildAt(0);
        if (isEnableEditText && textInputLayout != null && textInputLayout.getChildAt(0) instanceof EditText) {
            boolean isFocused = textInputLayout.getChildAt(0).requestFocus();
            if (isFocused) {
                showKeyboard(viewGroup.getContext());
            }
        }

    }

    /**
     * Uses the same wrapper layout as changeStatusOfAllEditTextInsideView, and only affects fields
     * that are MaterialEditText.
     */
    public static void hideUnderLineInAllEditText(final ViewGroup viewGroup, final boolean isHide) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            ViewGroup childViewHolder = (ViewGroup) viewGroup.getChildAt(i);
            View child = childViewHolder.getChildAt(0);
            if (child instanceof MaterialEditText) {
                MaterialEditText materialEditText = (MaterialEditText) child;
                materialEditText.setHideUnderline(isHide);
            }
        }
    }

    public static void changeAllFloatingLabelToWhite(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            ViewGroup view
                    = (ViewGroup) viewGroup.getChildAt(i);
            View child = view.getChildAt(0);
            if (child instanceof MaterialEditText) {
                MaterialEditText materialEditText = (MaterialEditText) child;
                // Applies the fixed colour parsed from this hex string to every MaterialEditText's
                // floating label.
                materialEditText.setFloatingLabelTextColor(Color.parseColor("#fffffe"));

            }
        }
    }

    private static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so if the keyboard is already up this call can
        // hide it.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * Example: "ram shah" gives "R". Null or empty input gives "".
     */
    public static String getInitialFromName(String fullName) {
        String initials = "";
        if (fullName != null && !fullName.isEmpty()) {
            initials = fullName.substring(0, 1).toUpperCase();
        }

        return initials;
    }

    public static int stringToInteger(String value) {
        try {
            // Any failure, including null, "" or "12.5", gives 0.
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    public static double stringToDouble(String value) {
        try {
            // Null and non-numeric input both throw inside the try and give 0.0.
            return Double.valueOf(Double.parseDouble(value));
        } catch (Exception e) {
            return 0.0;
        }
    }

    public static String decimalStringToDoubleFormatString(String doubleStr) {

        // An input that is not a number throws NumberFormatException here, outside any catch.
        BigDecimal returnValue = new BigDecimal(doubleStr);

        // The "##" pattern has no fraction digits, so values round to a whole number with the
        // format's default half-even rounding: "2.5" gives "2" and "3.5" gives "4".
        DecimalFormat df = new DecimalFormat("##");

        return df.format(returnValue);
    }

    public static String getFormattedDouble(double value){
        try {
            // Rounds to a whole number half-even: 12.5 gives "12", 13.5 gives "14", and 0.4 gives
            // "0".
            DecimalFormat df = new DecimalFormat("##");
            return df.format(value);

        } catch (Exception e){
            return "";
        }
    }
    public static String getFormattedDoubleWithoutRoundOff(double value){
        try {
            // Rounds to at most two decimals and drops trailing zeros: 3.14159 gives "3.14" and
            // 12.0 gives "12".
            DecimalFormat df = new DecimalFormat("##.##");
            return df.format(value);

        } catch (Exception e){
            return "";
        }
    }

    public static String getFormattedDoubleWithoutRoundOffTrailingZero(double value){
        try {
            // Always prints two decimals: 5 gives "5.00" and 2.5 gives "2.50".
            DecimalFormat df = new DecimalFormat("0.00");
            return df.format(value);

        } catch (Exception e){
            return "";
        }
    }

    /**
     * Null or empty input gives "Rs. 0". Otherwise the value is prefixed unchanged.
     */
    public static String addRsString(String value) {
        if (value != null && !value.isEmpty()) {
            return String.format("Rs. %s", value);
        } else
            return String.format("Rs. %d", 0);
    }


    public static void hideKeyboard(final Activity activity) {
        // The work is posted to the activity's UI thread so background callers can use it. The
        // keyboard is hidden only when some view holds focus.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    View currentFocusedView = activity.getCurrentFocus();
                    if (currentFocusedView != null && currentFocusedView.isFocused()) {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    showLog("hide_keyboard", e.getMessage());
                }

            }
        });


    }

    public static String getFormatedNumber(double d) {
        try {
            // Rounds to a whole number and groups digits in threes using the default locale's
            // separator: 1234567.6 gives "1,234,568".
            DecimalFormat df = new DecimalFormat("##,###,###");
            return df.format(d);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getFormatedNumber(Long l) {
        try {
            // A null Long makes format throw, and the catch returns "".
            DecimalFormat df = new DecimalFormat("##,###,###");
            return df.format(l);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getFormatedNumberWithoutRoundOff(double d) {
        // The long cast drops the fraction, so equality holds only for whole values. Whole values
        // print with no decimals and others with exactly two: 1500.0 gives "1,500" and 1500.256
        // gives "1,500.26".
        long aLong = (long) d;
        try {
            if (d == aLong) {
                DecimalFormat df = new DecimalFormat("##,###,###");
                return df.format(d);
            } else {
                DecimalFormat df = new DecimalFormat("##,###,##0.00");
                return df.format(d);
            }


        } catch (Exception e) {
            return "";
        }
    }

    public static String getFormatedNumber(String val) {
        try {
            // Only whole-number text parses; "12.5", null or "" give "".
            Long value = Long.parseLong(val);
            DecimalFormat df = new DecimalFormat("##,###,###");
            return df.format(value);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getRemainingDaysText(Context context, int remainingDays) {
        // Zero or negative days show the expired text. Positive days are substituted into the
        // remaining-days format string.
        if (remainingDays > 0)
            return context.getString(R.string.txt_remaining_days, remainingDays);
        else
            return context.getString(R.string.text_expired);

    }

    public static String addPercentage(String value) {
        // Plain concatenation, so null gives "null%".
        return value + "%";
    }

    public static String getFormatteedRupees(double totalPaidUpValue) {
        // Example: 1234567.4 gives "Rs. 1,234,567". A value that rounds away its fraction shows as
        // a whole number.
        return addRsString(getFormatedNumber(totalPaidUpValue));
    }

    public static String getFormatteedRupeesWithoutRoundOff(double totalPaidUpValue) {
        // Example: 1500.256 gives "Rs. 1,500.26" and 1500.0 gives "Rs. 1,500".
        return addRsString(getFormatedNumberWithoutRoundOff(totalPaidUpValue));
    }

    public static METValidator getNumericValidator(Context context) {
        // Any run of digits and dots passes, including the empty string.
        return new RegexpValidator(context.getResources().getString(R.string.text_invalid_number_format), "^[0-9\\.]*$");
    }

    public static METValidator getNumberGreaterThanZeroValidator(Context context) {
        // A positive integer with no leading zero, so "0" and "01" fail and "10" passes.
        return new RegexpValidator(context.getResources().getString(R.string.message_quantity_validation), "^[1-9][0-9]*$");
    }

    public static void deleteAllSharedPreferenceFiles(Context context) {
        // Prefs live in the shared_prefs folder beside the app's files directory.
        File sharedPrefDirectory = new File((context.getFilesDir().getParent()) + "/shared_prefs/");
        String[] fileNames = sharedPrefDirectory.list();
        if (fileNames == null) {
            return;
        }
        for (int i = 0; i < fileNames.length; i++) {
            // Each file is first cleared through its SharedPreferences with commit, which writes
            // synchronously and also empties the in-memory instance that later
            // getSharedPreferences calls return.
            SharedPreferences mOriginalPref = context.getSharedPreferences(fileNames[i].replace(".xml", ""), MODE_PRIVATE);
            mOriginalPref.edit().clear().commit();
        }

        try {
            // Blocks the calling thread for one second between clearing and deleting. An
            // interruption is ignored, and deletion goes ahead at once.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }

        for (int i = 0; i < fileNames.length; i++) {
            File filetodelete = new File(sharedPrefDirectory, fileNames[i]);
            // The result of delete is ignored, so a file that cannot be removed stays, though it
            // has already been cleared.
            filetodelete.delete();
        }

    }

    /**
     * Clears and then deletes every prefs file except those matched by fileNotDelete. Entries are
     * given as prefs names, with or without ".xml".
     */
    public static void deleteAllSharedPreferenceFiles(Context context, List<String> fileNotDelete) {
        File sharedPrefDirectory = new File((context.getFilesDir().getParent()) + "/shared_prefs/");
        String[] fileNames = sharedPrefDirectory.list();
        if (fileNames == null) {
            return;
        }
        for (int i = 0; i < fileNames.length; i++) {
            boolean delete = true;
            for (int j = 0; j < fileNotDelete.size(); j++) {
                // In the clearing pass a file is kept when its name contains the entry plus
                // ".xml"; for entry "user", "user.xml" is kept.
                if (fileNames[i].contains(fileNotDelete.get(j).concat(".xml"))) {
                    delete = false;
                }
            }
            if (delete) {
                SharedPreferences mOriginalPref = context.getSharedPreferences(fileNames[i].replace(".xml", ""), MODE_PRIVATE);
                mOriginalPref.edit().clear().commit();
            }

        }

        for (int i = 0; i < fileNames.length; i++) {
            boolean delete = true;
            for (int j = 0; j < fileNotDelete.size(); j++) {
                // In the deleting pass a file is kept when its name equals or contains the entry
                // with ".xml" removed, so "user" keeps any file whose name contains "user".
                if (fileNames[i].equalsIgnoreCase(fileNotDelete.get(j).replace(".xml", "")))
                    delete = false;
                if (fileNames[i].contains(fileNotDelete.get(j).replace(".xml", "")))
                    delete = false;
            }

            if (delete) {
                File filetodelete = new File(sharedPrefDirectory, fileNames[i]);
                filetodelete.delete();
            }

        }
    }

    /**
     * The opposite of the keep-list variant: it clears and deletes only the files matched by
     * deleteFiles, using the same two matching rules.
     */
    public static void deleteSharedPreferenceFiles(Context context, List<String> deleteFiles) {
        File sharedPrefDirectory = new File((context.getFilesDir().getParent()) + "/shared_prefs/");
        String[] fileNames = sharedPrefDirectory.list();
        if (fileNames == null) {
            return;
        }
        for (int i = 0; i < fileNames.length; i++) {
            boolean delete = false;
            for (int j = 0; j < deleteFiles.size(); j++) {
                // The clearing pass picks files whose name contains the entry plus ".xml".
                if (fileNames[i].contains(deleteFiles.get(j).concat(".xml"))) {
                    delete = true;
                }
            }
            if (delete) {
                SharedPreferences mOriginalPref = context.getSharedPreferences(fileNames[i].replace(".xml", ""), MODE_PRIVATE);
                mOriginalPref.edit().clear().commit();
            }

        }

        for (int i = 0; i < fileNames.length; i++) {
            boolean delete = false;
            for (int j = 0; j < deleteFiles.size(); j++) {
                // The deleting pass picks files whose name equals or contains the entry with
                // ".xml" removed.
                if (fileNames[i].equalsIgnoreCase(deleteFiles.get(j).replace(".xml", "")))
                    delete = true;
                if (fileNames[i].contains(deleteFiles.get(j).replace(".xml", "")))
                    delete = true;
            }

            if (delete) {
                File filetodelete = new File(sharedPrefDirectory, fileNames[i]);
                filetodelete.delete();
            }

        }
    }

    public static <T> List<String> objToStringList(List<T> objectList){
        List<String> stringList = new ArrayList<>();
        // A null list gives null rather than an empty list. A null element throws when toString is
        // called.
        if (objectList == null){
            return null;
        } else {
            for(int i = 0; i< objectList.size(); i++ ){
                stringList.add(objectList.get(i).toString());
            }
        }
        return stringList;
    }

    public static String getTextBeforeBracket(String nsePrice) {
        String outputString = nsePrice;
        // Splits on the first "(". Text with no bracket comes back whole, and "1200 (2.5%)" gives
        // "1200 " with the trailing space kept.
        String[] strings = outputString.split("\\(");
        String splitOne = strings[0];
        return splitOne;
    }

    public static String getTextWithinBracket(String nsePrice) {
        String outputString = nsePrice;
        String result = "";
        // The non-greedy group takes the first bracketed text: "1200 (2.5%)" gives "2.5%". No
        // brackets gives "".
        Pattern p = Pattern.compile("\\((.*?)\\)");
        Matcher m = p.matcher(outputString);
        if (m.find()) {
            result = m.group(1);
        }
        return result;
    }


    public static int dpToPx(float dp) {
        // Uses the system display metrics, so no Context is needed. The result truncates: 10.5 dp
        // at density 2.0 gives 21.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int pxToDp(float px) {
        // Example: 33 px at density 2.0 gives 16, truncated from 16.5.
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static void showBullet(String bulletText, String mainString,
                                  SpannableStringBuilder mSSBuilder, int stringColor) {
        // The bullet spans only the first character of the first occurrence of bulletText, with a
        // 14-pixel gap. mainString must match the builder's text, and bulletText must occur in it,
        // or indexOf returns -1 and setSpan throws.
        mSSBuilder.setSpan(new BulletSpan(14, stringColor),
                mainString.indexOf(bulletText),
                (mainString.indexOf(bulletText) + 1),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    // Return the high-quality Youtube thumbnail URL for a Youtube Url Link
    public static String getYoutubeThumbnailUrl(String youtubeUrl) {
        // The id comes from getYoutubeIdFromUrl, so the URL must end with the video id.
        return "https://img.youtube.com/vi/" + getYoutubeIdFromUrl(youtubeUrl) + "/hqdefault.jpg";
    }

    // Return Youtube Id from Url
    public static String getYoutubeIdFromUrl(String youtubeUrl) {
        return youtubeUrl.substring(youtubeUrl.lastIndexOf("/") + 1);
    }

    // Return Value or Hyphen (-)
    public static String manageEmptyString(String value) {
        // The placeholder has a space on each side. Whitespace-only input is returned as it is.
        if (value != null && !value.isEmpty())
            return value;
        else
            return " - ";
    }

    public static void loadImage(String image_url, final WeakReference<ImageView> imageView, final CallbackNoData callback) {
        // The ImageView reference must still be alive at call time, because get() is dereferenced
        // right away. Glide is bound to the application context, so the request follows the
        // application's lifecycle, not an activity's.
        Glide.with(imageView.get().getContext().getApplicationContext()).load(image_url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (callback != null)
                            callback.onError();
                        // Returning false lets Glide carry on with its normal failure handling.
                        // The callback is optional and only notified.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (callback != null)
                            callback.onSuccess();
                        // Returning false lets Glide still set the drawable on the ImageView after
                        // the callback runs.
                        return false;
                    }
                })
                .into(imageView.get());
    }

    public static double getPercentAmount(double percent, double totalValue) {
        // percent is on a 0 to 100 scale: 13 of 200 gives 26.
        return (percent / 100) * totalValue;
    }

    public static float getPercentAmount(float percent, float totalValue) {
        // Float version of the same calculation, with float precision.
        return (percent / 100) * totalValue;
    }
    public static double getVatFromTotalSubTotal(double totalSubscriptionAmount, double subTotal) {
        // Works back from a total and its pre-tax amount to the percentage added: total 113 on
        // subtotal 100 gives 13. A zero subtotal divides by zero and gives infinity or NaN.
        return ((totalSubscriptionAmount - subTotal)/subTotal)*100;
    }

}
