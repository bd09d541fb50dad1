package com.lordevik.tt.cmmtool.utils;

/**
 * This error occur when an invalid data is met.
 */
public class InvalidDataException extends CmmToolException
{
	/** dataConcerned string rappresentation. **/
	private String _dataConcerned = null; 
	
	/**
	 * Constructor
	 */
	public InvalidDataException()
	{
		super();
	}

	/**
	 * Constructor
	 * 
	 * @param message
	 */
	public InvalidDataException(String message)
	{
		super(message);
	}
	
	/**
	 * Constructor
	 * 
	 * @param message
	 * @param dataConcerned
	 */
	public InvalidDataException(String message,String dataConcerned)
	{
		super(message);
		_dataConcerned = dataConcerned;
	}
	
	/**
	 * Constructor
	 * 
	 * @param message
	 * @param cause
	 */
	public InvalidDataException(String message, Throwable cause)
	{
		super(message, cause);
	}
	
	/**
	 * Constructor
	 * 
	 * @param message
	 * @param dataConcerned
	 * @param cause
	 */
	public InvalidDataException(String message,String dataConcerned, Throwable cause)
	{
		super(message, cause);
		_dataConcerned = dataConcerned;
	}
	
	/**
	 * Constructor
	 * 
	 * @param cause
	 */
	public InvalidDataException(Throwable cause)
	{
		super(cause);
	}

	/**
	 * getter attribute dataConcerned
	 * 
	 * @return the dataConcerned
	 */
	public String getDataConcerned()
	{
		return _dataConcerned;
	}
	

	/**
	 * setter attribute dataConcerned, only if not already set
	 * 
	 * @param dataConcerned the dataConcerned
	 */
	public void setDataConcerned(String dataConcerned)
	{
		// A blank existing value counts as unset and can be replaced; a non-blank value is kept.
		if (_dataConcerned == null || _dataConcerned.trim().length() == 0)
		{
			_dataConcerned = dataConcerned;
		}
	}

	/**
	 * This name differs from getMessage, so it does not override it, and the concerned data
	 * appears only when this method is called.
	 */
	public String getMesage()
	{
		return super.getMessage() + ", DataConcerned=" + _dataConcerned;
	}
	
}
