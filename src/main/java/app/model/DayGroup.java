package app.model;

import com.ixrovio.cashbook.data.model.BillWithCategory;

import java.util.List;

/**
 * One day of the details list: the day start (epoch seconds as a string), its bills and the day's
 * income and expense totals.
 */
public class DayGroup {
    public String timestamp;
    public List<BillWithCategory> items;
    public double income;
    public double expense;

    public DayGroup(String timestamp, List<BillWithCategory> items) {
        this.timestamp = timestamp;
        this.items = items;
        for (BillWithCategory item : items) {
            if (item.category == null) {
                continue;
            }
            if (item.category.type == 1) {
                income += item.bill.money;
            } else if (item.category.type == 0) {
                expense += item.bill.money;
            }
        }
    }
}
