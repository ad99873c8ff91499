/*
 * Sized entry model that adds open, ready, closed and ratio queries.
 */
package ui.model;

import com.github.mikephil.charting.data.Entry;

public interface Measurable<T extends Entry> extends Sized<T> {
	void open();

	boolean isReady();

	boolean isClosed();

	float getRatio();
} // Measurable
