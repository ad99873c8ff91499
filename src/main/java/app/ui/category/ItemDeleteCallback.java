package app.ui.category;

import f5.b_2;

import h5.c_2;

/**
 * Completion and errors are ignored. Only the disposable is tracked by the owner.
 */
public final class ItemDeleteCallback implements b_2 {
    public final InactiveItemListener parent;

    public ItemDeleteCallback(InactiveItemListener listener){
        parent = listener;
    }

    @Override
    public final void a() {

    }

    @Override
    public final void onError(Throwable e) {

    }

    @Override
    public final void b(c_2 d) {
        parent.owner.disposables.b(d);
    }
}
