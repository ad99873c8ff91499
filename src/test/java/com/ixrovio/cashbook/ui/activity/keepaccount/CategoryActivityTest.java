/*
 * Robolectric tests drive the category settings pages and the add and edit screen against a
 * database that each test signs into afresh and closes afterwards. Pages are opened through
 * openPage, which uses await to run the main looper until the fragment's active list is loaded and
 * every item has a laid-out row, and row then finds a view in a row by the category's name. Each
 * change is checked twice: on the fragment's in-memory active and inactive lists, and on the rows
 * read back through CategoryRepository on the io scheduler. Custom categories and bills are
 * inserted directly through DAO tasks, blocking, before the page under test opens.
 */
package com.ixrovio.cashbook.ui.activity.keepaccount;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.R;
import com.ixrovio.cashbook.data.entity.Category;

import com.ixrovio.cashbook.DatabaseSetup;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.adapter.FragmentTabAdapter;
import app.bill.dao.BillDao;
import app.bill.dao.CategoryDaoImpl;
import app.bill.dao.CategoryInsertTask;
import app.bill.dao.InsertBillCall;
import app.model.CategoryParcel;
import app.repository.BillRepository;
import app.repository.CategoryRepository;
import app.repository.DatabaseHolder;
import app.ui.category.DragSortCallback;
import app.ui.category.TypeSettingFragment;
import app.util.DateHelper;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Category settings as a user works them, on the guest database seeded from init.db. */
@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {
    /**
     * The ten built-in expense names in their seeded order, which the first test asserts on the
     * expense page.
     */
    private static final List<String> EXPENSES = Arrays.asList("餐饮", "购物", "交通", "娱乐", "医疗", "学习", "日用", "居家", "运动", "办公");

    /**
     * Application context set in setUp and used for every repository lookup.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Clears the static holder left by an earlier test before signing in with 2 and no id.
        DatabaseHolder.instance = null;
        DatabaseSetup.signIn(context, 2, null);
    }

    @After
    public void tearDown() {
        // Closes the database after each test so the next setUp signs into its own.
        DatabaseSetup.close();
    }

    /** Runs the main looper until the background work has come back and the condition holds. */
    private static void await(BooleanSupplier done) {
        // Checks the condition before each round, so a condition that already holds costs no
        // waiting; each round advances the main looper's clock by 20 ms and sleeps 10 ms of real
        // time so io-thread work can finish and post its results, for at most 300 rounds.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs callbacks posted just as the condition became true; the assertion
        // fails the test if it never held.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue(done.getAsBoolean());
    }

    private List<String> stored(int type) {
        List<String> names = new ArrayList<>();
        // Blocks for the first emission of the observed list; each entry is the name joined to its
        // stored position, for example "餐饮0", so one comparison checks both order and positions.
        for (Category category : CategoryRepository.getInstance(context).observeCategories(type).subscribeOn(Schedulers.io()).blockingFirst()) {
            names.add(category.name + category.position);
        }
        return names;
    }

    private static List<String> names(List<?> categories) {
        List<String> names = new ArrayList<>();
        for (Object category : categories) {
            // The fragment lists are typed List<?>, so each element is cast to Category.
            names.add(((Category) category).name);
        }
        return names;
    }

    private void addCustom(String name, String syncId) {
        CategoryDaoImpl dao = (CategoryDaoImpl) CategoryRepository.getInstance(context).getDao();
        // Inserts a type 0 category with the ic_type_family_0 icon and the given sync id, blocking
        // until it is written, so it is there when a page first loads.
        Completable.fromCallable(new CategoryInsertTask(dao, 0, name, "ic_type_family_0", syncId)).subscribeOn(Schedulers.io()).blockingAwait();
    }

    private TypeSettingFragment openPage(int type) {
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, new Intent().putExtra("type", type)).setup().get();
        // The page is picked from the adapter's fragments by the type value, so tab 0 is the
        // expense page and tab 1 the income page.
        TypeSettingFragment page = (TypeSettingFragment) ((FragmentTabAdapter) activity.viewPager.getAdapter()).fragments.get(type);
        // Needs one laid-out child per item so that findViewHolderForAdapterPosition returns a
        // holder for every row.
        await(() -> page.activeLoaded && page.activeRecyclerView.getChildCount() == page.activeList.size());
        return page;
    }

    private static View row(RecyclerView list, List<?> items, String name, int id) {
        // A name not in items gives index -1, for which no holder is found.
        return list.findViewHolderForAdapterPosition(names(items).indexOf(name)).itemView.findViewById(id);
    }

    private static boolean deletePlayed() {
        // Reads from the shadow sound pool whether the delete sound was played.
        return shadowOf(CashbookApplication.soundManager.soundPool).wasResourcePlayed(R.raw.delete);
    }

    @Test
    public void pagesListCategoriesByTypeAndRemovingABuiltInMovesItToTheInactiveListAndBack() {
        TypeSettingFragment income = openPage(1);
        assertEquals(Arrays.asList("工资", "奖金", "理财", "兼职", "其他"), names(income.activeList));

        TypeSettingFragment page = openPage(0);
        assertEquals(EXPENSES, names(page.activeList));
        assertEquals(0, page.inactiveList.size());
        // Built-in rows hide their settings icon; a custom row's iv_setting is clicked in the
        // editing test.
        assertEquals(View.GONE, row(page.activeRecyclerView, page.activeList, "购物", R.id.iv_setting).getVisibility());

        row(page.activeRecyclerView, page.activeList, "购物", R.id.iv_remove).performClick();
        await(() -> page.inactiveList.size() == 1 && page.activeList.size() == 9);
        assertEquals("购物", names(page.inactiveList).get(0));
        // Stored positions are compacted after the removal: 交通 moves from 2 to 1 once 购物 leaves
        // position 1.
        assertEquals(Arrays.asList("餐饮0", "交通1", "娱乐2"), stored(0).subList(0, 3));
        assertTrue(deletePlayed());

        // The inactive row must be laid out before its add button can be found and clicked.
        await(() -> page.inactiveRecyclerView.getChildCount() == 1);
        row(page.inactiveRecyclerView, page.inactiveList, "购物", R.id.iv_add).performClick();
        await(() -> page.inactiveList.isEmpty() && page.activeList.size() == 10);
        // A restored category is appended at the end, at position 9 of the ten.
        assertEquals("购物9", stored(0).get(9));
    }

    @Test
    public void addingACategoryRefusesBlankAndTakenNamesAndSavesTheChosenIcon() {
        CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class, new Intent().putExtra("type", 1)).setup().get();
        // Switches to the expense tab before tapping add, so the started intent carries type 0
        // although the screen was opened with type 1.
        categories.findViewById(R.id.tv_out).performClick();
        categories.findViewById(R.id.rl_add_category).performClick();
        Intent intent = shadowOf(categories).getNextStartedActivity();
        assertEquals(0, intent.getIntExtra("type", -1));

        AddOrUpdateCategoryActivity add = Robolectric.buildActivity(AddOrUpdateCategoryActivity.class, intent).setup().get();
        assertEquals("添加支出类别", ((TextView) add.findViewById(R.id.tv_title)).getText().toString());
        EditText name = add.findViewById(R.id.et_name);
        View finish = add.findViewById(R.id.tv_finish);

        name.setText("  ");
        finish.performClick();
        // A whitespace-only name is rejected with a toast before any database work, so no await is
        // needed.
        assertEquals("请输入类别名称", ShadowToast.getTextOfLatestToast());

        name.setText("餐饮");
        finish.performClick();
        // The duplicate check against the built-in name finishes in the background, so the toast
        // is awaited, and the screen stays open.
        await(() -> "名称已存在,请更换".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!add.isFinishing());

        RecyclerView groups = add.findViewById(R.id.recycler_view);
        GridView food = groups.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.grid_view);
        // Clicks child 2 of the icon group at adapter position 1; the preview is expected to show
        // ic_type_food_2.
        food.performItemClick(food.getChildAt(2), 2, 2);
        ImageView preview = add.findViewById(R.id.icon);
        assertEquals(DateHelper.getDrawableId(add, "ic_type_food_2"), shadowOf(preview.getDrawable()).getCreatedFromResId());

        name.setText("宠物");
        finish.performClick();
        await(add::isFinishing);
        List<Category> stored = CategoryRepository.getInstance(context).observeCategories(0).subscribeOn(Schedulers.io()).blockingFirst();
        // The new category is appended at index 10, after the ten built-ins, and is given a sync
        // id.
        assertEquals("宠物", stored.get(10).name);
        assertEquals("ic_type_food_2", stored.get(10).resName);
        assertNotNull(stored.get(10).syncId);
    }

    @Test
    public void editingACustomCategoryOpensItWithItsIconAndSavesTheNewNameAndIcon() {
        addCustom("宠物", "pet");
        TypeSettingFragment page = openPage(0);
        row(page.activeRecyclerView, page.activeList, "宠物", R.id.iv_setting).performClick();
        Intent intent = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals("宠物", ((CategoryParcel) intent.getParcelableExtra("data")).name);

        AddOrUpdateCategoryActivity edit = Robolectric.buildActivity(AddOrUpdateCategoryActivity.class, intent).setup().get();
        assertEquals("编辑支出类别", ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("宠物", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        // The stored icon ic_type_family_0 is preselected as group 9, child 0 of the icon picker.
        assertEquals(9, edit.iconAdapter.selectedIndex);
        assertEquals(0, edit.iconAdapter.selectedChild);

        GridView entertainment = ((RecyclerView) edit.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.grid_view);
        // Group 0, child 3 gives the icon ic_type_entertainment_3 asserted below.
        entertainment.performItemClick(entertainment.getChildAt(3), 3, 3);
        ((EditText) edit.findViewById(R.id.et_name)).setText("萌宠");
        edit.findViewById(R.id.tv_finish).performClick();
        await(edit::isFinishing);
        // The page that is still open picks up the rename from the database without being
        // reopened.
        await(() -> names(page.activeList).contains("萌宠"));
        // The renamed category keeps index 10.
        Category renamed = (Category) page.activeList.get(10);
        assertEquals("ic_type_entertainment_3", renamed.resName);
    }

    @Test
    public void removingACustomCategoryDeletesItAtOnceOrAfterConfirmingWhenItHasBills() {
        addCustom("宠物", "pet");
        addCustom("旅行", "trip");
        BillDao bills = (BillDao) BillRepository.getInstance(context).getDao();
        // A bill that references sync id "trip", so 旅行 has bills and 宠物 has none.
        Completable.fromCallable(new InsertBillCall(5, 1704038400L, bills, "trip", null, "b1")).subscribeOn(Schedulers.io()).blockingAwait();
        TypeSettingFragment page = openPage(0);

        row(page.activeRecyclerView, page.activeList, "宠物", R.id.iv_remove).performClick();
        await(() -> page.activeList.size() == 11);
        // Without bills the category is removed at once, with no dialog, and the list drops from
        // 12 to 11.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(deletePlayed());

        row(page.activeRecyclerView, page.activeList, "旅行", R.id.iv_remove).performClick();
        // With bills a confirmation dialog opens first, and only its delete button removes the
        // category.
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog warn = ShadowDialog.getLatestDialog();
        warn.findViewById(R.id.btn_delete).performClick();
        // Deleted custom categories do not go to the inactive list, so only the ten built-ins are
        // left.
        await(() -> page.activeList.size() == 10 && page.inactiveList.isEmpty());
        assertEquals(EXPENSES, names(page.activeList));
        assertTrue(!warn.isShowing());
    }

    @Test
    public void draggingSavesTheNewOrderAndBadPositionsRollBack() {
        TypeSettingFragment page = openPage(0);
        RecyclerView list = page.activeRecyclerView;
        // The callback is built directly on the page so that a drag can be run by calling onMove
        // and clearView by hand.
        DragSortCallback drag = new DragSortCallback(page);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // Moving the first holder to 1 and then to 2 carries 餐饮 from [餐饮, 购物, 交通] to [购物, 餐饮, 交通]
        // and then to [购物, 交通, 餐饮]; clearView ends the drag and starts the save.
        drag.onMove(list, first, list.findViewHolderForAdapterPosition(1));
        drag.onMove(list, first, list.findViewHolderForAdapterPosition(2));
        drag.clearView(list, first);
        // Waits for both the saving flag and the stored order, so the following drag does not
        // overlap a save still running.
        await(() -> !page.saving.get() && stored(0).get(0).equals("购物0"));
        assertEquals(Arrays.asList("购物0", "交通1", "餐饮2", "娱乐3"), stored(0).subList(0, 4));

        ((Category) page.activeList.get(3)).position = 7;
        RecyclerView.ViewHolder fourth = list.findViewHolderForAdapterPosition(3);
        drag.onMove(list, fourth, list.findViewHolderForAdapterPosition(4));
        drag.clearView(list, fourth);
        assertEquals("数据异常，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("购物", "交通", "餐饮", "娱乐", "医疗"), names(page.activeList).subList(0, 5));
        assertEquals("娱乐3", stored(0).get(3));

        // The rolled-back copies keep every column, so saving them later keeps the built-ins built in.
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        // Drags 交通 back to the front, which saves the restored copies with new positions.
        drag.onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(0));
        drag.clearView(list, list.findViewHolderForAdapterPosition(0));
        await(() -> stored(0).get(0).equals("交通0"));
        // Every stored expense category is still marked as default after that save.
        for (Category category : CategoryRepository.getInstance(context).observeCategories(0).subscribeOn(Schedulers.io()).blockingFirst()) {
            assertTrue(category.isDefault);
        }
    }
}
