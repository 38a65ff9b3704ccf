/*
 * Registers itself on the three entries and picks the screen from the id of the clicked view. The
 * family text comes from MainApp.familyTitle, so the config must be loaded first.
 */
package com.brabevex.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * HomeActivity's right menu: search, family (titled from the config) and about.
 */
class RightMenuView implements View.OnClickListener {
	private final HomeActivity activity;

	RightMenuView(HomeActivity activity) {
		this.activity = activity;
		activity.findViewById(R.id.right_search).setOnClickListener(this);
		activity.findViewById(R.id.right_about).setOnClickListener(this);
		TextView family = (TextView) activity.findViewById(R.id.right_family);
		family.setText(MainApp.getInstance().familyTitle);
		family.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any id other than search or family opens AboutActivity.
		Class<?> screen = v.getId() == R.id.right_search ? SearchActivity.class
				: v.getId() == R.id.right_family ? FamilyActivity.class : AboutActivity.class;
		activity.startActivity(new Intent(activity, screen));
	}
}
