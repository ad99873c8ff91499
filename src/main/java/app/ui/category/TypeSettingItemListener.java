/*
 * Acts as the click listener for the active category list and keeps the setting fragment, so the
 * delete callbacks can reach its disposables.
 */
package app.ui.category;

import app.adapter.ActiveCategoryAdapter;

// 主要处理item的点击事件
public final class TypeSettingItemListener implements ActiveCategoryAdapter.ActionListener {
    public final TypeSettingFragment owner;

    public TypeSettingItemListener(TypeSettingFragment fragment) {
        owner = fragment;
    }
}
