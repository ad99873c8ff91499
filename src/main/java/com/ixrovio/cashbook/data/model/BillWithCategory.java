package com.ixrovio.cashbook.data.model;

import com.ixrovio.cashbook.data.entity.Bill;
import com.ixrovio.cashbook.data.entity.Category;

import java.io.Serializable;

/**
 * A bill with the category its category_sync_id names (null when no such category row).
 */
public class BillWithCategory implements Serializable {
    public Bill bill;
    public Category category;
}
