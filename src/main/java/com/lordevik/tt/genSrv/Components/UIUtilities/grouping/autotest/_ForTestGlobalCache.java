/*
 * Gives fixed descriptive fields for devices 1 to 4, so grouping code can be run without a live
 * cache. getFieldsForDevice builds a new MyCacheFields around the id on each call, and every
 * getter on it branches on that id alone. Devices 1 and 2 share the group path "Group A" / "Sub
 * A1", and devices 3 and 4 share "Group B". Any other id gets "-" wherever a value would be looked
 * up.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.grouping.autotest;

import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCacheAdapter;
import com.lordevik.tt.genSrv.Modules.CachesModule.ICacheFields;

import java.util.TimeZone;

public class _ForTestGlobalCache extends GlobalCacheAdapter {

	
	/**
	 * Unboxes the id, so a null id throws NullPointerException before any fields object exists.
	 */
	public ICacheFields getFieldsForDevice(Integer uniqueDeviceId) {
		return new MyCacheFields(uniqueDeviceId.intValue());
	}
	
	
	
	private class MyCacheFields implements ICacheFields{

		/**
		 * Returned by the lookups for any id or level the switches do not list.
		 */
		private static final String UNKNOWN = "-";
		private int m_deviceID;

		public MyCacheFields(int id) {
			m_deviceID = id;
		}
		
		public String getCircuitDesc() {
			String circuit = UNKNOWN;
			// Only device 1 has a circuit, so devices 2 to 4 report "-".
			if (m_deviceID == 1) {
				circuit = "Circuit 1";
			}
			return circuit;
		}

		public String getCurrencySymbol() {
			return null;
		}

		public String getDeviceAdress() {
			return null;
		}

		public String getDeviceCode() {
			return null;
		}

		public String getDeviceDesc() {
			return "P&D " + m_deviceID;
		}

		/**
		 * groupID is ignored and level picks the depth. Device 2 at level 2 gives "Sub A1*1",
		 * while device 3 at level 1 falls through to "-" because it has only a top-level group.
		 */
		public String getGroupDesc(String groupID, int level) {
			
			String desc = UNKNOWN;
			
			switch (m_deviceID) {
			case 1:
				switch (level){
				case 0:
					desc = "Group A";
					break;

				case 1:
					desc = "Sub A1";
					break;
				}
				break;
			case 2:
				switch (level){
				case 0:
					desc = "Group A";
					break;

				case 1:
					desc = "Sub A1";
					break;
					
				case 2:
					desc = "Sub A1*1";
					break;
				}
				break;

			case 3:
				switch (level){
				case 0:
					desc = "Group B";
					break;
				}
				break;

			case 4:
				switch (level){
				case 0:
					desc = "Group B";
					break;
					
				case 1:
					desc = "Sub B2";
					break;
					
				}
				break;

			default:
				break;
			}
		
			return desc;
		}

		public Integer getParkCode() {
			return null;
		}

		public String getParkDesc() {

			String park = UNKNOWN;
			
			switch (m_deviceID) {
			case 1:
			// Devices 1 and 3 fall through to the same park.
			case 3:
				park = "Park 1";
				break;
			case 2:
				park = "Park 2";
				break;
			case 4:
				park = "Park 4";
				break;
			default:
				break;
			}
			
			return park;
		}

		public TimeZone getTimeZone() {
			return null;
		}

		public String getZoneDesc() {
			String zone = UNKNOWN;
			if (m_deviceID == 1) {
				zone = "Zone 1";
			}
			return zone;
		}

		public boolean isNodeAssociated() {
			return false;
		}

		/**
		 * Nothing is stored, so isNodeAssociated keeps returning false after a call with true.
		 */
		public void setNodeAssociated(boolean nodeAssociated) {
		}
		
	}



}
