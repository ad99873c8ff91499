/*
 * Checks the "mine" page for a guest user: counters read from preferences and from the bill table,
 * the hiding of the category-setting entry, and the screen each menu entry opens. The test sets
 * status 2 and the preference values before attaching the fragment to a bare host activity,
 * because the first texts are read when the fragment is created. A bill inserted on the io
 * scheduler, and later preference edits, must then appear without the fragment being recreated.
 * Started activities are read back from the host's Robolectric shadow in click order.
 */
package app.summary;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrovio.cashbook.R;
import com.ixrovio.cashbook.ui.activity.DisclosureListActivity;
import com.ixrovio.cashbook.ui.activity.FeedbackActivity;
import com.ixrovio.cashbook.ui.activity.KeepTypeActivity;
import com.ixrovio.cashbook.ui.activity.PersonInfoActivity;
import com.ixrovio.cashbook.ui.activity.PersonalizedOutfitActivity;
import com.ixrovio.cashbook.ui.activity.SignActivity;
import com.ixrovio.cashbook.ui.activity.SoundTouchActivity;
import com.ixrovio.cashbook.ui.activity.WebActivity;
import com.ixrovio.cashbook.ui.activity.keepaccount.CategoryActivity;

import com.ixrovio.cashbook.DatabaseSetup;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.bill.dao.BillDao;
import app.bill.dao.InsertBillCall;
import app.core.PreferenceStore;
import app.repository.BillRepository;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import user.UserStatusManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @After
    public void tearDown() {
        // Closes the database the fragment opened.
        DatabaseSetup.close();
    }

    /**
     * Polls up to 300 times, about 10 ms apart, draining the main looper each time so posted
     * updates reach the view, then asserts so that a timeout fails with the last text seen.
     */
    private static void await(TextView view, String expected) throws InterruptedException {
        for (int i = 0; i < 300 && !expected.equals(view.getText().toString()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, view.getText().toString());
    }

    @Test
    public void showsLiveCountsHidesCategorySettingForGuestAndOpensEachMenu() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserStatusManager users = UserStatusManager.getInstance(context);
        // Status 2 is the guest status. syncStatus() is called so the manager picks up the
        // committed value.
        users.preferences.editor.putInt("current_user_status", 2).commit();
        users.syncStatus();
        PreferenceStore app = new PreferenceStore(context, "PREFERENCE_APP");
        // A DEFAULT_KEEP_ACCOUNT of 1 shows 收入 and 0 shows 支出, as the assertions below check.
        app.editor.putInt("KEEP_ACCOUNT_DAYS", 5).putInt("DEFAULT_KEEP_ACCOUNT", 1).commit();

        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        View root = mine.getView();
        assertEquals("5", mine.allKeepAccountText.getText().toString());
        assertEquals("收入", mine.defaultKeepAccountTypeText.getText().toString());
        // The bill count fills in asynchronously and starts at 0, because no bills exist yet.
        await(mine.allBillAccountText, "0");
        assertEquals(View.GONE, root.findViewById(R.id.menu_category_setting).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.divider_category_setting).getVisibility());

        BillDao dao = (BillDao) BillRepository.getInstance(context).getDao();
        Completable.fromCallable(new InsertBillCall(12.5, 1704038400L, dao, "c1", "", "b1"))
                .subscribeOn(Schedulers.io()).blockingAwait();
        await(mine.allBillAccountText, "1");
        // These texts are asserted without waiting, so the fragment must react to preference
        // commits while it is shown.
        app.editor.putInt("DEFAULT_KEEP_ACCOUNT", 0).putInt("KEEP_ACCOUNT_DAYS", 6).commit();
        assertEquals("支出", mine.defaultKeepAccountTypeText.getText().toString());
        assertEquals("6", mine.allKeepAccountText.getText().toString());

        // Paired by index with screens. The category-setting entry is hidden for guests, but a
        // click on it still starts CategoryActivity. Three entries open WebActivity.
        int[] menus = {R.id.menu_account_info, R.id.menu_sign, R.id.menu_account_category, R.id.menu_category_setting,
                R.id.menu_personalized_outfit, R.id.menu_sound_touch, R.id.menu_privacy_policy, R.id.menu_user_agreement,
                R.id.menu_disclosure_list, R.id.menu_third_party_share_list, R.id.menu_feedback};
        Class<?>[] screens = {PersonInfoActivity.class, SignActivity.class, KeepTypeActivity.class, CategoryActivity.class,
                PersonalizedOutfitActivity.class, SoundTouchActivity.class, WebActivity.class, WebActivity.class,
                DisclosureListActivity.class, WebActivity.class, FeedbackActivity.class};
        ShadowActivity shadow = shadowOf(host);
        for (int i = 0; i < menus.length; i++) {
            root.findViewById(menus[i]).performClick();
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
        // Privacy policy is clicked again so its url extra can be checked, since the loop above
        // checks only class names.
        root.findViewById(R.id.menu_privacy_policy).performClick();
        assertEquals(context.getString(R.string.privacy_policy), shadow.getNextStartedActivity().getStringExtra("url"));
    }
}
