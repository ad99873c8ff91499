// Stand-in for androidx.room.EmptyResultSetException (shipped in room-rxjava2, which is not served
// here): thrown when a query that must return a value finds no row.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
