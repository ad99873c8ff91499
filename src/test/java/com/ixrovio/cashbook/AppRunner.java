/*
 * Drives the app one screen at a time. run sets up the StubServer responses and the network, picks
 * the first activity, and then calls perform and show for each step in turn. The deques stack and
 * requestCodes model the back stack: at each depth they hold a live activity and the code it was
 * started with, or -1 for none. settle advances the main looper until the screen text stops
 * changing. Along the way it pushes activities that the top one starts inside the app, and it pops
 * finished ones, handing their result to the activity below. show reads the top activity, or its
 * dialog while one is showing, then prints its text and writes a numbered PNG.
 */
package com.ixrovio.cashbook;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: runs the app in Robolectric from the launcher activity (or -Dactivity=class),
 * performs -Dsteps on whatever screen is shown and prints and screenshots each screen under
 * target/screens. Steps, separated by ';': tap:ID, type:ID=TEXT, back. The device is online and the
 * app's servers are the stub server, which serves -Dupdate=FILE as the update JSON and -Dapk=FILE as
 * the update archive. An intent that leaves the app is printed, not opened.
 * Not a test of its own: Surefire runs it only when named with -Dtest=AppRunner.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppRunner {

    /**
     * Activities opened so far, with the newest at the head; every step, lookup and screenshot
     * acts on the head.
     */
    private final Deque<Activity> stack = new ArrayDeque<>();
    /**
     * Runs parallel to stack: the request code of the activity at the same depth. A finished
     * activity with -1 here reports no result to the one below.
     */
    private final Deque<Integer> requestCodes = new ArrayDeque<>();
    /**
     * Running screenshot number used as a two-digit file prefix, so the files sort in step order:
     * 00-, 01-, 02-.
     */
    private int shot;
    /**
     * Toasts already printed; show prints only when ShadowToast's count has grown past this.
     */
    private int toasts;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Started before any activity, so its update and apk fields are set before the launch code
        // can make requests.
        StubServer stub = StubServer.start();
        String update = System.getProperty("update", ""), apk = System.getProperty("apk", "");
        // Only a non-empty path replaces the field; otherwise update and apk keep what
        // StubServer.start left in them.
        if (!update.isEmpty()) stub.update = Files.readString(Path.of(update));
        if (!apk.isEmpty()) stub.apk = Files.readAllBytes(Path.of(apk));
        // Done before the first activity is built, so connectivity checks made while it is created
        // already see a validated network.
        online(app);
        String name = System.getProperty("activity", "");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        if (name.isEmpty()) {
            // With no -Dactivity, the first launcher activity of this package is used; get(0)
            // throws if the query finds none.
            ResolveInfo info = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
            name = info.activityInfo.name;
        } else if (name.startsWith(".")) {
            // A leading dot is relative to the package, as in a manifest:
            // ".ui.activity.MainActivity" becomes the package name followed by that suffix.
            name = app.getPackageName() + name;
        }
        intent.setClassName(app, name);
        // -1 marks the root. When it finishes, settle empties the stack and the next show prints
        // that the app closed.
        open(intent, -1);
        show("start");
        // An empty -Dsteps splits into one empty string, which the trim and skip below turn into
        // no steps. Every real step gets its own screenshot, labelled with the step text.
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            perform(step);
            show(step);
        }
    }

    private void open(Intent intent, int requestCode) throws Exception {
        // Loads the class named by the intent's component; asSubclass throws ClassCastException
        // for a class that is not an Activity. settle only passes intents whose component lies in
        // this package.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Robolectric's setup takes the activity through create, start, resume and visible, so its
        // window can be measured and drawn.
        stack.push(Robolectric.buildActivity(type, intent).setup().get());
        requestCodes.push(requestCode);
        // Settling from the new top also follows a chain in which each new activity starts the
        // next.
        settle();
    }

    private void perform(String step) throws Exception {
        Activity top = stack.peek();
        if (step.equals("back")) {
            // back goes to a showing dialog of the top activity first; only without one does the
            // activity itself get it.
            Dialog dialog = dialog();
            if (dialog != null) dialog.onBackPressed();
            else top.onBackPressed();
        } else if (step.startsWith("tap:")) {
            // tap:tv_login finds the view whose id resource is named tv_login on the dialog or the
            // activity.
            View view = find(step.substring(4));
            // performClick returns false when the view has no click listener, and the click then
            // goes to its parent, for rows whose listener sits on the enclosing layout.
            if (!view.performClick() && view.getParent() instanceof View) ((View) view.getParent()).performClick();
        } else if (step.startsWith("type:")) {
            // The limit of 2 keeps any further '=' in the text, so type:et_note=a=b sets "a=b". A
            // step without '=' leaves a single part, and parts[1] throws.
            String[] parts = step.substring(5).split("=", 2);
            ((EditText) find(parts[0])).setText(parts[1]);
        } else {
            // A misspelled step stops the whole run instead of being skipped silently.
            throw new IllegalArgumentException("unknown step " + step);
        }
        // Lets the effect of the step play out before show captures the screen.
        settle();
    }

    /** Lets the main looper, delayed posts and background work run until the screen stops changing, following opened and closed screens. */
    private void settle() throws Exception {
        String last = "";
        // At most 80 rounds, about 8 s of looper time. The loop ends early after 25 rounds in a
        // row with the same text, that is 2.5 s of unchanged screen.
        for (int i = 0, quiet = 0; i < 80 && quiet < 25; i++) {
            // The main looper's clock moves ahead 100 ms, and everything posted up to that moment
            // runs, delayed posts included.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A short real-time pause gives background threads time to finish and post their
            // results before the next round.
            Thread.sleep(20);
            Activity top = stack.peek();
            ShadowActivity shadow = shadowOf(top);
            // Robolectric records starts instead of performing them; this call consumes the oldest
            // recorded start, and a plain startActivity shows up with request code -1.
            ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
            // An intent with no component, or with one in another package, would leave the app. It
            // is printed and dropped, and settling continues on the same screen.
            if (next != null && (next.intent.getComponent() == null || !next.intent.getComponent().getPackageName().equals(top.getPackageName()))) {
                System.out.println("intent: action=" + next.intent.getAction() + " data=" + next.intent.getData() + " type=" + next.intent.getType());
            } else if (next != null) {
                open(next.intent, next.requestCode);
                // open settles the new activity itself; returning keeps this loop from going on
                // with an activity that is no longer on top.
                return;
            }
            StringBuilder texts = new StringBuilder();
            collect(top.getWindow().getDecorView(), texts);
            // The text of the whole activity window is compared; any change resets quiet to 0, so
            // a screen that is still filling keeps the loop running.
            quiet = texts.toString().equals(last) ? quiet + 1 : 0;
            last = texts.toString();
            if (top.isFinishing()) {
                stack.pop();
                // The request code is popped together with its activity, so both deques keep the
                // same depth.
                int requestCode = requestCodes.pop();
                // The last activity finished, so there is no caller to notify.
                if (stack.isEmpty()) return;
                if (requestCode >= 0) {
                    // The finished activity's result code and data go to the caller's
                    // onActivityResult through receiveResult, with an intent naming the finished
                    // component as the request.
                    shadowOf(stack.peek()).receiveResult(new Intent().setComponent(top.getComponentName()), shadow.getResultCode(), shadow.getResultIntent());
                }
            }
        }
    }

    private View find(String idName) {
        Activity top = stack.peek();
        // The id name is resolved at run time in the app's package. An unknown name gives 0, which
        // matches no view and ends in the exception below.
        int id = top.getResources().getIdentifier(idName, "id", top.getPackageName());
        Dialog dialog = dialog();
        // A showing dialog lies above the activity, so it is searched first; ids it lacks are
        // looked up in the activity window.
        View view = dialog != null ? dialog.getWindow().getDecorView().findViewById(id) : null;
        if (view == null) view = top.getWindow().getDecorView().findViewById(id);
        if (view == null) throw new IllegalStateException("no view " + idName + " on " + top.getClass().getSimpleName());
        return view;
    }

    private void show(String step) throws Exception {
        if (stack.isEmpty()) {
            System.out.println("== " + step + ": the app closed");
            return;
        }
        Activity top = stack.peek();
        Dialog dialog = dialog();
        // The screenshot and text come from the dialog while one shows, since the dialog is what
        // the user sees on top.
        View root = dialog != null ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
        // Comparing counts catches a new toast even when its text repeats the last one. If several
        // toasts appear during one step, only the latest is printed.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        // "(dialog)" is added when root came from the dialog rather than from the activity window.
        System.out.println("== " + step + ": " + top.getClass().getSimpleName() + (root != top.getWindow().getDecorView() ? " (dialog)" : ""));
        System.out.println(texts);
        // A view that was never laid out has zero size, and the minimum of 1 keeps createBitmap
        // from rejecting it.
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A white background first, because window backgrounds can be transparent and PNG keeps
        // alpha.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File dir = new File("target/screens");
        dir.mkdirs();
        // The third screenshot taken on MainActivity becomes target/screens/02-MainActivity.png.
        // One counter serves all activities.
        File file = new File(dir, String.format("%02d-%s.png", shot++, top.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getPath());
    }

    /** Puts the emulated device on a validated internet network, which the app checks before it sends feedback. */
    public static void online(Context context) {
        ConnectivityManager network = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The capabilities are registered for the network that getActiveNetwork returns, which is
        // the one the app asks about.
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), online);
    }

    /** The latest dialog while it shows and belongs to the top activity (Robolectric keeps reporting a closed activity's dialog). */
    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Robolectric keeps the last shown dialog even after it is dismissed, so isShowing filters
        // out closed ones.
        if (dialog == null || !dialog.isShowing()) return null;
        Context context = dialog.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
        return context == stack.peek() ? dialog : null;
    }

    private static void collect(View view, StringBuilder texts) {
        // An invisible or gone view hides its whole subtree, so none of its children are read.
        if (view.getVisibility() != View.VISIBLE) return;
        // Each non-empty TextView adds one bracketed line. A CompoundButton, such as a switch or
        // checkbox, also adds its state, for example "  [Sound](on)".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  [").append(((TextView) view).getText()).append(']');
            if (view instanceof android.widget.CompoundButton) texts.append(((android.widget.CompoundButton) view).isChecked() ? "(on)" : "(off)");
            texts.append('\n');
        }
        if (view instanceof ViewGroup) {
            // Depth first in child order, so the lines follow the layout order of the views.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
