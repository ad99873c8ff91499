/*
 * Declares abstract members only, with no default bodies, so each implementing class supplies
 * every accessor, entry lookup, movement and state operation itself; callers reach library types
 * such as Fill, LineDataSet.Mode and ValueFormatter through it.
 */
package ui.model;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Fill;

/**
 * Base contract for chart model objects, typed by the Entry subtype that getEntry, hitTest
 * and createAt return and indexOf accepts.
 */
public interface DataSetModel<T extends Entry> {
	Fill getFill();

	LineDataSet.Mode getMode();

	boolean isVisible();

	float getWidth();

	float getHeight();

	int getId();

	int getAnchor(int pos);

	float getScale();

	float getPadding();

	float getSpacing();

	boolean hasContent();

	String getLabel();

	int getSlot(int pos);

	void moveBy(float dx, float dy);

	T getEntry(int pos);

	T hitTest(float x, float y);

	List<Integer> getValues();

	/**
	 * Rounding is MPAndroidChart's DataSet.Rounding, whose values are UP, DOWN and CLOSEST.
	 */
	T createAt(float x, float y, DataSet.Rounding mode);

	int getWeight();

	ValueFormatter getValueFormatter();

	int indexOf(T t);

	int getFlags();

	float getOpacity();

	float getAlpha();

	boolean isLocked();

	boolean isDirty();

	void invalidate();

	void reset();

	void attach(OnChartValueSelectedListener listener);

	boolean isSelected();

	/**
	 * The result is a raw ArrayList, so callers cast each element they read.
	 */
	ArrayList splitAt(float x);
} // DataSetModel
