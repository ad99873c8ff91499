package app.summary;

import app.summary.DetailsFragment.DetailsListener;
import app.dialog.CalculatorDialog;
import model.BillRecord;

/**
 * {@link CalculatorDialog}的回调，持有详情监听器与账单记录。
 */
public final class PickerCallback
  implements CalculatorDialog.OnAmountListener {
  public final DetailsListener owner;
  public final BillRecord model;

  /**
   * Keeps the listener and the record. This class adds no methods of its own.
   */
  public PickerCallback(DetailsListener owner, BillRecord model) {
    super();
    this.owner = owner;
    this.model = model;
  }
}
