package com.pelvavia.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Pages are the given fragments, titled by the given titles in the same order. The list is kept
 * (not copied): getFragmentArrayList gives it back for editing, and setFragments redraws the
 * pages from it.
 */
public class ViewPagerAdapter extends BaseViewPagerAdapter {

    private List<Fragment> fragments;
    private final String[] titles;

    public ViewPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, String[] titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    public ViewPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, String title, String... moreTitles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = new String[moreTitles.length + 1];
        this.titles[0] = title;
        System.arraycopy(moreTitles, 0, this.titles, 1, moreTitles.length);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.length ? titles[position] : null;
    }

    /**
     * Pages are looked up again after setFragments, so replaced fragments are shown.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    public List<Fragment> getFragmentArrayList() {
        return fragments;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }
}
