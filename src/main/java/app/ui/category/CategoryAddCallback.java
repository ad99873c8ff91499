/*
 * Observes a completable started from an InactiveItemListener and adds its subscription to the
 * setting fragment's disposables, where it is held with the fragment's other subscriptions.
 */
package app.ui.category;

import io.reactivex.CompletableObserver;

import io.reactivex.disposables.Disposable;

public final class CategoryAddCallback implements CompletableObserver {
    public final InactiveItemListener parent;

    public CategoryAddCallback(InactiveItemListener listener){
        parent = listener;
    }

    @Override
    public final void onComplete() {

    }

    @Override
    public final void onError(Throwable e) {

    }

    @Override
    public final void onSubscribe(Disposable d) {
        // Reaches the fragment through the listener's owner, so that owner must be set.
        parent.owner.disposables.add(d);
    }
}
