package ui.chart;

import java.util.List;

public final class LabelAxisFormatter2 extends q2.c_2 {
    public final List labels;

    public LabelAxisFormatter2(List labels) {
        this.labels = labels;
    }

    @Override
    public final String a(float v) {
        // Negative values get an empty label. Other values are truncated to an index and must stay
        // below labels.size().
        return v >= 0.0F ? (String) this.labels.get((int) v) : "";
    }
}
