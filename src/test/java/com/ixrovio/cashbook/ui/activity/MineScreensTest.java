/*
 * Tests several screens reached from the personal page. Each test builds its activity with
 * Robolectric and checks views, stored state or the recorded next intent. The outfit and feedback
 * tests idle the main looper after a click because the results are posted to it. The feedback test
 * also waits in real time for a reply from a server started by StubServer, with AppRunner.online
 * making the device report a validated network. The disclosure and sign-out tests read the started
 * intent instead of launching it, and build the next activity from that intent when its screen is
 * checked.
 */
package com.ixrovio.cashbook.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.cashbook.AppRunner;
import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import skin.support.utils.SkinPreference;
import user.UserStatusManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    private static View mark(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition has a holder only for rows that are laid out, so only
        // rows on screen can be checked this way.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_selected);
    }

    @Test
    public void outfitTapMarksItAloneAndLoadsTheSkin() {
        PersonalizedOutfitActivity activity = Robolectric.setupActivity(PersonalizedOutfitActivity.class);
        RecyclerView list = activity.recyclerView;
        // Runs the posted work so that the rows and their holders exist before the marks are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, mark(list, 0).getVisibility());

        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the old choice, row 0, and the new one, row 3, are checked after the click.
        assertEquals(View.GONE, mark(list, 0).getVisibility());
        assertEquals(View.VISIBLE, mark(list, 3).getVisibility());
        // The skin library's stored name must become "kjl" once row 3 is chosen.
        assertEquals("kjl", SkinPreference.getInstance().getSkinName());
        // A newly built screen reads back row 3 as selected, so the choice outlives the first
        // activity.
        assertTrue(Robolectric.setupActivity(PersonalizedOutfitActivity.class).outfits.get(3).selected);
    }

    @Test
    public void signShowsTheDialogWithPageOpen() {
        Robolectric.setupActivity(SignActivity.class);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The page_open sound is checked on the app-wide sound pool that CashbookApplication
        // holds.
        assertTrue(shadowOf(CashbookApplication.soundManager.soundPool).wasResourcePlayed(R.raw.page_open));
    }

    @Test
    public void webPageLoadsInsideAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "http://legal.example/a").putExtra("title", "《隐私政策》");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("《隐私政策》", activity.titleView.getText().toString());
        // The shadow records the URL given to loadUrl; nothing is fetched.
        assertEquals("http://legal.example/a", shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(shadowOf(activity.webView).getWebViewClient() instanceof UrlLoadClient);
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disclosureRowOpensItsTable() {
        DisclosureListActivity list = Robolectric.setupActivity(DisclosureListActivity.class);
        list.deviceInfoView.performClick();
        // getNextStartedActivity reads the recorded start without launching it. Its jsonName extra
        // names the table file for TabActivity.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("device_info.json", next.getStringExtra("jsonName"));

        TabActivity table = Robolectric.buildActivity(TabActivity.class, next).setup().get();
        assertEquals("设备信息", ((TextView) table.findViewById(R.id.tv_title)).getText().toString());
        // Child 0 of the three is the header row, whose first cell holds the column title checked
        // below.
        assertEquals(3, table.tableContainer.getChildCount());
        LinearLayout header = (LinearLayout) table.tableContainer.getChildAt(0);
        assertEquals("信息名称", ((TextView) header.getChildAt(0)).getText().toString());
    }

    @Test
    public void personInfoShowsTheUserAndSignsOut() {
        UserStatusManager users = UserStatusManager.getInstance(RuntimeEnvironment.getApplication());
        // Status 3 with id 42 is written, and syncStatus makes the manager reload it before the
        // screen reads the user.
        users.preferences.editor.putInt("current_user_status", 3).putString("current_user_id", "42").commit();
        users.syncStatus();
        PersonInfoActivity activity = Robolectric.setupActivity(PersonInfoActivity.class);
        assertEquals("用户ID：42", ((TextView) activity.findViewById(R.id.tv_user)).getText().toString());

        activity.findViewById(R.id.tv_logout).performClick();
        // Signing out leaves status 4 and opens LoginActivity.
        assertEquals(4, users.status);
        assertEquals("com.ixrovio.cashbook.ui.activity.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackRefusesABadEmailThenPostsToTheServer() throws Exception {
        StubServer server = StubServer.start();
        try {
            FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
            // Set on the activity after it is built but before any submit, so the send sees a
            // validated network.
            AppRunner.online(activity);
            activity.contentEditText.setText("好用");
            activity.emailEditText.setText("me@mail");
            // "me@mail" is refused with the toast below; the single entry in server.feedback later
            // shows nothing was sent for it.
            activity.submitButton.performClick();
            assertEquals("请输入有效的邮箱地址", ShadowToast.getTextOfLatestToast());

            activity.emailEditText.setText("me@mail.example");
            activity.submitButton.performClick();
            // Up to 200 rounds of 25 ms, about 5 s. Each round lets the server reply and then runs
            // what was posted to the main looper, stopping once the activity is finishing.
            for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The failure message carries the latest toast and the received bodies, to show why
            // the screen stayed open.
            assertTrue(ShadowToast.getTextOfLatestToast() + server.feedback, activity.isFinishing());
            assertEquals(1, server.feedback.size());
            // The posted body is JSON; its app, email and content fields are checked.
            JSONObject body = new JSONObject(server.feedback.get(0));
            assertEquals("com.ixrovio.cashbook_v1.0_1", body.getString("app"));
            assertEquals("me@mail.example", body.getString("email"));
            assertEquals("好用", body.getString("content"));
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop();
        }
    }
}
