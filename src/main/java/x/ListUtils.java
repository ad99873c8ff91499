package x;

import androidx.collection.ArraySet;
import androidx.core.app.Person;

import java.util.ArrayList;
import java.util.List;

/**
 * 集合工具类
 */
public final class ListUtils {

    /**
     * 合并两个集合
     * @param list1 集合1
     * @param list2 集合2
     * @return List
     */
    public static List combineLists(final ArrayList list1, final ArrayList list2) {
        // A null argument returns the other list itself, not a copy. Two nulls return null.
        if (list1 == null) {
            return list2;
        }
        if (list2 == null) {
            return list1;
        }
        // The capacity is the sum of both sizes, so combining never needs more room than that.
        ArraySet collectorSet = new ArraySet(list1.size() + list2.size());
        collectorSet.addAll(list1);
        collectorSet.addAll(list2);
        return new ArrayList(collectorSet);
    }

    /**
     * 为集合中的每个元素生成一个空字符串
     * @param list 集合
     * @return ArrayList<String>
     */
    public static ArrayList emptyStringsFor(final ArrayList list) {
        // A null list gives null. Otherwise the result holds one "" per element.
        if (list == null) {
            return null;
        }
        ArrayList data = new ArrayList(list.size());
        // Every element must be a Person, or the loop throws ClassCastException.
        for (Person model : (ArrayList<Person>) list) {
            data.add("");
        }
        return data;
    }
}
