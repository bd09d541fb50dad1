package com.lordevik.tt.genSrv.Services.wanManager;

/**
 * describe the status of a remote site : it gives information about its
 * connection point, if it is connected, and timestamps since when it is has
 * been the same state
 */
public class RemoteSiteStatus implements java.io.Serializable {
    /**
     * Fixed version id so status snapshots stay compatible when sent over RMI.
     */
    static final long serialVersionUID = 1487016126327580985L;

    private String m_strName;
    private boolean m_isConnected;
    private java.util.Date m_tmdtConnect;
    private java.util.Date m_tmdtDisconnect;
    private String m_strConnectDesc;

    /**
     * Snapshot taken at construction; later changes of the site are not reflected in this object.
     */
    RemoteSiteStatus(RemoteSite site) {
        m_strName = site.getName();
        m_isConnected = site.isConnected();
        m_strConnectDesc = site.getConfig().getConnectionEstablisher().getDescription();
        m_tmdtConnect = site.getConnectTime();
        m_tmdtDisconnect = site.getDisconnectTime();
    }

    /**
     * return the unique name identifying the remote site
     */
    public String getName() {
        return m_strName;
    }

    /**
     * return <b>true</b> if the site is actually connected by the wan manager
     */
    public boolean isConnected() {
        return m_isConnected;
    }

    /**
     * return the time the site got connected to the local wan manager
     */
    public java.util.Date getConnectTime() {
        return m_tmdtConnect;
    }

    /**
     * return the time the site got disconnected from the local wan manager
     */
    public java.util.Date getDisconnectTime() {
        return m_tmdtDisconnect;
    }

    /**
     * return information about the connection establisher for this site as a
     * description string. Note that this string can be used to recreate the
     * connection establisher via
     * WANManagerConnection.createConnectionEstablisher()
     */
    public String getConnectionDescription() {
        return m_strConnectDesc;
    }

    public String toString() {
        return "RemoteSiteStatus: site= " + m_strName + " connection desc: " + m_strConnectDesc
                + " isCOnnected= " + isConnected() + " time connected= " + m_tmdtConnect
                + " time DISconnected= " + m_tmdtDisconnect;
    }
}
