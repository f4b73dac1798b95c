/*
 * Builds the app's navigation drawer content: an expandable menu of headers and their children
 * from NewMenuManager, an account row, sign-in and sign-up buttons and a search bar. Group and
 * child taps are forwarded to the host activity through OnMenuItemSelectedListener; the other
 * views start activities and then close the left drawer. previousPoisition records the single
 * group kept open: expanding another group collapses it, setMenuItemSelection points it at the
 * header owning a selected item, and opening the left drawer re-expands it. setUpDrawer must have
 * run before openCloseDrawerRight or the toolbar icon is used, since both read mDrawerLayout.
 */
package com.pelvavia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.pelvavia.R;
import com.pelvavia.activity.RegistrationInfoActivity;
import com.pelvavia.activity.SearchActivity;
import com.pelvavia.activity.SubscriptionActivity;
import com.pelvavia.adapter.CustomExpandableListAdapter;
import com.pelvavia.common.BaseFragment;
import com.pelvavia.helper.NewMenuManager;
import com.pelvavia.model.MenuItem;
import com.pelvavia.sections.login.LoginActivity;
import com.pelvavia.sections.menu.GridMenuActivity;
import com.pelvavia.sections.settings.AccountsActivity;
import com.pelvavia.utility.Utility;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class SideMenuFragment extends BaseFragment {

    private static long DRAWER_ANIMATION_DELAY = 200;
    /**
     * Assigned only in setUpDrawer and null until then.
     */
    public DrawerLayout mDrawerLayout;
    RelativeLayout rlSearchViewLayout;
    ExpandableListView expandableListView;
    /**
     * Child lists from NewMenuManager, passed to the adapter with headerList; setMenuItemSelection
     * scans every list whatever its key.
     */
    HashMap<Integer, List<MenuItem>> menuItemList;
    List<MenuItem> headerList;
    LinearLayout llUserNameAndType;
    LinearLayout llLoginBtnLayout;
    TextView txtClientName;
    TextView txtUserSubscriptionInitial;
    CustomExpandableListAdapter expandableListAdapter;
    OnMenuItemSelectedListener mCallBack;
    /**
     * Index of the header group last expanded or last clicked as a childless header; -1 means none
     * yet.
     */
    private int previousPoisition = -1;
    /**
     * Kept alongside the adapter's own copy set in setPortfolioManagementExpandable.
     */
    private boolean portfolioManagementExpandable = false;
    ImageView ivAppIcon;
    RelativeLayout rlTitleWrapper;
    View rlLoginWrapper;

    ActionBarDrawerToggle mDrawerToggle;

    Button btnSignIn;
    Button btnSignUp;

    /**
     * Shared by the account row and both login buttons; after the switch the left drawer is closed
     * for every tap, including an id matching no case.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.llUserNameAndType:
                    Intent intent = new Intent(getActivity(), AccountsActivity.class);
                    startActivity(intent);
                    break;

                case R.id.btnSignIn:
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(loginIntent);
                    break;

                case R.id.btnSignUp:
                    navigateToSignUpPage();
                    break;
            }

            closeLeftDrawer();
        }
    };

    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            intent.putExtra("SEARCH_TYPE", SearchActivity.SEARCH_COMPANY);
            startActivity(intent);
            closeLeftDrawer();
        }
    };

    /**
     * The right drawer is closed first, then the left drawer is toggled, so the toolbar icon never
     * leaves both drawers open.
     */
    private View.OnClickListener menuIconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT))
                mDrawerLayout.closeDrawer(Gravity.RIGHT);

            if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        }
    };


    public static SideMenuFragment newInstance(String param1, String param2) {
        SideMenuFragment fragment = new SideMenuFragment();
        return fragment;
    }

    public SideMenuFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * expandableListAdapter exists only after onCreateView has run setMenuItems, so calling this
     * earlier fails.
     */
    public void setPortfolioManagementExpandable(boolean b) {
        this.portfolioManagementExpandable = b;
        expandableListAdapter.setPortfolioExpandable(b);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collapsable_menu, container, false);
        setUpView(view);
        return view;
    }

    /**
     * rlLoginWrapper is looked up before the scroll listener that moves it is attached, and
     * expandableListView before setMenuItems, which sets its adapter and listeners.
     */
    private void setUpView(View view) {
        ivAppIcon = (ImageView) view.findViewById(R.id.ivAppIcon);
        rlTitleWrapper = (RelativeLayout) view.findViewById(R.id.rlTitleWrapper);
        rlLoginWrapper = view.findViewById(R.id.rlLoginWrapper);
        txtUserSubscriptionInitial = (TextView) view.findViewById(R.id.txtUserSubscriptionInitial);
        txtClientName = (TextView) view.findViewById(R.id.txtClientName);
        llUserNameAndType = (LinearLayout) view.findViewById(R.id.llUserNameAndType);
        llLoginBtnLayout = (LinearLayout) view.findViewById(R.id.llLoginBtnLayout);

        llUserNameAndType.setOnClickListener(clickListener);

        expandableListView = (ExpandableListView) view.findViewById(R.id.expandableListView);
        expandableListView.setDivider(ContextCompat.getDrawable(getContext(), R.drawable.divider_transparent));
        expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // canScrollVertically(-1) is false when the list is at its top: the login area
                // fades in and slides back to its place; otherwise it fades out and slides up by
                // its own height.
                if (!expandableListView.canScrollVertically(-1)) {
                    rlLoginWrapper.setVisibility(View.VISIBLE);
                    rlLoginWrapper.animate().alpha(1f).translationY(0).start();
                } else {
                    rlLoginWrapper.setVisibility(View.GONE);
                    rlLoginWrapper.animate().alpha(0f).translationY(-rlLoginWrapper.getHeight()).start();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // Must follow the lookup of expandableListView, which setMenuItems configures.
        setMenuItems(view);

        btnSignIn = (Button) view.findViewById(R.id.btnSignIn);
        btnSignUp = (Button) view.findViewById(R.id.btnSignUp);

        btnSignUp.setOnClickListener(clickListener);
        btnSignIn.setOnClickListener(clickListener);


    }


    private void navigateToSignUpPage() {
        Intent intent = new Intent(getActivity(), RegistrationInfoActivity.class);
        getActivity().startActivity(intent);
    }


    private void navigateToSubscriptionPage() {
        Intent intent = new Intent(getActivity(), SubscriptionActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * The current activity is finished, so back from the grid menu does not return to it.
     */
    private void goToGridMenu() {
        Intent intent = new Intent(getActivity(), GridMenuActivity.class);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    /**
     * notifyDataSetChanged must run on the UI thread; runOnUiThread runs it at once when already
     * there and posts it otherwise.
     */
    public void manageMenuBasedOnUser() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                expandableListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Creates the adapter from NewMenuManager's headers and children, then wires expand, collapse,
     * group-click and child-click handling on the list, plus the search bar.
     */
    private void setMenuItems(View view) {
        NewMenuManager menuManager = new NewMenuManager(view.getContext());
        headerList = menuManager.getHeaderList();
        menuItemList = menuManager.getMenuItemsHashMap();

        expandableListAdapter = new CustomExpandableListAdapter(view.getContext(), headerList, menuItemList);

        expandableListAdapter.setClickListenerButton(new CustomExpandableListAdapter.OnClickListenerButton() {
            @Override
            public void OnButtonClicked(MenuItem menuItem) {
            	if(menuItem.getType()==0){

                    String featureIdType = menuItem.getFeatureOfSubscriptionType();


                    if (featureIdType.equalsIgnoreCase("SHOW_BUTTONS")) {
                    }

                }

            }
        });

        // Runs before setAdapter, refreshing the adapter the list is about to receive.
        manageMenuBasedOnUser();

        expandableListView.setAdapter(expandableListAdapter);
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Accordion behaviour: with group 1 open, expanding group 3 collapses 1 and stores
                // 3. collapseGroup fires the collapse listener, which clears every header's
                // expandable flag, so group 3's flag is set only afterwards to survive that reset.
                if (previousPoisition != -1 && previousPoisition != groupPosition) {
                    expandableListView.collapseGroup(previousPoisition);
                }
                previousPoisition = groupPosition;

                MenuItem group = (MenuItem) expandableListAdapter.getGroup(groupPosition);
                group.setExpandable(true);
                expandableListAdapter.notifyDataSetChanged();
            }
        });

        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // Clears the expandable flag on every header, not only on the group that
                // collapsed.
                collapseAllMenu();
            }
        });

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Without a host callback the click is left to the list's default expand and
                // collapse handling.
                if (mCallBack == null)
                    return false;

                // A header with no children acts as a plain item: any other open group is
                // collapsed, type 1 headers go to the callback, and returning true consumes the
                // click so the list does not try to expand it. Headers with children return false
                // and expand normally.
                if (expandableListAdapter.getChildrenCount(groupPosition) == 0) {

                    if (previousPoisition != -1 && previousPoisition != groupPosition) {
                        expandableListView.collapseGroup(previousPoisition);
                    }
                    previousPoisition = groupPosition;
                    MenuItem group = (MenuItem) expandableListAdapter.getGroup(groupPosition);
                    if (group.getType() == 1)
                        mCallBack.onMenuItemClicked(group);
                    return true;
                } else {
                    return false;
                }
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (mCallBack == null)
                    return false;

                // The tapped child is forwarded, and returning false still lets the list apply its
                // default handling.
                MenuItem submenu = (MenuItem) expandableListAdapter.getChild(groupPosition, childPosition);
                mCallBack.onMenuItemClicked(submenu);
                return false;
            }
        });

        rlSearchViewLayout = (RelativeLayout) view.findViewById(R.id.rlSearchViewLayout);

        rlSearchViewLayout.setOnClickListener(searchClickListener);

    }

    /**
     * Walks the adapter's header list from getExpandableListTitle and marks each one not expanded.
     */
    private void collapseAllMenu() {
        List<MenuItem> menulist = expandableListAdapter.getExpandableListTitle();

        for (MenuItem menuItem : menulist) {
            menuItem.setExpandable(false);
        }
    }


    /**
     * Finds the child whose id matches and expands its header. Example: a child with id 12 and
     * header id 3, where the header with id 3 sits at index 2, expands group 2 and stores 2. The
     * inner break ends only that list's scan; later lists are still searched.
     */
    public void setMenuItemSelection(int id) {
        // Same adapter instance that setMenuItems attached to the list.
        CustomExpandableListAdapter adapter = ((CustomExpandableListAdapter) expandableListView.getExpandableListAdapter());
        adapter.selectMenuItem(id);
        Collection<List<MenuItem>> menuItemList = this.menuItemList.values();
        for (List<MenuItem> m : menuItemList) {
            for (int i = 0; i < m.size(); i++) {

                MenuItem menuItem = m.get(i);
                if (menuItem.getId() == id) {
                    int headerId = menuItem.getHeaderId();
                    for (int k = 0; k < headerList.size(); k++) {
                        MenuItem headerItem = headerList.get(k);
                        if (headerItem.getId() == headerId) {
                            // expandGroup fires onGroupExpand, which collapses any other open
                            // group before previousPoisition is overwritten here.
                            expandableListView.expandGroup(k);
                            previousPoisition = k;
                            break;
                        }
                    }
                    break;
                }

            }
        }
    }


    /**
     * Stores the drawer layout and attaches an ActionBarDrawerToggle that hides the keyboard on
     * open and close and restores the last expanded group when the left drawer finishes opening.
     */
    public void setUpDrawer(int fragmentId, final DrawerLayout drawerLayout, final Toolbar toolbar) {
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout,
                toolbar, R.string.open, R.string.close) {

            @Override
            public void onDrawerClosed(final View drawerView) {
                super.onDrawerClosed(drawerView);
                Utility.hideKeyboard(getActivity());
                if (drawerView != null) {
                    drawerLayout.invalidate();
                }
            }

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView) {
                // Only the left drawer, which holds this menu, restores the group that was open
                // when it last closed.
                if (drawerView.getId() == R.id.menuDrawerLeft) {
                    if (previousPoisition != -1)
                        expandableListView.expandGroup(previousPoisition);
                }
                Utility.hideKeyboard(getActivity());
                super.onDrawerOpened(drawerView);
            }
        };

        // Set the drawer toggle as the DrawerListener
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // The toolbar gets the same listener, so the right drawer is closed first whether or not
        // the toggle's drawer indicator is enabled.
        mDrawerToggle.setToolbarNavigationClickListener(menuIconClickListener);
        // A null toolbar is accepted; only the toggle then receives the listener.
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(menuIconClickListener);
        }
        // Matches the toggle's indicator to the drawer's current open or closed state.
        mDrawerToggle.syncState();
    }

    /**
     * Closes the left drawer if open, then toggles the right one, so the two are never open
     * together.
     */
    public void openCloseDrawerRight() {
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        }
        if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            mDrawerLayout.openDrawer(Gravity.RIGHT);

        }
    }

    /**
     * Skipped when the fragment is not added to an activity; any exception, such as a null
     * mDrawerLayout before setUpDrawer, is printed instead of thrown.
     */
    public void closeLeftDrawer() {
        try {
            if (isAdded()) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    public void closeRightDrawer() {
        // The null check lets this be called before setUpDrawer without failing.
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    /**
     * A host activity not implementing OnMenuItemSelectedListener fails with ClassCastException. A
     * context that is not an Activity leaves activity null; casting null succeeds, so mCallBack
     * stays null and the list's click listeners return false.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        try {
            mCallBack = (OnMenuItemSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Implemented by the host activity to receive clicks on menu items.
     */
    public interface OnMenuItemSelectedListener {
        /**
         * Receives the MenuItem taken from the adapter: a childless header of type 1, or any child
         * item.
         */
        void onMenuItemClicked(Object item);
    }
}
