package app.ui.category;

import app.adapter.InactiveCategoryAdapter;

// 处理未启用类别的重新启用
public final class InactiveItemListener implements InactiveCategoryAdapter.OnCategoryAddListener {
    /**
     * Handles the add icon on inactive category rows; owner gives access to context and disposables.
     */
    public final TypeSettingFragment owner;

    public InactiveItemListener(TypeSettingFragment fragment) {
        owner = fragment;
    }
}
