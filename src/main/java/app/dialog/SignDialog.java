/*
 * Shows the dialog_sign layout in a plain dialog with a transparent window background, so only the
 * layout's own drawing is visible. It plays the page-open sound when constructed and leaves
 * closing to default dialog behaviour.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.annotation.NonNull;

import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.R;

public final class SignDialog extends Dialog {

    public SignDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_sign);

        final Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        CashbookApplication.soundManager.playSound("PAGE_OPEN");
    }

}
