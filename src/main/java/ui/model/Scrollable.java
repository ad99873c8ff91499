package ui.model;

import chartdata.ChartEntry;

/**
 * Measurable that can also be flushed and can report a progress value.
 */
public interface Scrollable<T extends ChartEntry> extends 
		Measurable<T> {

	void flush();

	float getProgress();

} // Scrollable
