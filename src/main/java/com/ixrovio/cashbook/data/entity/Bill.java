package com.ixrovio.cashbook.data.entity;

import java.io.Serializable;

/**
 * A row of t_bill as the bill queries read it. timestamp is in epoch seconds (a day start).
 */
public class Bill implements Serializable {
    public String categorySyncId;
    public String remark;
    public double money;
    public long timestamp;
    public String syncId;
}
