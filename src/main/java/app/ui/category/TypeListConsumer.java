package app.ui.category;

import j5.c_2;

import r4.Category;

import java.util.List;

// 用于处理DB查询的结果
public final class TypeListConsumer implements c_2 {

    public TypeListConsumer(TypeSettingFragment t) {
        owner = t;
    }

    public final TypeSettingFragment owner;

    /**
     * Refills inactiveList in place so the adapter's list object stays the same.
     */
    @Override
    public final void accept(Object o) {
        final List<Category> data = (List<Category>) o;

        owner.inactiveList.clear();
        owner.inactiveList.addAll(data);
        owner.inactiveAdapter.f();
    }
}
