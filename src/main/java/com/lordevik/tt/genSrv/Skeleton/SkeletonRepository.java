package com.lordevik.tt.genSrv.Skeleton;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Repository.GlobalRepository;

/**
 * This interface defines string constants for DB interaction in the Skeleton
 * component.
 */
public interface SkeletonRepository {
	
	
	/**
	 * Column name shared by every table below that carries a user id, so a rename here moves them
	 * all together.
	 */
	public static final String KEY_USERID = "USERID";
	
	// ===========================
	// Admin Tool (Modul:skeleton)
	// ===========================

	/**
	 * Attributes for the admin tool user table
	 * 
	 * 
	 * USERID       (Integer) (Id)
	 * USERNAME     (String) (DisplayName) User Name (username for login)
	 * INTERNATIONALID (Integer) (Id)
	 * DETAILNAME   (String) Full name
	 * DESCRIPTION  (String)
	 * PASSWORD     (String) (Attr)
	 * CHANGE_PASSWORD (String) (Attr)
	 */
	public interface USERTABLE {
		public static final String NAME = "ADM_USERTABLE";
		/**
		 * Built from the shared key string, while the tables below reuse this field object rather
		 * than repeating the literal.
		 */
		public static final DbField USERID = new DbField(NAME, KEY_USERID);
		public static final DbField USERNAME = new DbField(NAME, "USERNAME");
		/**
		 * Takes its column name from the global international table, so both sides of the link
		 * keep the same column name.
		 */
		public static final DbField INTERNATIONALID = new DbField(NAME, GlobalRepository.INTERNATIONAL.INTERNATIONALID);
		public static final DbField DETAILNAME = new DbField(NAME, "DETAILNAME");
		public static final DbField DESCRIPTION = new DbField(NAME, "DESCRIPTION");
		public static final DbField PASSWORD = new DbField(NAME, "PASSWORD");
		public static final DbField CHANGE_PASSWORD = new DbField(NAME, "CHANGE_PASSWORD");
	}

	/**
	 * Attributes for the admin tool user group list
	 * 
	 * 
	 * USERGROUPLSTID   (Integer) (Id)
	 * USERGROUPLSTNAME (String) UserGroup Name
	 * DESCRIPTION      (String)
	 * 
	 */
	public interface USERGROUPLST {
		public static final String NAME = "ADM_USERGROUPLST";
		public static final DbField USERGROUPLSTID = new DbField(NAME, "USERGROUPLSTID");
		public static final DbField USERGROUPLSTNAME = new DbField(NAME, "USERGROUPLSTNAME");
		public static final DbField DESCRIPTION = new DbField(NAME, "DESCRIPTION");
	}

	/**
	 * Attributes for the admin tool table assigning users to groups
	 * 
	 * 
	 * USERGROUPLSTID  (Integer) (Id)
	 * USERID       (Integer) (Id)
	 */
	public interface USERGROUP {
		public static final String NAME = "ADM_USERGROUP";
		/**
		 * Passing another DbField reuses that column's name under this table, which keeps the
		 * foreign key in step with its source column.
		 */
		public static final DbField USERGROUPLSTID = new DbField(NAME, USERGROUPLST.USERGROUPLSTID);
		public static final DbField USERID = new DbField(NAME, USERTABLE.USERID);
	}

	/**
	 * Attributes for the admin tool module table containing the available modules
	 * 
	 * 
	 * MODULETABLEID   (Integer) (Id)
	 * PARENTMODULE    (Integer) the module this module is started from
	 * CLASSNAME    (String) (MandatoryField) Classname of the module
	 */
	public interface MODULETABLE {
		public static final String NAME = "ADM_MODULETABLE";
		public static final DbField MODULETABLEID = new DbField(NAME, "MODULETABLEID");
		public static final DbField PARENTMODULE = new DbField(NAME, "PARENTMODULE");
		public static final DbField CLASSNAME = new DbField(NAME, "CLASSNAME");
	}

	/**
	 * Attributes for the admin tool table containig the module access rights for users and user groups
	 * 
	 * 
	 * USERGROUPLSTID  (Integer) (Id)
	 * USERID       (Integer) (Id)
	 * MODULETABLEID   (Integer) (Id)
	 * ACCESSLEVEL     (Mask)
	 */
	public interface MODULEUSERGROUP {
		public static final String NAME = "ADM_MODULEUSERGROUP";
		/**
		 * USERGROUPLSTID and USERID sit side by side here, so one row can grant a right either to
		 * a group or to a single user.
		 */
		public static final DbField USERGROUPLSTID = new DbField(NAME, USERGROUPLST.USERGROUPLSTID);
		public static final DbField USERID = new DbField(NAME, USERTABLE.USERID);
		public static final DbField MODULETABLEID = new DbField(NAME, MODULETABLE.MODULETABLEID);
		/**
		 * Holds a bit mask; SubModule.addAccess ORs such values together, so several rows for one
		 * module add up their rights.
		 */
		public static final DbField ACCESSLEVEL = new DbField(NAME, "ACCESSLEVEL");
	}

	/**
	 * Attributes for the service table displaying the user group members by user group
	 * 
	 * 
	 * USERGROUPLSTNAME (String)
	 * USERNAME     (String) (DisplayName)
	 * USERID       (Integer) (Id)
	 * USERGROUPLSTID  (Integer) (Id)
	 */
	public interface GROUPVSUSER {
		public static final String NAME = "ADM_GROUPVSUSER";
		public static final DbField USERGROUPLSTNAME = new DbField(NAME, USERGROUPLST.USERGROUPLSTNAME);
		public static final DbField USERNAME = new DbField(NAME, USERTABLE.USERNAME);
		public static final DbField USERID = new DbField(NAME, USERTABLE.USERID);
		public static final DbField USERGROUPLSTID = new DbField(NAME, USERGROUPLST.USERGROUPLSTID);
	}

	/**
	 * Attributes for the service table displaying the available modules and their ACCESS_LEVEL values by user and user groups
	 * 
	 * 
	 * CLASSNAME        (String)
	 * USERNAME     (String) (DisplayName)
	 * ACCESSLEVEL
	 * USERID       (Integer) (Id)
	 * USERGROUPLSTID  (Integer) (Id)
	 * PARENTMODULE     (Integer)
	 * MODULETABLEID   (Integer) (Id)
	 */
	public interface MODULEVSUSER {
		public static final String NAME = "ADM_MODULEVSUSER";
		public static final DbField CLASSNAME = new DbField(NAME, MODULETABLE.CLASSNAME);
		public static final DbField USERNAME = new DbField(NAME, USERTABLE.USERNAME);
		/**
		 * Taken from MODULEUSERGROUP rather than MODULETABLE, since the access level lives on the
		 * assignment row.
		 */
		public static final DbField ACCESSLEVEL = new DbField(NAME, MODULEUSERGROUP.ACCESSLEVEL);
		public static final DbField USERID = new DbField(NAME, USERTABLE.USERID);
		public static final DbField USERGROUPLSTID = new DbField(NAME, MODULEUSERGROUP.USERGROUPLSTID);
		public static final DbField PARENTMODULE = new DbField(NAME, MODULETABLE.PARENTMODULE);
		public static final DbField MODULETABLEID = new DbField(NAME, MODULETABLE.MODULETABLEID);
	}

	/**
	 * Attributes that help building the tables or nodes for the tree structures for groups of different kind
	 */

	public static interface GROUPSELECTOR {
		/**
		 * Table name is null: these name result columns or query parts that describe a group tree,
		 * not columns of one fixed table.
		 */
		public static final DbField THISGROUP = new DbField(null, "THISGROUP");
		public static final DbField PARENTGROUP = new DbField(null, "PARENTGROUP");
		public static final DbField LABELGROUP = new DbField(null, "LABELGROUP");
		public static final DbField TABLEGROUP = new DbField(null, "TABLEGROUP");
		public static final DbField JOIN_1N = new DbField(null, "JOIN_1N");
		public static final DbField JOIN_NN = new DbField(null, "JOIN_NN");
		public static final DbField USERDATA = new DbField(null, "USERDATA");
		/**
		 * The constant is named WHERE but the column it names is WHERE_CLAUSE, so look it up by
		 * that string.
		 */
		public static final DbField WHERE = new DbField(null, "WHERE_CLAUSE");
		public static final DbField ORDER = new DbField(null, "ORDER_BY");
	}

	/**
	 * Devices assigned to user groups
	 */
	public static interface ADM_USRGRPVSDEVICE {
		public static final String NAME = "ADM_GROUP_DEVICE";
		/**
		 * USERGRPID is spelled differently from USERGROUPLSTID, so the two names cannot be used in
		 * place of each other.
		 */
		public static final DbField USERGRPID = new DbField(NAME, "USERGRPID");
		/**
		 * Here getField() passes only the column name, while ADM_DEVICEBYUSER passes the DbField
		 * itself.
		 */
		public static final DbField DEVICEID = new DbField(NAME, GlobalRepository.DEVICE.DEVICEID.getField());
	}

	/**
	 * Sites assigned to user groups
	 */
	public static interface ADM_USRGRPVSSITE {
		public static final String NAME = "ADM_GROUP_SITE";
		public static final DbField USERGRPID = new DbField(NAME, "USERGRPID");
		public static final DbField SITEID = new DbField(NAME, GlobalRepository.SITE.SITEID.getField());
	}

	/**
	 * List of sites for each user
	 */
	public static interface ADM_SITEBYUSER {
		public static final String NAME = "ADM_SITE_BY_USER";
		public static final DbField USERID = new DbField(NAME, USERTABLE.USERID);
		public static final DbField SITEID = new DbField(NAME, GlobalRepository.SITE.SITEID);
		public static final DbField SHORT_LABEL = new DbField(NAME, GlobalRepository.SITE.SHORT_LABEL);
		public static final DbField LONG_LABEL = new DbField(NAME, GlobalRepository.SITE.LONG_LABEL);
		public static final DbField INTERN = new DbField(NAME, GlobalRepository.SITE.INTERN);
	}

	/**
	 * List of devices for each user
	 */
	public static interface ADM_DEVICEBYUSER {
		public static final String NAME = "ADM_DEVICE_BY_USER";
		public static final DbField USERID = new DbField(NAME, USERTABLE.USERID);
		public static final DbField DEVICEID = new DbField(NAME, GlobalRepository.DEVICE.DEVICEID);
		public static final DbField SITEID = new DbField(NAME, GlobalRepository.DEVICE.SITEID);
	}
}
