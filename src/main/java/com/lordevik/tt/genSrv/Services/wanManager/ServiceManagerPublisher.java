package com.lordevik.tt.genSrv.Services.wanManager;

import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IExternalSitePublisher;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;

// allow publication of a remote site RMI name via the wan manager (this is how we publish
// the service manager name on an esmp connection
// Note: a different implementation would publish other info (e.g. service/class information)

public class ServiceManagerPublisher implements IExternalSitePublisher {
    /**
     * Section and key must match what getRmiName reads on the connecting side.
     */
    private static final String PROP_SECTION = "serviceManager";
    private static final String PROPKEY_RMI_NAME = "rmiName";

    private WANManagerConnection m_wanMan;

    public void init() {
        m_wanMan = new WANManagerConnection(null,  new ServiceConnectionAdapter());
    }

    public void end() {
        if (m_wanMan != null) {
            // Publishing null for the section withdraws the RMI name before the connection is
            // disposed.
            m_wanMan.publishProperties(PROP_SECTION, null);
            m_wanMan.dispose();
            m_wanMan = null;
        }
    }

    public void publishRmiName(String  name) {
        m_wanMan.publishProperty(PROP_SECTION, PROPKEY_RMI_NAME, name);
        try {
            // Starts accepting connections only after the name is published, so connecting sites
            // can find it.
            m_wanMan.beginAccept();
        } catch (FailedRequestException e) {
            // no state change if already accepting
        }
    }

    static String getRmiName(RemoteSiteConnection cnx) {
        return (String) cnx.getProperty(PROP_SECTION, PROPKEY_RMI_NAME);
    }
}
