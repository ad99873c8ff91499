/*
 * Plays the click sound on an item click, then opens RankActivity in mode 2 with the fragment's
 * selected title and bill type and the clicked item's name and sync id. Context, selectedTitle and
 * yearBill are read from the fragment at click time, so they must be set by then.
 */
package ui.chart;

import android.content.Intent;

import app.adapter.BillAdapter;
import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.ui.activity.RankActivity;
import app.model.CategoryItem;

public final class RankOpenListener implements BillAdapter.ItemClickCallback {
    public final YearChartFragment fragment;

    public RankOpenListener(YearChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(CategoryItem categoryItem) {
        CashbookApplication.soundManager.playSound("CLICK");
        Intent intent = new Intent(fragment.context, RankActivity.class);
        intent.putExtra("mode", 2);
        intent.putExtra("selectedTitle", fragment.selectedTitle);
        intent.putExtra("name", categoryItem.name);
        intent.putExtra("categorySyncId", categoryItem.syncId);
        intent.putExtra("categoryType", fragment.yearBill.type);
        fragment.context.startActivity(intent);
    }
}
