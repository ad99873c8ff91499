package concurrent.schedulers;

import io.reactivex.Scheduler;

/**
 * 调度器单例的持有类。
 */
public final class Schedulers {
  public static final Scheduler ioScheduler = io.reactivex.schedulers.Schedulers.io();

  public static final Scheduler computationScheduler = io.reactivex.schedulers.Schedulers.computation();
}
