/*
 * Replaces the setting fragment's inactive list with each emitted query result and tells the
 * inactive adapter to redraw. It never touches originalList, so inactive rows play no part in
 * saving the sort order.
 */
package app.ui.category;

import io.reactivex.functions.Consumer;

import com.ixrovio.cashbook.data.entity.Category;

import java.util.List;

// 用于处理DB查询的结果
public final class InactiveListConsumer implements Consumer {

    public InactiveListConsumer(TypeSettingFragment fragment) {
        owner = fragment;
    }

    public final TypeSettingFragment owner;

    @Override
    public final void accept(Object o) {
        final List<Category> data = (List<Category>) o;

        owner.inactiveList.clear();
        owner.inactiveList.addAll(data);
        owner.inactiveAdapter.notifyDataSetChanged();
    }
}
