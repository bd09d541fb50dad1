package com.lordevik.tt.genSrv.Components.entities;

import java.sql.SQLException;

public class StorableException extends Exception {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 9105552116252779779L;

    
	/**
	 * The processing message.
	 */
	private String _storableMessage	= "Exception raised while managing object in repository";
    private boolean m_isSpoolable = false;
    
    /**
     * These are prefix and message constants that callers compare against SQLState codes and
     * driver messages; the two-character values match whole SQLState classes via startsWith.
     */
    public static String SQL99_INTEGRITY_CONSTRAIN_VIOLATION_ORACLE = "23000";
    public static String SQL99_INTEGRITY_CONSTRAIN_VIOLATION_HSQL_POSTGRE = "23505";
    public static String SQL99_INTEGRITY_CONSTRAINT = "23";
    public static String SQL99_VALUE_TOO_LARGE = "ORA-12899";
    public static String SQL_PARENT_INTEGRITE = "ORA-02291";
    public static String SQL_COLLECT_VALUE_TOO_LARGE = "ORA-01438";
    public static String SQL_DATA_EXCEPTION = "SQLDataException";
    public static String SQL99_BAD_DATA = "22";
    public static String SQL99_STATE_FOR_UNIT = "S0002";
    public static String DUPLICATE_FINANCIAL_DATA_MSG = "Permanent exception : Duplicate financial data";
    public static String DUPLICATE_TRANS_OR_BATCHID = " already inserted";
    
    public static String SQL99_STATE_72000 = "72";
    public static String SQL99_STATE_42000 = "42";
    public static String SQL99_STATE_66000 = "66";
    public static String SQL99_STATE_69000 = "69";
    
    /** When database connection cannot be established*/
    public static String SQL99_ALL_CONNECTION_EXCEPTION = "08";
    public static String SQL99_CLOSED_CONNECTION = "Closed Connection";
    public static String SQL99_NO_CONNECTION = "No connection to database";
    public static String SQL99_NO_LISTENER = "No more data to read from socket";
    public static String SQL99_NO_ADAPTER = "The Network Adapter could not establish the connection";
    public static String SQL99_NO_TR = "Connection is null";
    
    
    public StorableException() {
        super();
    }
    
    /**
     * 
     * @param message
     */
    public StorableException(final String message)
    {
        super(message);
        setStorableMessage(message);
    }
    
    /**
     * 
     * @param cause
     */
	public StorableException(final Throwable cause) 
	{
	    super(cause);
	    // Replaces this exception's own trace with the cause's, so the stack shows where the cause
	    // was thrown; cause must not be null.
	    setStackTrace(cause.getStackTrace()); 		
	}
	/**
	 * 
	 * @param message
	 * @param cause
	 */
	public StorableException(final String message,final Throwable cause) 
	{
		super(message,cause);
		// Same as above: a null cause throws NullPointerException here.
		setStackTrace(cause.getStackTrace()); 
	    setStorableMessage(message);
	}
    
	public StorableException(final String message, final boolean spoolable) {
        this(message);
        setSpoolable(spoolable);
    }
    
	public StorableException(final Throwable cause, final String message, final boolean spoolable) {
        this(cause);
        setSpoolable(spoolable);
        // Overrides the default storable message, while getMessage() still returns the cause's
        // text.
        setStorableMessage(message);
	}

    
    /**
     * Getter for the storableMessage property.
     * @return the storableMessage.
     */
    public String getStorableMessage()
    {
        return _storableMessage;
    }
    
    /**
     * Changes the value of the storableMessage property.
     * @param storableMessageToSet the storableMessage to set.
     */
    public void setStorableMessage(final String storableMessageToSet)
    {
        _storableMessage = storableMessageToSet;
    }


	public boolean isSpoolable() {
		return m_isSpoolable;
	}


	public void setSpoolable(boolean isSpoolable) {
		m_isSpoolable = isSpoolable;
	}
	
	/**
	 * <b> Check sql exception 's state to know if this exception is an exception level for DB integrity. </b>
	 * 
	 * @param ex SQL Exception to test
	 * @return true if this ex is an exception for integrity otherwise false
	 */
	public static boolean isIntegrityViolationEx(SQLException ex){
		if (ex == null || ex.getSQLState() == null) {
			return false;
		}
		String sqlState = ex.getSQLState();
		// Any state starting with "23" counts, which covers both "23000" and "23505".
		return sqlState.startsWith(SQL99_INTEGRITY_CONSTRAINT);
	}
}
