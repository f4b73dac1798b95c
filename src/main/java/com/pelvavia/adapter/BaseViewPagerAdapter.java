/*
 * Abstract FragmentStatePagerAdapter base that only forwards the FragmentManager to its
 * superclass; subclasses provide the pages.
 */
package com.pelvavia.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public abstract class BaseViewPagerAdapter extends FragmentStatePagerAdapter {

    public BaseViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }


}
