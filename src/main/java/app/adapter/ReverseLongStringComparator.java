/*
 * Orders numeric strings by value, largest first. For example, "10" sorts before "9", and a string
 * that is not a number throws NumberFormatException.
 */
package app.adapter;

import java.util.Comparator;

public final class ReverseLongStringComparator implements Comparator{

    @Override
    public final int compare(Object first, Object second) {
        String firstText = (String) first;
        return Long.compare(Long.parseLong((String) second), Long.parseLong(firstText));
    }
}
