package ui.model;

import chartdata.ChartEntry;

/**
 * Measurable fixed to ChartEntry, adding an index and an offset.
 */
public interface Numbered extends Measurable<ChartEntry> {
	int getIndex();

	int getOffset();
} // Numbered
