/*
 * Placeholder screen shown in place of a report when the user is not a premium subscriber. It
 * reuses BaseFragment's error-loading state to show a not-subscribed message with a subscribe
 * label and icon. It then turns that state's reload control into a button that opens
 * SubscriptionActivity.
 */
package com.pelvavia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvavia.R;
import com.pelvavia.activity.SubscriptionActivity;
import com.pelvavia.common.BaseFragment;

public class UserNotSubscribedFragment extends BaseFragment {
    /**
     * Argument key under which newInstance stores the report name.
     */
    protected static final String KEY_TITLE_NAME = "TITLE_NAME";

    public static UserNotSubscribedFragment newInstance(String reportName) {

        Bundle bundle = new Bundle();
        UserNotSubscribedFragment reportFragment = new UserNotSubscribedFragment();
        bundle.putString(KEY_TITLE_NAME, reportName);
        IndepthTAReportFragment indepthTAReportFragment = new IndepthTAReportFragment();
        reportFragment.setArguments(bundle);

        return reportFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_not_subscribed, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            String reportName = getArguments().getString(KEY_TITLE_NAME);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The error state is shown once the layout exists, and its reload control is rewired right
        // after so tapping it opens the subscription screen instead of retrying a load.
        showErrorLoading(getString(R.string.not_subscribed_as_premium_msg), getString(R.string.text_subscribe), R.drawable.ic_subscribe);
        getMReloadData().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the subscription screen on top of the current activity, leaving this
                // fragment in place.
                Intent intent = new Intent(getActivity(), SubscriptionActivity.class);
                startActivity(intent);

            }
        });
    }
}
