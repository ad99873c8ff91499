/*
 * Drives CalculatorView by clicking its buttons by id and records each string given to onInput and
 * each double given to onResult in one shared list, in the order they arrive. A refused key is
 * detected from the app's sound pool through its Robolectric shadow: no new report arrives, and
 * the cancel sound plays. tap and refused both clear the shadow's played-sound record first, so a
 * sound heard from an earlier step cannot count as a refusal.
 */
package com.ixrovio.cashbook.ui.view.widget;

import android.widget.TextView;

import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalculatorViewTest {

    private final CalculatorView view = new CalculatorView(RuntimeEnvironment.getApplication(), null);
    private final List<Object> heard = new ArrayList<>();
    /**
     * The shadow wraps the pool held by the application's static sound manager, so the view's key
     * sounds can be checked without real audio.
     */
    private final ShadowSoundPool pool = shadowOf(CashbookApplication.soundManager.soundPool);

    {
        view.setListener(new CalculatorView.CalculatorListener() {
            @Override
            public void onInput(String value) {
                heard.add(value);
            }

            @Override
            public void onResult(double result) {
                heard.add(result);
            }
        });
    }

    private Object tap(int... ids) {
        pool.clearPlayed();
        for (int id : ids) {
            view.findViewById(id).performClick();
        }
        // Returns the latest report even when this tap added none, so a refused tap returns an
        // older value; refused therefore compares list sizes instead.
        return heard.isEmpty() ? null : heard.get(heard.size() - 1);
    }

    private boolean refused(int... ids) {
        int before = heard.size();
        tap(ids);
        // Both conditions are needed: a key can play the cancel sound only if it was rejected, and
        // the size check alone would also pass for a key that is silently ignored.
        return heard.size() == before && pool.wasResourcePlayed(R.raw.cancel);
    }

    @Test
    public void evaluatesChainedSumsExactlyThenFinishes() {
        TextView finish = view.findViewById(R.id.btn_finish);
        assertEquals("3+4", tap(R.id.btn_3, R.id.btn_add, R.id.btn_4));
        // While an operator is pending the finish key reads "="; once it evaluates 7-2 to "5" it
        // reads 完成 again, and a second press reports 5.0 through onResult.
        assertEquals("=", finish.getText().toString());
        assertEquals("7-2", tap(R.id.btn_minus, R.id.btn_2));
        assertEquals("5", tap(R.id.btn_finish));
        assertEquals("完成", finish.getText().toString());
        assertEquals(5.0, tap(R.id.btn_finish));

        // A single delete clears "5", and 0.1+0.2 must come out as "0.3". Binary double addition
        // would give 0.30000000000000004, so this line checks that the sum is exact.
        assertEquals("0.3", tap(R.id.btn_delete, R.id.btn_0, R.id.btn_dot, R.id.btn_1, R.id.btn_add,
                R.id.btn_0, R.id.btn_dot, R.id.btn_2, R.id.btn_finish));
        assertFalse(pool.wasResourcePlayed(R.raw.cancel));
    }

    @Test
    public void keepsLimitsAndRefusesIncompleteInput() {
        assertEquals("0", tap(R.id.btn_0));
        assertTrue(refused(R.id.btn_finish));
        assertEquals("9.", tap(R.id.btn_9, R.id.btn_dot));
        assertTrue(refused(R.id.btn_finish));
        assertTrue(refused(R.id.btn_add));
        // "9." already has its decimal point, so a second dot is refused, as are finish and an
        // operator on the dangling point above.
        assertTrue(refused(R.id.btn_dot));
        assertEquals("9.99", tap(R.id.btn_9, R.id.btn_9));
        // Only two decimal places are allowed, so a third digit after "9.99" is rejected.
        assertTrue(refused(R.id.btn_9));
        assertEquals("9.99+", tap(R.id.btn_add));
        // With a trailing operator, both finish and a second operator are refused until the
        // operator is deleted.
        assertTrue(refused(R.id.btn_finish));
        assertTrue(refused(R.id.btn_add));
        assertEquals("9.99", tap(R.id.btn_delete));

        assertEquals("0", tap(R.id.btn_delete, R.id.btn_delete, R.id.btn_delete, R.id.btn_delete));
        for (int i = 0; i < 8; i++) {
            tap(R.id.btn_1);
        }
        // Eight integer digits are the limit, so the ninth 1 is refused and the last report stays
        // "11111111".
        assertTrue(refused(R.id.btn_1));
        assertEquals("11111111", heard.get(heard.size() - 1));
    }
}
