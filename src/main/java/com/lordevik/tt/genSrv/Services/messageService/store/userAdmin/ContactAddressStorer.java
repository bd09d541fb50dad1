/*
 * Persists each user's collection of contact addresses as a PropertyStorageManager plugin, under
 * the key mapped for IContactAddress. init reads the alias-to-factory map from MAPPING_FACTORY and
 * the migration flag from MIGRATION, then connects to the message service. Every connect or
 * reconnect replaces that map and table with the factories the service reports, and moves any
 * pending data into the database. Until migration is done, save only records values as pending and
 * returns false, and load adds nothing. Afterwards both go through each factory's
 * DataBaseCAStorageDelegate. Every method that touches the shared flag and maps is synchronized on
 * the instance.
 */
package com.lordevik.tt.genSrv.Services.messageService.store.userAdmin;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryExecutor;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.UserAdministrator.PropertyStorageManager;
import com.lordevik.tt.genSrv.Services.UserAdministrator.UserAdminKeyMapper;
import com.lordevik.tt.genSrv.Services.messageService.AbstractContactAddress;
import com.lordevik.tt.genSrv.Services.messageService.AbstractContactAddressFactory;
import com.lordevik.tt.genSrv.Services.messageService.IContactAddress;
import com.lordevik.tt.genSrv.Services.messageService.IContactAddressFactory;
import com.lordevik.tt.genSrv.Services.messageService.MessageServiceConnection;
import com.lordevik.tt.genSrv.Services.messageService.store.userAdmin.CARepository.GENER_ADDR;
import com.lordevik.tt.genSrv.Services.messageService.store.userAdmin.CARepository.MAPPING_FACTORY;
import com.lordevik.tt.genSrv.Services.messageService.store.userAdmin.CARepository.MIGRATION;
import com.lordevik.tt.genSrv.Services.messageService.store.userAdmin.dbca.DataBaseCAStorageDelegate;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

/**
 * Stores contact addresses of users
 */
public class ContactAddressStorer extends PropertyStorageManager.PluginAdapter {
  /**
   * Host connection used for the reads in init and load. Writes use the connection of the caller's
   * Transaction.
   */
  private ObservableConnection m_conn;
  private HostContext m_host;
  private QueryBuilder m_qb;
  /**
   * The only property key this plugin handles. save declines other keys, load stores the
   * collection under it, and migrate looks for it in each user's map.
   */
  private Object m_key = UserAdminKeyMapper.getKeyForClass0(IContactAddress.class);
  private MessageServiceConnection m_msgSrvConn;
  // map alias to IContactAddressFactory
  private Map m_mapTmAliasToFactories = null; 
  /**
   * Chooses between the pending path and the database path in save and load. It stays false when
   * MIGRATION has no row, and becomes true through setMigrationDone.
   */
  private boolean m_bMigrationDone;
  // map userId to Map<key,value>
  private Map m_mapMigrationPending;

  public void init(PropertyReader rdr, HostContext host) throws Exception {
    m_host = host;
    m_conn = host.getDb();
    m_qb = new QueryBuilder(host);
    
    // Builds the factory map by reflection from every MAPPING_FACTORY row. If the table is empty
    // the map stays null, and load, deleteAll and migrate check for that.
    String strQuery = m_qb.createEquals("*", MAPPING_FACTORY.NAME);
    m_conn.executeQuery(strQuery, null, new ResultIterator<Object>() {
      @Override
      public boolean process(int iIndex, ResultSet res, Object obj) throws Exception {
        if (m_mapTmAliasToFactories==null) {
          m_mapTmAliasToFactories = new HashMap<String, AbstractContactAddressFactory>();
        }
        // create a new Factory for Address : caution, the class may be unknown
        Class factC = Class.forName(MAPPING_FACTORY.FACTORY_CLASS.getAsString(res));
        // Class.forName throws for a class that cannot be loaded, and newInstance needs an
        // accessible no-argument constructor.
        AbstractContactAddressFactory fact = (AbstractContactAddressFactory)factC.newInstance();
        fact.setTmAlias(MAPPING_FACTORY.TM_ALIAS.getAsString(res));
        m_mapTmAliasToFactories.put(fact.getTmAlias(), fact);
        return true;
      }
    });
    
    strQuery = m_qb.createEquals("*", MIGRATION.NAME);
    m_conn.executeQuery(strQuery, null, new ResultIterator<Object>() {
      @Override
      public boolean process(int iIndex, ResultSet res, Object map) throws Exception {
        m_bMigrationDone = MIGRATION.FLAG_DONE.getAsBoolean(res);
        // Unlike the other iterators this returns false, so only the first MIGRATION row's flag is
        // read.
        return false;
      }
    });
    
    // MsgSrvListener.connected does nothing while m_msgSrvConn is still unassigned. A service that
    // is already up is therefore handled by the isUp check just below.
    m_msgSrvConn = new MessageServiceConnection(null, new MsgSrvListener());
    // if connected, onConnection now
    if (m_msgSrvConn.isUp()) {
      onMsgSrvConnection();
    }
    debug("end init: migration_done=" + m_bMigrationDone + ", mappingFactory is " + m_mapTmAliasToFactories);
  }

  public void end() {
    m_msgSrvConn.dispose();
  }
    
  public synchronized boolean save(Object id, Object key, Object value, Transaction transac) throws Exception {
    // Public saves are never forced. Only migrate passes true, so that it can write to the
    // database before the flag is set.
    return save(id, key, value, transac, false);
  }
  // flag to force saving to DB during migration
  private synchronized boolean save(Object id, Object key, Object value, Transaction transac, boolean forceDBSave) 
          throws Exception {
    // Returning false leaves keys owned by other plugins to them.
    if (!m_key.equals(key)) {
      // not for me
      return false;
    }
    
    // A later save for the same user overwrites the pending value, so only the latest collection
    // per user gets migrated. For example, saving A and then B for u1 leaves pending as {u1: {key:
    // B}}.
    if (!m_bMigrationDone && !forceDBSave) {
      debug("SAVE: to serial and into pending"); 
      if (m_mapMigrationPending==null) {
        m_mapMigrationPending = new HashMap();
      }
      Map mapUser = (Map)m_mapMigrationPending.get(id);
      if (mapUser==null) {
        mapUser = new HashMap();
        m_mapMigrationPending.put(id, mapUser);
      }
      mapUser.put(key, value);
      // return false to let Serializer handle
      return false;
    } else {
      // migration done 
      debug("SAVE: to DB"); 
      // Replaces the user's stored addresses: first every existing row is deleted in the same
      // transaction, then each element of the value, which must be a Collection of
      // AbstractContactAddress, is stored. An address whose alias has no factory is logged and not
      // stored.
      deleteAll(id, transac);
      Iterator iter = ((Collection)value).iterator();
      while (iter.hasNext()) {
        AbstractContactAddress addr = (AbstractContactAddress)iter.next();
        IContactAddressFactory fact = (IContactAddressFactory)m_mapTmAliasToFactories.get(addr.getTmAlias());
        if (fact==null) {
          String err = "SAVE Address" + addr.getIdent() + " Factory not found " + addr.getTmAlias(); 
          m_host.logEvent(new Exception(err));
          continue;
        }
        DataBaseCAStorageDelegate delegate = (DataBaseCAStorageDelegate)
            fact.getStorageDelegate(DataBaseCAStorageDelegate.class);
        // Each delegate is initialised with the host right before use, as in load and deleteAll.
        delegate.init(m_host);
        delegate.store(addr, id, transac);
      }
    }
    return true;
  }

  public synchronized void load(Object id, Map map) throws Exception {
    // Before migration the key is left out of the map entirely.
    if (!m_bMigrationDone) {
      return;
    }
    // load all addresses with this userId
    String strQuery = m_qb.createEquals("*", GENER_ADDR.NAME, GENER_ADDR.USER_ID, id, false);
    Collection<IContactAddress> colAd = new LinkedList<IContactAddress>();
    m_conn.executeQuery(strQuery, colAd, new ResultIterator<Collection<IContactAddress>>() {
      @Override
      public boolean process(int iIndex, ResultSet res, Collection<IContactAddress> col) throws Exception {
        String tmAlias = GENER_ADDR.TM_ALIAS.getAsString(res);
        String addrIdent = GENER_ADDR.ADDR_NAME.getAsString(res);
        // look up the Factory for this Address type
        IContactAddressFactory fact = null;
        if (m_mapTmAliasToFactories!=null) {
          fact = (IContactAddressFactory)m_mapTmAliasToFactories.get(tmAlias);
        }
        if (fact==null) {
          String err = "LOADING Address" + addrIdent + " Factory not found " + tmAlias; 
          m_host.logEvent(new Exception(err));
          return true;
        }
        AbstractContactAddress addr = (AbstractContactAddress) fact.buildContactAddress();
        addr.setIdent(addrIdent);
        addr.setExternal(GENER_ADDR.IS_EXTERNAL.getAsBoolean(res));
        // Builds the Locale from the separate language and country columns.
        Locale loc = new Locale(GENER_ADDR.LOCALE_LAN.getAsString(res), GENER_ADDR.LOCALE_COUN.getAsString(res));
        addr.setLocale(loc);
        addr.setRouteUsed(GENER_ADDR.ROUTE_USED.getAsString(res));
        // after all, load data from base
        DataBaseCAStorageDelegate deleg = 
            (DataBaseCAStorageDelegate)fact.getStorageDelegate(DataBaseCAStorageDelegate.class);
        deleg.init(m_host);
        deleg.load(addr, id);
                
        col.add(addr);
        return true;
      }
    });
    
    // add this key to the mapProps
    map.put(m_key, colAd);
  }
  
  public synchronized void deleteAll(Object id, Transaction transac) throws Exception {
    // Only the name and alias are fetched, because a bare address with its ident set is all that
    // delegate.delete is given.
    Object[] retFields = new DbField[] {GENER_ADDR.ADDR_NAME, GENER_ADDR.TM_ALIAS};
    String strQuery = m_qb.createEquals(retFields, GENER_ADDR.NAME, GENER_ADDR.USER_ID, id, false);
    // Runs on the transaction's connection, so the deletes commit or roll back together with the
    // caller's later stores.
    QueryExecutor qe = new QueryExecutor(transac.getConnection());
    qe.executeQuery(strQuery, null, new ResultIterator<Object>() {
      @Override
      public boolean process(int iIndex, ResultSet res, Object notUsed) throws Exception {
        String tmAlias = GENER_ADDR.TM_ALIAS.getAsString(res);
        // Rows whose alias has no factory, or read while no factory map exists, are logged and skipped.
        IContactAddressFactory fact = null;
        if (m_mapTmAliasToFactories!=null) {
          fact = (IContactAddressFactory)m_mapTmAliasToFactories.get(tmAlias);
        }
        if (fact==null) {
          String err = "DELETE Address " + GENER_ADDR.ADDR_NAME.getAsString(res) + " Factory not found " + tmAlias;
          m_host.logEvent(new Exception(err));
          return true;
        }
        AbstractContactAddress addr = (AbstractContactAddress)fact.buildContactAddress();
        addr.setIdent(GENER_ADDR.ADDR_NAME.getAsString(res));
        DataBaseCAStorageDelegate deleg = 
          (DataBaseCAStorageDelegate)fact.getStorageDelegate(DataBaseCAStorageDelegate.class);
        deleg.init(m_host);
        deleg.delete(addr, id, transac);
        return true;
      }
    });
  }

  // do list of Addr Factories available from MsgSrv
  private synchronized void onMsgSrvConnection() throws Exception {
    debug("MsgSrv connected");
    Collection col = null;
    try {   
      // If the request is aborted, the method returns and leaves the map, table and pending data
      // as they were.
      col = m_msgSrvConn.getAvailableContactAddressTypes();
    } catch (AbortedRequestException e) {
      return;
    }
    Transaction tr = null;
    // Snapshot of the pending map and the flag, restored if anything below fails so that a later
    // reconnect can try again.
    Map pending = m_mapMigrationPending;
    boolean wasDone = m_bMigrationDone;
    try {
      // associate alias of TmTypes to factories
      Map map = new HashMap();
      tr = m_conn.getTransaction();
      tr.initTransaction();
      // delete all info
      String strDel = m_qb.createDelete(MAPPING_FACTORY.NAME, null, null);
      tr.doUpdate(strDel);
      DbField[] fields = {MAPPING_FACTORY.TM_ALIAS, MAPPING_FACTORY.FACTORY_CLASS};
      Object[] values = new Object[2]; 
      Iterator iter = col.iterator();
      while (iter.hasNext()) {
        IContactAddressFactory f = (IContactAddressFactory)iter.next();
        String tmalias = f.getTmAlias();
        map.put(tmalias, f);
        values[0] = tmalias;
        values[1] = f.getClass().getName();
        String strQuery = m_qb.createInsert(MAPPING_FACTORY.NAME, fields, values, 8);
        tr.doUpdate(strQuery);
      }
      // The new map is installed before migrating, because migrate and save look up factories
      // through it.
      m_mapTmAliasToFactories = map;
      debug("map Factories is " + m_mapTmAliasToFactories);
      
      if (!m_bMigrationDone && m_mapMigrationPending!=null) {
        // migrate pending data now that factories are known
        debug("do Pending migration");
        // Migrates a deep copy, because migrate removes the key from each user's inner map. For
        // example, with pending {u1: {key: A}}, the copy's inner map loses the key while the
        // snapshot keeps A for the restore path.
        migrate(copyPending(pending), tr);
        m_mapMigrationPending = null;
        // migrate() set migrationDone to true
      }
      
      tr.commit();
    } catch (Exception e) {
      // setMigrationDone already set the flag before commit, so the flag and pending data are put
      // back before the rollback.
      m_bMigrationDone = wasDone;
      m_mapMigrationPending = pending;
      try {
        tr.rollback();
      } catch (SQLException e1) {
      }
      throw e;
    } finally {
      if (tr!=null) {
        tr.close();
      }
    }
  }

  /**
   * Both connect and reconnect refresh the factories and retry migration. Failures are logged, not
   * thrown.
   */
  private class MsgSrvListener extends ServiceConnectionAdapter {
    public void connected(ServiceConnectionBase src, String strInstanceId) {
      if (m_msgSrvConn!=null) {
        try {
          onMsgSrvConnection();
        } catch (Exception e) {
          m_host.logEvent(e);
        }
      }
    }
    public void reconnected(ServiceConnectionBase src, String strInstanceId) {
      try {
        onMsgSrvConnection();
      } catch (Exception e) {
        m_host.logEvent(e);
      }
    }
  }
  
  /**
   * map is userId to (key to value). With {u1: {key: A}, u2: {x: X}} and factories loaded, A is
   * saved to the database for u1 and removed from u1's map, the flag is set, and true is returned,
   * while u2 is untouched. If the flag is already set, the key is only stripped from every user.
   * If factories are missing, the whole map becomes pending and false is returned.
   */
  public synchronized boolean migrate(Map map, Transaction tr) throws Exception {
    debug("migrate...");
    Iterator iter = map.entrySet().iterator();
    boolean keyOk = false;
    while (iter.hasNext()) {
      Map.Entry entry = (Map.Entry)iter.next();
      Map mapValue = (Map)entry.getValue();
      if (mapValue.containsKey(m_key)) {
        keyOk = true;
        break;
      }
    }
    
    if (keyOk) {
      if (m_bMigrationDone) {
        // remove from Map
        debug("migration already DONE, remove from Map");
        iter = map.entrySet().iterator();
        while (iter.hasNext()) {
          Map.Entry entry = (Map.Entry)iter.next();
          Map mapValue = (Map)entry.getValue();
          mapValue.remove(m_key);
        }
        
        return true;
      }
      if (m_mapTmAliasToFactories==null) {
        debug("CAN NOT migrate: factories unavailable");
        m_mapMigrationPending = map;
        return false;
      }
      // save each entry in DB
      iter = map.entrySet().iterator();
      while (iter.hasNext()) {
        Map.Entry entry = (Map.Entry)iter.next();
        Map mapValue = (Map)entry.getValue();
        Object colAddress = mapValue.remove(m_key);
        if (colAddress!=null) {
          // A forced save skips the pending branch, because the flag is still false at this point.
          save(entry.getKey(), m_key, colAddress, tr, true);
        }
      }
      setMigrationDone(tr);
      return true;
    } else {
      debug("NO migration to do");
      // With no user holding the key, migration is marked done only when factories are known.
      // Otherwise the map is kept until the service connects.
      if (m_mapTmAliasToFactories==null) {
        debug("Factories not available");
        // migration will be done later on reconnection to MsgSrv
        m_mapMigrationPending = map;
      } else {
        setMigrationDone(tr);
      }
    }
    return false;
  }

  /**
   * Writes FLAG_DONE through the caller's transaction but sets the field at once, before any
   * commit.
   */
  private void setMigrationDone(Transaction tr) throws Exception {
    DbField[] fields =new DbField[] {MIGRATION.FLAG_DONE};
    Object[] values = new Object[] {1};
    String strQuery = m_qb.createUpdate(MIGRATION.NAME, fields, values);
    tr.doUpdate(strQuery);
    m_bMigrationDone = true;
    debug("Migration => DONE");
  }
  
  /**
   * Copies the outer map and each inner map one level deep. The address collections themselves are
   * shared with the original.
   */
  private static Map copyPending(Map pending) {
    Map copy = new HashMap();
    Iterator iter = pending.entrySet().iterator();
    while (iter.hasNext()) {
      Map.Entry entry = (Map.Entry)iter.next();
      copy.put(entry.getKey(), new HashMap((Map)entry.getValue()));
    }
    return copy;
  }

  private void debug(String s) {
    m_host.debug(1L, "AddrStorer: " + s);
  }
}
