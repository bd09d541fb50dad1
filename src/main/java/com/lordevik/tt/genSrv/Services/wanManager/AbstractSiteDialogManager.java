package com.lordevik.tt.genSrv.Services.wanManager;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.VariableSubstitutor;
import com.lordevik.tt.genSrv.Components.pluginLoader.AbstractPlugin;
import com.lordevik.tt.genSrv.Services.wanManager.ifResolve.NetworkInterfaceResolver;
import com.lordevik.tt.genSrv.Services.wanManager.ifResolve.NetworkInterfaceResolverFactory;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Abstract skeleton implementation of {@link ISiteDialogManager SiteDialogManager} for WanMgr use.
 * The SiteDialogManager handles the SiteDialog level, and is responsible for completely managing
 * the reliable inter-site link between 2 sites.
 *
 */
public abstract class AbstractSiteDialogManager extends AbstractPlugin implements ISiteDialogManager{
	
	// ***********************************************************************************************
	// *************************************  PUBLICS  ***********************************************
	// ***********************************************************************************************
	
	
	
	
	public final void init(ISiteDialogManagerHost host, LocalSite localSite, PropertyReader rdr) throws Exception {
        // The host and local site must be set before any route handling, because addRoute and
        // removeRoute read m_localSite.
        setHost(host);
        m_host = host;
        m_localSite = localSite;
        // Determine default template & init
        String osId = System.getProperty("os.name");
        m_routeTemplate = null;
        // The first template whose osId is contained in os.name wins, so the order matters.
        // "Windows NT" must come before "Windows", which also matches it, and the null-osId Unix
        // entry is the catch-all and must stay last.
        for (int i = 0; i < ROUTE_TEMPLATES.length; i++) {
            RoutingTemplate tmpl = ROUTE_TEMPLATES[i];
            if (tmpl.accepted(osId)) {
                debug("Default routing template idx=" + i);
                m_routeTemplate = tmpl;
                break;
            }
        }
        // Unreachable while the catch-all template is present; it stays as a guard if the table
        // changes.
        if (m_routeTemplate == null) {
            throw new IllegalStateException("No routing template for " + osId);
        }
        // Applies configured overrides and validates every template now, so a bad template fails
        // init rather than the first route change. The templates are shared static objects, so the
        // overrides affect every instance in the JVM.
        m_routeTemplate.updateAndCheck(rdr);
        debug("Routing template : " + m_routeTemplate);
        implInit(rdr);
    }
	
	
	protected abstract void implInit(PropertyReader rdr) throws Exception;
    
	
    public final void end() {
    	implEnd();
    }
	
    
    protected abstract void implEnd();
    

	// ***********************************************************************************************
	// *************************************  PROTECTEDS  ********************************************
	// ***********************************************************************************************

    
    
    protected P2PConnection attemptPhysicalConnection(RemoteSite site) throws ConnectionFailedException {
        debug("Attempting physical connection to " + site.getName());
        RemoteSiteConfig cfg = site.getConfig();
        IConnectionEstablisher cnx = cfg.getConnectionEstablisher();
        P2PConnection link = cnx.connect(site.getName(), cfg.getConnectionEstablisherPropertyReader());
        // Links opened here are marked as originator, which selects the Orig Add and Orig Del
        // templates.
        link.setAcceptor(false); // AbstractSiteDialogMgr plugins are always originator
        debug("Physical conn OK");
        return link;
    }
    
    
    /**
     * Perform a physical disconnection from the site
     *
     * @param site the site from which to disconnect
     */
    protected void doPhysicalDisconnect(RemoteSite site) {
        debug("Performing physical disconnection from " + site);
        IConnectionEstablisher cnx = site.getConfig().getConnectionEstablisher();
        cnx.disconnect(site.getName());
    }
    
    
    /**
     * Do the OS-level commands to add a GW route to a LAN via the specified P2PConnection. If
     * local site is on the same LAN for the destination, nothing is done
     *
     * @param link the communication link (used to determine addresses)
     * @param remote the remote site we desire to add a route to
     */
    protected void addRoute(P2PConnection link, NetworkInfo remote) throws IOException {
        // No route is needed when the destination address equals the local LAN address.
        if (remote.getAddress().equals(m_localSite.getLANInfo().getAddress())) {
            return;
        }
        String cmd = m_routeTemplate.makeRouteAddCommand(link, remote);
        executeCommand(cmd);
    }
    
    
    /**
     * Do the OS-level commands to remove a GW route to a LAN via the specified P2PConnection.
     *
     * @param link the communication link (used to determine addresses)
     * @param remote the remote site we desire to remove a route to
     */
    protected void removeRoute(P2PConnection link, NetworkInfo remote) {
    	// Same local-LAN skip as addRoute, so that add and remove stay symmetric.
    	if (remote.getAddress().equals(m_localSite.getLANInfo().getAddress())) {
            return;
        }
        try {
            String cmd = m_routeTemplate.makeRouteDelCommand(link, remote);
            executeCommand(cmd);
        }
        catch (IOException e) {
            // log done by executeCommand
            // normal exception : route removal failure is non-blocking because it can occur if the network has been
            // unplugged, etc...
        }
    }
    
    
    /**
     * Execute a route command and verify return code
     *
     * @param cmd the command to execute
     */
    private void executeCommand(String cmd) throws IOException {
    	// Any IOException, including a non-zero exit code, is logged here once and then rethrown.
    	try {
            debug("Executing " + cmd);
            Process p = Runtime.getRuntime().exec(cmd);
            debug("Exec done - waiting");
            // If interrupted, waitFor returns early and exitValue then throws
            // IllegalThreadStateException while the process is still running.
            try { 
            	p.waitFor(); 
            }
            catch (InterruptedException e) {
            	
            }
            debug("wait done");
            int iRet = p.exitValue();
            // A non-zero exit status from the route command is reported as an IOException carrying
            // the command and its code.
            if (iRet != 0) {
                throw new IOException(cmd + " retCode=" + iRet);
            }
        }
    	catch (IOException ex) {
    		logEvent(ex);
            throw ex;
        }
    }
    
    
    protected void debug(String s) {
    	debug(8L, s);
    }
    
    
    protected String getLocalSiteName() {
    	return m_localSite.getName();
    }
    
    
    protected LocalSite getLocalSite() {
    	return m_localSite;
    }
    
    
    /**
     * Looks the site up through the host by its name.
     */
    protected RemoteSite getRemoteSite(String strName) {
    	return m_host.getSiteByName(strName);
    }
    
    
    /**
     * @return the directory in which site's files can be manipulated
     * ( for instance config . . . )
     */
    protected File getSitesDir() {
    	return m_host.getSitesDir();
    }
    
	
	
	// ***********************************************************************************************
    // ***********************************  INNER DEFINITIONS  ***************************************
    // ***********************************************************************************************

    
    private static final String WIN_LOCAL_ROUTE_ADD = ""
        + "${routeBinary} ADD ${dest} MASK ${mask} ${gwLocal}";
    private static final String WIN_LOCAL_ROUTE_DEL = ""
        + "${routeBinary} DELETE ${dest} MASK ${mask} ${gwLocal}";
    private static final String WIN_REMOTE_ROUTE_ADD = ""
        + "${routeBinary} ADD ${dest} MASK ${mask} ${gwRemote}";
    private static final String WIN_REMOTE_ROUTE_DEL = ""
        + "${routeBinary} DELETE ${dest} MASK ${mask} ${gwRemote}";
    private static final String WIN_REMOTE_ROUTE_ADD_IF = ""
        + "${routeBinary} ADD ${dest} MASK ${mask} ${gwRemote} IF ${interface}";
    private static final String UNIX_ROUTE_ADD = ""
        + "${routeBinary} add -net ${dest} netmask ${mask} gw ${gwLocal}";
    private static final String UNIX_ROUTE_DEL = ""
        + "${routeBinary} del -net ${dest} netmask ${mask} gw ${gwLocal}";

    /**
     * Order is significant: see the matching loop in init. Each entry picks a command per link
     * role, acceptor or originator.
     */
    private static final RoutingTemplate[] ROUTE_TEMPLATES = {
        new RoutingTemplate(
            /* osId */      "Windows NT",
            /* binary */    "route",
            /* Acc Add */   WIN_REMOTE_ROUTE_ADD,
            /* Acc Del */   WIN_REMOTE_ROUTE_DEL,
            /* Orig Add */  WIN_REMOTE_ROUTE_ADD,
            /* Orig Del */  WIN_REMOTE_ROUTE_DEL),

        new RoutingTemplate(
            /* osId */      "Windows",
            /* binary */    "route",
            /* Acc Add */   WIN_REMOTE_ROUTE_ADD_IF,
            /* Acc Del */   WIN_REMOTE_ROUTE_DEL,
            /* Orig Add */  WIN_LOCAL_ROUTE_ADD,
            /* Orig Del */  WIN_LOCAL_ROUTE_DEL),

        new RoutingTemplate(
            /* osId */  null,
            /* binary */    "/sbin/route",
            /* Acc Add */   UNIX_ROUTE_ADD,
            /* Acc Del */   UNIX_ROUTE_DEL,
            /* Orig Add */  UNIX_ROUTE_ADD,
            /* Orig Del */  UNIX_ROUTE_DEL),
    }; // ROUTE_TEMPLATES

    
    private static class RoutingTemplate {
        RoutingTemplate(
            String osId, String binary,
            String addAcceptor, String delAcceptor,
            String addOriginator, String delOriginator)
        {
            _osId = osId;
            _binary = binary;
            _addAcceptor = addAcceptor;
            _delAcceptor = delAcceptor;
            _addOriginator = addOriginator;
            _delOriginator = delOriginator;
        }
        boolean accepted(String curOs) {
            // A null osId matches every OS. curOs must be non-null, otherwise indexOf throws
            // NullPointerException.
            return _osId == null || curOs.indexOf(_osId) > -1; //NOSONAR
        }

        // Check templates
        void updateAndCheck(PropertyReader rdr)
            throws PropertyException, IOException
        {
            // The configured binary overrides the default and is used by every template.
            _binary = rdr.getAsString(IDINI_ROUTE_BINARY, _binary);
            _addAcceptor = updateAndCheck(
                rdr, IDINI_ROUTE_ADD_ACCEPTOR, _addAcceptor);
            _delAcceptor = updateAndCheck(
                rdr, IDINI_ROUTE_DEL_ACCEPTOR, _delAcceptor);
            _addOriginator = updateAndCheck(
                rdr, IDINI_ROUTE_ADD_ORIGINATOR, _addOriginator);
            _delOriginator = updateAndCheck(
                rdr, IDINI_ROUTE_DEL_ORIGINATOR, _delOriginator);
        }
        private String updateAndCheck(
            PropertyReader rdr, String key, String dfltTemplate)
            throws PropertyException, IOException
        {
            try {
                String template = rdr.getAsString(key, dfltTemplate);
                // Try to make a command using dummy entries to check
                // the template
                InetAddress localhost = InetAddress.getLocalHost(); // never null
                // A dry substitution with localhost values checks that the template only uses
                // known placeholders. A template containing ${interface} also needs a resolver at
                // this point. NetworkInfo is given localhost as its mask here.
                makeRouteCommand(template,
                    new P2PConnection(localhost, localhost),
                    new NetworkInfo(localhost, localhost));
                return template;
            }
            catch (IllegalArgumentException ex) {

                // Template errors are reported against the property key that supplied them.
                throw new PropertyException(
                    rdr, key, "route template", ex.toString());
            }
            catch (UnknownHostException ex) {
                throw new IllegalStateException("error resolving localhost!");
            }
        }

        String makeRouteAddCommand(P2PConnection link, NetworkInfo destination)
            throws IllegalArgumentException, IOException
        {
            return makeRouteCommand(
                link.isAcceptor() ? _addAcceptor : _addOriginator,
                link, destination);
        }
        String makeRouteDelCommand(P2PConnection link, NetworkInfo destination)
            throws IllegalArgumentException, IOException
        {
            return makeRouteCommand(
                link.isAcceptor() ? _delAcceptor : _delOriginator,
                link, destination);
        }
        private String makeRouteCommand(
            String template, P2PConnection link, NetworkInfo destination)
            throws IllegalArgumentException, IOException
        {
            try {
                InetAddress localGW = link.getLocalAddress();
                InetAddress remoteGW = link.getRemoteAddress();
                String netIf = ""; // in case not defined
                // Interface if needed
                if (template.indexOf("${interface}") > -1) {
                    NetworkInterfaceResolver ifResolver = null;
                    ifResolver = NetworkInterfaceResolverFactory.getResolver();
                    if (ifResolver == null) {
                        throw new IllegalArgumentException(
                            "Interface info required but resolver not available");
                    }
                    netIf = ifResolver.getInterface(localGW);
                }
                // keys and values are matched by position and must stay the same length and in the
                // same order. "gwLocale" is an alias that resolves to the same local gateway
                // address as "gwLocal".
                String[] keys = {
                    "routeBinary", "dest", "mask",
                    "gwLocal", "gwLocale", "gwRemote",
                    "interface"
                };
                String[] values = {
                    _binary,
                    destination.getAddress().getHostAddress(), 
					destination.getMask().getHostAddress(), 
					localGW.getHostAddress(), 
					localGW.getHostAddress(), 
					remoteGW.getHostAddress(), 
					netIf
                };
                String cmd =
                    VariableSubstitutor.substitute(template, keys, values);
                return cmd;
            }
            catch (VariableSubstitutor.SubstitutionException ex) {
                // Substitution failures are turned into IllegalArgumentException, which
                // updateAndCheck then reports as a PropertyException.
                throw new IllegalArgumentException(ex.toString());
            } 
        }

        public String toString() {
            return "Route Binary : " + _binary +
                "\nAcceptorAdd : " + _addAcceptor +
                "\nAcceptorDel : " + _delAcceptor +
                "\nOriginatorAdd : " + _addOriginator +
                "\nOriginatorDel : " + _delOriginator;
        }
        private static final String IDINI_ROUTE_BINARY = "routeBinary";
        private static final String IDINI_ROUTE_ADD_ACCEPTOR =
            "routeAddCmdAcceptor";
        private static final String IDINI_ROUTE_ADD_ORIGINATOR =
            "routeAddCmdOriginator";
        private static final String IDINI_ROUTE_DEL_ACCEPTOR =
            "routeDelCmdAcceptor";
        private static final String IDINI_ROUTE_DEL_ORIGINATOR =
            "routeDelCmdOriginator";

        private String _osId;

        private String _binary;
        private String _addAcceptor, _addOriginator;
        private String _delAcceptor, _delOriginator;
    }
	
	
    private LocalSite m_localSite;
	// Our host
	private ISiteDialogManagerHost m_host; 
    private RoutingTemplate m_routeTemplate;
}
