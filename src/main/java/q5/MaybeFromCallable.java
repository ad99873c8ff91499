package q5;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

/**
 * Wraps a Callable so it runs once per subscription. call() runs it directly, without the checks
 * on disposable.isDisposed().
 */
public final class MaybeFromCallable<T> extends Maybe<T> implements Callable<T> {
    public final Callable<? extends T> callable;

    public MaybeFromCallable(Callable<? extends T> callable) {
        this.callable = callable;
    }

    // Emits the callable's result; a null result completes without a value.
    @Override
    public final void subscribeActual(MaybeObserver<? super T> observer) {
        Disposable disposable = Disposables.empty();
        observer.onSubscribe(disposable);
        // The observer hears nothing while disposable.isDisposed() is true. It is checked
        // before the call, after a failure and before emitting.
        if (!disposable.isDisposed()) {
            T value;
            try {
                value = this.callable.call();
            } catch (Throwable error) {
                Exceptions.throwIfFatal(error);
                // When disposable.isDisposed() is true after a failure, the error goes to
                // RxJavaPlugins.onError instead of the observer.
                if (!disposable.isDisposed()) {
                    observer.onError(error);
                    return;
                }
                RxJavaPlugins.onError(error);
                return;
            }
            if (!disposable.isDisposed()) {
                if (value == null) {
                    observer.onComplete();
                } else {
                    observer.onSuccess(value);
                }
            }
        }
    }

    @Override
    public final T call() throws Exception {
        return callable.call();
    }
}
