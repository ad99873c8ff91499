/*
 * Builds one month sub-page fragment for each title and bill list it is given, and appends it to
 * the owner's fragments list. As a BiConsumer it can be handed straight to a forEach over
 * title-to-bills pairs, and pages are added in the order accept is called. Each call reads the
 * owner's billType, syncId and fragments at that moment.
 */
package ui.chart;

import android.os.Bundle;

import java.util.Calendar;
import java.util.List;
import java.util.function.BiConsumer;

import app.model.MonthBill;
import com.ixrovio.cashbook.data.model.BillRecord;

//按月份标题创建月账单子页面，并加入所属页面的页面列表
public final class MonthPageAppender implements BiConsumer<String,List<BillRecord>> {
    /**
     * Supplies the bill type, the syncId that sets the isType flag, and the fragments list that
     * every new page is appended to.
     */
    public final MonthFragment owner;


    public MonthPageAppender(MonthFragment monthFragment) {
        this.owner = monthFragment;
    }

    /**
     * Turns the title into a year and month. It accepts 本月, 上月 (the month before this one, so in
     * January December of the year before), yyyy-MM月, and M月 for the current year.
     */
    @Override
    public final void accept(String title, List<BillRecord> bills) {
        //本月、上月、年月
        int month;
        int year;
        Calendar calendar = Calendar.getInstance();
        if (title.equals("本月")) {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
        } else if (title.equals("上月")) {
            // Calendar.add rolls the year back as well, so the year is read only after the shift.
            calendar.add(Calendar.MONTH, -1);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
        } else if (title.contains("-")) {
            // For a title like yyyy-MM月, the year is the first four characters and the month runs
            // from index 5 up to the trailing 月, so a title ending in -05月 gives month 5.
            year = Integer.parseInt(title.substring(0, 4));
            month = Integer.parseInt(title.substring(5, title.length() - 1));
        } else {
            year = calendar.get(Calendar.YEAR);
            // A bare title such as 11月 drops the last character and parses 11, paired with the
            // current year.
            month = Integer.parseInt(title.substring(0, title.length() - 1));
        }
        ChartSubPageFragment fg = new ChartSubPageFragment();
        Bundle arguments = new Bundle();
        MonthBill bill = new MonthBill();
        bill.type = this.owner.billType;
        bill.year = year;   //年
        bill.month = month;   //月
        bill.bills = bills;    //List类型账单列表
        // The page receives its data under the keys monthBill, isType and selectedTitle.
        arguments.putSerializable("monthBill", bill);
        // isType is true exactly when the owner has a non-null syncId.
        arguments.putBoolean("isType", (this.owner.syncId == null ? false : true));
        arguments.putString("selectedTitle", title);
        fg.setArguments(arguments);
        this.owner.fragments.add(fg);
    }
}
