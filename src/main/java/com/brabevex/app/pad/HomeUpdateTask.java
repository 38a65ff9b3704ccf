/*
 * Wraps the loaded lists in a message with what 0 and sends it to HomeResultHandler, which moves
 * the hand-off from the loader thread to the main thread.
 */
package com.brabevex.app.pad;

import com.brabevex.app.data.ChannelList;

import java.util.ArrayList;

/**
 * Passes the loaded channel lists to the main thread.
 */
class HomeUpdateTask {
	private final HomeResultHandler handler;

	HomeUpdateTask(PadHomeActivity activity, HomeResultHandler handler) {
		this.handler = handler;
	}

	void publish(ArrayList<ChannelList> lists) {
		handler.obtainMessage(0, lists).sendToTarget();
	}
}
