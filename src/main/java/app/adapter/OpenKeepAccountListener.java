package app.adapter;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.ComponentActivity$b;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.IntentSenderRequest;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixrovio.cashbook.ui.activity.keepaccount.KeepAccountActivity;

import app.model.BillItem;
import app.summary.DetailsFragment;

/**
 * Opens KeepAccountActivity for editing the tapped bill, launched through the fragment's
 * activity-result registry.
 */
public final class OpenKeepAccountListener implements View.OnClickListener {
    public final BillItem item;
    public final DetailsAdapter.ExpenseViewHolder holder;

    public OpenKeepAccountListener(DetailsAdapter.ExpenseViewHolder holder, BillItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        DetailsAdapter.DetailsListener listener = holder.adapter.listener;
        if (listener != null) {
            // Assumes the adapter's listener is a DetailsFragment.ItemListener; any other
            // implementation throws ClassCastException.
            DetailsFragment.ItemListener itemListener = (DetailsFragment.ItemListener) listener;
            // The record is stored on the fragment before the launch.
            itemListener.this$0.editingRecord = item.record;
            Intent intent = new Intent(itemListener.this$0.context, KeepAccountActivity.class);
            intent.putExtra("categoryType", item.category.type);
            intent.putExtra("categoryId", item.category.id);
            intent.putExtra("from", "details");
            Fragment fragment = itemListener.this$0;
            // A detached fragment throws instead of launching.
            if (fragment.t == null) {
                throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
            }
            FragmentManager fragmentManager = fragment.j();
            androidx.activity.result.e_2 launcher = fragmentManager.t;
            Bundle options = null;
            if (launcher == null) {
                throw new IllegalStateException("Starting activity with a requestCode requires a FragmentActivity host");
            }
            // The entry is queued before the launch, and that order must stay.
            FragmentManager.l_2 launchedInfo = new FragmentManager.l_2(fragment.f_4);
            fragmentManager.w.addLast(launchedInfo);

            // launch through the host activity's result registry
            launcher.f.e.add(launcher.c);
            // A code already stored for this launcher key takes precedence over launcher.d.
            Integer storedCode = (Integer) launcher.f.c.get(launcher.c);
            ActivityResultRegistry registry = launcher.f;
            int requestCode;
            if (storedCode != null) {
                requestCode = storedCode;
            } else {
                requestCode = launcher.d;
            }
            c.a_2 contract = launcher.e;
            ComponentActivity$b activityRegistry = (ComponentActivity$b) registry;
            ComponentActivity activity = activityRegistry.this$0;
            // A non-null synchronous result is posted to the main looper and no activity is
            // started.
            c.a_2.a_3 synchronousResult = contract.b(activity, intent);
            if (synchronousResult != null) {
                new Handler(Looper.getMainLooper()).post(new androidx.activity.b_2(activityRegistry, requestCode, synchronousResult));
            } else {
                Intent launchIntent = contract.a(intent);
                // Extras without a class loader get the activity's loader before the intent
                // leaves.
                if (launchIntent.getExtras() != null && launchIntent.getExtras().getClassLoader() == null) {
                    launchIntent.setExtrasClassLoader(activity.getClassLoader());
                }
                // The options bundle is taken out of the extras and passed as launch options
                // instead.
                if (launchIntent.hasExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE")) {
                    options = launchIntent.getBundleExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
                    launchIntent.removeExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
                }
                // Three routes: permission request, IntentSender request, or a plain
                // startActivityForResult.
                if ("androidx.activity.result.contract.action.REQUEST_PERMISSIONS".equals(launchIntent.getAction())) {
                    String[] permissions = launchIntent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
                    // A missing permission array becomes an empty one.
                    x.a_2.b(requestCode, activity, permissions == null ? new String[0] : permissions);
                } else if ("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST".equals(launchIntent.getAction())) {
                    IntentSenderRequest request = (IntentSenderRequest) launchIntent.getParcelableExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST");
                    try {
                        IntentSender intentSender = request.b;
                        Intent fillInIntent = request.c;
                        int flagsMask = request.d;
                        int flagsValues = request.e;
                        activity.startIntentSenderForResult(intentSender, requestCode, fillInIntent, flagsMask, flagsValues, 0, options);
                    } catch (IntentSender.SendIntentException e) {
                        new Handler(Looper.getMainLooper()).post(new androidx.activity.c_2(activityRegistry, requestCode, e));
                    }
                } else {
                    activity.startActivityForResult(launchIntent, requestCode, options);
                }
            }
        }
    }
}
