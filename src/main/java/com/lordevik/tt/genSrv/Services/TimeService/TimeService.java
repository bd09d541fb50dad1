/*
 * Decides how to answer a parking device's reported date and time. verifyTime and synchroniseTime
 * both pass the received object to mustUpdateTime and return null unless it agrees, in which case
 * they build a reply object for the same device. mustUpdateTime compares the device time with four
 * minute bounds around the server clock, which are read from configuration in pkfServiceInit. If
 * the time lies beyond the outer bounds, it raises an internal alarm through the tree manager and
 * alarm server connections that pkfServiceInit opens and shutdown disposes.
 */
package com.lordevik.tt.genSrv.Services.TimeService;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.CurrentDateTimeObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.EmitterCurrentDateTimeObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.SentCurrentDateTimeObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.SentRequestDateTimeObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;

import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.Calendar;

public class TimeService extends PkfRemoteService implements ITimeService {
	
	private static final long serialVersionUID = 5875004017443449452L; 
	

	/**
	 * alarm to indicate time management problem
	 */
	public static final int ALARM_TIME_SHIFT = 0x404;
	/**
	 * Window widths in minutes, set in pkfServiceInit (defaults 5, 20, 5, 20): the A pair bounds
	 * device times ahead of the server clock, the B pair times behind it. They stay 0 until
	 * initialisation runs.
	 */
	private int TIME_A_MIN;
	private int TIME_A_MAX;
	private int TIME_B_MIN;
	private int TIME_B_MAX;
	
	/**
	 * Both connections are null until pkfServiceInit; the alarm branch of mustUpdateTime uses
	 * both.
	 */
	private AlarmServerConnection m_alarmServiceConnection = null;
	private TreeManagerConnection m_treeManagerConnection = null;	

	public static final String TIME_AFTER_MIN = "timeAfterMin";
	public static final String TIME_AFTER_MAX = "timeAfterMax";
	public static final String TIME_BEFORE_MIN = "timeBeforeMin";
	public static final String TIME_BEFORE_MAX = "timeBeforeMax";
	
	String m_strServerInstance = DEFAULT_INSTANCE; 		

	public TimeService()
		throws RemoteException {
	}

	/**
	 * Provides the standard name of the service
	 * @return the service identifier
	 */
	protected String getInterfaceId()
	{
		return ID_SERVICE;
	}
	/**
	 * Initialise the instance of this class.
	 * Retrieve all parameters from the configuration.
	 * Initialise the connection
	 */
	public void pkfServiceInit(
			ServiceContext context, 
			RemoteService parent) 
		throws ServiceInitialisationException {
	
		debug("Starting Time Service : " + m_strServerInstance, Log.DEBUG, this);
		try {
			PropertyReader pr = getPropertyReader();
			// Each value is read as a long and narrowed to int; the second argument is the default
			// when the property is absent.
			TIME_A_MIN = (int)pr.getAsLong(TIME_AFTER_MIN,5);
			TIME_A_MAX = (int)pr.getAsLong(TIME_AFTER_MAX,20);
			TIME_B_MIN = (int)pr.getAsLong(TIME_BEFORE_MIN, 5);
			TIME_B_MAX = (int)pr.getAsLong(TIME_BEFORE_MAX, 20);
			// Expects two connections, matching the two created below, whose adapters each report
			// when their link comes up.
			setServiceConnectionToEstablished(2);
			m_alarmServiceConnection = new AlarmServerConnection(
					new ServiceConnectionAdapter()
					{
						public void connected(
								ServiceConnectionBase src, 
								String strInstanceId)
						{
							notifyServiceConnectionEstablished(src);
						}
					});
			m_treeManagerConnection = new TreeManagerConnection(
					new ServiceConnectionAdapter()
					{
						public void connected(
								ServiceConnectionBase src, 
								String strInstanceId)
						{
							notifyServiceConnectionEstablished(src);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			logEvent(e);
			// Any failure while reading properties or opening connections aborts initialisation
			// with this wrapper.
			throw new ServiceInitialisationException(getIdLocal(), e);
		}
		finally {
			// Runs even after a failure, so bounds not yet read are logged as 0.
			debug("Getting property values : ---- " +
					TIME_B_MAX + " ==== " +
					TIME_B_MIN + " ---- 0 ---- " + 
					TIME_A_MIN + " ==== " +
					TIME_A_MAX + " ----", Log.DEBUG, this);
		}
	}
	/**
	 * Stops the service and disposes its connections.
	 */
	public void shutdown(){
		debug("Stopping Time Manager: " + m_strServerInstance, Log.DEBUG, this);
		// Null checks cover an initialisation that failed before a connection was created.
		if (m_alarmServiceConnection != null) m_alarmServiceConnection.dispose();
		if (m_treeManagerConnection != null) m_treeManagerConnection.dispose();
	}
	
	public ITDObject verifyTime(SentCurrentDateTimeObject time) {
		ITDObject result = null;
		 PkgDeviceId pkgDeviceId = time.getDeviceId();
		// When mustUpdateTime returns false, the method returns null, which means no reply.
		if (mustUpdateTime(time)) {
			result = new SentRequestDateTimeObject(pkgDeviceId);
		}
		return result;
	}
	
	public ITDObject synchroniseTime(EmitterCurrentDateTimeObject time) {
		ITDObject result = null;
		PkgDeviceId pkgDeviceId = time.getDeviceId();
		if (mustUpdateTime(time)) {
			EmitterCurrentDateTimeObject returnObject = new EmitterCurrentDateTimeObject(pkgDeviceId);
			// The reply carries the server's current local time, taken at this call.
			returnObject.setDateAndTime(Calendar.getInstance());
			result = returnObject;
		}
		return result;
	}
	
	
	/**
	 * True if a TimeDateRequest should be sent to the intersection.
	 * @param time TimeDateObject contained in the received frame.
	 * @return boolean result
	 */
	private boolean mustUpdateTime(CurrentDateTimeObject time) {
		debug("Fonction mustUpdateTime", Log.DEBUG_METHOD, this);
		
		boolean result = false;
				
		Calendar _Tserv, // current Server time
		_Thoro, 	// the intersection time included in the message
		_TaMin, 	// server time plus TIME_A_MIN minutes
		_TaMax,		// server time plus TIME_A_MAX minutes
		_TbMin,		// server time minus TIME_B_MIN minutes
		_TbMax;		// server time minus TIME_B_MAX minutes

		_Tserv = Calendar.getInstance();
		
		PkgDeviceId deviceId = time.getDeviceId();
		_Thoro = time.getDateAndTime();
		StringBuffer strres = new StringBuffer(" Horo time [Park:");
		strres.append(deviceId.getParkCode());
		strres.append(" Device:");
		strres.append(deviceId.getPDCode());
		strres.append("] = ");
		strres.append(_Thoro.getTime());
		
		result = true;
		// Each bound starts from the current time and is shifted by its window below.
		_TaMin = Calendar.getInstance(); 
		_TaMax = Calendar.getInstance(); 
		_TbMin = Calendar.getInstance();
		_TbMax = Calendar.getInstance(); 
		
		// The "after" bounds lie after the server time and the "before" bounds before it.
		_TaMin.add(Calendar.MINUTE,TIME_A_MIN);
		_TaMax.add(Calendar.MINUTE,TIME_A_MAX);
		_TbMin.add(Calendar.MINUTE, -TIME_B_MIN);
		// Example with defaults: a device 10 minutes ahead is within −20..+20 and not inside
		// −5..+5, so result is true; 2 minutes ahead falls in the inner band, giving false with no
		// action; 30 minutes ahead exceeds +20, giving false and an alarm.
		_TbMax.add(Calendar.MINUTE, -TIME_B_MAX);
		
		// update only inside the max limits and outside the min limits
		result = (!_Thoro.before(_TbMax) && !_Thoro.after(_TaMax) &&
				(!_Thoro.before(_TaMin) || !_Thoro.after(_TbMin)));
		
		//
		// Update time 
		//
	    if (result) {
			strres.append(" => updating time with server date");
		} else if (_Thoro.before(_TbMax) || _Thoro.after(_TaMax)) {
		// System time is out of synchronisation limit
			strres.append(" => System Alarm time outside max limits");
			// generate new alarm
			try {
				// Resolves the device under the "PARK" tree; its id must parse as an int for the
				// alarm to be inserted.
				Member pkfDevice = m_treeManagerConnection.getMember("PARK", deviceId);
				if (pkfDevice != null) {
					m_alarmServiceConnection.insertInternalAlarm(
							Integer.parseInt(pkfDevice.getId()), 
							ALARM_TIME_SHIFT, 
							null, 
							0L, 
							new Timestamp(System.currentTimeMillis()));
				}
				else debug("Device not found", Log.WARNING, this);
			} catch (Exception e) {
				// Lookup, parse or insert errors are only logged; the result stays false and no
				// exception reaches the caller.
				debug("Alarm creation error", Log.WARNING, this);
			}
		}
		else { strres.append(" => not in updating limits; NO ACTION");
		}
		
		debug(strres.toString(), Log.DEBUG, this);
		// True makes verifyTime and synchroniseTime return a reply object instead of null.
		return result;
	}
}
