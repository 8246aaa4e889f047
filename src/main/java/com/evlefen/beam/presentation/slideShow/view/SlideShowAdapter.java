/*
 * Lists slide shows and lets a user long-press one to drag it onto the drag-and-drop strip. The
 * long press starts a platform drag with the row view as local state and hides the row. Every row
 * carries a DragListener, and the first listener to see the drag end finds the strip's
 * RecyclerView by id and loads the dragged slide show into its DragTargetAdapter. The shared
 * needDrop flag, reset on each long press, stops the other rows' listeners from loading it again,
 * since each of them receives the end event.
 */
package com.evlefen.beam.presentation.slideShow.view;

import android.content.ClipData;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.SlideShow;
import com.evlefen.beam.util.ShadowView;

import java.util.ArrayList;
import java.util.List;

public class SlideShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    private List<SlideShow> slideShows = new ArrayList<>(0);
    /**
     * Set true on long press, and only setSlideShowDragging clears it.
     */
    private boolean isSlideShowDragging = false;

    /**
     * Layout position of the row last long-pressed, written through positionCallback.
     */
    private int pos = 0;
    /**
     * True from a long press until the first drag-end handler uses it.
     */
    private boolean needDrop = true;

    private positionCallback positionCallback = position -> pos = position;

    public int getPos() {
        return pos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slide_show, null);
        return new SlideShowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SlideShowViewHolder slideShowViewHolder = (SlideShowViewHolder) holder;

        SlideShow slideShow = slideShows.get(position);
        if (slideShow != null && slideShow.getBeams() != null) {
            // A slide show with exactly two beams is marked duplicated, which makes
            // DragTargetAdapter take only its first two beams.
            slideShow.setDuplicated(slideShow.getBeams().size() == 2);
            slideShowViewHolder.loadSlideShow(slideShow.getBeams(), slideShow.getUser().getAsset());
        }

        // The drop handler reads this tag from the dragged view to find which slide show to load.
        slideShowViewHolder.root.setTag(position);

        slideShowViewHolder.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                needDrop = true;
                positionCallback.getPosition(slideShowViewHolder.getLayoutPosition());
                isSlideShowDragging = true;
                // The clip carries nothing; the dragged row travels as the local state instead.
                ClipData data = ClipData.newPlainText("", "");
                v.startDrag(data, new ShadowView(v), v, 0);
                // The row stays hidden while dragged and is shown again at drag end.
                v.setVisibility(View.INVISIBLE);
                return true;
            }
        });

        slideShowViewHolder.root.setOnDragListener(new DragListener());
    }

    public boolean isSlideShowDragging() {
        return isSlideShowDragging;
    }

    public void setSlideShowDragging(boolean slideShowDragging) {
        isSlideShowDragging = slideShowDragging;
    }

    @Override
    public int getItemCount() {
        return slideShows.size();
    }

    /**
     * With needToClear false, the new slide shows are appended after the current ones.
     */
    public void setSlideShows(@NonNull List<SlideShow> slideShows, boolean needToClear) {
        if (needToClear) {
            this.slideShows.clear();
        }

        this.slideShows.addAll(slideShows);
        notifyDataSetChanged();
    }

    public SlideShow getSlideShow(int position) {
        return slideShows.get(position);
    }

    interface positionCallback {
        void getPosition(int pos);
    }

    public class DragListener implements View.OnDragListener {

        boolean isDropped = false;

        @Override
        public boolean onDrag(View v, DragEvent event) {
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    // Every row's listener gets this event, and each makes the dragged row's
                    // avatar visible.
                    View view = (View) event.getLocalState();
                    view.findViewById(R.id.img_user_ava).setVisibility(View.VISIBLE);
                    Log.e(getClass().getCanonicalName(), "ACTION_DRAG_STARTED");
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    Log.e(getClass().getCanonicalName(), "ACTION_DRAG_ENTERED");
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    Log.e(getClass().getCanonicalName(), "ACTION_DRAG_EXITED");
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    // All row listeners receive ACTION_DRAG_ENDED, and only the first to arrive
                    // after a long press gets past this check.
                    if (needDrop) {
                        needDrop = false;

                        Log.e(getClass().getCanonicalName(), "ACTION_DRAG_ENDED");
                        isDropped = true;
                        View view1 = (View) event.getLocalState();
                        // The slide show is loaded on drag end wherever the drop landed, using the
                        // strip found from this row's root view.
                        if (v.getId() == R.id.root) {
                            RecyclerView localSlideShowListView = (RecyclerView) view1.getParent();
                            SlideShowAdapter slideShowAdapter = (SlideShowAdapter) localSlideShowListView.getAdapter();

                            RecyclerView targetView = null;
                            int targetPosition = 0;

                            if (v.getId() == R.id.root) {
                                targetView = (RecyclerView) v.getRootView().findViewById(R.id.rcv_drag_and_drop);
                            } else {
                                targetView = (RecyclerView) v.getParent();
                                targetPosition = (int) v.getTag();
                            }

                            // The tag set at bind time maps the dragged row back to its slide show
                            // in the source adapter.
                            SlideShow slideShow = slideShowAdapter.getSlideShow((int) view1.getTag());
                            DragTargetAdapter adapter = (DragTargetAdapter) targetView.getAdapter();

                            adapter.setSlideShowByDragging(slideShow);

                            adapter.notifyDataSetChanged();

                            // Shows the row whose listener handled the drag end.
                            v.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Until this listener has handled a drag end, a drag end it receives makes the
            // dragged view visible again. isDropped is never reset.
            if (!isDropped && event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
                View vw = (View) event.getLocalState();
                vw.setVisibility(View.VISIBLE);
            }
            return true;
        }
    }
}
