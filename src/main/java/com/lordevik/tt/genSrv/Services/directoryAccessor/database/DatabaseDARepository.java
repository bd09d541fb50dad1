package com.lordevik.tt.genSrv.Services.directoryAccessor.database;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

/**
 * repository class for
 * database directory accessor
 *
 */
public interface DatabaseDARepository
{
	/**
	 * repository of the table GEN_DA_ENTITY
	 *
	 */
	public interface ENTITY
	{
		public static final String NAME="GEN_DA_ENTITY";
		/**
		 * Each field is bound to the GEN_DA_ENTITY table name, so queries built from it name that
		 * table.
		 */
		public static final DbField ENTITY_ID=new DbField(NAME,"ENTITY_ID");
		public static final DbField ENTITY_NAME=new DbField(NAME,"ENTITY_NAME");
		/**
		 * CREATOR_ID is the owner id that getEntities filters on.
		 */
		public static final DbField CREATOR_ID=new DbField(NAME,"CREATOR_ID");
	}
}
