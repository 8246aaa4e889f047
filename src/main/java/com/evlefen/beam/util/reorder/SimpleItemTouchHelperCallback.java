/*
 * Drives drag-to-reorder for a RecyclerView whose adapter must be a DragTargetAdapter, forwarding
 * moves to a separate ItemTouchHelperAdapter. Each accepted step of a drag goes through
 * onItemMove, while dragFrom and dragTo record the first source and the last accepted target. When
 * the drag ends, clearView reports the whole move once through onItemMoved, but only if both ends
 * were recorded, they differ, and the beam at dragTo has an asset. Long-press dragging follows
 * setReorderEnabled, and view holders implementing ItemTouchHelperViewHolder are told when they
 * are picked up and when they are released.
 */
package com.evlefen.beam.util.reorder;

import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.presentation.slideShow.view.DragTargetAdapter;

import java.util.List;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

  public static final float ALPHA_FULL = 1.0f;

  private final ItemTouchHelperAdapter mAdapter;

  /**
   * Read by isLongPressDragEnabled; it stays false until setReorderEnabled(true) is called, so
   * long-press drags are off by default.
   */
  private boolean isReorderEnabled;

  private boolean canReorder;

  private boolean canDrop;

  /**
   * First source and last accepted target of the current drag, or -1 when nothing is recorded;
   * clearView resets both.
   */
  int dragFrom = -1;
  int dragTo = -1;



  public SimpleItemTouchHelperCallback(@NonNull ItemTouchHelperAdapter adapter) {
    mAdapter = adapter;
  }

  @Override
  public boolean isLongPressDragEnabled() {
    return isReorderEnabled;
  }

  @Override
  public boolean isItemViewSwipeEnabled() {
    return false;
  }

  @Override
  public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    // Grid layouts may drag in all four directions and have no swipe. Other layouts drag only
    // horizontally and declare start/end swipe, but user swipe gestures stay off because
    // isItemViewSwipeEnabled returns false.
    if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
      final int dragFlags = ItemTouchHelper.LEFT|ItemTouchHelper.UP|ItemTouchHelper.DOWN|ItemTouchHelper.RIGHT;
      return makeMovementFlags(dragFlags, 0);
    } else {
      final int linearDragFlags = ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT;
      final int linearSwipeFlags = ItemTouchHelper.START|ItemTouchHelper.END;
      return makeMovementFlags(linearDragFlags,linearSwipeFlags);
    }
  }

  @Override
  public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

    int sourcePos = source.getAdapterPosition();
    int destPos = target.getAdapterPosition();

    canDrop = true;

    // Only the first onMove of a drag sets dragFrom. A drag passing 2→3, 3→4, 4→5 keeps dragFrom 2
    // and ends with dragTo 5, so clearView reports a single onItemMoved(2, 5).
    if (dragFrom == -1) dragFrom = sourcePos;

    // A move refused for a different view type leaves dragTo at the last accepted target.
    if (source.getItemViewType() != target.getItemViewType()) {
      return false;
    }
    dragTo = destPos;
    mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    return true;
  }

  @Override
  public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
    super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
  }

  @Override
  public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {

    // The cast throws unless the adapter is a DragTargetAdapter. Only the beam at the dragged
    // holder's own position is checked, not the target's, so the item can be dropped over any
    // target only while its own beam has an asset.
    List<Beam> beamList = ((DragTargetAdapter)recyclerView.getAdapter()).getBeams();

    int position = current.getAdapterPosition();
    Beam beam = beamList.get(position);

    canDrop = beam.getAsset() != null;

    return canDrop;
  }

  @Override
  public RecyclerView.ViewHolder chooseDropTarget(RecyclerView.ViewHolder selected, List<RecyclerView.ViewHolder> dropTargets, int curX, int curY) {
    return super.chooseDropTarget(selected, dropTargets, curX, curY);
  }

  @Override
  public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
  }

  @Override
  public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
    if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
      // Fades the item as it slides. With a width of 300 and dX of 150 (or -150), alpha is 1 -
      // 150/300 = 0.5.
      float alpha = ALPHA_FULL - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
      viewHolder.itemView.setAlpha(alpha);
      viewHolder.itemView.setTranslationX(dX);
    } else {
      super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
  }

  @Override
  public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

    // The idle state means the drag or swipe has ended; that release is handled in clearView
    // instead.
    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
      if (viewHolder instanceof ItemTouchHelperViewHolder) {
        ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
        itemViewHolder.onItemSelected();
      }
    }

    super.onSelectedChanged(viewHolder, actionState);
  }

  @Override
  public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

    super.clearView(recyclerView, viewHolder);

    // A drag that never moved, or that returned to its start, reports nothing. Otherwise the beam
    // now at dragTo in the DragTargetAdapter's list must have an asset for the move to be
    // reported.
    if (dragFrom != -1 && dragTo != -1 && dragFrom != dragTo) {
      List<Beam> beamList = ((DragTargetAdapter)recyclerView.getAdapter()).getBeams();
      canReorder = beamList.get(dragTo).getAsset() != null;
      if (canReorder) mAdapter.onItemMoved(dragFrom, dragTo);
    }

    // Resets both positions so the next drag starts fresh; otherwise a later drag would keep the
    // old dragFrom.
    dragFrom = dragTo = -1;

    // Undoes any fade that onChildDraw applied during a swipe.
    viewHolder.itemView.setAlpha(ALPHA_FULL);

    if (viewHolder instanceof ItemTouchHelperViewHolder) {
      ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
      itemViewHolder.onItemClear();
    }

  }

  /**
   * Mutator
   */

  public void setReorderEnabled (boolean reorderEnabled) {
    isReorderEnabled = reorderEnabled;
  }

}
