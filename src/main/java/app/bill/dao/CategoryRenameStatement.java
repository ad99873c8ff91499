package app.bill.dao;

import s0.h_2;
import s0.u;

/**
 * Any rename sets sync_status to 0 and raises sync_version by one.
 */
public final class CategoryRenameStatement extends u {
    @Override
    public final String b() {
        return "UPDATE t_category SET  name =?,resName =? ,sync_status = 0,sync_version=sync_version+1 WHERE  id=?";
    }

    public CategoryRenameStatement(h_2 database) {
        super(database);
    }
}
