/*
 * Shows Buy and Sell tabs in a ViewPager backed by a PurchaseRecordFragment and a SalesFragment,
 * both created once in onCreate. newInstance(TransactionType) chooses the tab shown first; the
 * no-argument newInstance sets no arguments, which onCreate treats as BUY. initView links the
 * pager to the tabs, and on each page change it calls searchViewCollapsed on the fragment of the
 * page not selected.
 */
package com.pelvavia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelvavia.R;
import com.pelvavia.adapter.ViewPagerAdapter;
import com.pelvavia.common.BaseFragment;
import com.pelvavia.helper.TransactionType;
import com.pelvavia.sections.transactions.PurchaseRecordFragment;
import com.pelvavia.sections.transactions.SalesFragment;

import java.util.ArrayList;

public class TransactionsFragment extends BaseFragment {

    /**
     * Bundle key for the TransactionType that picks the starting tab.
     */
    private static final String ARG_PARAM1 = "param1";

    private TabLayout mTab;
    private ViewPager mViewPager;
    private ArrayList<Fragment> fragments;
    private PurchaseRecordFragment purchaseRecordFragment;
    private SalesFragment salesFragment;
    private TransactionType transactionType;

    public static TransactionsFragment newInstance(TransactionType transaction) {
        TransactionsFragment fragment = new TransactionsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, transaction);
        fragment.setArguments(args);
        return fragment;
    }
    public static TransactionsFragment newInstance() {
        TransactionsFragment fragment = new TransactionsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing arguments default to BUY, so the first tab is shown.
        if (getArguments() != null) {
            transactionType = (TransactionType) getArguments().getSerializable(ARG_PARAM1);
        } else {
            transactionType = TransactionType.BUY;
        }

        purchaseRecordFragment = PurchaseRecordFragment.newInstance();
        salesFragment = SalesFragment.newInstance();

        // The order is fixed: index 0 is purchases and index 1 is sales, which matches the "Buy"
        // and "Sell" titles and the page indices used below.
        fragments = new ArrayList<Fragment>() {
            {
                add(purchaseRecordFragment);
                add(salesFragment);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transactions, container, false);
        return view;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        showLoading();

        mTab = (TabLayout) view.findViewById(R.id.tab);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // The child fragment manager keeps the pages nested under this fragment.
        mViewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), fragments, new String[]{"Buy", "Sell"}));

         // Any type other than BUY opens the Sell page.
         if (transactionType == TransactionType.BUY) {
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setCurrentItem(1);
        }

        // Linked after the adapter and starting page are set, so the tabs show the chosen page.
        mTab.setupWithViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With two pages the unselected one is always the other, so selecting Buy
                // collapses the sales search view and selecting Sell collapses the purchase one.
                if(position == 0)
                    salesFragment.searchViewCollapsed();
                else purchaseRecordFragment.searchViewCollapsed();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Loading is shown and cleared within this call, since nothing here waits on data.
        showDataView();
    }
}
