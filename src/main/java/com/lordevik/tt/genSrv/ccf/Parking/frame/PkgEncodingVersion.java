/*
 * Holds a product version and an application version, handed out as cached, shared instances so
 * that equal pairs reuse one object. The constructor is private, so getInstance is the only way to
 * obtain one. It runs under the class lock while it folds both versions into a map key and either
 * returns the stored instance or creates and stores a new one. Equality compares both versions,
 * while the hash uses only the product version, which keeps equal objects hashing alike.
 */
package com.lordevik.tt.genSrv.ccf.Parking.frame;

import com.lordevik.tt.genSrv.ccf.APDU.IEncodingVersion;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title: PkgEncodingVersion.java</p>
 * <p>Description: Package Encoding Version class</p> 
 */
public class PkgEncodingVersion implements IEncodingVersion {

	private static final long serialVersionUID = 7607335278647803570L;

	// code versions
    public static final int FRIB_PROD_UNKNOWN_VERSION = -1;
    public static final int FRIB_APPL_NO_VERSION = 0;

    public static final int FRIB5_PROD_VERSION = 0;
    public static final int FRIB5_APPL_VERSION = 0;

    public static final int FRIB6_PROD_VERSION_A = 1;
    public static final int FRIB6_PROD_VERSION_B = 2;
    public static final int FRIB6_PROD_VERSION_C = 3;
    public static final int FRIB6_PROD_VERSION_D = 4;
    public static final int FRIB6_PROD_VERSION_E = 5;
    public static final int FRIB6_PROD_VERSION_F = 6;
    public static final int FRIB6_PROD_VERSION_G = 7;
    public static final int FRIB6_PROD_VERSION_H = 8;
    public static final int FRIB6_PROD_VERSION_I = 9;
    /**
     * This is the highest product version defined here, and getProdReplacementVersion returns it
     * (9) whatever the instance holds.
     */
    public static final int FRIB6_PROD_MAX_VERSION = FRIB6_PROD_VERSION_I;

    public static final int FRIB_APPL_UNKNOWN_VERSION = -1;
    public static final int FRIB6_APPL_VERSION_01 = 1;
    public static final int FRIB6_APPL_VERSION_02 = 2;

    /**
     * Set to the no-version value, so getApplReplacementVersion returns 0.
     */
    public static final int FRIB6_APPL_MAX_VERSION = FRIB_APPL_NO_VERSION;

    // attributes
    private int m_prodVersion;
    private int m_applVersion;

    // shared instances
    private static Map<Integer, PkgEncodingVersion> m_sharedInstances = new HashMap<Integer, PkgEncodingVersion>();
    /**
     * Static and shared by all callers of getInstance; only used while holding the class lock.
     */
    private static Integer m_sharedInstanceKey = Integer.valueOf(0);

    private PkgEncodingVersion(int prodVersion, int applVersion) {
        m_prodVersion = prodVersion;
        m_applVersion = applVersion;
    }

    public int getProdVersion() {
        return m_prodVersion;
    }

    public int getProdReplacementVersion() {
        return FRIB6_PROD_MAX_VERSION;
    }

    public int getApplVersion() {
        return m_applVersion;
    }

    public int getApplReplacementVersion() {
        return FRIB6_APPL_MAX_VERSION;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return String.valueOf(m_prodVersion) + '(' + String.valueOf(m_applVersion) + ')';
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Using only the product version keeps hashCode consistent with equals: the pairs (6,1)
        // and (6,2) share hash 6 but differ under equals.
        return m_prodVersion;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PkgEncodingVersion) {
            return ((PkgEncodingVersion) obj).getProdVersion() == m_prodVersion
                    && ((PkgEncodingVersion) obj).getApplVersion() == m_applVersion;
        }
        return false;
    }

    /**
     * Get instance
     * @param prodVersion product version
     * @param applVersion application version
     * @return PkgEncodingVersion
     */
    public static synchronized PkgEncodingVersion getInstance(int prodVersion, int applVersion) {
    	PkgEncodingVersion instance = null;

        // Folds both versions into one map key: product 6 and application 2 give 6*255+2 = 1532.
        m_sharedInstanceKey = Integer.valueOf(prodVersion * 255 + applVersion);
        // The map is a plain HashMap, guarded by the class lock held by this method.
        if (m_sharedInstances.containsKey(m_sharedInstanceKey)) {
            // Repeated calls with the same pair return this same stored object.
            instance = m_sharedInstances.get(m_sharedInstanceKey);
        } else {
            instance = new PkgEncodingVersion(prodVersion, applVersion);
            m_sharedInstances.put(m_sharedInstanceKey, instance);
        }

        return instance;
    }

}
