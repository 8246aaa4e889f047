/*
 * Runs a fragment screen that builds a slide show by dragging items from five tabbed source grids
 * (beams, slide shows, gifs, donated beams and the device's own content) onto a horizontal target
 * strip. Each source grid's adapter flags when one of its items is being dragged, and onDrag reads
 * those flags to pick the item and hand it to the target adapter. The target adapter reports back
 * through callbacks, which tell the source adapters which positions are in use. A running frame
 * total, kept in framesCounter by getFramesCount as items are added or removed, limits the slide
 * show and gates the next step. Lists and counts arrive from the presenter through the render
 * methods, and the init methods must run before the render calls, callbacks and tab-count updates
 * that use their adapters and tabs.
 */
package com.evlefen.beam.presentation.slideShow.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.evlefen.beam.AbsFragment;
import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.NewsFeed;
import com.evlefen.beam.api.api.model.SlideShow;
import com.evlefen.beam.presentation.search.view.usersTab.view.ContentAdapter;
import com.evlefen.beam.presentation.slideShow.SlideShowContract;
import com.evlefen.beam.services.datatransfer.DataTransferManager;
import com.evlefen.beam.services.datatransfer.model.ContentLeaf;
import com.evlefen.beam.util.PaginationBeamsListener;
import com.evlefen.beam.util.PaginationListener;
import com.evlefen.beam.util.dragAndDrop.CustomRecyclerViewUtils;
import com.evlefen.beam.util.reorder.SimpleItemTouchHelperCallback;
import com.evlefen.beam.util.view.ErrorMessageDialog;
import com.evlefen.beam.util.view.SpacesItemDecoration;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import javax.inject.Inject;

public abstract class SlideShowView extends AbsFragment implements SlideShowContract.View, View.OnDragListener {

    /**
     * Tab indexes, used both as positions in the TabLayout and as the source-type code passed to
     * the target adapter and to the source adapters' constructors.
     */
    public static final int TAB_BEAM = 0;
    public static final int TAB_SLIDESHOW = 1;
    public static final int TAB_GIF = 2;
    public static final int TAB_DONATE = 3;
    public static final int TAB_MY_BEAM = 4;

    /**
     * Number of tabs setTabViews creates; it matches the five TAB_ constants 0 through 4.
     */
    public static final int FRAGMENT_COUNT = 5;


    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.rcv_beams)
    RecyclerView beamsRecyclerView;
    @BindView(R.id.rcv_gif)
    RecyclerView gifsRecyclerView;

    @Nullable
    protected BeamsListAdapter beamsListAdapter;

    @Nullable
    protected SlideShowAdapter slideShowAdapter;

    @Nullable
    protected GifsListAdapter gifsListAdapter;

    @Nullable
    protected BeamsListAdapter donatedBeamsAdapter;

    @NonNull
    protected DragTargetAdapter dragTargetAdapter;

    @Nullable
    protected ContentAdapter contentAdapter;

    /**
     * Last vertical contact position reported by a BeamsDragListener; each new listener starts
     * from this value and writes updates back through its lambda.
     */
    private int newContactPositionVertical = -1;
    /**
     * Set in initTargetDragAdapter; the target-strip callbacks use it to switch reordering on when
     * items are added and off when the strip is cleared.
     */
    private SimpleItemTouchHelperCallback callback;
    private ItemTouchHelper itemTouchHelper;

    @BindView(R.id.rcv_drag_and_drop)
    RecyclerView targetDragRecyclerView;
    @BindView(R.id.img_clock)
    RelativeLayout clockImageView;
    @BindView(R.id.tv_time_value)
    TextView timeValueTextView;
    @BindView(R.id.rl_next)
    RelativeLayout nextImageView;
    @BindView(R.id.tv_clock)
    TextView clockTextView;
    @BindView(R.id.tv_next)
    TextView nextVew;
    @BindString(R.string.min)
    String min;
    @BindString(R.string.sec)
    String sec;
    @BindView(R.id.rcv_slide_show)
    RecyclerView slideShowRecyclerView;
    @BindView(R.id.rcv_donated_beams)
    RecyclerView donatedBeamsRecyclerView;
    @BindView(R.id.tv_clear)
    TextView clearView;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_click_here)
    TextView clickHereTextView;

    @BindView(R.id.rcv_my_beams)
    RecyclerView myBeamsRecyclerView;

    @BindView(R.id.top)
    View myBeamsTop;

    @Inject
    SlideShowContract.Presenter presenter;

    /**
     * Adds FRAGMENT_COUNT empty tabs first, then gives each one a custom view with a name and icon
     * chosen by its index, so the second loop relies on the first having run.
     */
    protected void setTabViews() {
        for (int i = 0; i < FRAGMENT_COUNT; i++) {
            tabLayout.addTab(tabLayout.newTab());
        }

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tab = LayoutInflater.from(getContext()).inflate(R.layout.item_tab_beam, null);
            TextView tabName = tab.findViewById(R.id.tv_tab_beam_name);
            ImageView tabIcon = tab.findViewById(R.id.tab_icon);

            switch (i) {
                case TAB_BEAM:
                    tabName.setText(R.string.tab_beam);
                    tabIcon.setImageResource(R.drawable.ic_beam);
                    break;
                case TAB_SLIDESHOW:
                    tabName.setText(R.string.tab_slideshow);
                    tabIcon.setImageResource(R.drawable.ic_slideshow);
                    break;
                case TAB_GIF:
                    tabName.setText(R.string.tab_gif);
                    tabIcon.setImageResource(R.drawable.ic_gif);
                    break;
                case TAB_DONATE:
                    tabName.setText(R.string.tab_donate);
                    tabIcon.setImageResource(R.drawable.ic_donate);
                    break;
                case TAB_MY_BEAM:
                    tabName.setText(R.string.tab_my_beam);
                    tabIcon.setImageResource(R.drawable.ic_my_beams);
                    break;
            }
            // setBeamsCount later looks up tv_beam_count inside this custom view, so each tab must
            // get one here before any count is rendered.
            tabLayout.getTabAt(i).setCustomView(tab);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTabVisibility(tab.getPosition());
                // Only a fresh selection of the my-beams tab asks the presenter to load device
                // content; reselecting the same tab does nothing, since onTabReselected is empty.
                if (tab.getPosition() == TAB_MY_BEAM) {
                    presenter.getBeamsFromDevice();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    /**
     * Shows the grid for the chosen tab and hides the other four, so exactly one source list is
     * visible for positions 0 to 4; any other value leaves visibility unchanged.
     */
    private void changeTabVisibility(int pos) {
        Log.e(getClass().getSimpleName(), "visible tab: " + pos);
        if (pos == TAB_BEAM) {
            beamsRecyclerView.setVisibility(View.VISIBLE);
            slideShowRecyclerView.setVisibility(View.GONE);
            gifsRecyclerView.setVisibility(View.GONE);
            donatedBeamsRecyclerView.setVisibility(View.GONE);
            myBeamsRecyclerView.setVisibility(View.GONE);
            // The not-connected panel is hidden on every tab switch; only deviceNotConnected makes
            // it visible again.
            myBeamsTop.setVisibility(View.GONE);
        } else if (pos == TAB_SLIDESHOW) {
            beamsRecyclerView.setVisibility(View.GONE);
            slideShowRecyclerView.setVisibility(View.VISIBLE);
            gifsRecyclerView.setVisibility(View.GONE);
            donatedBeamsRecyclerView.setVisibility(View.GONE);
            myBeamsRecyclerView.setVisibility(View.GONE);
            myBeamsTop.setVisibility(View.GONE);
        } else if (pos == TAB_GIF) {
            beamsRecyclerView.setVisibility(View.GONE);
            slideShowRecyclerView.setVisibility(View.GONE);
            gifsRecyclerView.setVisibility(View.VISIBLE);
            donatedBeamsRecyclerView.setVisibility(View.GONE);
            myBeamsRecyclerView.setVisibility(View.GONE);
            myBeamsTop.setVisibility(View.GONE);
        } else if (pos == TAB_DONATE) {
            beamsRecyclerView.setVisibility(View.GONE);
            slideShowRecyclerView.setVisibility(View.GONE);
            gifsRecyclerView.setVisibility(View.GONE);
            donatedBeamsRecyclerView.setVisibility(View.VISIBLE);
            myBeamsRecyclerView.setVisibility(View.GONE);
            myBeamsTop.setVisibility(View.GONE);
        } else if (pos == TAB_MY_BEAM) {
            beamsRecyclerView.setVisibility(View.GONE);
            slideShowRecyclerView.setVisibility(View.GONE);
            gifsRecyclerView.setVisibility(View.GONE);
            donatedBeamsRecyclerView.setVisibility(View.GONE);
            myBeamsRecyclerView.setVisibility(View.VISIBLE);
            myBeamsTop.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the beams grid: adapter tagged TAB_BEAM, a drag listener for items dragged out of it,
     * a three-column grid and paging that asks the presenter for the next page from the given
     * start offset.
     */
    protected void initBeamsAdapter() {
        beamsListAdapter = new BeamsListAdapter(getContext(), false, TAB_BEAM);
        beamsRecyclerView.setAdapter(beamsListAdapter);
        beamsRecyclerView.setOnDragListener(getBeamDragListener());
        GridLayoutManager gridLayoutManager = getGridLayoutManager();
        beamsRecyclerView.setLayoutManager(gridLayoutManager);
        // Spacing is added only when the list has no decoration yet, so calling this again does
        // not stack extra gaps between items.
        if (beamsRecyclerView.getItemDecorationCount() == 0) {
            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing_small);
            beamsRecyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels, false));
        }
        beamsRecyclerView.addOnScrollListener(new PaginationListener(gridLayoutManager) {

            @Override
            public void onLoadMore(int start, int LIMIT, RecyclerView view) {
                if (presenter != null) {
                    presenter.getBeams(start, false);
                }
            }

        });
    }

    /**
     * Same setup as the beams grid, but the adapter is tagged TAB_GIF and paging asks the
     * presenter for gifs.
     */
    protected void initGifsAdapter() {
        gifsListAdapter = new GifsListAdapter(getContext(), false, TAB_GIF);
        gifsRecyclerView.setAdapter(gifsListAdapter);
        gifsRecyclerView.setOnDragListener(getBeamDragListener());
        GridLayoutManager gridLayoutManager = getGridLayoutManager();
        gifsRecyclerView.setLayoutManager(gridLayoutManager);
        if (gifsRecyclerView.getItemDecorationCount() == 0) {
            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing_small);
            gifsRecyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels, false));
        }
        gifsRecyclerView.addOnScrollListener(new PaginationListener(gridLayoutManager) {

            @Override
            public void onLoadMore(int start, int LIMIT, RecyclerView view) {
                if (presenter != null) {
                    presenter.getGifs(start, false);
                }
            }

        });
    }

    /**
     * Creates the target strip adapter and reacts to its events; the callbacks below keep the
     * source grids' marked positions and the button state in step with what the strip holds.
     */
    protected void initTargetDragAdapter() {
        dragTargetAdapter = new DragTargetAdapter(getContext(), new DragTargetAdapter.BeamItemMovedCallback() {
            @Override
            public void onBeamMoved(int targetPosition) {
                refreshAllAdapters();
            }

            @Override
            public void scrollToPosition(int position) {
                targetDragRecyclerView.smoothScrollToPosition(position);
            }

            // When the strip is emptied, the buttons are disabled, reordering is turned off and
            // the presenter resets the source indexes.
            @Override
            public void onBeamCleared() {
                enableButtons(false);
                callback.setReorderEnabled(false);
                if (presenter != null) {
                    presenter.resetIndexes();
                }
            }

            // Reordering is enabled as soon as something is on the strip. The source adapter of
            // the tab the item came from records which of its positions now sits at which target
            // slot; a tabType of -1 skips the refresh below.
            @Override
            public void onBeamsAdded(int tabType, int sourcePosition, int targetPosition) {
                callback.setReorderEnabled(true);
                if (tabType == TAB_BEAM) {
                    if (beamsListAdapter != null) {
                        beamsListAdapter.setBeamDragPosition(sourcePosition, targetPosition);
                    }
                } else if (tabType == TAB_DONATE) {
                    if (donatedBeamsAdapter != null) {
                        donatedBeamsAdapter.setBeamDragPosition(sourcePosition, targetPosition);
                    }
                } else if (tabType == TAB_MY_BEAM) {
                    if (contentAdapter != null) {
                        contentAdapter.setBeamDragPosition(sourcePosition, targetPosition);
                    }
                }
                // If the target slot was already taken, other items' recorded slots may have
                // shifted, so every source grid is refreshed from the strip's current contents.
                if (tabType != -1 && !dragTargetAdapter.isPositionFreeForAdding(targetPosition)) {
                    refreshAllAdapters();
                }
            }

            // Removing an item from the strip also subtracts its frames from the running total
            // through getFramesCount with add set to false.
            @Override
            public void onRemoveItemClick(@NonNull Beam beam) {
                if (presenter != null) {
                    presenter.removeDragedBeam(beam);
                    getFramesCount(beam, false);
                }
            }

            // Passes the refused donated items to the subclass's dialog; an empty list shows
            // nothing.
            @Override
            public void onCannotUseDonatedBeam(List<Beam> items) {

                if (items.size() > 0) {
                    showDonateDialog(items);
                }
            }

            @Override
            public void slideShowAdded() {
                if (presenter != null) {
                    presenter.resetIndexes();
                }
            }

            // Buttons stay usable only while at least one item remains; a count of 0 disables
            // them.
            @Override
            public void onBeamRemoved(int count) {
                Log.e(getClass().getSimpleName(), "beams count after remove: " + count);
                enableButtons(count != 0);
                refreshAllAdapters();
            }
        });
        // The strip scrolls horizontally and is its own drop target, so drops on it reach onDrag
        // in this class.
        targetDragRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        targetDragRecyclerView.setAdapter(dragTargetAdapter);
        targetDragRecyclerView.setOnDragListener(this);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing_normal);
        targetDragRecyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels, true));
        // The touch helper lets the user reorder items already on the strip by dragging them; the
        // callback decides whether reordering is currently allowed.
        callback = new SimpleItemTouchHelperCallback(dragTargetAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(targetDragRecyclerView);
    }

    /**
     * Supplied by the subclass; called with the donated items that the target adapter reports as
     * not usable.
     */
    protected abstract void showDonateDialog(List<Beam> items);

    /**
     * Slide-show grid setup; unlike the other grids it sets no drag listener here and uses the
     * beams pagination listener, loading more slide shows from the given start offset.
     */
    protected void initSlideShowsAdapter() {
        slideShowAdapter = new SlideShowAdapter();
        GridLayoutManager gridLayoutManager = getGridLayoutManager();
        slideShowRecyclerView.setLayoutManager(gridLayoutManager);
        slideShowRecyclerView.setAdapter(slideShowAdapter);
        if (slideShowRecyclerView.getItemDecorationCount() == 0) {
            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing_tiny);
            slideShowRecyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels, false));
        }
        slideShowRecyclerView.addOnScrollListener(new PaginationBeamsListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int start, int LIMIT, RecyclerView view) {
                if (presenter != null) {
                    presenter.getSlideShows(start, false);
                }
            }
        });
    }

    /**
     * Donated-beams grid setup with an adapter tagged TAB_DONATE; no scroll listener is added, so
     * this grid does not page.
     */
    protected void initDonatedBeamsAdapter() {
        donatedBeamsAdapter = new BeamsListAdapter(getContext(), false, TAB_DONATE);
        donatedBeamsRecyclerView.setAdapter(donatedBeamsAdapter);
        donatedBeamsRecyclerView.setOnDragListener(getBeamDragListener());
        donatedBeamsRecyclerView.setLayoutManager(getGridLayoutManager());
        if (donatedBeamsRecyclerView.getItemDecorationCount() == 0) {
            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing_small);
            donatedBeamsRecyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels, false));
        }
    }

    /**
     * Device-content grid with its own three-column layout; its items arrive through
     * renderContent, and the scroll listener's load callback does nothing.
     */
    protected void initMyContentAdapter() {
        contentAdapter = new ContentAdapter(getContext(), true, true, true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        myBeamsRecyclerView.setLayoutManager(gridLayoutManager);
        myBeamsRecyclerView.setOnDragListener(getBeamDragListener());
        myBeamsRecyclerView.setAdapter(contentAdapter);
        if (myBeamsRecyclerView.getItemDecorationCount() == 0) {
            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing_tiny);
            myBeamsRecyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels, false));
        }
        myBeamsRecyclerView.addOnScrollListener(new PaginationListener(gridLayoutManager) {

            @Override
            public void onLoadMore(int skip, int LIMIT, RecyclerView view) {
            }
        });
    }

    /**
     * Shows the value followed by the seconds or minutes label, for example value 5 with isSec
     * true gives "5 " plus the sec string.
     */
    @Override
    public void setTimeValue(int value, boolean isSec) {
        timeValueTextView.setText(new StringBuilder().append(String.valueOf(value)).append(" ").append(isSec ? sec : min).toString());
    }

    /**
     * Keeps the current interval in the clock view's tag so other code can read it back from the
     * view.
     */
    @Override
    public void setClockInterval(int value) {
        clockImageView.setTag(value);
    }

    /**
     * Makes only the "Click here" phrase inside the localized sentence clickable; the span runs
     * from the phrase's first index to that index plus the phrase length.
     */
    protected void initClickHere() {
        SpannableString ss = new SpannableString(getResources().getString(R.string.click_here_to_buy));
        String sentence = ss.toString();
        int start = sentence.indexOf("Click here");
        int end = start + "Click here".length();
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (presenter != null) {
                    presenter.openTermsInBrowser("https://www.shop.example");
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(ContextCompat.getColor(getContext(), R.color.com_facebook_blue));
            }
        };
        ss.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        clickHereTextView.setText(ss);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan, so
        // the link would not respond.
        clickHereTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Pushes the strip's current list to every source adapter that exists, so each can redraw
     * which of its items are already placed.
     */
    private void refreshAllAdapters() {
        if (beamsListAdapter != null) {
            beamsListAdapter.refreshAllPositions(dragTargetAdapter.getBeams());
        }
        if (gifsListAdapter != null) {
            gifsListAdapter.refreshAllPositions(dragTargetAdapter.getBeams());
        }
        if (donatedBeamsAdapter != null) {
            donatedBeamsAdapter.refreshAllPositions(dragTargetAdapter.getBeams());
        }
        if (contentAdapter != null) {
            contentAdapter.refreshAllPositions(dragTargetAdapter.getBeams());
        }
    }

    /**
     * Handles drag events on the target strip. It first works out which source item is being
     * dragged, then acts on the event type: a drop adds the item, the end of a drag restores the
     * hidden view, and a location update reports the hovered position.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {


        // The local state is the source item's view; its adapter position in the owning grid tells
        // which item is being dragged.
        View view = (View) event.getLocalState();
        RecyclerView rcvBeams = (RecyclerView) v;
        Beam beam = null;
        SlideShow slideShow = null;
        int posBeamDraged = 0;

        try {
            // The first adapter whose drag flag is set decides the source grid; a dragged slide
            // show marks the position as -1 so no single item is looked up.
            if (beamsListAdapter.isBeamsList()) {
                posBeamDraged = beamsRecyclerView.getChildAdapterPosition(view);
            } else if (gifsListAdapter.isBeamsList()) {
                posBeamDraged = gifsRecyclerView.getChildAdapterPosition(view);
            } else if (donatedBeamsAdapter.isBeamsList()) {
                posBeamDraged = donatedBeamsRecyclerView.getChildAdapterPosition(view);
            } else if (slideShowAdapter.isSlideShowDragging()) {
                posBeamDraged = -1;
            } else if (contentAdapter.isMyContent()) {
                posBeamDraged = myBeamsRecyclerView.getChildAdapterPosition(view);
            }
            // A position of -1 comes either from a slide-show drag or from a view that is not in
            // the grid (RecyclerView.NO_POSITION), and in both cases no item is read.
            if (posBeamDraged == -1) {
            } else {
                if (beamsListAdapter != null && beamsListAdapter.isBeamsList()) {
                    beam = beamsListAdapter.getBeams().get(posBeamDraged);
                    beam.setSourcePosition(posBeamDraged);
                } else if (gifsListAdapter != null && gifsListAdapter.isBeamsList()) {
                    beam = gifsListAdapter.getBeams().get(posBeamDraged);
                    beam.setSourcePosition(posBeamDraged);
                } else if (donatedBeamsAdapter != null && donatedBeamsAdapter.isBeamsList()) {
                    beam = donatedBeamsAdapter.getBeams().get(posBeamDraged);
                    beam.setSourcePosition(posBeamDraged);
                } else if (contentAdapter.isMyContent()) {
                    beam = contentAdapter.getBeamByPosition(posBeamDraged);
                    if (beam != null) {
                        beam.setSourcePosition(posBeamDraged);
                    }
                    slideShow = contentAdapter.getSlideShowByPosition(posBeamDraged);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_ENDED:
                // The dragged source view is made visible again once the drag ends, whether or not
                // it was dropped.
                view.setVisibility(View.VISIBLE);
                presenter.dragEnded();
                break;
            case DragEvent.ACTION_DROP:
                if (beamsListAdapter.isBeamsList() || gifsListAdapter.isBeamsList() || donatedBeamsAdapter.isBeamsList() || contentAdapter.isMyContent()) {
                    // The slot under the drop point becomes the insert position; dropping where no
                    // strip item lies inserts at 0.
                    RecyclerView.ViewHolder holder = CustomRecyclerViewUtils.findChildViewHolderUnderWithoutTranslation(targetDragRecyclerView, event.getX(), event.getY());
                    int position = 0;
                    if (holder != null) {
                        position = holder.getAdapterPosition();
                    }
                    boolean isSet = false;
                    if (beam != null) {
                        // With up to nine items already on the strip, the dropped beam's frames
                        // are simply added. With ten or more, the item at index 9 has its frames
                        // subtracted first and the dropped beam's frames are then added.
                        if (dragTargetAdapter.getRealItemCount() <= 9) {
                            getFramesCount(beam, true);
                            beam.setTargetPosition(position);
                        } else {
                            Beam _beam = dragTargetAdapter.getBeams().get(9);
                            getFramesCount(_beam, false);

                            getFramesCount(beam, true);
                            beam.setTargetPosition(position);
                        }
                    }
                    // Each source grid clears its drag flag after the drop and records the source
                    // position as used before the item is added to the strip with that grid's tab
                    // code.
                    if (beam != null && beamsListAdapter.isBeamsList()) {
                        isSet = true;
                        beamsListAdapter.setIsBeamList(false);
                        beamsListAdapter.setSourcePositions(beam.getSourcePosition());
                        dragTargetAdapter.addBeam(beam, position, TAB_BEAM);
                    }

                    if (beam != null && gifsListAdapter.isBeamsList()) {
                        isSet = true;
                        gifsListAdapter.setIsBeamList(false);
                        gifsListAdapter.setSourcePositions(beam.getSourcePosition());
                        dragTargetAdapter.addBeam(beam, position, TAB_GIF);
                    }

                    if (beam != null && donatedBeamsAdapter.isBeamsList()) {
                        isSet = true;
                        donatedBeamsAdapter.setIsBeamList(false);
                        donatedBeamsAdapter.setSourcePositions(beam.getSourcePosition());
                        dragTargetAdapter.addBeam(beam, position, TAB_DONATE);
                    }

                    // isSet stops a second add from the device-content branch when one of the
                    // grids above has already added the same drop.
                    if (contentAdapter.isMyContent() && !slideShowAdapter.isSlideShowDragging()) {
                        if (beam != null) {
                            contentAdapter.setSourcePositions(beam.getSourcePosition());
                            if (!isSet) {
                                dragTargetAdapter.addBeam(beam, position, TAB_MY_BEAM);
                            }
                        }
                        // A slide show dragged from device content replaces the strip through the
                        // target adapter rather than being added as a single item.
                        if (slideShow != null) {
                            dragTargetAdapter.setSlideShowByDragging(slideShow);
                        }
                    } else if (slideShowAdapter.isSlideShowDragging()) {
                        slideShowAdapter.setSlideShowDragging(false);
                        int pos = slideShowAdapter.getPos();
                        SlideShow showAdapter = slideShowAdapter.getSlideShow(pos);
                        framesCounter = 0;
                        for (Beam sBeam: showAdapter.getBeams()) {
                            getFramesCount(sBeam, true);
                        }
                    }


                }

                break;

            // While dragging over the strip, the adapter position under the pointer is passed to
            // the presenter.
            case DragEvent.ACTION_DRAG_LOCATION:
                View view_item = rcvBeams.findChildViewUnder(event.getX(), event.getY());
                int itempos = rcvBeams.getChildAdapterPosition(view_item);
                presenter.dragStarted(itempos);
                break;
        }

        return true;
    }

    /**
     * Running frame total for the strip; getFramesCount changes it, the drop of a slide show and
     * clearClick reset it to 0, and nextClick checks it.
     */
    private int framesCounter = 0;
    /**
     * Highest allowed total; 79 frames passes, while 80 or more shows the error dialog and blocks
     * the next step.
     */
    public static final int MAX_FRAME_COUNT_IN_SLIDESHOW = 79;

    /**
     * Adds or subtracts a beam's frames from the running total, disabling the buttons and the
     * strip until the count is known. Still images apply at once, while gifs apply when the load
     * callback fires, so the total can briefly lag behind the strip.
     */
    private void getFramesCount(Beam beam, boolean add) {
        enableButtons(false);
        ContentLeaf leaf = new ContentLeaf(beam);
        targetDragRecyclerView.setEnabled(false);
        switch (leaf.getType()) {
            // still image: a single frame
            case DataTransferManager.TRANSFER_TYPE_SINGLE_BEAM:
                leaf.setFrameCount(1);
                if (add) {
                    framesCounter++;
                } else {
                    framesCounter--;
                }
                if (framesCounter > MAX_FRAME_COUNT_IN_SLIDESHOW) {
                    showErrorDialog();
                }
                enableButtons(true);
                targetDragRecyclerView.setEnabled(true);
                break;
            // gif: frames are counted after loading it; preload reports on the main thread
            case DataTransferManager.TRANSFER_TYPE_GIF:
                Glide.with(getContext()).asGif().load(leaf.getUrl()).listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // When the gif cannot be loaded, a fixed count of 24 frames is used, and
                        // this path does not check the limit.
                        leaf.setFrameCount(24);
                        if (add) {
                            framesCounter = framesCounter + leaf.getFrameCount();
                        } else {
                            framesCounter = framesCounter - leaf.getFrameCount();
                        }
                        enableButtons(true);
                        targetDragRecyclerView.setEnabled(true);
                        // Returning false lets Glide carry on with its normal failure handling
                        // after this callback.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        leaf.setFrameCount(resource.getFrameCount());
                        if (add) {
                            framesCounter = framesCounter + leaf.getFrameCount();
                        } else {
                            framesCounter = framesCounter - leaf.getFrameCount();
                        }
                        // As for still images, only a total above the limit shows the dialog.
                        if (framesCounter > MAX_FRAME_COUNT_IN_SLIDESHOW) {
                            showErrorDialog();
                        }
                        enableButtons(true);
                        targetDragRecyclerView.setEnabled(true);
                        return false;
                    }
                }).preload();
                break;
            // Types other than a still image or a gif change no frame count and just re-enable the
            // controls.
            default:
                enableButtons(true);
                targetDragRecyclerView.setEnabled(true);
                break;
        }
    }

    /**
     * Warns that the slide show has too many frames and re-enables the controls, since the count
     * that led here had disabled them.
     */
    private void showErrorDialog() {
        new ErrorMessageDialog(getContext(), getResources().getString(R.string.too_many_frames_msg)).withTitle(getResources().getString(R.string.too_many_frames)).show();
        targetDragRecyclerView.setEnabled(true);
        enableButtons(true);
    }

    /**
     * Clears the slide show through the presenter and resets the frame total to match the empty
     * strip.
     */
    @OnClick(R.id.tv_clear)
    void clearClick() {
        if (presenter != null) {
            presenter.clearSlideShowClick();
            framesCounter = 0;
        }
    }

    /**
     * Continues only while the frame total is within the limit; otherwise the same too-many-frames
     * dialog is shown.
     */
    @OnClick(R.id.rl_next)
    void nextClick() {
        if (presenter != null) {
            if (framesCounter <= MAX_FRAME_COUNT_IN_SLIDESHOW) {
                presenter.nextClick();
            } else {
                showErrorDialog();
            }
        }
    }

    @OnClick(R.id.img_back)
    void onBack() {
        getActivity().onBackPressed();
    }


    @OnClick(R.id.img_clock)
    void clockClick() {
        presenter.intervalClick();
    }

    @Override
    public void renderBeams(@NonNull List<Beam> items, boolean refreshContent) {
        if (beamsListAdapter != null) {
            beamsListAdapter.setBeams(items, refreshContent);
        }
    }

    /**
     * Shows the total on the beams tab; if the adapter holds fewer items than that total, for
     * example 18 of 30, the presenter is told to fetch the next page.
     */
    @Override
    public void renderBeamsCount(int count) {
        setBeamsCount(TAB_BEAM, count);
        if (beamsListAdapter != null) {
            if (beamsListAdapter.getItemCount() < count) {
                presenter.nextPageReached();
            }
        }
    }

    @Override
    public void renderSlideShowsCount(int count) {
        setBeamsCount(TAB_SLIDESHOW, count);
    }

    @Override
    public void renderGifsCount(int count) {
        setBeamsCount(TAB_GIF, count);
    }

    @Override
    public void renderDonatedBemsCount(int count) {
        setBeamsCount(TAB_DONATE, count);
    }

    @Override
    public void renderSlideShows(@NonNull List<SlideShow> items, boolean refreshContent) {
        if (slideShowAdapter != null) {
            slideShowAdapter.setSlideShows(items, refreshContent);
        }
    }

    @Override
    public void clearSlideShowList() {
        if (dragTargetAdapter != null) {
            dragTargetAdapter.clearList();
        }
    }

    @Override
    public void renderGifs(@NonNull List<Beam> items, boolean refreshContent) {
        if (gifsListAdapter != null) {
            gifsListAdapter.setBeams(items, refreshContent);
        }
    }

    @Override
    public void renderDonatedBeams(@NonNull List<Beam> items, boolean refreshContent) {
        if (donatedBeamsAdapter != null) {
            donatedBeamsAdapter.setBeams(items, refreshContent);
        }
    }

    /**
     * Removes the beam from the strip, then clears the source position of every item in the beams,
     * gifs and donated grids that has the same id, so every match is freed, not only the first.
     */
    @Override
    public void removeDragedBeam(@NonNull Beam beam) {

        if (dragTargetAdapter != null) {
            dragTargetAdapter.removeBeam(beam);
            if (beam != null) {
                int id = beam.getId();
                for (int i = 0; i < beamsListAdapter.getBeams().size(); i++) {
                    Beam _beam = beamsListAdapter.getBeams().get(i);
                    if (_beam.getId() == id) {
                        beamsListAdapter.removeSourcePositions(i);
                    }
                }
                for (int i = 0; i < gifsListAdapter.getBeams().size(); i++) {
                    Beam _beam = gifsListAdapter.getBeams().get(i);
                    if (_beam.getId() == id) {
                        gifsListAdapter.removeSourcePositions(i);
                    }
                }
                for (int i = 0; i < donatedBeamsAdapter.getBeams().size(); i++) {
                    Beam _beam = donatedBeamsAdapter.getBeams().get(i);
                    if (_beam.getId() == id) {
                        donatedBeamsAdapter.removeSourcePositions(i);
                    }
                }

            }
        }
        // Runs even when the strip adapter is null, so the source grids are always redrawn.
        refreshAllAdapters();
    }

    @Override
    public void renderContent(@NonNull List<NewsFeed> items) {
        if (contentAdapter != null) {
            Log.e(this.getClass().getSimpleName(), "content from device: " + items.size());
            contentAdapter.setFeeds(items);
        }
    }

    @Override
    public void renderContentCount(int count) {
        setBeamsCount(TAB_MY_BEAM, count);
    }

    /**
     * Loads an existing slide show into the strip and adds each of its beams' frames to the
     * running total without resetting it first.
     */
    @Override
    public void populateSlideShow(@NonNull SlideShow slideShow) {
        if (dragTargetAdapter != null && slideShow != null) {
            dragTargetAdapter.setSlideShow(slideShow);
            for (Beam beam : slideShow.getBeams()) {
                getFramesCount(beam, true);
            }
        }
    }

    /**
     * Writes a count into the badge of the tab at pos; it needs the custom view set in
     * setTabViews.
     */
    private void setBeamsCount(int pos, int count) {
        TextView tvCount = (TextView) tabLayout.getTabAt(pos).getCustomView().findViewById(R.id.tv_beam_count);
        tvCount.setText(String.valueOf(count));
    }

    /**
     * Turns the clock, time, next and clear controls on or off together; the clock and next
     * containers also stop taking clicks when disabled.
     */
    @Override
    public void enableButtons(boolean enable) {
        clockTextView.setEnabled(enable);
        timeValueTextView.setEnabled(enable);
        clockImageView.setEnabled(enable);
        clockImageView.setClickable(enable);
        nextVew.setEnabled(enable);
        nextImageView.setEnabled(enable);
        clearView.setEnabled(enable);
        nextImageView.setClickable(enable);
    }

    /**
     * Tells every source adapter that exists to reset its indexes, as requested by the presenter.
     */
    @Override
    public void resetIndexes() {
        if (beamsListAdapter != null) {
            beamsListAdapter.resetIndexes();
        }
        if (gifsListAdapter != null) {
            gifsListAdapter.resetIndexes();
        }
        if (donatedBeamsAdapter != null) {
            donatedBeamsAdapter.resetIndexes();
        }
        if (contentAdapter != null) {
            contentAdapter.resetIndexes();
        }
    }

    /**
     * Hides the device-content grid and shows the panel at its top instead.
     */
    @Override
    public void deviceNotConnected() {
        myBeamsRecyclerView.setVisibility(View.GONE);
        myBeamsTop.setVisibility(View.VISIBLE);
    }

    /**
     * Each call returns a new three-column layout manager, since a RecyclerView cannot share one
     * with another list.
     */
    protected GridLayoutManager getGridLayoutManager() {
        return new GridLayoutManager(getContext(), 3);
    }

    /**
     * Each grid gets its own listener, started from the last stored vertical position; the lambda
     * writes later positions back into the shared field.
     */
    protected View.OnDragListener getBeamDragListener() {
        return new BeamsDragListener(newContactPositionVertical, position -> newContactPositionVertical = position);
    }

    @Override
    protected int onRequestLayout() {
        return R.layout.fragment_slide_show;
    }
}
