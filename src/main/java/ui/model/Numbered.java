package ui.model;

import com.github.mikephil.charting.data.Entry;

/**
 * Measurable fixed to Entry, adding an index and an offset.
 */
public interface Numbered extends Measurable<Entry> {
	int getIndex();

	int getOffset();
} // Numbered
