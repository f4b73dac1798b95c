/*
 * Runs a PIN entry screen: an EditText holds the typed digits, and a row of ring images is rebuilt
 * on every text change, with one filled circle per digit. The mode comes from the arguments read
 * in onCreate: create (enter the PIN, then confirm it), plain input (report the text), or
 * validation against a given PIN. Each mode ends in pinEntered, which reports to the host activity
 * through the matching listener interface and throws IllegalStateException if the activity lacks
 * it. setValidPin, setPinInput and setToBeCreatedPinLength only take effect if called before the
 * fragment's view is created.
 */
package com.telrator.pinview;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telrator.pinview.interfaces.CreatePinListener;
import com.telrator.pinview.interfaces.PinInputListener;
import com.telrator.pinview.interfaces.ValidPinListener;
import com.telrator.pinview.utility.Common;

public class FragmentPinView extends Fragment implements View.OnClickListener{
    public static final String ARGUMENT_IS_PIN_TO_BE_CREATED = "isPinToBeCreated";
    public static final String ARGUMENT_VALID_PIN = "validPin";
    public static final String ARGUMENT_INPUT_PIN = "inputPin";
    public static final String VALID_PIN_DEFAULT_VALUE = "";
    private static final int DEFAULT_PIN_LENGTH = 4;
    private EditText etPinView;
    private LinearLayout llPinView;
    private Button btnPinViewBottom;
    private TextView tvPinInfoHeader,tvPinViewInfoText;
    private String validPin = VALID_PIN_DEFAULT_VALUE;
    private int toBeCreatedPinLength = DEFAULT_PIN_LENGTH;
    /**
     * With no arguments these defaults select the create flow.
     */
    private boolean isPinToBeCreated = true,isPinInput = false;
    private int validPinLength = 0;
    /**
     * An empty string means the first entry of the create flow has not been taken yet.
     */
    private String previouslyEnteredPin = "";
    /**
     * The "+" makes an empty entry fail too, so the button rejects both "" and "12a4".
     */
    private String numberOnlyRegex = "\\d+";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These arguments come from setValidPin or setPinInput; a missing boolean falls back to
        // the create flow.
        Bundle arguments = getArguments();
        if (arguments!=null){
            isPinToBeCreated = arguments.getBoolean(ARGUMENT_IS_PIN_TO_BE_CREATED,true);
            validPin = arguments.getString(ARGUMENT_VALID_PIN);
            isPinInput = arguments.getBoolean(ARGUMENT_INPUT_PIN,false);

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pinview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initUI(view);
        // The keyboard is forced visible only if the EditText actually took focus.
        if (etPinView.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        etPinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, including the setText("") calls made elsewhere, redraws the rings and
                // may trigger pinEntered.
                setPropBasedOnStateOfDigits();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Both modes take the length from toBeCreatedPinLength, so setToBeCreatedPinLength must
        // run before this point.
        if (isPinToBeCreated){
            validPinLength = toBeCreatedPinLength;
            tvPinInfoHeader.setText(getString(R.string.text_create_pin));
            btnPinViewBottom.setText(getString(R.string.text_next));
            tvPinViewInfoText.setVisibility(View.VISIBLE);
        }else {
            validPinLength = toBeCreatedPinLength;
            tvPinInfoHeader.setText(getString(R.string.text_enter_pin));
            btnPinViewBottom.setText(getString(R.string.text_login));
            tvPinViewInfoText.setVisibility(View.GONE);
        }
        // This draws the empty rings before any text is typed.
        setViewsBasedOnValidPinLength();

        // The LengthFilter caps typed input at the ring count, e.g. a fifth digit is dropped when
        // the length is 4.
        etPinView.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(validPinLength)
        });

    }

    /**
     * Clears and re-adds one ring per PIN digit, so every call starts from an all-empty row.
     */
    private void setViewsBasedOnValidPinLength() {
        llPinView.removeAllViews();
        for (int i = 0; i<validPinLength; i++){
            ImageView imageView = new ImageView(getActivity());
            imageView.setImageResource(R.drawable.ring);
            // This is a 10dp margin on every side, converted to pixels for the current screen.
            int margin = (int) Common.convertDpToPixel(10,getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin,margin,margin,margin);
            imageView.setLayoutParams(params);
            llPinView.addView(imageView);
        }
    }

    private void setPropBasedOnStateOfDigits(){
        setViewsBasedOnEnteredPin();
    }

    /**
     * Example: with length 4 and text "12", four rings are rebuilt and the first two become
     * circles.
     */
    private void setViewsBasedOnEnteredPin(){
        setViewsBasedOnValidPinLength();
        int lengthToBeChanged ;
        // The count is clamped to validPinLength so getChildAt never reads past the rings.
        if (etPinView.length()<=validPinLength) {
            lengthToBeChanged = etPinView.length();
        }else {
            lengthToBeChanged = validPinLength;
        }
        for (int i = 0; i< lengthToBeChanged; i++){
            ImageView imageView = (ImageView) llPinView.getChildAt(i);
            imageView.setImageResource(R.drawable.circle);
        }
        // In create mode the user must press the button once the PIN is full; in the other modes a
        // full PIN submits at once.
        if (isPinToBeCreated) {
            if (etPinView.length() >= validPinLength) {
                btnPinViewBottom.setVisibility(View.VISIBLE);
            } else {
                btnPinViewBottom.setVisibility(View.INVISIBLE);
            }
        }else {
            if (etPinView.length() >= validPinLength){
                pinEntered();
            }
        }
    }

    private void initUI(View view) {
        etPinView = view.findViewById(R.id.et_pinview);
        llPinView = view.findViewById(R.id.ll_pinview);
        llPinView.setOnClickListener(this);
        btnPinViewBottom = view.findViewById(R.id.btn_pinview_bottom);
        btnPinViewBottom.setOnClickListener(this);
        tvPinInfoHeader = view.findViewById(R.id.tv_pin_info_header);
        tvPinViewInfoText = view.findViewById(R.id.tv_pin_info_text);
    }

    /**
     * Sets up validation mode, comparing the entry against validPin; it replaces any earlier
     * arguments.
     */
    public void setValidPin(String validPin){
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARGUMENT_IS_PIN_TO_BE_CREATED,false);
        bundle.putString(ARGUMENT_VALID_PIN,validPin);
        setArguments(bundle);
    }

    /**
     * Sets up input mode, where the entered text is passed on without any check.
     */
    public void setPinInput(){
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARGUMENT_IS_PIN_TO_BE_CREATED,false);
        bundle.putString(ARGUMENT_VALID_PIN,VALID_PIN_DEFAULT_VALUE);
        bundle.putBoolean(ARGUMENT_INPUT_PIN,true);
        setArguments(bundle);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_pinview_bottom){

            // Only the button path checks for digits; the automatic submit in the non-create modes
            // skips this check.
            if (!etPinView.getText().toString().matches(numberOnlyRegex)){
                etPinView.setText("");
                Toast.makeText(getContext(), "Not a valid pin, use numbers only", Toast.LENGTH_LONG).show();
                return;
            }

            pinEntered();
        }else if(v.getId() == R.id.ll_pinview){
            // Tapping the ring row re-focuses the EditText and asks for the soft keyboard.
            if (etPinView.requestFocus()) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        }
    }

    /**
     * Branch order matters: isPinToBeCreated is checked before isPinInput, so the create flow wins
     * if both are set.
     */
    public void pinEntered() {
        if (isPinToBeCreated){
            // The first pass stores the PIN and clears the field; the clear fires the text
            // watcher, which hides the button again until the field is full.
            if (previouslyEnteredPin.equals("")){
                previouslyEnteredPin = etPinView.getText().toString();
                etPinView.setText("");
                btnPinViewBottom.setText(getString(R.string.text_confirm));
                tvPinInfoHeader.setText(getString(R.string.text_re_enter_pin));
            }else {
                // previouslyEnteredPin is kept after a mismatch, so each later confirmation is
                // compared with the first entry again.
                if (getActivity() instanceof CreatePinListener)
                    if (etPinView.getText().toString().equals(previouslyEnteredPin)) {
                        ((CreatePinListener)getActivity()).onPinCreated(previouslyEnteredPin);
                    }else {
                        ((CreatePinListener)getActivity()).onPinMismatch();
                    }

                else
                    throw new IllegalStateException("Activity Doesn't Implement CreatePinListener");
            }
        } else if (isPinInput){
            if (getActivity() instanceof PinInputListener)
                ((PinInputListener)getActivity()).onPinEntered(etPinView.getText().toString());
            else
                throw new IllegalStateException("Activity Doesn't Implement PinInputListener");
        } else{
            // The result and the raw entry both go to the activity, e.g. validPin "1234" with
            // entry "1243" gives false.
            boolean isValidPin = validPin.equals(etPinView.getText().toString());

            if (getActivity() instanceof ValidPinListener)
                ((ValidPinListener)getActivity()).isPinValid(isValidPin,etPinView.getText().toString());
            else
                throw new IllegalStateException("Activity Doesn't Implement ValidPinListener");
        }
    }

    /**
     * The entry is cleared and the rings redrawn; previouslyEnteredPin is left as it was.
     */
    public void resetPinView() {
        etPinView.setText("");
        setViewsBasedOnEnteredPin();
    }

    /**
     * Sets the ring count and input cap for all modes, e.g. 6 draws six rings and allows six
     * digits.
     */
    public void setToBeCreatedPinLength(int pinLength){
        toBeCreatedPinLength = pinLength;
    }
    
}
