/*
 * Drives a step-by-step registration flow by swapping page fragments for positions 0 to 3 into
 * fragmentContainer, with a three-dot indicator above them. Pages report progress through
 * changeFragment, which keeps the latest non-null UserInfoRegister and CaptchaResponse. It then
 * builds the next page afresh from them and from the plan list read from the launching intent.
 * Indicator taps may only step backward while the current position is below 3. A reload tap
 * fetches subscription details into shared preferences.
 */
package com.pelvavia.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.pelvavia.R;
import com.pelvavia.adapter.ViewPagerAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.fragment.RegistrationFirstPageFragment;
import com.pelvavia.fragment.RegistrationFourthPageFragment;
import com.pelvavia.fragment.RegistrationSecondPageFragment;
import com.pelvavia.fragment.RegistrationThirdPageFragment;
import com.pelvavia.interfaces.ChangeFragmentListener;
import com.pelvavia.model.CaptchaResponse;
import com.pelvavia.model.SubscriptionPlan;
import com.pelvavia.model.UserInfoRegister;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceSubscriptionAmountDetail;
import com.pelvavia.utility.Utility;
import com.lorveto.navigationindicatorview.IndicatorView;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class CreateNewAccountActivity extends BaseActivity implements ChangeFragmentListener {

    ViewPager viewPagerRegistration;
    IndicatorView indicatorView;
    ViewPagerAdapter viewPagerAdapter;
    FrameLayout fragmentContainer;
    public List<String> list;
    /**
     * onCreate reads this key with getParcelableArrayListExtra. If the caller leaves it out, the
     * second page is built with a null list.
     */
    public static final String SUBSCRIPTION_LIST_KEY = "SUBSCRIPTION_LIST_KEY";
    private List<SubscriptionPlan> subscriptionPlanList;
    /**
     * The latest captcha reply passed to changeFragment; it is handed only to the second page.
     */
    CaptchaResponse captchaResponseReceived;
    boolean scrollEnabled = true;
    /**
     * changeFragment overwrites this only with non-null values, so data from an earlier page
     * survives later calls that pass null.
     */
    UserInfoRegister userInfoRegister = null;
    /**
     * Backward taps work only while the selected position is below 3. For example, from position 2
     * a tap on 0 goes back, but once position 3 is reached, backward taps only show a message.
     */
    private final int backwardDisabledPosition = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_account);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setToolbarTitle(toolbar, getString(R.string.create_account), true);
        // Read before initiateViews so the list is in place before any second-page fragment is
        // built.
        subscriptionPlanList = getIntent().getParcelableArrayListExtra(SUBSCRIPTION_LIST_KEY);
        initiateViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initiateViews() {
        initView();
        indicatorView = findViewById(R.id.indicatorView);
        // Three entries give dots for positions 0 to 2. Position 3 has no dot, and changeFragment
        // hides the indicator there.
        list = new LinkedList<>();
        list.add("1");
        list.add("2");
        list.add("3");
        indicatorView.setIndicatorList(list);
        indicatorView.setSelectionPosition(0);
        indicatorView.setIndicatorClickedListener(new IndicatorView.IndicatorClickedListener() {
            @Override
            public void indicatorClicked(int position) {
                // Worked cases: selected 1 and tap 2 gives the complete-first message; selected 2
                // and tap 1 goes back; the last branch is reached only when stepping backward from
                // position 3 or above.
                if (position == indicatorView.getSelectedPosition()) {
                    return;
                } else if (position < indicatorView.getSelectedPosition() && indicatorView.getSelectedPosition() < backwardDisabledPosition) {
                    changeFragmentBasedOnPosition(position);
                } else if (position > indicatorView.getSelectedPosition()) {
                    Utility.showSnackBar(mLayoutDataView, getString(R.string.msg_complete_process_proceed));
                } else {
                    Utility.showSnackBar(mLayoutDataView, getString(R.string.msg_cannot_proceed_backward));
                }
            }
        });
        fragmentContainer = findViewById(R.id.fragmentContainer);
        changeFragmentBasedOnPosition(0);

        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchSubcriptionPlan();
            }
        });

        showDataView();
        // Clears any plan selection saved by an earlier run, so each new flow starts with nothing
        // selected.
        SharedPreferenceSubscriptionAmountDetail sharedPreferenceSubscriptionAmountDetail = new SharedPreferenceSubscriptionAmountDetail(getApplicationContext());
        sharedPreferenceSubscriptionAmountDetail.clearSelectedSubscriptionPlan();
    }

    /**
     * Reached only from the reload control. A responseCode of 1 with a "data" object stores that
     * object's JSON text and shows the data view. A missing "data" or any other code is routed to
     * onError, which shows the message with a retry.
     */
    private void fetchSubcriptionPlan() {
        try {
            JSONObject requestData = new JSONObject();
            requestData.put("SubscriptionPlanID", 2);
            api.post(Urls.SUBSCRIPTION_PLAN, null, requestData, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) throws Exception {
                    if (jsonObject.getInt("responseCode") == 1) {
                        if (jsonObject.has("data")) {
                            SharedPreferenceSubscriptionAmountDetail sharedPreference = new SharedPreferenceSubscriptionAmountDetail(CreateNewAccountActivity.this);
                            sharedPreference.setSubscriptionDetail(jsonObject.getJSONObject("data").toString());
                            showDataView();
                        } else {
                            onError(getString(R.string.text_internal_error));
                        }
                    } else {
                        onError(getString(R.string.msg_error_contacting_server));
                    }
                }

                @Override
                public void onError(String message) {
                    showErrorLoading(message, getString(R.string.try_again), R.drawable.ic_network_error);
                }
            });
        } catch (Exception ex) {
            // Exceptions thrown while building or sending the request show the internal-error view
            // with its own icon.
            ex.printStackTrace();
            showErrorLoading(getString(R.string.text_internal_error), getString(R.string.try_again), R.drawable.ic_internal_error);
        }
    }

    /**
     * Inserts a fresh page fragment at the given index of the adapter's list, then hands the list
     * back. An index outside 0 to 3 adds nothing, but setFragments still runs.
     */
    private void addFragementsInViewPager(int position) {
        List<Fragment> fragmentList = viewPagerAdapter.getFragmentArrayList();
        switch (position) {
            case 0:
                fragmentList.add(position, RegistrationFirstPageFragment.newInstance(position, userInfoRegister));
                break;
            case 1:
                fragmentList.add(position, RegistrationSecondPageFragment.newInstance(position, userInfoRegister, subscriptionPlanList, captchaResponseReceived));
                break;
            case 2:
                fragmentList.add(position, RegistrationThirdPageFragment.newInstance(position, userInfoRegister));
                break;
            case 3:
                fragmentList.add(position, RegistrationFourthPageFragment.newInstance(position, userInfoRegister));
                break;
        }
        viewPagerAdapter.setFragments(fragmentList);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void changeFragment(final int position, final UserInfoRegister userInfoRegister, final CaptchaResponse captchaResponse) {

        // Posting to the UI thread means the fragment transaction and view changes happen on the
        // main thread, whatever thread the page calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (userInfoRegister != null) {
                    CreateNewAccountActivity.this.userInfoRegister = userInfoRegister;
                }
                if (captchaResponse != null) {
                    CreateNewAccountActivity.this.captchaResponseReceived = captchaResponse;
                }
                // Position 3 has no indicator dot, so the indicator is hidden there and shown
                // again for any other position.
                if (position == 3) {
                    indicatorView.setVisibility(View.GONE);
                } else {
                    indicatorView.setVisibility(View.VISIBLE);
                }
                changeFragmentBasedOnPosition(position);
            }
        });
    }

    /**
     * Moves the dot first, then replaces the container with a new fragment tagged by its position,
     * for example "2". A returning page is rebuilt from the stored fields, not restored from its
     * earlier instance.
     */
    private void changeFragmentBasedOnPosition(int position) {
        indicatorView.setSelectionPosition(position);
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .replace(R.id.fragmentContainer, getFragmentBasedOnPosition(position), String.valueOf(position))
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                .commit();
    }

    /**
     * Any position outside 1 to 3 falls through to the first page; for example, position 7 builds
     * page 0.
     */
    private Fragment getFragmentBasedOnPosition(int position) {
        switch (position) {
            case 0:
            default:
                return RegistrationFirstPageFragment.newInstance(position, userInfoRegister);
            case 1:
                return RegistrationSecondPageFragment.newInstance(position, userInfoRegister, subscriptionPlanList, captchaResponseReceived);
            case 2:
                return RegistrationThirdPageFragment.newInstance(position, userInfoRegister);
            case 3:
                return RegistrationFourthPageFragment.newInstance(position, userInfoRegister);
        }
    }

    /**
     * On selection, when scrollEnabled, everything from the selected index onward is cut from the
     * adapter's list and that page is rebuilt. For example, with four pages, selecting 1 removes
     * items 1 to 3 and then adds a fresh second page, which leaves two.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Scroll callbacks for the page already current return early, so only scrolls toward
            // another page are logged.
            if (viewPagerRegistration.getCurrentItem() == position) {
                return;
            }
            Log.i("position", "" + position);
        }

        @Override
        public void onPageSelected(int position) {
            Log.i("page selected", "" + position);
            indicatorView.setSelectionPosition(position);
            if (scrollEnabled) {
                List<Fragment> fragmentList = viewPagerAdapter.getFragmentArrayList();
                fragmentList.subList(position, fragmentList.size()).clear();
                addFragementsInViewPager(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

}
