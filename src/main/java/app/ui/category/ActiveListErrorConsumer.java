/*
 * Clears activeLoaded on the setting fragment when the active-category query fails, so
 * DragSortCallback skips saving a dragged order.
 */
package app.ui.category;

import io.reactivex.functions.Consumer;

// 加载启用类别出错时的处理
public final class ActiveListErrorConsumer implements Consumer{
    public final TypeSettingFragment owner;

    public ActiveListErrorConsumer(TypeSettingFragment t){
        owner = t;
    }

    @Override
    public final void accept(Object obj) {
        owner.activeLoaded = false;
    }
}
