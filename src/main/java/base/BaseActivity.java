package base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Sets the layout, then calls the hooks in the order views, data, listeners. Subscriptions added
 * to compositeDisposable end with the activity.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    /** False hides the status bar (full screen). */
    public boolean isStatusBarVisible() {
        return true;
    }

    /** True lets the content draw under a transparent status bar; the screens offset their headLayout. */
    public boolean isImmersiveStatusBar() {
        return true;
    }

    /** True keeps dark status bar icons over the light title bar. */
    public boolean usesDefaultTitleBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isStatusBarVisible()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (isImmersiveStatusBar()) {
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (usesDefaultTitleBar()) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            getWindow().getDecorView().setSystemUiVisibility(flags);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(getLayoutId());
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }
}
