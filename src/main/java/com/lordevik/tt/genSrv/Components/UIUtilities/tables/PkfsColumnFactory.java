package com.lordevik.tt.genSrv.Components.UIUtilities.tables;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

/**
 * Column lists start with the eight common device columns, followed by those of the subclass.
 */
public abstract class PkfsColumnFactory implements IColumnFactory {
	
	/**
	 * List of methods present in every PKFS column factory
	 */
	private static final String[] m_head = new String[] { "getParkId", "getParkName",
			"getZoneName", "getCircuitName", "getDeviceId", "getDeviceDesc",
			"getDeviceAdress", "getTimeZone" };

	/**
	 * Note : as this method makes use of getColumnMethods, which calls the abstract
	 * getSpecificColumnMethods, it must not be called within the factory CTOR.
	 * 
	 * @see com.lordevik.tt.genSrv.Components.UIUtilities.tables.IColumnFactory#getPreferredColumnMethods()
	 */
	public String[] getPreferredColumnMethods() {
		// Indices 1 and 4 fall in the common head, giving getParkName and getDeviceId.
		return new String[] {
			// FirstInterval column method name
			getColumnMethods()[1],
			// SecondInterval column method name
			getColumnMethods()[4]
		};
	}

	/**
	 * Device of the row being generated; every common column getter reads the global cache with
	 * it.
	 */
	private Integer m_uniqueDeviceId = null;

	/**
	 * Overridden by subclasses to give indications about the columns size
	 */
	public Integer[] getPreferredColumnSize(int tableSize){
		// If ever undefined
		return new Integer[0];
	}

	/**
	 * Collects the common column methods of this class followed by the proprietary
	 * column methods of the subclass
	 * 
	 * @see com.lordevik.tt.genSrv.Components.UIUtilities.tables.IColumnFactory#getColumnMethods()
	 */
	public String[] getColumnMethods() {
		final List<String> temp = new ArrayList<String>();
		temp.addAll(Arrays.asList(m_head));
		temp.addAll(Arrays.asList(getSpecificColumnMethods()));

		final String[] result = new String[temp.size()];
		int index = 0;
		final Iterator<String> iter = temp.iterator();
		while (iter.hasNext()) {
			result[index++] = iter.next();
		}
		return result;
	}

	/**
	 * Every proprietary PKFS module factory must add a column for each
	 * one of its field
	 * 
	 * @return List of proprietary columns methods
	 */
	protected abstract String[] getSpecificColumnMethods();

	/**
	 * Must be called within each generate() method that create row objects
	 * 
	 * @param uniqueDeviceId Unique device Id from the current row object
	 */
	protected void setUniqueDeviceId(Integer uniqueDeviceId) {
		m_uniqueDeviceId = uniqueDeviceId;
	}

	public String getParkName() {
		// Throws if the cache could not be obtained, since getGlobalCache then returns null.
		return getGlobalCache().getFieldsForDevice(m_uniqueDeviceId).getParkDesc();
	}

	public Integer getParkId() {
		return getGlobalCache().getFieldsForDevice(m_uniqueDeviceId).getParkCode();
	}

	public String getZoneName() {
		return getGlobalCache().getFieldsForDevice(m_uniqueDeviceId).getZoneDesc();
	}

	public String getCircuitName() {
		return getGlobalCache().getFieldsForDevice(m_uniqueDeviceId).getCircuitDesc();
	}

	public StringIntComparable getDeviceId() {
		return new StringIntComparable(getGlobalCache().getFieldsForDevice(m_uniqueDeviceId).getDeviceCode());
	}

	public String getDeviceAdress() {
		return getGlobalCache().getFieldsForDevice(m_uniqueDeviceId).getDeviceAdress();
	}

	public String getDeviceDesc() {
		return getGlobalCache().getFieldsForDevice(m_uniqueDeviceId).getDeviceDesc();
	}

	public TimeZone getTimeZone() {
		return getGlobalCache().getFieldsForDevice(m_uniqueDeviceId).getTimeZone();
	}

	/**
	 * Builds the date shifted to the local time of the current device
	 * 
	 * @param d date to convert
	 * @return PnDDate
	 */
	public PnDDate getDeviceLocalDate(Date d) {
		final long epoch = d.getTime();
		// Adds the device zone offset at that instant, so the result holds local wall time as if
		// it were GMT; e.g. an offset of +1h adds 3600000 ms.
		return new PnDDate(epoch + getTimeZone().getOffset(epoch));
	}

	/**
	 * Comparable String wrapper that will use an Integer comparison instead if both strings
	 * are numbers 
	 */
	public class StringIntComparable implements Comparable<StringIntComparable> {

		private final String m_sVal;

		public StringIntComparable(String sVal) {
			m_sVal = sVal;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Comparable#compareTo(java.lang.Object)
		 */
		public int compareTo(StringIntComparable o) {

			int i1 = 0, i2 = 0, diff = 0;

			// A null operand sorts before this value.
			if(o == null) {
				return 1;
			}

			try {
				i1 = Integer.parseInt(m_sVal);
				i2 = Integer.parseInt(o.toString());
				// Both strings are integers: numeric order, so "9" sorts before "10". The
				// subtraction can overflow for values of opposite sign far apart.
				diff = i1 - i2;
			}
			catch(NumberFormatException e) {
				// Any non-numeric side falls back to plain string order.
				diff = m_sVal.compareTo(o.m_sVal);
			}

			return diff;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Object#toString()
		 */
		public String toString() {
			return m_sVal;
		}
	}

	protected GlobalCache getGlobalCache() {
		try {
			return GlobalCache.getInstance();
		}
		catch(Exception e) {
			ApplicationContext.debug(1L,
					"Problem when initializing global cache in PkfsColumnFactory");
			return null;			
		}
		
	}

}
