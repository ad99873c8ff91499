package app.inputlayout;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import ui.chart.MonthFragment;

/** Titles each month tab with the fragment's title at the same position. */
public final class MonthTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final MonthFragment fragment;

    public MonthTabConfigurator(MonthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(fragment.titles.get(position));
    }
}
