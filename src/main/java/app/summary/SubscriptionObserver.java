package app.summary;

/**
 * 订阅时，将其加入详情页的订阅集合。
 * @see PickerCallback
 */
public final class SubscriptionObserver
  implements f5.b_2 {
  public final PickerCallback owner;

  public SubscriptionObserver(PickerCallback owner) {
    super();
    this.owner = owner;
  }

  /**
   * Reaches the fragment through PickerCallback's listener and passes each subscription to its
   * disposables.
   */
  @Override public final void b(h5.c_2 subscription) {
    DetailsFragment outer = owner.owner.fragment;
    outer.disposables.b(subscription);
  }

  @Override public final void onError(Throwable error) {
    // ignore
  }

  @Override public final void a() {
    // ignore
  }
}
