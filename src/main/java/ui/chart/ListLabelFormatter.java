package ui.chart;

import java.util.ArrayList;
import java.util.List;

public final class ListLabelFormatter extends app.chart.formatter.AxisValueFormatter {
    public final List ownerList;

    public ListLabelFormatter(ArrayList list) {
        ownerList = list;
    }

    @Override
    public final String getFormattedValue(float value) {
        return value >= 0.0F ? (String) ownerList.get((int) value) : "";
    }
}
