package app.ui.category;

import androidx.recyclerview.widget.GridLayoutManager;

// 类别网格的跨度查找
public final class CategorySpanLookup extends GridLayoutManager.SpanSizeLookup {

    /**
     * Span lookup for the four-column category grid; each cell takes one span.
     */
    @Override
    public final int getSpanSize(int position) {
        return 1;
    }
}
