/*
 * Sets up the app-wide objects once, when the process starts: a sound player, the skin library's
 * manager and a Retrofit API service. All three sit in static fields for other code to read. A
 * lifecycle listener keeps a weak reference to the latest created or resumed activity.
 */
package com.ixrovio.cashbook;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.core.SoundManager;

import com.ixrovio.cashbook.data.api.ApiService;

import java.lang.ref.WeakReference;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import skin.support.SkinCompatManager;

/**
 * Holds the app-wide sound player, the current activity and the Retrofit service.
 */
public class CashbookApplication extends Application {

    public static SoundManager soundManager;
    /**
     * The reference is weak, so the application object does not keep a finished activity in
     * memory. get() returns null once that activity has been collected. Nothing clears it when an
     * activity is destroyed.
     */
    public static WeakReference<Activity> activityRef;
    public static ApiService apiService;

    @Override
    public void onCreate() {
        super.onCreate();
        soundManager = new SoundManager(this);
        SkinCompatManager.withoutActivity(this);
        // The base URL comes from a string resource. The RxJava2 adapter lets service methods
        // return Rx types, and Gson turns JSON bodies into model objects.
        apiService = new Retrofit.Builder()
                .baseUrl(getString(R.string.base_url))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Set on creation as well as on resume, so the field points at the newest activity
                // even before its first resume.
                activityRef = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                activityRef = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
