/*
 * Builds the navigation drawer's menu: header items from MenuManager fill a RecyclerView, and the
 * row adapter is handed the host activity as the click listener captured in onAttach. A search row
 * opens SearchActivity for company search. The host must call setUpDrawer with its DrawerLayout
 * and Toolbar to hook up the drawer toggle and navigation icon. The close methods and icon handler
 * use that layout, and onAttach must run before onCreateView so mCallBack is set when the adapter
 * is built.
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
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.activity.SearchActivity;
import com.pelvavia.adapter.MenuItemsRecyclerAdapter;
import com.pelvavia.helper.MenuManager;
import com.pelvavia.model.MenuItem;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.DividerItemDecoration;

import java.util.LinkedList;

public class MenuFragment extends Fragment {
    /**
     * The host activity, captured in onAttach; it receives menu row clicks through the adapter.
     */
    OnMenuItemSelectedListener mCallBack;
    RecyclerView menuList;
    ActionBarDrawerToggle mDrawerToggle;

    public static MenuFragment newInstance() {
        return new MenuFragment();
    }

    public interface OnMenuItemSelectedListener {
        /**
         * Called with the clicked row's view and the item object it represents.
         */
        public void onMenuItemClicked(View menuView, Object object);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_menu_layout, container, false);
        setUpView(view);
        return view;
    }

    private void setUpView(View view) {
        setMenuItems(view);
    }

    private void setMenuItems(View view) {
        menuList = (RecyclerView) view.findViewById(R.id.rvMenuList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        menuList.setLayoutManager(mLayoutManager);
        menuList.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        LinkedList<MenuItem> menuItems = new MenuManager(getActivity()).getHeaderList();
        // mCallBack is passed here, so it must already be set by onAttach when the view is built.
        MenuItemsRecyclerAdapter mAdapter = new MenuItemsRecyclerAdapter(getActivity(), menuItems, mCallBack);
        menuList.setAdapter(mAdapter);

        rlSearchViewLayout = view.findViewById(R.id.rlSearchViewLayout);

        rlSearchViewLayout.setOnClickListener(searchClickListener);
    }

    /**
     * Only valid after onCreateView, because menuList and its adapter are created there.
     */
    public void setMenuItemSelection(int position) {
        ((MenuItemsRecyclerAdapter) menuList.getAdapter()).selectMenuItem(position);
    }

    public DrawerLayout mDrawerLayout;
    LinearLayout rlSearchViewLayout;
    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
            // Tells SearchActivity to run its company search.
            searchIntent.putExtra("SEARCH_TYPE", SearchActivity.SEARCH_COMPANY);
            startActivity(searchIntent);
        }
    };

    public void setUpDrawer(int fragmentId, final DrawerLayout drawerLayout,
                            Toolbar toolbar) {
        mDrawerLayout = drawerLayout;

        // Both drawer callbacks hide the soft keyboard, so input from the main screen does not
        // stay open over the drawer.
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout,
                toolbar, R.string.open,
                R.string.close) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                Utility.hideKeyboard(getActivity());
                if (view != null) {
                    // Forces the drawer layout to redraw after closing.
                    drawerLayout.invalidate();
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                Utility.hideKeyboard(getActivity());
                super.onDrawerOpened(drawerView);
            }
        };

        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // The same handler is installed on the toggle and on the toolbar, so the navigation icon
        // always toggles the left drawer instead of the default toggle behaviour.
        mDrawerToggle.setToolbarNavigationClickListener(menuIconClickListener);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(menuIconClickListener);
        }
        // Syncs the toggle's icon with whether the drawer is currently open.
        mDrawerToggle.syncState();
    }


    private View.OnClickListener menuIconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closes the right drawer if open, then flips the left drawer: closes it when open,
            // opens it otherwise.
            if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
            }
            if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        }
    };

    /**
     * Does nothing until setUpDrawer has supplied the layout.
     */
    public void closeLeftDrawer() {
        if (mDrawerLayout != null)
            mDrawerLayout.closeDrawer(Gravity.LEFT);
    }

    public void closeRightDrawer() {
        if (mDrawerLayout != null)
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = null;
        // A context that is not an Activity leaves activity null. Casting null succeeds, so
        // mCallBack then stays null.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        try {
            mCallBack = (OnMenuItemSelectedListener) activity;
        } catch (ClassCastException e) {
            // An activity that does not implement OnMenuItemSelectedListener makes attaching fail
            // immediately.
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }
}
