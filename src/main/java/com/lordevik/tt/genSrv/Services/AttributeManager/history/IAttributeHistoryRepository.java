package com.lordevik.tt.genSrv.Services.AttributeManager.history;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

/**
 * Interface to plug DB description definitions for the attribute history management system.
 */
public interface IAttributeHistoryRepository
{
	/**
	 * Interface that describes the database structure.
	 */
	public interface PKF_DECI_ATTRIBUTE_HISTORY
	{
		/** The name of the table in the database. */
		String NAME = "PKF_DECI_ATTRIBUTE_HISTORY";	  
		
		/** Historized device ID. */
		DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.STRING);
		
    /** Start date of the data line. */
		DbField START_DATE = new DbField(NAME, "START_DATE", DbField.DATE);
		
    /** Historized address. */
		DbField ADDRESS = new DbField(NAME, "ADDRESS", DbField.STRING);
		
    /** Historized space numbers. */
		DbField SPACE_NUMBER = new DbField(NAME, "SPACE_NUMBER", DbField.INTEGER);
		
    /** Historized start service date. */
		DbField START_SERVICE_DATE = new DbField(NAME, "START_SERVICE_DATE", DbField.DATE);
		
    /** Historized comments ("commentaire 1"). */
		DbField COMMENTS1 = new DbField(NAME, "COMMENTS1", DbField.STRING);
		
    /** Historized comments ("commentaire 2"). */
		DbField COMMENTS2 = new DbField(NAME, "COMMENTS2", DbField.STRING);
		
    /** Historized comments ("commentaire 3"). */
		DbField COMMENTS3 = new DbField(NAME, "COMMENTS3", DbField.STRING);
		
    /** Historized comments ("commentaire 4"). */
		DbField COMMENTS4 = new DbField(NAME, "COMMENTS4", DbField.STRING);
		
    /** Historized geography position X. */
		DbField X = new DbField(NAME, "X", DbField.STRING);
		
    /** Historized geography position Y. */
		DbField Y = new DbField(NAME, "Y", DbField.STRING);
	}
}
