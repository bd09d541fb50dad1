package com.lordevik.tt.genSrv.Services.UserAdministrator.examples;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultDescriptor;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.ExceptionFilters;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.UserAdministrator.PropertyStorageManager;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

/**
 * this class implements all data access methods.
 * It implements the <code>deleteAll</code>,<code>deleteDependence</code>,<code>delete</code>,<code>save</code>
 * and <code>load</code> methods which use a transaction for the modification processes.
 * 
 * 
 */
public class ParkFDPStorer extends PropertyStorageManager.PluginAdapter
{
   
   /**
    * Column order used by load to read each row of TST_PARK: the name, then the park id.
    */
   private static final ResultDescriptor PARK_RESDESC = new ResultDescriptor(new DbField[] 
   {
      ParkRepository.FDP_NAME,
      ParkRepository.PARK_ID
   });
   
   /********
    * P R I V A T E
    ********/
   /** Host context. */
   private HostContext m_host;
   private QueryBuilder m_qb;
   
   /** Called by the plug-in to initialize. */
   public void init(PropertyReader rdr, HostContext host)
   {
      m_host = host;
      // The query builder needs the host, so the other methods only work after init.
      m_qb = new QueryBuilder(m_host);
   }
   
   /** Called by the plug-in to finalize */
   public void end()
   {
   }
   
   /**
    * delete all the element in the map
    */
   public void deleteAll(Object id, Transaction transac) throws SQLException
   {
      // Null column and value give a delete with no condition, which empties TST_PARK.
      String strQuery = m_qb.createDelete(ParkRepository.NAME, null, null);

      executeTransaction(strQuery,transac);
   }
 
   /**
    * Delete any dependence for the key given in the Map
    */
   public void deleteDependence(Object obj, Transaction transac) throws SQLException
   {
   }

   /**
    * Delete the element in the map for the key  <code>key</code>
    * @param id     the origin of the modification
    * @param key    the key which identify the element in the map
    * @param transac the transaction in which the delete is done
    */
   public void delete(Object id, Object key, Transaction transac) throws SQLException
   {
      // The key is the provider name; only rows with that FDP_NAME are removed.
      String strQuery = m_qb.createDelete(ParkRepository.NAME,ParkRepository.FDP_NAME,key);

      executeTransaction(strQuery,transac);
   }

   /**
    * save the element <code>value</code> as key <code>key</code>
    * @param id     the origin of the modification
    * @param key    the key which identify the <code>value</code> in the map
    * @param value  the value to insert in the map
    */
   public boolean save(Object id, Object key, Object value, Transaction transac) throws SQLException
   {
      // Returns false for anything other than a ParkFDP, so other plugins can store it; ParkFDP2
      // is not handled here.
      if(!(value instanceof ParkFDP))
      {
         return false;
      }
      ParkFDP fdp = (ParkFDP) value;
      // The id is boxed because the query builders take Object values.
      Integer parkId = fdp.getParkId();
      String strQuery = m_qb.createUpdate(ParkRepository.NAME,ParkRepository.PARK_ID,parkId,ParkRepository.FDP_NAME,key);
      try
      {
         // Update first; an update count of 0 means no row exists for this name, so one is
         // inserted.
         if(transac.doUpdate(strQuery)==0)
         {
            debug("No update, do insert");
            strQuery = m_qb.createInsert(ParkRepository.NAME,new DbField[]{ParkRepository.FDP_NAME,ParkRepository.PARK_ID},new Object[]{key,parkId});
            transac.doUpdate(strQuery);
         }
      }
      catch(Exception ex)
      {
         // SQL exceptions are rethrown by the filter; any others are swallowed, and true is still
         // returned.
         ExceptionFilters.acceptSQL(ex);
      }
      return true;
   }
   
   /**
    * Load the map
    */
   public void load(Object id, final Map map) throws SQLException
   {
      // Reads both columns from every row of TST_PARK; there is no condition.
      String strQuery = m_qb.createEquals(PARK_RESDESC.getFieldArray(),ParkRepository.NAME);
      try
      {
         m_host.getDb().executeQuery(strQuery,null,
               new ResultIterator()
               {
                  public boolean process(int iIndex,ResultSet rs,Object obj) throws Exception
                  {
                     String strName = PARK_RESDESC.getAsString(rs,ParkRepository.FDP_NAME);
                     int parkId = PARK_RESDESC.getAsInt(rs,ParkRepository.PARK_ID);
                     
                     ParkFDP fdp = new ParkFDP(strName,parkId);
                     // Entries are keyed by name, so a repeated name keeps only the last row read.
                     map.put(strName,fdp);
                     
                     // Returning true keeps the iteration going over all rows.
                     return true;
                  }
               });
      }
      catch (Exception ex)
      {
         ExceptionFilters.acceptSQL(ex);
      }
   }

   /**
    * Returns the update count, or 0 when a non-SQL exception is swallowed.
    */
   private int executeTransaction(String str, Transaction transac) throws SQLException
   {
      try
      {
         return transac.doUpdate(str);
      }
      catch (Exception e)
      {
         ExceptionFilters.acceptSQL(e);
         return 0;
      }
   }

   private void debug(String s)
   {
      // Logs at debug level 1.
      m_host.debug(1L,s);
   }
  
}
