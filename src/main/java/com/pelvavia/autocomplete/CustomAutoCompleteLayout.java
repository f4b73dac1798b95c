/*
 * Wraps a CustomAutoComplete inside a material TextInputLayout and keeps the layout's error
 * message in step with the field. init inflates the child, reads the two messages and the
 * threshold from attributes, and wires three listeners. A text watcher does a partial-match check
 * on each change, a focus listener does an exact-match check on blur and opens the drop-down on
 * refocus after a click, and an item-click listener reports picks. Callers choose the suggestion
 * source with setAutoCompleteAdapter or setDynamicCharacterSearchAdapter, each of which also
 * installs the validator those checks consult. Accepted values reach callers through
 * ValueSelectionListener.
 */
package com.pelvavia.autocomplete;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;

import com.google.android.material.textfield.TextInputLayout;
import com.pelvavia.R;
import com.pelvavia.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class CustomAutoCompleteLayout extends TextInputLayout {
    protected CustomAutoComplete mAutoCompleteView;
    protected Context context;
    Drawable initialBackground;
    /**
     * Error kinds for setError(int); they are used only as switch cases in
     * setErrorAutoCompleteTextView.
     */
    public static final int WRONG_VALUE = 1;
    public static final int EMPTY = 0;
    public static final int NO_ERROR = 2;

    /**
     * Optional; while it is null, selections and accepted values are not reported.
     */
    ValueSelectionListener valueSelectionListener;

    public interface ValueSelectionListener {
        void getSelectedValue(String text);
    }

    private boolean emptyValidationEnabled = true;

    /**
     * Static: a custom message read in init is shared by every instance in the process, including
     * ones created earlier.
     */
    private static String emptyStateMessage = "This field cannot be empty";
    private static String inValidValueMessage = "Please enter the correct values in the above fields";

    /**
     * Items searched by the dynamic filter. setAutoCompleteAdapter with an adapter refills it in
     * place, while setDynamicCharacterSearchAdapter replaces it with a new copy.
     */
    List list = new ArrayList();
    /**
     * Set by a click on the field and cleared by clear(); while it is true, regaining focus opens
     * the drop-down.
     */
    boolean showDropDown = false;

    /**
     * With null attributes the typed array has no values, so both default messages stay and the
     * threshold becomes 2.
     */
    public CustomAutoCompleteLayout(Context context) {
        super(context);
        init(context, null);
    }

    public CustomAutoCompleteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomAutoCompleteLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        // Set the context
        this.context = context;

        // Initialize inflater from given context
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflate our custom layout for this view
        inflater.inflate(R.layout.custom_auto_complete, this, true);

        // The inflated layout must contain a CustomAutoComplete with this id, because the rest of
        // init dereferences it.
        mAutoCompleteView = findViewById(R.id.acetCompany);
        initialBackground = mAutoCompleteView.getBackground();

        // Index 0 is the empty-field message, 1 the invalid-value message and 2 the threshold; an
        // empty string keeps the current message.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomSearch,
                0, 0);
        String customErrorMessage = typedArray.getString(0);

        if (customErrorMessage != null && !customErrorMessage.isEmpty()) {
            emptyStateMessage = customErrorMessage;
        }

        String invalidCustomMessage = typedArray.getString(1);
        if (invalidCustomMessage != null && !invalidCustomMessage.isEmpty()) {
            inValidValueMessage = invalidCustomMessage;
        }

        // -1 marks a missing attribute, so 0 is honoured: 0 lets suggestions appear with no text,
        // while a missing value gives 2.
        int customThreshold = typedArray.getInteger(2, -1);
        typedArray.recycle();
        if (customThreshold > -1) {
            setThreshold(customThreshold);
        } else {
            // Setting default threshold to 2
            setThreshold(2);
        }

        mAutoCompleteView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Installs an empty validator lazily so the check below never sees null. Until an
                // adapter setter runs, every non-empty text is then WRONG_VALUE.
                if (mAutoCompleteView.getValidator() == null) {
                    mAutoCompleteView.setValidator(new AutoCompleteValidator(new ArrayList()));
                }

                // Compares if the Auto Complete Value is not empty and valid
                if (s.length() > 0) {
                    // On each change only a partial match is needed, so "ap" passes against
                    // "Apple"; the exact check waits for loss of focus.
                    if (!mAutoCompleteView.getValidator().isValid(s)) {
                        setErrorAutoCompleteTextView(WRONG_VALUE);
                    } else {
                        setErrorAutoCompleteTextView(NO_ERROR);
                    }

                } else {

                    //If the empty validation is enabled, display empty error when the empty validator is true
                    if (emptyValidationEnabled) {
                        setErrorAutoCompleteTextView(EMPTY);
                    } else {
                        setErrorAutoCompleteTextView(NO_ERROR);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Default blur and refocus handling; calling setOnFocusChangeListener on this layout later
        // replaces it on the child.
        mAutoCompleteView.setOnFocusChangeListener(acFocusChangeListener);

        mAutoCompleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only records the click; the next focus gain then opens the drop-down.
                showDropDown = true;
            }
        });

        mAutoCompleteView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (valueSelectionListener != null) {
                    // Reports the field's text after the pick, not the item object at the given
                    // position.
                    valueSelectionListener.getSelectedValue(mAutoCompleteView.getText().toString());
                }
            }
        });
    }

    /**
     * Goes to CustomAutoComplete's own setThreshold, so 0 is kept rather than raised.
     */
    public void setThreshold(int threshold) {
        mAutoCompleteView.setThreshold(threshold);
    }

    public void setAutoCompleteAdapter(List list) {
        if (list != null) {
            // A null list leaves the previous validator and adapter in place. Otherwise the same
            // list backs both the partial and exact checks and the suggestions.
            mAutoCompleteView.setValidator(new AutoCompleteValidator(list));
            ArrayAdapter adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, list);
            mAutoCompleteView.setAdapter(adapter);
        }
    }

    public void setAutoCompleteAdapter(List list, ArrayAdapter arrayAdapter, AutoCompleteValidatorList autoCompleteValidator) {
        if (list != null) {
            // Keeps the field list in step with the caller's items; the given adapter and
            // validator decide the suggestions and checks.
            this.list.clear();
            this.list.addAll(list);
            mAutoCompleteView.setValidator(autoCompleteValidator);
            mAutoCompleteView.setAdapter(arrayAdapter);
        }
    }

    public void setDynamicCharacterSearchAdapter(List autoCompletelist) {

        if (autoCompletelist != null) {
            // A separate copy, because publishResults clears and refills the adapter's own items,
            // while filtering must always search the full set.
            list = new ArrayList<>();
            list.addAll(autoCompletelist);

            mAutoCompleteView.setValidator(new AutoCompleteValidator(autoCompletelist));

            ArrayAdapter adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, autoCompletelist) {
                @Override
                public Filter getFilter() {

                    return new Filter() {

                        @Override
                        public CharSequence convertResultToString(Object resultValue) {
                            return super.convertResultToString(resultValue);
                        }

                        @Override
                        protected FilterResults performFiltering(CharSequence constraint) {
                            // Substring match ignoring case: the constraint "an" over [Banana,
                            // Mango, Kiwi] keeps Banana and Mango, with a count of 2.
                            if (constraint != null) {
                                List suggestions = new ArrayList();
                                for (Object s : list) {
                                    if (s.toString().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                        // if true, add this searched item to an ArrayList;
                                        Utility.showLog("suggestions", s.toString());
                                        suggestions.add(s.toString());
                                    }
                                }
                                FilterResults results = new FilterResults();
                                results.values = suggestions;
                                results.count = suggestions.size();

                                return results;

                            } else {
                                // A null constraint yields results with null values and a count of
                                // 0, so publishResults empties the adapter.
                                return new FilterResults();
                            }
                        }

                        @Override
                        protected void publishResults(CharSequence constraint, FilterResults results) {

                            // clear() and addAll() here resolve to the enclosing ArrayAdapter, not
                            // to this layout's clear().
                            clear();

                            if (results.values != null) {
                                List resultList = (List) results.values;
                                addAll(resultList);
                            }
                            if (results.count > 0) {
                                notifyDataSetChanged();
                            } else {
                                notifyDataSetInvalidated();
                            }
                        }
                    };
                }
            };
            mAutoCompleteView.setAdapter(adapter);
        }
    }

    /**
     * Overload taking an error kind; a String argument goes to TextInputLayout's own setError
     * instead.
     */
    public void setError(int errorType) {
        setErrorAutoCompleteTextView(errorType);
    }

    public String getText() {
        return mAutoCompleteView.getText().toString();
    }

    public void setText(String value) {
        if (value != null) {
            mAutoCompleteView.setText(value);
        }
    }

    public void clear() {
        showDropDown = false;
        // Setting empty text fires the watcher, so with empty validation on, this shows the
        // empty-field error.
        mAutoCompleteView.setText("");
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        mAutoCompleteView.setOnFocusChangeListener(onFocusChangeListener);
    }

    private void setErrorAutoCompleteTextView(int errorType) {

        // Set the error view visible if it already exists
        if (getChildCount() == 2) {
            getChildAt(1).setVisibility(View.VISIBLE);
        }

        switch (errorType) {
            case EMPTY:
                // A String argument, so this calls TextInputLayout's setError, not the int
                // overload above.
                setError(emptyStateMessage);
                break;
            case WRONG_VALUE:
                setError(inValidValueMessage);
                break;

            case NO_ERROR:
                setError("");
                // Set the error view gone if error view already exists
                if (getChildCount() == 2) {
                    getChildAt(1).setVisibility(View.GONE);
                }
                // Redraw so the cleared error state is shown
                invalidate();
                break;

        }
    }

    public boolean isEnteredTextValid(String valueEntered) {
        // Non-empty text needs an exact match from either known validator type, and any other
        // validator counts as valid. Empty text passes only when empty validation is off.
        if (!valueEntered.isEmpty()) {
            if (mAutoCompleteView.getValidator() instanceof AutoCompleteValidator) {
                return ((AutoCompleteValidator) mAutoCompleteView.getValidator()).isWordValid(valueEntered);
            } else if (mAutoCompleteView.getValidator() instanceof AutoCompleteValidatorList) {
                return ((AutoCompleteValidatorList) mAutoCompleteView.getValidator()).isWordValid(valueEntered);
            } else {
                return true;
            }
        } else {
            return !emptyValidationEnabled;
        }

    }


    /**
     * Default focus listener: on blur it repeats the exact check and reports text that passes; on
     * focus it may open the drop-down.
     */
    private View.OnFocusChangeListener acFocusChangeListener = new View.OnFocusChangeListener() {
        public void onFocusChange(View v, boolean hasFocus) {
            AutoCompleteTextView textView = (AutoCompleteTextView) v;
            if (!hasFocus) {
                String value = textView.getText().toString();
                // Exact match ignoring case, so "apple" passes against "Apple" and "app" fails;
                // with an unknown validator type nothing is set or reported.
                if (value.length() > 0) {
                    if (mAutoCompleteView.getValidator() instanceof AutoCompleteValidator) {
                        if (((AutoCompleteValidator) mAutoCompleteView.getValidator()).isWordValid(value)) {
                            setErrorAutoCompleteTextView(NO_ERROR);
                            // The listener receives the value only after it passes, so rejected
                            // text is never reported.
                            if (valueSelectionListener != null) {

                                valueSelectionListener.getSelectedValue(value);
                            }
                        } else {
                            setErrorAutoCompleteTextView(WRONG_VALUE);
                        }
                    } else if (mAutoCompleteView.getValidator() instanceof AutoCompleteValidatorList) {
                        if (((AutoCompleteValidatorList) mAutoCompleteView.getValidator()).isWordValid(value)) {
                            setErrorAutoCompleteTextView(NO_ERROR);
                            if (valueSelectionListener != null) {

                                valueSelectionListener.getSelectedValue(value);
                            }
                        } else {
                            setErrorAutoCompleteTextView(WRONG_VALUE);
                        }
                    }
                } else {
                    if (emptyValidationEnabled) {
                        setErrorAutoCompleteTextView(EMPTY);
                    } else {
                        setErrorAutoCompleteTextView(NO_ERROR);
                    }
                }
            } else if (showDropDown) {
                // Posted to the main looper, so showDropDown runs after this focus callback
                // returns.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mAutoCompleteView.showDropDown();
                    }
                });


            }
            textView.invalidate();
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears any error and hides the error child when the view is detached.
        setError(NO_ERROR);
        super.onDetachedFromWindow();
    }

    public AutoCompleteTextView getAutoCompleteView() {
        return mAutoCompleteView;
    }

    /**
     * false lets empty text pass both the watcher and isEnteredTextValid.
     */
    public void setEmptyValidation(boolean emptyState) {
        emptyValidationEnabled = emptyState;
    }

    public void setValueSelectionListener(ValueSelectionListener valueSelectionListener) {
        this.valueSelectionListener = valueSelectionListener;
    }

}
