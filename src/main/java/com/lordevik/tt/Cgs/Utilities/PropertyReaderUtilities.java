package com.lordevik.tt.Cgs.Utilities;

import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.util.Iterator;
import java.util.Properties;

public class PropertyReaderUtilities {
    /**
     * Convert properties from a Property Reader object into a Properties
     * object.
     * @param reader reader to be converted.
     * @return section of properties into a Properties public object. Object
     * doesn't contain any field if its section is not found.
     */
    public static Properties getProperties(PropertyReader reader) {
        // Every name from getKeyNames is assumed to be a String, or a ClassCastException is
        // thrown.
        Iterator<?> iter = reader.getKeyNames().iterator();
        Properties properties = new Properties();
        try {
            while (iter.hasNext()) {
                String key = (String) iter.next();
                // A missing property ends the copy at that key, and the keys copied before it are
                // still returned.
                properties.setProperty(key, reader.getAsString(key));
            }
        } catch (MissingPropertyException except) {
        }
        return properties;
    }
}
