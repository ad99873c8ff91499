/*
 * Exercises the bill and category repositories and their DAO jobs on the database that
 * DatabaseSetup.signIn opens for a user status. Every job or query is wrapped in an Rx source,
 * subscribed on the io scheduler and blocked on, so errors reach the test as exceptions. setUp
 * clears the cached repository instances and tearDown closes the database, so each test starts
 * from a freshly signed-in one. Helpers read back active categories, bills inside a fixed 31-day
 * window and the count of non-deleted bills.
 */
package app.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;

import androidx.room.RoomSQLiteQuery;

import com.ixrovio.cashbook.data.AppDatabase;
import com.ixrovio.cashbook.data.entity.Bill;
import com.ixrovio.cashbook.data.entity.Category;
import com.ixrovio.cashbook.data.model.BillRecord;

import com.ixrovio.cashbook.DatabaseSetup;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import app.bill.dao.BillDao;
import app.bill.dao.BillsWithCategoryQueryA;
import app.bill.dao.CategoryDaoImpl;
import app.bill.dao.CategoryInsertTask;
import app.bill.dao.CategoryPositionTask;
import app.bill.dao.CategoryRenameTask;
import app.bill.dao.DeleteBillCall;
import app.bill.dao.InsertBillCall;
import app.bill.dao.NullableIntQuery;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/** The data jobs through the repositories on a real database (Room refuses the main thread). */
@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {
    /**
     * A fixed start in seconds for the month() window; test bills sit whole days (86400 s) after
     * it.
     */
    private static final long DAY = 1704038400L;

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Without clearing these statics, getInstance would hand back repositories built in an
        // earlier test.
        BillRepository.instance = null;
        CategoryRepository.instance = null;
    }

    @After
    public void tearDown() {
        // Closes the database that signIn opened, so the next test signs in anew.
        DatabaseSetup.close();
    }

    /**
     * Runs a write on the io scheduler and waits; the callable's result is dropped, and a runtime
     * exception it throws, such as SQLiteConstraintException, is rethrown here.
     */
    private static void run(Callable<?> job) {
        Completable.fromCallable(job).subscribeOn(Schedulers.io()).blockingAwait();
    }

    private static <T> T get(Callable<T> query) {
        return Single.fromCallable(query).subscribeOn(Schedulers.io()).blockingGet();
    }

    private List<Category> active(int type) {
        return CategoryRepository.getInstance(context).observeCategories(type).subscribeOn(Schedulers.io()).blockingFirst();
    }

    private List<String> names(List<Category> categories) {
        // Joins each name with its position, e.g. 工资0, so one list comparison checks both order
        // and stored positions.
        List<String> names = new ArrayList<>();
        for (Category category : categories) {
            names.add(category.name + category.position);
        }
        return names;
    }

    private List<BillRecord> month(BillDao dao) {
        // BETWEEN is inclusive, so the window runs from DAY to DAY + 31 days - 1 s; a bill at DAY
        // + 40 days falls outside, as do rows with is_deleted set.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM T_BILL WHERE timestamp BETWEEN ? AND ? AND is_deleted = 0", 2);
        query.bindLong(1, DAY);
        query.bindLong(2, DAY + 31 * 86400 - 1);
        return get(new BillsWithCategoryQueryA(dao, query));
    }

    private int count(BillDao dao) {
        return get(new NullableIntQuery(dao, RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM T_BILL WHERE is_deleted = 0", 0)));
    }

    @Test
    public void databaseFollowsUserStatus() {
        // Status 2 opens guest.db, which already holds 10 type-0 and 5 type-1 categories.
        DatabaseSetup.signIn(context, 2, null);
        assertEquals(10, active(0).size());
        assertEquals(Arrays.asList("工资0", "奖金1", "理财2", "兼职3", "其他4"), names(active(1)));
        assertTrue(context.getDatabasePath("guest.db").exists());

        // Status 3 with id 42 switches to user_42.db, which starts with no type-0 categories and
        // no bills.
        DatabaseSetup.signIn(context, 3, "42");
        assertEquals(0, active(0).size());
        assertEquals(0, count((BillDao) BillRepository.getInstance(context).getDao()));
        assertTrue(context.getDatabasePath("user_42.db").exists());

        // Status 1 leaves no open database: AppDatabase.getInstance gives null and getDao throws
        // IllegalStateException.
        DatabaseSetup.signIn(context, 1, null);
        assertNull(AppDatabase.getInstance(context));
        assertThrows(IllegalStateException.class, () -> BillRepository.getInstance(context).getDao());
    }

    @Test
    public void billsAreWrittenReadUpdatedAndSoftDeleted() {
        DatabaseSetup.signIn(context, 2, null);
        Category food = active(0).get(0);
        BillRepository repository = BillRepository.getInstance(context);
        BillDao dao = (BillDao) repository.getDao();
        // Arguments are money, timestamp, dao, category syncId, remark and bill syncId; the third
        // bill lies 40 days out, beyond the month() window.
        run(new InsertBillCall(12.5, DAY, dao, food.syncId, "午饭", "b1"));
        run(new InsertBillCall(30, DAY + 86400, dao, food.syncId, "晚饭", "b2"));
        run(new InsertBillCall(99, DAY + 40 * 86400, dao, food.syncId, null, "next-month"));

        List<BillRecord> bills = month(dao);
        assertEquals(2, bills.size());
        assertEquals("餐饮", bills.get(0).category.name);
        Bill bill = bills.get(0).bill;
        assertEquals("b1", bill.syncId);

        bill.money = 20;
        bill.remark = "早饭";
        // Only bill b1 was changed, so b2 must keep 30 and 晚饭 after the update.
        repository.updateBill(bill).subscribeOn(Schedulers.io()).blockingAwait();
        bills = month(dao);
        assertEquals(20, bills.get(0).bill.money, 0);
        assertEquals("早饭", bills.get(0).bill.remark);
        assertEquals(30, bills.get(1).bill.money, 0);
        assertEquals("晚饭", bills.get(1).bill.remark);

        run(new DeleteBillCall(dao, "b1"));
        bills = month(dao);
        assertEquals(1, bills.size());
        assertEquals("b2", bills.get(0).bill.syncId);
        // count ignores deleted rows: b2 and the next-month bill remain, giving 2.
        assertEquals(2, count(dao));
    }

    @Test
    public void remarksLeaveOutTheCategoryName() {
        DatabaseSetup.signIn(context, 2, null);
        Category food = active(0).get(0);
        BillRepository repository = BillRepository.getInstance(context);
        BillDao dao = (BillDao) repository.getDao();
        run(new InsertBillCall(1, DAY, dao, food.syncId, "午饭", "b1"));
        // This remark equals the category name 餐饮 and is left out of observeRemarks, so only 午饭
        // comes back.
        run(new InsertBillCall(2, DAY, dao, food.syncId, "餐饮", "b2"));
        assertEquals(Arrays.asList("午饭"), repository.observeRemarks(food.syncId).subscribeOn(Schedulers.io()).blockingGet());
    }

    @Test
    public void categoriesAreAddedRenamedMovedAndDeleted() {
        DatabaseSetup.signIn(context, 2, null);
        CategoryRepository repository = CategoryRepository.getInstance(context);
        CategoryDaoImpl dao = (CategoryDaoImpl) repository.getDao();
        run(new CategoryInsertTask(dao, 0, "宠物", "ic_type_family_0", "pet"));
        // Same type and name as the existing 宠物 fail on a constraint even with another icon and
        // syncId; run rethrows the exception.
        assertThrows(SQLiteConstraintException.class, () -> run(new CategoryInsertTask(dao, 0, "宠物", "ic_type_family_1", "pet2")));
        // The new category follows the 10 built-ins, so it sits at index and position 10.
        Category pet = active(0).get(10);
        assertEquals("宠物10", names(active(0)).get(10));

        run(new CategoryRenameTask(dao, "萌宠", "ic_type_family_1", pet.id));
        assertEquals("ic_type_family_1", active(0).get(10).resName);

        // Taking a built-in out shifts the later ones down; putting it back adds it at the end.
        Category shopping = active(0).get(1);
        // With 购物 at position 1 removed, 交通 and 娱乐 move from 2 and 3 to 1 and 2, and 萌宠 from 10 to
        // 9; CategoryPositionTask then puts 购物 back at 10.
        Completable.fromRunnable(new CategoryRemoveTask(repository, shopping, 1)).subscribeOn(Schedulers.io()).blockingAwait();
        assertEquals(Arrays.asList("餐饮0", "交通1", "娱乐2"), names(active(0)).subList(0, 3));
        assertEquals("萌宠9", names(active(0)).get(9));
        run(new CategoryPositionTask(dao, 0, shopping.id));
        assertEquals("购物10", names(active(0)).get(10));

        // Deleting a custom category takes its bills with it.
        BillDao billDao = (BillDao) BillRepository.getInstance(context).getDao();
        run(new InsertBillCall(5, DAY, billDao, pet.syncId, null, "b1"));
        // Re-read so pet carries its shifted position 9 before it is removed.
        pet = active(0).get(9);
        // This removal goes through a DatabaseHolder with a last argument of 0; taking pet out of
        // 9 moves 购物 from 10 down to 9, while 运动 and 办公 keep 7 and 8.
        Completable.fromRunnable(new CategoryRemoveTask(new DatabaseHolder(context), pet, 0)).subscribeOn(Schedulers.io()).blockingAwait();
        assertEquals(Arrays.asList("运动7", "办公8", "购物9"), names(active(0)).subList(7, 10));
        assertEquals(0, month(billDao).size());

        // Reordering writes the positions it is given.
        List<Category> reordered = new ArrayList<>(active(0).subList(0, 2));
        // The two copies swap positions 0 and 1, and ItemsUpdateRunnable writes them back as
        // given.
        reordered.get(0).position = 1;
        reordered.get(1).position = 0;
        Completable.fromRunnable(new ItemsUpdateRunnable(repository, new ArrayList<>(reordered))).subscribeOn(Schedulers.io()).blockingAwait();
        assertEquals(Arrays.asList("交通0", "餐饮1"), names(active(0)).subList(0, 2));
    }
}
