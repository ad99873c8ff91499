/*
 * Lists categories that can be added back, each row showing the category's icon and name beside an
 * add icon. Tapping the add icon runs AddCategoryClickListener, which reads this adapter's
 * categories and listener fields at click time. The adapter holds the caller's list by reference
 * and keeps no selection.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.cashbook.R;

import java.util.ArrayList;
import java.util.List;

import com.ixrovio.cashbook.data.entity.Category;
import app.util.DateHelper;

public final class InactiveCategoryAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<Category> categories;
    /**
     * When this is null the add icon does nothing. AddCategoryClickListener casts a non-null value
     * to InactiveItemListener.
     */
    public OnCategoryAddListener listener;

    /**
     * The list is stored without copying, so the caller must notify the adapter after changing it.
     */
    public InactiveCategoryAdapter(Context context, ArrayList categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InactiveCategoryViewHolder typeHolder = (InactiveCategoryViewHolder) holder;
        Category category = categories.get(position);
        // category.resName is a drawable name resolved through DateHelper.getDrawableId.
        typeHolder.typeIcon.setImageResource(DateHelper.getDrawableId(context, category.resName));
        typeHolder.typeName.setText(category.name);
        // A new listener is attached on every bind, and it looks up the holder's current position
        // when tapped.
        typeHolder.addIcon.setOnClickListener(new AddCategoryClickListener(this, typeHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_inactive_category, parent, false);
        return new InactiveCategoryViewHolder(view);
    }

    /**
     * This interface declares no methods; the click handler requires the instance to be an
     * InactiveItemListener.
     */
    public interface OnCategoryAddListener {
    }

    public static final class InactiveCategoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView addIcon;
        public ImageView typeIcon;
        public TextView typeName;

        public InactiveCategoryViewHolder(View view) {
            super(view);
            addIcon = view.findViewById(R.id.iv_add);
            typeIcon = view.findViewById(R.id.iv_type);
            typeName = view.findViewById(R.id.tv_type);
        }

    }
}
