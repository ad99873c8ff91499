package app.bill.dao;

import s0.h_2;
import s0.u;

/**
 * Position -1 is below every position the insert assigns. Also sets sync_status to 0.
 */
public final class CategoryResetPositionStatement extends u {
    @Override
    public final String b() {
        return "UPDATE T_CATEGORY SET position =-1,sync_status = 0,sync_version=sync_version+1 WHERE id =?";
    }

    public CategoryResetPositionStatement(h_2 database) {
        super(database);
    }
}
