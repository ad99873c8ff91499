/*
 * Copies the tapped suggestion's text into SmartRemarkDialog's remark input, puts the cursor at
 * its end, then dismisses; the clicked view must be a TextView. No listener is called, so the
 * chosen text stays in the input.
 */
package app.dialog;

import android.view.View;
import android.widget.TextView;

public final class RemarkClickListener implements View.OnClickListener {

    /**
     * 持有 parent 对象本身，需要在必要时禁用 parent 对象。
     */
    public final SmartRemarkDialog dialog;

    public RemarkClickListener(SmartRemarkDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        final String recommendation = ((TextView) v).getText().toString();
        dialog.remarkInput.setText(recommendation);
        dialog.remarkInput.setSelection(recommendation.length());
        dialog.dismiss();
    }

}
