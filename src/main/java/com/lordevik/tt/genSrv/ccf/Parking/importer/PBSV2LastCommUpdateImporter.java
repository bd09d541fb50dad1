package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.selriria.common.net.xmlrpc.ProxyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.xmlrpc.XMLRPCClientContext;
import com.lordevik.tt.genSrv.ServiceManager.ProxyServiceConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.F6StatusDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager;
import com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadManager;
import com.lordevik.tt.genSrv.Services.TreeManager.ITreeManager;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.LastCommStatusObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.AbstractImporter;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;
import com.lordevik.tt.genSrv.ccf.newArch.object.ExploitationModeEnum;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Pay by Space V2 Last com update importer, send Last communication date update to PBS Server.
 */
public class PBSV2LastCommUpdateImporter extends AbstractImporter {

    /**
     * PBS Server URI root property prefix.
     */
    public static final String  PBS_SERVER_ROOT = "payBySpaceServer";

    /**
     * Property key to list parking code controlled by PBS server.
     */
    public static final String  PBS_SERVER_APPLY_FOR_PARK = "applyForPark";

    /**
     * Property key to set behaviour of importer with respect to exploitation mode.
     */
    public static final String PBS_SERVER_APPLY_FOR_PBS_METERS_ONLY = "applyForPayBySpaceMetersOnly";

    /**
     * Property key to setup PBS Server xmlrpc callback method name.
     */      
    public static final String PBS_SERVER_CALLBACK_METHOD_NAME = "callbackMethodName";
      
    /**
     * Property key to setup PBS Server xmlrpc default keep-alive delay.
     */      
    public static final String PBS_SERVER_DEFAULT_KEEPALIVE = "defaultKeepAliveInSec";

    /**
	 * Maps parkcodes to XML-RPC callback information (for PBS Server).
	 */
	private Map<Integer,XMLRPCClientContext> mapParkId2context = null;
	
    /**
     * Maps parkcodes to boolean value set via {@link #PBS_SERVER_APPLY_FOR_PBS_METERS_ONLY} property
     */
	private Map<Integer, Boolean> mapParkId2UseExploitationModeOnly
			            = new HashMap<Integer, Boolean>();
	
	/**
	 * XMLRPC PBS Server callback method.
	 * By default "MeterService.callback".
	 * Value can be changed with property.
	 * @see	#PBS_SERVER_CALLBACK_METHOD_NAME
	 */	
	private String     callbackMethodName    = "MeterService.callback"; 
	
	/**
	 * Default keepAlive for enforcing for server.
	 * By default "1500".
	 * Value can be changed with property.
	 * @see	#PBS_SERVER_DEFAULT_KEEPALIVE
	 */	
	private int        defaultKeepAlive      = 1500; 
	
	/**
	 * The download manager proxy.
	 */
	private IDownloadManager m_downloadManager;
	/**
	 * Set after the first download manager failure so repeated failures log only once; cleared
	 * again by the next successful call, so a later outage is logged anew.
	 */
	private boolean downloadMgrErrorHasBeenLogged = false;
	
	/**
	 * The tree manager proxy.
	 */
	private ITreeManager m_treeManager;

	
	/**
	 * The attribute manager proxy.
	 */
	private IAttributeManager m_attributeManager;

	//********************************************************************************************
	/**
	 * Initialise the importer. Mainly PBS Server URI list.
	 * 
	 * @param rdr            the property reader.
	 * 
	 */
	@Override
	protected void implInit(final PropertyReader rdr)
		throws PropertyException
	{
	    XMLRPCClientContext context;
		int parkCode;
		
		debug("initialising PBSV2LastCommUpdateImporter");

		// Create a new map parkId -> XMLRPCClientContext
		mapParkId2context = new HashMap<Integer,XMLRPCClientContext>();
		
		// Read callbackMethodName and defaultKeepAliveInSec properties
		callbackMethodName = rdr.getAsString(PBS_SERVER_CALLBACK_METHOD_NAME, callbackMethodName);
        defaultKeepAlive = rdr.getAsInteger(PBS_SERVER_DEFAULT_KEEPALIVE, defaultKeepAlive);

		// Read Java XML-RPC complex properties, one by one
		PropertyReader.PropertyGroup[] groups = rdr.getAsSparseGroups(PBS_SERVER_ROOT);
		// Each group is one PBS server: its master value is the URI and its sub-properties hold
		// the connection settings, the park list and the meters-only flag.
		for (PropertyReader.PropertyGroup group : groups) {
		  String uri = group.getMasterValue();
		  PropertyReader groupReader = group.getPropertyReader();
		  
		  // Instantiate new XMLRPCClientContext 
		  try {
		    // Any failure to build a context aborts the whole init with a PropertyException, so
		    // one bad server URI stops the importer from starting.
		    context = new XMLRPCClientContext(uri, groupReader);
		  } catch (Exception e) {
		    logEvent(e);
		    throw new PropertyException(rdr, PBS_SERVER_ROOT, "URI",
		        "can not instanciate a connection to PBS Server " + uri);
		  }
		  
		  // Save parkCode list and associated XMLRPCClientContext in HashMap
		  for (String code : (java.util.List<String>) groupReader.getAsStringList(PBS_SERVER_APPLY_FOR_PARK)) {
			// A non-numeric park code throws NumberFormatException here, which is not converted to
			// a PropertyException. If a park code appears in several groups, the last group read
			// wins for both maps.
			parkCode = Integer.parseInt(code);
		    mapParkId2context.put(parkCode, context);
		    // The meters-only flag defaults to true, so unless set to false the exploitation mode
		    // is checked for every device of this park.
		    mapParkId2UseExploitationModeOnly.put(parkCode, groupReader.getAsBoolean(PBS_SERVER_APPLY_FOR_PBS_METERS_ONLY, true));
		  }
		}        

        // Get the download manager proxy.
        m_downloadManager = buildDownloadManager();
        
        // Get the tree manager proxy.
        m_treeManager = buildTreeManager();
        
        // Get the attribute manager proxy.
        m_attributeManager = buildAttributeManager();
		
        // Register this importer to handle LastCommStatusObjects
        registerImporterForObject(LastCommStatusObject.class);
	}
	
	/**
	 * Creates a ProxyServiceConnection (although no instance string make it less pertinent).
	 * 
	 * @return the proxy.
	 */
	protected IDownloadManager buildDownloadManager()
	{
		return new ProxyServiceConnection<IDownloadManager>(
			IDownloadManager.class,
			"",
			new ProxyServiceConnection.ProxyServiceConnectionListener<IDownloadManager>()
			{				

				@Override
				public void connected(IDownloadManager counters, String instanceId)
				{ /* Nothing to do */ }

				
				@Override
				public void reconnected(IDownloadManager remote, String instanceId)
				{ /* Nothing to do */ }

				
			}
		).getProxy();
	}	
	
	/**
	 * Creates a ProxyServiceConnection (although no instance string make it less pertinent).
	 * 
	 * @return the proxy.
	 */
	protected ITreeManager buildTreeManager()
	{
		return new ProxyServiceConnection<ITreeManager>(
			ITreeManager.class,
			"",
			new ProxyServiceConnection.ProxyServiceConnectionListener<ITreeManager>()
			{				

				@Override
				public void connected(ITreeManager counters, String instanceId)
				{ /* Nothing to do */ }

				
				@Override
				public void reconnected(ITreeManager remote, String instanceId)
				{ /* Nothing to do */ }

				
			}
		).getProxy();
	}
	
	/**
	 * Creates a ProxyServiceConnection (although no instance string make it less pertinent).
	 * 
	 * @return the proxy.
	 */
	protected IAttributeManager buildAttributeManager()
	{
		return new ProxyServiceConnection<IAttributeManager>(
			IAttributeManager.class,
			"",
			new ProxyServiceConnection.ProxyServiceConnectionListener<IAttributeManager>()
			{				

				@Override
				public void connected(IAttributeManager counters, String instanceId)
				{ /* Nothing to do */ }

				
				@Override
				public void reconnected(IAttributeManager remote, String instanceId)
				{ /* Nothing to do */ }

				
			}
		).getProxy();
	}
	
	//********************************************************************************************
	/**
	 * Actually imports an object. 
	 * Context of PBS Server is looked up from device parkCode. 
	 * If no entry for this parkCode then leave. 
	 * Else, parkCode and pndcode are sent to server. 
	 * The server should return enforce status and keep-alive for this pnd.
	 * If pdn have pay-by-space exploitation, the server shall enforce it. 
	 * Beware of server exceptions like parking or pnd not declared on the server.
	 * 
	 * @param session      the importer session.
	 * @param obj          the object to import.
	 * 
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void importObject(
        IImporterSession session,
		       ITDObject obj)
	{
	    XMLRPCClientContext context;
		Object returnCode;
		int parkCode;
		
		LastCommStatusObject lastCommStatusObject = (LastCommStatusObject) obj;
        PkgDeviceId device         = lastCommStatusObject.getDeviceId();
        
        // find payByspaceServer from parkCode
        parkCode = device.getParkCode();
        // Parks not listed under any server group have no context and are skipped silently.
        context = mapParkId2context.get(parkCode);
		if (null == context) {return;}

		if (!checkPayBySpaceMode(parkCode, device)) {
		    debug("Notify LastCommStatusObject (" + lastCommStatusObject.getCommDate() + ") to PBSV2LastCommUpdateImporter IGNORED");
		    return;
		}
        
        debug("Notify LastCommStatusObject (" + lastCommStatusObject.getCommDate() + ") to PBSV2LastCommUpdateImporter");

        // call parameters sent to PBS server
        //
        // parkId   : int park code
        // terminal : int terminal pndCode
        // enforce  : int, sent as 0
        // lastCom  : int, sent as -1

        // set param list including the 4 parameters described above.
        int	terminal	= device.getPndCodeAsInt();
        int enforce     = 0;
        int lastCom     = -1;
        // Order matters: the server callback receives parkId, terminal, enforce, lastCom as
        // positional parameters. For example park 12, terminal 3 gives [12, 3, 0, -1].
        Object[] params = { parkCode, terminal, enforce, lastCom };

        // IXS (IP Xml Server) java client call 
        try {
          returnCode = context.getClient().execute(callbackMethodName, Arrays.asList(params));
        } catch (ProxyException pre) {
          // A "Could not find" runtime exception from the server is downgraded to a debug warning
          // and not logged as an event; any other proxy error is logged.
          if (pre.getMessage().startsWith("Proxy exception : [java.lang.RuntimeException: Could not find ")) {
            debug("WARNING " + pre.getMessage());
            return;
          }
          logEvent(pre);
          debug("ERROR importing object, see log file");
          return;
        } catch (Exception e) {
          logEvent(e);
          debug("ERROR importing object, see log file");
          return;
        }               
        
        // retrieve returnCode map with following keys                 
        // enforce        int
        // maxKeepAlive   int     
                            
        Map<String, Object> resultMap = (Map<String, Object>) returnCode;
        
        // The reply is cast as a map of String to Object; a reply of another shape throws
        // ClassCastException from this method. A missing "enforce" key counts as 0, meaning no
        // enforcement.
        Integer enforceModeResult = (Integer) resultMap.get("enforce");
        enforceModeResult = (null==enforceModeResult)?0:enforceModeResult;
        
        Integer maxKeepAlive = (Integer) resultMap.get("maxKeepAlive");
        // A missing "maxKeepAlive" falls back to the defaultKeepAliveInSec property, 1500 unless
        // configured.
        maxKeepAlive = (null==maxKeepAlive)?this.defaultKeepAlive:maxKeepAlive;

        try {
            // Only an enforce value of exactly 1 turns enforcement on; any other value, such as 2,
            // is sent as false.
            m_downloadManager.sendPbsV2Enforcement(parkCode, 1 == enforceModeResult.intValue(), maxKeepAlive, new int[] { terminal });
            downloadMgrErrorHasBeenLogged=false;
        } catch (Throwable e) {
            if (!downloadMgrErrorHasBeenLogged) {
                logEvent(new Exception("Can not connect to downloadManager", e));
                downloadMgrErrorHasBeenLogged=true;
            }
            debug("ERROR importing object, see log file");
            return;
        }
	}

    /**
     * Returns true when the park is not restricted to pay-by-space meters. Otherwise returns true
     * only for devices whose exploitation mode is PayBySpace or PulsarPayBySpace. A null mode or
     * any lookup failure returns false, so the device is skipped.
     */
    public boolean checkPayBySpaceMode(final int parkCode, final PkgDeviceId device) {
        // Unboxing the map value requires that parkCode be present. importObject only calls this
        // for parks that have a context, and both maps are filled together.
        if (mapParkId2UseExploitationModeOnly.get(parkCode)) {
            try {
                Member member = m_treeManager.getMember("PARK", device);
                F6StatusDeviceParamAttr attribute = (F6StatusDeviceParamAttr) m_attributeManager.getAttributes(member, F6StatusDeviceParamAttr.class.toString(), null);
                ExploitationModeEnum mode = attribute.getExploitationMode() ;
                return mode != null && (mode.getCode() == ExploitationModeEnum.PayBySpace.getCode() || mode.getCode() == ExploitationModeEnum.PulsarPayBySpace.getCode());
            } catch (Throwable e) {
                debug("ERROR: cannot obtain exploitation mode, exiting");
                logEvent(e);
                return false;
            }
        }
        return true;
    }	

    @Override
    public boolean requiresDb()
    {
       return false;
    }
	
}
