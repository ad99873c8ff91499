package app.model;

import com.ixrovio.cashbook.data.model.BillRecord;

import java.io.Serializable;
import java.util.List;

/** One year page's argument: bill type, year and that year's bills (null when there are none). */
public class YearBill implements Serializable {
    public int type;
    public int year;
    public List<BillRecord> records;
}
