/*
 * Connects a gateway to the tree manager, attribute manager, alarm server, status service and a
 * financial server, and forwards their events to listeners built on a RabbitMQ ConnectionFactory.
 * pkfServiceInit reads the broker and platform settings, then chains the connections: the
 * attribute manager is requested only once the tree manager connects, and the alarm, status and
 * financial connections only once the attribute manager connects. Each connected callback stores
 * its connection at a fixed index of servs and attaches the listener taken by name from listeners.
 * shutdown detaches and disposes whatever connected, then disposes every listener.
 */
package com.lordevik.tt.genSrv.Services.gateway;

import com.rabbitmq.client.ConnectionFactory;
import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.TopologieTreeEventFdp;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.TreeManagerEventFilter;
import com.lordevik.tt.genSrv.Components.filter.ParkFdp;
import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ProxyServiceConnection;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.StatusService.StatusServiceConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkFinder;
import com.lordevik.tt.genSrv.Services.financial.IFinancialServer;
import com.lordevik.tt.genSrv.management.GenSrvStateManageableObject;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.NotCompliantMBeanException;

public class GatewayService extends PkfRemoteService implements IGatewayService, IDebug {

	private static final long serialVersionUID = -5014116969173784621L;

	/**
	 * Service name
	 */
	public final static String ID_SERVICE = "GatewayService";

	/**
	 * Contains all remote services used, each at its own index, null until it connects
	 */
	private final List<ServiceConnectionBase> servs = new ArrayList<ServiceConnectionBase>(Arrays.asList(new ServiceConnectionBase[4]));
	/**
	 * Holds the financial server proxy at index 0 once the attribute-manager callback adds it;
	 * getF returns null while it is empty.
	 */
	private final List<ProxyServiceConnection.IEventDispatcher> servers = new ArrayList<ProxyServiceConnection.IEventDispatcher>(
			1);

	/**
	 * Keyed by fixed names that the connection callbacks and shutdown look up by the same strings,
	 * so a key must be changed at every use together.
	 */
	private final Map<String, RabbitEventListener> listeners = new HashMap<String, RabbitEventListener>(5);

	/**
	 * Built in pkfServiceInit and handed to the tree and attribute listeners, which both use it.
	 */
	private ConnectionFactory factory = null;

	public GatewayService() throws RemoteException {
	}

	@Override
	protected GenSrvStateManageableObject createMBean() throws NotCompliantMBeanException {
		return new GatewayServiceMgt(this);
	}

	@Override
	protected void pkfServiceInit(ServiceContext context, RemoteService parent) {

		factory = new ConnectionFactory();

		// These defaults survive if the property reader throws; for example, if setUri rejects the
		// URI, parks stays "" and every park is published.
		String neoplatform = "";
		String parks = "";
		String exc = "topic_neo";
		String uri = "";
		// Passed to both the tree and attribute listeners; it stays partly filled if an exception
		// happens before all four puts.
		final Map<String, String> params = new HashMap<String, String>();
		try {

			uri = getPropertyReader().getAsString("rabbitmq.uri", "amqp://localhost");
			factory.setUri(uri);

			neoplatform = getPropertyReader().getAsString("neo.platform", "");
			parks = getPropertyReader().getAsString("parks", "");
			exc = getPropertyReader().getAsString("exchange", "topic_neo");
			params.put("uri", uri);
			params.put("neoplatform", neoplatform);
			params.put("exchange", exc);
			params.put("parks", parks);
			
		    // Each "country" group maps its master value, a time zone, to its "c" property; this
		    // adds to or replaces the built-in entries in m_tz2country, and a group without "c" is
		    // skipped.
		    final PropertyReader.PropertyGroup[] pg = getPropertyReader().getAsGroups("country");
		    for(int i=0; i<pg.length; i++) {
			    try {
				    final String tz = pg[i].getMasterValue();
				    final String c = pg[i].getPropertyReader().getAsString("c");
				    GatewayService.m_tz2country.put(tz,c);
		    	} catch (PropertyException ex) {
		    	}
		    }

		} catch (Exception ex) {
			// Any failure above falls back to a broker on localhost, keeping whatever settings
			// were read before the failure.
			debug(Log.EXCEPTION.getMask(), " cannot use property reader use default value for rabbitmq localhost");
			factory.setHost("localhost");
		}

		final GatewayTreeEventListener treeeventlistener = new GatewayTreeEventListener(factory, params,
				getDebugDispatcher(), getJMXBean());
		listeners.put("GatewayTreeEventListener", treeeventlistener);
		treeeventlistener.setFilter(new TreeManagerEventFilter(new TopologieTreeEventFdp()));

		// String.split on "" yields [""], the marker for publishing every park; "A,B" yields
		// ["A","B"], and spaces are kept, so "A, B" gives " B".
		final List<String> list = Arrays.asList(parks.split(","));

		// The connection object is not kept; setup continues in the adapter's connected callback.
		@SuppressWarnings("unused")
		final TreeManagerConnection serverconnection = new TreeManagerConnection(new ServiceConnectionAdapter() {

			// Each connection is stored at its own index of servs, whatever the order in which they
			// connect: tree 0, attribute 1, alarm 2, status 3.
			@Override
			public void connected(ServiceConnectionBase src, String strInstanceId) {

				// Store service connection
				servs.set(0, src);

				// Same instance put into listeners above, now attached to the connected tree
				// manager.
				final GatewayTreeEventListener treeeventlistener = (GatewayTreeEventListener) listeners
						.get("GatewayTreeEventListener");
				getT().setNodeEventListener(treeeventlistener);

				// Built over the tree connection and given to the tree listener so it can locate
				// parks.
				final ParkFinder pf = new ParkFinder(getT());

				

				// Created before the attribute connection is requested, so that connection's
				// callback can fetch it from listeners.
				final GatewayAttributeEventListener attreventlistener = new GatewayAttributeEventListener(factory,
						params, getDebugDispatcher(), getJMXBean());
				listeners.put("GatewayAttributeEventListener", attreventlistener);

				treeeventlistener.setParkFinder(pf);
				
				@SuppressWarnings("unused")
				final AttributeManagerConnection serverconnection = new AttributeManagerConnection(
						new ServiceConnectionAdapter() {

							@Override
							public void connected(ServiceConnectionBase src, String strInstanceId) {
								// Store service connection
								servs.set(1, src);

								final GatewayAttributeEventListener attreventlistener = (GatewayAttributeEventListener) listeners
										.get("GatewayAttributeEventListener");

								final GatewayTreeEventListener treeeventlistener = (GatewayTreeEventListener) listeners
										.get("GatewayTreeEventListener");
								getA().setEventListener(attreventlistener);

								try {
									// Parks come from the tree manager, which is connected because
									// this callback runs only after the tree callback.
									final List<Park> l = getT().getMemberList(new ParkFdp(), "PARK", Park.class);
								    final StringBuffer sb = new StringBuffer("List of park codes published :");
									for (Park p : l) {

										// Publishes a park when the configured list is the empty
										// marker or contains its code.
										if ((list.size() == 1 && list.contains("")) || (list.contains(p.getCode()))) {
											final String tz = getA().getParkTimeZoneName(p.getUniqueDeviceId());
											// Returns null when the park's time zone is not in the
											// map; null is then passed to addParkDef and appended
											// as "null". For a zone of "Europe/Paris" and code P1,
											// sb gains "P1->FR,".
											final String isocodeCountry = m_tz2country.get(tz);
											treeeventlistener.addParkDef(p,isocodeCountry);
											sb.append(p.getCode());
											sb.append("->");
											sb.append(isocodeCountry);
											sb.append(",");
										}

									}
									getA().debug(sb.toString());

									// Runs after the loop, so the tree listener already holds the
									// park definitions when it is passed to the attribute
									// listener.
									attreventlistener.clone(treeeventlistener);

								} catch (Exception ex) {
									// The error is only logged; the listeners and connections
									// below are still set up.
									getA().debug("Error occurs during park filter initialization : " + ex.getMessage());
									ex.printStackTrace();
								}

								// The alarm, financial and indicator listeners are all built on
								// the tree listener with its park definitions.
								final GatewayAlarmEventListener alarmeventlistener = new GatewayAlarmEventListener(treeeventlistener);
								listeners.put("GatewayAlarmEventListener", alarmeventlistener);
								
								final GatewayFinancialEventListener fineventlistener = new GatewayFinancialEventListener(treeeventlistener);
								listeners.put("GatewayFinancialEventListener", fineventlistener);

								final GatewayIndicatorEventListener indeventlistener = new GatewayIndicatorEventListener(treeeventlistener);
								listeners.put("GatewayIndicatorEventListener", indeventlistener);

								
								// Alarm server
								new AlarmServerConnection(new ServiceConnectionAdapter() {
									@Override
									public void connected(ServiceConnectionBase src, String strInstanceId) {

										// Store service connection
										servs.set(2, src);

										final GatewayAlarmEventListener eventlistener = (GatewayAlarmEventListener) listeners.get("GatewayAlarmEventListener");
										getE().addAlarmEventListener(eventlistener);

									}
								});

								// StatusService
								new StatusServiceConnection(new ServiceConnectionAdapter() {
									@Override
									public void connected(ServiceConnectionBase src, String strInstanceId) {

										// Store service connection
										servs.set(3, src);

										final GatewayIndicatorEventListener indiclistener = (GatewayIndicatorEventListener) listeners.get("GatewayIndicatorEventListener");
										getS().setIndicatorsEventListener(indiclistener);

									}
								});

								// Financial server through proxy connection
								IFinancialServer m_financialServer = ProxyServiceConnection
										.waitForConnection(IFinancialServer.class);

								// Attaches the financial listener to the proxy, the same pair that
								// shutdown later detaches.
								ProxyServiceConnection.addEventListener(m_financialServer, fineventlistener);

								// Index 0 is where getF reads the proxy.
								servers.add(0, m_financialServer);
								
							}

						}

				);
			}

		});
	}

	@Override
	protected String getInterfaceId() {
		return ID_SERVICE;
	}

	/*
	 * Remove all the EventListener from the connected services
	 */
	@Override
	protected void shutdown() {

		// Each service is checked for null because it may never have connected; its listener is
		// removed before the connection is disposed.
		if (getE() != null) {
			getE().removeAlarmEventListener(listeners.get("GatewayAlarmEventListener"));
			getE().dispose();
		}

		if (getS() != null) {
			getS().removeIndicatorsEventListener((GatewayIndicatorEventListener) listeners.get("GatewayIndicatorEventListener")); 
			getS().dispose();
		}
		
		if (getT() != null) {
			getT().removeNodeEventListener(
					(GatewayTreeEventListener) listeners.get("GatewayTreeEventListener"));
			getT().dispose();
		}

		if (getF() != null) {
			ProxyServiceConnection.removeEventListener(getF(),(GatewayFinancialEventListener) listeners.get("GatewayFinancialEventListener"));
			ProxyServiceConnection.dispose(getF());
		}

		if (getA() != null) {
			getA().removeEventListener(
					(GatewayAttributeEventListener) listeners.get("GatewayAttributeEventListener"));
			getA().dispose();
		}

		// Disposes every listener in the map, including ones never attached to a service.
		for (RabbitEventListener rl : listeners.values()) {
			if (rl != null)
				rl.dispose();
		}
	}

	/**
	 * Uses index 0; null while the tree manager has not connected, as shutdown expects.
	 */
	protected TreeManagerConnection getT() {
		return (TreeManagerConnection) servs.get(0);
	}

	/**
	 * Uses index 1, null until the attribute manager connects, after the tree manager.
	 */
	protected AttributeManagerConnection getA() {
		return (AttributeManagerConnection) servs.get(1);
	}

	
	/**
	 * Uses index 2, null while the alarm server has not connected.
	 */
	protected AlarmServerConnection getE() {
		return (AlarmServerConnection) servs.get(2);
	}

	/**
	 * Uses index 3, null while the status service has not connected.
	 */
	protected StatusServiceConnection getS() {
		return (StatusServiceConnection) servs.get(3);
	}
	
	protected IFinancialServer getF() {
		// Null until the attribute-manager callback has added the financial proxy.
		return servers.size() > 0 ? ((IFinancialServer) servers.get(0)) : null;
	}
	
	protected GatewayServiceMgt getJMXBean() {
		// Cast of the bean built by createMBean, which returns a GatewayServiceMgt.
		return (GatewayServiceMgt) getMBean();
	}
	
	/**
	 * Static, so shared by every instance; maps a time zone name to a two-letter country code, and
	 * the "country" groups read in pkfServiceInit add or override entries.
	 */
	private static  final Map<String,String> m_tz2country = new HashMap<String, String>();
	static {
		m_tz2country.put("Europe/London","UK");
		m_tz2country.put("Europe/Rome","IT");
		m_tz2country.put("Europe/Paris","FR");
		m_tz2country.put("Australia/Sydney","AU");
		m_tz2country.put("Europe/Brussels","BE");
		m_tz2country.put("Europe/Madrid","ES");
		m_tz2country.put("Australia/Darwin","AU");
		m_tz2country.put("Australia/Brisbane","AU");
		m_tz2country.put("Europe/Vilnius","LT");
		m_tz2country.put("Europe/Bucharest","RO");
		m_tz2country.put("Europe/Prague","CZ");
		m_tz2country.put("US/Pacific","US");
		m_tz2country.put("America/Los_Angeles","US");
		m_tz2country.put("Australia/Perth","AU");
		m_tz2country.put("Europe/Zurich","CH");
		m_tz2country.put("Asia/Dubai","AE");
		m_tz2country.put("US/Mountain","US");
		m_tz2country.put("US/Samoa","US");
		m_tz2country.put("Europe/Berlin","DE");
		m_tz2country.put("America/Martinique","FR");
		m_tz2country.put("US/Eastern","US");
		m_tz2country.put("US/Central","US");
		m_tz2country.put("Australia/NSW","AU");
		m_tz2country.put("Africa/Johannesburg","ZA");
		m_tz2country.put("Europe/Sofia","BG");
		m_tz2country.put("Africa/Casablanca","MA");
		m_tz2country.put("Atlantic/Bermuda","BM");
		m_tz2country.put("Europe/Warsaw","PL");
		m_tz2country.put("America/Sao_Paulo","BR");
		m_tz2country.put("Asia/Nicosia","CY");
		m_tz2country.put("America/Mexico_City","MX");
		m_tz2country.put("US/Alaska","US");
		m_tz2country.put("Europe/Amsterdam","NL");
		m_tz2country.put("Europe/Bratislava","SK");
		m_tz2country.put("Europe/Vienna","AT");
		m_tz2country.put("America/New_York","US");
		m_tz2country.put("Asia/Kuala_Lumpur","MY");
		m_tz2country.put("Asia/Kuwait","KW");
		m_tz2country.put("Europe/Lisbon","PT");
		m_tz2country.put("Asia/Bahrain","BH");
		m_tz2country.put("Europe/Luxembourg","LU");
		m_tz2country.put("Atlantic/Canary","ES");
		m_tz2country.put("Australia/Adelaide","AU");
		m_tz2country.put("Europe/Kiev","UA");
		m_tz2country.put("Asia/Macau","MO");
		m_tz2country.put("America/Santiago","CL");
		m_tz2country.put("America/Chicago","US");
		m_tz2country.put("America/Buenos_Aires","AR");
		m_tz2country.put("America/Vancouver","CA");
		m_tz2country.put("US/Hawaii","US");
		m_tz2country.put("Pacific/Auckland","NZ");
		m_tz2country.put("Israel","IL");
		m_tz2country.put("Indian/Reunion","FR");
		m_tz2country.put("Europe/Budapest","HU");
		m_tz2country.put("Europe/Copenhagen","DK");
		m_tz2country.put("Pacific/Honolulu","US");
		m_tz2country.put("Africa/Algiers","DZ");
		m_tz2country.put("Europe/Zagreb","HR");
		m_tz2country.put("Europe/Athens","GR");
		m_tz2country.put("America/Phoenix","US");
		m_tz2country.put("Africa/Ndjamena","TD");
		m_tz2country.put("America/Denver","US");
		m_tz2country.put("Canada/Eastern","CA");
		m_tz2country.put("Europe/Moscow","RU");
		m_tz2country.put("Asia/Muscat","OM");
		m_tz2country.put("Europe/Stockholm","SE");
		m_tz2country.put("Japan","JP");
		m_tz2country.put("Australia/Tasmania","AU");
	}
	
}
