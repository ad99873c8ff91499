/*
 * Hosts two category-settings pages in a ViewPager2, expense at position 0 and income at position
 * 1, both built from TypeSettingFragment with a matching "type" argument. Swiping is disabled, so
 * only the two header tabs change pages, through selectTab. selectTab keeps currentType, the tab
 * colours and the visible page in step. The add button passes currentType to
 * AddOrUpdateCategoryActivity, so a new category gets the kind that is on screen.
 */
package com.ixrovio.cashbook.ui.activity.keepaccount;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.ixrovio.cashbook.R;

import java.util.ArrayList;

import app.adapter.FragmentTabAdapter;
import base.BaseActivity;
import app.ui.category.TypeSettingFragment;
import app.util.AppHelper;

public class CategoryActivity extends BaseActivity {

    /**
     * Used when the intent carries no "type" extra, which opens the expense page.
     */
    public static final int DEFAULT_TYPE = 0;

    public FrameLayout backButton;
    public View addButton;
    public TextView inTab, outTab;
    public ViewPager2 viewPager;
    public View headLayout;


    public int currentType;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_category;
    }

    @Override
    public final void initData() {
        int defaultType = getIntent().getIntExtra("type", DEFAULT_TYPE);

        // selectTab touches the tabs and the pager, so this relies on initView having found them
        // first.
        selectTab(defaultType);
    }

    @Override
    public final void initListener() {
        backButton.setOnClickListener(v -> finish());

        outTab.setOnClickListener(v -> selectTab(0));
        inTab.setOnClickListener(v -> selectTab(1));

        addButton.setOnClickListener(v -> {
            Intent intent = new Intent(CategoryActivity.this, AddOrUpdateCategoryActivity.class);
            // Passing currentType makes the add screen create a category of the kind shown on the
            // visible page.
            intent.putExtra("type", currentType);
            startActivity(intent);
        });
    }

    @Override
    public final void initView() {
        backButton = findViewById(R.id.fl_back);
        headLayout = findViewById(R.id.headLayout);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) headLayout.getLayoutParams();
        layoutParams.topMargin = AppHelper.getStatusBarHeight(this);
        headLayout.setLayoutParams(layoutParams);

        inTab = findViewById(R.id.tv_in);
        outTab = findViewById(R.id.tv_out);
        viewPager = findViewById(R.id.view_pager);
        // Without this, a swipe would change pages without going through selectTab, leaving
        // currentType and the tab colours out of step with the visible page.
        viewPager.setUserInputEnabled(false);

        ArrayList<Fragment> fragments = new ArrayList<>();

        Fragment expensePage = new TypeSettingFragment();
        Bundle bundle = new Bundle();
        // Each fragment's "type" argument matches its page position, the same 0/1 values that
        // selectTab uses.
        bundle.putInt("type", 0);
        expensePage.setArguments(bundle);

        Fragment incomePage = new TypeSettingFragment();
        bundle = new Bundle();
        bundle.putInt("type", 1);
        incomePage.setArguments(bundle);

        fragments.add(expensePage);
        fragments.add(incomePage);

        FragmentTabAdapter adapter = new FragmentTabAdapter(this, fragments);
        viewPager.setAdapter(adapter);

        addButton = findViewById(R.id.rl_add_category);

    }

    /**
     * currentType is stored for any value, but only 0 and 1 restyle the tabs and move the pager.
     * Any other value leaves the screen as it was while the add button would still pass that value
     * on.
     */
    public final void selectTab(int type) {
        currentType = type;
        if (type == 0) {
            inTab.setTextColor(Color.parseColor("#FFFFFF"));
            outTab.setTextColor(Color.parseColor("#FF4400"));
            inTab.setBackground(getDrawable(R.drawable.bg_category_title_in));
            outTab.setBackground(getDrawable(R.drawable.bg_category_title_out_selected));
            viewPager.setCurrentItem(0);
        } else if (type == 1) {
            outTab.setTextColor(Color.parseColor("#FFFFFF"));
            inTab.setTextColor(Color.parseColor("#FF4400"));
            inTab.setBackground(getDrawable(R.drawable.bg_category_title_in_selected));
            outTab.setBackground(getDrawable(R.drawable.bg_category_title_out));
            viewPager.setCurrentItem(1);
        }

    }
}
