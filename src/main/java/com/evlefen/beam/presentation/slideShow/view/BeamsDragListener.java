/*
 * Reports the adapter position under a drag moving over a RecyclerView to a BeamsDragUpdate
 * callback. The listener must be set on the RecyclerView itself, because onDrag casts its view to
 * one, and the drag's local state must be a View. Each location event stores and reports a new
 * position. When the drag ends, the dragged view is shown again, the list scrolls to the last
 * stored position and -1 is reported.
 */
package com.evlefen.beam.presentation.slideShow.view;

import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.View;

public class BeamsDragListener implements View.OnDragListener{

	public interface BeamsDragUpdate {
		void onPositionUpdate(int position);
	}

	private BeamsDragUpdate listener;
	private int position;

	public BeamsDragListener(int position, BeamsDragUpdate listener) {
		this.position = position;
		this.listener = listener;
	}


	@Override public boolean onDrag(View view, DragEvent dragEvent) {
		final int action = dragEvent.getAction();
		RecyclerView rcvView = (RecyclerView) view;
		View draggedView;
		draggedView = (View) dragEvent.getLocalState();
		try {
			rcvView.getChildAdapterPosition(draggedView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		switch (dragEvent.getAction()) {
			case DragEvent.ACTION_DRAG_STARTED:
				break;
			case DragEvent.ACTION_DRAG_ENTERED:
				break;
			case DragEvent.ACTION_DRAG_EXITED:
				break;
			case DragEvent.ACTION_DROP:
				break;
			case DragEvent.ACTION_DRAG_LOCATION:
				position = ((RecyclerView) view).getChildAdapterPosition(((RecyclerView) view)
						.findChildViewUnder(dragEvent.getX(), dragEvent.getY()));
				listener.onPositionUpdate(position);
				break;
			case DragEvent.ACTION_DRAG_ENDED:
				draggedView.setVisibility(View.VISIBLE);

				// NO_POSITION is -1, so a position that was already cleared is neither scrolled to
				// nor reported a second time.
				if (position != RecyclerView.NO_POSITION) {
					((RecyclerView)view).scrollToPosition(position);
					position = -1;
					listener.onPositionUpdate(position);
				}
				break;
		}
		return true;
	}
}
