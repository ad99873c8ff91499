package q5;

import f5.g_2;

import h5.d_2;

import java.util.concurrent.Callable;

import k5.b_2;

import p5.c_2;

/**
 * Wraps a Callable so it runs once per subscription. call() runs it directly, without the checks
 * on disposable.a().
 */
public final class a_2<T> extends g_2<T> implements Callable<T> {
    public final Callable<? extends T> b;

    public a_2(Callable<? extends T> b) {
        this.b = b;
    }

    // Emits the callable's result; a null result completes without a value.
    @Override
    public final void b(c_2.a_2.a_3 observer) {
        l5.a_2.c_2 resource = l5.a_2.b;
        d_2 disposable = new h5.a_2(1, resource);
        b_2.e(observer, disposable);
        // The observer hears nothing while disposable.a() is true. It is checked before the call,
        // after a failure and before emitting.
        if (!disposable.a()) {
            Object value;
            try {
                value = this.b.call();
            } catch (Throwable error) {
                d.a_2.H(error);
                // When disposable.a() is true after a failure, the error goes to y5.a_2.b instead
                // of the observer.
                if (!disposable.a()) {
                    observer.onError(error);
                    return;
                }
                y5.a_2.b(error);
                return;
            }
            if (!disposable.a()) {
                if (value == null) {
                    observer.a();
                } else {
                    observer.c(value);
                }
            }
        }
    }

    @Override
    public final T call() throws Exception {
        return b.call();
    }
}
