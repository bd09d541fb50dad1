/*
 * Keeps two in-memory caches of configuration records read from the database: one from config id
 * to config, and one from park element id to a multi-map of parameter type to configs. The
 * constructor runs a full pass that deletes orphaned rows in several tables, loads every config
 * into the id cache and then builds the park map from the association table using clones of the
 * cached configs. initRemoveConfigScheduler sets up a recurring lighter pass that repeats the
 * shared deletes and rebuilds the park map without reloading the id cache. The register, update
 * and remove methods edit both maps in place, and getSimpleConfig falls back to a database read
 * whose result it then caches. Each method that changes a map does so while holding the
 * m_configsSavingBlock monitor.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.Schedulable;
import com.lordevik.tt.genSrv.Components.Utilities.Scheduler;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.SingleValueType;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The class ConfigsProvider be in charge to retreive informations about Configs from the database
 * 
 */


public class ConfigsProvider implements IConfigsProvider
{
    
  /**
   * Needs a server that already supplies its database connection, since the full cleanup-and-load
   * pass runs before the constructor returns.
   */
  public ConfigsProvider(RemoteConfigService server) throws Exception
  {
    // This one connection serves every query, direct update and transaction opened by the
    // provider.
    m_dbConnection = server.getDb();
    m_queryBuilder = new QueryBuilder(server);
    m_server = server;
    // The full pass fills the id cache and the park map, so later lookups start from loaded data.
    // SQL failures inside its steps are logged and the pass goes on.
    buildParkParamTypesToSimpleConfigsMap(true);
  }
  
  /**
   * Property keys for the minute, hour and repeat period (in minutes) of the recurring cleanup.
   */
  private static final String IDINI_MINUTE_OF_REMOVE_CONFIG_SCHEDULE = "removeOldConfigStart.minute";
  private static final String IDINI_HOUR_OF_REMOVE_CONFIG_SCHEDULE = "removeOldConfigStart.hour";
  private static final String IDINI_TIME_OF_REMOVE_CONFIG_SCHEDULE = "removeOldConfigStart.time";
  /**
   * Converts the period read in minutes into the milliseconds handed to the scheduler.
   */
  private static final long MILLISECONDS_IN_A_MINUTE   = 60000;
  
  /**
   * Computes the first run as today at the configured hour and minute, moves it to tomorrow if
   * that time has already passed, then registers RemoveConfigAction to repeat. With the defaults,
   * a call at 22:00 gives a first run tomorrow at 21:12 and a repeat of 1440 minutes, one day.
   */
  public void initRemoveConfigScheduler() throws IOException, PropertyException 
  {
    Scheduler removeConfigScheduler = new Scheduler();
    removeConfigScheduler.setHostContext(m_server);
    
    PropertyReader rdr = m_server.getPropertyReader();
    // Values are read as long and narrowed to int; when a key is missing, the defaults 21, 12 and
    // 1440 are used.
    int hour = (int) rdr.getAsLong(IDINI_HOUR_OF_REMOVE_CONFIG_SCHEDULE, 21);
    int minute = (int) (rdr.getAsLong(IDINI_MINUTE_OF_REMOVE_CONFIG_SCHEDULE, 12));
    int period = (int) (rdr.getAsLong(IDINI_TIME_OF_REMOVE_CONFIG_SCHEDULE, 1440));
    
    Calendar cal = Calendar.getInstance();
    
    // Seconds and milliseconds are cleared so the run falls exactly on the configured minute
    // instead of carrying the current seconds.
    cal.clear(Calendar.MILLISECOND);
    cal.clear(Calendar.SECOND);
    cal.set(Calendar.MINUTE, minute);
    cal.set(Calendar.HOUR_OF_DAY, hour);
    Date scheduledDate = cal.getTime();
    
    // A time equal to the current instant is not before it, so only a strictly past time is moved
    // to the next day.
    if (scheduledDate.before(new Date()))
    {
      cal.add(Calendar.DATE, 1);
      scheduledDate = cal.getTime();
    }
    // period is an int and the constant is a long, so the product is computed in long. For example
    // 1440 * 60000 = 86,400,000 ms. The null is the object that the scheduler passes back to
    // executeSchedule.
    removeConfigScheduler.addAction(new  RemoveConfigAction(), null, scheduledDate, period * MILLISECONDS_IN_A_MINUTE);         
  }
  
  private transient ObservableConnection m_dbConnection;
  private transient QueryBuilder m_queryBuilder;
  private transient RemoteConfigService m_server;
  /**
   * Park element id to parameter type to configs of that park. Each rebuild replaces it wholesale
   * with a new map, and it holds clones rather than the instances in the id cache.
   */
  private Map<Integer, MultiHashMap<ParamType, ISimpleConfig>> m_parkElementIdToParamTypeSimpleConfigMap;
  /**
   * Config id to config. It is created once and never cleared: the full pass adds or overwrites
   * entries, and the register, update, remove and lookup methods change single entries.
   */
  private Map<Integer, ISimpleConfig> m_configIdToSimpleConfigMap = new HashMap<>();
  /**
   * Monitor guarding both maps. Java monitors are reentrant, so the nested synchronized calls
   * inside this class do not block their own thread.
   */
  private Object m_configsSavingBlock = new Object();
  
  /**
   * Remove Config Scheduler
   */
  private class RemoveConfigAction implements Schedulable
  {
    /**
     * Runs the periodic pass with false: the shared deletes and a park-map rebuild only, with the
     * id cache left as it is. The scheduled item and object arguments are ignored.
     */
    @Override
    public void executeSchedule(Scheduler.ScheduledAction item, Object obj)
    {
      buildParkParamTypesToSimpleConfigsMap(false);    
    }

    @Override
    public String getScheduleDescription()
    {
      return "Action to remove all not used config from database and Map";
    }
  }
  
  /**
   * Rebuild the map with all the config status pair 
   */
  private void buildParkParamTypesToSimpleConfigsMap(Boolean allsuppress)
  {
    
    // The whole pass, database deletes included, runs under the monitor, so every other
    // synchronized method waits until it ends.
    synchronized(m_configsSavingBlock) {

      m_server.debug("[buildParkParamTypesToSimpleConfigsMap] : START", Log.DEBUG, this);
      // Delete all config_status with statut not wainted by the server plus the one's status being downloaded

      StringBuffer querydeletenotused = new StringBuffer("delete  from PKF_RCS_CONFIG_STATUS_CURRENT where DOWNLOAD_STATUS_ID in (1,4,12,13,14)");
      // trs is shared by the following steps and reset to null in each finally. If a later
      // getTransaction throws, trs stays null and that step's finally does not close the previous,
      // already closed transaction again.
      Transaction trs = null;
      try
      {

          // Each delete gets its own transaction and commit, so a failure in one step leaves the
          // earlier steps committed. Only SQLException is caught here.
          trs =  m_dbConnection.getTransaction();
          m_server.debug("Delete all DOWNLOAD_STATUS_ID not used :" + querydeletenotused.toString(), Log.DEBUG, this);
          int nb = trs.doUpdate(querydeletenotused.toString());
          trs.commit();
          m_server.debug("Delete all DOWNLOAD_STATUS_ID not used nb :" + nb, Log.DEBUG, this);

      } catch (SQLException e)
      {      
          m_server.debug("Cannot delete configs from database", Log.WARNING, this);
          m_server.debug(e, Log.EXCEPTION, this);
      } finally 
      { 
        if(trs != null) {
          trs.close(); 
          trs = null;    
        }
      } 
      
      
      // Delete all config_status of deleted devices
      StringBuffer querydeleteautomate = new StringBuffer("delete  from PKF_RCS_CONFIG_STATUS_CURRENT where DEVICE_id IN ");
      // Restricts the delete to devices flagged DELETED = 1 with the listed class ids.
      querydeleteautomate.append("(select element_id from PKF_TM_ELEMENT where DELETED = 1 and CLASS_ID IN (5,6))");
      
      try
      {
          trs =  m_dbConnection.getTransaction();
          m_server.debug("Delete all deleted PnD :" + querydeleteautomate.toString(), Log.DEBUG, this);
          int nb =trs.doUpdate(querydeleteautomate.toString());
          trs.commit();
          m_server.debug("Delete all deleted PnD :" + nb, Log.DEBUG, this);

      } catch (SQLException e)
      {       
          m_server.debug("Cannot delete configs from database", Log.WARNING, this);
          m_server.debug(e, Log.EXCEPTION, this);
      } finally {
        if(trs != null) {
          trs.close(); 
          trs = null;    
        }
      }
      
       // Delete all config associations of deleted parks
      StringBuffer querydeleteparc = new StringBuffer("delete  from PKF_RCS_CONFIG_ELEMENT_ASSOC where ELEMENT_ID IN ");
      // Same pattern for parks: their config associations go before the park map is rebuilt from
      // that table at the end of the pass.
      querydeleteparc.append("(select element_id from PKF_TM_ELEMENT where DELETED = 1 and CLASS_ID=1)");
       
      try
      {
          trs =  m_dbConnection.getTransaction();
          m_server.debug("Delete all deleted Parc :" + querydeleteparc.toString(), Log.DEBUG, this);
          int nb =trs.doUpdate(querydeleteparc.toString());
          trs.commit();
          m_server.debug("Delete all deleted Parc :" + nb, Log.DEBUG, this);
          
      } catch (SQLException e)
      {     
          m_server.debug("Cannot delete configs from database", Log.WARNING, this);
          m_server.debug(e, Log.EXCEPTION, this);
      } finally { 
        if(trs != null) {
          trs.close(); 
          trs = null;    
        }
      }
      
      // In Oracle, sysdate - 15 is fifteen days before now, so log rows last modified earlier than
      // that are removed.
      StringBuffer querydeleteLog = new StringBuffer("DELETE FROM PKF_RCS_CONFIG_STATUS_LOG WHERE DATE_STATUS_MODIFIED < sysdate - 15");

       
      try
      {
          trs =  m_dbConnection.getTransaction();
          m_server.debug("Delete LOG more than 15 j :" + querydeleteLog.toString(), Log.DEBUG, this);
          int nb =trs.doUpdate(querydeleteLog.toString());
          trs.commit();
          m_server.debug("Delete LOG more than 15 j :" + nb, Log.DEBUG, this);
          
      } catch (SQLException e)
      {     
          m_server.debug("Cannot delete configs from database", Log.WARNING, this);
          m_server.debug(e, Log.EXCEPTION, this);
      } finally { 
        if(trs != null) {
          trs.close(); 
          trs = null;    
        }
      }


      // Delete all ressend not used anymore 
      StringBuffer queryressentnotused = new StringBuffer("DELETE FROM PKF_RCS_CONFIG_RETRY where CONFIG_ID not in ( select DISTINCT(DOWNLOADED_CONFIG_ID) from PKF_RCS_CONFIG_STATUS_CURRENT)");
      // Retry rows are pruned only after the status deletions above, so the NOT IN subquery sees
      // the already reduced status table. This step and the next run directly on the connection
      // with an explicit commit instead of a Transaction.
      try
      {
          m_server.debug("Delete all subset not used :" + queryressentnotused.toString(), Log.DEBUG, this);
          int nb = m_dbConnection.doUpdate(queryressentnotused.toString());
          m_dbConnection.commit();
          m_server.debug("Delete all ressend not used nb :" + nb, Log.DEBUG, this);

      } catch (SQLException e)
      {
            m_server.debug("Cannot delete configs from database", Log.EXCEPTION, this);
            m_server.debug(e, Log.EXCEPTION, this);
      }
      
      
      // full cleanup and reload of the config cache (done on startup)
      if (allsuppress)
      {
        // Delete all subset not used anymore 
        StringBuffer querysubsetnotused = new StringBuffer("DELETE FROM PKF_RCS_CONFIG_SUBSETS where CONFIG_SUBSET_ID not in ( select DISTINCT(CONFIG_SUBSET_ID) from PKF_RCS_CONFIG_STATUS_CURRENT)");
        // Only the full pass (construction) removes subsets that no current status row references.
        try
        {
            m_server.debug("Delete all subset not used :" + querysubsetnotused.toString(), Log.DEBUG, this);
            int nb = m_dbConnection.doUpdate(querysubsetnotused.toString());
            m_dbConnection.commit();
            m_server.debug("Delete all subset not used nb :" + nb, Log.DEBUG, this);

        } catch (SQLException e)
        {
              m_server.debug("Cannot delete configs from database", Log.EXCEPTION, this);
              m_server.debug(e, Log.EXCEPTION, this);
        }
        
        // Delete all config not used anymore
        StringBuffer queryontheflynotused = new StringBuffer("delete from PKF_RCS_ONTHEFLY_CONFIG ") ;
        queryontheflynotused.append(" where CONFIG_ID not in (select DOWNLOADED_CONFIG_ID from PKF_RCS_CONFIG_STATUS_CURRENT ) ");
        queryontheflynotused.append(" and CONFIG_ID not in (select RECEIVED_CONFIG_ID from PKF_RCS_CONFIG_STATUS_CURRENT )");
        // An on-the-fly row is kept if its config is referenced either as the downloaded or as the
        // received config of some status row.
        try
        {
            trs =  m_dbConnection.getTransaction();
            m_server.debug("Delete all onthefly not used :" + queryontheflynotused.toString(), Log.DEBUG, this);
            int nb = trs.doUpdate(queryontheflynotused.toString());
            trs.commit();
            m_server.debug("Delete all onthefly not used nb :" + nb, Log.DEBUG, this);

        } catch (SQLException e)
        {
              m_server.debug("Cannot delete configs from database", Log.EXCEPTION, this);
              m_server.debug(e, Log.EXCEPTION, this);
        } finally { 
          if(trs != null) {
            trs.close(); 
            trs = null;    
          }
        }
        
        // Delete all config not used anymore       
        queryontheflynotused = new StringBuffer("delete from PKF_RCS_CONFIGS where CONFIG_ID not in ( select CONFIG_ID from PKF_RCS_ONTHEFLY_CONFIG ) ");
        // Runs after the on-the-fly delete, so configs whose value rows were just removed qualify.
        // Configs with a name or with id <= 0 are never deleted here, and ROWNUM < 100000 caps one
        // pass at 99,999 rows.
        queryontheflynotused.append(" AND CONFIG_NAME is null and config_id > 0 AND ROWNUM < 100000 ");
        
        try
        {
            trs =  m_dbConnection.getTransaction();
            m_server.debug("Delete all onthefly not used :" + queryontheflynotused.toString(), Log.DEBUG, this);
            int nb = trs.doUpdate(queryontheflynotused.toString());
            trs.commit();
            m_server.debug("Delete all onthefly not used nb :" + nb, Log.DEBUG, this);

        } catch (SQLException e)
        {
              m_server.debug("Cannot delete configs from database", Log.EXCEPTION, this);
              m_server.debug(e, Log.EXCEPTION, this);
        } finally { 
          if(trs != null) {
            trs.close(); 
            trs = null;    
          }
        }
        
        // One row per (config, associated park, value). Only configs having at least one
        // association and one on-the-fly value appear. Sorting by config id makes all rows of a
        // config arrive together.
        String request = "SELECT PKF_RCS_CONFIGS.CONFIG_ID"
            +",PKF_RCS_CONFIGS.CONFIG_NAME"
            +",PKF_RCS_CONFIGS.PARAM_TYPE_ID"
            +",PKF_RCS_CONFIGS.IS_LOCKED"
            +",PKF_RCS_CONFIGS.IS_HIDDEN"
            + ", PKF_RCS_CONFIG_ELEMENT_ASSOC.ELEMENT_ID " 
            + ",  PKF_RCS_ONTHEFLY_CONFIG.VALUE"
            + ",PKF_RCS_ONTHEFLY_CONFIG.VALUE_ID"
            + ",PKF_RCS_SINGLE_VALUE_CLASSES.VALUE_CLASS_NAME"
          + " FROM PKF_RCS_CONFIGS , PKF_RCS_CONFIG_ELEMENT_ASSOC , PKF_RCS_ONTHEFLY_CONFIG"
                  + ",PKF_RCS_SINGLE_VALUE_TYPES,PKF_RCS_SINGLE_VALUE_CLASSES"
               + " WHERE "
                  +"(PKF_RCS_CONFIGS.CONFIG_ID=PKF_RCS_CONFIG_ELEMENT_ASSOC.CONFIG_ID)"
                  + " AND (PKF_RCS_CONFIGS.CONFIG_ID=PKF_RCS_ONTHEFLY_CONFIG.CONFIG_ID)"
                  + " AND (PKF_RCS_ONTHEFLY_CONFIG.VALUE_ID=PKF_RCS_SINGLE_VALUE_TYPES.VALUE_ID)"
                  + " AND (PKF_RCS_SINGLE_VALUE_TYPES.VALUE_TYPE_ID=PKF_RCS_SINGLE_VALUE_CLASSES.VALUE_TYPE_ID)"
               + " order by PKF_RCS_CONFIGS.CONFIG_ID " ;

        // The first park seen for each config; rows for its other parks repeat the same values.
        final Map<Integer, Integer> firstParkByConfig = new HashMap<>();
        // An exception from the query is logged and the cache keeps whatever rows were handled
        // before it.
        try {
          m_dbConnection.executeQuery(request, null, new ResultIterator<Object>()
          {
              @Override
              public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException
              {
                
                String configName = RemoteConfigRepository.PKF_RCS_CONFIGS.CONFIG_NAME.getAsString(result);
                Integer paramTypeId = RemoteConfigRepository.PKF_RCS_CONFIGS.PARAM_TYPE_ID.getAsInteger(result);
                boolean hidden = RemoteConfigRepository.PKF_RCS_CONFIGS.IS_HIDDEN.getAsBoolean(result);
                boolean locked = RemoteConfigRepository.PKF_RCS_CONFIGS.IS_LOCKED.getAsBoolean(result);
                Integer configId = RemoteConfigRepository.PKF_RCS_CONFIGS.CONFIG_ID.getAsInteger(result);
                // A parameter type id the provider does not know yields null, and the row is
                // skipped without touching the cache.
                ParamType type = m_server.getParamTypeProvider().getParamType(paramTypeId);
                if (type != null)
                {
                  //find the simple config corresponding
                  SimpleConfig simpleConfig = new SimpleConfig(configId, type, configName, locked, hidden, null);
                  // The empty config of the type is used to choose the branch; in the non-ORF
                  // branch it also becomes the object filled from the rows.
                  OnTheFlyConfig config = (OnTheFlyConfig)simpleConfig.getParamType().getEmptyConfig(simpleConfig.getElementId());
               
                  
                  if (config instanceof ORFOnTheFlyConfig)
                  {
                    // ORF configs are loaded in full from the database by id. Each of their rows
                    // repeats this load, and the last load is the one left in the cache.
                    simpleConfig = getSavedOnTheFlyConfig(simpleConfig);
                  }
                  else
                  {
                    // For a config seen on an earlier row, the cached instance is reused, so each
                    // row of its first park adds one more single value to the same object.
                    if (m_configIdToSimpleConfigMap.get(configId) != null)
                    {
                      // The cached entry for this id was stored by an earlier row of the same
                      // config in this branch, so the cast to OnTheFlyConfig holds for it.
                      config = (OnTheFlyConfig)(m_configIdToSimpleConfigMap.get(configId));
                    }
                    
                    config.setServer(m_server);
                    config.setDbUniqueId(simpleConfig.getDbUniqueId());
                    
                    // Example: for config 7 with rows (park 3, value A), (park 3, value B), (park
                    // 5, value A), park 3 is recorded first. A and B are added, and the park-5 row
                    // returns early. This holds in whatever order the parks of a config arrive,
                    // because only config id is sorted.
                    Integer elementId = RemoteConfigRepository.PKF_RCS_CONFIG_ELEMENT_ASSOC.ELEMENT_ID.getAsInteger(result);
                    if (!firstParkByConfig.containsKey(configId))
                    {
                      firstParkByConfig.put(configId, elementId);
                    }
                    else if (!Objects.equals(firstParkByConfig.get(configId), elementId))
                    {
                      // Skipping here leaves the cache entry from the earlier rows unchanged.
                      return true;
                    }
                    // Only the first park is set here; buildParkToConfigsMap later sets the
                    // element id again for each association.
                    config.setElementId(elementId);
                    
                    OnTheFlySingleValue singleValue = new OnTheFlySingleValue();
                    String singleValueTypeName = RemoteConfigRepository.PKF_RCS_SINGLE_VALUE_CLASSES.VALUE_CLASS_NAME.getAsString(result);
                    
                    SingleValueType typeSV = null;
                    try
                    {
                      // The class named in the value-class column is instantiated through its
                      // no-argument constructor. On failure the trace is printed, typeSV stays
                      // null and this value is dropped, while the config itself is still cached
                      // below.
                      typeSV = (SingleValueType) Class.forName(singleValueTypeName).newInstance();
                    } catch (InstantiationException e)
                    {
                      e.printStackTrace();
                    } catch (IllegalAccessException e)
                    {
                      e.printStackTrace();
                    } catch (ClassNotFoundException e)
                    {
                      e.printStackTrace();
                    }
                                                            
                    
                    if (typeSV != null)
                    {
                      // The value id comes from the on-the-fly row, so each single value keeps the
                      // database id it was read from.
                      typeSV.setValueId(RemoteConfigRepository.PKF_RCS_ONTHEFLY_CONFIG.VALUE_ID.getAsInteger(result));
                      singleValue.setType(typeSV);
                      
                      String strValue = RemoteConfigRepository.PKF_RCS_ONTHEFLY_CONFIG.VALUE.getAsString(result);
                      // The stored string is turned into a typed object according to the
                      // instantiated type's class.
                      singleValue.setValue(SingleValueTypeFormator.extractObjectFromDatabase(strValue, typeSV.getClass()));
                      
                      config.addSingleValue(singleValue);
                    }
                    simpleConfig = config;
                  }
                  
                  // Overwrites any earlier entry for this id. For the non-ORF branch it is the
                  // same instance each time.
                  m_configIdToSimpleConfigMap.put(configId, simpleConfig);
                }
                
                return true;
              }
          });
        } catch (Exception e)
        {
          m_server.debug(e, Log.EXCEPTION, this);
        }
        
        // Picks up configs that have no on-the-fly values at all. They are cached as plain
        // SimpleConfig objects without an element id, and they cannot overlap the entries filled
        // by the previous query.
        request = "SELECT * FROM PKF_RCS_CONFIGS WHERE "+
        RemoteConfigRepository.PKF_RCS_CONFIGS.CONFIG_ID+ " NOT IN  (SELECT DISTINCT(PKF_RCS_ONTHEFLY_CONFIG.CONFIG_ID) from PKF_RCS_ONTHEFLY_CONFIG)";
        
        try
        {
          m_dbConnection.executeQuery(request, null, new ResultIterator<Object>() {
            @Override
            public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
              String configName = RemoteConfigRepository.PKF_RCS_CONFIGS.CONFIG_NAME.getAsString(result);
              Integer paramTypeId = RemoteConfigRepository.PKF_RCS_CONFIGS.PARAM_TYPE_ID.getAsInteger(result);
              boolean hidden = RemoteConfigRepository.PKF_RCS_CONFIGS.IS_HIDDEN.getAsBoolean(result);
              boolean locked = RemoteConfigRepository.PKF_RCS_CONFIGS.IS_LOCKED.getAsBoolean(result);
              Integer configId = RemoteConfigRepository.PKF_RCS_CONFIGS.CONFIG_ID.getAsInteger(result);
              ParamType type = m_server.getParamTypeProvider().getParamType(paramTypeId);
              if (type != null) {
                SimpleConfig config = new SimpleConfig(configId, type, configName, locked, hidden, null);
                m_configIdToSimpleConfigMap.put(configId, config);
              }
              
              return true;
            }
          });

        } catch (Exception e)
        {
          m_server.debug(e, Log.EXCEPTION, this);
        }
      }
      
      // Runs on both full and periodic passes, so the park map always reflects the association
      // table as it is after the deletes.
      buildParkToConfigsMap();
      m_server.debug("[buildParkParamTypesToSimpleConfigsMap] : END", Log.DEBUG, this);
      
    }
    // Appel garbage collector et pause de 1 seconde
    System.gc();
    try {
      Thread.sleep(1000) ;
    }
    catch(Exception ex) {}
  }
  
  /**
   * Rebuild and initialize the map with all the config status pair 
   */
  private void buildParkToConfigsMap()
  {
    
    // When called from the pass above, the thread already holds this monitor and enters again
    // without blocking.
    synchronized(m_configsSavingBlock) {
  
      // A fresh map replaces the old one. Park entries added in memory by registerConfig or
      // updateSimpleConfig are kept only if the association table also has them.
      m_parkElementIdToParamTypeSimpleConfigMap = new HashMap<Integer, MultiHashMap<ParamType, ISimpleConfig>>();
  
      String request4Park = "SELECT * FROM PKF_RCS_CONFIG_ELEMENT_ASSOC";
  
      try
      {
        m_dbConnection.executeQuery(request4Park, null, new ResultIterator<Object>()
        {
          @Override
          public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
            Integer configId = RemoteConfigRepository.PKF_RCS_CONFIG_ELEMENT_ASSOC.CONFIG_ID.getAsInteger(result);
            Integer parkId = RemoteConfigRepository.PKF_RCS_CONFIG_ELEMENT_ASSOC.ELEMENT_ID.getAsInteger(result);
    
            // An association whose config is not in the id cache contributes nothing to the park
            // map.
            SimpleConfig config = (SimpleConfig) m_configIdToSimpleConfigMap.get(configId);
            if (config != null) {
              // The element id is set on the cached instance before cloning so each clone carries
              // its own park. For config 7 in parks 3 and 5, two clones hold 3 and 5, and the
              // cached instance ends with the park of the last row read.
              config.setElementId(parkId);
              // the park map holds a clone, not the cached instance
              SimpleConfig clone = (SimpleConfig) config.clone();
    
              MultiHashMap<ParamType, ISimpleConfig> paramTypeToSimpleConfigMap = m_parkElementIdToParamTypeSimpleConfigMap.get(parkId);
              if (paramTypeToSimpleConfigMap == null) {
                paramTypeToSimpleConfigMap = new MultiHashMap<ParamType, ISimpleConfig>();
                m_parkElementIdToParamTypeSimpleConfigMap.put(parkId, paramTypeToSimpleConfigMap);
              }
    
              // A MultiHashMap keeps a list per key, so several configs of one parameter type can
              // belong to the same park.
              paramTypeToSimpleConfigMap.put(config.getParamType(), clone);
            }
    
            return true;
          }
        });
  
      }
      catch (Exception e)
      {
        // Both the message and the exception are logged; the new map stays in place with the rows
        // processed before the failure.
        m_server.debug(e.getMessage(), Log.EXCEPTION, this);
        m_server.debug(e, Log.EXCEPTION, this);
      }
    }  
    
  }
  
  /**
   * return the sorted config of a park
   */
  private MultiHashMap<ParamType, ISimpleConfig> getParamTypesToSimpleConfigMap(Integer elementId)
  {
    synchronized(m_configsSavingBlock) {
      
      // Builds the maps on first use if they are missing. Passing false keeps the id cache as it
      // is and only reruns the deletes and the park rebuild.
      if (m_parkElementIdToParamTypeSimpleConfigMap == null)
      {
        buildParkParamTypesToSimpleConfigsMap(false);
      }
  
      // Returns null for a park with no associations. The update and remove callers below handle
      // that.
      return m_parkElementIdToParamTypeSimpleConfigMap.get(elementId); 
    }  
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider#getPreparedSimpleConfigs(java.lang.Integer)
   */
  @Override
  public List<ISimpleConfig> getPreparedSimpleConfigs(Integer elementId)
  {
    // Restricts the result to parameter types reporting isPreparable.
    return buildTypedPreparedSimpleConfigListForMemberId(elementId, true, null);
  }
  
  /**
   * Get all prepared configs of a config subset
   */
  public Map<ParamType, PreparedConfig> getPreparedConfigsForSubSetId(Integer subSetId) throws SQLException, Exception {
    // Reads the subset's config ids from the database, loads each config there rather than from
    // the cache, and keeps only preparable ones loaded in full. The result is keyed by parameter
    // type, so of two configs with the same type in one subset the last row wins.
    final Map<ParamType, PreparedConfig> configList = new HashMap<>();

    Object[] objTbl = { "PKF_RCS_SUBSET_CONFIG_ASSOC" };
    Object[] objRet = { RemoteConfigRepository.PKF_RCS_SUBSET_CONFIG_ASSOC.CONFIG_ID };
    Object[] testFields = { RemoteConfigRepository.PKF_RCS_SUBSET_CONFIG_ASSOC.CONFIG_SUBSET_ID };
   
    Object[] testValues = { subSetId };
    String strQuery = m_queryBuilder.createEquals(objRet, objTbl, testFields, testValues, false);
    m_dbConnection.executeQuery(strQuery.toString(), null, new ResultIterator<Object>() {
      @Override
      public boolean process(int iIndex, ResultSet result, Object obj)  {
        try {
			// Any exception on a row, including one for an id with no saved config, is logged and
			// that row is skipped while iteration continues.
			SimpleConfig savedSimpleConfig = getSavedSimpleConfig(RemoteConfigRepository.PKF_RCS_SUBSET_CONFIG_ASSOC.CONFIG_ID.getAsInt(result));
			if (savedSimpleConfig.getParamType().isPreparable())
			{
			  PreparedConfig config = getSavedPreparedConfig(savedSimpleConfig);
			  configList.put(config.getParamType(), config);
			}
        } catch (Exception e) {
          m_server.debug(e, Log.EXCEPTION, this);
        }
        return true;
      }
    });

    return configList;
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider#getAllPreparedSimpleConfigs(java.lang.Integer)
   */
  @Override
  public List<ISimpleConfig> getAllPreparedSimpleConfigs(Integer elementId)
  {
    // No preparable filter: configs of every parameter type of the park are returned.
    return buildTypedPreparedSimpleConfigListForMemberId(elementId, false, null);
  }
  
  /**
   * Returns a new List<ISimpleConfig> which contents simple configs associated to a specified park,
   * either of all parameter types or of the specified one
   * @param elementId - parkId
   * @param onlyPreparableConfig - flag to define, use only Preparable or not (only when paramType is null)
   * @param paramType - parameter type, or null for all types
   * @return the list of simple configs, empty if none
   */
  public List<ISimpleConfig>  buildTypedPreparedSimpleConfigListForMemberId(Integer elementId, 
      boolean onlyPreparableConfig, ParamType paramType) {
    // With a non-null paramType only that type's list is taken, and onlyPreparableConfig has no
    // effect. With a null paramType all types are merged, filtered by the flag.
    List<ISimpleConfig> result = null;
    MultiHashMap<ParamType, ISimpleConfig> paramTypeToSimpleConfigMap =
      getParamTypesToSimpleConfigMap(elementId);
    if(paramTypeToSimpleConfigMap != null) {
      result = (paramType == null) ? 
          buildCollectionOfSimpleConfigsWithParamType(paramTypeToSimpleConfigMap, onlyPreparableConfig) : 
          paramTypeToSimpleConfigMap.getCollection(paramType);
    } else {
      m_server.debug("Element id not found : " + elementId, Log.WARNING, this);
    }
    // Always a new list, empty when the park or type is unknown. Callers can change it without
    // touching the cache, though the config objects inside are the cached clones.
    return result == null ? new ArrayList<>() :  new ArrayList<>(result);  
  }
  
  /**
   * Returns a List of ISimpleConfig from Map<ParamType, ISimpleConfig> of all parameter types
   * @param paramTypeToSimpleConfigMap - sort map with parameter and Config for a specified park
   * @param onlyPreparable - flag to define, use only Preparable or not
   * @return a list of ISimpleConfig
   */
  private List<ISimpleConfig>  buildCollectionOfSimpleConfigsWithParamType(
      MultiHashMap<ParamType, ISimpleConfig> paramTypeToSimpleConfigMap,
      boolean onlyPreparable) {
    ArrayList<ISimpleConfig> result = new ArrayList<>();
    // Each entry's value is the whole list of configs for one type, so addAll copies all of them.
    for(Iterator<Map.Entry<ParamType,List<ISimpleConfig>>> it = paramTypeToSimpleConfigMap.entrySet().iterator(); it.hasNext();) {
      Map.Entry<ParamType,List<ISimpleConfig>> entry = it.next();
      if(onlyPreparable) {
        if(entry.getKey().isPreparable()) {
          result.addAll(entry.getValue());
        }
      }
      else {
        result.addAll(entry.getValue());
      }
    }
    return result;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider#getSortedPreparedSimpleConfigs(java.lang.Integer)
   */
  @Override
  public MultiHashMap<ParamType, ISimpleConfig> getSortedPreparedSimpleConfigs(Integer elementId)
  {
    // Returns the cached park map itself, or null for an unknown park. Changes a caller makes to
    // it appear in the cache.
    return getParamTypesToSimpleConfigMap(elementId);
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider#registerConfig(com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig)
   */
  @Override
  public SimpleConfig registerConfig(PreparedConfig config)
  {
    // Only the in-memory maps change here; nothing is written to the database. The queue-blocked
    // flag of the prepared config is passed in the constructor's locked position.
    synchronized(m_configsSavingBlock) {
      SimpleConfig simpleConfig = new SimpleConfig(config.getDbUniqueId(), config.getParamType(), config
          .getCompleteLabel(), config.isQueueBlocked(), config.isHidden(), config.getElementId());
  
      MultiHashMap<ParamType, ISimpleConfig> paramTypeToSimpleConfigMap = getParamTypesToSimpleConfigMap(config
          .getElementId());
      // A park first seen here gets its own empty type map. The map is inserted into the live park
      // map so later lookups find it.
      if (paramTypeToSimpleConfigMap == null)
      {
        paramTypeToSimpleConfigMap = new MultiHashMap<ParamType, ISimpleConfig>();
        m_parkElementIdToParamTypeSimpleConfigMap.put(config.getElementId(), paramTypeToSimpleConfigMap);
      }
  
      paramTypeToSimpleConfigMap.put(simpleConfig.getParamType(), simpleConfig);
      m_configIdToSimpleConfigMap.put(simpleConfig.getDbUniqueId(), simpleConfig);
  
      return simpleConfig;  
    }
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider#updateConfig(com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig)
   */
  @Override
  public void updateConfig(PreparedConfig config)
  {
    // Converts the prepared config into a SimpleConfig with the same id, type, label, flags and
    // park, and lets updateSimpleConfig replace the cached entries.
    SimpleConfig simpleConfig = new SimpleConfig(config.getDbUniqueId(), config.getParamType(), config
        .getCompleteLabel(), config.isQueueBlocked(), config.isHidden(), config.getElementId());
  
    updateSimpleConfig(simpleConfig);
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider#removeConfig(com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig)
   */
  @Override
  public void removeConfig(PreparedConfig config)
  {
    SimpleConfig simpleConfig = new SimpleConfig(config.getDbUniqueId(), config.getParamType(), config.getCompleteLabel(), config.isQueueBlocked(), config.isHidden(), config.getElementId());
    // The server reference of the prepared config is carried over to the copy before removal.
    simpleConfig.setServer(config.getServer());
    removeSimpleConfig(simpleConfig);
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider#removeSimpleConfig(com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig)
   */
  @Override
  public void removeSimpleConfig(SimpleConfig simpleConfig)
  {
    synchronized(m_configsSavingBlock) {
      
      // A queue-blocked config is not dropped: it is marked hidden and stored again through
      // updateSimpleConfig, so it remains in both maps.
      if (simpleConfig.isQueueBlocked())
      {
        simpleConfig.setHidden(true);
        updateSimpleConfig(simpleConfig);
      }
      else
      {
        MultiHashMap<ParamType, ISimpleConfig> paramTypeToSimpleConfigMap = getParamTypesToSimpleConfigMap(simpleConfig
        .getElementId());
        // If the element has no entry in the park map, only the id cache is updated.
        if (paramTypeToSimpleConfigMap != null)
        {
          // Removes the given config from its type's list in that park only.
          paramTypeToSimpleConfigMap.remove(simpleConfig.getParamType(), simpleConfig);
        }
        m_configIdToSimpleConfigMap.remove(simpleConfig.getDbUniqueId());
      }
    }  
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider#updateSimpleConfig(com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig)
   */
  @Override
  public void updateSimpleConfig(ISimpleConfig simpleConfig)
  {
    synchronized(m_configsSavingBlock) {
      MultiHashMap<ParamType, ISimpleConfig> paramTypeToSimpleConfigMap =
            getParamTypesToSimpleConfigMap(simpleConfig.getElementId());
      // Makes sure the park has a type map so the new entry can be stored even for a park not yet
      // known.
      if (paramTypeToSimpleConfigMap == null)
      {
        paramTypeToSimpleConfigMap = new MultiHashMap<ParamType, ISimpleConfig>();
        m_parkElementIdToParamTypeSimpleConfigMap.put(simpleConfig.getElementId(), paramTypeToSimpleConfigMap);
      }
      // Removing before putting keeps one entry per config in the type list instead of adding a
      // second copy.
      paramTypeToSimpleConfigMap.remove(simpleConfig.getParamType(), simpleConfig);
      paramTypeToSimpleConfigMap.put(simpleConfig.getParamType(), simpleConfig);
      // The id cache entry is replaced by the given instance, so later getSimpleConfig calls
      // return it.
      m_configIdToSimpleConfigMap.remove(simpleConfig.getDbUniqueId());
      m_configIdToSimpleConfigMap.put(simpleConfig.getDbUniqueId(), simpleConfig);
    }  
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider#getSavedPreparedConfig(com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig)
   */
  @Override
  public PreparedConfig getSavedPreparedConfig(ISimpleConfig simpleConfig) throws SQLException
  {
    // Creates an empty config of the parameter type for the element and fills it from the database
    // by id. The result is not cached, and the type's empty config must be a PreparedConfig for
    // the cast.
    PreparedConfig config = (PreparedConfig) simpleConfig.getParamType().getEmptyConfig(simpleConfig.getElementId());
    config.setServer(m_server);
    config.createFromDb(simpleConfig.getDbUniqueId());
  
    return config;
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider#getSavedOnTheFlyConfig(com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig)
   */
  @Override
  public OnTheFlyConfig getSavedOnTheFlyConfig(ISimpleConfig simpleConfig) throws SQLException {
  
    // Same loading as getSavedPreparedConfig, for types whose empty config is an OnTheFlyConfig;
    // nothing is cached.
    OnTheFlyConfig config = (OnTheFlyConfig) simpleConfig.getParamType().getEmptyConfig(simpleConfig.getElementId());
    config.setServer(m_server);
    config.createFromDb(simpleConfig.getDbUniqueId());
  
    return config;
  }
  
  /* (non-Javadoc)
   * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider#getSavedSimpleConfig(java.lang.Integer)
   */
  @Override
  public SimpleConfig getSavedSimpleConfig(Integer configId) throws Exception {
    
    // on recherche l'id du parc pour la config donnée (mais celle ci peut ne pas appartenir à un parc)
    Object[] objRetPark = { RemoteConfigRepository.PKF_RCS_CONFIG_ELEMENT_ASSOC.ELEMENT_ID };
    // The park lookup runs first so its element id can be passed into the SimpleConfig built from
    // the second query.
    Object[] objTblPark = { "PKF_RCS_CONFIG_ELEMENT_ASSOC" };
    Object[] testFieldPark = { RemoteConfigRepository.PKF_RCS_CONFIG_ELEMENT_ASSOC.CONFIG_ID };
    Object[] testValuePark = { configId };
    
    String strQueryPark = m_queryBuilder.createEquals(objRetPark, objTblPark, testFieldPark, testValuePark, false);
    // One-element arrays let the anonymous iterators store values the enclosing method reads
    // afterwards.
    final Integer[] parkId = new Integer[1];
    m_dbConnection.executeQuery(strQueryPark.toString(), null, new ResultIterator<Object>()
    {
        @Override
        public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException 
        {
          parkId[0] = RemoteConfigRepository.PKF_RCS_CONFIG_ELEMENT_ASSOC.ELEMENT_ID.getAsInteger(result);
          // Returning false ends iteration after the first row, so when a config belongs to
          // several parks only that row's park is used. With no association, parkId[0] stays null.
          return false;
        }
    });
    
    Object[] objRet = { RemoteConfigRepository.PKF_RCS_CONFIGS.CONFIG_NAME,
        RemoteConfigRepository.PKF_RCS_CONFIGS.PARAM_TYPE_ID,
        RemoteConfigRepository.PKF_RCS_CONFIGS.IS_HIDDEN, RemoteConfigRepository.PKF_RCS_CONFIGS.IS_LOCKED };
    Object[] objTbl = { "PKF_RCS_CONFIGS" };
    Object[] testField = { RemoteConfigRepository.PKF_RCS_CONFIGS.CONFIG_ID };
    Object[] testValue = { configId };
    String strQuery = m_queryBuilder.createEquals(objRet, objTbl, testField, testValue, false);
    

    final SimpleConfig[] config = new SimpleConfig[1];
    
    m_dbConnection.executeQuery(strQuery.toString(), null, new ResultIterator<Object>()
      {
          @Override
          public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException 
          {
            String configName = RemoteConfigRepository.PKF_RCS_CONFIGS.CONFIG_NAME.getAsString(result);
            Integer paramTypeId = RemoteConfigRepository.PKF_RCS_CONFIGS.PARAM_TYPE_ID.getAsInteger(result);
            // An unknown parameter type id gives a null type, and the SimpleConfig is still built
            // with it.
            ParamType type = m_server.getParamTypeProvider().getParamType(paramTypeId);
            
            boolean locked = RemoteConfigRepository.PKF_RCS_CONFIGS.IS_LOCKED.getAsBoolean(result);
            boolean hidden = RemoteConfigRepository.PKF_RCS_CONFIGS.IS_HIDDEN.getAsBoolean(result);
            config[0] = new SimpleConfig(configId, type, configName, locked, hidden, parkId[0]);            
            return false;
          }
      });
 
    // Null when PKF_RCS_CONFIGS has no row for the id.
    return config[0];
  }
  
  @Override
  public Date getApplicationDate(Integer configSubSetId) throws Exception {
    // Returns the applied date of the subset, or null when the subset has no row.
    final Date[] applicationDate = new Date[1];
    Object[] objTbl = { "PKF_RCS_CONFIG_SUBSETS" };
    Object[] objRet = { RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.DATE_CONFIG_APPLIED };
    Object[] testFields = { RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.CONFIG_SUBSET_ID };
    Object[] testValues = { configSubSetId };
    String strQuery = m_queryBuilder.createEquals(objRet, objTbl, testFields, testValues, false);
    m_dbConnection.executeQuery(strQuery.toString(), null, new ResultIterator<Object>() {
      @Override
      public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
        applicationDate[0] = RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.DATE_CONFIG_APPLIED.getAsTimestamp(result);
        return false;
      }
    });

    return applicationDate[0];
  }
  
  @Override
  public Date getApplicationDateTzServer(Integer configSubSetId) throws Exception {
    // Same lookup as getApplicationDate but on the server-time-zone column.
    final Date[] applicationDate = new Date[1];
    Object[] objTbl = { "PKF_RCS_CONFIG_SUBSETS" };
    Object[] objRet = { RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.DATE_TZ_SERVER_APPLIED };
    Object[] testFields = { RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.CONFIG_SUBSET_ID };
    Object[] testValues = { configSubSetId };
    String strQuery = m_queryBuilder.createEquals(objRet, objTbl, testFields, testValues, false);
    m_dbConnection.executeQuery(strQuery.toString(), null, new ResultIterator<Object>() {
      @Override
      public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
        applicationDate[0] = RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.DATE_TZ_SERVER_APPLIED.getAsTimestamp(result);
        return false;
      }
    });

    return applicationDate[0];
  }
  
  
  @Override
  public String getOperator(Integer configSubSetId) throws Exception {
    // Returns the operator stored on the subset, or null when the subset has no row.
    final String[] operator = new String[1];
    Object[] objTbl = { "PKF_RCS_CONFIG_SUBSETS" };
    Object[] objRet = { RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.OPERATOR };
    Object[] testFields = { RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.CONFIG_SUBSET_ID };
    Object[] testValues = { configSubSetId };
    String strQuery = m_queryBuilder.createEquals(objRet, objTbl, testFields, testValues, false);
    m_dbConnection.executeQuery(strQuery.toString(), null, new ResultIterator<Object>() {
      @Override
      public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
        operator[0] = RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.OPERATOR.getAsString(result);
        return false;
      }
    });

    return operator[0];
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider#getSimpleConfig(java.lang.Integer)
   */
  @Override
  public ISimpleConfig getSimpleConfig(Integer configId) throws Exception
  {
    synchronized(m_configsSavingBlock) {
      
      // Id 0 always returns null without any lookup. configId must not be null, since equals is
      // called on it.
      if(configId.equals(0)) {
        return null;
      }
      
      ISimpleConfig resultConfig = m_configIdToSimpleConfigMap.get(configId);
      if(resultConfig != null)
      {
        return resultConfig;
      }
      else
      {
        // On a cache miss the config is read from the database and the result is cached below. It
        // is not added to the park map.
        SimpleConfig simpleConfig = getSavedSimpleConfig(configId);
        if(simpleConfig == null) {
          m_server.debug("the config id "+ configId + " doesn't exist on map and element_asscoc ", Log.EXCEPTION, this); 
          return null;
        }
        
        // Preparable types are cached as the plain SimpleConfig. Other types are loaded in full as
        // on-the-fly configs, which then become the cached entry.
        if(simpleConfig.getParamType().isPreparable())
        {
          resultConfig = simpleConfig;
        }
        else
        {
          resultConfig = getSavedOnTheFlyConfig(simpleConfig);        
        }
        m_configIdToSimpleConfigMap.put(configId, resultConfig);  
        return resultConfig;
      }
    }  
  }
  
  /**
   * Rebuilds the whole park map from the association table rather than removing one park's entry.
   */
  public void parkDeleted(Integer parkId) 
  {
    buildParkToConfigsMap();
  }
  
  /**
   * The associations are inserted first so that the rebuild that follows includes the new park.
   */
  public void parkAdded(final Integer parkId) 
  {
    // initialisation des configs avec valeur par défaut, for each new park
    initConfigs(parkId);
    
    buildParkToConfigsMap();
  }

  /**
   * Collects every config id <= 0 and then inserts one association row per id for the park. On any
   * exception the transaction is rolled back so no partial set of associations stays, and the
   * error is logged without being rethrown.
   */
  private void initConfigs(final Integer parkId) 
  {
    final List<Integer> configsIdLst = new ArrayList<>();
    Transaction transact = null;
    try
    {
      // associate every config with CONFIG_ID <= 0 to the new park
     
      String strQuery =  m_queryBuilder.createCompare(
                                                  new Object[] { RemoteConfigRepository.PKF_RCS_CONFIGS.CONFIG_ID }, 
                                                  new Object[] { "PKF_RCS_CONFIGS" }, 
                                                  null,  null,
                                                  RemoteConfigRepository.PKF_RCS_CONFIGS.CONFIG_ID, 0, 
                                                  "<=", 
                                                  false, 
                                                  RemoteConfigRepository.PKF_RCS_CONFIGS.CONFIG_ID);
      
      // The id query runs directly on the connection before the transaction is opened, so the
      // inserts only start once all ids are known.
      m_dbConnection.executeQuery(strQuery.toString(), null, new ResultIterator<Object>()
      {
        @Override
        public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException
        {          
            Integer configId = RemoteConfigRepository.PKF_RCS_CONFIGS.CONFIG_ID.getAsInteger(result);
            configsIdLst.add(configId);
            return true;
           
        }
      });
      
      // insert the associations in a single transaction
      transact =  m_dbConnection.getTransaction();
      // Starts the transaction that all inserts below share. If the id list is empty, it commits
      // with no inserts.
      transact.initTransaction();
      
      Iterator<Integer> iter = configsIdLst.iterator();
      while (iter.hasNext())
      {
        Integer configId = iter.next();
        String strAssociateConfigWithPark = m_queryBuilder.createInsert("PKF_RCS_CONFIG_ELEMENT_ASSOC", new Object[]
        {
            RemoteConfigRepository.PKF_RCS_CONFIG_ELEMENT_ASSOC.CONFIG_ID, 
            RemoteConfigRepository.PKF_RCS_CONFIG_ELEMENT_ASSOC.ELEMENT_ID 
        }, new Object[] { configId, parkId });
        transact.doUpdate(strAssociateConfigWithPark);
      
      }
      
      // One commit for all associations, so the new park gets either every default config or,
      // after a rollback, none of them.
      transact.commit();

    } catch (Exception e)
    {
      // The failure is only logged; parkAdded still rebuilds the park map afterwards.
      m_server.debug("Cannot init configs", Log.WARNING, this);
      if(transact != null) {
        try {
          transact.rollback();
        } catch (SQLException e1) {
          m_server.debug("Cannot init configs", Log.WARNING, this);
        }
      }
    } finally
    {
      if(transact != null) {
        // Closes the transaction after both a commit and a rollback.
        transact.close();
      }
    }
  }
}
