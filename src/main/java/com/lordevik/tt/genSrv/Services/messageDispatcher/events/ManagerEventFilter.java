package com.lordevik.tt.genSrv.Services.messageDispatcher.events;

import com.lordevik.tt.genSrv.Components.RmiUtilities.AbstractEventFilter;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.Services.directoryAccessor.DirectoryAccessorConnection;
import com.lordevik.tt.genSrv.Services.directoryAccessor.DirectoryAccessorException;
import com.lordevik.tt.genSrv.Services.directoryAccessor.IEntity;
import com.lordevik.tt.genSrv.Services.messageDispatcher.IRequest;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

   /**
    * ManagerEventFilter:
    * This filter is used to keep up to date the concerned observers by the calling of a particular
    * manager. This can be usefull for Request List component with particular manager identifier.
    */
   //**************************************************************************
   public class ManagerEventFilter extends AbstractEventFilter
   {
     private transient DirectoryAccessorConnection m_daConn;
     private HashSet m_setCache;
     private Integer m_nMgrId;

     //--------------------------------------------------------------------//
     /**
      * Create a new instance of <code>ManagerEventFilter</code>
      * @param nMgrId The Manager Identifier
      */
     public ManagerEventFilter(Integer nMgrId)
     {
       m_nMgrId = nMgrId;
     }

     //----------------------------------------------------------------------
     /**
      * @param nMgrId Set the manager identifier
      */
     public void setManagerId(Integer nMgrId) {
       // nothing to be done if the manager is the same
       if (m_nMgrId.equals(nMgrId))
         return;
       // otherwise, update the manager ID
       m_nMgrId = nMgrId;
       // invalidate the cache and inform the listeners that the filter has changed
       m_setCache = null;
       // The cache is set to null first so that the next accept call reloads the entity names for
       // the new manager before it answers.
       fireFilterChanged();
     }

     //----------------------------------------------------------------------
     private void createDAConn() {

       // Once the connection exists, only a refresh is needed. Creating a second connection would
       // register a second listener.
       if (m_daConn != null) {
         updateCache(m_daConn);
         return;
       }
       // create the connection listener that refreshes the cache
       ServiceConnectionListener listener = new ServiceConnectionAdapter() {
         @Override
        public void connected(final ServiceConnectionBase src, String strInstanceId) {
           // The cache is filled when the connection comes up, and refilled on reconnection in
           // case the directory changed meanwhile.
           updateCache((DirectoryAccessorConnection)src);
         }
         @Override
        public void reconnected(final ServiceConnectionBase src, String strInstanceId) {
           updateCache((DirectoryAccessorConnection)src);
         }
       };
       // Until the connected callback runs, m_setCache can stay null, so accept rejects events for
       // this manager in the meantime.
       m_daConn = new DirectoryAccessorConnection(null, listener);
     }


     //--------------------------------------------------------------------//
     /**
      * Classic accept method defined in IEventFilter
      * @param evt Generic event to handle
      * @return true if the filter must accept this event for the handled manager.
      */
     public synchronized boolean accept(DispatchableEvent evt)
     {
       if (evt instanceof IMsgDispatcherEvent) {

         // A null cache means it was never loaded or was invalidated by setManagerId; an empty set
         // means it was loaded with no names.
         if (m_setCache == null) {

             createDAConn();

         }
         IMsgDispatcherEvent evt0 = (IMsgDispatcherEvent)evt;
         IRequest req = evt0.getRepresentativeRequest();
         // An event without a representative request cannot be matched to a destination, so it is
         // rejected.
         if (req == null)
           return false;
         // An event is accepted only when the request's destination name is one of this manager's
         // entity names.
         return isInCache(req.getDestinationName());
       }
       else {
         return false;
       }
     }

     //--------------------------------------------------------------------//
     private synchronized void updateCache(DirectoryAccessorConnection cnx) {
       try {
         // Clear local cache
         clearCache();
         Collection colEnt = cnx.getEntities(m_nMgrId.intValue());
         Iterator iter = colEnt.iterator();
         // cache the name of each entity of the manager
         while (iter.hasNext()) {
           IEntity entity = (IEntity)iter.next();
           putInCache(entity.getName());
         }
       }
       catch (AbortedRequestException abEx)
       { // empty the cache
         // On an aborted request the cache is left empty rather than null, so every event is
         // rejected until the next connect or reconnect refills it.
         clearCache();
       }
       catch (DirectoryAccessorException e)
       {
        // empty the cache
         clearCache();
         // Directory errors also leave an empty cache, and are additionally reported.
         ApplicationContext.handleException(e);
       }
     }

     //--------------------------------------------------------------------//
     private boolean isInCache(String destName) {
       if (m_setCache == null)
         return false;
       return m_setCache.contains(destName);
     }

     //--------------------------------------------------------------------//
     private void putInCache(String destName) {
       // Without a set, names are dropped silently; updateCache always creates one first.
       if (m_setCache == null)
         return;
       m_setCache.add(destName);
     }

     //--------------------------------------------------------------------//
     private void clearCache() {
       m_setCache = new HashSet();
     }
   }
