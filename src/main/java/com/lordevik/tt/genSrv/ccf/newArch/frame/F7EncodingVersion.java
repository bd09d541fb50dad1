package com.lordevik.tt.genSrv.ccf.newArch.frame;

import com.lordevik.tt.genSrv.ccf.APDU.IEncodingVersion;

import java.util.HashMap;
import java.util.Map;

/**
 * Encoding version for NewArch frames.
 */
public class F7EncodingVersion implements IEncodingVersion {

    private static final long serialVersionUID = 1327157073673014826L;

    public static final String FRIB7_VDP_PREFIX_VERSION = "PARIS";

    public static final String FRIB7_BRT_PREFIX_VERSION = "BRT";
    
    public static final String FRIB7_TOTALGAZ_VERSION = "TOTALGAZ";
    
    public static final String FRIB7_VDP_VERSION = "008V200A";
    
    private String m_version;

    /**
     * Cache of one instance per version string, filled by getInstance; a plain HashMap, only used
     * while holding the class lock.
     */
    private static Map<String, F7EncodingVersion> m_sharedInstances = new HashMap<String, F7EncodingVersion>();
    
    public static final String UNKNOWN_VERSION = "UnknownVersion";

    /**
     * Private constructor, use factory methods to get an instance.
     */
    private F7EncodingVersion(String version) {
        m_version = version;
    }

    /**
     * Getter for the version.
     */
    public String getVersion() {
        return m_version;
    }

    /**
     * Returns a string representation of the instance.
     */
    @Override
    public String toString() {
        return m_version;
    }

    /**
     * Returns the hashcode of the version string.
     */
    @Override
    public int hashCode() {
        return m_version.hashCode();
    }

    /**
     * Returns true if the parameter's version equal this one.
     * @see equals(Object obj)
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof F7EncodingVersion) {
            // Equal if the version strings are equal
            return ((F7EncodingVersion) obj).getVersion().equals(m_version);
        } else {
            return false;
        }
    }

    /*===============================================
     * Static methods
     *===============================================*/

    /**
     * Returns an instance of the F7EncodingVersion with a given version string.
     */
    public static synchronized F7EncodingVersion getInstance(String version) {
        // Repeated calls with the same string return the same instance, so identity comparison
        // also works for cached versions.
        F7EncodingVersion instance = null;

        // If this version already exists in the instances map,
        // return it (no need to create it again)
        if (m_sharedInstances.containsKey(version)) {
            instance = m_sharedInstances.get(version);
        } else {
            // Instantiate a new F7EncodingVersion
            instance = new F7EncodingVersion(version);

            // Add it to the map
            m_sharedInstances.put(version, instance);
        }
        return instance;
    }

    /**
     * Check if this version is compatible with the codec.
     * PARIS (VdP compatible) must be greater than 008V200A
     * TOTALGAZ is compatible
     */
    public static boolean isCompatibleVersion(String version) {
        if (version.startsWith(FRIB7_VDP_PREFIX_VERSION)) {
            // Since the version starts with the prefix, this index is always 0.
            int indexOfVdP = version.indexOf(FRIB7_VDP_PREFIX_VERSION);
            String vdpVersion = version.substring(indexOfVdP + FRIB7_VDP_PREFIX_VERSION.length());
            // The comparison is lexicographic on strings, so e.g. "PARIS008V300A" passes and
            // "PARIS007V999Z" fails; it is not numeric.
            if (vdpVersion.trim().compareTo(FRIB7_VDP_VERSION) >= 0) {
                return true;
            }
        } 
        // Checked even after a PARIS prefix fails its version test, so only the two prefixes can
        // ever succeed.
        if (version.startsWith(FRIB7_TOTALGAZ_VERSION)) {
            return true;
        }
        return false;
    }

}
