/*
 * Measurable entry model that adds flushing and a progress value.
 */
package ui.model;

import com.github.mikephil.charting.data.Entry;

public interface Scrollable<T extends Entry> extends 
		Measurable<T> {

	void flush();

	float getProgress();

} // Scrollable
