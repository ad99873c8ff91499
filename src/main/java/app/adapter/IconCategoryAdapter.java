package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.cashbook.R;
import com.ixrovio.cashbook.ui.view.widget.FullHeightGridView;

import app.model.IconGroup;

import java.util.ArrayList;

/**
 * One row per icon group, each showing a grid of icons. The groups are fixed and built in the
 * constructor.
 */
public final class IconCategoryAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Raw list of IconGroup; every read casts.
     */
    public final ArrayList categories = new ArrayList();
    public IconSelectionListener listener;
    /**
     * Starts with group 0, cell 0 selected, i.e. "ic_type_entertainment_0".
     */
    public int selectedIndex = 0;
    public int selectedChild = 0;

    public IconCategoryAdapter(Context context) {
        this.context = context;
        // Icon names follow "ic_type_<group>_<n>" with n counted from 0, resolved by name through
        // DateHelper.getDrawableId, so every name needs a drawable of that name. Add order is
        // display order and defines the index kept in selectedIndex.
        IconGroup category_entertainment = new IconGroup();
        category_entertainment.title = "娱乐";
        ArrayList entertainment = new ArrayList();
        for (int i = 0; i < 10; i++) {
            entertainment.add("ic_type_entertainment_" + i);
        }
        category_entertainment.icons = entertainment;
        this.categories.add(category_entertainment);

        IconGroup category_food = new IconGroup();
        category_food.title = "饮食";
        ArrayList food = new ArrayList();
        for (int i = 0; i < 10; i++) {
            food.add("ic_type_food_" + i);
        }
        category_food.icons = food;
        this.categories.add(category_food);
        IconGroup category_medical = new IconGroup();
        category_medical.title = "医疗";
        ArrayList medical = new ArrayList();
        for (int i = 0; i < 10; i++) {
            medical.add("ic_type_medical_" + i);
        }
        category_medical.icons = medical;
        this.categories.add(category_medical);
        IconGroup category_study = new IconGroup();
        category_study.title = "学习";
        ArrayList study = new ArrayList();
        for (int i = 0; i < 10; i++) {
            study.add("ic_type_study_" + i);
        }
        category_study.icons = study;
        this.categories.add(category_study);
        IconGroup category_traffic = new IconGroup();
        category_traffic.title = "交通";
        ArrayList traffic = new ArrayList();
        for (int i = 0; i < 10; i++) {
            traffic.add("ic_type_traffic_" + i);
        }
        category_traffic.icons = traffic;
        this.categories.add(category_traffic);
        IconGroup category_shopping = new IconGroup();
        category_shopping.title = "购物";
        ArrayList shopping = new ArrayList();
        for (int i = 0; i < 10; i++) {
            shopping.add("ic_type_shopping_" + i);
        }
        category_shopping.icons = shopping;
        this.categories.add(category_shopping);
        IconGroup category_life = new IconGroup();
        category_life.title = "生活";
        ArrayList life = new ArrayList();
        for (int i = 0; i < 10; i++) {
            life.add("ic_type_life_" + i);
        }
        category_life.icons = life;
        this.categories.add(category_life);
        IconGroup category_personal = new IconGroup();
        category_personal.title = "个人";
        ArrayList personal = new ArrayList();
        // Personal has only 5 icons, indices 0 to 4.
        for (int i = 0; i < 5; i++) {
            personal.add("ic_type_personal_" + i);
        }
        category_personal.icons = personal;
        this.categories.add(category_personal);
        IconGroup category_home_furnishing = new IconGroup();
        category_home_furnishing.title = "家居";
        ArrayList home_furnishing = new ArrayList();
        // Home furnishing has 15 icons, indices 0 to 14. Across all 12 groups there are 130 icons.
        for (int i = 0; i < 15; i++) {
            home_furnishing.add("ic_type_home_furnishing_" + i);
        }
        category_home_furnishing.icons = home_furnishing;
        this.categories.add(category_home_furnishing);
        IconGroup category_family = new IconGroup();
        category_family.title = "家庭";
        ArrayList family = new ArrayList();
        for (int i = 0; i < 10; i++) {
            family.add("ic_type_family_" + i);
        }
        category_family.icons = family;
        this.categories.add(category_family);
        IconGroup category_fitness = new IconGroup();
        category_fitness.title = "健身";
        ArrayList fitness = new ArrayList();
        for (int i = 0; i < 10; i++) {
            fitness.add("ic_type_fitness_" + i);
        }
        category_fitness.icons = fitness;
        this.categories.add(category_fitness);
        IconGroup category_office = new IconGroup();
        category_office.title = "办公";
        ArrayList office = new ArrayList();
        for (int i = 0; i < 10; i++) {
            office.add("ic_type_office_" + i);
        }
        category_office.icons = office;
        this.categories.add(category_office);
        IconGroup category_income = new IconGroup();
        category_income.title = "收入";
        ArrayList income = new ArrayList();
        for (int i = 0; i < 10; i++) {
            income.add("ic_type_income_" + i);
        }
        category_income.icons = income;
        this.categories.add(category_income);
    }

    @Override
    public final int getItemCount() {
        return categories.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IconCategoryViewHolder viewHolder = (IconCategoryViewHolder) holder;
        IconGroup item = (IconGroup) categories.get(position);
        viewHolder.titleView.setText(item.title);
        // A new grid adapter on every bind, sharing the group's icon list.
        IconGridAdapter iconGridAdapter = new IconGridAdapter(context, ((IconGroup) categories.get(position)).icons);
        // Only the selected row marks a cell. The others keep the default of -1, so nothing is
        // highlighted there.
        if (selectedIndex == position) {
            iconGridAdapter.selectedPosition = selectedChild;
        }
        viewHolder.gridView.setOnItemClickListener(new IconGridItemClickListener(this, viewHolder));
        viewHolder.gridView.setAdapter(iconGridAdapter);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_add_category, viewGroup, false);
        return new IconCategoryViewHolder(inflate);
    }

    public interface IconSelectionListener {
        void onIconSelected(String resName, int iconRes);
    }

    public static final class IconCategoryViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final FullHeightGridView gridView;

        public IconCategoryViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.title);
            this.gridView = view.findViewById(R.id.grid_view);
        }
    }
}
