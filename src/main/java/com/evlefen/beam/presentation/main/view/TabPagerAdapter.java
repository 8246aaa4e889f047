/*
 * Supplies the main pager's pages and routes a tag search into a tab's container. getItem builds a
 * new root fragment for each of five fixed positions, with an empty DummyFragment for create.
 * FragmentPagerAdapter keeps each fragment after it is first created, so getItem is called again
 * only if the fragment is gone. getCount returns whatever count the activity passed in.
 * loadSearchBeamWithTag reuses a SearchFragment found by its class-name tag, or replaces the
 * chosen container's content with a new one.
 */
package com.evlefen.beam.presentation.main.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.evlefen.beam.AbsFragment;
import com.evlefen.beam.R;
import com.evlefen.beam.presentation.feed.view.FirstTabRootFragment;
import com.evlefen.beam.presentation.profile.presentation.view.SecondRootTabFragment;
import com.evlefen.beam.presentation.search.view.SearchFragment;
import com.evlefen.beam.presentation.search.view.SearchRootTabFragment;
import com.evlefen.beam.presentation.slideShow.view.SlideShowRootFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = TabPagerAdapter.class.getCanonicalName();

    @NonNull
    private FragmentManager fragmentManager;

    /**
     * Should not exceed 5: positions past SEARCH_POSITION match no case in getItem, which then
     * returns null.
     */
    private int tabCount;

    @NonNull
    private final Context context;

    /**
     * These positions must match the order in which MainActivity adds its tabs; changing one means
     * changing that order too.
     */
    static final int FEED_POSITION        = 0;
    static final int PROFILE_POSITION     = 1;
    static final int CREATE_POSITION      = 2;
    static final int SLIDE_SHOW_POSITION  = 3;
    static final int SEARCH_POSITION      = 4;

    public TabPagerAdapter(@NonNull FragmentManager fragmentManager,
                    int tabCount,
                    @NonNull Context context) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.tabCount = tabCount;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for positions outside 0 to 4, since no case matches.
        AbsFragment fragment = null;

        switch (position) {
            case FEED_POSITION:
            fragment = new FirstTabRootFragment();
            break;

            case PROFILE_POSITION:
            fragment = new SecondRootTabFragment();
            break;

            case CREATE_POSITION:
                fragment = new DummyFragment();
                break;

            case SLIDE_SHOW_POSITION:
                fragment = new SlideShowRootFragment();
                break;

            case SEARCH_POSITION: {
                fragment = new SearchRootTabFragment();
            }
            break;

        }

        return fragment;
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    /**
     * Example: with position 4, the container is root_container_search_tab. If a SearchFragment is
     * already tagged in the activity's fragment manager, it simply searches the new tag; otherwise
     * a new SearchFragment built with the tag replaces that container's content.
     */
    public void loadSearchBeamWithTag(@NonNull String tagText,
                                      int tabPosition) {
        int containerId = getContainer(tabPosition);
        Fragment fragment = findFragment(SearchFragment.class.getSimpleName());
        if(fragment != null && fragment instanceof SearchFragment) {
            ((SearchFragment) fragment).searchBeamByTag(tagText);
        } else {
            replaceFragment(SearchFragment.newInstance(tagText), containerId);
        }
    }

    private Fragment findFragment(String fragmentTag) {
        // Casts the context to AppCompatActivity, so the adapter must be built with an activity
        // context.
        return ((AppCompatActivity)context).getSupportFragmentManager().findFragmentByTag(fragmentTag);
    }

    /**
     * Tags the fragment with its simple class name, which is the tag findFragment looks for, so
     * the next search reuses it. Failures, such as committing after state is saved, are logged and
     * dropped.
     */
    private void replaceFragment(Fragment fragment,
                                 int container) {
        try {
            ((AppCompatActivity)context).getSupportFragmentManager();
            FragmentTransaction transaction = ((AppCompatActivity)context)
                    .getSupportFragmentManager()
                    .beginTransaction();

            transaction.replace(container, fragment, fragment.getClass().getSimpleName());
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        } catch (Exception e) {
            Log.e(TAG, "Failed to load Fragment : " + e.getMessage());
        }
    }

    /**
     * Maps a tab position to the container view id used for replacement; feed and create both map
     * to root_container, and an unknown position yields 0.
     */
    private int getContainer(int position) {
        int containerId = 0;
        switch (position) {
            case FEED_POSITION:
                containerId = R.id.root_container;
                break;
            case PROFILE_POSITION:
                containerId = R.id.root_container_second_tab;
                break;
            case SEARCH_POSITION:
                containerId = R.id.root_container_search_tab;
                break;
            case CREATE_POSITION:
                containerId = R.id.root_container;
                break;
            case SLIDE_SHOW_POSITION:
                containerId = R.id.root_slide_show_container;
                break;
        }
        return containerId;
    }
}
