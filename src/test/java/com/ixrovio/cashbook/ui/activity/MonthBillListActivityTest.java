/*
 * Checks the monthly ranking screen against bills written directly into the guest database. setUp
 * signs in with status 2 and fresh repositories, and tearDown closes the cached databases. insert
 * runs on the io scheduler and blocks until the row is stored, and await pumps the main looper
 * while Room's queries answer; both are public static so other tests can use them. The test stores
 * expenses in two categories, one income and one bill past December, and expects just the two
 * December expenses ranked by amount.
 */
package com.ixrovio.cashbook.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.cashbook.R;
import com.ixrovio.cashbook.data.entity.Category;
import com.ixrovio.cashbook.ui.view.widget.GradientProgressBar;

import com.ixrovio.cashbook.DatabaseSetup;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.bill.dao.BillDao;
import app.bill.dao.InsertBillCall;
import app.repository.BillRepository;
import app.repository.CategoryRepository;
import app.util.DateHelper;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class MonthBillListActivityTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        DatabaseSetup.signIn(context, 2, null);
    }

    @After
    public void tearDown() {
        DatabaseSetup.close();
    }

    /** Inserts a bill of a category (by its place in the active list of its type) on a day of December 2023. */
    public static void insert(Context context, int type, int category, double money, int day, String syncId, String remark) {
        // blockingFirst waits for the first emitted list, so category is an index into that active
        // list, not an id.
        List<Category> categories = CategoryRepository.getInstance(context).observeCategories(type)
                .subscribeOn(Schedulers.io()).blockingFirst();
        BillDao dao = (BillDao) BillRepository.getInstance(context).getDao();
        // December 2023 is fixed here. day goes straight to DateHelper.toTimestamp, and the test's
        // day-40 bill is expected to stay out of the December list.
        Completable.fromCallable(new InsertBillCall(money, DateHelper.toTimestamp(2023, 12, day), dao,
                categories.get(category).syncId, remark, syncId)).subscribeOn(Schedulers.io()).blockingAwait();
    }

    /** Room's live queries run on its own thread and post to the main looper. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s. Each round gives the database thread time, then
        // runs what it posted.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks the condition once more after the last round, so a timeout fails with a plain
        // assertion.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void ranksTheMonthsExpensesLargestFirst() throws InterruptedException {
        // Type 0 expenses: category 2 for 30 and category 0 for 70. The 5000 is type 1, and the 99
        // is dated outside the month, so the month's total is 30 + 70 = 100.00.
        insert(context, 0, 2, 30, 3, "taxi", null);
        insert(context, 0, 0, 70, 5, "dinner", null);
        insert(context, 1, 0, 5000, 5, "salary", null);
        insert(context, 0, 0, 99, 40, "next-month", null);
        Intent intent = new Intent(context, MonthBillListActivity.class)
                .putExtra("type", 0).putExtra("year", 2023).putExtra("month", 12);
        MonthBillListActivity activity = Robolectric.buildActivity(MonthBillListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Two rows appear once the live query has delivered.
        await(() -> list.getChildCount() == 2);

        assertEquals("2023年12月", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("本月总支出", ((TextView) activity.findViewById(R.id.tv_month_title)).getText().toString());
        assertEquals("100.00", ((TextView) activity.findViewById(R.id.tv_money)).getText().toString());
        View first = list.getChildAt(0);
        assertEquals("餐饮", ((TextView) first.findViewById(R.id.name)).getText().toString());
        // 70 / 100 = 70.0%, the same 0.7 that fills the progress bar; the second row gets 30 / 100
        // = 30.0%.
        assertEquals("70.0%", ((TextView) first.findViewById(R.id.percent)).getText().toString());
        assertEquals("70.00", ((TextView) first.findViewById(R.id.money)).getText().toString());
        // The row shows the date of its bill, the 5th.
        assertEquals("2023年12月5日", ((TextView) first.findViewById(R.id.date)).getText().toString());
        assertEquals(0.7f, ((GradientProgressBar) first.findViewById(R.id.progress_bar)).progress, 1e-6);
        // The icon is built from a drawable name through DateHelper.getDrawableId; the shadow
        // reports which resource id created the drawable.
        assertEquals(DateHelper.getDrawableId(context, "ic_type_food_0_colorful"),
                shadowOf(((android.widget.ImageView) first.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        assertEquals("30.0%", ((TextView) list.getChildAt(1).findViewById(R.id.percent)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
    }
}
