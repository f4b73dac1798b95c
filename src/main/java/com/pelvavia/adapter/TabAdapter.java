/*
 * Switches one container view between a fixed list of fragments as tabs are selected. The
 * constructor rebuilds the tab strip from the titles, and a tab's position indexes the fragment
 * list, so titles and fragments must line up by order. The constructor does not register this
 * object with the TabLayout, so selection events reach onTabSelected only after it is added as a
 * listener.
 */
package com.pelvavia.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class TabAdapter implements TabLayout.OnTabSelectedListener {
    TabLayout tabLayout;
    FragmentManager fragmentManager;
    int fragmentView;
    ArrayList<Fragment> fragments;

    public TabAdapter(TabLayout tabLayout, int fragmentView, FragmentManager fragmentManager, ArrayList<Fragment> fragmentList, String[] titles) {
        this.tabLayout = tabLayout;
        this.fragmentView = fragmentView;
        this.fragmentManager = fragmentManager;
        // Copied so later changes to the caller's list do not shift the tabs; setFragments, by
        // contrast, keeps the caller's list itself.
        this.fragments = new ArrayList<>(fragmentList);
        this.tabLayout.removeAllTabs();
        for (String title : titles) {
            this.tabLayout.addTab(this.tabLayout.newTab().setText(title));
        }
    }

    public void setCurrentItem(int pos) {
        tabLayout.getTabAt(pos).select();
        changeFragmentBasedOnTab(tabLayout.getTabAt(pos));
    }

    public void changeFragmentBasedOnTab(TabLayout.Tab tab) {
        Fragment fragment = fragments.get(tab.getPosition());
        // Each switch adds an unnamed back-stack entry, and executing pending transactions right
        // away leaves the new fragment attached when this returns.
        fragmentManager.beginTransaction().replace(fragmentView, fragment, fragment.getTag()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null).commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        changeFragmentBasedOnTab(tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    public void setFragments(ArrayList<Fragment> fragments) {
        this.fragments = fragments;
    }
}
