package base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Calls the hooks in the order layout, arguments, views, listeners, data; data is loaded once per
 * view. Subscriptions added to disposables end with the fragment.
 */
public abstract class BaseFragment extends Fragment {

    public Context context;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public abstract int getLayoutId();

    public void readArguments(Bundle arguments) {
    }

    public abstract void initViews(View view);

    public void bindListeners() {
    }

    public void loadData() {
    }

    /** True when the fragment consumed the back press itself. */
    public boolean isBackHandled() {
        return false;
    }

    public String getStringById(int id) {
        return context.getString(id);
    }

    public void startPage(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments(getArguments());
        initViews(view);
        bindListeners();
        loadData();
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
