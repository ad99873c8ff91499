package app.model;

import com.ixrovio.cashbook.data.model.BillRecord;

import java.io.Serializable;
import java.util.List;

/**
 * One month page's argument: bill type, year, month (1-12; 0 is December of the year before) and
 * that month's bills (null when there are none).
 */
public class MonthBill implements Serializable {
    public int type;
    public int year;
    public int month;
    public List<BillRecord> bills;
}
