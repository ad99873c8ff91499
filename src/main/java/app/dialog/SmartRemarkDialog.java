/*
 * Edits a remark beside a displayed amount in a full-screen dimmed dialog that offers suggestion
 * chips. A KeyboardHeightWatcher closes the dialog when the keyboard hides, and rebuilds the chips
 * each time it reports the keyboard as visible. Tapping a chip fills the input through
 * RemarkClickListener and closes the dialog, and tapping the backdrop also closes it. No result
 * callback exists here: the edited text stays in the public remarkInput field for whoever holds
 * the dialog. The overridden dismiss clears focus and detaches the watcher on every close path.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.R;
import com.ixrovio.cashbook.ui.activity.keepaccount.KeepAccountActivity;

import java.lang.ref.Reference;

import app.core.KeyboardHeightWatcher;
import app.util.AppHelper;

/**
 * 智能推荐的修改备注名称的弹窗。
 */
public final class SmartRemarkDialog extends Dialog {

    public TextView amountView;
    public LinearLayout recommendationLayout, recommendationContainer;

    public String amount;
    public String remark;
    public String[] recommendations;
    public EditText remarkInput;

    public KeyboardHeightWatcher keyboardWatcher;

    /**
     * The context must be a KeepAccountActivity.
     */
    public SmartRemarkDialog(@NonNull KeepAccountActivity context, String amount, String remark, String[] recommendations) {
        super(context);
        this.amount = amount;
        this.remark = remark;
        this.recommendations = recommendations;
        CashbookApplication.soundManager.playSound("PAGE_OPEN");
    }

    @Override
    public final void dismiss() {
        // The null checks cover a dismiss before onCreate has assigned these fields.
        if (remarkInput != null) {
            remarkInput.clearFocus();
        }
        if (keyboardWatcher != null) {
            keyboardWatcher.detach();
        }
        super.dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Reference activityRef = CashbookApplication.activityRef;
        // Built on the activity in CashbookApplication.activityRef, or null if that reference is
        // unset or cleared; the callback relies on onCreate finishing before it first fires.
        keyboardWatcher = new KeyboardHeightWatcher(activityRef != null ? (Activity) activityRef.get() : null);
        keyboardWatcher.attach(new KeyboardHeightWatcher.HeightChangeListener() {
            @Override
            public void onHeightChanged(int height, boolean visible) {
                if (!visible) {
                    dismiss();
                } else {
                    String[] suggestions = recommendations;
                    // An empty list hides the row; the loop below then adds nothing, and nothing
                    // here makes the row visible again.
                    if (suggestions.length == 0) {
                        recommendationLayout.setVisibility(View.GONE);
                    }

                    // The callback fires again while the keyboard stays up, so the row is refilled
                    // rather than appended to.
                    recommendationContainer.removeAllViews();
                    for (String recommendation : suggestions) {
                        TextView recommendationView = new TextView(getContext());
                        recommendationView.setText(recommendation);
                        recommendationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        recommendationView.setBackgroundResource(R.drawable.bg_recommendation);
                        recommendationView.setTextColor(0xFF666666);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        // 8dp gap after each chip.
                        layoutParams.setMargins(0, 0, AppHelper.dpToPx(8), 0);
                        recommendationView.setLayoutParams(layoutParams);
                        // Each chip copies its own text into remarkInput and closes the dialog.
                        recommendationView.setOnClickListener(new RemarkClickListener(SmartRemarkDialog.this));
                        recommendationContainer.addView(recommendationView);
                    }
                }
            }
        });
        setContentView(R.layout.dialog_smart_remark);

        View root = findViewById(R.id.root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        
        LinearLayout contentLayout = findViewById(R.id.content_layout);
        amountView = findViewById(R.id.tv_money);
        remarkInput = findViewById(R.id.et_remark);
        recommendationLayout = findViewById(R.id.recommendation_layout);
        recommendationContainer = findViewById(R.id.recommendation_container);
        remarkInput.requestFocus();
        amountView.setText(amount);
        remarkInput.setText(remark);
        // Puts the cursor after the starting remark, e.g. "lunch" places it at 5.
        remarkInput.setSelection(remarkInput.getText().length());

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The dim applies only because FLAG_DIM_BEHIND is set; adjustResize below shrinks the
            // window for the keyboard.
            params.dimAmount = 0.6f;
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.x = 0;
            params.y = 0;
            window.setAttributes(params);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

}
