/*
 * Holds the alarm server's table names and column descriptors: each nested interface gives one
 * table's name in NAME and declares its columns as DbField constants built from that name, a
 * column name and a type. Interface fields are implicitly public static final, so these are shared
 * constants read directly, for example PKF_AS_EVENTS_CURRENT.ACKED, when AbstractEvent builds its
 * SQL.
 */
package com.lordevik.tt.genSrv.Services.AlarmServer;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

/**
 * Description : lists the different tables names for the alarm server
 */
public abstract class AlarmRepository
{
	public interface PKF_AS_EVENTS_CATEGORIES{
		String NAME="PKF_AS_EVENTS_CATEGORIES";
		DbField CATEGORY_ID = new DbField(NAME,"CATEGORY_ID",DbField.INTEGER);
		DbField CLASS_ID = new DbField(NAME,"CLASS_ID",DbField.INTEGER);
	}	
	public interface PKF_AS_EVENTS_CONFIG{
		String NAME="PKF_AS_EVENTS_CONFIG";
		DbField CATEGORY_ID = new DbField(NAME,"CATEGORY_ID",DbField.INTEGER);
		DbField ELEMENT_ID = new DbField(NAME,"ELEMENT_ID",DbField.INTEGER);
		DbField CATEGORY_COLOR = new DbField(NAME,"CATEGORY_COLOR",DbField.STRING);
		DbField CATEGORY_DURATION = new DbField(NAME,"CATEGORY_DURATION",DbField.INTEGER);
		DbField CATEGORY_SEVERITY = new DbField(NAME,"CATEGORY_SEVERITY",DbField.INTEGER);
	}	
	public interface PKF_AS_I18N_EVENTS_CATEGORIES{
		String NAME="PKF_AS_I18N_EVENTS_CATEGORIES";
		DbField INTERNATIONAL_ID = new DbField(NAME,"INTERNATIONAL_ID",DbField.INTEGER);
		DbField CATEGORY_ID = new DbField(NAME,"CATEGORY_ID",DbField.INTEGER);
		DbField CATEGORY_DESC = new DbField(NAME,"CATEGORY_DESC",DbField.STRING);
	}
	public interface PKF_AS_CLASSES{
		String NAME="PKF_AS_CLASSES";
		DbField CLASS_ID = new DbField(NAME,"CLASS_ID",DbField.INTEGER);
		DbField CLASS_NAME = new DbField(NAME,"CLASS_NAME",DbField.STRING);
	}
	/**
	 * Links each event type to a category. The bulk acknowledge uses this table to select the
	 * event type ids of a given category id.
	 */
	public interface PKF_AS_EVENTS_TYPES{
		String NAME="PKF_AS_EVENTS_TYPES";
		DbField EVENT_TYPE_ID = new DbField(NAME,"EVENT_TYPE_ID",DbField.INTEGER);
		DbField CATEGORY_ID = new DbField(NAME,"CATEGORY_ID",DbField.INTEGER);
	}
	public interface PKF_AS_I18N_EVENTS_TYPES{
		String NAME="PKF_AS_I18N_EVENTS_TYPES";
		DbField INTERNATIONAL_ID = new DbField(NAME,"INTERNATIONAL_ID",DbField.INTEGER);
		DbField EVENT_TYPE_ID = new DbField(NAME,"EVENT_TYPE_ID",DbField.INTEGER);
		DbField EVENT_TYPE_DESC = new DbField(NAME,"EVENT_TYPE_DESC",DbField.STRING);
	}
	/**
	 * AbstractEvent's prepared insert writes all seven columns in this order. Its acknowledge
	 * update matches on DEVICE_ID, EVENT_TYPE_ID and DATE_DEVICE, and its purge delete also
	 * matches on DATE_SERVER.
	 */
	public interface PKF_AS_EVENTS_CURRENT{
		String NAME="PKF_AS_EVENTS_CURRENT";
		DbField DEVICE_ID = new DbField(NAME,"DEVICE_ID",DbField.INTEGER);
		DbField EVENT_TYPE_ID = new DbField(NAME,"EVENT_TYPE_ID",DbField.INTEGER);
		DbField DATE_DEVICE = new DbField(NAME,"DATE_DEVICE",DbField.TIMESTAMP);
		DbField DATE_SERVER = new DbField(NAME,"DATE_SERVER",DbField.TIMESTAMP);
		DbField MORE_DATA = new DbField(NAME,"MORE_DATA",DbField.STRING);
		DbField AGENT_CODE = new DbField(NAME,"AGENT_CODE",DbField.INTEGER);
		/**
		 * Holds the event state value. The insert writes 1 or 0, and the bulk acknowledge changes
		 * only rows whose value is 0 or 2.
		 */
		DbField ACKED = new DbField(NAME,"ACKED",DbField.INTEGER);
	}
	public interface PKF_AS_EVENT_PERIPHERAL{
		String NAME="PKF_AS_EVENT_PERIPHERAL";
		DbField EVENT_ID = new DbField(NAME,"EVENT_ID",DbField.INTEGER);
		DbField PERIPHERAL = new DbField(NAME,"PERIPHERAL",DbField.STRING);
	}	
}
