/*
 * Serves as the error consumer of TypeCategoryFragment's category subscription.
 */
package app.ui.category;

import io.reactivex.functions.Consumer;

public final class CategoryErrorConsumer implements Consumer {

    @Override
    public final void accept(Object obj) {
    }
}
