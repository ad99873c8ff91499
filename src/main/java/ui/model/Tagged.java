package ui.model;

import chartdata.ChartEntry;

/**
 * Entity over ChartEntry that also reports an enabled state, a count and tags.
 */
public interface Tagged extends Sized<ChartEntry> {
	boolean isEnabled();

	int getCount();

	String[] getTags();
} // Tagged
