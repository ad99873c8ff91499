/*
 * On a category row tap, plays the click sound and opens RankActivity, passing mode 1, the owning
 * chart page's selected title, the tapped category's name and sync id, and the page's bill type.
 */
package ui.chart;

import android.content.Intent;

import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.ui.activity.RankActivity;

import app.adapter.BillAdapter;
import app.model.CategoryItem;

public final class CategoryClickHandler implements BillAdapter.ItemClickCallback {
    public final ChartSubPageFragment owner;

    public CategoryClickHandler(ChartSubPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(CategoryItem item) {
        CashbookApplication.soundManager.playSound("CLICK");
        Intent intent = new Intent(owner.context, RankActivity.class);
        intent.putExtra("mode", 1);
        intent.putExtra("selectedTitle", owner.selectedTitle);
        intent.putExtra("name", item.name);
        intent.putExtra("categorySyncId", item.syncId);
        // The type is read from the owner's monthBill, so that field must be set before any row
        // can be tapped.
        intent.putExtra("categoryType", owner.monthBill.type);
        owner.context.startActivity(intent);
    }
}
