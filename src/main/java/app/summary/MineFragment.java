/*
 * Builds the "mine" page: initViews finds the header, the three summary texts and the menu
 * entries, bindListeners attaches click handlers, and loadData fills the summary texts. Two
 * summary values are read from the PREFERENCE_APP preferences and kept current by a change
 * listener that loadData registers and onDestroy removes. The bill total comes from a Room count
 * on T_BILL, observed as a Flowable, run on the computation scheduler and shown on the main
 * thread. Each menu click becomes an Intent for a page, opened through startPage.
 */
package app.summary;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.TextView;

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

import base.BaseFragment;
import app.core.DelegatingClickListener;
import app.core.PreferenceStore;
import app.bill.dao.BillDao;
import app.bill.dao.NullableIntQuery;
import app.repository.BillRepository;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import concurrent.schedulers.Schedulers;
import user.UserStatusManager;
import app.util.AppHelper;

public class MineFragment extends BaseFragment implements OnClickListener {

  public View headLayout;
  public TextView allKeepAccountText;
  public TextView allBillAccountText;
  public TextView defaultKeepAccountTypeText;
  public View accountInfoMenu;
  public View signMenu;
  public View accountCategoryMenu;
  public View categorySettingMenu;
  public View personalizedOutfitMenu;
  public View soundTouchMenu;
  public View privacyPolicyMenu;
  public View userAgreementMenu;
  public View disclosureListMenu;
  public View thirdPartyShareMenu;
  public View feedbackMenu;
  /**
   * Created in loadData and null until then, which onDestroy checks before unregistering.
   */
  public PreferenceStore preferences;
  /**
   * Kept in a field because SharedPreferences holds only weak references to registered listeners,
   * and because onDestroy needs this same instance to unregister it.
   */
  public OnSharedPreferenceChangeListener preferencesListener;

  @Override
  public final int getLayoutId() {
    return R.layout.fragment_mine;
  }

  @Override
  public final void readArguments(Bundle bundle) {
  }

  @Override
  public final void loadData() {

    // The text views from initViews must already exist here, because both the listener and the
    // initial values write to them.
    preferences = new PreferenceStore(context, "PREFERENCE_APP");
    {
      // 监听偏好（首选项）变化，刷新显示。
      preferencesListener = new OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
          // Keys other than the two handled here are ignored; a missing value reads as 0, so the
          // days text then shows "0".
          if ("KEEP_ACCOUNT_DAYS".equals(key)) {
            allKeepAccountText.setText(String.valueOf(sharedPreferences.getInt(
                key ,
                0)));
          } else if ("DEFAULT_KEEP_ACCOUNT".equals(key)) {
            // A stored 0 shows 支出 (expense) and every other value shows 收入 (income), e.g. 1 and 2
            // both give income.
            defaultKeepAccountTypeText
                .setText(sharedPreferences.getInt(
                    key ,
                    0) == 0
                         ? "支出"
                         : "收入");
          }
        }
      };
      // Registered on the same SharedPreferences the initial values below are read from, so later
      // edits to either key update the texts without reloading the fragment.
      preferences.preferences.registerOnSharedPreferenceChangeListener(preferencesListener);
    }

    // 设置初始显示值
    defaultKeepAccountTypeText
        .setText(preferences.preferences.getInt("DEFAULT_KEEP_ACCOUNT" ,
                                    0) == 0
                 ? "支出"
                 : "收入");
    // Uses the same 0 default as the listener, so the first display and later updates agree.
    allKeepAccountText.setText(String.valueOf(preferences.preferences.getInt(
        "KEEP_ACCOUNT_DAYS" ,
        0)));

    // The cast assumes the repository's DAO is a BillDao; a DAO of any other class throws
    // ClassCastException here.
    BillRepository repository = BillRepository.getInstance(context);
    BillDao dao = (BillDao) repository.getDao();
    loadBillCount(dao);
  }

  @Override
  public final void bindListeners() {
    // Each entry gets its own listener built around this fragment; onClick tells the entries apart
    // by view id, so a new menu entry needs both a line here and a branch there.
    accountInfoMenu.setOnClickListener(new DelegatingClickListener(this));
    signMenu.setOnClickListener(new DelegatingClickListener(this));
    accountCategoryMenu.setOnClickListener(new DelegatingClickListener(this));
    categorySettingMenu.setOnClickListener(new DelegatingClickListener(this));
    personalizedOutfitMenu.setOnClickListener(new DelegatingClickListener(this));
    soundTouchMenu.setOnClickListener(new DelegatingClickListener(this));
    privacyPolicyMenu.setOnClickListener(new DelegatingClickListener(this));
    userAgreementMenu.setOnClickListener(new DelegatingClickListener(this));
    disclosureListMenu.setOnClickListener(new DelegatingClickListener(this));
    thirdPartyShareMenu.setOnClickListener(new DelegatingClickListener(this));
    feedbackMenu.setOnClickListener(new DelegatingClickListener(this));
  }

  @Override
  public final void initViews(View v) {
    headLayout = v.findViewById(R.id.headLayout);
    // The cast needs the parent layout to give headLayout margin-capable params. The margin clears
    // the status bar plus a 12 dp gap, e.g. a 72 px status bar and 36 px from dpToPx(12) give a
    // 108 px top margin.
    MarginLayoutParams lp = (MarginLayoutParams) headLayout.getLayoutParams();
    lp.topMargin = AppHelper.getStatusBarHeight(context) + AppHelper.dpToPx(12.0F);
    headLayout.setLayoutParams(lp);

    allKeepAccountText = v.findViewById(R.id.tv_all_keep_account);
    allBillAccountText = v.findViewById(R.id.tv_all_bill_account);
    defaultKeepAccountTypeText = v.findViewById(R.id.tv_default_keep_account_type);
    accountInfoMenu = v.findViewById(R.id.menu_account_info);
    signMenu = v.findViewById(R.id.menu_sign);
    accountCategoryMenu = v.findViewById(R.id.menu_account_category);
    categorySettingMenu = v.findViewById(R.id.menu_category_setting);
    personalizedOutfitMenu = v.findViewById(R.id.menu_personalized_outfit);
    soundTouchMenu = v.findViewById(R.id.menu_sound_touch);
    privacyPolicyMenu = v.findViewById(R.id.menu_privacy_policy);
    userAgreementMenu = v.findViewById(R.id.menu_user_agreement);
    disclosureListMenu = v.findViewById(R.id.menu_disclosure_list);
    thirdPartyShareMenu = v.findViewById(R.id.menu_third_party_share_list);
    feedbackMenu = v.findViewById(R.id.menu_feedback);

    View divider = v.findViewById(R.id.divider_category_setting);

    // When status is 2, the divider and the category-setting entry are hidden together, so no
    // lone divider is left behind.
    if (UserStatusManager.getInstance(context).status == 2) {
      divider.setVisibility(View.GONE);
      categorySettingMenu.setVisibility(View.GONE);
    }
  }

  @Override
  public final void onClick(View v) {
    // Every branch either assigns the intent or returns, so startPage is reached only after a page
    // has been chosen.
    Intent intent;
    if (v.getId() == R.id.menu_account_info) {
      intent = new Intent(context , PersonInfoActivity.class);
    } else if (v.getId() == R.id.menu_sign) {
      intent = new Intent(context , SignActivity.class);
    } else if (v.getId() == R.id.menu_account_category) {
      intent = new Intent(context , KeepTypeActivity.class);
    } else if (v.getId() == R.id.menu_category_setting) {
      intent = new Intent(context , CategoryActivity.class);
    } else if (v.getId() == R.id.menu_personalized_outfit) {
      intent = new Intent(context , PersonalizedOutfitActivity.class);
    } else if (v.getId() == R.id.menu_sound_touch) {
      intent = new Intent(context , SoundTouchActivity.class);
    } else if (v.getId() == R.id.menu_privacy_policy) {
      // WebActivity gets its page through the "url" and "title" extras; the two legal pages take
      // their address from string resources, the sharing list below from a fixed string.
      intent = new Intent(context , WebActivity.class);
      Bundle bundle = new Bundle();
      bundle.putString("url" , getStringById(R.string.privacy_policy));
      bundle.putString("title" , "《隐私政策》");
      intent.putExtras(bundle);
    } else if (v.getId() == R.id.menu_user_agreement) {
      intent = new Intent(context , WebActivity.class);
      Bundle bundle = new Bundle();
      bundle.putString("url" , getStringById(R.string.user_agreement));
      bundle.putString("title" , "《用户协议》");
      intent.putExtras(bundle);
    } else if (v.getId() == R.id.menu_disclosure_list) {
      intent = new Intent(context , DisclosureListActivity.class);
    } else if (v.getId() == R.id.menu_third_party_share_list) {
      intent = new Intent(context , WebActivity.class);
      Bundle bundle = new Bundle();
      bundle.putString("url" , "http://legal.example/c_home/app_legal/?app=info1");
      bundle.putString("title" , "《第三方信息共享清单》");
      intent.putExtras(bundle);
    } else if (v.getId() == R.id.menu_feedback) {
      intent = new Intent(context , FeedbackActivity.class);
    } else {
      // Clicks from views with any other id open nothing.
      return;
    }
    startPage(intent);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Covers a fragment destroyed before loadData created the store and the listener.
    if (preferences != null && preferencesListener != null) {
      preferences.preferences.unregisterOnSharedPreferenceChangeListener(preferencesListener);
    }
  }

  /**
   * 访问数据库，统计账单数，更新UI。
   * @see #loadData()
   */
  private void loadBillCount(BillDao dao) {
    // Room re-runs this count whenever T_BILL is reported changed, so the Flowable emits a new
    // total after each change to the table, not just once. Rows with is_deleted other than 0 are
    // left out; acquire gets 0 because the SQL has no bind parameters.
    Flowable flowable =
        RxRoom
            .createFlowable(dao.database , new String[]{"T_BILL"} ,
               new NullableIntQuery(dao , RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM T_BILL WHERE is_deleted = 0" ,
                                                         0)))
            // 耗时的，在线程中工作！
            .subscribeOn(Schedulers.computationScheduler)
            // UI更新，在主线程中进行！
            .observeOn(AndroidSchedulers.mainThread());
    Disposable observer = flowable.subscribe(new Consumer() {

      @Override public void accept(Object t) {
        // The emitted value is cast to Integer and rendered as decimal text, e.g. 42 becomes "42".
        Integer count = (Integer) t;
        allBillAccountText.setText(String.valueOf(count));
      }
    } , new LoadErrorConsumer());
    // Stored in the fragment's disposables so the table observation can be cancelled together with
    // the fragment's other subscriptions.
    disposables.add(observer);
  }

  /**
   * Supplying this consumer makes a query error end the stream quietly: the bill total keeps its
   * last value and RxJava does not report the error as unhandled.
   */
  public static final class LoadErrorConsumer implements Consumer {

    // 忽略加载错误
    @Override public final void accept(Object t) {

    }
  }

}
