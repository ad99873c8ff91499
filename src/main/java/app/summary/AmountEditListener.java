/*
 * Carries the details listener and the bill record for a calculator-dialog amount callback;
 * SubscriptionObserver reaches the details fragment through this object's owner field.
 */
package app.summary;

import app.summary.DetailsFragment.ItemActionListener;
import app.dialog.CalculatorDialog;
import com.ixrovio.cashbook.data.model.BillRecord;

/**
 * {@link CalculatorDialog}的回调，持有详情监听器与账单记录。
 */
public final class AmountEditListener
  implements CalculatorDialog.OnAmountListener {
  public final ItemActionListener owner;
  public final BillRecord model;

  public AmountEditListener(ItemActionListener owner, BillRecord model) {
    super();
    this.owner = owner;
    this.model = model;
  }
}
