/*
 * Accepts an encoding version when its product version lies within an inclusive range fixed at
 * construction; the application version is not considered.
 */
package com.lordevik.tt.genSrv.ccf.Parking.frame;

import com.lordevik.tt.genSrv.ccf.APDU.IEncodingVersion;
import com.lordevik.tt.genSrv.ccf.APDU.IEncodingVersionMatcher;

/**
 * <p>Title: PkgEncodingVersionMatcher.java</p>
 * <p>Description: Frib encoding version matcher class</p> 
 */
public class PkgEncodingVersionMatcher implements IEncodingVersionMatcher {
    private int m_iMin;
    private int m_iMax;

    /**
     * Constructor
     * @param iMinVersion min version
     * @param iMaxVersion max version
     */
    public PkgEncodingVersionMatcher(int iMinVersion, int iMaxVersion) {
        // Equal bounds are allowed and match a single product version; only a minimum above the
        // maximum is rejected.
        if (iMinVersion > iMaxVersion)
            throw new IllegalArgumentException("min>max!!");

        m_iMin = iMinVersion;
        m_iMax = iMaxVersion;
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.ccf.APDU.IEncodingVersionMatcher#matches(com.lordevik.tt.genSrv.ccf.APDU.IEncodingVersion)
     */
    @Override
    public boolean matches(IEncodingVersion enc) {
        // The cast throws ClassCastException for any other IEncodingVersion implementation. With
        // min 1 and max 9, product version 0 fails and 9 passes.
        int iProdVers = ((PkgEncodingVersion) enc).getProdVersion();

        return (iProdVers >= m_iMin && iProdVers <= m_iMax);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "min=" + m_iMin + " max=" + m_iMax;
    }
}
