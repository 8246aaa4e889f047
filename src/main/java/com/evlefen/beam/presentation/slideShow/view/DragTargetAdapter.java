/*
 * Shows a fixed strip of ten beam slots. Slots fill from single added beams, from a whole slide
 * show, or from a slide show dragged in from SlideShowAdapter's list, and they empty through each
 * slot's remove icon. The beams list stays at ten entries by padding it with Beam placeholders
 * that have no asset, and the add and remove paths keep filled beams ahead of empty ones. Row taps
 * arrive through DragTargetViewHolder's callback and toggle remove-icon state stored on the Beam
 * objects. BeamItemMovedCallback tells the host about additions, removals, clears, moves, scroll
 * targets and beams blocked by an unpaid donation.
 */
package com.evlefen.beam.presentation.slideShow.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.SlideShow;
import com.evlefen.beam.presentation.slideShow.data.Index;
import com.evlefen.beam.util.reorder.ItemTouchHelperAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DragTargetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Number of slots. getItemCount reports it whatever the list holds, so every path must keep
     * beams at least this long for onBindViewHolder to work.
     */
    private final int BEAMS_SIZE = 10;

    @NonNull
    private BeamItemMovedCallback callback;

    @NonNull
    private Context context;

    @NonNull
    private List<Beam> beams = new ArrayList<>(0);

    @NonNull
    private Map<Integer, Index> indexMap = new HashMap<>(0);

    public DragTargetAdapter(@NonNull Context context, @NonNull BeamItemMovedCallback callback) {
        this.context = context;
        this.callback = callback;

        fillBeams();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drag_target, null);
        return new DragTargetViewHolder(view, new DragTargetViewHolder.DragItemCallback() {
            @Override
            public void onItemClick(int position) {
                // Holder positions can be RecyclerView.NO_POSITION (-1) while a row is being
                // changed, so out-of-range values are dropped here and in the other two handlers.
                if (position < 0 || position >= beams.size()) {
                    return;
                }
                // Tapping a filled slot hides its remove icon. Empty slots ignore the tap.
                if (beams.get(position).getAsset() != null) {
                    beams.get(position).setNeedShowRemoveIcon(false);
                    beams.get(position).setRemoveIconPosition(-1);
                    notifyItemChanged(position);
                }
            }

            @Override
            public void onIndexClick(int position) {
                if (position < 0 || position >= beams.size()) {
                    return;
                }
                if (beams.get(position).getAsset() != null) {
                    // Clears the flag on all beams first, so only this slot keeps the icon after
                    // the tap.
                    resetRemoveIcon();

                    beams.get(position).setNeedShowRemoveIcon(true);
                    // onBindViewHolder shows the icon only when this stored position equals the
                    // bound position, so a beam moved to another slot loses its icon on rebind.
                    beams.get(position).setRemoveIconPosition(position);
                    notifyItemChanged(position);
                }
            }

            @Override
            public void onRemoveItemClick(int position) {
                if (position < 0 || position >= beams.size()) {
                    return;
                }
                Beam beam = beams.get(position);
                if (beam.getAsset() != null) {
                    // Only reports the beam. The list is not changed here.
                    callback.onRemoveItemClick(beam);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DragTargetViewHolder dragTargetViewHolder = (DragTargetViewHolder) holder;

        // Requires beams to hold at least ten entries, since position runs up to BEAMS_SIZE - 1.
        Beam beam = beams.get(position);
        if (beam != null) {
            dragTargetViewHolder.loadBeam(context, beam);
        }

        dragTargetViewHolder.setTag(position);
        dragTargetViewHolder.changeTitleVisibility(position);
        // Counter, title and tag depend only on position, so rows must be rebound after moves for
        // these to stay correct.
        dragTargetViewHolder.setCounter(position);

        if (beam != null) {
            dragTargetViewHolder.showRemoveIcon(beam.isNeedShowRemoveIcon()
                    && beam.getRemoveIconPosition() == position);
        }
    }

    @Override
    public int getItemCount() {
        return BEAMS_SIZE;
    }

    /**
     * Counts the slots that hold an asset. With three filled beams and seven placeholders this
     * returns 3.
     */
    public int getRealItemCount() {
        int count = 0;
        for (Beam beam : beams) {
            if (beam != null && beam.getAsset() != null) {
                count++;
            }
        }

        return count;
    }

    @NonNull
    public List<Beam> getBeams() {
        // Returns the live list, so a caller's changes reach the adapter without a refresh.
        return beams;
    }

    public void setBeams(@NonNull List<Beam> beams) {
        // Adopts the caller's list and pads it with placeholders up to ten, so the list must be
        // mutable. A longer list is kept as it is, while only ten rows are shown.
        this.beams = beams;
        while (this.beams.size() < BEAMS_SIZE) {
            this.beams.add(new Beam());
        }
        notifyDataSetChanged();
    }

    public void addBeam(@NonNull Beam beam, int toPosition, int fromPosition) {
        int positionsCount = getRealItemCount();
        // Clamps the target into the filled prefix so no gap is left. With 3 filled slots,
        // toPosition 7 gives 3, and toPosition 1 gives 1 and shifts the later beams right.
        int freePosition = toPosition >= positionsCount ? positionsCount : toPosition;

        // A beam that requires a donation not yet made is not placed and is handed to the callback
        // instead.
        boolean canUseBeam = !(beam.isHasDonation() && beam.isHasDonation() && !beam.isDonated());
        if (canUseBeam) {
            beams.add(freePosition, beam);
            // Drops the last entry to keep ten slots. When all ten were filled, the beam in the
            // last slot is the one dropped.
            beams.remove(beams.size() - 1);
            notifyDataSetChanged();
            // Scrolls to the first slot after the filled ones, counted after the insert.
            callback.scrollToPosition(getRealItemCount());

            if (beams.size() > 1) {
                callback.onBeamsAdded(fromPosition, beam.getSourcePosition(), freePosition);
            }
        } else {
            List<Beam> donatedBeams = new ArrayList<>();
            donatedBeams.add(beam);
            callback.onCannotUseDonatedBeam(donatedBeams);
        }
    }

    public void setSlideShow(@NonNull SlideShow slideShow) {
        // Resets to ten empty slots before copying, so slots past the slide show's beams end up
        // empty.
        beams.clear();
        fillBeams();
        // A duplicated slide show contributes only its first two beams, otherwise all of them.
        // There can be at most ten, since beams.set only replaces existing slots.
        int beamsCount = slideShow.isDuplicated() ? 2 : slideShow.getBeams().size();

        for (int i = 0; i < beamsCount; i++) {
            Beam beam = slideShow.getBeams().get(i);
            beam.setNeedShowRemoveIcon(false);
            beams.set(i, beam);
        }

        callback.slideShowAdded();
        // Passes -1 for all three positions, whereas addBeam passes real indices.
        callback.onBeamsAdded(-1, -1, -1);

        notifyDataSetChanged();
        callback.scrollToPosition(slideShow.getBeams().size());
    }

    public void setSlideShowByDragging(@NonNull SlideShow slideShow) {
        // The list is cleared before the donation check, so a rejected slide show leaves all ten
        // slots empty.
        beams.clear();
        fillBeams();

        boolean canUseBeams = true;
        int beamsCount = slideShow.isDuplicated() ? 2 : slideShow.getBeams().size();

        ArrayList<Beam> beamArrayList = new ArrayList<>();
        // The candidate beams match beamsCount: the first two when duplicated, otherwise the whole
        // list.
        beamArrayList.addAll(slideShow.isDuplicated() ? slideShow.getBeams().subList(0, 2)
                : slideShow.getBeams());

        // The whole candidate set is checked before anything is placed. A slide show with any beam
        // needing an unpaid donation is rejected as a unit, and every such beam is reported in one
        // call.
        boolean isSlideShowHasDonatedBeams = calculateBeamDonationCountInList(beamArrayList) > 0;
        if (isSlideShowHasDonatedBeams) {
            callback.onCannotUseDonatedBeam(findDonatedBeams(slideShow.isDuplicated() ?
                    slideShow.getBeams().subList(0, 2) : slideShow.getBeams()));
            notifyDataSetChanged();
            return;
        }

        for (int i = 0; i < beamsCount; i++) {

            Beam beam = slideShow.getBeams().get(i);

            canUseBeams = !(beam.isHasDonation() && beam.isHasDonation() && !beam.isDonated());

            if (canUseBeams) {
                beam.setNeedShowRemoveIcon(false);
                beams.set(i, beam);
            } else {
                callback.onCannotUseDonatedBeam(findDonatedBeams(slideShow.isDuplicated() ?
                        slideShow.getBeams().subList(0, 2) : slideShow.getBeams()));
                break;
            }
        }
        if (canUseBeams) {
            callback.slideShowAdded();
            callback.onBeamsAdded(-1, -1, -1);
            notifyDataSetChanged();
        }
        callback.scrollToPosition(slideShow.getBeams().size());
    }

    @NonNull
    private List<Beam> findDonatedBeams(@NonNull List<Beam> beams) {
        if (beams != null) {
            List<Beam> beamList = new ArrayList<>();
            for (Beam beam : beams) {
                if (beam.isHasDonation() && !beam.isDonated()) {
                    beamList.add(beam);
                }
            }
            return beamList;
        }
        return new ArrayList<>();
    }

    /**
     * Counts the beams that match the same unpaid-donation test as findDonatedBeams.
     */
    private int calculateBeamDonationCountInList(@NonNull List<Beam> beams) {
        int count = 0;
        for (Beam beam : beams) {
            if (beam.isHasDonation() && !beam.isDonated()) {
                count++;
            }
        }
        return count;
    }

    public void removeBeam(@NonNull Beam beam) {
        // The position is looked up before removal so notifyItemRemoved can name the vacated row.
        int position = beams.indexOf(beam);
        beam.setNeedShowRemoveIcon(false);
        beams.remove(beam);

        // Appends a placeholder so the list stays at ten and later beams shift left, keeping the
        // filled slots together.
        beams.add(new Beam());
        notifyItemRemoved(position);
        notifyDataSetChanged();

        // Reports the first empty slot after removal. With four filled beams, removing one reports
        // 3.
        callback.onBeamRemoved(getFreePosition());
    }

    private void fillBeams() {
        for (int i = 0; i < BEAMS_SIZE; i++) {
            beams.add(new Beam());
        }
    }

    /**
     * Index of the first slot without an asset, or 0 when every slot is filled.
     */
    private int getFreePosition() {
        int position = 0;
        for (int i = 0; i < beams.size(); i++) {
            Beam beam = beams.get(i);
            if (beam != null && beam.getAsset() == null) {
                position = i;
                break;
            }
        }

        return position;
    }

    private int getFreePositionsCount() {
        int count = 0;
        for (int i = 0; i < beams.size(); i++) {
            Beam beam = beams.get(i);
            if (beam != null && beam.getAsset() != null) {
                count++;
            }
        }

        return count;
    }

    /**
     * Builds a new SlideShow from the filled slots in display order, skipping placeholders. The
     * Beam objects are shared with this adapter.
     */
    public SlideShow getSlideShow() {
        SlideShow slideShow = new SlideShow();
        List<Beam> beams = new ArrayList<>(0);

        for (Beam beam : this.beams) {
            if (beam.getAsset() != null) {
                beams.add(beam);
            }
        }

        slideShow.setBeams(beams);

        return slideShow;
    }

    public boolean isPositionFreeForAdding(int position) {
        // position must lie within the beams list.
        return beams.get(position).getAsset() == null;
    }

    private boolean isBeamAdded(@NonNull Beam beam) {
        for (Beam listBeam : beams) {
            if (listBeam.getId() == beam.getId()) {
                return true;
            }
        }
        return false;
    }

    private void resetRemoveIcon() {
        // Clears the flag on all beams but leaves their stored icon positions.
        for (Beam beam : beams) {
            beam.setNeedShowRemoveIcon(false);
        }

        notifyDataSetChanged();
    }

    public void clearList() {
        // The host's onBeamCleared runs while the list is empty, before the placeholders are added
        // back.
        beams.clear();
        callback.onBeamCleared();
        fillBeams();

        notifyDataSetChanged();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps only onto a filled slot. It returns false and leaves the list unchanged when the
        // target slot is empty.
        if (beams.get(toPosition).getAsset() != null) {
            Collections.swap(beams, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // A full rebind refreshes the counters, titles and tags, which still show old positions
        // after notifyItemMoved during the drag.
        notifyDataSetChanged();
        callback.onBeamMoved(toPosition);
    }

    private void reorderBeamsAfterMoving(int position) {
        Iterator<Beam> iterator = beams.iterator();
        int count = 0;
        while (count < position) {
            Beam current = iterator.next();
            if (current != null) {
                if (current.getAsset() == null) {
                    iterator.remove();
                } else {
                    count++;
                }
            }
        }

        for (int i = 1; i < BEAMS_SIZE - count; i++) {
            beams.add(new Beam());
        }
    }

    /**
     * Events the host receives from this adapter.
     */
    public interface BeamItemMovedCallback {

        void onBeamMoved(int position);

        void onBeamRemoved(int position);

        void onBeamCleared();

        void onRemoveItemClick(@NonNull Beam beam);

        void scrollToPosition(int position);

        void slideShowAdded();

        void onCannotUseDonatedBeam(@NonNull List<Beam> donatetBeams);

        void onBeamsAdded(int sourcePosition, int fromPosition, int toPosition);
    }
}
