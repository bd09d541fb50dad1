package com.lordevik.tt.Cgs.Utilities;

import java.util.Enumeration;
import java.util.Properties;

/**
 * Utilities to manage properties.
 * 
 */
public class PropertiesUtilities {
    /**
     * Extract, for a given root key, a sub-properties object.
     * @param properties Input properties.
     * @param rootKey Root key string of properties to return.
     * @return <Properties> object containing all keys starting with input root
     * key. The keys in returned properties don't contain the root.
     */
    public static Properties getSubProperties(Properties properties,
            String rootKey) {
        // Callers may use the result directly, because an empty Properties is returned when
        // nothing matches.
        Properties result = new Properties(); // Empty by default, but never
                                              // null !
        Enumeration<?> keyList = properties.propertyNames();
        // Add the dot.
        if (!rootKey.endsWith(".")) {
            // With the dot added, root "net" matches "net.port" but not "network", and the key is
            // stored as "port".
            rootKey += ".";
        }
        // Search for the root.
        int rootKeyLength = rootKey.length();
        // propertyNames also walks the defaults of the input Properties.
        while (keyList.hasMoreElements()) {
            String key = (String) keyList.nextElement();
            if (key.startsWith(rootKey)) {
                // A key equal to the root plus the dot becomes the empty key "".
                result.setProperty(key.substring(rootKeyLength), properties.getProperty(key));
            }
        }
        return result;
    }
}
