package com.brabevex.app.pad;

/**
 * The article of PadChannelActivity in landscape, where the grid is left out.
 */
public class LandscapeFragment extends ChannelFragment {
}
