package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PnDDate;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.AlarmServer.AbstractEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkFinder;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Provides support for <CODE>Event</CODE> processing.
 */
public abstract class AbstractEventStreamCodec extends AbstractStreamCodec {
	/**
	 * <CODE>AlarmServer</CODE> connection.
	 */
	private AlarmServerConnection m_asConn;
	
	/**
	 * Label finder based on the <CODE>TreeManager</CODE> service data.
	 */
	private ParkFinder m_parkFinder;

	/**
	 * Map (Locale, Map (EventTypeId, EventTypeTransl)).
	 */
	private Map<Locale, Map<Integer, String>> m_evTypeTranslations;
	
	private Map<Locale, TranslatableBundle> m_translatableBundleMap;
	
	/**
	 * Creates the codec and opens the <CODE>TreeManager</CODE> and
	 * <CODE>AlarmServer</CODE> connections.
	 */
	public AbstractEventStreamCodec() {
		// The ParkFinder is only set once the TreeManager connection reports connected, so
		// getParkFinder() returns null until then and the device lookups below fall back to their
		// defaults.
		new TreeManagerConnection(new ServiceConnectionAdapter() {
			public void connected(ServiceConnectionBase src, String strInstanceId) {
				m_parkFinder = new ParkFinder((TreeManagerConnection)src);
			}
		});
		// The AlarmServer connection is used as is by getEventTypeTranslation, which is reached
		// through a try block, so a failing call there yields the default value.
		m_asConn = new AlarmServerConnection(new ServiceConnectionAdapter());
		m_evTypeTranslations = new HashMap<Locale, Map<Integer,String>>();
		m_translatableBundleMap = new HashMap<Locale, TranslatableBundle>();
	}

	public boolean accept(Class bodyClass) {
		return false;
	}
	
	/**
	 * Bundles are created lazily, one per Locale, and kept for the codec's lifetime; the HashMap
	 * is not synchronized.
	 */
	protected TranslatableBundle getTranslatableBundle(Locale destLocale) {
		TranslatableBundle bundle = m_translatableBundleMap.get(destLocale);
		if (bundle == null) {
			bundle = new TranslatableBundle(getClass(), destLocale);
			m_translatableBundleMap.put(destLocale, bundle);
		}
		return bundle;
	}
	
	/**
	 * Get the translatable <CODE>EventType</CODE> field.
	 * @param evt <CODE>Event</CODE> to translate.
	 * @param destLocale destination <CODE>Locale</CODE>.
	 * @param defaultValue default value in case the requested translation could not
	 * be extracted.
	 * @return translation of the <CODE>EventType</CODE> in the <CODE>destLocale</CODE>,
	 * or the <CODE>defaultValue</CODE> if the translation requested could not be
	 * obtained.
	 */
	protected String getEventTypeTranslation(AbstractEvent evt, Locale destLocale,
			String defaultValue) {
		String evTypeTransl;
		// Translations are cached per Locale after the first successful fetch; a failed fetch is
		// not cached, so it is retried on the next call.
		Map<Integer, String> translations = m_evTypeTranslations.get(destLocale);
		if (translations == null) {
			try {
				translations = m_asConn.getTranslatedEventTypes(destLocale);
				m_evTypeTranslations.put(destLocale, translations);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A null map or a missing event type id both give defaultValue.
		evTypeTransl = translations == null ? null : translations.get(evt.getEventTypeId());
		if (evTypeTransl == null)
			evTypeTransl = defaultValue;
		return evTypeTransl;
	}
	
	/**
	 * Get the label translated field.
	 * @param evt <CODE>Event</CODE> to translate.
	 * @param defaultValue default value in case the requested fields could not
	 * be extracted.
	 * @return translation of the <CODE>Device</CODE> label, or
	 * the <CODE>defaultValue</CODE>.
	 */
	protected String getDeviceLabel(AbstractEvent evt, String defaultValue) {
		try {
			// A null ParkFinder, unknown device or null label source all end in the catch, which
			// returns defaultValue.
			Device device = getParkFinder().getDevice(evt.getUniqueDeviceId());
			return device.getLabel();
		} catch (Exception e) {
			e.printStackTrace();
			return defaultValue;
		}
	}
	
	
	/**
	 * Get the UID code translated field.
	 * @param evt <CODE>Event</CODE> to translate.
	 * @param defaultValue default value in case the requested fields could not
	 * be extracted.
	 * @return the <CODE>Device</CODE> code, or
	 * the <CODE>defaultValue</CODE>.
	 */
	protected String getDeviceCode(AbstractEvent evt, String defaultValue) {
		// Same lookup as getDeviceLabel, but failures are not printed.
		try {
			Device device = getParkFinder().getDevice(evt.getUniqueDeviceId());
			return device.getCode();
		} catch (Exception e) {
			return defaultValue;
		}
	}
		
	
	/**
	 * Get the date translated to PnD format.
	 * @param evt <CODE>Event</CODE> to translate.
	 * @param destLocale <CODE>Locale</CODE> used to translate the date.
	 * @return translation of the <CODE>Event</CODE> date.
	 */
	public String getDatePnD(AbstractEvent evt, Locale destLocale){
		
		// The JVM default zone is kept when the device, its park or its time shift cannot be
		// resolved.
		TimeZone timeZone = TimeZone.getDefault();
		try {
			Device device = getParkFinder().getDevice(evt.getUniqueDeviceId());
			PkgDeviceId devid = device.getPkgDeviceId(getParkFinder().getParkOfDevice(evt.getUniqueDeviceId()).getCode());
			timeZone = TimeZone.getTimeZone(TimeShiftContext.getTimeShift(devid).getTimeZoneId());
		} catch (Exception e) { // If no device was found, just use the default timeZone
		}
		
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, destLocale);
		String datePnD = null;
        // The event instant is shifted to wall-clock time in the device zone, then re-read as a
        // Date in the JVM default zone, so formatting it with the default-zone DateFormat prints
        // the device-local time.
        DateTime dateTime = new DateTime(evt.getDateTD(), DateTimeZone.forTimeZone(timeZone));
        Date dateInTimeZone = dateTime.toLocalDateTime().toDate();
		// Any formatting failure shows "-" but the UTC offset suffix is still appended.
		try { datePnD = df.format(new PnDDate(dateInTimeZone.getTime())); } catch(Exception e) {
			datePnD = "-";
		}
		
		return datePnD + getTimeZone(dateInTimeZone, timeZone);
	}
	
	/**
	 * Returns the offset of timeZone as " (UTC+hhmm)".
	 */
	private String getTimeZone(Date datePnD, TimeZone timeZone){
		String format = "yyyy/MM/dd HH:mm:ss Z";
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		datePnD.toString();
		// set timeZone of the device
		sdf.setTimeZone(timeZone);
		String lz = sdf.format(datePnD);
		// In "yyyy/MM/dd HH:mm:ss Z" the offset starts at index 20 and has five characters, e.g.
		// "2020/01/05 10:00:00 +0100" gives " (UTC+0100)". A four-digit year is assumed.
		return " (UTC" + lz.substring(20, 25) + ")";
	}

	/*
	 * @see com.lordevik.tt.genSrv.Services.messageService.IStreamCodec#decode(java.io.InputStream, java.lang.String)
	 */
	public Object decode(InputStream stream, String originalStreamName) throws IOException {
		return null;
	}

	/*
	 * @see com.lordevik.tt.genSrv.Services.messageService.IStreamCodec#init(com.lordevik.tt.genSrv.Components.Utilities.PropertyReader)
	 */
	public void init(PropertyReader prp) throws PropertyException {}

	/**
	 * Get the <CODE>ParkFinder</CODE> utility (based on the <CODE>
	 * Device</CODE> tree manager data).
	 * @return <CODE>ParkFinder</CODE> utility.
	 */
	public ParkFinder getParkFinder() {
		return m_parkFinder;
	}
}
