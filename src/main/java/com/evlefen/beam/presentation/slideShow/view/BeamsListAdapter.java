/*
 * Shows a list of beams as circular previews or GIFs, each with an optional counter badge. Items
 * can be long-pressed to start a drag or, when drag is blocked, clicked to report their beam.
 * sourcePositions counts how often each adapter position was registered as a drag source;
 * refreshAllPositions turns those counts into each beam's target position, and resetIndexes undoes
 * that. The target position drives the badge: -1 hides it, Integer.MAX_VALUE shows '#', and any
 * other value shows a one-based index.
 */
package com.evlefen.beam.presentation.slideShow.view;

import android.content.ClipData;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeamsListAdapter extends RecyclerView.Adapter<BeamsListAdapter.CustomListViewHolder> {


	/**
	 * getBeams returns this same list, so a caller that changes it must notify the adapter itself.
	 */
	@NonNull private List<Beam> beams = new ArrayList<>(0);

	/**
	 * Maps an adapter position to the number of times it was passed to setSourcePositions; a count
	 * above 1 makes refreshAllPositions mark the beam with Integer.MAX_VALUE.
	 */
	@NonNull private Map<Integer, Integer> sourcePositions = new HashMap<>(0);

	@NonNull
	private Context context;
	/**
	 * Only the constructor that takes a listener sets this; the other two leave it null, and the
	 * click handler in onBindViewHolder checks for that.
	 */
	@NonNull private BeamsListListener listListener;

	private boolean needDrop = true;

	private boolean blockDragAndDrop = false;

	private int tabIndex;

	private float beamPositionX;
	private float beamPositionY;

	/**
	 * Set to true by every long press that starts a drag here; setIsBeamList lets the caller reset
	 * it.
	 */
	private boolean isBeamsList = false;

	public interface BeamsListListener{
		void onBeamClick(@NonNull Beam beam);

	}

	public BeamsListAdapter(@NonNull Context context) {
		this.context = context;
	}

	public BeamsListAdapter(@NonNull Context context, boolean blockDragAndDrop, int tabIndex) {
		this.context = context;
		this.blockDragAndDrop = blockDragAndDrop;
		this.tabIndex = tabIndex;
	}


	public BeamsListAdapter(@NonNull Context context, boolean blockDragAndDrop,
			@NonNull BeamsListListener listListener) {
		this.context = context;
		this.blockDragAndDrop = blockDragAndDrop;
		this.listListener = listListener;
	}

	@Override public CustomListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_drag_beam, null);
		return new CustomListViewHolder(view, beam -> {
			listListener.onBeamClick(beam);
		});
	}

	@Override public void onViewRecycled(CustomListViewHolder holder) {
		super.onViewRecycled(holder);
		if (holder != null) {
			holder.clear();
		}
	}

	@Override public void onBindViewHolder(CustomListViewHolder holder, int position) {

		Beam beam = beams.get(position);

		holder.loadBeam(beam);
		// A target position of -1 means the beam has no slot, so the badge is hidden and
		// setCounter leaves the text unchanged.
		holder.changeCounterLayoutVisibility(beam.getTargetPosition() != -1);
		holder.setCounter(beam.getTargetPosition());

		if (!blockDragAndDrop) {
			// The tag holds the position at bind time; DonatedBeamsAdapter's drag listener reads
			// it to find the dragged beam in getBeams.
			holder.root.setTag(position);
			holder.root.setOnLongClickListener(view -> {
				needDrop = true;
				isBeamsList = true;
				// The root view itself is the drag's local state, which lets drop handlers read
				// its tag and its parent RecyclerView; the clip data is empty.
				view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view),
						view, 0);
				return true;
			});
		} else {
			holder.root.setOnClickListener(view -> {
				if (listListener != null) {
					// The lambda captures the position from the holder's last bind.
					listListener.onBeamClick(beams.get(position));
				}
			});
		}
	}

	public boolean isBeamsList() {
		return isBeamsList;
	}

	public void setIsBeamList(boolean isBeamsList) {
		this.isBeamsList = isBeamsList;
	}

	@Override public int getItemCount() {
		return beams.size();
	}

	@NonNull public List<Beam> getBeams() {
		return beams;
	}

	/**
	 * The first call for a position stores 1 and each later call adds one, so three calls for
	 * position 2 leave {2=3}.
	 */
	public void setSourcePositions(int position) {
		if (!sourcePositions.containsKey(position)) {
			sourcePositions.put(position, 1);
		} else {
			int count = sourcePositions.get(position);
			++count;
			sourcePositions.put(position, count);
		}
	}

	/**
	 * Reverses setSourcePositions: the count drops by one and the entry is removed at zero, so
	 * {2=1} becomes empty. Unknown positions are ignored.
	 */
	public void removeSourcePositions(int position) {
		Log.d("TEST_KAREL", "removeSourcePositions position: " + position);
		if (sourcePositions.containsKey(position)) {
			int count = sourcePositions.get(position) - 1;
			Log.d("TEST_KAREL", "removeSourcePositions count: " + count);
			if (count > 0) {
				sourcePositions.put(position, count);
			} else {
				sourcePositions.remove(position);
			}
		}
	}

	public void resetIndexes() {
		for (Integer position : sourcePositions.keySet()) {

			// Only keys inside the current list are reset to -1 and redrawn; keys out of range are
			// simply dropped when the map is cleared.
			if (position > -1 && position < beams.size()) {
				beams.get(position)
						.setTargetPosition(-1);
				notifyItemChanged(position);
			}
		}
		sourcePositions.clear();
	}


	public void setBeams(@NonNull List<Beam> beams, boolean clearList) {
		// With clearList false the new beams are appended; in either case the whole list is
		// redrawn.
		if (clearList) {
			this.beams.clear();
		}
		this.beams.addAll(beams);
		notifyDataSetChanged();
	}

	public class CustomListViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.img_beam) ImageView beamImageView;
		@BindView(R.id.rl_counter) View counterLayout;
		@BindView(R.id.root) RelativeLayout root;
		@BindView(R.id.tv_counter) TextView counterTextView;
		BeamsListListener beamsListListener;

		public CustomListViewHolder(View view, BeamsListListener beamsListListener) {
			super(view);
			ButterKnife.bind(this, view);
			this.beamsListListener = beamsListListener;
		}

		public void loadBeam(@Nullable Beam beam) {
			String url = "";
			Asset asset = beam != null ? beam.getAsset() : null;
			// The URL is the asset link, then '?', then its signature; a beam without an asset
			// still goes through Glide, just without a link.
			if (asset != null) {
				url = asset.getLink() + "?" + asset.getSignature();
			}
			// A null beam is loaded as a still image.
			if (beam != null && beam.isGif()) {
				loadGif(url);
			} else {
				loadImage(url);
			}

		}

		private void loadImage(@NonNull String url) {
			Glide.with(context)
					.load(new CustomGlideUrl(url))
					.apply(GlideOptionsUtils.beamCircledPreviewOptions())
					.into(beamImageView);
		}

		private void loadGif(@NonNull String url) {
			Glide.with(context)
					.load(new CustomGlideUrl(url))
					.apply(GlideOptionsUtils.gifPreviewOptions())
					.into(beamImageView);

		}


		public void changeCounterLayoutVisibility(boolean visible) {
			counterLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		}

		public void setCounter(int count) {
			if (count != -1) {
				// Integer.MAX_VALUE marks a beam that was picked more than once
				if (count == Integer.MAX_VALUE) {
					counterTextView.setText("#");
				} else {
					counterTextView.setText(String.valueOf(count + 1));
				}
			}
		}

		public void clear() {
			if (beamImageView != null) {
				Context context = BeamsListAdapter.this.context;
			}
		}
	}

	/**
	 * currentPosition must lie within beams; only that one row is redrawn.
	 */
	public void setBeamDragPosition(int currentPosition, int selectedBeamPosition) {
		beams.get(currentPosition).setTargetPosition(selectedBeamPosition);
		notifyItemChanged(currentPosition);
	}

	/**
	 * For each registered position, a beam used once gets its index in selectedBeams, or -1 if
	 * absent, which hides the badge; a beam used more than once gets Integer.MAX_VALUE, shown as
	 * '#'. Example: for {4=1, 7=2}, with beam 4 at index 2 of selectedBeams, row 4 shows '3' and
	 * row 7 shows '#'. Positions past the end of the list are skipped.
	 */
	public void refreshAllPositions(List<Beam> selectedBeams) {
		for (Integer position : sourcePositions.keySet()) {
			if (beams == null|| position >= beams.size()) {
				continue;
			}
			Beam beam = beams.get(position);
			int selectedIndex = selectedBeams.indexOf(beam);
			if (sourcePositions.get(position) > 1) {
				beam.setTargetPosition(Integer.MAX_VALUE);
			} else {
				beam.setTargetPosition(selectedIndex);
			}
			notifyItemChanged(position);
		}
	}

	/**
	 * Empties both the list and the counts, but unlike resetIndexes it leaves the beams' target
	 * positions as they are.
	 */
	public void clear() {
		this.beams.clear();
		sourcePositions.clear();
		notifyDataSetChanged();
	}
}
