/*
 * Finishes a drag-sort save on the main thread, clearing the fragment's saving flag whether the
 * save succeeded or failed.
 */
package app.ui.category;

import android.widget.Toast;

import io.reactivex.CompletableObserver;

import io.reactivex.disposables.Disposable;

// 排序更新结果的回调
public final class SortCallback implements CompletableObserver {

    public SortCallback(DragSortCallback dragSortCallback){
        owner = dragSortCallback;
    }

    public final DragSortCallback owner;

    @Override
    public final void onComplete() {
        owner.owner.saving.set(false);
        // Takes the saved order as the new baseline, so the next drop compares against it.
        owner.owner.originalList = TypeSettingFragment.copyList(owner.owner,owner.owner.activeList);
    }

    @Override
    public final void onError(Throwable e) {
        // Clears saving first, so a later drop can try to save again after this failure.
        owner.owner.saving.set(false);
        // 失败回滚为原始数据
        owner.owner.activeList.clear();
        owner.owner.activeList.addAll(TypeSettingFragment.copyList(owner.owner,owner.owner.originalList));
        owner.owner.activeAdapter.notifyDataSetChanged();
        Toast.makeText(owner.owner.context,"排序更新失败",Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // Keeps the save's subscription with the fragment's other subscriptions.
        owner.owner.disposables.add(disposable);
    }
}
