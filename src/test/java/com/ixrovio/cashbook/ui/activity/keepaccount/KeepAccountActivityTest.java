/*
 * Robolectric tests record bills on the bill-entry screen. The open method launches the screen,
 * waits for the expense tab's first row, taps it and returns its Category, so that tap can then
 * press keypad and toolbar views by id. Results are checked on the finished activity's result
 * code, the shadow sound pool, shared preferences, and the t_bill rows read by raw SQL. Each test
 * signs in before it starts and closes the database after it ends.
 */
package com.ixrovio.cashbook.ui.activity.keepaccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Insets;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.R;
import com.ixrovio.cashbook.data.AppDatabase;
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
import org.robolectric.shadows.ShadowSoundPool;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import app.bill.dao.BillDao;
import app.bill.dao.InsertBillCall;
import app.dialog.SmartRemarkDialog;
import app.repository.BillRepository;
import app.ui.category.TypeCategoryFragment;
import app.util.DateHelper;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import user.UserStatusManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KeepAccountActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by open and used by tap and by each assertion on the screen.
     */
    private KeepAccountActivity activity;

    @Before
    public void setUp() {
        DatabaseSetup.signIn(context, 2, null);
    }

    @After
    public void tearDown() {
        DatabaseSetup.close();
    }

    private static void waitFor(BooleanSupplier condition) {
        // Runs at most 500 rounds of 10 ms of looper time plus a 10 ms sleep; there is no final
        // idle, so the assertion follows as soon as the condition holds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Opens the screen on the expense tab and taps its first category (餐饮). */
    private Category open() {
        activity = Robolectric.setupActivity(KeepAccountActivity.class);
        // Fragment 0 of the adapter is the expense tab.
        TypeCategoryFragment page = (TypeCategoryFragment) ((app.adapter.FragmentTabAdapter) activity.viewPager.getAdapter()).fragments.get(0);
        // Waits for the fragment's RecyclerView to exist and its first row to be bound before the
        // click.
        waitFor(() -> page.recyclerView != null && page.recyclerView.findViewHolderForAdapterPosition(0) != null);
        page.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Returns the adapter's first category, which is the one just tapped.
        return page.adapter.categories.get(0);
    }

    private void tap(int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    /** The t_bill rows in insert order: category_sync_id, remark, money, timestamp, sync_id. */
    private List<String[]> bills() {
        List<String[]> rows = new ArrayList<>();
        // Queries through the open helper, bypassing the DAOs, and reads every column as a string,
        // so money comes back as "12.5" and the timestamp as a decimal string.
        try (Cursor cursor = AppDatabase.getInstance(context).getOpenHelper().getReadableDatabase()
                .query("SELECT category_sync_id, remark, money, timestamp, sync_id FROM t_bill ORDER BY id")) {
            while (cursor.moveToNext()) {
                rows.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4)});
            }
        }
        return rows;
    }

    private static TextView findText(View view, String text) {
        // Depth-first search returning the first view whose text equals the given text exactly, or
        // null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // Views that are not ViewGroups end the loop at once because of the instanceof check.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void recordsABillOnceADayCountedAndCancelSavesNothing() {
        ShadowSoundPool pool = shadowOf(CashbookApplication.soundManager.soundPool);
        // Two bills on the same day, so the count of days recorded must stay at 1.
        for (int round = 0; round < 2; round++) {
            // Clearing before open checks that tapping the category played the select sound in
            // this round.
            pool.clearPlayed();
            Category food = open();
            assertEquals("餐饮", food.name);
            assertTrue(pool.wasResourcePlayed(R.raw.select));
            assertEquals(View.VISIBLE, activity.inputView.getVisibility());
            // Keys 1, 2, dot, 5 build the amount "12.5".
            tap(R.id.btn_1, R.id.btn_2, R.id.btn_dot, R.id.btn_5);
            assertEquals("12.5", activity.moneyView.getText().toString());
            // Clearing again makes the keep_account check below depend only on the finish tap.
            pool.clearPlayed();
            tap(R.id.btn_finish);
            waitFor(activity::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertTrue(pool.wasResourcePlayed(R.raw.keep_account));

            List<String[]> bills = bills();
            assertEquals(round + 1, bills.size());
            LocalDate today = LocalDate.now();
            // The stored timestamp is the start of today as given by DateHelper.toTimestamp, not
            // the time of the tap.
            long dayStart = DateHelper.toTimestamp(today.getYear(), today.getMonthValue(), today.getDayOfMonth());
            // Only the first four columns are compared; the remark is null when none was typed.
            assertArrayEquals(new String[]{food.syncId, null, "12.5", "" + dayStart}, Arrays.copyOf(bills.get(round), 4));
            // In round 0 this checks that the first sync id is not null; in round 1 it checks that
            // the two bills' sync ids differ.
            assertNotEquals(bills.get(0)[4], round == 0 ? null : bills.get(1)[4]);
        }
        SharedPreferences app = context.getSharedPreferences("PREFERENCE_APP", Context.MODE_PRIVATE);
        assertEquals(1, app.getInt("KEEP_ACCOUNT_DAYS", 0));
        assertEquals(LocalDate.now().toString(), app.getString("LAST_KEEP_ACCOUNT_DATE", ""));

        open();
        // Cancel finishes the screen at once with RESULT_CANCELED, and the typed 7 is not saved,
        // leaving two rows.
        tap(R.id.btn_7, R.id.tv_cancel);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(2, bills().size());
    }

    @Test
    public void settingsTileOpensCategorySettingsForSignedInUsers() {
        UserStatusManager manager = UserStatusManager.getInstance(context);
        // Writes status 3 and user id 42 straight into the preferences, then makes the manager
        // reload them.
        manager.preferences.editor.putInt("current_user_status", 3).putString("current_user_id", "42").commit();
        manager.syncStatus();
        // With this status the first expense tile is the settings entry: tapping it starts
        // CategoryActivity with type 0 and the keypad stays hidden.
        assertEquals("设置", open().name);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("type", -1));
        assertEquals(View.GONE, activity.inputView.getVisibility());
    }

    @Test
    public void picksTheBillsDate() {
        open();
        tap(R.id.btn_date);
        DatePicker picker = (DatePicker) ShadowDialog.getLatestDialog();
        DateWheelLayout wheel = picker.getWheelLayout();
        // Children 0, 2 and 4 of the wheel layout are the year, month and day pickers.
        NumberPicker year = (NumberPicker) wheel.getChildAt(0), month = (NumberPicker) wheel.getChildAt(2), day = (NumberPicker) wheel.getChildAt(4);
        // The year range runs from 2010 to the current year, and the day starts at today's day.
        assertEquals(2010, year.getMinValue());
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), year.getMaxValue());
        assertEquals(LocalDate.now().getDayOfMonth(), day.getValue());
        year.setValue(2020);
        // NumberPicker.setValue does not notify listeners, so onValueChange is called by hand
        // after the year and the month are set; 2020 is a leap year, so 29 February is valid.
        wheel.onValueChange(year, 0, 2020);
        month.setValue(2);
        wheel.onValueChange(month, 0, 2);
        day.setValue(29);
        // The confirm button is found by its text in the dialog's decor view.
        findText(picker.getWindow().getDecorView(), "确定").performClick();
        TextView label = activity.findViewById(R.id.tv_date);
        // The label shows year/month/day without zero padding, and the date icon is hidden once a
        // date is picked.
        assertEquals("2020/2/29", label.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_date).getVisibility());

        tap(R.id.btn_8, R.id.btn_finish);
        waitFor(activity::isFinishing);
        // The picked date, not today, is stored as the bill's timestamp.
        assertEquals("" + DateHelper.toTimestamp(2020, 2, 29), bills().get(0)[3]);
    }

    @Test
    public void remarkIsTypedOrTakenFromTheCategorysEarlierRemarks() {
        Category food = open();
        BillDao dao = (BillDao) BillRepository.getInstance(context).getDao();
        // An earlier bill in the same category with remark 午饭 becomes row 0, so the bill saved by
        // this test is row 1.
        Completable.fromCallable(new InsertBillCall(3, 0, dao, food.syncId, "午饭", "old")).subscribeOn(Schedulers.io()).blockingAwait();
        tap(R.id.btn_9, R.id.tv_remark);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SmartRemarkDialog);
        SmartRemarkDialog dialog = (SmartRemarkDialog) ShadowDialog.getLatestDialog();
        // The dialog shows the amount already typed, 9.
        assertEquals("9", dialog.amountView.getText().toString());
        // The surrounding spaces are trimmed when the dialog is closed by clicking its root;
        // idling runs the posted update.
        dialog.remarkInput.setText("  晚饭 ");
        dialog.findViewById(R.id.root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("晚饭", activity.remarkView.getText().toString());

        tap(R.id.tv_remark);
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        SmartRemarkDialog again = (SmartRemarkDialog) ShadowDialog.getLatestDialog();
        // Reopening preloads the current remark.
        assertEquals("晚饭", again.remarkInput.getText().toString());
        // The keyboard may be reported more than once while it is up.
        for (int i = 0; i < 2; i++) {
            // The IME inset of 900 is sent twice, yet the container holds one suggestion: the
            // earlier remark 午饭, because 晚饭 has not been saved yet.
            activity.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder()
                    .setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, 900)).build());
        }
        assertEquals(1, again.recommendationContainer.getChildCount());
        // Picking a suggestion replaces the typed remark.
        findText(again.recommendationContainer, "午饭").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("午饭", activity.remarkView.getText().toString());

        tap(R.id.btn_finish);
        waitFor(activity::isFinishing);
        assertEquals("午饭", bills().get(1)[1]);
    }
}
