/*
 * Shows the user's full name, email and phone in three fields inside floating-label containers,
 * each given a hint. It then passes false to a utility that changes the status of every EditText
 * in the layout.
 */
package com.pelvavia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.pelvavia.R;
import com.pelvavia.common.BaseFragment;
import com.pelvavia.utility.Utility;

public class MasterBasicInfoFragment extends BaseFragment {

    private EditText etFullName;
    private EditText etEmail;
    private EditText etPhone;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_profile_master_info, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iniUI(view);
        // Runs after iniUI on the whole root view, so all three fields found there are covered.
        Utility.changeStatusOfAllEditTextInsideView((ViewGroup) view, false);
    }

    /**
     * The fields only receive hints here; no values are set in this class.
     */
    private void iniUI(View rootView) {
        etFullName = findEditTextInsideFLET(rootView, R.id.etFullName);
        setFLETHint(etFullName, getString(R.string.text_full_name));

        etEmail = findEditTextInsideFLET(rootView, R.id.etEmail);
        setFLETHint(etEmail, getString(R.string.email));

        etPhone = findEditTextInsideFLET(rootView, R.id.etPhone);
        setFLETHint(etPhone, getString(R.string.phone));
    }
}
