package ui.model;

import com.github.mikephil.charting.data.Entry;

/**
 * DataSetModel over Entry that also reports an enabled state, a count and tags.
 */
public interface Tagged extends Sized<Entry> {
	boolean isEnabled();

	int getCount();

	String[] getTags();
} // Tagged
