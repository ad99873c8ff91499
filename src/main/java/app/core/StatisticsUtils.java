/*
 * Turns bill records into CategoryItem rows for statistics, with each result list sorted by amount
 * from largest to smallest. groupByCategory sums amounts per category id and emits one row per
 * category with its share of the grand total. toDetailItems emits one row per record, with its
 * local date and its share of the total. Shares use two decimal places, and a zero total shows
 * '0%'.
 */
package app.core;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model.CategoryItem;
import com.ixrovio.cashbook.data.entity.Bill;
import com.ixrovio.cashbook.data.entity.Category;
import com.ixrovio.cashbook.data.model.BillRecord;

/*
 * 统计工具类，用于对账单数据进行分类统计
 * 该类负责将账单按分类汇总，计算总额和占比，并转换为明细项结构
 */
public final class StatisticsUtils {

    /**
     * 根据分类对BillRecord列表进行分组，统计每个分类的总金额，并计算其占比
     *
     * @param records 账单记录列表，包含每个账单的金额和分类信息
     * @return 明细项列表，每个CategoryItem包含分类名、金额、占比和颜色等信息
     */
    public static ArrayList<CategoryItem> groupByCategory(List<BillRecord> records) {
        // Keyed by category id, so all records with the same id add into a single total.
        Map<Long, Double> categoryTotals = new HashMap<>();
        for (BillRecord record : records) {
            // 获取当前账单记录的账单和分类
            Bill bill = record.bill;
            Category category = record.category;

            // 累加该分类的总金额
            double sum = categoryTotals.getOrDefault(category.id, 0.0) + bill.money;
            categoryTotals.put(category.id, sum);
        }

        // Example: category totals of 30 and 10 give a grand total of 40.
        double totalAmount = categoryTotals.values().stream().mapToDouble(Double::doubleValue).sum();

        // 创建明细项列表，用于存储每个分类的明细信息
        ArrayList<CategoryItem> details = new ArrayList<>();

        // 用于计算百分比的格式化工具
        NumberFormat percentFormat = new DecimalFormat("0.00%");

        // 遍历每个账单记录，每个分类只生成一个 CategoryItem 对象
        for (BillRecord record : records) {
            // 获取当前账单记录的分类id和分类
            Category category = record.category;
            long categoryId = category.id;

            // Categories already emitted were removed from categoryTotals, so later records of
            // them are skipped. The remark comes from the first record seen.
            if (!categoryTotals.containsKey(categoryId)) {
                continue;
            }

            // 获取该分类下的总金额
            double categoryAmount = categoryTotals.get(categoryId);

            // 计算当前分类的占比
            double percent = categoryAmount / totalAmount;

            // 将统计结果封装为 CategoryItem 对象
            CategoryItem detailItem = new CategoryItem();
            detailItem.name = category.name;
            detailItem.icon = category.resName;
            detailItem.syncId = category.syncId;
            detailItem.remark = record.bill.remark;
            detailItem.amount = categoryAmount;
            // Example: 30 out of 40 formats as '75.00%'. With a zero total, percent would be NaN
            // or infinite, so the check uses '0%' instead.
            detailItem.percent = totalAmount == 0 ? "0%" : percentFormat.format(percent);

            // 添加明细项到列表中
            details.add(detailItem);
            // Removing the id makes later records of this category skip. By the end of the loop,
            // every total has been removed.
            categoryTotals.remove(categoryId);
        }

        // Sorted by amount in descending order. Equal amounts keep their record order, because
        // List.sort is stable.
        details.sort(Comparator.comparingDouble(new AmountToDouble()).reversed());

        return details;
    }


    /**
     * An empty list gives an empty result; the total stays 0 and no division happens.
     */
    public static ArrayList<CategoryItem> toDetailItems(List<BillRecord> records) {

        // 计算总消费金额
        double totalAmount = 0;
        for (BillRecord record : records) {
            totalAmount += record.bill.money;
        }

        // 创建明细项列表，用于存储每个分类的明细信息
        ArrayList<CategoryItem> details = new ArrayList<>();

        // 用于计算百分比的格式化工具
        NumberFormat percentFormat = new DecimalFormat("0.00%");

        // 遍历每个账单记录，生成对应的 CategoryItem 对象
        for (BillRecord record : records) {

            // 获取当前账单记录的分类
            Category category = record.category;

            String categoryIcon = category.resName;
            String categoryName = category.name;


            // 将统计结果封装为 CategoryItem 对象
            CategoryItem detailItem = new CategoryItem();
            detailItem.name = categoryName;
            detailItem.icon = categoryIcon;
            detailItem.remark = record.bill.remark;

            String dateStr = "";
            // 时间戳以秒为单位
            long timeMillis = record.bill.timestamp * 1000L;

            // Uses the device's default time zone, so the same timestamp can fall on a different
            // day on another device.
            Calendar calendarLocal = Calendar.getInstance();
            calendarLocal.setTimeInMillis(timeMillis);
            int year = calendarLocal.get(Calendar.YEAR);

            // Calendar.MONTH counts from 0, hence the +1.
            int month = calendarLocal.get(Calendar.MONTH) + 1;
            int day = calendarLocal.get(Calendar.DAY_OF_MONTH);

            // The date text has no zero padding, so single-digit months and days are written with
            // one digit.
            dateStr = year + "年" + month + "月" + day + "日";

            detailItem.date = dateStr;

            detailItem.amount = record.bill.money;
            // A zero total shows "0%"; otherwise, for example, 25 out of 200 formats as "12.50%".
            detailItem.percent = totalAmount == 0 ? "0%" : percentFormat.format(detailItem.amount / totalAmount);

            // 添加明细项到列表中
            details.add(detailItem);
        }

        // Sorted by each record's own amount, largest first.
        details.sort(Comparator.comparingDouble(new AmountToDouble()).reversed());

        return details;
    }
}
