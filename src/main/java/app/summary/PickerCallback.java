package app.summary;

import app.summary.DetailsFragment.ItemActionListener;
import app.dialog.CalculatorDialog;
import com.ixrovio.cashbook.data.model.BillWithCategory;

/**
 * {@link CalculatorDialog}的回调，持有详情监听器与账单记录。
 */
public final class PickerCallback
  implements CalculatorDialog.OnAmountListener {
  public final ItemActionListener owner;
  public final BillWithCategory model;

  /**
   * Keeps the listener and the record. This class adds no methods of its own.
   */
  public PickerCallback(ItemActionListener owner, BillWithCategory model) {
    super();
    this.owner = owner;
    this.model = model;
  }
}
