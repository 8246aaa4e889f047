package com.evlefen.beam.presentation.profile.presentation.view;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over the fragments added to it, in the order they were added.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    @NonNull
    private final FragmentManager fragmentManager;

    @NonNull
    private final List<Fragment> fragments = new ArrayList<>();

    public ViewPagerAdapter(@NonNull FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
    }

    public void addFragment(@NonNull Fragment fragment) {
        fragments.add(fragment);
        notifyDataSetChanged();
    }

    /**
     * Empties the pager, then removes its pages from the fragment manager, so a new adapter on the
     * same pager creates fresh pages instead of finding the old ones by their tags.
     */
    public void clear() {
        List<Fragment> oldFragments = new ArrayList<>(fragments);
        fragments.clear();
        // The pager detaches the pages it shows before they are removed below.
        notifyDataSetChanged();

        if (fragmentManager.isDestroyed()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        boolean hasPages = false;
        for (Fragment fragment : oldFragments) {
            if (fragment.getFragmentManager() == fragmentManager) {
                transaction.remove(fragment);
                hasPages = true;
            }
        }
        if (hasPages) {
            transaction.commitNowAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The manager may hand back a page it restored instead of the one added here; the list
        // keeps the page that is actually shown.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (position < fragments.size()) {
            fragments.set(position, fragment);
        }
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages no longer in the list are dropped by the pager.
        int position = fragments.indexOf(object);
        return position >= 0 ? position : POSITION_NONE;
    }
}
