/*
 * Hosts the main screen: a three-page ViewPager2 with details, chart and mine pages, switched from
 * a bottom menu whose fourth entry opens KeepAccountActivity for a result. initData starts an
 * asynchronous update check and hands its response to UpdateCallback together with the installer
 * field. The permission and activity-result callbacks continue that flow, either by retrying
 * installer.install() or by asking for install permission. When KeepAccountActivity returns with
 * request code 100, the bill and chart pages reload. A menu click first restores the current
 * page's icon through resetMenuIcons, then switches page and highlights the new icon.
 */
package com.ixrovio.cashbook.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.adapter.FragmentTabAdapter;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;


import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.R;
import com.ixrovio.cashbook.ui.activity.keepaccount.KeepAccountActivity;

import app.core.DelegatingClickListener;
import app.core.InstallPermissionHelper;

import app.summary.ChartFragment;
import app.summary.DetailsFragment;
import app.summary.MineFragment;

import update.Installer;
import update.UpdateCallback;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 这是首页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    public ViewPager2 viewPager;
    public FragmentTabAdapter pagerAdapter;
    public View menuDetails;
    public View menuChart;
    public View menuKeepAccount;
    public View menuMine;
    public ImageView detailsIcon;
    public ImageView chartIcon;
    public ImageView mineIcon;

    /**
     * Created in initData and passed to UpdateCallback; onActivityResult calls install() on this
     * same instance once install permission is granted.
     */
    public Installer installer;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public final void initData() {
        //开启更新
        installer = new Installer(this);
        // Connect and read timeouts are both 10 seconds; the call is enqueued, so it runs off the
        // main thread and initData returns at once.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        clientBuilder.connectTimeout(10, unit);
        clientBuilder.readTimeout(10, unit);
        OkHttpClient httpClient = clientBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        String url = "https://static.updates.example/static/wifi/com.ixrovio.cashbook.json";
        // WebSocket 地址换成对应的 HTTP 地址
        if (url.regionMatches(true, 0, "ws:", 0, 3)) {
            url = new StringBuilder("http:").append(url.substring(3)).toString();
        } else if (url.regionMatches(true, 0, "wss:", 0, 4)) {
            url = new StringBuilder("https:").append(url.substring(4)).toString();
        }
        // HttpUrl.get throws IllegalArgumentException for a string that is not an http or https
        // URL, so ws schemes are rewritten first.
        requestBuilder.url(HttpUrl.get(url));
        httpClient.newCall(requestBuilder.build()).enqueue(new UpdateCallback(installer));
    }

    @Override
    public final void initView() {
        viewPager = findViewById(R.id.view_pager);
        // Pages change only through the menu, which keeps the highlighted icon in step with the
        // shown page.
        viewPager.setUserInputEnabled(false); // 禁用滑动
        // A limit of 3 keeps all three pages alive when switching, so each one keeps its state.
        viewPager.setOffscreenPageLimit(3); // 保持Fragment状态

        // 准备Fragment
        ArrayList<Fragment> fragments = new ArrayList<>();
        // This order fixes page indices 0, 1 and 2, which onClick and resetMenuIcons rely on.
        fragments.add(new DetailsFragment());
        fragments.add(new ChartFragment());
        fragments.add(new MineFragment());

        // 设置适配器
        pagerAdapter = new FragmentTabAdapter(this, fragments);
        viewPager.setAdapter(pagerAdapter);

        // 查找菜单项
        menuDetails = findViewById(R.id.menu_details);
        menuChart = findViewById(R.id.menu_chart);
        menuKeepAccount = findViewById(R.id.menu_keep_account);
        menuMine = findViewById(R.id.menu_mine);

        menuDetails.setOnClickListener(new DelegatingClickListener(this));
        menuChart.setOnClickListener(new DelegatingClickListener(this));
        menuKeepAccount.setOnClickListener(new DelegatingClickListener(this));
        menuMine.setOnClickListener(new DelegatingClickListener(this));

        detailsIcon = findViewById(R.id.iv_menu_details);
        chartIcon = findViewById(R.id.iv_menu_chart);
        mineIcon = findViewById(R.id.iv_menu_mine);
    }

    @Override
    public final void initListener() {

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is handled whatever resultCode is; the current install permission is checked
        // instead.
        if (requestCode == 1002) {
            // 检查安装权限是否已授予
            if (getPackageManager().canRequestPackageInstalls()) {
                // 权限已授予，重新尝试安装.
                installer.install();
            } else {
                // 权限被拒绝，提示用户.
                Toast.makeText(this, "安装权限被拒绝，无法安装更新包", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 100) {
            //刷新tab.
            for (int i = 0; i < pagerAdapter.getItemCount(); ++i) {
                // Code 100 matches the startActivityForResult call in onClick, and the pages
                // refresh whatever the keep-account screen returns.
                Fragment fragment;
                // An index outside the fragments list gives null, which matches neither instanceof
                // check and is skipped; MineFragment is also passed over.
                if (i >= 0 && i < pagerAdapter.fragments.size()) {
                    fragment = pagerAdapter.fragments.get(i);
                } else {
                    fragment = null;
                }
                if (fragment instanceof DetailsFragment) {
                    ((DetailsFragment) fragment).loadBills(true);
                } else if (fragment instanceof ChartFragment) {
                    // The chart page reloads its week, month and year sub-fragments, so those
                    // fields must already be set.
                    ChartFragment chartFragment = (ChartFragment) fragment;
                    chartFragment.weekFragment.refresh(true);
                    chartFragment.monthFragment.loadBills(true);
                    chartFragment.yearFragment.refreshYears(true);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // resetMenuIcons has to run before setCurrentItem, because it reads the current page to
        // find the icon to restore.
        if (v.getId() == R.id.menu_details) {
            resetMenuIcons();
            viewPager.setCurrentItem(0);
            detailsIcon.setImageResource(R.drawable.ic_menu_details_selected);
        } else if (v.getId() == R.id.menu_chart) {
            resetMenuIcons();
            viewPager.setCurrentItem(1);
            chartIcon.setImageResource(R.drawable.ic_menu_chart_selected);
        } else if (v.getId() == R.id.menu_keep_account) {
            // The page and icons stay as they are, and the method returns before the page sound
            // plays; the result comes back through onActivityResult with code 100.
            Intent intent = new Intent(MainActivity.this, KeepAccountActivity.class);
            startActivityForResult(intent, 100);
            return;
        } else if (v.getId() == R.id.menu_mine) {
            resetMenuIcons();
            viewPager.setCurrentItem(2);
            mineIcon.setImageResource(R.drawable.ic_menu_mine_selected);
        } else {
            return;
        }
        CashbookApplication.soundManager.playSound("PAGE_OPEN");
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1001 is handled; an empty grantResults, as when the request is interrupted,
        // counts as a denial.
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限被授予，继续检查安装权限.
                InstallPermissionHelper.requestInstallPermission(this);
            } else {
                // 权限被拒绝，提示用户.
                Toast.makeText(this, "存储权限被拒绝，无法下载更新包", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Restores the unselected icon of the page now shown, and changes nothing for other indices.
     * Example: on page 1 only chartIcon is reset, so callers must call this before moving to
     * another page.
     */
    public final void resetMenuIcons() {
        int currentPage = viewPager.getCurrentItem();
        if (currentPage == 0) {
            detailsIcon.setImageResource(R.drawable.ic_menu_details);
        } else if (currentPage == 1) {
            chartIcon.setImageResource(R.drawable.ic_menu_chart);
        } else if (currentPage == 2) {
            mineIcon.setImageResource(R.drawable.ic_menu_mine);
        }
    }
}
