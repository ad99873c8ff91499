package ui.model;

import com.github.mikephil.charting.data.Entry;

/**
 * Adds a depth to Entity; Tagged and Measurable both build on this.
 */
public interface Sized<T extends Entry> extends Entity<T> {
	int getDepth();

}
