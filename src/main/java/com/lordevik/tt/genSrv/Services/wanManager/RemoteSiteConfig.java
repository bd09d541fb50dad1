/*
 * Describes one remote site: its name, idle and reconnect timeouts, the connection establisher and
 * dialog manager plugins that serve it, and the property readers and default request parameters
 * for them. The file constructor reads all of these from a property file and resolves the plugin
 * aliases through a PluginProvider, failing on an empty name or an unknown alias. The second
 * constructor sets only the name and plugins, so the getters build empty readers and default
 * parameters on first use.
 */
package com.lordevik.tt.genSrv.Services.wanManager;

import com.lordevik.tt.genSrv.Components.Utilities.InvalidPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

/**
 * Configuration of a remote site, read from a property file.
 *
 */

public class RemoteSiteConfig {
    
    private static final String IDINI_NAME             = "name";
    private static final String IDINI_CNX              = "cnxAlias";
    private static final String IDINI_DLG              = "dlgAlias";
    private static final String IDINI_TO_IDLE          = "idleTimeout";
    private static final String IDINI_TO_RECONNECT     = "reconnectTimeout";
    private static final String IDINI_CONN_PARAM       = "defaultConnReqParams";
    private static final String IDINI_CNX_PARAM        = "cnx";
    private static final String IDINI_DLG_PARAM        = "dlg";
    
	private String m_strName;
	
	private IConnectionEstablisher m_cnx;
    private ISiteDialogManager     m_dlg;

    private PropertyReader m_cnxRdr;
    private PropertyReader m_dlgRdr;
    private WANConnectionRequestParameters m_defaultConnReqParams;
    
	/**
	 * Defaults used when the file omits the timeout keys and by the name-and-plugins constructor.
	 */
	private int m_iIdleTimeout = 60;
	private int m_iReconnectTimeout = 120;
    
    public RemoteSiteConfig (File f,
                             PluginProvider pluginProvider) 
        throws IOException, PropertyException {
    
        PropertyReader rdr = new PropertyReader (f);
        m_strName = rdr.getAsString (IDINI_NAME);
        
        if (m_strName.equals("")) {
            throw new InvalidPropertyException (rdr, IDINI_NAME, "site name not allowed to be empty string", m_strName);
        }
        // The long read from the file is narrowed with a cast, so values beyond the int range wrap
        // rather than fail.
        m_iIdleTimeout = (int)rdr.getAsLong(IDINI_TO_IDLE, m_iIdleTimeout);
        m_iReconnectTimeout = (int)rdr.getAsLong(IDINI_TO_RECONNECT, m_iReconnectTimeout);
        
        String cnxAlias = rdr.getAsString (IDINI_CNX);
        m_cnx = pluginProvider.getConnectionEstablisher (cnxAlias);
        if (m_cnx == null) {
            throw new InvalidPropertyException (rdr, IDINI_CNX, "connection provider", cnxAlias);
        }
        // Keys under the cnx prefix, and under dlg below, are kept as sub-readers and handed out
        // by the matching getters.
        m_cnxRdr = new PropertyReader (rdr, IDINI_CNX_PARAM);

        String dlgAlias = rdr.getAsString (IDINI_DLG);
        m_dlg = pluginProvider.getDialogManager (dlgAlias);
        if (m_dlg == null) {
            throw new InvalidPropertyException (rdr, IDINI_DLG, "dialog manager", dlgAlias);
        }
        m_dlgRdr = new PropertyReader (rdr, IDINI_DLG_PARAM);
        
        m_defaultConnReqParams = new WANConnectionRequestParameters (new PropertyReader (rdr, IDINI_CONN_PARAM));
    }
    
	public RemoteSiteConfig (String name, IConnectionEstablisher cnx, ISiteDialogManager dlg) {
		m_strName = name;
		m_cnx = cnx;
        m_dlg = dlg;
    }
    
	public String getName () { return m_strName; }
	public int getIdleTimeout () { return m_iIdleTimeout; }
	public int getReconnectTimeout () { return m_iReconnectTimeout; }
    public IConnectionEstablisher getConnectionEstablisher () { return m_cnx; }
    public ISiteDialogManager getDialogManager () { return m_dlg; }
    /**
     * m_cnxRdr is null only after the name-and-plugins constructor; an empty reader is then
     * created once and reused.
     */
    public PropertyReader getConnectionEstablisherPropertyReader () {
        if (m_cnxRdr == null) m_cnxRdr = new PropertyReader(new Properties());
        return m_cnxRdr; 
    }
    public PropertyReader getDialogManagerPropertyReader () {
        if (m_dlgRdr == null) m_dlgRdr = new PropertyReader(new Properties());
        return m_dlgRdr; 
    }
    
    /**
     * Same lazy default, using a WANConnectionRequestParameters built with its no-argument
     * constructor.
     */
    public WANConnectionRequestParameters getDefaultConnReqParams () {
        if (m_defaultConnReqParams == null) m_defaultConnReqParams = new WANConnectionRequestParameters();
        return m_defaultConnReqParams;
    }
    
    /**
     * Maps the cnxAlias and dlgAlias strings of a site file to plugin instances; returning null
     * for an alias makes the file constructor throw InvalidPropertyException.
     */
    public interface PluginProvider {
        IConnectionEstablisher getConnectionEstablisher (String name);
        ISiteDialogManager getDialogManager (String name);
    }
}
