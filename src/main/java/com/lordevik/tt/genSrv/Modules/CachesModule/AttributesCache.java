package com.lordevik.tt.genSrv.Modules.CachesModule;

import com.lordevik.tt.genSrv.Services.AttributeManager.F6StatusDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShift;
import com.lordevik.tt.genSrv.Services.AttributeManager.UserParamAttr;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * In-memory copy of attribute data. Each map has its own lock object, so readers of different maps
 * never block each other. The network label map and the server time zone id are read without a
 * lock.
 */
public class AttributesCache
{
	/**
	 * Mapping attributes class to a memberUniqueDeviceId map.
	 */
	private Map<String, Map<Integer, IAttributes>> m_attrClassToDeviceParamAttrMap = null;
	
	/**
	 * Guards both the outer class-keyed map and the inner per-device maps it holds, since updates
	 * write into the inner maps in place.
	 */
	private Object m_attrClassToDeviceParamAttrMapBlock = new Object();
	

	/**
	 * Mapping networkTypeIds to corresponding label
	 */
	private Map<Integer, String> m_networkTypeIdToLabelMap = null;
	
	/**
	 * Mapping networkTypeLabels to corresponding ids 
	 */
	private Map<String, Integer> m_networkTypeLabelToIdMap =  null;
	
	/**
	 * Mutex of Network type map.
	 */
	private Object					m_networkTypeIdToLabelMapBlock = new Object();

	/**
	 * Mapping parks to currency
	 */
	private Map<Integer, String> m_parkCurrencyMap;
	private Object m_parkCurrencyMapBlock = new Object();
	
	/**
	 * Mapping parks to country
	 */
	private Map<Integer, String> m_parkCountryAllMap;
	private Object m_parkCountryAllMapBlock = new Object();
	
	/**
	 * Mapping parks to timeshift
	 */
	private Map<Integer, TimeShift> m_parkTimeShiftMap;
	private Object m_parkTimeShiftMapBlock = new Object();
	
	/**
	 * Mapping parks to financial options
	 */
	private Map<Integer, Integer> m_parkOptionMap;
	private Object m_parkOptionMapBlock = new Object();
	
	/**
	 * Mapping parks to payment mean
	 */
	private Map<Integer, Integer> m_parkPaymentMeanMap;
	private Object m_parkPaymentMeanMapBlock = new Object();
	
	
	/**
	 * Map TimeZone IDs to their corresponding TimeZone instances
	 */
	private static Map<String, TimeZone> m_tzIdToTimeZone;
	
	/**
	 * ID of server timezone
	 */
	private String m_serverTimeZoneID;
	
	
	/**
	 * Constructor.
	 */
	public AttributesCache() 
	{
		// Every map starts empty rather than null, so lookups before the first set return a
		// default instead of throwing. Inner attribute maps, though, exist only once
		// setMemberIdToParamAttrCache has stored them.
		m_attrClassToDeviceParamAttrMap = new HashMap<String, Map<Integer,IAttributes>>();
		m_networkTypeIdToLabelMap = new HashMap<Integer,String>();
		m_networkTypeLabelToIdMap = new HashMap<String,Integer>();
		m_parkCurrencyMap = new HashMap<Integer,String>();
		m_parkCountryAllMap = new HashMap<Integer,String>();
		m_parkTimeShiftMap = new HashMap<Integer,TimeShift>();
		// The time zone cache is static, yet each new instance replaces it. Entries cached by
		// earlier instances are lost and all instances share the latest map.
		m_tzIdToTimeZone = new HashMap<String,TimeZone>();
		m_parkPaymentMeanMap = new HashMap<Integer,Integer>();
		m_parkOptionMap = new HashMap<Integer,Integer>();
	}
	
	
	/**
	 * @return the attributes to class to device Attribute map
	 */
	public Map<Integer, IAttributes> getAttributesMap(String attrClass) throws Exception 
	{
		synchronized(m_attrClassToDeviceParamAttrMapBlock)
		{
			return m_attrClassToDeviceParamAttrMap.get(attrClass);
		}			
	}
	
	
	/**
	 * Returns the attributes linked to a particular device class
	 * @param device the concerned device
	 * @param attrClass the class of attributes to get
	 * @return the attributes link to the device
	 * @throws Exception
	 */
	public IAttributes getAttributesForDevice(Device device, String attrClass) throws Exception
	{
		synchronized (m_attrClassToDeviceParamAttrMapBlock)
		{
			Map<Integer, IAttributes> attrLinkedtoThisClass = 
				m_attrClassToDeviceParamAttrMap.get(attrClass);
			// Throws NullPointerException if no map was ever stored for attrClass; an unknown
			// device id yields null.
			return attrLinkedtoThisClass.get(device.getUniqueDeviceId()); 
		}
	}
	

	/**
	 * @return map of network type id to network type label
	 */
	public Map<Integer, String> getNetworkTypeIdToLabelMap()
	{
		// Returns the live map without locking; callers see later replacements only if they fetch
		// it again.
		return m_networkTypeIdToLabelMap;
	}

	
	/**
	 * @return network type label to id map
	 */
	public Map<String, Integer> getNetworkTypeLabelToIdMap()
	{
		return m_networkTypeLabelToIdMap;
	}

	
	/**
	 * @return list of network type labels 
	 */
	public List<String> getNetworkTypeList()
	{
		synchronized(m_networkTypeIdToLabelMapBlock)
		{
			// A copy is returned so callers can iterate without holding the lock. Order follows
			// HashMap iteration, not id order.
			return new ArrayList<String>(m_networkTypeIdToLabelMap.values());
		}
	}
	
	public String getTarifTypeForMember(Member m) 
	{
		synchronized(m_attrClassToDeviceParamAttrMapBlock)
		{
			// Keys are the Class.toString() form, such as "class a.b.F6StatusDeviceParamAttr",
			// which must match what setMemberIdToParamAttrCache was given. The cast requires a
			// DefaultParkMember.
			Integer id = ((DefaultParkMember)m).getUniqueDeviceId();
			Map<Integer, IAttributes> map = m_attrClassToDeviceParamAttrMap.get(F6StatusDeviceParamAttr.class.toString());
			F6StatusDeviceParamAttr attr = (F6StatusDeviceParamAttr)map.get(id);
			if (attr == null)
				return "";
			else
				return attr.getTarifType();
		}		
	}
	
	/**
	 * get the currency for a park
	 * @param park
	 * @return currency
	 */
	public String getCurrencyForPark(Park park) 
	{
		synchronized(m_parkCurrencyMapBlock)
		{
			// A null park or an unmapped park falls back to the default PKFCurrency ISO code,
			// never null.
			if(park == null)
				return PKFCurrency.getDefaultInstance().getIsoCode();
			
			String c = m_parkCurrencyMap.get(Integer.valueOf(park.getId()));
			if(c == null)
				return PKFCurrency.getDefaultInstance().getIsoCode();
			else
				return c;
		}
	}
	
	/**
	 * get the time zone for a park
	 * @param park
	 * @return time zone
	 */
	public TimeZone getTimeZoneForPark(Park park) 
	{
		synchronized(m_parkTimeShiftMapBlock)
		{
			// The server time zone is the default; a park's TimeShift overrides it only when one
			// is stored for its unique device id.
			String timeZoneId = m_serverTimeZoneID;
			if(park != null)
			{
			TimeShift tS = m_parkTimeShiftMap.get(park.getUniqueDeviceId());
			
			if(tS != null)
				timeZoneId = tS.getTimeZoneId();
			}
			TimeZone timeZone = m_tzIdToTimeZone.get(timeZoneId);
			if (timeZone == null)
			{
				// TimeZone.getTimeZone returns GMT for an unrecognised id. That GMT zone is then
				// cached under the unrecognised id, so the fallback sticks.
				timeZone = TimeZone.getTimeZone(timeZoneId);
				m_tzIdToTimeZone.put(timeZoneId, timeZone);
			}
			return timeZone;

		}
	}
	
	
	/**
	 * get the financial options for a park
	 * @param parkId
	 * @return options mask
	 */
	public Integer getOptionsForPark(Integer parkId) 
	{
		synchronized(m_parkOptionMapBlock)
		{
			if(parkId != null)
			{
				Integer p = m_parkOptionMap.get(parkId);
				if(p != null)
					return p;
			}
			// A null or unknown park gets options mask 0, meaning no option bits set.
			return 0;
		}
	}
	
	
	/**
	 * get the payment mean for a park
	 * @param parkId
	 * @return payment
	 */
	public Integer getPaymentMeanForPark(Integer parkId) 
	{
		synchronized(m_parkPaymentMeanMapBlock)
		{
			if(parkId != null)
			{
				Integer p = m_parkPaymentMeanMap.get(parkId);
				if(p != null)
					return p;
			}
			// A null or unknown park gets payment mean 1.
			return 1;
		}
	}
	
	
	
	/**
	 * gives the Currency of the reference park for a parkMember. 
	 * @param m ParkMember
	 * @return reference park currency
	 */
	public String getCurrencyForMember(Member m) 
	{
		synchronized(m_attrClassToDeviceParamAttrMapBlock)
		{
			Integer id = ((DefaultParkMember)m).getUniqueDeviceId();
			Map<Integer, IAttributes> map = m_attrClassToDeviceParamAttrMap.get(F6StatusDeviceParamAttr.class.toString());
			F6StatusDeviceParamAttr attr = (F6StatusDeviceParamAttr)map.get(id);
			if (attr == null)
				return "";
			else
				return attr.getCurrency();
		}		
	}

	/**
	 * gives the address of a parkmember.
	 * @param m Park_member
	 * @return address
	 */
	public String getAdressForMember(Member m) 
	{
		synchronized(m_attrClassToDeviceParamAttrMapBlock)
		{
			Integer id = ((DefaultParkMember)m).getUniqueDeviceId();
			Map<Integer, IAttributes> map = m_attrClassToDeviceParamAttrMap.get(UserParamAttr.class.toString());
			UserParamAttr attr = (UserParamAttr)map.get(id);
			if (attr == null)
				return "";
			else
				return attr.getAddress();
		}		
	}


	/**
	 * gives the connection state of a parkmember.
	 * @param m Park_member
	 * @return connection state
	 */
	public boolean getConnectionStateForMember(Member m) 
	{
		synchronized(m_attrClassToDeviceParamAttrMapBlock)
		{
			boolean connectedState = false;
			Integer memberUniqueId = ((DefaultParkMember)m).getUniqueDeviceId();
			Map<Integer, IAttributes> allMemberAttrsMap = 
				m_attrClassToDeviceParamAttrMap.get(MixParamAttr.class.toString());
			MixParamAttr correspondingAttr = (MixParamAttr) allMemberAttrsMap.get(memberUniqueId);
			if ( correspondingAttr != null)
				connectedState = correspondingAttr.getConnectionState().booleanValue();
			return connectedState;
		}		
	}
	
	
	/**
	 * gives the blacklist state of a park member
	 * @param m Park_member
	 * @return true if blacklisted
	 */
	public boolean getBlacklistedStateForMember(Member m) 
	{
		synchronized(m_attrClassToDeviceParamAttrMapBlock)
		{
			boolean blacklisted = false;
			Integer memberUniqueId = ((DefaultParkMember)m).getUniqueDeviceId();
			Map<Integer, IAttributes> allMemberAttrsMap = 
				m_attrClassToDeviceParamAttrMap.get(MixParamAttr.class.toString());
			MixParamAttr correspondingAttr = (MixParamAttr) allMemberAttrsMap.get(memberUniqueId);
			if ( correspondingAttr != null)
				blacklisted = correspondingAttr.getBlacklisted().booleanValue();
			return blacklisted;
		}		
	}
	
	
	public String getAlphaNumericCodeForMember(Member m) 
	{
		synchronized(m_attrClassToDeviceParamAttrMapBlock)
		{
			Integer id = ((DefaultParkMember)m).getUniqueDeviceId();
			Map<Integer, IAttributes> map = m_attrClassToDeviceParamAttrMap.get(F6StatusDeviceParamAttr.class.toString());
			F6StatusDeviceParamAttr attr = (F6StatusDeviceParamAttr)map.get(id);
			if (attr == null)
				return "";
			else
				return attr.getAlphanumericCode();
		}		
	}

	/**
	 * set the map of network type id to network type label
	 * and invert it
	 * @param networkTypeIdToLabelMap map of network type id to network type label
	 */
	public void setNetworkTypeIdToLabelMap (Map<Integer, String> networkTypeIdToLabelMap)
	{
		synchronized(m_networkTypeIdToLabelMapBlock)
		{
			// The caller's map is adopted, not copied, so later changes to it alter the cache
			// outside the lock.
			m_networkTypeIdToLabelMap = networkTypeIdToLabelMap;
			
			Set<Integer> ids = m_networkTypeIdToLabelMap.keySet();
			// The reverse map is added to but never cleared, so labels from an earlier map stay.
			// If two ids share a label, the last one iterated wins.
			for (Integer element : ids)
				m_networkTypeLabelToIdMap.put (m_networkTypeIdToLabelMap.get(element), element);
		}
	}
	
	
	public void updateParamAttrForMember(Integer uniqueDeviceId, IAttributes attr)
	{
		synchronized(m_attrClassToDeviceParamAttrMapBlock)
		{
			// The class string must already have a map registered, or put throws
			// NullPointerException. Putting the same map back is a no-op, kept only for symmetry.
			Map<Integer, IAttributes> map = m_attrClassToDeviceParamAttrMap.get(attr.getClass().toString());
			map.put(uniqueDeviceId, attr);
			m_attrClassToDeviceParamAttrMap.put(attr.getClass().toString(), map);
		}
	}

	
	public void setParkCurrencyMap(Map<Integer, String> parkCurrencyMap) 
	{
		synchronized(m_parkCurrencyMapBlock)
		{
			// Each park map setter swaps in the caller's map under that map's lock. A null
			// argument makes the matching getter throw later.
			this.m_parkCurrencyMap = parkCurrencyMap;
		}
	}

	
	public void setParkCountryAllMap(Map<Integer, String> parkCountryAllMap) 
	{
		synchronized(m_parkCountryAllMapBlock)
		{
			this.m_parkCountryAllMap = parkCountryAllMap;
		}
	}

	
	public void setParkOptionsMap(Map<Integer, Integer> parkOptionMap) 
	{
		synchronized(m_parkOptionMapBlock)
		{
			this.m_parkOptionMap = parkOptionMap;
		}
	}

	
	public void setParkPaymentMeanMap(Map<Integer, Integer> parkPaymentMeanMap) 
	{
		synchronized(m_parkPaymentMeanMapBlock)
		{
			this.m_parkPaymentMeanMap = parkPaymentMeanMap;
		}
	}

	
	public void setParkTimeShiftMap(Map<Integer, TimeShift> parkTimeShiftMap) 
	{
		synchronized(m_parkTimeShiftMapBlock)
		{
			this.m_parkTimeShiftMap = parkTimeShiftMap;
		}
	}


	
	
	public void setServerTimeZoneID(String serverTimeZoneID)
	{
		// Not locked; getTimeZoneForPark reads this under a different lock, so a concurrent change
		// may not be seen at once. A null id ends up as a null key in the zone cache.
		this.m_serverTimeZoneID = serverTimeZoneID;
	}


	/**
	 * @param paramAttr
	 * @param attributesMap
	 */
	public void setMemberIdToParamAttrCache(String paramAttr, Map attributesMap) 
	{
		synchronized(m_attrClassToDeviceParamAttrMapBlock)
		{
			// paramAttr must use the Class.toString() form the getters look up. The map is stored
			// raw and unchecked, and its values must be IAttributes of that class or the getters'
			// casts fail.
			m_attrClassToDeviceParamAttrMap.put(paramAttr, attributesMap);
		}
			
	}


}
