package app.ui.category;

import j5.c_2;

import r4.Category;

import java.util.List;

// 用于处理启用类别的查询结果
public final class ActiveListConsumer implements c_2{
    public final TypeSettingFragment owner;

    public ActiveListConsumer(TypeSettingFragment t){
        owner = t;
    }

    /**
     * Each emission replaces activeList and takes a copy of it as originalList. Setting loading
     * allows drag results to be saved.
     */
    @Override
    public final void accept(Object o) {
        final List<Category> data = (List<Category>) o;
        owner.activeList.clear();
        owner.activeList.addAll(data);
        owner.activeAdapter.f();

        owner.originalList = TypeSettingFragment.copyList(owner,owner.activeList);
        owner.loading = true;
    }
}
