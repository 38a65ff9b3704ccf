/*
 * Builds a three-column, single-choice grid of article titles from PadChannelActivity.channelList
 * and keeps its checked row in step with the activity. selectPosition may be called before the
 * view exists: it stores the position, and onCreateView applies it once the grid is built. A tap
 * writes the position back to the activity's currentPosition and then calls updatePosition.
 */
package com.brabevex.app.pad;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.brabevex.app.data.ChannelList;

import java.util.ArrayList;

/**
 * The channel's articles as a grid of titles; the current one is marked, a tap shows another.
 */
public class GridFragment extends Fragment implements AdapterView.OnItemClickListener {
	private GridView grid;
	/**
	 * Last position asked for, so a grid created later starts on it.
	 */
	private int selected;
	private ChannelList shown;

	static ArrayList<String> titles(ChannelList list) {
		ArrayList<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			titles.add(list.get(i).title);
		}
		return titles;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		grid = new GridView(getActivity());
		grid.setNumColumns(3);
		grid.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		grid.setOnItemClickListener(this);
		selectPosition(selected);
		return grid;
	}

	/** Shows the host's list with that position marked; kept for the grid's next view. */
	void selectPosition(int position) {
		selected = position;
		if (grid != null) {
			// The grid is made with getActivity(), so its context is the host activity. The
			// adapter is rebuilt only when channelList is a different object, compared by
			// reference, so repeated selections keep the same adapter.
			if (shown != ((PadChannelActivity) grid.getContext()).channelList) {
				shown = ((PadChannelActivity) grid.getContext()).channelList;
				grid.setAdapter(new ArrayAdapter<String>(grid.getContext(),
						android.R.layout.simple_list_item_activated_1, titles(shown)));
			}
			// Marks the row as checked and scrolls it into view.
			grid.setItemChecked(position, true);
			grid.setSelection(position);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PadChannelActivity activity = (PadChannelActivity) grid.getContext();
		// Stores the tapped position in the activity and then passes it to updatePosition.
		activity.currentPosition = position;
		activity.updatePosition(position);
	}
}
