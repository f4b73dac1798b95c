/*
 * Runs a sign-up flow whose pages are shown one at a time in a fragment container, with a step
 * indicator above them. Indicator clicks only move backward, and only while the selected step is
 * below backwardDisabledPosition. Any other indicator click shows a snackbar message instead of
 * navigating. Pages report progress through changeFragment, which keeps the latest non-null
 * UserInfoRegister and passes it into the factories of the first and second pages. A separate
 * ViewPager listener trims the adapter's page list at the selected position and re-adds that page.
 */
package com.pelvavia.sections.signup;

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
import com.pelvavia.interfaces.ChangeFragmentListener;
import com.pelvavia.sections.signup.domain.model.UserInfoRegister;
import com.pelvavia.sections.signup.ui.RegistrationFirstPageFragment;
import com.pelvavia.sections.signup.ui.RegistrationFourthPageFragment;
import com.pelvavia.sections.signup.ui.RegistrationSecondPageFragment;
import com.pelvavia.utility.Utility;
import com.lorveto.navigationindicatorview.IndicatorView;

import java.util.LinkedList;
import java.util.List;

public class CreateNewAccountActivity extends Hilt_CreateNewAccountActivity implements ChangeFragmentListener {
    /**
     * A backward indicator click is honoured only while the selected step is below this value. For
     * example, with step 1 selected, clicking step 0 goes back because 1 < 3.
     */
    private final int backwardDisabledPosition = 3;
    FrameLayout fragmentContainer;
    IndicatorView indicatorView;
    ViewPager viewPagerRegistration;
    ViewPagerAdapter viewPagerAdapter;
    /**
     * Gates the page-list rebuild in onPageSelected. While it is true, selecting a page trims and
     * re-adds pages.
     */
    boolean scrollEnabled = true;
    /**
     * Holds the most recent non-null data reported through changeFragment. It stays null until a
     * page reports, so the first page shown from initiateViews gets null.
     */
    UserInfoRegister userInfoRegister = null;

    public static final String SUBSCRIPTION_LIST_KEY = "SUBSCRIPTION_LIST_KEY";

    /**
     * Supplies one label per indicator entry. The two entries give the indicator positions 0 and
     * 1.
     */
    public List<String> list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setToolbarTitle and initiateViews look up views by id.
        // Without it those lookups find nothing.
        setContentView(R.layout.activity_create_new_account);
        setToolbarTitle((Toolbar) findViewById(R.id.toolbar), getString(R.string.create_account), true);
        initiateViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void initiateViews() {

        initView();
        indicatorView = (IndicatorView) findViewById(R.id.indicatorView);
        list = new LinkedList<>();
        list.add("1");
        list.add("2");
        indicatorView.setIndicatorList(list);
        indicatorView.setSelectionPosition(0);
        indicatorView.setIndicatorClickedListener(new IndicatorView.IndicatorClickedListener() {
            @Override
            public void indicatorClicked(int position) {
                // Clicking the step that is already selected does nothing.
                if (position == indicatorView.getSelectedPosition())
                    return;
                if(position<indicatorView.getSelectedPosition() && indicatorView.getSelectedPosition()< backwardDisabledPosition){
                    changeFragmentBasedOnPosition(position);
                } else if(position > indicatorView.getSelectedPosition()){
                    // Forward clicks never navigate. A page must advance the flow itself by
                    // calling changeFragment.
                    Utility.showSnackBar(mLayoutDataView, getString(R.string.msg_complete_process_proceed));
                } else {
                    Utility.showSnackBar(mLayoutDataView, getString(R.string.msg_cannot_proceed_backward));
                }
            }
        });
        fragmentContainer = (FrameLayout) findViewById(R.id.fragmentContainer);
        // Shows the first page and marks indicator position 0 before the data view is revealed.
        changeFragmentBasedOnPosition(0);
        showDataView();
    }


    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Logs only when the reported position differs from the ViewPager's current item.
            if (viewPagerRegistration.getCurrentItem() == position) {
                return;
            }
            Log.i("position", "" + position);

        }

        @Override
        public void onPageSelected(int position) {

            Log.i("page selected", position + "");
            indicatorView.setSelectionPosition(position);
            if (scrollEnabled) {
                // Drop the pages from the selected one onward and rebuild them
                List<Fragment> fragmentArrayList = viewPagerAdapter.getFragmentArrayList();
                // Worked example: with three pages and position 1, subList(1, 3).clear() leaves
                // one page. addFragementsInViewPager(1) then inserts a fresh second page at index
                // 1, so the list ends with two pages.
                fragmentArrayList.subList(position, fragmentArrayList.size()).clear();
                addFragementsInViewPager(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Inserts a new page for the given position at that same index. The position must not exceed
     * the list size, or List.add throws IndexOutOfBoundsException. Positions outside 0–2 add
     * nothing, but setFragments is still called with the list.
     */
    private void addFragementsInViewPager(int position) {
        List<Fragment> fragmentArrayList = viewPagerAdapter.getFragmentArrayList();
        switch (position) {
            case 0:
                fragmentArrayList.add(position, RegistrationFirstPageFragment.newInstance(position, userInfoRegister));
                break;
            case 1:
                fragmentArrayList.add(position, RegistrationSecondPageFragment.Companion.newInstance(position, userInfoRegister));
                break;
            case 2:
                fragmentArrayList.add(position, RegistrationFourthPageFragment.newInstance(position));
                break;
        }
        viewPagerAdapter.setFragments(fragmentArrayList);

    }

    @Override
    public void changeFragment(final int position, final UserInfoRegister userInfoRegister) {
        // Callers may be off the main thread. Fragment transactions and view visibility changes
        // must run on the UI thread, so the work is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null argument keeps the data stored earlier rather than clearing it.
                if (userInfoRegister != null) {
                    CreateNewAccountActivity.this.userInfoRegister = userInfoRegister;
                }
                // Step 2 hides the indicator, which has only two entries. Every other step shows
                // it again.
                if (position == 2)
                    indicatorView.setVisibility(View.GONE);
                else
                    indicatorView.setVisibility(View.VISIBLE);
                changeFragmentBasedOnPosition(position);
            }
        });
    }

    /**
     * Marks the indicator first, then replaces the container's content with a new fragment tagged
     * by the position string, e.g. "1". The transaction is not added to the back stack, so the
     * system back button does not return to earlier pages.
     */
    private void changeFragmentBasedOnPosition(int pos) {
        indicatorView.setSelectionPosition(pos);
        getSupportFragmentManager().beginTransaction().setCustomAnimations(
                android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .replace(R.id.fragmentContainer, getFragmentBasedOnPosition(pos), String.valueOf(pos))
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                .commit();
    }

    /**
     * Builds a new page instance on each call, so a revisited page starts fresh from the stored
     * userInfoRegister.
     */
    private Fragment getFragmentBasedOnPosition(int position) {
        switch (position) {
            // The default case falls through to case 0, so any position other than 1 or 2 yields
            // the first page.
            default:
            case 0:
                return RegistrationFirstPageFragment.newInstance(position, userInfoRegister);
            case 1:
                return RegistrationSecondPageFragment.Companion.newInstance(position, userInfoRegister);
            case 2:
                // The page for step 2 is built without the stored registration data.
                return RegistrationFourthPageFragment.newInstance(position);
        }
    }
}
