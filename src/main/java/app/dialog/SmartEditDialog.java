/*
 * Edits a remark in a full-screen dimmed dialog whose edit box is placed over an anchor view's
 * screen position. A KeyboardHeightWatcher drives the dialog. While the keyboard is up, the
 * suggestion row is rebuilt and the box is raised if the keyboard or the row would cover it; when
 * the keyboard hides, the dialog closes. Done, Enter or a tapped suggestion report text through
 * resultListener, cast to RemarkEditListener, while a tap on the backdrop closes the dialog
 * without reporting anything. Every close path runs the overridden dismiss, which clears focus and
 * detaches the watcher.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.R;

import java.lang.ref.Reference;

import app.core.KeyboardHeightWatcher;
import app.summary.RemarkEditListener;
import app.util.AppHelper;

/**
 * 智能推荐的修改备注的弹窗。<br>
 * 通过 ResultListener 回传修改后的备注。<br>
 */
public final class SmartEditDialog extends Dialog {

    /**
     * Implementations must be RemarkEditListener; any other type fails the casts on submit or on
     * choosing a suggestion.
     */
    public interface ResultListener {
        void onTextConfirmed(String text);
    }

    /**
     * Null means submitting or choosing a suggestion only closes the dialog.
     */
    public @Nullable ResultListener resultListener = null;

    /**
     * Starting text, copied into the input in onCreate.
     */
    public String text;
    public View anchor;
    /**
     * Must not be null: an empty array hides the suggestion row, and each keyboard-visible
     * callback rebuilds the row from it.
     */
    public String[] recommendations;

    public KeyboardHeightWatcher keyboardWatcher;
    public EditText input;
    public RelativeLayout container;
    public LinearLayout recommendationLayout, recommendationContainer;
    public View anchorView;


    public SmartEditDialog(@NonNull Context context, String text, TextView anchor, String[] recommendations) {
        super(context);
        this.text = text;
        this.anchor = anchor;
        this.recommendations = recommendations;
        // The sound plays on construction, before the dialog is shown.
        CashbookApplication.soundManager.playSound("PAGE_OPEN");
    }

    @Override
    public final void dismiss() {
        // The null checks cover a dismiss that happens before onCreate has assigned these fields.
        if (input != null) {
            input.clearFocus();
        }
        if (keyboardWatcher != null) {
            // All close paths pass through here, so the watcher is detached whenever the dialog
            // closes.
            keyboardWatcher.detach();
        }
        super.dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Reference activityRef = CashbookApplication.activityRef;
        // Built on the activity in CashbookApplication.activityRef, or null if that reference is
        // unset or already cleared.
        keyboardWatcher = new KeyboardHeightWatcher(activityRef != null ? (Activity) activityRef.get() : null);
        // Attached before setContentView, while the callback reads views that are only found
        // further down, so it relies on no callback arriving before onCreate finishes.
        keyboardWatcher.attach(new KeyboardHeightWatcher.HeightChangeListener() {
            @Override
            public void onHeightChanged(int height, boolean visible) {
                if (visible) {
                    boolean hasRecommendations;

                    String[] suggestions = recommendations;
                    // With no suggestions, the row is hidden and the box is later positioned
                    // against anchorView instead.
                    if (suggestions.length == 0) {
                        recommendationLayout.setVisibility(View.GONE);
                        hasRecommendations = false;
                    } else {
                        // The callback fires again while the keyboard stays up, so the row is
                        // refilled rather than appended to.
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
                            // 8dp right gap converted with the display density, e.g. 8 × 2.75
                            // rounds to 22px.
                            layoutParams.setMargins(0, 0, Math.round(8 * getContext().getResources().getDisplayMetrics().density), 0);
                            recommendationView.setLayoutParams(layoutParams);
                            recommendationView.setOnClickListener(new RecommendationClickListener(SmartEditDialog.this));
                            recommendationContainer.addView(recommendationView);
                        }
                        hasRecommendations = true;
                    }


                    final int keyboardHeight = height;
                    final boolean showRecommendations = hasRecommendations;
                    // Posted so the row's height and top are read after the new suggestion views
                    // have been laid out.
                    recommendationLayout.post(new Runnable() {

                        @Override
                        public void run() {
                            // move the edit box above the keyboard when it would be covered
                            float bottom = container.getY() + container.getHeight();
                            // Falls back to 0 if there is no context; otherwise this is the
                            // display height in pixels.
                            float screenHeight = (getContext() == null ? 0 : getContext().getResources().getDisplayMetrics().heightPixels);
                            // The lowest y the box may reach, e.g. 2400 - 900 (keyboard) = 1500,
                            // then minus a 120px row = 1380 when suggestions show.
                            float maxY = screenHeight - keyboardHeight;
                            // By default the box is placed above anchorView; with suggestions it
                            // is placed above the row instead.
                            int top = anchorView.getTop();
                            if (showRecommendations) {
                                maxY -= recommendationLayout.getHeight();
                                top = recommendationLayout.getTop();
                            }
                            // The box moves only when its bottom reaches maxY, to 10dp above the
                            // target top, e.g. row top 1380, box 150 and 10dp = 28 give y 1202;
                            // nothing here moves it back down.
                            if (bottom >= maxY) {
                                container.setY(top - container.getHeight() - Math.round(10 * getContext().getResources().getDisplayMetrics().density));
                            }
                        }
                    });
                } else {
                    // The keyboard hiding closes the dialog without reporting the text.
                    dismiss();
                }
            }
        });

        setContentView(R.layout.dialog_smart_edit);

        View root = findViewById(R.id.root);
        // A tap on the backdrop closes the dialog without reporting the text.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        input = findViewById(R.id.edittext);
        input.setText(this.text);
        container = findViewById(R.id.edittext_container);
        final int[] locOnScreen = new int[2];
        anchor.getLocationOnScreen(locOnScreen);
        final int x = locOnScreen[0];
        final int y = locOnScreen[1];
        container.setX(x);
        // The box takes the anchor's screen x as is and its screen y less the status bar height,
        // e.g. 600 - 60 = 540.
        container.setY(y - AppHelper.getStatusBarHeight(getContext()));
        recommendationLayout = findViewById(R.id.recommendation_layout);
        recommendationContainer = findViewById(R.id.recommendation_container);
        // The input takes focus so typing goes to it once the keyboard opens.
        input.requestFocus();
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done or Enter submits the current text as-is, including empty text, then
                // dismisses. Other IME actions pass no key event.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (resultListener != null) {
                        String newText = input.getText().toString();
                        ((RemarkEditListener) resultListener).onTextConfirmed(newText);
                    }
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        // Only read inside the posted positioning runnable, so it is assigned before any layout
        // pass uses it.
        anchorView = findViewById(R.id.anchor_view);

        final Window window = this.getWindow();
        if (window != null) {
            final WindowManager.LayoutParams params = window.getAttributes();
            // Same dim and full-screen setup as CalculatorDialog: the dim applies only with
            // FLAG_DIM_BEHIND set.
            params.dimAmount = 0.6f;
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.x = 0;
            params.y = 0;
            window.setAttributes(params);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // With adjustResize, the window shrinks for the keyboard instead of being panned.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

}
