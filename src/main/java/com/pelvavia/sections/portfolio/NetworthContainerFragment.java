/*
 * Shows a three-tab portfolio screen (portfolio value, holdings, realized gains) in a ViewPager
 * with a tab strip, and adds Buy and Sell toolbar actions that forward to MainActivity menu
 * options. onCreate builds the child fragment list once, and onViewCreated then wires it into the
 * pager through initUI, so the list must exist before the view is set up. Outside code calls
 * setValuesUsingJson, which runs on the UI thread, refreshes the toolbar subtitle from the stored
 * as-of date, and turns the children's overlays on or off depending on whether a summary arrived.
 * Analytics screen views are sent on every resume.
 */
package com.pelvavia.sections.portfolio;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.adapter.ViewPagerAdapter;
import com.pelvavia.common.BaseFragment;
import com.pelvavia.model.Client;
import com.pelvavia.model.LoggedInUser;
import com.pelvavia.model.PortfolioSummary;
import com.pelvavia.sections.main.MainActivity;
import com.pelvavia.sections.portfolio.ui.myholding.presentation.MypositionUnrealizedFragment;
import com.pelvavia.sections.portfolio.ui.portfoliovalue.PortfolioValueFragment;
import com.pelvavia.sections.portfolio.ui.realized.RealizedSectorSummaryFragment;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.GsonUtils;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class NetworthContainerFragment extends BaseFragment {

    @Nullable
    private ViewPager mViewPager;

    private static final String json_response_key = "objPortSummaryInfo", json_date_key = "AsOfDate";
    @Nullable private TextView fiDismiss, btnRenew;
    @Nullable private ViewGroup renewNotificationView;
    /**
     * Created in onAttach and read by setTitle for the subtitle date.
     */
    @Nullable private SharedPreferenceManagerAsOfDate sharedPreferenceManagerAsOfDate;
    private LoggedInUser loggedInUser;
    private LinearLayout llViewContainer;
    private TextView txtTextSelection, btnAddPurchaseRecord;
    private Button btnAddBroker;

    /**
     * Order sets tab positions and must match the titles passed to the adapter in initUI: index 0
     * is Portfolio Value, 1 is My Holdings, 2 is Realized Gain.
     */
    private ArrayList<Fragment> fragments;

    /**
     * The three children are kept as fields so that setValuesUsingJson updates the same instances
     * the pager displays.
     */
    private PortfolioValueFragment sectorSummaryFragment;
    private RealizedSectorSummaryFragment realizedSectorSummaryFragment;
    private MypositionUnrealizedFragment mypositionFragment;



    /**
     * Shared by the add-purchase-record button and the base class reload control, but acts only on
     * the add-purchase-record id, asking MainActivity for option 2, the same option the Buy action
     * picks.
     */
    public View.OnClickListener onBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.btnAddPurchaseRecord) {
                ((MainActivity)getActivity()).menuOptionSelection(2);
            }
        }
    };

    private TabLayout mTab;
    private View view;

    /**
     * Passed to setMessageCacheManager through getSharedPreferenceKey in onActivityCreated.
     */
    public static final String key_networth_summary = "networth_summary";


    /**
     * Keeps the view and builds the UI; this relies on onCreate having already filled fragments.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        this.view = view;
        initUI(this.view);
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are not
        // called, so the Buy and Sell actions would not appear.
        setHasOptionsMenu(true);

        // Stored in the inherited field that onResume uses for screen reporting.
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        sectorSummaryFragment = PortfolioValueFragment.Companion.newInstance();
        mypositionFragment = MypositionUnrealizedFragment.newInstance(null, null);
        realizedSectorSummaryFragment = RealizedSectorSummaryFragment.newInstance();

        // Double-brace initialisation creates an anonymous ArrayList subclass; the insertion order
        // is the tab order.
        fragments = new ArrayList<Fragment>(){{
            add(sectorSummaryFragment);
            add(mypositionFragment);
            add(realizedSectorSummaryFragment);
        }};

    }

    /**
     * Puts the client under the "client" argument key so it survives the fragment being recreated.
     */
    public static NetworthContainerFragment newInstance(Client client){

        NetworthContainerFragment portfolioViewFragment = new NetworthContainerFragment();
        Bundle args = new Bundle();
        args.putParcelable("client", client);
        portfolioViewFragment.setArguments(args);

        return portfolioViewFragment;
    }

    public static NetworthContainerFragment newInstance(){
        return new NetworthContainerFragment();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_networth_container, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen counts as a new screen view in both
        // Firebase and the inherited Google Analytics tracker.
        firebaseAnalytics.setCurrentScreen(getActivity(), "Porfolio Value", "PortfolioTrackerFragment");

        tracker.setScreenName("Portfolio Value");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

    }

    private void showRenewNotification(){
        if(checkIfRenewNotificaionToBeShown()){
            renewNotificationView.setVisibility(View.VISIBLE);
        } else {
            renewNotificationView.setVisibility(View.GONE);
        }
    }

    // Shown when the subscription expires in less than a week
    private boolean checkIfRenewNotificaionToBeShown(){
        // Worked example: an expiry 3 days away gives diff 3, which is below 7, so the method
        // returns true; a diff of 7 or more returns false.
        boolean show = false;
        int diff = DateUtility.getDateDifferenceInDays(new Date(), new Date(loggedInUser.getExpiryDate()));
        if(diff < 7) show = true; else show = false;
        return show;
    }

    private void initUI(View view){
        // The base view setup runs first so that inherited views such as the reload control exist
        // before getMReloadData is used below.
        super.initView(view);
        mTab = (TabLayout)  view.findViewById(R.id.tab);
        mViewPager = (ViewPager)view.findViewById(R.id.viewPager);
        llViewContainer = (LinearLayout)view.findViewById(R.id.llViewContainer);
        llViewContainer.setVisibility(View.GONE);
        txtTextSelection = (TextView)view.findViewById(R.id.txtTextSelection);
        btnAddPurchaseRecord = (TextView)view.findViewById(R.id.btnAddPurchaseRecord);

        btnAddPurchaseRecord.setOnClickListener(onBtnClickListener);

        // Child fragment manager makes the pages owned by this fragment; the titles line up with
        // the fragments list order.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragments, new String[] {"Portfolio Value", "My Holdings", "Realized Gain"});
        mViewPager.setAdapter(viewPagerAdapter);
        // With three pages, a limit of 2 keeps every page alive, so setValuesUsingJson can update
        // children that are not on screen.
        mViewPager.setOffscreenPageLimit(2);
        // Tab labels come from the adapter's page titles.
        mTab.setupWithViewPager(mViewPager);

        getMReloadData().setOnClickListener(onBtnClickListener);

        showDataView();

    }

    /**
     * visibility false hides the whole container; true shows it and then signin_mode decides the
     * button. The selection text is only ever hidden here, never shown again.
     */
    private void setOverlayVisibility(Boolean visibility, boolean signin_mode){

        showDataView();

        if (visibility){

            llViewContainer.setVisibility(View.VISIBLE);
            if (signin_mode){
                btnAddPurchaseRecord.setVisibility(View.VISIBLE);
            } else {

                btnAddPurchaseRecord.setVisibility(View.GONE);
                txtTextSelection.setVisibility(View.GONE);

            }
        } else {

            llViewContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void onAttach(Context context) {
        // Created before super.onAttach, so it is ready before onCreate and any later setTitle
        // call.
        sharedPreferenceManagerAsOfDate  = new SharedPreferenceManagerAsOfDate(context);
        super.onAttach(context);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_buy_sell, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

	@Override
    public void onPrepareOptionsMenu(final Menu menu) {

        // Each action view is a custom TextView, and taps on an action view do not reach the
        // normal menu item callback, so each one is given a listener that forwards to
        // menuItemClickListener. Both listeners are reattached on every menu prepare.
        final MenuItem buyMenuItem = menu.findItem(R.id.action_buy);
        if (buyMenuItem != null) {

            final TextView action_buy_tv = (TextView) buyMenuItem.getActionView();
            action_buy_tv.setText(getText(R.string.text_buy));

            action_buy_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuItemClickListener.onMenuItemClick(buyMenuItem);
                }
            });

        }

        final MenuItem sellItem = menu.findItem(R.id.action_sell);
        if (sellItem != null) {

            final TextView action_sell_tv = (TextView) sellItem.getActionView();
            action_sell_tv.setText(getText(R.string.text_sell));

            action_sell_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuItemClickListener.onMenuItemClick(sellItem);
                }
            });
        }

        super.onPrepareOptionsMenu(menu);

    }

    /**
     * Buy maps to MainActivity option 2 and Sell to option 3; it returns true for every item,
     * including ids that match neither case.
     */
    private MenuItem.OnMenuItemClickListener menuItemClickListener = new MenuItem.OnMenuItemClickListener() {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()){

                case R.id.action_buy:

                    ((MainActivity)getActivity()).menuOptionSelection(2);
                    break;

                case R.id.action_sell:

                    ((MainActivity)getActivity()).menuOptionSelection(3);
                    break;
            }
            return true;
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registers this screen's cache key once the host activity exists.
        setMessageCacheManager(getSharedPreferenceKey());

    }

    /**
     * Posts its work to the UI thread, so it may be called from a background callback. A null
     * summary shows only the portfolio value child's overlay; a non-null one is parsed into
     * PortfolioSummary, the two child overlays are hidden and the portfolio value child shows its
     * data.
     */
    public void setValuesUsingJson(final JSONObject summaryResponce, final boolean isLocalValue) {
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                // The subtitle is refreshed whether or not a summary arrived.
                setTitle();
                if(summaryResponce!=null) {
                    PortfolioSummary portfolioSummary =  GsonUtils.fromJson(summaryResponce.toString(), PortfolioSummary.class);
                    sectorSummaryFragment.setOverlayVisibility(false);
                    mypositionFragment.setOverlayVisibility(false);
                    sectorSummaryFragment.showDataView();
                }else{
                    sectorSummaryFragment.setOverlayVisibility(true);
                }
            }
        });
    }


    /**
     * Sets the subtitle only while the fragment is visible and the stored date is neither null nor
     * empty. The server date string is parsed and reformatted, giving "As Of " followed by the
     * formatted date.
     */
    public void setTitle(){
        if(isVisible() && sharedPreferenceManagerAsOfDate.getPortfolioSummaryDate()!=null &&
                !sharedPreferenceManagerAsOfDate.getPortfolioSummaryDate().isEmpty()) {
            setToolbarSubTitle("As Of " + DateUtility.getAsOfDate(DateUtility.getDateFromServerString(
                    sharedPreferenceManagerAsOfDate.getPortfolioSummaryDate())));
        }
    }

    public void deleteLocalSavedData(final JSONObject summaryRequestJson, final JSONObject responseFromServer) {

    }


    private String getSharedPreferenceKey(){
        return key_networth_summary;
    }
}
