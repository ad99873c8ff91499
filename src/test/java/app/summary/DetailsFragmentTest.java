/*
 * Drives the details fragment through a bare host activity against a guest database seeded with
 * four bills, and checks its day-grouped list, month totals and inline editing. Each test calls
 * open() first: it attaches the fragment, picks December 2023 through the fragment's own month
 * dialog, and waits for the five rows that month yields. The helpers read rows straight from the
 * RecyclerView's attached children, so they see only what is laid out. Bills are changed by
 * clicking row views, and the tests then poll until the list reflects the stored change.
 */
package app.summary;

import static com.ixrovio.cashbook.ui.activity.MonthBillListActivityTest.await;
import static com.ixrovio.cashbook.ui.activity.MonthBillListActivityTest.insert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Insets;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.inputmethod.EditorInfo;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.R;
import com.ixrovio.cashbook.ui.activity.keepaccount.KeepAccountActivity;

import com.ixrovio.cashbook.DatabaseSetup;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapter.FragmentTabAdapter;
import app.bill.dao.BillDao;
import app.dialog.CalculatorDialog;
import app.dialog.SmartEditDialog;
import app.repository.BillRepository;
import app.ui.category.TypeCategoryFragment;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/** The details page hosted in an activity's container, on a guest database with bills of December 2023. */
@RunWith(RobolectricTestRunner.class)
public class DetailsFragmentTest {
    private Context context;
    private AppCompatActivity host;
    private DetailsFragment fragment;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Signs in with status 2, the guest status. The 99 bill with 40 in the day slot is not
        // among the December rows that open() waits for.
        DatabaseSetup.signIn(context, 2, null);
        insert(context, 0, 0, 12.5, 5, "lunch", null);
        insert(context, 1, 0, 5000, 5, "salary", null);
        insert(context, 0, 2, 30, 3, "taxi", null);
        insert(context, 0, 0, 99, 40, "next-month", null);
    }

    @After
    public void tearDown() {
        // Closes the database that signIn opened, so the next test seeds its own bills.
        DatabaseSetup.close();
    }

    private void open() throws InterruptedException {
        // A plain AppCompatActivity is the host, so the fragment is checked without the app's own
        // activities around it.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new DetailsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        pickMonth(2023, 12);
        // Five rows for December: the day 5 header, lunch and salary, then the day 3 header and
        // taxi.
        await(() -> rows().size() == 5);
    }

    /**
     * Sets wheels 0 and 2 of the month dialog to the year and month, then presses 确定 so the
     * fragment reloads for that month.
     */
    private void pickMonth(int year, int month) {
        fragment.rlSelect.performClick();
        DatePicker picker = (DatePicker) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.getWheelLayout().getChildAt(0)).setValue(year);
        ((NumberPicker) picker.getWheelLayout().getChildAt(2)).setValue(month);
        find(picker.getWindow().getDecorView(), "确定").performClick();
    }

    /**
     * Depth-first search that returns the first view, in pre-order, that is a TextView whose text
     * equals the given string, or null if none is found.
     */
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
            // Only day headers have tv_date, so its presence tells a header row from a bill row.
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

    /**
     * Worked totals: income is 5000.00 from the salary bill, and expense is 12.50 + 30 = 42.50.
     * Headers come newest day first, each followed by its bills.
     */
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
        // November has no bills, so the empty view shows and both totals fall to 0.00.
        await(() -> fragment.emptyView.getVisibility() == View.VISIBLE);
        assertEquals("2023年 11月", fragment.tvYear.getText() + " " + fragment.tvMonth.getText());
        assertEquals("0.00 0.00", totals());

        // Picking the month already shown must keep the same LiveData instance, so nothing is
        // re-queried when the month does not change.
        LiveData shown = fragment.billLiveData;
        pickMonth(2023, 11);
        assertSame(shown, fragment.billLiveData);
    }

    /**
     * Row 1 is the lunch bill under the day 5 header. Its dialog opens with 12.50 and day 5, wheel
     * 4 moves it to day 20, and 8, 8, finish enters 88.
     */
    @Test
    public void editingAnAmountSavesItAndItsDayToThatBill() throws InterruptedException {
        open();
        fragment.recyclerView.getChildAt(1).findViewById(R.id.tv_money).performClick();
        CalculatorDialog dialog = (CalculatorDialog) ShadowDialog.getLatestDialog();
        assertEquals("12.50", dialog.titleView.getText().toString());
        assertEquals(DateEntity.target(2023, 12, 5), dialog.calculator.getDefaultDateEntity());
        dialog.calculator.findViewById(R.id.btn_date).performClick();
        DatePicker picker = (DatePicker) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.getWheelLayout().getChildAt(4)).setValue(20);
        find(picker.getWindow().getDecorView(), "确定").performClick();
        for (int id : new int[]{R.id.btn_8, R.id.btn_8, R.id.btn_finish}) {
            dialog.calculator.findViewById(id).performClick();
        }
        // The bill moves under a new day 20 header. Day 5 keeps only the salary and shows -0.00
        // expense, and expense becomes 88 + 30 = 118.00.
        await(() -> rows().size() == 6);
        assertEquals(Arrays.asList("12月20日 星期三 收入：+0.00 支出：-88.00", "餐饮 -88.00",
                "12月05日 星期二 收入：+5000.00 支出：-0.00", "工资 +5000.00",
                "12月03日 星期日 收入：+0.00 支出：-30.00", "交通 -30.00"), rows());
        assertEquals("5000.00 118.00", totals());
    }

    @Test
    public void editingARemarkOffersTheCategorysEarlierRemarks() throws InterruptedException {
        // These two 午饭 bills fall outside December, so they stay off the list but still count as
        // earlier remarks of the 餐饮 category.
        insert(context, 0, 0, 1, 40, "old1", "午饭");
        insert(context, 0, 0, 2, 41, "old2", "午饭");
        open();
        SmartEditDialog dialog = editRemark();
        // With no remark of its own, the input starts from the category name.
        assertEquals("餐饮", dialog.input.getText().toString());
        // An IME action other than Done comes without a key event and submits nothing.
        dialog.input.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertTrue(dialog.isShowing());
        dialog.input.setText("晚饭");
        dialog.input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        await(() -> rows().get(1).equals("晚饭 -12.50"));

        dialog = editRemark();
        // A decor child with an id made at runtime, and a keyboard reported twice while it is up.
        View overlay = new View(host);
        overlay.setId(View.generateViewId());
        ((ViewGroup) host.getWindow().getDecorView()).addView(overlay);
        for (int i = 0; i < 2; i++) {
            host.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder()
                    .setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, 900)).build());
        }
        // The chips are 晚饭 and 午饭: two chips from three earlier remarks, so repeated remarks
        // appear once and the newest is first. The count stays at two after the extra decor view
        // and the repeated keyboard insets.
        assertEquals(2, dialog.recommendationContainer.getChildCount());
        assertEquals("晚饭", ((TextView) dialog.recommendationContainer.getChildAt(0)).getText().toString());
        find(dialog.recommendationContainer, "午饭").performClick();
        await(() -> rows().get(1).equals("午饭 -12.50"));

        // Empty text is ignored.
        dialog = editRemark();
        dialog.input.setText("");
        dialog.input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Nothing comes back to wait for here, so the test sleeps and drains the main looper
        // before checking that the remark did not change.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("午饭 -12.50", rows().get(1));
    }

    /**
     * The one-element array lets the lambda hand back the dialog it found. The wait ends only once
     * the latest dialog is a SmartEditDialog and is showing.
     */
    private SmartEditDialog editRemark() throws InterruptedException {
        SmartEditDialog[] shown = new SmartEditDialog[1];
        fragment.recyclerView.getChildAt(1).findViewById(R.id.tv_remark).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof SmartEditDialog
                && (shown[0] = (SmartEditDialog) ShadowDialog.getLatestDialog()).isShowing());
        return shown[0];
    }

    /**
     * Row 4 is the taxi bill. Its icon starts the category screen for a result, carrying the
     * source and the bill's category type and id, and that screen preselects 交通.
     */
    @Test
    public void changingTheCategoryMovesTheBill() throws InterruptedException {
        open();
        fragment.recyclerView.getChildAt(4).findViewById(R.id.iv_icon).performClick();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("details", started.intent.getStringExtra("from"));
        assertEquals(0, started.intent.getIntExtra("categoryType", -1));
        assertEquals(3, started.intent.getLongExtra("categoryId", -1));
        KeepAccountActivity keep = Robolectric.buildActivity(KeepAccountActivity.class, started.intent).setup().get();
        FragmentTabAdapter pages = (FragmentTabAdapter) keep.viewPager.getAdapter();
        TypeCategoryFragment expense = (TypeCategoryFragment) pages.fragments.get(0);
        await(() -> expense.adapter != null && expense.adapter.getItemCount() > 0);
        assertEquals("交通", expense.adapter.categories.get(expense.adapter.selectedPosition).name);

        keep.viewPager.setCurrentItem(1, false);
        TypeCategoryFragment income = (TypeCategoryFragment) pages.fragments.get(1);
        await(() -> income.recyclerView != null && income.recyclerView.findViewHolderForAdapterPosition(0) != null);
        income.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(keep).getResultCode());
        // Picking the first income category sets RESULT_OK on that screen. Handing its result back
        // to the host turns the taxi bill into 工资 +30.00, so the totals become 5030.00 and 12.50.
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(keep).getResultIntent());
        await(() -> rows().get(4).equals("工资 +30.00"));
        assertEquals("5030.00 12.50", totals());
    }

    @Test
    public void deletingARowSoftDeletesItsBill() throws InterruptedException {
        open();
        ShadowSoundPool pool = shadowOf(CashbookApplication.soundManager.soundPool);
        // Deleting the only day 3 bill also drops its header, which leaves three rows and an
        // expense of 12.50. The delete sound is played.
        fragment.recyclerView.getChildAt(4).findViewById(R.id.delete).performClick();
        await(() -> rows().size() == 3);
        assertEquals("5000.00 12.50", totals());
        assertTrue(pool.wasResourcePlayed(R.raw.delete));

        // A failed write shows 删除失败 and keeps the row.
        BillDao dao = (BillDao) BillRepository.getInstance(context).getDao();
        // A trigger that aborts every UPDATE on t_bill makes the next delete fail, which shows
        // that deleting is an update. The trigger is created on the io scheduler and the test
        // blocks until it exists.
        Completable.fromAction(() -> dao.database.getOpenHelper().getWritableDatabase().execSQL(
                "CREATE TRIGGER locked BEFORE UPDATE ON t_bill BEGIN SELECT RAISE(ABORT, 'locked'); END"))
                .subscribeOn(Schedulers.io()).blockingAwait();
        fragment.recyclerView.getChildAt(1).findViewById(R.id.delete).performClick();
        await(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, rows().size());
    }
}
