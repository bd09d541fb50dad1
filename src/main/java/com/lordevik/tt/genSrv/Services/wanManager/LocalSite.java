/*
 * Builds the local site's description from configuration: its name, its LAN network and mask, and
 * a map of local properties loaded from a directory. The map is keyed by section name and holds
 * one Properties object per section; the publish methods merge entries into it and the get methods
 * read from it.
 */
package com.lordevik.tt.genSrv.Services.wanManager;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Map;
import java.util.Properties;

/**
 * 
 * This class represents the local site for which the wan manager is running.
 * It contains the name, the LAN info and the local properties.
 *
 */

public class LocalSite {

	private static final String IDINI_NAME        = "name";
    private static final String IDINI_LAN         = "lan";
    private static final String IDINI_PROP_DIR    = "propertyDir";
    
	private String m_strName;
    private NetworkInfo m_lanInfo;
    private Map m_properties;

	public LocalSite (PropertyReader rdr, File configRoot) throws PropertyException {
        m_strName = rdr.getAsString (IDINI_NAME);
        
        m_lanInfo = new NetworkInfo (new PropertyReader (rdr, IDINI_LAN));
        
        File fDir = rdr.getDirectory (IDINI_PROP_DIR, configRoot, "localProperties", false);
        // Both loader failures are rethrown as one PropertyException that names the propertyDir
        // key and carries the original exception text.
        Exception ex = null;
        try {
            m_properties = SitePropertiesLoader.loadProperties (fDir);

        } catch (SitePropertiesLoader.LoadException loadEx) {
            ex = loadEx;
        } catch (IOException ioEx) {
            ex = ioEx;
        }
        if (null != ex) {
            throw new PropertyException (rdr, IDINI_PROP_DIR, "directory", ex.toString ());
        }
    }
 
	public String getName () {
		return m_strName;
	}
    
    public NetworkInfo getLANInfo () {
        return m_lanInfo;
    }
    
    public Map getProperties () {
        return m_properties;
    }
    
    /**
     * A single value is wrapped in a one-entry Properties so it goes through the same section
     * merge as publishProperties.
     */
    void publishProperty (String section, String key, Serializable value) {
        Properties prp = new Properties();
        prp.put (key, value);
        
        // create section
        SitePropertiesLoader.mergeSectionNoError (m_properties, section, prp);
    }

    void publishProperties (String section, Properties properties) {
        SitePropertiesLoader.mergeSectionNoError (m_properties, section, properties);
    }

    /**
     * Returns null both when the section does not exist and when the key is absent from it.
     */
    Serializable getLocalProperty (String section, String key) {
        Properties prp = (Properties)m_properties.get (section);
        if (null == prp) return null;
        
        return (Serializable)prp.get (key);
    }

    /**
     * Returns the Properties object held in the map rather than a copy, or null for an unknown
     * section.
     */
    Properties getLocalProperties (String section) {
        return (Properties)m_properties.get (section);
    }
}
