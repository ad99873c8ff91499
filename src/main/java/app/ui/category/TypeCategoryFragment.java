/*
 * Shows the categories of one type in a four-column grid and hands a tapped category to the
 * hosting KeepAccountActivity. initViews builds the grid and its adapter over the categories list.
 * loadData subscribes to the repository's category stream for the type and refills that list on
 * each emission. When the user status is not 2, a settings entry is appended that opens
 * CategoryActivity for the type.
 */
package app.ui.category;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CategoryAdapter;

import com.ixrovio.cashbook.R;
import com.ixrovio.cashbook.ui.activity.keepaccount.CategoryActivity;
import com.ixrovio.cashbook.ui.activity.keepaccount.KeepAccountActivity;

import io.reactivex.functions.Consumer;

import user.UserStatusManager;

import com.ixrovio.cashbook.data.entity.Category;

import app.repository.CategoryRepository;

import base.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/*
 * This class is used to show type's categories
 */
public class TypeCategoryFragment extends BaseFragment {
    /**
     * Holds the category type read from the arguments; it chooses which categories are observed
     * and is passed on to CategoryActivity.
     */
    public int type;

    /**
     * Holds the id of a category to preselect on first load; 0 (DEFAULT_INDEX) means none.
     */
    public long categoryId;

    /**
     * Cleared after the first emission that searches for categoryId, so later emissions leave
     * selectedPosition alone.
     */
    public boolean firstLoad = true;

    public CategoryAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * This list is handed to the adapter in initViews, and loadData refills it in place.
     */
    public ArrayList<Category> categories = new ArrayList<>();

    public TypeCategoryFragment() {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_type;
    }

    @Override
    public final void readArguments(Bundle bundle) {
        // getInt and getLong return 0 for a missing key, so a bundle with no categoryId gives no
        // preselection.
        type = bundle.getInt("type");

        categoryId = bundle.getLong("categoryId");
    }

    public static final int DEFAULT_INDEX = 0;
    @Override
    public final void loadData() {
        Consumer consumer =
                o -> {
                    List categoriesList = (List) o;
                    // Refills the same list object that was handed to the adapter, instead of
                    // replacing it.
                    categories.clear();
                    categories.addAll(categoriesList);
                    if(UserStatusManager.getInstance(context).status != 2) {
                        // The settings entry is a bare Category; bindListeners recognizes it by
                        // resName.
                        Category category = new Category();
                        category.name = "设置";
                        category.resName = "ic_type_category_setting";
                        categories.add(category);
                    }

                    // The first time is loading & need to locate
                    if (firstLoad && categoryId != DEFAULT_INDEX) {

                        // Looks in adapter.categories for the row whose id equals categoryId. If
                        // none matches, selectedPosition stays as it was, but firstLoad is still
                        // cleared.
                        for (int i = 0; i < adapter.categories.size(); i++) {
                            if (adapter.categories.get(i).id == categoryId) {
                                adapter.selectedPosition = i;
                                break;
                            }
                        }
                        firstLoad = false;
                    }

                    adapter.notifyDataSetChanged();
                };
        CategoryErrorConsumer errorConsumer = new CategoryErrorConsumer();
        // Queries on the io scheduler and delivers on the main thread, where the consumer touches
        // the adapter; the disposable is kept with the fragment's others.
        Disposable subscriber = CategoryRepository.getInstance(context)
                .observeCategories(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, errorConsumer);
        disposables.add(subscriber);
    }

    @Override
    public final void bindListeners() {
        adapter.listener =
                category -> {
                    // category setting
                    if (category.resName.equals("ic_type_category_setting")) {
                        Intent intent = new Intent(context, CategoryActivity.class);
                        intent.putExtra("type", type);
                        startActivity(intent);
                    }
                    // category select
                    else{
                        // The host must be KeepAccountActivity, or this cast throws.
                        KeepAccountActivity activity = (KeepAccountActivity) getActivity();
                        // When opened from details, the activity returns the chosen syncId as its
                        // result and closes; otherwise it records the choice and shows the input
                        // view.
                        if (activity.fromDetails) {
                            Intent intent = new Intent();
                            intent.putExtra("categorySyncId", category.syncId);
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        }else {
                            activity.selectedCategory = category;
                            activity.inputView.setVisibility(View.VISIBLE);
                        }
                    }
                };
    }

    @Override
    public final void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        // Uses four columns, and CategorySpanLookup gives each cell one span.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new CategorySpanLookup());

        // The adapter is created here. The consumer in loadData and bindListeners both dereference
        // it.
        adapter = new CategoryAdapter(context, categories);
        recyclerView.setAdapter(adapter);
    }

}
