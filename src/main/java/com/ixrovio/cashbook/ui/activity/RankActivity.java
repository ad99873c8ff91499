/*
 * Shows a category's ranking in week, month or year view, one fragment per view in a ViewPager2
 * whose page index equals the mode field. initView reads the category name, sync id, type,
 * starting mode and selected title from the intent. It passes them to all three fragments through
 * one arguments Bundle and highlights the tab for the starting mode. A tab click restyles the
 * previously selected tab by looking at mode, highlights its own tab, updates mode and switches
 * the page, so mode must always name the tab drawn as selected.
 */
package com.ixrovio.cashbook.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.adapter.FragmentTabAdapter;

import app.core.DelegatingClickListener;

import app.util.AppHelper;

import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.R;

import java.util.ArrayList;

import ui.chart.MonthFragment;
import ui.chart.WeekBillFragment;
import ui.chart.YearFragment;

import base.BaseActivity;

/**
 * 排行榜Activity，支持周、月、年模式，每种模式对应一个 Fragment。
 */
public class RankActivity extends BaseActivity {
   public TextView titleView;
   public TextView weekTab;
   public TextView monthTab;
   public TextView yearTab;
   public View headView;
   public FrameLayout backButton;

   public ViewPager2 viewPager;

   /**
    * Read from the intent in initView and passed to the fragments under the keys "syncId", "type"
    * and "selectedTitle".
    */
   public String categorySyncId;
   public int categoryType;
   public String selectedTitle;

   /**
    * 0 is week, 1 month and 2 year, which is also the ViewPager2 page index; tab clicks read it to
    * know which tab to restyle.
    */
   public int mode;

   public WeekBillFragment weekFragment;
   public MonthFragment monthFragment;
   public YearFragment yearFragment;

   @Override
   public final int getLayoutId() {
      return R.layout.activity_rank;
   }

   @Override
   public final void initData() {
   }

   @Override
   public final void initView() {
      backButton = findViewById(R.id.fl_back);

      headView = findViewById(R.id.headLayout);
      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) headView.getLayoutParams();
      layoutParams.topMargin = AppHelper.getStatusBarHeight(this);
      headView.setLayoutParams(layoutParams);

      titleView = findViewById(R.id.tv_title);

      Intent intent = getIntent();
      String name = intent.getStringExtra("name");
      titleView.setText(name);
      // 获取intent中的categoryId
      categorySyncId = intent.getStringExtra("categorySyncId");
      // Missing int extras default to 0, so without "mode" the week view opens.
      categoryType = intent.getIntExtra("categoryType", 0);
      mode = intent.getIntExtra("mode", 0);
      selectedTitle = intent.getStringExtra("selectedTitle");

      weekTab = findViewById(R.id.tv_week);
      monthTab = findViewById(R.id.tv_month);
      yearTab = findViewById(R.id.tv_year);

      viewPager = findViewById(R.id.view_pager);

      // 初始化三个 Fragment
      ArrayList<Fragment> fragments = new ArrayList<>();
      weekFragment = new WeekBillFragment();
      monthFragment = new MonthFragment();
      yearFragment = new YearFragment();

      // The same Bundle instance is given to all three fragments.
      Bundle arg = new Bundle();
      arg.putInt("type", categoryType);
      arg.putString("selectedTitle", selectedTitle);
      arg.putString("syncId", categorySyncId);
      weekFragment.setArguments(arg);
      monthFragment.setArguments(arg);
      yearFragment.setArguments(arg);

      // Insertion order makes pages 0, 1 and 2 week, month and year, matching mode.
      fragments.add(weekFragment);
      fragments.add(monthFragment);
      fragments.add(yearFragment);

      FragmentTabAdapter adapter = new FragmentTabAdapter(this, fragments);

      viewPager.setAdapter(adapter);
      // Swipes are disabled, so the page changes only through the tabs, which keeps mode and the
      // highlighted tab in step.
      viewPager.setUserInputEnabled(false);

      // Only modes 1 and 2 restyle the week tab as unselected before highlighting their own tab;
      // the start page is set without animation. A mode outside 0–2 highlights no tab and leaves
      // the pager on its first page.
      if (mode == 0) {
         weekTab.setTextColor(Color.parseColor("#FF4400"));
         weekTab.setBackgroundResource(R.drawable.bg_category_title_week_selected);
         viewPager.setCurrentItem(0, false);
      } else if (mode == 1) {
         weekTab.setTextColor(getResources().getColor(R.color.white));
         weekTab.setBackgroundResource(R.drawable.bg_category_title_week);

         monthTab.setTextColor(Color.parseColor("#FF4400"));
         monthTab.setBackgroundResource(R.drawable.bg_category_title_month_selected);
         viewPager.setCurrentItem(1, false);
      } else if (mode == 2) {
         weekTab.setTextColor(getResources().getColor(R.color.white));
         weekTab.setBackgroundResource(R.drawable.bg_category_title_week);

         yearTab.setTextColor(Color.parseColor("#FF4400"));
         yearTab.setBackgroundResource(R.drawable.bg_category_title_year_selected);
         viewPager.setCurrentItem(2, false);
      }
   }

   @Override
   public final void initListener() {
      backButton.setOnClickListener(new DelegatingClickListener((v) -> {
         finish();
         CashbookApplication.soundManager.playSound("PAGE_OPEN");
      }));

      weekTab.setOnClickListener(new DelegatingClickListener((v) -> {
         // Only the tab of the previous mode is reset. Example: from mode 2, a week click whitens
         // the year tab, highlights week, sets mode to 0 and moves to page 0 with animation.
         // Clicking the tab that is already selected just applies its highlight again.
         if (mode == 1) {
            monthTab.setTextColor(getResources().getColor(R.color.white));
            monthTab.setBackgroundResource(R.drawable.bg_category_title_month);
         } else if (mode == 2) {
            yearTab.setTextColor(getResources().getColor(R.color.white));
            yearTab.setBackgroundResource(R.drawable.bg_category_title_year);
         }

         weekTab.setTextColor(Color.parseColor("#FF4400"));
         weekTab.setBackgroundResource(R.drawable.bg_category_title_week_selected);
         mode = 0;
         viewPager.setCurrentItem(0);
      }));

      monthTab.setOnClickListener(new DelegatingClickListener((v) -> {
         // Same steps as the week tab: from mode 0 it whitens week, then selects month and shows
         // page 1.
         if (mode == 0) {
            weekTab.setTextColor(getResources().getColor(R.color.white));
            weekTab.setBackgroundResource(R.drawable.bg_category_title_week);
         } else if (mode == 2) {
            yearTab.setTextColor(getResources().getColor(R.color.white));
            yearTab.setBackgroundResource(R.drawable.bg_category_title_year);
         }

         monthTab.setTextColor(Color.parseColor("#FF4400"));
         monthTab.setBackgroundResource(R.drawable.bg_category_title_month_selected);
         mode = 1;
         viewPager.setCurrentItem(1);
      }));

      yearTab.setOnClickListener(new DelegatingClickListener((v) -> {
         // Same steps again: the previous week or month tab is reset before the year tab is
         // highlighted and page 2 is shown.
         if (mode == 0) {
            weekTab.setTextColor(getResources().getColor(R.color.white));
            weekTab.setBackgroundResource(R.drawable.bg_category_title_week);
         } else if (mode == 1) {
            monthTab.setTextColor(getResources().getColor(R.color.white));
            monthTab.setBackgroundResource(R.drawable.bg_category_title_month);
         }
         yearTab.setTextColor(Color.parseColor("#FF4400"));
         yearTab.setBackgroundResource(R.drawable.bg_category_title_year_selected);
         mode = 2;
         viewPager.setCurrentItem(2);
      }));
   }

   @Override
   public final void onBackPressed() {
      super.onBackPressed();
      CashbookApplication.soundManager.playSound("PAGE_OPEN");
   }
}
