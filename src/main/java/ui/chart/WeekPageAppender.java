/*
 * Turns one week title and its records into a ChartSubFragment page and appends it to the owner's
 * fragments list. The title decides the year and week: the current week, the previous week across
 * a year boundary, or a number parsed from the title. The type comes from the owner, and isType is
 * true when the owner's syncId is set.
 */
package ui.chart;

import android.os.Bundle;

import java.util.Calendar;
import java.util.List;
import java.util.function.BiConsumer;

import app.model.WeeklyBill;
import app.util.DateHelper;
import com.ixrovio.cashbook.data.model.BillRecord;

public final class WeekPageAppender implements BiConsumer<String, List<BillRecord>> {
    public final WeekBillFragment owner;

    public WeekPageAppender(WeekBillFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void accept(String selectedTitle, List<BillRecord> records) {
        androidx.fragment.app.Fragment fragment = new ChartSubFragment();
        Bundle bundle = new Bundle();
        WeeklyBill weeklyBill = new WeeklyBill();
        weeklyBill.type = owner.type;
        Calendar calendar = Calendar.getInstance();
        if (selectedTitle.equals("本周")) {
            // Year and week both come from DateHelper, so they are computed the same way.
            weeklyBill.year = DateHelper.getYear(calendar.getTimeInMillis());
            weeklyBill.week = DateHelper.getWeekOfYear(calendar.getTimeInMillis());
        }
        else if (selectedTitle.equals("上周")) {
            int currentWeekOfYear = DateHelper.getWeekOfYear(calendar.getTimeInMillis());
            // For example, in week 1 the previous week is 0, which is replaced by the week count
            // of the prior year, and the year drops by one.
            int lastWeekOfYear = currentWeekOfYear - 1;
            int year = DateHelper.getYear(calendar.getTimeInMillis());
            // 第一周的上一周属于上一年的最后一周
            if (lastWeekOfYear == 0) {
                lastWeekOfYear = DateHelper.getWeeksInYear(year - 1);
                year--;
            }
            weeklyBill.year = year;
            weeklyBill.week = lastWeekOfYear;
        }
        else {
            // 标题带年份时前四位为年份，末位字符不参与解析
            if (selectedTitle.contains("-")) {
                weeklyBill.year = Integer.parseInt(selectedTitle.substring(0, 4));
                weeklyBill.week = Integer.parseInt(selectedTitle.substring(5, selectedTitle.length() - 1));
            }
            else {
                weeklyBill.year = calendar.get(Calendar.YEAR);
                // Without a dash, the year is the calendar year and all but the last character
                // form the week, e.g. "12周" gives week 12.
                weeklyBill.week = Integer.parseInt(selectedTitle.substring(0, selectedTitle.length() - 1));
            }
        }
        weeklyBill.records = records;
        bundle.putSerializable("weeklyBill", weeklyBill);
        // The keys "weeklyBill", "isType" and "selectedTitle" must match what ChartSubFragment
        // reads.
        bundle.putBoolean("isType", owner.syncId != null);
        bundle.putString("selectedTitle", selectedTitle);
        fragment.setArguments(bundle);
        owner.fragments.add(fragment);
    }
}
