/*
 * Lets the user pick one of ten skins from a two-column grid; each entry pairs a preview image, a
 * skin name and a display label. initData builds the fixed list and marks the entry whose skinName
 * equals the name saved in SkinPreference. It then refreshes the adapter that initView built over
 * the same list. initView also moves the header below the status bar, and both the back button and
 * the system back key play the page sound.
 */
package com.ixrovio.cashbook.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.OutfitAdapter;

import app.adapter.ItemSpacingDecoration;

import app.core.DelegatingClickListener;

import app.util.AppHelper;

import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.R;

import java.util.ArrayList;

import app.model.SelectableItem;

import skin.support.utils.SkinPreference;

import base.BaseActivity;

/**
 * 个性换装界面.
 */
public class PersonalizedOutfitActivity extends BaseActivity {
    public View headView;
    public FrameLayout backButton;
    public RecyclerView recyclerView;

    /**
     * Entries are shown in insertion order; OutfitAdapter receives this list in initView.
     */
    public ArrayList<SelectableItem> outfits = new ArrayList<>();
    public OutfitAdapter outfitAdapter;


    @Override
    public final int getLayoutId() {
        return R.layout.activity_personalized_outfit;
    }

    @Override
    public final void initData() {
        // Entries are added in display order: the default first, then nine named skins.
        SelectableItem defaultOutfit = new SelectableItem();
        defaultOutfit.imageRes = R.mipmap.bg_top;
        defaultOutfit.skinName = "";
        defaultOutfit.name = "默认";
        outfits.add(defaultOutfit);

        SelectableItem lmh = new SelectableItem();
        lmh.imageRes = R.mipmap.bg_top_lmh;
        lmh.skinName = "lmh";
        lmh.name = "柠檬黄";
        outfits.add(lmh);

        SelectableItem qcl = new SelectableItem();
        qcl.imageRes = R.mipmap.bg_top_qcl;
        qcl.skinName = "qcl";
        qcl.name = "青草绿";
        outfits.add(qcl);

        SelectableItem kjl = new SelectableItem();
        kjl.imageRes = R.mipmap.bg_top_kjl;
        kjl.skinName = "kjl";
        kjl.name = "科技蓝";
        outfits.add(kjl);

        SelectableItem wmz = new SelectableItem();
        wmz.imageRes = R.mipmap.bg_top_wmz;
        wmz.skinName = "wmz";
        wmz.name = "雾面紫";
        outfits.add(wmz);

        SelectableItem mtf = new SelectableItem();
        mtf.imageRes = R.mipmap.bg_top_mtf;
        mtf.skinName = "mtf";
        mtf.name = "蜜桃粉";
        outfits.add(mtf);

        SelectableItem mkz = new SelectableItem();
        mkz.imageRes = R.mipmap.bg_top_mkz;
        mkz.skinName = "mkz";
        mkz.name = "摩卡棕";
        outfits.add(mkz);

        SelectableItem sdh = new SelectableItem();
        sdh.imageRes = R.mipmap.bg_top_sdh;
        sdh.skinName = "sdh";
        sdh.name = "水滴灰";
        outfits.add(sdh);

        SelectableItem xyl = new SelectableItem();
        xyl.imageRes = R.mipmap.bg_top_xyl;
        xyl.skinName = "xyl";
        xyl.name = "星野蓝";
        outfits.add(xyl);

        SelectableItem smj = new SelectableItem();
        smj.imageRes = R.mipmap.bg_top_smj;
        smj.skinName = "smj";
        smj.name = "沙漠金";
        outfits.add(smj);

        // 当前保存的皮肤名
        String curSkinName = SkinPreference.getInstance().getSkinName();

        // At most one item is marked: the loop stops at the first skinName equal to the saved one,
        // and if none matches, nothing is selected.
        for (SelectableItem item : outfits) {
            if (curSkinName.equals(item.skinName)) {
                item.selected = true;
                break;
            }
        }

        // Relies on initView having already built outfitAdapter over this same list.
        outfitAdapter.notifyDataSetChanged();
    }

    @Override
    public final void initView() {
        backButton = findViewById(R.id.fl_back);
        headView = findViewById(R.id.headLayout);
        //增加顶部安全距离.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) headView.getLayoutParams();
        // The top margin equals the status bar height, so the header is not drawn under the status
        // bar.
        layoutParams.topMargin = AppHelper.getStatusBarHeight(this);
        headView.setLayoutParams(layoutParams);
        recyclerView = findViewById(R.id.recycler_view);
        // With two columns, the ten entries form five rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // 12 dp of spacing, converted to pixels for the decoration.
        ItemSpacingDecoration itemDecoration = new ItemSpacingDecoration(AppHelper.dpToPx(12.0F));
        recyclerView.addItemDecoration(itemDecoration);
        outfitAdapter = new OutfitAdapter(this, outfits);
        recyclerView.setAdapter(outfitAdapter);
    }

    @Override
    public final void initListener() {
        // Finishes first, then plays the page sound, the same as onBackPressed.
        backButton.setOnClickListener(new DelegatingClickListener(v -> {
            finish();
            CashbookApplication.soundManager.playSound("PAGE_OPEN");
        }));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        CashbookApplication.soundManager.playSound("PAGE_OPEN");
    }
}
