package ui.model;

import chartdata.ChartEntry;

/**
 * Adds a depth to Entity; Tagged and Measurable both build on this.
 */
public interface Sized<T extends ChartEntry> extends Entity<T> {
	int getDepth();

}
