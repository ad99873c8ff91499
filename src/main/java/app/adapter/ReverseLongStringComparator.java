package app.adapter;

import java.util.Comparator;

/**
 * Orders numeric strings descending, e.g. "10" before "9". A non-numeric string throws
 * NumberFormatException.
 */
public final class ReverseLongStringComparator implements Comparator{

    @Override
    public final int compare(Object o, Object o1) {
        String s = (String) o;
        return Long.compare(Long.parseLong((String) o1), Long.parseLong(s));
    }
}
