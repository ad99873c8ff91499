/*
 * Builds the chart screen: a header whose popup picks an out type (0) or an in type (1), and week,
 * month and year tabs that switch a three-page ViewPager2 of child chart fragments. initViews
 * finds the views and creates the children, and bindListeners wires the clicks, so it relies on
 * initViews having run first. A type change updates the header and then pushes the value into all
 * three children. rangeIndex records which tab is highlighted so the next tap can reset that tab.
 * popupOpen is shared by the open branch, hidePopup and the end of the hide animation.
 */
package app.summary;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.adapter.FragmentTabAdapter;
import base.BaseFragment;
import app.core.DelegatingClickListener;
import app.util.AppHelper;

import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.R;

import java.util.ArrayList;

import ui.chart.MonthFragment;
import ui.chart.WeekBillFragment;
import ui.chart.YearFragment;

public class ChartFragment extends BaseFragment {
    /**
     * Index of the highlighted range tab, equal to its page index: 0 week, 1 month, 2 year. Each
     * tab handler reads it to know which tab to reset.
     */
    public int rangeIndex = 0;
    public View headLayout;
    public TextView title;
    public LinearLayout llType;
    public View popupLayout;
    public View backgroundView;
    public LinearLayout llOut, llIn;
    public ImageView ivInSelected, ivOutSelected;
    public TextView tvWeek;
    public TextView tvMonth;
    public TextView tvYear;

    public ViewPager2 viewPager;
    /**
     * Bill type sent to the children: 0 for the out item, 1 for the in item. It starts at 0 and is
     * written only by the two popup items.
     */
    public int selectedType;
    /**
     * True from the moment the open branch finishes until hidePopup runs. The header toggle and
     * the hide animation's end both check it.
     */
    public boolean popupOpen = false;


    /**
     * The child fragments are kept as fields so that a type change can be written straight into
     * each of them.
     */
    public WeekBillFragment weekFragment;
    public MonthFragment monthFragment;

    public YearFragment yearFragment;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_chart;
    }

    @Override
    public final void readArguments(Bundle bundle) {

    }

    @Override
    public final void loadData() {

    }

    @Override
    public final void initViews(View rootView) {
        headLayout = rootView.findViewById(R.id.headLayout);
        title = rootView.findViewById(R.id.title);
        // The cast needs the header's parent to give MarginLayoutParams. The top margin is the
        // status bar height, which moves the header below the status bar.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) headLayout.getLayoutParams();
        params.topMargin = AppHelper.getStatusBarHeight(context);
        headLayout.setLayoutParams(params);
        llType = rootView.findViewById(R.id.ll_type);
        popupLayout = rootView.findViewById(R.id.popup_layout);
        backgroundView = rootView.findViewById(R.id.background_view);
        llOut = rootView.findViewById(R.id.ll_out);
        llIn = rootView.findViewById(R.id.ll_in);
        ivInSelected = rootView.findViewById(R.id.iv_in_selected);
        ivOutSelected = rootView.findViewById(R.id.iv_out_selected);
        tvWeek = rootView.findViewById(R.id.tv_week);
        tvMonth = rootView.findViewById(R.id.tv_month);
        tvYear = rootView.findViewById(R.id.tv_year);
        viewPager = rootView.findViewById(R.id.view_pager);

        // The list order sets the page order, week, month, year, so page indices match rangeIndex.
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        weekFragment = new WeekBillFragment();
        monthFragment = new MonthFragment();
        yearFragment = new YearFragment();
        // One Bundle is shared by all three children and carries the selectedType value current at
        // this point.
        Bundle bundle = new Bundle();
        bundle.putInt("type", selectedType);
        weekFragment.setArguments(bundle);
        monthFragment.setArguments(bundle);
        yearFragment.setArguments(bundle);
        fragments.add(weekFragment);
        fragments.add(monthFragment);
        fragments.add(yearFragment);

        FragmentTabAdapter adapter = new FragmentTabAdapter(this, fragments);
        viewPager.setAdapter(adapter);
        // With a limit of 3, every page is kept once it has been created. Switching tabs therefore
        // never rebuilds a child.
        viewPager.setOffscreenPageLimit(3);
        // Swiping is off, so the three tab handlers are the only way to change the page.
        viewPager.setUserInputEnabled(false);
    }

    @Override
    public final void bindListeners() {
        llType.setOnClickListener(new DelegatingClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a toggle: a tap while the popup is open hides it, and a tap while it is
                // closed slides it down.
                if (popupOpen) {
                    hidePopup();
                } else {
                    CashbookApplication.soundManager.playSound("PAGE_OPEN");
                    popupLayout.setVisibility(View.VISIBLE);
                    // Places the popup one full height above its resting spot so that it can slide
                    // down to 0. If it has not been laid out yet, its height is 0 and it simply
                    // appears.
                    popupLayout.setTranslationY(-popupLayout.getHeight());
                    // The check marks show the current type: with selectedType 0, only the out
                    // mark is visible.
                    ivInSelected.setVisibility(selectedType == 0 ? View.INVISIBLE : View.VISIBLE);
                    ivOutSelected.setVisibility(selectedType == 0 ? View.VISIBLE : View.INVISIBLE);

                    // Create animation
                    ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(popupLayout, "translationY", 0f);
                    // Slides the popup from its current offset to 0 over 300 ms, slowing near the
                    // end.
                    translationAnimator.setDuration(300);
                    translationAnimator.setInterpolator(new DecelerateInterpolator());
                    translationAnimator.start();

                    backgroundView.setVisibility(View.VISIBLE);
                    // The background is shown at 0.7 alpha as a dimming layer; tapping it calls
                    // hidePopup.
                    backgroundView.setAlpha(0.7f);
                    popupOpen = true;
                }
            }
        }));
        llOut.setOnClickListener(new DelegatingClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Out is chosen: the header title, the check marks and the popup are updated
                // before the children hear of the change.
                selectedType = 0;
                title.setText("支出");
                ivInSelected.setVisibility(View.INVISIBLE);
                ivOutSelected.setVisibility(View.VISIBLE);
                CashbookApplication.soundManager.playSound("PAGE_OPEN");
                hidePopup();
                // Each child gets the new type twice: first as a field write, then as an emission
                // on its subject.
                weekFragment.type = selectedType;
                weekFragment.selectedPage.onNext(selectedType);
                monthFragment.billType = selectedType;
                monthFragment.tabSubject.onNext(selectedType);
                yearFragment.type = selectedType;
                yearFragment.pageSelections.onNext(selectedType);
            }
        }));

        llIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the out item, with type 1.
                selectedType = 1;
                title.setText("收入");
                ivInSelected.setVisibility(View.VISIBLE);
                ivOutSelected.setVisibility(View.INVISIBLE);
                CashbookApplication.soundManager.playSound("PAGE_OPEN");
                hidePopup();
                weekFragment.type = selectedType;
                weekFragment.selectedPage.onNext(selectedType);
                monthFragment.billType = selectedType;
                monthFragment.tabSubject.onNext(selectedType);
                yearFragment.type = selectedType;
                yearFragment.pageSelections.onNext(selectedType);
            }
        });

        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopup();
            }
        });

        tvWeek.setOnClickListener(new DelegatingClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the tab that was highlighted gets reset. Example: with rangeIndex 2,
                // tapping week restores the year tab's white text and plain background, highlights
                // week, sets rangeIndex to 0 and shows page 0.
                if (rangeIndex == 1) {
                    tvMonth.setTextColor(getResources().getColor(R.color.white));
                    tvMonth.setBackgroundResource(R.drawable.bg_category_title_month);
                } else if (rangeIndex == 2) {
                    tvYear.setTextColor(getResources().getColor(R.color.white));
                    tvYear.setBackgroundResource(R.drawable.bg_category_title_year);
                }
                // If the tab tapped is already selected, neither branch above runs and the
                // highlight is just applied again.
                tvWeek.setTextColor(Color.parseColor("#FF4400"));
                tvWeek.setBackgroundResource(R.drawable.bg_category_title_week_selected);
                rangeIndex = 0;
                viewPager.setCurrentItem(0);
            }
        }));

        tvMonth.setOnClickListener(new DelegatingClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets whichever of week or year is highlighted, then selects month as page 1.
                if (rangeIndex == 0) {
                    tvWeek.setTextColor(getResources().getColor(R.color.white));
                    tvWeek.setBackgroundResource(R.drawable.bg_category_title_week);
                } else if (rangeIndex == 2) {
                    tvYear.setTextColor(getResources().getColor(R.color.white));
                    tvYear.setBackgroundResource(R.drawable.bg_category_title_year);
                }
                tvMonth.setTextColor(Color.parseColor("#FF4400"));
                tvMonth.setBackgroundResource(R.drawable.bg_category_title_month_selected);
                rangeIndex = 1;
                viewPager.setCurrentItem(1);
            }
        }));

        tvYear.setOnClickListener(new DelegatingClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets whichever of week or month is highlighted, then selects year as page 2.
                if (rangeIndex == 0) {
                    tvWeek.setTextColor(getResources().getColor(R.color.white));
                    tvWeek.setBackgroundResource(R.drawable.bg_category_title_week);
                } else if (rangeIndex == 1) {
                    tvMonth.setTextColor(getResources().getColor(R.color.white));
                    tvMonth.setBackgroundResource(R.drawable.bg_category_title_month);
                }
                tvYear.setTextColor(Color.parseColor("#FF4400"));
                tvYear.setBackgroundResource(R.drawable.bg_category_title_year_selected);
                rangeIndex = 2;
                viewPager.setCurrentItem(2);
            }
        }));
    }

    /**
     * Slides the popup up by its own height and hides the dim layer straight away. Because
     * popupOpen is cleared here, the header's next tap opens the popup again.
     */
    public final void hidePopup() {
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(
                popupLayout, "translationY", -popupLayout.getHeight()
        );
        translationAnimator.setDuration(300);
        translationAnimator.setInterpolator(new DecelerateInterpolator());
        translationAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE is applied only after the slide ends; setting it earlier would make the
                // popup vanish before it moves. A popup opened again meanwhile stays.
                if (!popupOpen) popupLayout.setVisibility(View.GONE);
            }
        });
        translationAnimator.start();
        backgroundView.setVisibility(View.GONE);
        // The alpha goes back to 1.0 here; the open branch sets it to 0.7 again every time.
        backgroundView.setAlpha(1.0f);
        popupOpen = false;
    }
}
