package com.lordevik.tt.genSrv.Services.ParkObjectExporter.saoFile;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Cause of a MMS model integration.
 *          <p>If the SAO file IDL (aka MMS model) is not integrated into MMS, then this object descrive the reason why.</p>
 */
public abstract class SAOIntegrationInfo implements Serializable
{
    /**
    * Default serial version id.
    */
    private static final long serialVersionUID = 1L;

	/**
	 * Failure cause identifiers.
	 */
	// failure causes

	final static public int ID_ONLINE_DISABLED      = 1;
	final static public int ID_MMS_AUTHENTICATION   = 2;
	final static public int ID_INTEGRATION_ERROR    = 3;

	/**
	 * Constants describing the types of files.
	 */
	final static public int IDL = 1;  // MMS File
	final static public int BIN = 2;  // Driver File


	/**
	 * Cause identifier of the failure.
	 */
	int m_causeID;

	/**
	 *  map that associates causes identifier to the I18N key giving the cause description
	 */
	private static HashMap m_cause18NKeyMap = null;

	/**
	 *  simple bundle utility associated to the SAOIntegrationInfo
	 */
	private static TranslatableBundle m_bundle = null;



	protected SAOIntegrationInfo()
	{
	}

	/**
	 * The descriptor argument is not stored; only the cause is kept.
	 */
	public SAOIntegrationInfo( int cause, int descriptor )
	{
		this();
		m_causeID = cause;
	}

	public abstract int getRaisonId();


	/**
	 * <p>Get the cause of MMS integration failure.</p>
	 * 
	 * @return The cause identifier {@link #ID_ONLINE_DISABLED, #ID_MMS_AUTHENTICATION, #ID_INTEGRATION_ERROR}
	 */
	public int getCauseID()
	{
		return m_causeID;
	}

	/**
	 * <p>Human redeable description of failure cause.</p>
	 * 
	 * @return Description.
	 */
	public String toString()
	{
		// Causes with no entry in the map, including 0 from the protected constructor, fall back
		// to the unknown-reason key.
		String I18NKey = (String) getI18NMap().get( new Integer(m_causeID) );
        if( I18NKey == null )
        {
            I18NKey = "I18N_KEY_REASON_UNKNOWN";
        }
		// The bundle is created only inside getI18NMap, so the map lookup above has to come first
		// or this throws NullPointerException.
		return m_bundle.getMessage(I18NKey);
	}


	public boolean equals(Object obj)
	{
        if( this == obj )
        {
        	return true;
        }

        if (null == obj)
        {
            return false;
        }

        if (!(obj instanceof SAOIntegrationInfo))
        {
            return false;
        }

        SAOIntegrationInfo saoIntegrationInfo = (SAOIntegrationInfo) obj;
        // Only the cause id is compared, so two subclasses with the same cause are equal.
        return m_causeID == saoIntegrationInfo.m_causeID;
	}

	/**
	 * Accessor to the map associating cause identifier to translatable keys.
	 * The map is constructed on first call.
	 */
	private Map getI18NMap()
	{
		// Lazy set-up without synchronization: two threads may both build the map and the bundle,
		// and the result is the same either way.
		if( m_cause18NKeyMap == null )
		{
			m_cause18NKeyMap = new HashMap();
			// associate cause identifiers to the I18N keys corresponding to the cause description
			m_cause18NKeyMap.put( new Integer(ID_ONLINE_DISABLED),        "I18N_KEY_ONLINE_DISABLED" );
			m_cause18NKeyMap.put( new Integer(ID_MMS_AUTHENTICATION),     "I18N_KEY_MMS_AUTHENTICATION" );
			m_cause18NKeyMap.put( new Integer(ID_INTEGRATION_ERROR),   "I18N_KEY_INTEGRATION_ERROR" );
			m_bundle = new TranslatableBundle(SAOIntegrationInfo.class);
		}
		return m_cause18NKeyMap;
	}
}
