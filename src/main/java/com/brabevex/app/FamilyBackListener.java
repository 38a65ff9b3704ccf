/*
 * Narrows the activity type; a click finishes FamilyActivity through AboutCloseListener.
 */
package com.brabevex.app;

/**
 * The back arrow: closes the screen.
 */
class FamilyBackListener extends AboutCloseListener {
	FamilyBackListener(FamilyActivity activity) {
		super(activity);
	}
}
