/*
 * Lists groups of category icons, each drawn as a titled grid, and tracks one selected icon across
 * all groups. The constructor fills 13 fixed groups of resource names. Each bind gives the row a
 * new IconGridAdapter and an IconGridItemClickListener. That listener writes the selection back
 * into selectedIndex and selectedChild, refreshes every row and reports the icon to listener.
 */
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

public final class IconCategoryAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Holds IconGroup entries in display order. The adapter position equals the index here, and
     * selectedIndex indexes into this list.
     */
    public final ArrayList groups = new ArrayList();
    /**
     * Null by default. While it is null, a tap still updates the highlight but reports nothing.
     */
    public IconSelectionListener listener;
    /**
     * Both start at 0, so the first icon of the first group, entertainment_0, is highlighted
     * before any tap.
     */
    public int selectedIndex = 0;
    /**
     * Index of the selected icon inside the group at selectedIndex. It is only meaningful together
     * with that index.
     */
    public int selectedChild = 0;

    public IconCategoryAdapter(Context context) {
        this.context = context;
        // Icon names follow "ic_type_<group>_<n>" with n counted from 0, resolved by name through
        // DateHelper.getDrawableId, so every name needs a drawable of that name. Add order is
        // display order and defines the index kept in selectedIndex.
        IconGroup entertainmentGroup = new IconGroup();
        entertainmentGroup.title = "娱乐";
        ArrayList entertainment = new ArrayList();
        for (int i = 0; i < 10; i++) {
            entertainment.add("ic_type_entertainment_" + i);
        }
        entertainmentGroup.icons = entertainment;
        this.groups.add(entertainmentGroup);

        IconGroup foodGroup = new IconGroup();
        foodGroup.title = "饮食";
        ArrayList food = new ArrayList();
        for (int i = 0; i < 10; i++) {
            food.add("ic_type_food_" + i);
        }
        foodGroup.icons = food;
        this.groups.add(foodGroup);
        IconGroup medicalGroup = new IconGroup();
        medicalGroup.title = "医疗";
        ArrayList medical = new ArrayList();
        for (int i = 0; i < 10; i++) {
            medical.add("ic_type_medical_" + i);
        }
        medicalGroup.icons = medical;
        this.groups.add(medicalGroup);
        IconGroup studyGroup = new IconGroup();
        studyGroup.title = "学习";
        ArrayList study = new ArrayList();
        for (int i = 0; i < 10; i++) {
            study.add("ic_type_study_" + i);
        }
        studyGroup.icons = study;
        this.groups.add(studyGroup);
        IconGroup trafficGroup = new IconGroup();
        trafficGroup.title = "交通";
        ArrayList traffic = new ArrayList();
        for (int i = 0; i < 10; i++) {
            traffic.add("ic_type_traffic_" + i);
        }
        trafficGroup.icons = traffic;
        this.groups.add(trafficGroup);
        IconGroup shoppingGroup = new IconGroup();
        shoppingGroup.title = "购物";
        ArrayList shopping = new ArrayList();
        for (int i = 0; i < 10; i++) {
            shopping.add("ic_type_shopping_" + i);
        }
        shoppingGroup.icons = shopping;
        this.groups.add(shoppingGroup);
        IconGroup lifeGroup = new IconGroup();
        lifeGroup.title = "生活";
        ArrayList life = new ArrayList();
        for (int i = 0; i < 10; i++) {
            life.add("ic_type_life_" + i);
        }
        lifeGroup.icons = life;
        this.groups.add(lifeGroup);
        IconGroup personalGroup = new IconGroup();
        personalGroup.title = "个人";
        ArrayList personal = new ArrayList();
        for (int i = 0; i < 5; i++) {
            personal.add("ic_type_personal_" + i);
        }
        personalGroup.icons = personal;
        this.groups.add(personalGroup);
        IconGroup homeFurnishingGroup = new IconGroup();
        homeFurnishingGroup.title = "家居";
        ArrayList homeFurnishing = new ArrayList();
        // Home furnishing has 15 icons, indices 0 to 14. Across all 13 groups there are 130 icons.
        for (int i = 0; i < 15; i++) {
            homeFurnishing.add("ic_type_home_furnishing_" + i);
        }
        homeFurnishingGroup.icons = homeFurnishing;
        this.groups.add(homeFurnishingGroup);
        IconGroup familyGroup = new IconGroup();
        familyGroup.title = "家庭";
        ArrayList family = new ArrayList();
        for (int i = 0; i < 10; i++) {
            family.add("ic_type_family_" + i);
        }
        familyGroup.icons = family;
        this.groups.add(familyGroup);
        IconGroup fitnessGroup = new IconGroup();
        fitnessGroup.title = "健身";
        ArrayList fitness = new ArrayList();
        for (int i = 0; i < 10; i++) {
            fitness.add("ic_type_fitness_" + i);
        }
        fitnessGroup.icons = fitness;
        this.groups.add(fitnessGroup);
        IconGroup officeGroup = new IconGroup();
        officeGroup.title = "办公";
        ArrayList office = new ArrayList();
        for (int i = 0; i < 10; i++) {
            office.add("ic_type_office_" + i);
        }
        officeGroup.icons = office;
        this.groups.add(officeGroup);
        IconGroup incomeGroup = new IconGroup();
        incomeGroup.title = "收入";
        ArrayList income = new ArrayList();
        for (int i = 0; i < 10; i++) {
            income.add("ic_type_income_" + i);
        }
        incomeGroup.icons = income;
        this.groups.add(incomeGroup);
    }

    @Override
    public final int getItemCount() {
        return groups.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IconCategoryViewHolder viewHolder = (IconCategoryViewHolder) holder;
        // The cast relies on groups holding only IconGroup values, which the constructor
        // guarantees.
        IconGroup item = (IconGroup) groups.get(position);
        viewHolder.titleView.setText(item.title);
        // A new grid adapter is built on each bind, and its selectedPosition starts at -1.
        IconGridAdapter iconGridAdapter = new IconGridAdapter(context, ((IconGroup) groups.get(position)).icons);
        // Only the row whose position equals selectedIndex gets a highlight. Every other grid
        // keeps -1, so after a tap notifyDataSetChanged clears the old group's highlight.
        if (selectedIndex == position) {
            iconGridAdapter.selectedPosition = selectedChild;
        }
        // The click listener keeps the holder so it can read the row's current adapter position
        // when an icon is tapped.
        viewHolder.gridView.setOnItemClickListener(new IconGridItemClickListener(this, viewHolder));
        viewHolder.gridView.setAdapter(iconGridAdapter);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_add_category, viewGroup, false);
        return new IconCategoryViewHolder(view);
    }

    /**
     * Receives the chosen icon's resource name together with the drawable id resolved from that
     * name.
     */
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
