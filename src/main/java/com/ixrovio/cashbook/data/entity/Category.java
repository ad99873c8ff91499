package com.ixrovio.cashbook.data.entity;

import java.io.Serializable;

/**
 * A row of t_category. type 0 is expense (支出), 1 income (收入); position -1 means not in use.
 */
public class Category implements Serializable {
    public long id;
    public int type;
    public String name;
    public String resName;
    public boolean isDefault;
    public int position;
    public String serverId;
    public String syncId;
    public int syncStatus;
    public int syncVersion;
    public boolean isDeleted;
}
