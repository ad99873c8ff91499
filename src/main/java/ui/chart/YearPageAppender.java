/*
 * Turns a tapped year title and its bills into a YearChartFragment page appended to the owner's
 * list. The title "今年" maps to the current year and "去年" to the previous year. Any other title
 * must start with four year digits. The owner supplies the bill type, and whether its syncId is
 * set selects the isType flag.
 */
package ui.chart;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.model.YearBill;
import com.ixrovio.cashbook.data.model.BillRecord;

import java.util.Calendar;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * Builds a YearChartFragment for the tapped year and appends it to the owner's fragments.
 */
public final class YearPageAppender implements BiConsumer {

    /**
     * Read for type and syncId, and written through its fragments list; pages are added in the
     * order accept is called.
     */
    public final YearFragment owner;

    public YearPageAppender(final YearFragment owner) {
        this.owner = owner;
    }

    /**
     * BiConsumer is implemented raw, so both arguments arrive as Object and are cast to a String
     * title and a list of BillRecord.
     */
    @Override
    public final void accept(Object title, Object bills) {
        final String title_ = (String) title;
        final List<BillRecord> bills_ = (List<BillRecord>) bills;

        final Fragment fragment = new YearChartFragment();
        final Bundle args = new Bundle();
        final YearBill yearBill = new YearBill();
        yearBill.type = owner.type;

        final Calendar now = Calendar.getInstance();
        int year = 0;

        if (title_.equals("今年")) {

            year = now.get(Calendar.YEAR);

        } else if (title_.equals("去年")) {

            year = now.get(Calendar.YEAR) - 1;

        } else {

            // Example: a title of "2021年" yields 2021. Any other title whose first four characters
            // are not digits makes parseInt throw NumberFormatException.
            String yearDigits = title_.substring(0, 4);
            year = Integer.parseInt(yearDigits);
        }

        yearBill.year = year;
        yearBill.records = bills_;

        args.putSerializable("yearBill", yearBill);
        // isType is false when the owner has no syncId and true otherwise.
        if (owner.syncId == null) {

            args.putBoolean("isType", false);

        } else {

            args.putBoolean("isType", true);
        }
        args.putString("selectedTitle", title_);
        fragment.setArguments(args);

        owner.fragments.add(fragment);
    }
}
