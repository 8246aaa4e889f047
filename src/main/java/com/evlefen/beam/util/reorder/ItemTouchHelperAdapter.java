/*
 * Callbacks for each step of a drag, the final completed move and the dismissal of an item.
 */
package com.evlefen.beam.util.reorder;

public interface ItemTouchHelperAdapter {

  boolean onItemMove(int fromPosition, int toPosition);

  void onItemMoved(int fromPosition, int toPosition);

  void onItemDismiss(int position);

}
