/*
 * Shows beams that are appended in batches as circular previews, and makes each item both a drag
 * source and a drag target. A long press starts a drag that carries the item's root view and hides
 * that view, and every bind attaches a fresh DragListener. At drag end, a listener looks up the
 * rcv_drag_and_drop RecyclerView from the window root and, if the dragged view came from a
 * BeamsListAdapter, adds that beam to the DragTargetAdapter found there. The shared needDrop flag
 * lets only the first listener that sees the end perform that step, until the next long press
 * here.
 */
package com.evlefen.beam.presentation.slideShow.view;

import android.content.ClipData;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.glide.CustomGlideUrl;
import com.evlefen.beam.glide.GlideOptionsUtils;
import com.evlefen.beam.presentation.profile.model.Asset;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class DonatedBeamsAdapter extends RecyclerView.Adapter<DonatedBeamsAdapter.CustomListViewHolder> {


	@NonNull private List<Beam> beams = new ArrayList<>(0);
	@NonNull
	private Context context;

	/**
	 * Shared by every DragListener of this adapter. It is set true by each long press here and set
	 * false by the first listener that handles ACTION_DRAG_ENDED, so the other listeners in the
	 * same broadcast skip the drop.
	 */
	private boolean needDrop = true;

	/**
	 * Written with the event's y coordinate at each drag start and only logged at drag end.
	 */
	private float beamPositionY;

	public DonatedBeamsAdapter(@NonNull Context context) {
		this.context = context;
	}

	@Override
	public CustomListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_drag_beam, null);
		return new CustomListViewHolder(view);
	}

	@Override public void onBindViewHolder(CustomListViewHolder holder, int position) {
		Beam beam = beams.get(position);
		holder.loadBeam(beam.getAsset());
		// The badge is shown when the beam's position in the list is non-zero.
		holder.changeCounterLayoutVisibility(beam.getPositionInList() != 0);
		holder.root.setTag(position);
		holder.root.setOnLongClickListener(new View.OnLongClickListener() {
			@Override public boolean onLongClick(View view) {
				needDrop = true;
				view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), view, 0);
				// The root is both the drag's local state and the view hidden during the drag;
				// DragListener makes it visible again.
				view.setVisibility(View.INVISIBLE);
				return true;
			}
		});
		// A new listener on each bind means each one starts with isDropped false.
		holder.root.setOnDragListener(new DragListener());
	}

	@Override public int getItemCount() {
		return beams.size();
	}

	@NonNull public List<Beam> getBeams() {
		return beams;
	}

	public void setBeams(@NonNull List<Beam> beams) {
		// Appends and announces only the new range, so 5 beams followed by 3 more reports 3 items
		// inserted at 5.
		int positionStart = this.beams.size();
		this.beams.addAll(beams);
		notifyItemRangeInserted(positionStart, beams.size());
	}

	public class DragListener implements View.OnDragListener {
		/**
		 * While false, every event this listener receives makes the dragged view visible again at
		 * the end of onDrag.
		 */
		boolean isDropped = false;

		@Override
		public boolean onDrag(View view, DragEvent event) {
			int action = event.getAction();
			switch (action) {
				case DragEvent.ACTION_DRAG_STARTED:
					beamPositionY = event.getY();
					Log.e(getClass().getCanonicalName(), "ACTION_DRAG_STARTED");
					break;
				case DragEvent.ACTION_DROP:
					Log.e(getClass().getCanonicalName(), "ACTION_DROP");
					break;
				case DragEvent.ACTION_DRAG_ENTERED:
					Log.e(getClass().getCanonicalName(), "ACTION_DRAG_ENTERED");
					break;
				case DragEvent.ACTION_DRAG_EXITED:
					Log.e(getClass().getCanonicalName(), "ACTION_DRAG_EXITED");
					break;
				// Every item that returned true for the drag start receives this event, and onDrag
				// always returns true, so needDrop is what limits the drop to one listener.
				case DragEvent.ACTION_DRAG_ENDED:
					Log.e(getClass().getCanonicalName(), "y: "+beamPositionY);
					if (needDrop) {
						needDrop = false;
						Log.e(getClass().getCanonicalName(), "ACTION_DRAG_ENDED");

						isDropped = true;
						View localState = (View) event.getLocalState();

						if (view.getId() == R.id.root) {
							BeamsListAdapter listAdapter;
							RecyclerView recyclerView;
							if (view.getId() == R.id.root) {
								// The target list is found by id from the whole window's root
								// view, not from the list this item belongs to.
								recyclerView = ((RecyclerView) view.getRootView()
										.findViewById(R.id.rcv_drag_and_drop));
							} else {
								recyclerView = ((RecyclerView) view.getParent());
							}
							// Only a local state that is an item root inside a RecyclerView whose
							// adapter is a BeamsListAdapter adds a beam. Its tag is the source
							// position set at bind time.
							RecyclerView.Adapter sourceAdapter = ((RecyclerView) localState.getParent())
									.getAdapter();
							if (sourceAdapter instanceof BeamsListAdapter) {
								listAdapter = (BeamsListAdapter) sourceAdapter;
								// Reads the bind-time position that BeamsListAdapter stored in the
								// tag, and uses it to pick the beam from that adapter's live list.
								int sourcePosition = (Integer) localState.getTag();
								Beam draggedBeam = listAdapter.getBeams().get(sourcePosition);
								// The list under rcv_drag_and_drop must use a DragTargetAdapter,
								// or this cast throws ClassCastException.
								DragTargetAdapter mListAdapter = (DragTargetAdapter) recyclerView
										.getAdapter();
								mListAdapter.addBeam(draggedBeam, 0, 3);
								mListAdapter.notifyDataSetChanged();
							}
							view.setVisibility(View.VISIBLE);
						}
					}
					break;
				default:
					break;
			}
			if (!isDropped) {
				View vw = (View) event.getLocalState();
				vw.setVisibility(View.VISIBLE);
			}
			return true;
		}
	}

	public class CustomListViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.img_beam) ImageView beamImageView;
		@BindView(R.id.rl_counter) View counterLayout;
		@BindView(R.id.root) RelativeLayout root;
		@BindView(R.id.tv_counter) TextView counterTextView;

		public CustomListViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}

		public void loadBeam(@Nullable Asset beam) {
			// Unlike BeamsListAdapter, this passes the asset itself to CustomGlideUrl instead of
			// building a link from it.
			Glide.with(context)
					.load(new CustomGlideUrl(beam))
					.apply(GlideOptionsUtils.beamCircledPreviewOptions())
					.into(beamImageView);
		}


		public void changeCounterLayoutVisibility(boolean visible) {
			counterLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		}

		public void setCounter(int count) {
			// Shows the count as one-based, so 0 displays '1'.
			counterTextView.setText(String.valueOf(count + 1));
		}
	}

}
