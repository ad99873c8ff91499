package app.bill.dao;

import s0.h_2;
import s0.u;

/**
 * Rows of the type above the given position move down one: with position 2, rows at 3 and 4 become
 * 2 and 3.
 */
public final class CategoryShiftPositionStatement extends u {
    @Override
    public final String b() {
        return "UPDATE T_CATEGORY SET position = position -1,sync_status = 0,sync_version=sync_version+1 WHERE position > ? AND type=?";
    }

    public CategoryShiftPositionStatement(h_2 database) {
        super(database);
    }
}
