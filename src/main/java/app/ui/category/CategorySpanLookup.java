package app.ui.category;

import androidx.recyclerview.widget.GridLayoutManager;

// 类别网格的跨度查找
public final class CategorySpanLookup extends GridLayoutManager.c_2 {

    /**
     * Span lookup for the four-column category grid; c() does nothing.
     */
    @Override
    public final void c() {

    }
}
