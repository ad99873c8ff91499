/*
 * Matches categories to a fixed item by syncId; DragSortCallback uses it to find a row's loaded
 * copy in originalList.
 */
package app.ui.category;

import java.util.function.Predicate;

import com.ixrovio.cashbook.data.entity.Category;

// 按同步 id 匹配同一类别
public final class SameIdPredicate implements Predicate{

    public final Category item;

    public SameIdPredicate(Category item) {
        this.item = item;
    }

    @Override
    public final boolean test(Object o) {
        Category c = (Category)o;
        // The fixed item's syncId must not be null, or this call throws.
        return item.syncId.equals(c.syncId);
    }
}
