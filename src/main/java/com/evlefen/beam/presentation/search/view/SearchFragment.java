/*
 * Search screen with two areas that take turns on screen: a browse area (beamsView, holding the
 * beams pager and a row of fake tabs) and a results area (usersView, holding the users pager). It
 * switches between them as the search field gains focus, changes text or is cleared. The presenter
 * is injected in onInitializeInjection, and onViewReady then reads the optional tag argument, sets
 * up the keyboard listener and both pagers, and only then runs a tag search, because that search
 * moves the users pager. A clear click goes to the presenter, which calls showClear back here.
 * Keyboard visibility shows or hides the host MainActivity's tab bar.
 */
package com.evlefen.beam.presentation.search.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.evlefen.beam.AbsActivity;
import com.evlefen.beam.AbsFragment;
import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.R;
import com.evlefen.beam.presentation.di.DaggerViewComponent;
import com.evlefen.beam.presentation.di.ViewModule;
import com.evlefen.beam.presentation.main.view.MainActivity;
import com.evlefen.beam.presentation.search.SearchContract;
import com.evlefen.beam.presentation.search.view.beamsTab.view.BeamsPagerAdapter;
import com.evlefen.beam.presentation.search.view.usersTab.view.UserPagerAdapter;
import com.evlefen.beam.util.Validator;
import com.evlefen.beam.util.view.NonSwipableViewPager;

import javax.inject.Inject;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

public class SearchFragment extends AbsFragment implements SearchContract.View {

    /**
     * Bundle key under which newInstance stores the search string; getArgs reads it back into tag.
     */
    private static final String SEARCH_STRING_KEY = "SEARCH_STRING_KEY";

    @Inject
    SearchContract.Presenter presenter;
    /**
     * Positions in the users pager and usersTabLayout: 1 is Beams and 0 is People. searchChange
     * also uses them to look up userPagerAdapter tabs.
     */
    private static int SEARCH_TAB_BEAMS = 1;
    private static int SEARCH_TAB_PEOPLES = 0;

    @BindView(R.id.vp_beams)
    NonSwipableViewPager beamsViewPager;
    @BindView(R.id.vp_users)
    NonSwipableViewPager usersViewPager;
    @BindView(R.id.tl_beams)
    TabLayout beamsTabLayout;
    @BindView(R.id.tl_users)
    TabLayout usersTabLayout;
    @BindView(R.id.tv_clear)
    ImageView clearTextView;
    @BindView(R.id.edt_search_string)
    EditText searchEditText;
    @BindView(R.id.rl_user_pager)
    View usersView;
    @BindView(R.id.tvFakeForYou)
    TextView fakeTabForYou;
    @BindView(R.id.rl_beams_pager)
    View beamsView;
    @BindView(R.id.tv_peoples_check)
    TextView peoplesTextView;
    @BindView(R.id.tv_beams_check)
    TextView beamsTextView;
    @BindView(R.id.fakeTab)
    LinearLayout fakeTab;

    /**
     * Created in initUsersPager and null before that, so searchChange returns early while it is
     * unset.
     */
    @Nullable
    private UserPagerAdapter userPagerAdapter;
    /**
     * Search string taken from the arguments or from searchBeamByTag; checkIfTagSet searches only
     * when Validator accepts it.
     */
    private String tag;
    /**
     * Non-null only while a keyboard listener is registered, so registering and unregistering stay
     * paired.
     */
    @Nullable
    private Unregistrar keyboardUnregistrar;

    /**
     * Putting the string into the arguments bundle lets it survive fragment recreation; getArgs
     * reads it in onViewReady.
     */
    public static SearchFragment newInstance(String searchString) {
        Bundle args = new Bundle();
        args.putString(SEARCH_STRING_KEY, searchString);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int onRequestLayout() {
        return R.layout.fragment_search;
    }

    /**
     * The component gets the application component plus a ViewModule built around this fragment,
     * then fills the injected presenter field.
     */
    @Override
    protected void onInitializeInjection() {
        BeamApplication app = BeamApplication.get(getContext());

        DaggerViewComponent.builder()
                .applicationComponent(app.getComponent())
                .viewModule(new ViewModule(this))
                .build().inject(this);
    }

    @Override
    protected void onViewReady() {
        // Order matters: tag must be read before checkIfTagSet, and both pagers must exist before
        // a tag search touches the users pager.
        getArgs();
        registerKeyboardEvent();
        initBeamsPager();
        initUsersPager();
        checkIfTagSet();
    }

    private void checkIfTagSet() {
        if (Validator.isStringValid(tag)) {
            searchBeamByTag(tag);
        }
    }

    /**
     * Leaves tag unchanged when there are no arguments or no key, as happens when
     * SearchRootTabFragment uses the plain constructor.
     */
    private void getArgs() {
        Bundle args = getArguments();
        if (args == null) return;
        if (args.containsKey(SEARCH_STRING_KEY))
            tag = args.getString(SEARCH_STRING_KEY);
    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter's view before the views are torn down, so a late presenter call
        // cannot reach this fragment.
        if (presenter != null)
            presenter.onStop();

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // onPause has usually unregistered already; calling again does no harm because
        // unregisterKeyboardEvent checks for null.
        unregisterKeyboardEvent();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers the listener that onPause dropped. registerKeyboardEvent unregisters first,
        // so the registrations from onViewReady and onResume never stack.
        registerKeyboardEvent();
        searchEditText.setFocusableInTouchMode(true);
    }

    @Override
    public void onPause() {
        unregisterKeyboardEvent();

        super.onPause();
    }

    @OnFocusChange(R.id.edt_search_string)
    void searchFocusChanged(boolean b) {
        // On gaining focus: show the clear button, grey the fake tabs, hide the browse area, and
        // show results only for valid text (INVISIBLE otherwise, which keeps its space). Then
        // enable the People/Beams checkers and select Beams. On losing focus, both checkers turn
        // grey and stop taking clicks.
        if (b) {
            searchEditText.setCursorVisible(true);
            clearTextView.setVisibility(View.VISIBLE);
            resetAllFakeTabChilds(fakeTab);
            beamsView.setVisibility(View.GONE);

            usersView.setVisibility(Validator.isStringValid(searchEditText.getText().toString()) ?
                    View.VISIBLE : View.INVISIBLE);
            setClickableCheckers(true);
            searchBeamsClick();
        } else {
            setClickableCheckers(false);
            resetVisibilitiesOfCheckers();
        }
    }

    @OnClick(R.id.tv_clear)
    void clearClick() {
        // The presenter answers by calling showClear, and only while its view is still attached.
        if (presenter != null)
            presenter.clearClick();
    }

    @OnClick(R.id.tv_beams_check)
    void searchBeamsClick() {
        // Highlights Beams, greys People and selects users tab 1.
        setVisibilityOfCheckers(false);
        selectSearchTab(SEARCH_TAB_BEAMS);
    }

    @OnClick(R.id.tv_peoples_check)
    void searchPeoplesClick() {
        setVisibilityOfCheckers(true);
        selectSearchTab(SEARCH_TAB_PEOPLES);
    }

    @OnClick(R.id.tvFakeForYou)
    void clickOnForYou(View view) {
        // Each fake tab clears the search first, then selects the real beams tab whose title
        // matches its text.
        resetSearchField();
        clickOnTabWhenClickingFakeTab(view);
    }

    @OnClick(R.id.tvFakeCauses)
    void clickOnCauses(View view) {
        resetSearchField();
        clickOnTabWhenClickingFakeTab(view);
    }

    @OnClick(R.id.tvFakeTrending)
    void clickOnTrending(View view) {
        resetSearchField();
        clickOnTabWhenClickingFakeTab(view);
    }

    /**
     * Shows the browse area, whitens only the clicked label and selects the first beams tab whose
     * title matches ignoring case, so "Trending" matches "TRENDING". If no title matches, the
     * beams pager stays on its current page.
     */
    private void clickOnTabWhenClickingFakeTab(View view) {
        beamsView.setVisibility(View.VISIBLE);
        usersView.setVisibility(View.GONE);
        TextView textView = (TextView) view;
        resetAllFakeTabChilds(fakeTab);
        textView.setTextColor(getContext().getResources().getColor(R.color.white));
        for (int i = 0; i < beamsTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = beamsTabLayout.getTabAt(i);
            if (tab.getText().toString().equalsIgnoreCase(textView.getText().toString())) {
                tab.select();
                return;
            }
        }
    }

    private void selectSearchTab(int position) {
        // Selecting the tab moves usersViewPager through the tab listener added in initUsersPager.
        TabLayout.Tab tab = usersTabLayout.getTabAt(position);
        tab.select();
    }

    private void registerKeyboardEvent() {
        // Unregistering first lets this method run repeatedly (onViewReady, then each onResume)
        // while keeping a single listener.
        unregisterKeyboardEvent();
        keyboardUnregistrar = KeyboardVisibilityEvent.registerEventListener(
                getActivity(),
                isOpen -> {
                    // Ignores keyboard events while getActivity() returns null.
                    if (getActivity() != null) {
                        hideMainTab(isOpen);
                    }
                });
    }

    /*open true, close false*/
    private void hideMainTab(boolean b) {
        // Passes the inverse of the flag, so an open keyboard hides the tabs. Hosts other than
        // MainActivity are left alone.
        final FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).changeTabsVisibility(!b);
        }
    }

    private void unregisterKeyboardEvent() {
        if (keyboardUnregistrar != null) {
            keyboardUnregistrar.unregister();
            keyboardUnregistrar = null;
        }
    }

    /**
     * Greys every direct TextView child; children that are not TextViews are skipped.
     */
    private void resetAllFakeTabChilds(@NonNull LinearLayout mainLayout) {
        int size = mainLayout.getChildCount();
        for (int i = 0; i < size; i++) {
            View v = mainLayout.getChildAt(i);
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(getContext().getResources().getColor(R.color.storm_gray));
            }
        }
    }

    /**
     * Changes only text colours: true highlights People, false highlights Beams.
     */
    private void setVisibilityOfCheckers(boolean b) {
        if (b) {
            peoplesTextView.setTextColor(getContext().getResources().getColor(R.color.white));
            beamsTextView.setTextColor(getContext().getResources().getColor(R.color.storm_gray));
        } else {
            peoplesTextView.setTextColor(getContext().getResources().getColor(R.color.storm_gray));
            beamsTextView.setTextColor(getContext().getResources().getColor(R.color.white));
        }
    }

    /**
     * Greys both checkers, so neither looks selected.
     */
    private void resetVisibilitiesOfCheckers() {
        peoplesTextView.setTextColor(getContext().getResources().getColor(R.color.storm_gray));
        beamsTextView.setTextColor(getContext().getResources().getColor(R.color.storm_gray));
    }

    private void setClickableCheckers(boolean clickable) {
        peoplesTextView.setClickable(clickable);
        beamsTextView.setClickable(clickable);
    }

    //function to search beams by the given tag
    public void searchBeamByTag(final String tag) {
        // The focus request can fire searchFocusChanged, which selects Beams. The text is set 200
        // ms later on the current thread's looper, and setting it triggers searchChange. The
        // delayed task skips its work if the view field or the tag is null by the time it runs.
        this.tag = tag;
        searchEditText.requestFocus();
        usersViewPager.setCurrentItem(SEARCH_TAB_BEAMS);
        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(() -> {
            if (searchEditText == null || tag == null) return;
            searchEditText.setText(tag);
        }, 200);
    }


    @OnTextChanged(R.id.edt_search_string)
    void searchChange(CharSequence text) {
        // Runs on every edit, including the empty text set by resetSearchField, where the results
        // area turns INVISIBLE. The query goes to each tab fragment the adapter returns, and null
        // tabs are skipped.
        clearTextView.setVisibility(View.VISIBLE);
        usersView.setVisibility(Validator.isStringValid(text.toString()) ?
                View.VISIBLE : View.INVISIBLE);
        beamsView.setVisibility(View.GONE);
        //update data in fragment
        if (userPagerAdapter == null) return;
        if (userPagerAdapter.getTab(SEARCH_TAB_PEOPLES) != null) {
            userPagerAdapter.getTab(SEARCH_TAB_PEOPLES).getItems(text.toString());
        }
        if (userPagerAdapter.getTab(SEARCH_TAB_BEAMS) != null) {
            userPagerAdapter.getTab(SEARCH_TAB_BEAMS).getItems(text.toString());
        }
    }

    @Override
    public void showClear() {
        // Resets the field, then acts as a tap on "For You", whitening that label and selecting
        // its matching beams tab.
        resetSearchField();
        clickOnForYou(fakeTabForYou);
    }

    private void initBeamsPager() {
        // The pager and tab bar are linked both ways: the page listener moves the tab, and the tab
        // listener moves the page. setupWithViewPager takes the titles from the adapter. An
        // offscreen limit of 2 keeps up to two pages on each side alive. A zero indicator height
        // hides the underline, and tab text is gray when idle and white when selected.
        BeamsPagerAdapter adapter = new BeamsPagerAdapter(getChildFragmentManager());
        beamsViewPager.setAdapter(adapter);
        beamsViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(beamsTabLayout));
        beamsTabLayout.setupWithViewPager(beamsViewPager);
        beamsViewPager.setOffscreenPageLimit(2);
        beamsTabLayout.setSelectedTabIndicatorHeight(0);

        beamsTabLayout.setTabTextColors(
                ContextCompat.getColor(getContext(), R.color.gray),
                ContextCompat.getColor(getContext(), R.color.white));

        beamsTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                beamsViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void initUsersPager() {
        // Same two-way link as the beams pager, but with the default offscreen limit. The adapter
        // is kept in a field so searchChange can reach its tabs.
        userPagerAdapter = new UserPagerAdapter(getChildFragmentManager());
        usersViewPager.setAdapter(userPagerAdapter);
        usersViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(usersTabLayout));
        usersTabLayout.setupWithViewPager(usersViewPager);
        usersTabLayout.setSelectedTabIndicatorHeight(0);

        usersTabLayout.setTabTextColors(
                ContextCompat.getColor(getContext(), R.color.gray),
                ContextCompat.getColor(getContext(), R.color.white));

        usersTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                usersViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void resetSearchField() {
        ((AbsActivity) getActivity()).hideSoftKeyboard((AbsActivity) getActivity(), searchEditText);
        // Setting empty text fires searchChange, which shows the clear button, makes usersView
        // INVISIBLE and hides beamsView. The lines below must come after it to undo that.
        // clearFocus also fires searchFocusChanged(false).
        searchEditText.setText("");
        searchEditText.setCursorVisible(false);
        searchEditText.clearFocus();
        clearTextView.setVisibility(View.GONE);
        resetVisibilitiesOfCheckers();
        beamsView.setVisibility(View.VISIBLE);
        usersView.setVisibility(View.GONE);
    }

}
