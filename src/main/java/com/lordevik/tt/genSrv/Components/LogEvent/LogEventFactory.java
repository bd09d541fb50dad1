package com.lordevik.tt.genSrv.Components.LogEvent;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.JPackage;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.ResourceBundle;

/** 
 * Factory creating localized LogEvent 
 */
public class LogEventFactory implements Serializable
{
	static final long serialVersionUID = 1742855593409349093L;

	// message identifier of the source in the resource
	private static final String IDMSG_SOURCE = "source";
	private static final String EVENTLBL_SUFFIX = "_EventLabels";

	// resource containing all messages for the factory
	protected String m_strMessageResource;
	// user that created the event
	protected String m_strUser;
	// source that the event referes to
	protected String m_strSource;
	// host from which the source originates
	protected InetAddress m_host;
	// parent factory from which the loggers resource and 
	// source / user can be inherited
	protected LogEventFactory m_parent = null;

	/** 
	 * Constructor
	 * @param c a class instance; there must be a ressource c.getName() + EVENTLBL_SUFFIX
	 * 			which defines the mapping between event id and loggers and how
	 */
	public LogEventFactory(Class c)
	{
		this(c,null,null);
	}

	/**
	 * Constructor using a package
	 * 
	 * @param p p
	 */
	public LogEventFactory(JPackage p)
	{
		this(resForPackage(p), null, null );
	}
	
	/**
	 * Constructor
	 * 
	 * @param p - this is the location of resource files for this {@link LogEventFactory}
	 * @param strUser - allows to override the login name for this {@link LogEventFactory}
	 */
	public LogEventFactory(JPackage p, String strUser)
	{
		this(resForPackage(p), strUser, null );
	}
	
	/**
	 * To be used with class constructors
	 * @param p package
	 * @return resource name
	 */
	protected static String resForPackage(JPackage p) {
		// The resource name is the package name, then the last element name, then "_EventLabels",
		// with no separator added in between.
		return p.getName() + p.getLastElementName()
		+ EVENTLBL_SUFFIX;
	}
	
	/**
	 * Constructor
	 * 
	 * @param c reference class
	 * @param strUser optional user name, defaults to the application user name
	 * @param strSource offivial source name (can't be overwritten by parent)
	 */
	public LogEventFactory(Class c,String strUser, String strSource)
	{
		// For example, a class a.b.C uses the resource "a.b.C_EventLabels".
		this(c.getName() + EVENTLBL_SUFFIX, strUser, strSource);
	}

	/**
	 * Constructor
	 * 
	 * @param strMessageResource name of the resource
	 * @param strUser optional user name, defaults to the application user name
	 * @param strSource offivial source name (can't be overwritten by parent)
	 */
	public LogEventFactory(String strMessageResource, String strUser, String strSource)
	{
		m_strMessageResource = strMessageResource;
        if (strUser != null)
        {
        	m_strUser = strUser;
        }
        else
        {
        	// m_strUser is only null when the application user name is null. Only in that case
        	// does getUser consult the parent.
        	m_strUser = ApplicationContext.getUserName();
        }
		m_strSource = strSource;
		try
		{
			// m_host stays null when the local host cannot be resolved.
			m_host = InetAddress.getLocalHost();
		}
		catch (UnknownHostException e)
		{
			// Unreachable network
		}
	}
	
	/** sets the parent of the factory */
	/**
	 * @param parent
	 */
	public void setParent(LogEventFactory parent) 
	{ 
		m_parent = parent; 
	}
	
	/** gets the parent of the factory */
	/**
	 * @return - returns the parent event factory
	 */
	public LogEventFactory getParent() 
	{ 
		return m_parent; 
	}
	
	/**
	 * @return The message resource name
	 */
	public String getMessageResource()
	{
		return m_strMessageResource;
	}
	
	/**
	 * Gets the user for the given locale
	 * 
	 * @param locale the locale 
	 * @param flgUseDefaultMsgIfMissing true if the method shall return a default 
	 *  				message if user name is missing
	 * @return user name or null
	 */
	public String getUser(Locale locale, boolean flgUseDefaultMsgIfMissing )
	{
		// The locale is not used for the user itself; it is only passed on to the parent.
		if (locale == null)
			locale = Locale.getDefault();
		if (m_strUser != null)
			return m_strUser;
		else
		if (m_parent != null)
			return m_parent.getUser(locale, flgUseDefaultMsgIfMissing );
		else
		if ( flgUseDefaultMsgIfMissing )
			return "?user?";
		return null;
	}
	
	/**
	 * Gets the user for the given locale or a default message,
	 * if user name is missing
	 * 
	 * @param locale the locale 
	 * @return user name
	 */
	public String getUser(Locale locale)
	{
		return getUser(locale, true );
	}
	
	/**
	 * Gets the source for a specific locale
	 * @param locale locale of the source
	 * @return source string
	 */
	public String getSource(Locale locale)
	{
		// An explicit source beats the resource's "source" message, which beats the parent. "??"
		// is returned when none of them supplies one.
		if (m_strSource != null)
			return m_strSource;
		else
		{
			String strSrc = getMessage(IDMSG_SOURCE,locale,false);
			if (strSrc != null)
				return strSrc;
			else
			if (m_parent != null)
				return m_parent.getSource(locale);
			else
				return "??";
		}
	}
	
	/**
	 * Gets a resource message
	 * 
	 * @param strId message identifier
	 * @param locale the message's locale
	 * @return message (string)
	 */
	public String getMessage(String strId, Locale locale)
	{
		return getMessage(strId,locale,true);
	}
		
	/**
	 * Gets a resource message with the possibility to suppress 
	 * an exception when the message does not exist.
	 * Instead a message is constructed from the resource name and the id.
	 * 
	 * @param strId message identifier
	 * @param locale the message's locale
	 * @param flgUseDefaultMsgIfMissing true if the method shall return a default 
	 *  				message if the message is missing
	 * @return message (string)
	 */
	public String getMessage(String strId, Locale locale, boolean flgUseDefaultMsgIfMissing)
	{
		if (locale == null)
			locale = Locale.getDefault();
		try
		{
			ResourceBundle res = ResourceBundle.getBundle(m_strMessageResource,locale);
			return res.getString(strId);
		}
		catch (Exception e)
		{
			if (m_parent != null)
			{
				return m_parent.getMessage(strId,locale,flgUseDefaultMsgIfMissing);
			}
			else
			if ( flgUseDefaultMsgIfMissing )
			{
				return "??(" + m_strMessageResource + ":" + strId + ")";
			}
			else
				return null;
		}
	}
	
	/** 
	 * gets the host from which the log are generated 
	 * @return - returns the host to use for loging as an {@link InetAddress}
	 */
	public InetAddress getHost()
	{
		return m_host;
	}
	
	/** Creates an event with the given identifier and type */
	public LogEvent createEvent(int iId, int iType)
	{
		return new LogEvent(this,iId, iType,null,null);
	}
	
	/** Creates an event with the given identifier, type and additional parameter */
	public LogEvent createEvent(int iId, int iType, Object obj)
	{
		return new LogEvent(this,iId, iType, obj, null);
	}
	
	/** Creates an event with the given type and throwable */
	public LogEvent createEvent(int iType, Throwable t)
	{
		// Events made from a Throwable always get id 0.
		return new LogEvent(this,0, iType, null, t);
	}
	

	/** Creates an event with the given identifier, type, additional parameters and throwable */
	public LogEvent createEvent(int iId, int iType, Object obj, Throwable t)
	{
		return new LogEvent(this,iId, iType, obj, t);
	}

	// Singleton for default factory
	private static LogEventFactory g_logEventFactory = null;

	/** Gets the default factory */
	public static LogEventFactory getDefaultFactory()
	{
		// This lazy initialization is not synchronized, so concurrent first calls may create
		// separate instances.
		if (g_logEventFactory == null)
		{
			g_logEventFactory = new LogEventFactory(LogEvent.class);
		}
		return g_logEventFactory;
	}
}
