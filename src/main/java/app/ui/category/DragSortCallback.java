/*
 * Lets the user reorder the active-category list by dragging and saves the new order when the row
 * is dropped. onMove moves rows within activeList and sets needSave. After the drop, clearView
 * resets the row's look; if a drag happened and the list has loaded, it checks that the positions
 * form 0 to n-1 with no repeats and rolls back to originalList if they do not. It then renumbers
 * the rows and sends only those whose position differs from originalList to an ItemsUpdateRunnable
 * on the io scheduler. The fragment's saving flag stops a second save from starting while one
 * runs, and SortCallback clears it.
 */
package app.ui.category;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.ixrovio.cashbook.R;

import com.ixrovio.cashbook.data.entity.Category;

import app.repository.CategoryRepository;
import app.repository.ItemsUpdateRunnable;

import java.util.ArrayList;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collection;
import java.util.HashSet;

// 列表拖动排序的回调
public final class DragSortCallback extends ItemTouchHelper.Callback{
    public DragSortCallback(TypeSettingFragment fragment) {
        owner = fragment;
    }

    public final TypeSettingFragment owner;

    /**
     * Rows are dragged up and down only; there is no swipe.
     */
    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    /**
     * Moves the dragged row to the place of the one it moves over and marks the order for saving on drop.
     */
    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Removes the row and reinserts it at the target index; for from=2 and to=0, the list
        // [a,b,c] becomes [c,a,b].
        owner.activeList.add(to, owner.activeList.remove(from));
        owner.activeAdapter.notifyItemMoved(from, to);
        owner.needSave = true;
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final View view = viewHolder.itemView;
        // Restores the elevation that the drag stored under this tag, then clears the tag so a
        // later drag starts fresh.
        final Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
        if (originalElevation instanceof Float) {
            view.setElevation((Float) originalElevation);
        }
        view.setTag(R.id.item_touch_helper_previous_elevation,null);

        // Removes the offsets that were applied while the row followed the finger.
        view.setTranslationX(0f);
        view.setTranslationY(0f);

        // 处理拖拽之后的逻辑
        if(!owner.needSave ||!owner.activeLoaded){
            return;
        }
        // Resets the flag first, so the next drop saves only after a new move.
        owner.needSave = false;

        ArrayList<Category> dataList = owner.activeList;

        // 数据合法校验，空列表视为合法
        boolean validData = true;
        if (dataList != null && !dataList.isEmpty()) {
            int n = dataList.size();
            ArrayList<Integer> values = new ArrayList<>();
            HashSet<Integer> valueSet = new HashSet<>();

            // Collects the loaded positions and stops at the first repeat; for example, positions
            // [0,1,1] fail here.
            for (Category item : dataList) {
                Integer value = item.position;
                values.add(value);

                if (valueSet.contains(value)) {
                    validData = false;
                    break;
                } else {
                    valueSet.add(value);
                }
            }

            int minValue = Integer.MAX_VALUE;
            int maxValue = Integer.MIN_VALUE;

            for (Integer value : values) {
                if (value < minValue) {
                    minValue = value;
                }
                if (value > maxValue) {
                    maxValue = value;
                }
            }

            // Positions must run from 0 to n-1; for n=3, [2,0,1] passes, while [0,2,3] fails
            // because its maximum is 3.
            if (minValue != 0 || maxValue != n - 1) {
                validData = false;
            } else {
                for (int i = 0; i <= maxValue; i++) {
                    if (!valueSet.contains(i)) {
                        validData = false;
                        break;
                    }
                }
            }

        }

        if (!validData) {
            Toast.makeText(owner.context,"数据异常，请重试",Toast.LENGTH_SHORT).show();

            // 重排数据异常，回滚为原始数据
            owner.activeList.clear();
            // Rolls back with fresh copies, so activeList never shares objects with originalList.
            owner.activeList.addAll(TypeSettingFragment.copyList(owner,owner.originalList));
            owner.activeAdapter.notifyDataSetChanged();
            return;
        }

        // 重排position后续准备更新
        for (int i = 0; i < dataList.size(); i++) {
            // Each row's new index becomes its stored position.
            dataList.get(i).position = i;
        }

        // Compares against the order taken at load or after the last successful save, matching
        // rows by syncId.
        Collection<Category> snapshot = owner.originalList;

        ArrayList<Category> changed = new ArrayList<>();
        for (Category c : dataList) {
            Category category =
                    (Category) snapshot.stream().filter(new SameIdPredicate(c)).findFirst().orElse(null);

            // Only moved rows are written, and rows with no match in originalList are skipped.
            // Dragging a from 0 to 2 in [a,b,c] gives [b,c,a], so all three change, while swapping
            // the last two changes only two.
            if (category != null && category.position != c.position) {
                changed.add(c);
            }
        }

        if(changed.isEmpty()){
            return;
        }

        // 标记为正在保存排序
        if(!owner.saving.compareAndSet(false,true)) {
            Toast.makeText(owner.context,"数据更新中，请稍候",Toast.LENGTH_SHORT).show();
            return;
        }
        ItemsUpdateRunnable updateTask =
                new ItemsUpdateRunnable(CategoryRepository.getInstance(owner.context), changed);
        Completable.fromRunnable(updateTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SortCallback(this));

    }
}
