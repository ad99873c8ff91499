/*
 * Feedback form. Submitting checks the content, then the email, then the network, and shows a
 * toast for the first check that fails. When all checks pass, it posts a FeedbackRequest through
 * the shared ApiService off the main thread and hands the result or the error to the two consumer
 * classes on the main thread. A TextWatcher keeps a live character count beside the content field.
 */
package com.ixrovio.cashbook.ui.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.R;
import com.ixrovio.cashbook.data.api.ApiService;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.observable.ObservableObserveOn;
import io.reactivex.internal.operators.observable.ObservableSubscribeOn;
import concurrent.schedulers.Schedulers;

import base.BaseActivity;

import callback.FeedbackErrorConsumer;
import callback.FeedbackResultConsumer;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    public FrameLayout backLayout;
    public EditText contentEditText;
    public EditText emailEditText;
    public TextView countTextView;
    public Button submitButton;

    @Override
    public void onClick(View view) {
        // The back layout and the submit button both route here from initListener.
        if (view.getId() == R.id.fl_back) {
            finish();
            CashbookApplication.soundManager.playSound("PAGE_OPEN");
        } else if (view.getId() == R.id.btn_submit) {
            // Both inputs are trimmed, so content made only of spaces counts as empty.
            String content = this.contentEditText.getText().toString().trim();
            String email = this.emailEditText.getText().toString().trim();
            if (content.isEmpty()) {
                Toast.makeText(this, "请输入您的意见/建议", Toast.LENGTH_SHORT).show();
            } else if (email.isEmpty()) {
                Toast.makeText(this, "请输入您的联系邮箱", Toast.LENGTH_SHORT).show();
            } else if (!email.contains("@") || !email.contains(".")) {
                Toast.makeText(this, "请输入有效的邮箱地址", Toast.LENGTH_SHORT).show();
            } else if (!isNetworkAvailable()) {
                Toast.makeText(this, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
            } else {
                // Example: versionName "2.1" and versionCode 21 give
                // "com.ixrovio.cashbook_v2.1_21". If both lookups fail, the fallbacks give
                // "com.ixrovio.cashbook_v1.0.0_100".
                StringBuilder appBuilder = new StringBuilder("com.ixrovio.cashbook_v");
                appBuilder.append(getAppVersionName());
                appBuilder.append("_");
                appBuilder.append(getAppVersionCode());
                ApiService.FeedbackRequest feedbackRequest = new ApiService.FeedbackRequest(appBuilder.toString(), email, content);
                // Shown before the request starts. The outcome is reported by the consumers.
                Toast.makeText(this, "正在提交反馈...", Toast.LENGTH_SHORT).show();
                Observable observable = CashbookApplication.apiService.submitFeedback(feedbackRequest);
                // Run the request off the main thread and deliver the result on the main thread.
                Scheduler scheduler = Schedulers.computationScheduler;
                // Fails fast before any subscription is made.
                if (scheduler == null) {
                    throw new NullPointerException("scheduler is null");
                }
                Scheduler mainThreadScheduler = AndroidSchedulers.mainThread();
                // Both consumers get this activity so they can report back on the main thread.
                FeedbackResultConsumer resultConsumer = new FeedbackResultConsumer(this);
                FeedbackErrorConsumer errorConsumer = new FeedbackErrorConsumer(this);
                Disposable disposable = observable.subscribeOn(scheduler)
                        .observeOn(mainThreadScheduler).subscribe(resultConsumer, errorConsumer);
                // Adding the disposable to compositeDisposable lets it be disposed along with the activity's
                // other subscriptions.
                compositeDisposable.add(disposable);
            }
        }
    }

    /**
     * On API 29 and later, the active network must have both INTERNET and VALIDATED. On older
     * versions it must be connected and of type WIFI or MOBILE, and every other type counts as offline.
     */
    private boolean isNetworkAvailable() {
        // A null service is treated as no network.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork == null) {
                return false;
            }
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            // VALIDATED means the system has confirmed that the network reaches the internet, so a
            // connected network without working internet access counts as offline.
            return networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI || activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * Returns "1.0.0" when the package lookup throws.
     */
    private String getAppVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "1.0.0";
        }
    }

    /**
     * Returns 100 when the package lookup throws.
     */
    private int getAppVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 100;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        this.backLayout.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Shows the untrimmed length, so spaces count. For example, 37 characters shows
                // "37/100".
                FeedbackActivity.this.countTextView.setText(charSequence.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void initView() {
        // These ids come from activity_feedback. initListener uses every one except the count view
        // directly, and the watcher writes to the count view.
        this.backLayout = findViewById(R.id.fl_back);
        this.contentEditText = findViewById(R.id.et_content);
        this.emailEditText = findViewById(R.id.et_email);
        this.countTextView = findViewById(R.id.tv_count);
        this.submitButton = findViewById(R.id.btn_submit);
    }
}
