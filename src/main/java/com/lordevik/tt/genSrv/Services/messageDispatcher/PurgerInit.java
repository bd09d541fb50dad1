/*
 * Registers the request table with the purge service once its connection is up. Rows of
 * GEN_MD_REQUEST are purged by their issue date once they are older than a configured number of
 * days. After each purge, the notifier removes request files that no row refers to any more. Any
 * failure is logged, and the purger then stays unregistered.
 */
package com.lordevik.tt.genSrv.Services.messageDispatcher;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.Purge.AgePurgeDescr;
import com.lordevik.tt.genSrv.Services.Purge.PurgeConnection;
import com.lordevik.tt.genSrv.Services.Purge.PurgerList;

import java.io.Serializable;

class PurgerInit implements MsgDispRepository, Serializable {
    private static final transient String ID_PURGER_REGISTRATION = "msgDispRequest";
    private static final transient String IDINI_PURGE_ROOT = "purge";
    private static final transient String IDINI_PURGE_AGE_DAYS = "ageInDays";
    private static final transient int DFLT_PURGE_AGE_DAYS = 7;

    public static void init(PurgeConnection ps, PersistenceManager pm, PropertyReader rdr) {
        try {
            pm.debug("init purger");
            PropertyReader purgeRdr = new PropertyReader(rdr, IDINI_PURGE_ROOT);
            // Read from ageInDays under the purge section, defaulting to 7; the long value is cast
            // down to int.
            int ageInDay = (int) purgeRdr.getAsLong(IDINI_PURGE_AGE_DAYS, DFLT_PURGE_AGE_DAYS);
            // The notifier holds a proxy to pm, so each purge ends in pm.cleanUPWildFiles.
            PurgerList pl = new PurgerList(new MyPurgeNotifier(new PersistenceManagerProxy(pm)));

            // add the timed purger based on the history date column and the table name
            pl.addTimePurger("GEN_MD_REQUEST", REQUEST.DATE_ISSUE);

            AgePurgeDescr ageDesc = new AgePurgeDescr(ageInDay, 0, 0);

            ps.registerService(ID_PURGER_REGISTRATION, pl);
            // The descriptor is keyed by the same id the purger list was registered under.
            ps.setPurgeDescriptor(ID_PURGER_REGISTRATION, ageDesc);
            pm.debug("registered PURGER with ageDesc=" + ageDesc);

        } catch (Exception e) {
            pm.logEvent(e);
            pm.debug("Could not register to purge service due to " + e.toString());
        }

    }

}
