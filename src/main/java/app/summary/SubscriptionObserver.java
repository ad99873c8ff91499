package app.summary;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/**
 * 订阅时，将其加入详情页的订阅集合。
 * @see AmountEditListener
 */
public final class SubscriptionObserver
  implements CompletableObserver {
  public final AmountEditListener owner;

  public SubscriptionObserver(AmountEditListener owner) {
    super();
    this.owner = owner;
  }

  /**
   * Reaches the fragment through AmountEditListener's listener and passes each subscription to its
   * disposables.
   */
  @Override public final void onSubscribe(Disposable subscription) {
    DetailsFragment fragment = owner.owner.fragment;
    fragment.disposables.add(subscription);
  }

  @Override public final void onError(Throwable error) {
    // ignore
  }

  @Override public final void onComplete() {
    // ignore
  }
}
