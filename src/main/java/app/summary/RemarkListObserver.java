/*
 * Takes a list of remark strings from a Single and shows a SmartEditDialog for the remark in
 * textView, offering the distinct strings as choices. The subscription is added to the details
 * fragment's disposables, reached through the listener's fragment field. Errors are ignored, so no
 * dialog appears in that case.
 */
package app.summary;

import android.widget.TextView;

import app.dialog.SmartEditDialog;
import app.summary.DetailsFragment.ItemActionListener;
import com.ixrovio.cashbook.data.model.BillRecord;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 备注列表加载完成后，弹出选择对话框。
 * @see DetailsFragment
 */
public final class RemarkListObserver
  implements SingleObserver {
  public final ItemActionListener owner;
  public final BillRecord model;
  public final TextView textView;

  public RemarkListObserver(ItemActionListener owner, TextView textView, BillRecord model) {
    super();
    this.owner = owner;
    this.textView = textView;
    this.model = model;
  }

  @Override public final void onSubscribe(Disposable subscription) {
    DetailsFragment fragment = owner.fragment;
    fragment.disposables.add(subscription);
  }

  @Override public final void onSuccess(Object t) {
    @SuppressWarnings("unchecked")
    List<String> itemList = (List<String>) t;
    //去除重复分类，保持原有顺序
    Set<String> resultSet = new LinkedHashSet<>(itemList);
    List<String> resultList = new ArrayList<>(resultSet);
    DetailsFragment fragment = owner.fragment;
    // The dialog starts from the text currently shown and is handed the TextView itself.
    SmartEditDialog dialog = new SmartEditDialog(fragment.context,
      textView.getText().toString(), textView, resultList.toArray(new String[0]));
    dialog.resultListener = new RemarkEditListener(this);
    dialog.setOnDismissListener(new PickerDismissListener());

    dialog.show();
  }

  @Override public final void onError(Throwable e) {

  }
}
