/*
 * Reads a CategoryItem's amount as a double so lists of items can be sorted by amount.
 */
package app.core;

import java.util.function.ToDoubleFunction;

import app.model.CategoryItem;

public final class AmountToDouble implements ToDoubleFunction<CategoryItem> {
    @Override
    public double applyAsDouble(CategoryItem item) {
        return item.amount;
    }
}
