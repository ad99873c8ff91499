/*
 * Subclasses inherit AtomicInteger's atomic counter along with the QueueDisposable contract. offer
 * is final, so no subclass can make it do anything but throw.
 */
package w5;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.internal.fuseable.QueueDisposable;

/**
 * 队列实现的基类，不支持 offer
 *
 * @param <T>
 */
public abstract class BasicIntQueueDisposable<T> extends AtomicInteger implements QueueDisposable<T> {

    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
