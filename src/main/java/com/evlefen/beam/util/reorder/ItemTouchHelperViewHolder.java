/*
 * Hooks for a view holder when a drag or swipe picks it up and when it is released.
 */
package com.evlefen.beam.util.reorder;

public interface ItemTouchHelperViewHolder {

  void onItemSelected();

  void onItemClear();

}
