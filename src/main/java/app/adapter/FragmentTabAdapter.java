/*
 * Feeds a fixed list of fragment instances to a ViewPager2, hosted either by a parent fragment's
 * child fragment manager or by an activity. createFragment returns the stored instance instead of
 * building a new one. getItemId and containsItem share the usedIds set, which keys pages by the
 * fragments' hash codes.
 */
package app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class FragmentTabAdapter extends FragmentStateAdapter {
    public final List<Fragment> fragments;

    /**
     * The set grows in getItemId and is the sole source for containsItem's answer.
     */
    public HashSet<Long> usedIds = new HashSet<>();

    public FragmentTabAdapter(Fragment fragment, ArrayList fragments) {
        // The child fragment manager and the fragment's lifecycle tie the pages to the hosting
        // fragment rather than to its activity.
        super(fragment.getChildFragmentManager(), fragment.getLifecycle());
        this.fragments = fragments;
    }

    /**
     * The activity variant uses the support fragment manager and the activity's lifecycle.
     */
    public FragmentTabAdapter(FragmentActivity activity, ArrayList fragments) {
        super(activity.getSupportFragmentManager(), activity.getLifecycle());
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    /**
     * Ids are fragment hash codes; each one handed out is remembered so containsItem recognises
     * it.
     */
    @Override
    public long getItemId(int position) {
        long id = fragments.get(position).hashCode();
        usedIds.add(id);
        return id;
    }

    @Override
    public boolean containsItem(long itemId) {
        return usedIds.contains(itemId);
    }

}
