package concurrent.schedulers;

import f5.m;

import java.util.concurrent.Callable;

/**
 * 调度器单例的持有类。
 */
public final class Schedulers {
  /**
   * Static initializers run in textual order, so ioScheduler is set before the static block runs.
   */
  public static final m ioScheduler = y5.a_2.a(new MainHolder());

  public static final m computationScheduler;

  static {
    // The trampoline and single results are discarded; only the computation result is kept.
    y5.a_2.a(new TrampolineHolder());
    computationScheduler = y5.a_2.a(new ComputationHolder());
    // 读取的值未被使用
    int ignored = u5.k_2.a;
    y5.a_2.a(new SingleHolder());
  }

  /**
   * Each holder's call() reads a nested class's static field, so that scheduler object is created
   * only when its class is first initialized.
   */
  public static final class ComputationHolder implements Callable {

    @Override public final Object call() {
      return ComputationInstanceHolder.instance;
    }

  }

  public static final class MainHolder implements Callable {

    @Override public final Object call() {
      return MainInstanceHolder.instance;
    }

  }

  public static final class SingleHolder implements Callable {

    @Override public final Object call() {
      return SingleInstanceHolder.instance;
    }

  }

  public static final class TrampolineHolder implements Callable {

    @Override public final Object call() {
      return TrampolineInstanceHolder.instance;
    }

  }

  public static final class ComputationInstanceHolder {

    public static final u5.c_2 instance = new u5.c_2();

  }

  public static final class MainInstanceHolder {

    public static final u5.j_2 instance = new u5.j_2();

  }

  public static final class SingleInstanceHolder {

    public static final u5.d_2 instance = new u5.d_2();

  }

  public static final class TrampolineInstanceHolder {

    public static final u5.a_2 instance = new u5.a_2();

  }
}
