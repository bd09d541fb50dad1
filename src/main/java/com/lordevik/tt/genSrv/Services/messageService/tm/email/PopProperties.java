/*
 * Reads the POP connection settings once, in the constructor, from a PropertyReader and exposes
 * them through read-only getters. Port and removal flag fall back to field defaults when their
 * keys are absent.
 */
package com.lordevik.tt.genSrv.Services.messageService.tm.email;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

/**
 * Pop properties.
 */
class PopProperties
{
	public static final  String IDINI_POP_HOST              = "pop.host";
	public static final  String IDINI_POP_PORT              = "pop.port";
	public static final  String IDINI_POP_USER              = "pop.user";
	public static final  String IDINI_POP_PASS              = "pop.pass";
	public static final  String IDINI_POP_RMV               = "pop.removeFromServer";
	
	private String m_strPOPHost;
	private String m_strPOPUser;
	private String m_strPOPPasswd;
	/**
	 * Default port, passed back to the reader as the fallback when pop.port is absent.
	 */
	private int m_nPOPPort = 110;
	private boolean m_bPOPRemoveFromServer = true;
	private String m_strToString;
	
	public PopProperties(PropertyReader rdr) throws PropertyException
	{
		m_strPOPHost = rdr.getAsString(IDINI_POP_HOST);
		m_strPOPUser = rdr.getAsString(IDINI_POP_USER);
		m_strPOPPasswd = rdr.getAsString(IDINI_POP_PASS);
		// The reader yields a long and the cast narrows it to int, so a value outside the int
		// range wraps.
		m_nPOPPort = (int)rdr.getAsLong(IDINI_POP_PORT,m_nPOPPort);
		m_bPOPRemoveFromServer = rdr.getAsBoolean(IDINI_POP_RMV,m_bPOPRemoveFromServer);
		// Built once, so later output keeps the constructor's values; the password is left out of
		// this text.
		m_strToString = "PopProperties: host="+m_strPOPHost+" port="+m_nPOPPort+" user="+m_strPOPUser;
	}

	public String getPOPHost()
	{
		return m_strPOPHost;
	}
	
	public String getPOPUser()
	{
		return m_strPOPUser;
	}
	
	public String getPOPPasswd()
	{
		return m_strPOPPasswd;
	}
	
	public int getPOPPort()
	{
		return m_nPOPPort;
	}
	
	public boolean isPOPRmvFromServer()
	{
		return m_bPOPRemoveFromServer;
	}
	
	@Override
	public String toString()
	{
		return m_strToString;
	}
}
