package app.model;

/**
 * One ranking row: a category (or one of its bills) with its amount, share of the total and date.
 */
public class CategoryItem {
    public String name;
    public String icon;
    public String color;
    public String remark;
    public double amount;
    public String percent;
    public String date;
    public String syncId;
}
