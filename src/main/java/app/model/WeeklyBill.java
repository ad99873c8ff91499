package app.model;

import com.ixrovio.cashbook.data.model.BillRecord;

import java.io.Serializable;
import java.util.List;

/**
 * One week page's argument: bill type, week year and week number, and that week's bills (null
 * when there are none).
 */
public class WeeklyBill implements Serializable {
    public int type;
    public int year;
    public int week;
    public List<BillRecord> records;
}
