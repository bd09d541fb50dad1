/*
 * Builds and registers the purge service at startup: it reads the service identifier, then creates
 * one purger for each numbered key purger.1, purger.2 and so on, giving each a property reader
 * scoped to its key. The collected list is registered under that identifier. Any exception outside
 * the loop's end signal aborts registration and is rethrown as a module load error.
 */
package com.lordevik.tt.genSrv.Services.Purge;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.InitPlugin;

import java.lang.reflect.Constructor;

// =========================================================
/**
 * Init plugin that reads the configured purgers and registers them
 * as a purge service.
 */
public class PurgeInitializer implements InitPlugin {
    static public int LEVEL = 1;

    /**
     * Key of the purge service identifier.
     */
    public static final String IDINI_PURGERID = "purgerid";
    public static final String IDINI_PURGELIST_ITEM = "purger.";

    // =========================================================
    // Method : init
    // =========================================================
    /**
     * @see com.lordevik.tt.genSrv.ServiceManager.InitPlugin#init(com.lordevik.tt.genSrv.Components.Utilities.HostContext,
     *      com.lordevik.tt.genSrv.Components.Utilities.PropertyReader)
     */
    public void init(HostContext host, PropertyReader pr)
            throws ModuleLoadException {
        host.debug(LEVEL, "Start PurgeInitializer");
        try {
            PurgeConnection purgeConnect = new PurgeConnection();
            PurgerList purgerlist = new PurgerList();

            // A missing identifier throws before any purger is read and lands in the outer catch,
            // so nothing is registered.
            String identifier = pr.getAsString(IDINI_PURGERID);

            
                int i = 1;
                // read all parameters relative to all purger
                try {
                    // The loop's only normal exit is a MissingPropertyException, so numbering must
                    // start at 1 without gaps; with only purger.1 and purger.3 configured, just
                    // the first is loaded.
                    while (true) {
                	System.out.println("READING KEY:" + pr);
                	String purgerKey = IDINI_PURGELIST_ITEM + i;
                	Class pluginClass = pr .getAsClass(purgerKey);
                	PropertyReader pri = new PropertyReader(pr, purgerKey);
                	// instantiate the purger through its PropertyReader constructor
                	Constructor cstr =pluginClass.getConstructor(new Class[] { PropertyReader.class });
                	IPurger prg = (IPurger) cstr.newInstance(new Object[] {pri});
                	purgerlist.add(prg);
                	host.debug(LEVEL, "Add purger " + prg);
                	i++;
                    }
                } catch (MissingPropertyException mpe) {
                    // no more purger entries
                }

            
            // Reached even when no purger key exists, in which case an empty list is registered.
            purgeConnect.registerService(identifier, purgerlist);
        } catch (Exception e) {
            throw new ModuleLoadException(PurgeInitializer.class.toString(), e);
        }
    }
}
