package ui.model;

import java.util.ArrayList;
import java.util.List;

import chartdata.ChartEntry;
import chartdata.DataSet;
import chartformat.AxisValueFormatter;
import chartformat.ChartListener;
import chartstyle.ChartStyle;
import chartutil.Palette;

/**
 * Base contract for chart model objects, typed by the ChartEntry subtype that getEntry, hitTest
 * and createAt return and indexOf accepts.
 */
public interface Entity<T extends ChartEntry> {
	Palette getPalette();

	ChartStyle.Mode getStyle();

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

	T createAt(float x, float y, DataSet.Rounding mode);

	int getWeight();

	AxisValueFormatter getBorder();

	int indexOf(T t);

	int getFlags();

	float getOpacity();

	float getAlpha();

	boolean isLocked();

	boolean isDirty();

	void invalidate();

	void reset();

	void attach(ChartListener listener);

	boolean isSelected();

	ArrayList splitAt(float x);
} // Entity
