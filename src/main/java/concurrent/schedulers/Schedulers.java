/*
 * Supplies RxJava's io, computation, single and new-thread schedulers through the RxJavaPlugins
 * init hooks, each backed by one shared instance. Every Callable passed to an init method returns
 * an instance from a nested holder class, and that instance is built only when its holder class is
 * first loaded. Only the io and computation results are kept as fields; the computation one runs
 * the bill count in MineFragment.
 */
package concurrent.schedulers;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

/**
 * 调度器单例的持有类。
 */
public final class Schedulers {
  public static final Scheduler ioScheduler = RxJavaPlugins.initIoScheduler(new IoHolder());

  public static final Scheduler computationScheduler;

  static {
    // The new-thread and single results are discarded; only the computation result is kept.
    RxJavaPlugins.initNewThreadScheduler(new NewThreadHolder());
    computationScheduler = RxJavaPlugins.initComputationScheduler(new ComputationHolder());
    RxJavaPlugins.initSingleScheduler(new SingleHolder());
  }

  /**
   * Deferring to a holder class means this scheduler and its threads exist only if RxJavaPlugins
   * calls this Callable.
   */
  public static final class ComputationHolder implements Callable {

    @Override public final Object call() {
      return ComputationInstanceHolder.instance;
    }

  }

  public static final class IoHolder implements Callable {

    @Override public final Object call() {
      return IoInstanceHolder.instance;
    }

  }

  public static final class SingleHolder implements Callable {

    @Override public final Object call() {
      return SingleInstanceHolder.instance;
    }

  }

  public static final class NewThreadHolder implements Callable {

    @Override public final Object call() {
      return NewThreadInstanceHolder.instance;
    }

  }

  /**
   * Class initialization runs once, so every call to ComputationHolder returns this same
   * scheduler.
   */
  public static final class ComputationInstanceHolder {

    public static final ComputationScheduler instance = new ComputationScheduler();

  }

  public static final class IoInstanceHolder {

    public static final IoScheduler instance = new IoScheduler();

  }

  public static final class SingleInstanceHolder {

    public static final SingleScheduler instance = new SingleScheduler();

  }

  public static final class NewThreadInstanceHolder {

    public static final NewThreadScheduler instance = new NewThreadScheduler();

  }
}
