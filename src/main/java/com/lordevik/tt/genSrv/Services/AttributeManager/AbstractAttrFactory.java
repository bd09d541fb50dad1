package com.lordevik.tt.genSrv.Services.AttributeManager;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryExecutor;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.DeviceAttributeEvent;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractAttrFactory implements IAttrFactory
{

   public static final long DEBUG_LEVEL = 1;
   /**
    * Host attribute manager
    */
   private AttributeManager m_host = null;

   /**
    * Query builder
    */
   private QueryBuilder m_queryBuilder;

   /**
    * last performed queries
    */
   private Map<Integer, IAttributes> m_resultCache;

   /**
    * initialise the Attribute factory set it's host. build the result cache
    */
   @Override
   public void init(AttributeManager host)
   {
      // The host must be set first, because the query builder, debug output and the database
      // lookup in buildCache all go through it.
      m_host = host;
      m_queryBuilder = new QueryBuilder(m_host);
      // buildCache also assigns the field itself, so this assignment only stores the same map
      // again.
      m_resultCache = buildCache();

   }

   /**
    * Refresh the cache value for parking members
    *
    * @param parkingMemberUniqueDbId
    *           DB identifier for the member
    * @param attr
    *           new value to store in the cache
    */
   public void updateCache(Integer parkingMemberUniqueDbId, IAttributes attr)
   {
      m_resultCache.put(parkingMemberUniqueDbId, attr);
   }

   /**
    * Lookup for a DB ID provided in the parkingMemberDbId parameter. If the
    * attributes are not cached yet, they are read from the database; null is
    * returned when none is found.
    */
   @Override
   public IAttributes getAttributes(Integer parkingMemberDbId)
   {
      IAttributes attr = m_resultCache.get(parkingMemberDbId);
      // A cache miss goes to the database; the result is null when no row matches or the query
      // fails.
      return ((attr != null) ? attr : buildAttribute(parkingMemberDbId));
   }

   /**
    * Build, perform a DB query on the AM device interface to get the attributes
    * of the parking member identifies by parkingMemberId
    *
    * @param parkingMemberId
    *           DB identifier of the parking member
    */
   protected IAttributes buildAttribute(Integer parkingMemberId)
   {
      this.debug("Build Attribute ... for member with DB ID:" + parkingMemberId);
      QueryExecutor executor = null;
      final Integer uniqueDeviceID = parkingMemberId;
      try
      {
         executor = this.getDbConnection().getNewQueryExecutor();
         // Every returned row is stored under the same key, so when several rows match, the last
         // one wins.
         executor.executeQuery(this.buildQuery(m_queryBuilder, uniqueDeviceID), null, new ResultIterator<Member>()
         {
            @Override
            public boolean process(int iIndex, ResultSet result, Member obj) throws Exception
            {
               IAttributes att = createAttr(result);
               m_resultCache.put(uniqueDeviceID, att);
               return true;
            }
         });
      }
      catch (Exception ex)
      {
         // The failure is only logged, so the caller still gets whatever the cache holds for this
         // id, possibly null.
         this.debug("EXEPTION: Put Attribute Failed");
      }
      finally
      {
         if (executor != null)
         {
            // The executor is closed on every path, including after a failed query.
            executor.close();
            executor = null;
         }
      }
      return m_resultCache.get(uniqueDeviceID);
   }

   protected Map<Integer, IAttributes> buildCache()
   {
      this.debug("Build cache of attributes of all members ");
      // The map is synchronized because the query callback and other callers all write to the same
      // cache.
      m_resultCache = Collections.synchronizedMap(new HashMap<Integer, IAttributes>());

      try
      {
         this.getDbConnection().executeQuery(this.buildQuery(m_queryBuilder), null, new ResultIterator<Map<Integer, IAttributes>>()
         {
            @Override
            public boolean process(int iIndex, ResultSet result, Map<Integer, IAttributes> obj) throws Exception
            {
               // Rows are keyed by the device id read from the row itself, not by any id passed
               // in.
               Integer deviceId = ParkingDeviceRepository.AM_USER_PARAM.DeviceId.getAsInteger(result);
               IAttributes att = createAttr(result);
               m_resultCache.put(deviceId, att);
               return true;
            }
         });
      }
      catch (Exception ex)
      {
         this.debug("EXEPTION: Put Attribute Failed");
         // On failure, rows already loaded are discarded and the cache starts empty; members are
         // then read one by one on demand.
         m_resultCache = Collections.synchronizedMap(new HashMap<Integer, IAttributes>());
      }

      return m_resultCache;
   }

   /**
    * Returns a copy of the attribute manager cache. Allow cache managers to
    * parse all the attributes.
    */
   public synchronized Map<Integer, IAttributes> getAttributes()
   {
      Map<Integer, IAttributes> resultCache;
      // The copy is made while holding the map's own lock, so no writer can change the map
      // mid-copy. Callers can then iterate the snapshot freely.
      synchronized (m_resultCache)
      {
         resultCache = Collections.synchronizedMap(new HashMap<Integer, IAttributes>());
         resultCache.putAll(m_resultCache);
      }
      return resultCache;

   }

   /**
    * return a query to read from DB the attributes related to the parking
    * member.
    */
   public abstract String buildQuery(QueryBuilder qb, Integer parkingMemberId) throws ClassCastException;

   /**
    * return a query to read from DB all the attributes of all members.
    */
   public abstract String buildQuery(QueryBuilder qb) throws ClassCastException;

   /**
    * parse the result set to build the attribute of a parking member
    */
   public abstract IAttributes createAttr(ResultSet result) throws SQLException;

   /**
    * remove the member from the cache and build the update query
    */
   @Override
   public String buildUpdateQuery(QueryBuilder qb, Integer parkingMemberId, IAttributes attr)
   {
      // The stale entry is dropped so the next getAttributes call reads the updated values back
      // from the database.
      this.m_resultCache.remove(parkingMemberId);
      return this.buildUpdateQueryImpl(qb, parkingMemberId, attr);
   }

   /**
    * return a query to update in DB for all the attributes of one member.
    */
   public abstract String buildUpdateQueryImpl(QueryBuilder qb, Integer parkingMemberId, IAttributes attr);

   /**
    * return a query to insert in DB all the attributes of one member.
    */
   @Override
   public abstract String buildInsertMemberQuery(QueryBuilder qb, Member mem);

   public void debug(String message)
   {
      // Every message from this factory is logged at level 1, whatever the caller's context.
      m_host.debug(1, message);
   }

   public ObservableConnection getDbConnection()
   {
      return this.getAttributeManager().getDb();
   }

   public AttributeManager getAttributeManager()
   {
      return m_host;
   }

   public QueryBuilder getQueryBuilder()
   {
      return m_queryBuilder;
   }

   public abstract DeviceAttributeEvent getDeviceAttributeEvent(DefaultParkMember park, IAttributes newVal);

}
