package app.summary;

import static com.ixrovio.cashbook.ui.activity.MonthBillListActivityTest.await;
import static com.ixrovio.cashbook.ui.activity.MonthBillListActivityTest.insert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.R;
import com.ixrovio.cashbook.data.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.bill.dao.BillDao;
import app.repository.BillRepository;
import app.repository.CategoryRepository;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import user.UserStatusManager;

/** The details page hosted in an activity's container, on a guest database with bills of December 2023. */
@RunWith(RobolectricTestRunner.class)
public class DetailsFragmentTest {
    private Context context;
    private AppCompatActivity host;
    private DetailsFragment fragment;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        BillRepository.instance = null;
        CategoryRepository.instance = null;
        UserStatusManager manager = UserStatusManager.getInstance(context);
        manager.preferences.editor.putInt("current_user_status", 2).commit();
        manager.syncStatus();
        insert(context, 0, 0, 12.5, 5, "lunch");
        insert(context, 1, 0, 5000, 5, "salary");
        insert(context, 0, 2, 30, 3, "taxi");
        insert(context, 0, 0, 99, 40, "next-month");
    }

    @After
    public void tearDown() {
        for (AppDatabase database : AppDatabase.instances.values()) {
            database.close();
        }
        AppDatabase.instances.clear();
    }

    private void open() throws InterruptedException {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new DetailsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        pickMonth(2023, 12);
        await(() -> rows().size() == 5);
    }

    private void pickMonth(int year, int month) {
        fragment.rlSelect.performClick();
        DatePicker picker = (DatePicker) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.getWheelLayout().getChildAt(0)).setValue(year);
        ((NumberPicker) picker.getWheelLayout().getChildAt(2)).setValue(month);
        find(picker.getWindow().getDecorView(), "确定").performClick();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Each shown row's texts: a day header's date and totals, or a bill's remark and amount. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < fragment.recyclerView.getChildCount(); i++) {
            View row = fragment.recyclerView.getChildAt(i);
            TextView date = row.findViewById(R.id.tv_date);
            rows.add(date != null
                    ? date.getText() + " " + text(row, R.id.tv_income) + " " + text(row, R.id.tv_expense)
                    : text(row, R.id.tv_remark) + " " + text(row, R.id.tv_money));
        }
        return rows;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String totals() {
        return fragment.tvInAmount.getText() + " " + fragment.tvOutAmount.getText();
    }

    @Test
    public void listsTheMonthsBillsByDayNewestFirst() throws InterruptedException {
        open();
        assertEquals(Arrays.asList("12月05日 星期二 收入：+5000.00 支出：-12.50", "餐饮 -12.50", "工资 +5000.00",
                "12月03日 星期日 收入：+0.00 支出：-30.00", "交通 -30.00"), rows());
        assertEquals("5000.00 42.50", totals());
    }

    @Test
    public void pickingAnotherMonthShowsItsBills() throws InterruptedException {
        open();
        assertEquals("2023年 12月", fragment.tvYear.getText() + " " + fragment.tvMonth.getText());
        pickMonth(2023, 11);
        await(() -> fragment.emptyView.getVisibility() == View.VISIBLE);
        assertEquals("2023年 11月", fragment.tvYear.getText() + " " + fragment.tvMonth.getText());
        assertEquals("0.00 0.00", totals());

        LiveData shown = fragment.billLiveData;
        pickMonth(2023, 11);
        assertSame(shown, fragment.billLiveData);
    }

    @Test
    public void deletingARowSoftDeletesItsBill() throws InterruptedException {
        open();
        ShadowSoundPool pool = shadowOf(CashbookApplication.soundManager.soundPool);
        fragment.recyclerView.getChildAt(4).findViewById(R.id.delete).performClick();
        await(() -> rows().size() == 4);
        assertEquals("5000.00 12.50", totals());
        assertTrue(pool.wasResourcePlayed(R.raw.delete));

        // A failed write shows 删除失败 and keeps the row.
        BillDao dao = (BillDao) BillRepository.getInstance(context).getDatabase();
        Completable.fromAction(() -> dao.database.getOpenHelper().getWritableDatabase().execSQL(
                "CREATE TRIGGER locked BEFORE UPDATE ON t_bill BEGIN SELECT RAISE(ABORT, 'locked'); END"))
                .subscribeOn(Schedulers.io()).blockingAwait();
        fragment.recyclerView.getChildAt(1).findViewById(R.id.delete).performClick();
        await(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, rows().size());
    }
}
