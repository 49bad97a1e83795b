/*
 * Callback contract with two notifications: an event carrying a value, and a range change
 * reporting a start offset and runs.
 */
package app.layout;

import A1.w_2;

import java.util.ArrayList;

import app.layout.e_2;

public interface Listener {
	void onEvent(w_2 wrapper, Object value);
	void onRangeChanged(e_2 paragraph, int start, ArrayList runs, e_2 paragraph2);
}
