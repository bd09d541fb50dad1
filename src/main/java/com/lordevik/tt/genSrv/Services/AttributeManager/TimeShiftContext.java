package com.lordevik.tt.genSrv.Services.AttributeManager;

import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.GeneralitiesEventListener;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.frame.OldArchDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * This class is here to provide basics conversions needed to transform device time to server
 * time and so conversely.
 */
public class TimeShiftContext
{
	private static boolean m_init = false;

	//boolean telling if we are running the context in test mode, if so avoid creating remote objects
	private static boolean m_test = false;
	private static String m_serverTimeZoneID = TimeZone.getDefault().getID();
	private static TimeZone m_serverTimeZone = null;
	private static TimeZone m_clientTimeZone = null;
	private static AttributeManagerConnection m_attributeManagerConnection;
	private static TreeManagerConnection m_treeManagerConnection;
	private static Map<String,TimeZone> m_tzIdToTimeZone;
	private static Map<Integer,TimeShift> m_parkIdTotimeShifts;
	private static Map<String,TimeShift> m_parkCodeToTimeShift;
	private static final String TREE = "PARK";


	protected TimeShiftContext()
	{
	}


	/**
	 * This method is here to allow for test mode
	 *
	 *   - no remote attribute manager module initialized
	 *   - no tree manager module initialized
	 *
	 * @param test true is we want to use now test mode
	 */
	public static void setTestMode(boolean test)
	{
		m_test = test;
	}


	/**
	 * This method is here to allow for test mode
	 *
	 * @return true if using test mode
	 */
	public static boolean isTestMode()
	{
		return m_test;
	}


	/**
	 * Convert a long value, returned from the device in device location time, into a valid
	 * java timestamp in milliseconds.
	 *
	 * The time zone used is the one of the park the device belongs to.
	 *
	 * @param deviceLongTime The value read from the device.
	 * @param deviceId The id of the device
	 * @return a long value representing the valid java timestamp in milliseconds
	 * @throws Exception
	 */
	public static long frib6ToEpoch(long deviceLongTime, IDeviceId deviceId) throws Exception
	{
		TimeShiftContext.ensureInit();
		Calendar gregorianCalendar = Calendar.getInstance();
		//set the server calendar to device check time
		gregorianCalendar.setTimeInMillis(deviceLongTime);

		//recover the device timezone
		TimeZone timeZone = getParkTimeZone(deviceId);
		//remove the offset to the server epoch
		gregorianCalendar.add(Calendar.MILLISECOND, -1 * timeZone.getOffset(deviceLongTime));
		//return the server epoch
		return gregorianCalendar.getTimeInMillis();
	}


	/**
	 * Read a 3 bytes number of minutes from the buffer, returned by the device, and return the
	 * corresponding java timestamp in milliseconds.
	 *
	 * @param data
	 * @param deviceId
	 * @return
	 * @throws Exception
	 */
	public static long frib6ToEpoch(ProtocolBuffer data, IDeviceId deviceId) throws Exception
	{
		// The device sends a count of minutes on 3 bytes, so the value is scaled to milliseconds
		// and shifted by the device date origin; for example 10 minutes gives 600000 ms past that
		// origin.
		long longDeviceTime = (ReadWrite.readUBytesLong(data, 3) * 60000) + ReadWrite.FRIB_DATE_OFFSET;
		return frib6ToEpoch(longDeviceTime, deviceId);
	}


	/**
	 * Convert a long value, epoch time from server, into a device constant time in milliseconds.
	 *
	 * For OldArch devices only the server offset is added, otherwise the park timeZone offset
	 * is removed and the server offset is added.
	 *
	 * @param epoch EpochTime in millisecond from server
	 * @param deviceId The id of the device
	 * @return a long value representing the valid java timestamp in milliseconds
	 * @throws Exception
	 */
	public static long toDeviceConstantTime(long epoch, IDeviceId deviceId) throws Exception
	{
		long time = 0;
		TimeZone parkTimeZone = getParkTimeZone(deviceId);

		// OldArch devices keep their time in server-constant form, so the park zone is not applied
		// to them; the park zone is still looked up first, so an unknown park throws for every
		// device.
		if(deviceId instanceof OldArchDeviceId)
			time = epoch + getServerOffset(epoch);
		else
			time = epoch - parkTimeZone.getOffset(epoch) + getServerOffset(epoch);

		return time;
	}

	/**
	 * Convert a long value, epoch time from server, into a server constant time in milliseconds.
	 *
	 * This method expect the server epoch and the parkId. This method removes the park
	 * timeZone offset and adds the server Offset
	 *
	 * @param epoch EpochTime in millisecond from server
	 * @param parkId
	 * @return a long value representing the valid java timestamp in milliseconds
	 * @throws Exception
	 */
	public static long toServerConstantTime(long epoch, Integer parkId) throws Exception
	{
		long time = 0;
		TimeZone parkTimeZone = getParkTimeZone(parkId);

		time = epoch - parkTimeZone.getOffset(epoch) + getServerOffset(epoch);

		return time;
	}


	/**
	 * Method to get the parkTimeZone from the parkId.
	 *
	 * @param parkId
	 * @return The TimeZone corresponding to this park
	 * @throws Exception
	 */
	private static TimeZone getParkTimeZone(Integer parkId) throws Exception
	{
		//perform static map init if necessary
		TimeShiftContext.ensureInit();

		// A park id missing from the map gives a null TimeShift and a NullPointerException on the
		// next line; this path never rebuilds the map as the device path does.
		TimeShift timeShift = m_parkIdTotimeShifts.get(parkId);

		// Zones are cached by id because TimeZone.getTimeZone builds a new object on each call.
		TimeZone parkTimeZone = m_tzIdToTimeZone.get(timeShift.getTimeZoneId());
		if(parkTimeZone == null)
		{
			parkTimeZone = TimeZone.getTimeZone(timeShift.getTimeZoneId());
			m_tzIdToTimeZone.put(timeShift.getTimeZoneId(), parkTimeZone);
		}

		return parkTimeZone;
	}


	/**
	 * Convert a device constant time into a valid java timestamp in milliseconds.
	 *
	 * @param deviceTime device constant time in millisecond
	 * @param deviceId The id of the device
	 * @return a long value representing the valid java timestamp in milliseconds
	 * @throws Exception
	 */
	public static long fromDeviceConstantTime(long deviceTime, IDeviceId deviceId) throws Exception
	{
		long time = 0;
		TimeZone parkTimeZone = getParkTimeZone(deviceId);

		// This is the exact inverse of toDeviceConstantTime, and the two must change together or
		// stored device times will drift by the zone difference.
		if(deviceId instanceof OldArchDeviceId)
			time = deviceTime - getServerOffset(deviceTime);
		else
			time = deviceTime + parkTimeZone.getOffset(deviceTime) - getServerOffset(deviceTime);

		return time;
	}


	/**
	 * Method to get the parkTimeZone from the device id.
	 *
	 * @param deviceId
	 * @return The TimeZone corresponding to the park of this device
	 * @throws Exception
	 */
	private static TimeZone getParkTimeZone(IDeviceId deviceId) throws Exception
	{
		//perform static map init if necessary
		TimeShiftContext.ensureInit();

		TimeShift timeShift = getTimeShift(deviceId);
		TimeZone parkTimeZone = m_tzIdToTimeZone.get(timeShift.getTimeZoneId());
		if(parkTimeZone == null)
		{
			parkTimeZone = TimeZone.getTimeZone(timeShift.getTimeZoneId());
			m_tzIdToTimeZone.put(timeShift.getTimeZoneId(), parkTimeZone);
		}

		return parkTimeZone;
	}


	/**
	 * Method to convert an epoch time into the device location time in milliseconds,
	 * using the time zone of the park the device belongs to.
	 *
	 * @param epoch
	 * @param deviceId
	 * @return the corresponding device location time in milliseconds
	 * @throws Exception
	 */
	public static long epochToFrib6(long epoch, IDeviceId deviceId) throws Exception
	{
		TimeShiftContext.ensureInit();

		//create gregorian calendar with time in millis initialized to value of epochTime
		Calendar gregorianCalendar = Calendar.getInstance();
		gregorianCalendar.setTimeInMillis(epoch);

		//get timezone corresponding to the park of the device
		TimeZone timeZone = getParkTimeZone(deviceId);
		//add the time zone offset
		gregorianCalendar.add(Calendar.MILLISECOND, timeZone.getOffset(epoch));

		//return the calendar in milliseconds
		return gregorianCalendar.getTimeInMillis();
	}



	/**
	 * Convert a long value, in user client time zone, into the server time zone.
	 *
	 * @param clientLongTime The number of milli-second elapsed since 01/01/1970 client side.
	 * @return a long value representing the valid java timestamp in milliseconds
	 * @throws Exception
	 */
	public static long toServerTime(long clientLongTime) throws Exception
	{
		TimeShiftContext.ensureInit();
		return clientLongTime + (m_clientTimeZone.getOffset(clientLongTime) - getServerOffset(clientLongTime));
	}


	/**
	 * Convert a long value, in server time zone, into the user client time zone.
	 *
	 * @param serverEpoch The number of milli-second elapsed since 01/01/1970 server side.
	 * @return a long value representing the valid java timestamp in milliseconds
	 * @throws Exception
	 */
	public static long fromServerTime(long serverEpoch) throws Exception
	{
		TimeShiftContext.ensureInit();
		return serverEpoch - (m_clientTimeZone.getOffset(serverEpoch) - getServerOffset(serverEpoch));
	}


	/**
	 * Get server offset for the time parameter.
	 * @param time
	 * @return the server time zone offset in milliseconds
	 * @throws Exception
	 */
	public static int getServerOffset(long time) throws Exception
	{
		TimeShiftContext.ensureInit();
		return m_serverTimeZone.getOffset(time);
	}


	/**
	 * Method that return the corresponding TimeShift from a pkgDeviceId.
	 *
	 * @param pkgDeviceId
	 * @return the corresponding TimeShift
	 * @throws Exception
	 */
	public static TimeShift getTimeShift(IDeviceId pkgDeviceId) throws Exception
	{
		TimeShift timeShift;
		// Test mode answers before any initialisation, so no remote connection is needed and every
		// device uses the default zone.
		if(m_test)
			return new TimeShift(0, TimeZone.getDefault().getID());

		TimeShiftContext.ensureInit();

		// Any other IDeviceId implementation makes this cast throw ClassCastException.
		PkgDeviceId deviceId = (PkgDeviceId) pkgDeviceId;
		if(deviceId == null)
			return new TimeShift(0, "GMT+0");

		// A park code missing from the map causes one full rebuild from the remote managers before
		// the code is reported as not found.
		if(!m_parkCodeToTimeShift.containsKey(""+deviceId.getParkCode()))
		{
			buildMap();
			if(!m_parkCodeToTimeShift.containsKey(""+deviceId.getParkCode()))
				throw new Exception("park with code " + deviceId.getParkCode() + " not found.");
			else
				timeShift = m_parkCodeToTimeShift.get(""+deviceId.getParkCode());
		}
		else
			timeShift = m_parkCodeToTimeShift.get(""+deviceId.getParkCode());

		// A park that has no entry in the park id map is stored with a null value, so it falls
		// back to GMT+0 here instead of failing.
		if(timeShift == null)
			timeShift = new TimeShift(0, "GMT+0");

		return timeShift;
	}


	public static Timestamp readUBytesTimestampFRIB(IDeviceId pkgDeviceId, ProtocolBuffer data, int nb)
	{
		// The width nb is set by the caller and the origin comes from getFribOrigin, not the
		// constant used by the 3 byte reader.
		long val = (ReadWrite.readUBytesLong(data, nb) * 60000) + ReadWrite.getFribOrigin();
		try
		{
			return new Timestamp(TimeShiftContext.frib6ToEpoch(val, pkgDeviceId));
		}
		catch (Exception e)
		{
			// Any conversion failure is only printed, and the caller gets null in place of a
			// timestamp.
			e.printStackTrace();
		}
		return null;
	}


	public static void writeUBytesTimestampFRIB(IDeviceId pkgDeviceId, ProtocolBuffer data, Timestamp ts, int nb) throws CodecException
	{
		long val = 0;

		try
		{
			val = TimeShiftContext.epochToFrib6(ts.getTime(), pkgDeviceId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new CodecException("caused by: " + e.getMessage());
		}

		val -= ReadWrite.getFribOrigin();
		// Dates before the origin are clamped to zero, because the field is unsigned.
		if(val < 0)
			val = 0;
		// Integer division drops the seconds, so a write then a read loses up to 59999 ms.
		val /= 60000L;
		ReadWrite.writeUBytesLong(data, val, nb);
	}




	//method that build the maps which contains parkId/TimeShift and parkCode/TimeShift mappings
	static synchronized void  buildMap() throws CodecException
	{
		// The code map is replaced before the remote calls, so if they fail it is left empty and
		// every later lookup triggers another rebuild.
		m_parkCodeToTimeShift = new HashMap<String, TimeShift>();
		try
		{
			m_parkIdTotimeShifts = m_attributeManagerConnection.getTimeShifts();
			List<Park> parks = m_treeManagerConnection.getMemberList(new AcceptAllFdp(), TimeShiftContext.TREE, Park.class);
			for(Park currentPark : parks)
				m_parkCodeToTimeShift.put(currentPark.getCode(), m_parkIdTotimeShifts.get(currentPark.getUniqueDeviceId()));
		}
		catch(Exception e)
		{
			throw new CodecException("Caused by: " + e.getMessage());
		}
	}



	//method that initialize both server time zone and both time shift maps
	static synchronized void ensureInit() throws Exception
	{
		// Both this method and buildMap are synchronized on the class, so a rebuild from the event
		// listener cannot overlap the first initialisation.
		if(m_init)
			return;

		//init static maps
		m_tzIdToTimeZone = new HashMap<String, TimeZone>();
		// The local default zone is used first and is replaced by the zone reported by the
		// attribute manager when not in test mode.
		m_serverTimeZone = TimeZone.getTimeZone(m_serverTimeZoneID);
		m_clientTimeZone = TimeZone.getDefault();
		m_parkIdTotimeShifts = new HashMap<Integer, TimeShift>();
		m_parkCodeToTimeShift = new HashMap<String, TimeShift>();

		if(!m_test)
		{
			//create the tree manager and attribute manager connections
			m_treeManagerConnection = new TreeManagerConnection();
			m_attributeManagerConnection = new AttributeManagerConnection();
			// The server zone must be known before buildMap, since later conversions rely on it.
			m_serverTimeZoneID = m_attributeManagerConnection.getServerTimeZoneID();
			m_serverTimeZone = TimeZone.getTimeZone(m_serverTimeZoneID);

			//create the parkCode to timeShift map
			buildMap();

			//create the general event listener to recreate park code to timeshift map on time shift changed event
			m_attributeManagerConnection.setEventListener(new GeneralitiesEventListener()
			{
				public void timeShiftChanged(TimeShift timeShift)
				{
					try
					{
						// A failed rebuild is only printed, and the maps keep what the failed
						// attempt left in them.
						buildMap();
					}
					catch (CodecException e)
					{e.printStackTrace();}
				}
			});
		}

		// The flag is set last, so an exception during initialisation lets the next call try again
		// from the start.
		m_init = true;
	}
}
