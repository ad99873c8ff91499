package ui.model;

import chartdata.ChartEntry;

/**
 * Scrollable fixed to ChartEntry, adding position, capacity and direction state.
 */
public interface Cursor2 extends Scrollable<ChartEntry> {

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


} // Cursor2
