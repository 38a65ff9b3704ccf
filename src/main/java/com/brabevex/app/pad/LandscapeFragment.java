/*
 * Lets ChannelFragment handle each click first. Every button except the comments button then
 * redraws the article at the activity's currentPosition.
 */
package com.brabevex.app.pad;

import android.view.View;

import com.brabevex.app.R;

/**
 * The article of PadChannelActivity in landscape, where the grid is left out. A step shows the new
 * article here (updateComment), as the portrait ChannelFragment is not on screen.
 */
public class LandscapeFragment extends ChannelFragment {
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() != R.id.pad_comments) {
			PadChannelActivity activity = (PadChannelActivity) getActivity();
			activity.updateComment(activity.currentPosition);
		}
	}
}
