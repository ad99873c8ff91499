package com.ixrovio.cashbook.ui.activity.keepaccount;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Names the pager tabs for TabLayoutMediator: position 0 becomes "支出" (expense) and any other
 * position becomes "收入" (income), matching the page order built in KeepAccountActivity.
 */
public final class TabTitleStrategy implements TabLayoutMediator.TabConfigurationStrategy {

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(position == 0 ?
                "支出" :
                "收入");
    }
}
