/*
 * Fills already existing grid cells one by one with a full-size cropped image and a title, then
 * sets a click listener per cell. The channel list to open is handed over through the app-wide
 * MainApp instance instead of the intent.
 */
package com.brabevex.app.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevex.app.MainApp;
import com.brabevex.app.data.ChannelList;
import com.brabevex.app.pad.PadChannelActivity;
import com.brabevex.app.pad.PadHomeActivity;
import com.brabevex.app.util.ToastUtil;

import java.util.List;

/**
 * Puts one channel list on each grid cell: its title over its first article's image; a tap opens
 * that channel in PadChannelActivity.
 */
public class FamilyGridAdapter {
	public FamilyGridAdapter(final PadHomeActivity activity, List<ChannelList> lists, List<RelativeLayout> cells) {
		// The loop runs over cells, so lists needs at least as many entries as there are cells;
		// extra lists are ignored.
		for (int i = 0; i < cells.size(); i++) {
			final ChannelList list = lists.get(i);
			RelativeLayout cell = cells.get(i);
			// Clears earlier children so building the grid again does not stack a second image and
			// title in a cell.
			cell.removeAllViews();
			ImageView image = new ImageView(activity);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			cell.addView(image, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			// A channel with no loaded articles keeps an empty image view.
			if (list.getCount() > 0) {
				ToastUtil.loadImage(image, list.get(0).img);
			}
			TextView title = new TextView(activity);
			title.setText(list.channel.title);
			// Added after the image, so RelativeLayout draws the title over it.
			cell.addView(title);
			cell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Set before startActivity so the list is in place when the new screen starts.
					MainApp.getInstance().channelCache = list;
					activity.startActivity(new Intent(activity, PadChannelActivity.class));
				}
			});
		}
	}
}
