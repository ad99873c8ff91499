package app.dialog;

import android.view.View;
import android.widget.TextView;

import app.summary.RemarkEditListener;

public final class RecommendationClickListener implements View.OnClickListener {

    /**
     * 持有 parent 对象本身，需要在必要时禁用 parent 对象。
     */
    public final SmartEditDialog dialog;

    public RecommendationClickListener(SmartEditDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Choosing a suggestion fills the input and moves the cursor to its end. It reports the text
     * immediately as the new remark through RemarkEditListener, then closes the dialog.
     */
    @Override
    public void onClick(View v) {
        final String recommendation = ((TextView) v).getText().toString();
        dialog.input.setText(recommendation);
        dialog.input.setSelection(recommendation.length());
        SmartEditDialog.ResultListener resultListener = dialog.resultListener;
        if (resultListener != null) {
            ((RemarkEditListener) resultListener).onTextConfirmed(recommendation);
        }
        dialog.dismiss();
    }


}
