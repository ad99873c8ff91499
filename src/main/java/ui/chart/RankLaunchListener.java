/*
 * Handles a category click from BillAdapter by playing the click sound and opening RankActivity
 * through the fragment's context. The intent carries mode 0, the fragment's selectedTitle, the
 * category's name and syncId, and the type of the fragment's weeklyBill as categoryType.
 */
package ui.chart;

import android.content.Intent;

import app.adapter.BillAdapter;
import app.model.CategoryItem;

import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.ui.activity.RankActivity;

public final class RankLaunchListener implements BillAdapter.ItemClickCallback{
    public final ChartSubFragment fragment;

    public RankLaunchListener(ChartSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(CategoryItem category) {
        Intent intent;
        CashbookApplication.soundManager.playSound("CLICK");
        intent = new Intent(fragment.context, RankActivity.class);
        intent.putExtra("mode", 0);
        intent.putExtra("selectedTitle", fragment.selectedTitle);
        intent.putExtra("name", category.name);
        intent.putExtra("categorySyncId", category.syncId);
        intent.putExtra("categoryType", fragment.weeklyBill.type);
        fragment.context.startActivity(intent);
    }
}
