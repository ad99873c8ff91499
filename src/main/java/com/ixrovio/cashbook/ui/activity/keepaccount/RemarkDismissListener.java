/*
 * When a SmartRemarkDialog closes, its trimmed input is copied into the host activity's remark and
 * the remark label is restyled. An empty remark shows a grey placeholder, and any other text is
 * shown in black.
 */
package com.ixrovio.cashbook.ui.activity.keepaccount;

import android.content.DialogInterface;
import android.graphics.Color;

import app.dialog.SmartRemarkDialog;

import com.ixrovio.cashbook.R;

public final class RemarkDismissListener implements DialogInterface.OnDismissListener {

    private final KeepAccountActivity host;

    private final SmartRemarkDialog dialog;

    public RemarkDismissListener(KeepAccountActivity host, SmartRemarkDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The text is read from the stored SmartRemarkDialog rather than the callback argument,
        // because remarkInput exists only on that type.
        host.remark = this.dialog.remarkInput.getText().toString().trim();
        if (host.remark == null || host.remark.isEmpty()) {
            host.remarkView.setTextColor(Color.parseColor("#C2C2C2"));
            host.remarkView.setText("点击填写备注");

        } else {
            host.remarkView.setTextColor(host.getColor(R.color.black));
            host.remarkView.setText(host.remark);
        }
    }
}
