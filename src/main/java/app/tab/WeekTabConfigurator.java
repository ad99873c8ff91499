package app.tab;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import ui.chart.WeekBillFragment;

/** Titles each week tab with the fragment's title at the same position. */
public final class WeekTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final WeekBillFragment fragment;

    public WeekTabConfigurator(WeekBillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(fragment.titles.get(position));
    }
}
