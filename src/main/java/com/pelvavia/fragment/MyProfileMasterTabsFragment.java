/*
 * Shows the master profile as tabs in a ViewPager: an account tab and a subscription tab. For an
 * expired user the account tab is left out, and its title is dropped from the same position so the
 * titles still match the pages. Activity results are passed on to the child fragments. The account
 * tab's renew button switches the view to the tab at index 1.
 */
package com.pelvavia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelvavia.R;
import com.pelvavia.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyProfileMasterTabsFragment extends BaseFragment implements MasterAccountFragment.RenewButtonClickLister {


    private TabLayout tlMasterProfile;
    private ViewPager vpMasterProfile;

    public MyProfileMasterTabsFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_profile_master_tabs, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initUI(view);
    }

    private void initUI(View view) {
        tlMasterProfile = view.findViewById(R.id.tlMasterProfile);
        vpMasterProfile = view.findViewById(R.id.vpMasterProfile);
        // An anonymous ArrayList subclass with an instance initializer. It holds two fragments, or
        // only the subscription one when the logged-in user has expired.
        List<Fragment> fragmentList = new ArrayList<Fragment>() {{
            if (!application.getLoggedInUser().isExpired())
                add(new MasterAccountFragment());
            add(new MasterSubscriptionFragment());
        }};
        String[] titleArray = getResources().getStringArray(R.array.master_profile_tab);

        if(application.getLoggedInUser().isExpired()){
            List<String> master = new ArrayList<String>(Arrays.asList(titleArray));
            // Dropping the title at index 0 matches leaving out the account fragment. For example,
            // two titles become one, and that one lines up with the single subscription page.
            master.remove(0);
            titleArray = master.toArray(new String[master.size()]);

        }
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragmentList, titleArray);
        vpMasterProfile.setAdapter(viewPagerAdapter);

        tlMasterProfile.setupWithViewPager(vpMasterProfile);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results delivered to this fragment are forwarded to each fragment held by the child
        // manager, so the tab pages receive them too.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null)
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
    }

    @Override
    public void onRenewButtonClicked(View view) {
        if (view.getId() == R.id.btn_renew) {
            // Index 1 is the subscription tab only when the account tab is present. With a single
            // tab, getTabAt(1) returns null, which the check below handles.
            TabLayout.Tab tab = tlMasterProfile.getTabAt(1);
            if (tab != null)
                tab.select();
        }
    }
}
