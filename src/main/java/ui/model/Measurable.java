package ui.model;

import chartdata.ChartEntry;

/**
 * Sized model that can be opened and reports readiness, closed state and ratio.
 */
public interface Measurable<T extends ChartEntry> extends Sized<T> {
	void open();

	boolean isReady();

	boolean isClosed();

	float getRatio();
} // Measurable
