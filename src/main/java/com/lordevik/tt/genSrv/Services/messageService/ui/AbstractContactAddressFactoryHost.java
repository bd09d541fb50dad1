package com.lordevik.tt.genSrv.Services.messageService.ui;

import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.wanManager.RemoteSiteStatus;
import com.lordevik.tt.genSrv.Services.wanManager.WANManagerConnection;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JPanel;

/**
 * The abstract implementation of the Contact Address Factory Host for managing the list of available WANMan Host Sites.
 *
 */
public abstract class AbstractContactAddressFactoryHost extends JPanel implements IContactAddressFactoryHost {
   /** The WANManager connection. */
   private WANManagerConnection m_wmCnx;
   
   /** The collection of the available site names. */
   private Collection m_colSitesName = new LinkedList();
   
   /**
    * Instantiates a new abstract contact address factory host.
    */
   public AbstractContactAddressFactoryHost() {
      // The listener is registered here, so a later connect or reconnect refills the site names
      // without any call from this panel.
      m_wmCnx = new WANManagerConnection(null, new WMListener());
      // If the connection is not yet up, the collection stays empty until the listener's connected
      // callback fires.
      if (m_wmCnx.isUp()) {
         resetSiteNames();
      }
   }

   /**
    * Re-set the available site names.
    */
   private synchronized void resetSiteNames() {
      // An aborted request leaves the list as far as it was filled, possibly empty, because the
      // clear has already run.
      try {
         m_colSitesName.clear();
         Iterator it = m_wmCnx.getSites().iterator();
         while (it.hasNext()) {
            RemoteSiteStatus site = (RemoteSiteStatus) it.next();
            m_colSitesName.add(site.getName());
         }
      }
      catch (AbortedRequestException e) {
      }
   }
   
   /**
    * The listener on the WANManager connection object.
    */
   private class WMListener extends ServiceConnectionAdapter {
      /*
       * (non-Javadoc)
       * @see com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter#connected(com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase, java.lang.String)
       */
      public void connected(ServiceConnectionBase src, String strInstanceId) {
         // A callback can arrive while the constructor is still assigning the connection. In that
         // case the field is still null and the refresh is skipped.
         if (m_wmCnx != null) {
            resetSiteNames();
         }
      }

      /*
       * (non-Javadoc)
       * @see com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter#reconnected(com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase, java.lang.String)
       */
      public void reconnected(ServiceConnectionBase src, String strInstanceId) {
         if (m_wmCnx != null) {
            resetSiteNames();
         }
      }
   }

   /*
    * (non-Javadoc)
    * @see com.lordevik.tt.genSrv.Services.messageService.ui.IContactAddressFactoryHost#getWanManHostSiteNames()
    */
   public Collection getWanManHostSiteNames() {
      // Callers get the live list itself, so a later reset empties and refills what they already
      // hold.
      return m_colSitesName;
   }

}
