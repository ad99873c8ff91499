package ui.model;

import com.github.mikephil.charting.data.Entry;

/**
 * Scrollable fixed to Entry, adding position, capacity and direction state.
 */
public interface LineDataSetModel extends Scrollable<Entry> {

	boolean isActive();

	float getMargin();

	int getPosition();

	int getCapacity();

	int getLength();

	float getRadius();

	float getAngle();

	boolean isReversed();

	void rewind();

	void select();

	int seek(int pos);


} // LineDataSetModel
