package ui.model;

import com.github.mikephil.charting.data.Entry;

/**
 * Adds a depth to DataSetModel; Tagged and Measurable both build on this.
 */
public interface Sized<T extends Entry> extends DataSetModel<T> {
	int getDepth();

}
