/*
 * Loads a base properties file, then overlays values from a per-user file named after the base
 * path plus "." and the userName property, defaulting to "defaultUser". That user file is created
 * if it does not exist. A copy of the base values, taken before the overlay, is kept as the
 * reference. store writes to the user file only the keys that are new or differ from that
 * reference. If loading throws an IOException, the stack trace is printed and the reference and
 * user file are still set, so store can run.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

public class PreferenceManager {

     /**
      * m_prop holds the merged base and user values; m_refProp holds only the base values, which
      * store compares against.
      */
     Properties m_prop;
     Properties m_refProp;     
     private File m_userFile;
     private String m_userName;
	public PreferenceManager (String fileName)
		{
			try {
				m_prop = new Properties();
                FileInputStream inStream = new FileInputStream(fileName);
                m_prop.load (inStream);
                inStream.close();
                
                // The clone is taken before the user overlay so that user values count as
                // differences. For example, with base "a=1" and user "a=2", the reference keeps 1,
                // the merged set has 2, and store writes a=2.
                m_refProp = (Properties)m_prop.clone();
                
                m_userName = m_prop.getProperty ("userName","defaultUser");
                m_userFile = new File(fileName+"."+m_userName);
                // An empty user file is created so that the read below does not fail.
                if (!m_userFile.exists())
               		m_userFile.createNewFile(); // cree le fichier si necessaire
                	
                inStream = new FileInputStream(m_userFile);
                
                Properties usr = new Properties();
                usr.load (inStream);
                inStream.close();
                Enumeration usrProp = usr.propertyNames(); 
                String key;
                while (usrProp.hasMoreElements())
                {
                	key = (String) usrProp.nextElement();
                	m_prop.setProperty(key,usr.getProperty(key));
                }
                                
			} catch (IOException e) {
				e.printStackTrace();
				// Gives store a reference and a target file even when loading failed partway.
				if (m_refProp == null)
					m_refProp = (Properties)m_prop.clone();
				if (m_userFile == null) {
					m_userName = m_prop.getProperty ("userName","defaultUser");
					m_userFile = new File(fileName+"."+m_userName);
				}
			}
				
		}
	
	public PropertyReader getPropertyReader()	
	{
		return new PropertyReader (m_prop);
	}
	public Properties getProperties ()
	{
		// Returns the live merged object, so edits made through it are seen by store.
		return m_prop;
	}
	public void setProperty(String key, String value)
	{
		m_prop.setProperty(key,value);
	}
	public String getProperty(String key)
	{
		return m_prop.getProperty(key);
	}
	public boolean store()
	{
		boolean res=true;
		Properties prop = new Properties();
		
		// On regarde les differences et on les ajoute dans prop
		// seules les differences sont stockees
		Object key;
		// Keys whose value equals the base are skipped, so a user value reset to its base value
		// disappears from the user file on the next store.
		Enumeration enumeration = m_prop.keys();
		while (enumeration.hasMoreElements())
		{
			key = enumeration.nextElement();
			if (!m_refProp.containsKey(key))
			{
				prop.put(key,m_prop.get(key));
				ApplicationContext.debug(Log.DEBUG.getMask(), "PreferenceManager added new property : (" +key +" : " + m_prop.get(key) + ")");
				
			}
			else
				if (!m_refProp.get(key).equals(m_prop.get(key)))
				{
					prop.put(key,m_prop.get(key));
					ApplicationContext.debug(Log.DEBUG.getMask(), "PreferenceManager set user property to new value : (" +key +" : " + m_prop.get(key) + ")");
				}
		}
		try{
			// Rewrites the whole user file with only the differing keys.
			FileOutputStream out = new FileOutputStream(m_userFile);
	        prop.store(out, "User preferences");
	        out.close();

	        ApplicationContext.debug(Log.DEBUG.getMask(), "PreferenceManager stored user properties in file "+m_userFile);
			
		} catch (IOException e) {
			res=false;
            ApplicationContext.handleException(e, "exception occured while storing properties...");
		}
		// Returns false only when writing the file failed.
		return res;
	}

    /**
     * @return Returns the m_userName.
     */
    public String getUserName() {
        return m_userName;
    }
}
