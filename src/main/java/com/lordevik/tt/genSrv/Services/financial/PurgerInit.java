/*
 * Reads purge settings from the financial server's properties and registers age-based purge jobs
 * with the purge service through a purge connection. The constructor stores the connection and
 * server in static fields, then registers up to three jobs. The first is an optional purge of five
 * financial tables, keyed on the server's interface id. The other two purge the transaction batch
 * and transaction pool tables, each keyed on that id plus a sub-section name. Each registration
 * goes through registerServicePurge, which catches and logs its own failures so that one failed
 * registration does not stop the others.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.Purge.AgePurgeDescr;
import com.lordevik.tt.genSrv.Services.Purge.AgePurger;
import com.lordevik.tt.genSrv.Services.Purge.IPurgeDescriptor;
import com.lordevik.tt.genSrv.Services.Purge.PurgeConnection;
import com.lordevik.tt.genSrv.Services.Purge.PurgerList;

/**
 * Registers the financial tables to the purge service.
 * 
 */
class PurgerInit extends FinancialRepository {

   private static final String IDINI_PURGE_ROOT = "purge";
   private static final String IDINI_PURGE_AGE = "age";
   private static final String IDINI_PURGE_DAY = "day";
   private static final String IDINI_PURGE_YEAR = "year";
   private static final String IDINI_PURGE_MONTH = "month";
   private static final String IDINI_PURGE_TRANSACTION_BATCH = "transactionBatch";
   private static final String IDINI_PURGE_TRANSACTION_POOL = "transactionPool";
   private static final String IDINI_ACTIVATE_PURGE = "ActivatePurge";
   
   /**
    * Set once in the constructor from the ActivatePurge flag, which defaults to false when absent;
    * it gates the five-table purge.
    */
   private boolean m_isStandardHeavyPurgeActivated = false;
   
   /**
    * Static, so each new instance replaces the connection and server that every instance's
    * registerServicePurge uses.
    */
   private static PurgeConnection m_purgeConnection;
   private static FinancialServer m_server;

   /**
    * constructor
    * 
    * @param ps
    *           purge connection
    * @param rdr 
    *           reader for financial server, at non purger part level 
    * @param server current financial server
    */
   public PurgerInit(final PurgeConnection ps, final PropertyReader rdr, final FinancialServer server) {
      super();
      try
      {
         // These static fields must be assigned before any registerServicePurge call, because that
         // method reads them.
         m_purgeConnection = ps;
         m_server = server;
         m_server.debug("purging initialisation", Log.DEBUG_METHOD, this);
         
         // Activate/Deactivate heavy standard purge
         m_isStandardHeavyPurgeActivated = rdr.getAsBoolean(IDINI_ACTIVATE_PURGE, false);
         
         // Scoped to the "purge" section; the day, month and year keys and the two transaction
         // sub-sections are read beneath it.
         PropertyReader purgeRdr = new PropertyReader(rdr, IDINI_PURGE_ROOT);

         if (isHeavyPurgeActivated())
         {
            final int day = purgeRdr.getAsInteger(IDINI_PURGE_DAY); 
            final int month = purgeRdr.getAsInteger(IDINI_PURGE_MONTH);
            final int year = purgeRdr.getAsInteger(IDINI_PURGE_YEAR);
            
            PurgerList purgerList = new PurgerList();
            purgerList
                  .add(new AgePurger("PKF_FS_TRANS",
                        PKFF_FS_TRANS.SALE_DATE));
            purgerList
                  .add(new AgePurger("PKF_FS_COLLECT",
                        PKFF_FS_COLLECT.DATE));
            purgerList
                  .add(new AgePurger("PKF_FS_PER_COLLECT",
                        PKFF_FS_PER_COLLECT.END_DATE));
            purgerList
                  .add(new AgePurger("PKF_FS_COLLECT_C",
                        PKFF_FS_COLLECT_C.DATE));
            purgerList
                  .add(new AgePurger("PKF_FS_PER_COLLECT_C",
                        PKFF_FS_PER_COLLECT_C.END_DATE));
            // Registered under the bare interface id, while the transaction purges append their
            // section names, so interface id X yields the ids X, XtransactionBatch and
            // XtransactionPool.
            registerServicePurge(m_server.getInterfaceId(), purgerList, new AgePurgeDescr(day, month, year));
         }
         
         PropertyReader purgeRdrTransacBatch = new PropertyReader(purgeRdr, IDINI_PURGE_TRANSACTION_BATCH);
         // The age is read in days only; the descriptor built below passes zero months and zero
         // years.
         int ageInDay = purgeRdrTransacBatch.getAsInteger(IDINI_PURGE_AGE); 
         PurgerList purgerList = new PurgerList();
         purgerList.add(new AgePurger("PKF_FS_TRANSACTION_BATCH", PKFF_FS_TRANSACTION_BATCH.RECEPTION_DATE));
         // This purge and the pool purge below are attempted whether or not the heavy purge is
         // active.
         registerServicePurge(m_server.getInterfaceId() + IDINI_PURGE_TRANSACTION_BATCH, purgerList, new AgePurgeDescr(ageInDay, 0, 0));
         
         PropertyReader purgeRdrTransacPool = new PropertyReader(purgeRdr, IDINI_PURGE_TRANSACTION_POOL);
         ageInDay = purgeRdrTransacPool.getAsInteger(IDINI_PURGE_AGE); 
         purgerList = new PurgerList();
         purgerList.add(new AgePurger("PKF_FS_TRANSACTION_POOL", PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_DATE));
         registerServicePurge(m_server.getInterfaceId() + IDINI_PURGE_TRANSACTION_POOL, purgerList, new AgePurgeDescr(ageInDay, 0, 0));
         
      } catch(Exception e) {
         // Any exception raised while reading a setting here skips every remaining registration;
         // it is only logged and never rethrown to the caller.
         m_server.logEvent(e);
         m_server.debug("Could not register to purge service due to " + e);
      }
   }
   
   /**
    * Register the purger list and its descriptor to the purge service.
    * Errors are logged and not propagated.
    */
   private void registerServicePurge(String idPurge, final PurgerList purgerList, final IPurgeDescriptor descr)
   {
      try {
         m_purgeConnection.registerService(idPurge, purgerList);
         // The descriptor is set only if registering the service did not throw, since both calls
         // share this try block.
         m_purgeConnection.setPurgeDescriptor(idPurge, descr);
      } catch (Exception e) {
         m_server.logEvent(e);
         m_server.debug("Could not register to purge service due to " + e);
      }
   }
   
   /**
    * Return true if the heavyPurge is activated
    * 
    * @return Boolean true if the heavyPurge is activated
    */
   private boolean isHeavyPurgeActivated()
   {
      return m_isStandardHeavyPurgeActivated;
   }
}
