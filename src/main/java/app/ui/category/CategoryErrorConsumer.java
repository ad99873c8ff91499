package app.ui.category;

import j5.c_2;

/**
 * Error handler for the category subscription; nothing is shown.
 */
public final class CategoryErrorConsumer implements c_2 {

    @Override
    public final void accept(Object obj) {
        final Throwable error = (Throwable) obj;
    }
}
