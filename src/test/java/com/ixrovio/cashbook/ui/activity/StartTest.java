/*
 * Runs the start of the app through its real activities: the privacy dialog on SplashActivity,
 * login as guest or as a named user and the database each opens, the main screen's menu, and the
 * update check answered by a StubServer. The helpers depend on order. mainAsGuest writes status 2
 * before MainActivity is built. mainWithUpdate sets the server's answer before that launch.
 * signArchive registers signing data before the download is accepted. setUp forgets the repository
 * singletons, and tearDown stops the server and closes the cached databases, so each test starts
 * clean.
 */
package com.ixrovio.cashbook.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.DefaultTaskExecutor;

import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.R;
import com.ixrovio.cashbook.data.AppDatabase;
import com.ixrovio.cashbook.ui.activity.keepaccount.KeepAccountActivity;

import com.ixrovio.cashbook.DatabaseSetup;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import app.adapter.FragmentTabAdapter;
import app.bill.dao.BillDao;
import app.bill.dao.InsertBillCall;
import app.repository.BillRepository;
import app.repository.CategoryRepository;
import app.summary.ChartFragment;
import app.summary.DetailsFragment;
import app.ui.category.TypeCategoryFragment;
import app.util.DateHelper;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import server.StubServer;
import user.UserStatusManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, privacy, login and the update check, through the real activities. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by mainWithUpdate; tearDown stops it when a test started one.
     */
    private StubServer stub;

    @Before
    public void setUp() {
        // The repositories keep static instances that can still hold a database from an earlier
        // test.
        BillRepository.instance = null;
        CategoryRepository.instance = null;
    }

    @After
    public void tearDown() {
        if (stub != null) stub.stop();
        DatabaseSetup.close();
    }

    private static String started(Activity activity) {
        // Consumes the oldest recorded start, so a second call reports the one after. null means
        // nothing was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        // Up to 200 rounds with 25 ms between them, about 5 s. A null result means "not yet", so
        // callers write "done ? true : null".
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null) return result;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    private MainActivity mainAsGuest() {
        UserStatusManager manager = UserStatusManager.getInstance(app);
        // Status 2 is the guest; syncStatus makes the manager reload it before MainActivity reads
        // it.
        manager.preferences.editor.putInt("current_user_status", 2).commit();
        manager.syncStatus();
        return Robolectric.setupActivity(MainActivity.class);
    }

    private static int iconOf(ImageView view) {
        // The resource id the drawable was created from, which tells a selected icon from a plain
        // one.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The stub server offers versionCode; returns the main screen once its update check was answered. */
    private MainActivity mainWithUpdate(int versionCode) throws Exception {
        stub = StubServer.start();
        // apkSize 4 matches the four bytes of stub.apk below.
        stub.update = "{\"versionCode\":" + versionCode + ",\"downloadUrl\":"
                + "\"http://static.download.example/home/downLoadFile/?fileName=com.ixrovio.cashbook\",\"apkSize\":4}";
        // 'P', 'K', 3, 4 are the ZIP signature bytes that open every APK archive.
        stub.apk = new byte[]{'P', 'K', 3, 4};
        MainActivity main = mainAsGuest();
        // Waits until the server has answered one update request, so the offer or its absence has
        // been decided.
        await(() -> stub.updateChecks == 1 ? true : null);
        return main;
    }

    /**
     * The installed app is signed with cert "0a0b", the archive saved at the download path with archiveCert.
     * Robolectric parses no archives: getPackageArchiveInfo answers what setPackageArchiveInfo registered for
     * the path, so UpdateDownloader's own signer check runs on these signing infos.
     */
    private File signArchive(String archiveCert) {
        SigningInfo own = new SigningInfo();
        shadowOf(own).setSignatures(new Signature[]{new Signature("0a0b")});
        // The installed app is given a single certificate, "0a0b".
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signingInfo = own;
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signingInfo = new SigningInfo();
        shadowOf(archive.signingInfo).setSignatures(new Signature[]{new Signature(archiveCert)});
        // The archive info below is looked up by this exact absolute path, under update/ in the
        // app's external files directory.
        File apk = new File(new File(app.getExternalFilesDir(""), "update"), "com.ixrovio.cashbook.apk");
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        // Allows the app to request package installs and reports external storage as mounted
        // before the download starts.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return apk;
    }

    private long count(String table) {
        // Queries the database that AppDatabase.getInstance returns for the current status. The
        // table name is concatenated into the SQL, so only constant names are passed.
        try (Cursor cursor = AppDatabase.getInstance(app).getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM " + table)) {
            // COUNT(*) always yields exactly one row.
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    @Test
    public void disagreeClosesTheAppAndTheNextLaunchAsksAgain() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.tv_disagree).performClick();
        assertTrue(splash.isFinishing());
        Robolectric.setupActivity(SplashActivity.class);
        // A new dialog instance shows, so disagreeing saved no consent.
        assertNotSame(privacy, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void agreeGoesOnAfterHalfASecondAndIsRemembered() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.tv_agree).performClick();
        // 499 ms of looper time leaves the delayed navigation unrun; one more millisecond reaches
        // the 500 ms mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertNull(started(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // Not signed in yet (status 1): NavigateRunnable goes to the login page.
        assertEquals(LoginActivity.class.getName(), started(splash));
        // A later launch shows no dialog; still not signed in, it opens the login page.
        SplashActivity later = Robolectric.setupActivity(SplashActivity.class);
        // The latest dialog is still the first launch's, so the later launch created none.
        assertSame(privacy, ShadowDialog.getLatestDialog());
        assertEquals(LoginActivity.class.getName(), started(later));
        // A saved guest status stays, and the launch goes on to the main screen.
        UserStatusManager.getInstance(app).preferences.editor.putInt("current_user_status", 2).commit();
        SplashActivity guest = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(MainActivity.class.getName(), started(guest));
    }

    @Test
    public void guestOpensGuestDatabaseWithDefaultCategories() {
        // A recreated login screen keeps one login page.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().recreate().get();
        // After recreate, the restored login fragment is the only one; a second would mean it was
        // added again.
        assertEquals(1, login.getSupportFragmentManager().getFragments().size());
        login.findViewById(R.id.tv_guest).performClick();
        assertEquals(2, UserStatusManager.getInstance(app).status);
        assertEquals(MainActivity.class.getName(), started(login));
        // Guests get guest.db, seeded with 15 categories.
        assertEquals("guest.db", AppDatabase.getInstance(app).getOpenHelper().getDatabaseName());
        assertEquals(15, count("t_category"));
    }

    @Test
    public void signInRefusesAnEmptyAccountAndOpensThatUsersDatabase() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // An empty account is refused with a toast and starts nothing.
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        assertNull(started(login));
        ((EditText) login.findViewById(R.id.et_account)).setText("alice");
        login.findViewById(R.id.tv_login).performClick();
        UserStatusManager user = UserStatusManager.getInstance(app);
        assertEquals(3, user.status);
        assertEquals(MainActivity.class.getName(), started(login));
        // A signed-in user's database file is named from userId, and unlike the guest one it
        // starts with no categories.
        assertEquals("user_" + user.userId + ".db", AppDatabase.getInstance(app).getOpenHelper().getDatabaseName());
        assertEquals(0, count("t_category"));
        assertTrue(app.getDatabasePath("user_" + user.userId + ".db").exists());
    }

    @Test
    public void menusSwitchPagesAndIconsAndKeepAccountOpensForResult() {
        MainActivity main = mainAsGuest();
        main.menuChart.performClick();
        // The chart menu selects page 1 and swaps the icons: the chart icon turns selected and the
        // details icon plain.
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals(R.drawable.ic_menu_chart_selected, iconOf(main.chartIcon));
        assertEquals(R.drawable.ic_menu_details, iconOf(main.detailsIcon));
        // Switching pages plays page_open on the shared sound pool.
        assertTrue(shadowOf(CashbookApplication.soundManager.soundPool).wasResourcePlayed(R.raw.page_open));
        main.menuMine.performClick();
        assertEquals(2, main.viewPager.getCurrentItem());
        assertEquals(R.drawable.ic_menu_mine_selected, iconOf(main.mineIcon));
        assertEquals(R.drawable.ic_menu_chart, iconOf(main.chartIcon));
        main.menuDetails.performClick();
        assertEquals(0, main.viewPager.getCurrentItem());
        assertEquals(R.drawable.ic_menu_details_selected, iconOf(main.detailsIcon));
        assertEquals(R.drawable.ic_menu_mine, iconOf(main.mineIcon));
        main.menuKeepAccount.performClick();
        ShadowActivity.IntentForResult keep = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(KeepAccountActivity.class.getName(), keep.intent.getComponent().getClassName());
        // Keep account is opened for a result with request code 100.
        assertEquals(100, keep.requestCode);
    }

    @Test
    public void keepAccountListsTheCategoriesAfterTheMainScreensPagesWereBuiltBeforeAnyQuery() throws Exception {
        // The queries wait until the main screen and its pages are built, as on a slow first open.
        List<Runnable> held = new CopyOnWriteArrayList<>();
        // Room's disk executor is replaced to collect database work instead of running it, holding
        // every query until MainActivity and its pages exist.
        ArchTaskExecutor.getInstance().setDelegate(new DefaultTaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable runnable) {
                held.add(runnable);
            }
        });
        try {
            mainAsGuest();
        } finally {
            // Restores the default delegate even when setup throws.
            ArchTaskExecutor.getInstance().setDelegate(null);
        }
        // The held work then runs on the restored executor in the order it was queued.
        held.forEach(ArchTaskExecutor.getInstance()::executeOnDiskIO);
        KeepAccountActivity keep = Robolectric.setupActivity(KeepAccountActivity.class);
        // Page 0 of the keep-account tab adapter, treated here as the expense category page.
        TypeCategoryFragment expense = (TypeCategoryFragment) ((FragmentTabAdapter) keep.viewPager.getAdapter()).fragments.get(0);
        // The page must list 10 categories with "办公" last.
        assertEquals("办公", await(() -> expense.categories.size() == 10 ? expense.categories.get(9).name : null));
    }

    @Test
    public void savedBillReloadsTheDetailsListAndTheThreeChartPages() throws Exception {
        MainActivity main = mainAsGuest();
        DetailsFragment details = (DetailsFragment) main.pagerAdapter.fragments.get(0);
        ChartFragment chart = (ChartFragment) main.pagerAdapter.fragments.get(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The four observers first registered; after the result, each must be a new instance,
        // which shows the data was requested again.
        Object[] before = {details.billObserver, chart.weekFragment.observer, chart.monthFragment.billsObserver, chart.yearFragment.observer};
        main.menuKeepAccount.performClick();
        Intent keep = shadowOf(main).getNextStartedActivityForResult().intent;
        // What the keep-account screen does on save, then its RESULT_OK.
        Calendar today = Calendar.getInstance();
        // Calendar months run from 0 and toTimestamp's from 1, hence the +1.
        long day = DateHelper.toTimestamp(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        // syncId of the first type-0 category.
        String food = CategoryRepository.getInstance(app).observeCategories(0).subscribeOn(Schedulers.io()).blockingFirst().get(0).syncId;
        Completable.fromCallable(new InsertBillCall(12.5, day, (BillDao) BillRepository.getInstance(app).getDao(), food, "lunch", "b1"))
                .subscribeOn(Schedulers.io()).blockingAwait();
        // RESULT_OK comes back as if the keep-account screen had saved and closed.
        shadowOf(main).receiveResult(keep, Activity.RESULT_OK, null);
        Object[] after = {details.billObserver, chart.weekFragment.observer, chart.monthFragment.billsObserver, chart.yearFragment.observer};
        for (int i = 0; i < before.length; i++) assertNotSame(before[i], after[i]);
        // The details page shows 12.50 spent once the reloaded query delivers.
        await(() -> details.tvOutAmount.getText().toString().equals("12.50") ? true : null);
    }

    @Test
    public void sameVersionIsNotOffered() throws Exception {
        mainWithUpdate(1);
        // Gives the reply time to arrive before the looper runs. Version 1 raises no alert dialog.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void newerVersionIsOfferedAndAnArchiveSignedLikeTheAppGoesToTheInstaller() throws Exception {
        MainActivity main = mainWithUpdate(2);
        AlertDialog offer = await(ShadowAlertDialog::getLatestAlertDialog);
        assertEquals("发现新版本", shadowOf(offer).getTitle().toString());
        // The check went over TLS to the update host, which the stub server's certificate names.
        assertEquals(List.of("static.updates.example:443"), stub.tunnels);
        File apk = signArchive("0a0b");
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The installer intent arrives only after the archive is saved and its signer has been
        // checked.
        Intent install = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The archive is handed to the installer as a FileProvider content URI under update/.
        assertEquals("content://com.ixrovio.cashbook.fileprovider/update/com.ixrovio.cashbook.apk", install.getData().toString());
        // The saved file holds exactly the bytes the server sent.
        assertArrayEquals(stub.apk, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void anArchiveSignedOtherwiseFailsAndIsDeleted() throws Exception {
        MainActivity main = mainWithUpdate(2);
        AlertDialog offer = await(ShadowAlertDialog::getLatestAlertDialog);
        // Signed with a certificate other than the app's "0a0b".
        File apk = signArchive("0c0d");
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for the failure toast "下载失败"; no installer start and no file on disk may remain
        // afterwards.
        await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(apk.exists());
    }
}
