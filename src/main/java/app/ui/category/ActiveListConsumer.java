package app.ui.category;

import io.reactivex.functions.Consumer;

import com.ixrovio.cashbook.data.entity.Category;

import java.util.List;

// 用于处理启用类别的查询结果
public final class ActiveListConsumer implements Consumer{
    public final TypeSettingFragment owner;

    public ActiveListConsumer(TypeSettingFragment fragment){
        owner = fragment;
    }

    /**
     * Each emission replaces activeList and takes a copy of it as originalList. Setting activeLoaded
     * allows drag results to be saved.
     */
    @Override
    public final void accept(Object o) {
        final List<Category> data = (List<Category>) o;
        owner.activeList.clear();
        owner.activeList.addAll(data);
        owner.activeAdapter.notifyDataSetChanged();

        owner.originalList = TypeSettingFragment.copyList(owner,owner.activeList);
        owner.activeLoaded = true;
    }
}
