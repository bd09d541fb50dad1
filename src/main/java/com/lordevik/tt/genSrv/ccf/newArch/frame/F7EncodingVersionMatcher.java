package com.lordevik.tt.genSrv.ccf.newArch.frame;

import com.lordevik.tt.genSrv.ccf.APDU.IEncodingVersion;
import com.lordevik.tt.genSrv.ccf.APDU.IEncodingVersionMatcher;
import com.lordevik.tt.genSrv.ccf.Parking.importer.SingletonFrib7IdlVersions;

import java.util.Collection;

/**
 * Default encoding version matcher.
 */
public class F7EncodingVersionMatcher implements IEncodingVersionMatcher {

    /**
     * The empty idl id marks a matcher that accepts every encoding version.
     */
    private static final String UNIVERSAL = "";
    private String m_idlId;

    /**
     * Default constructor.
     */
    public F7EncodingVersionMatcher() {
        m_idlId = UNIVERSAL;
    }

    public F7EncodingVersionMatcher(String idlId) {
        m_idlId = idlId;
    }

    /**
     * Returns true if this matcher accepts any idl id, or if the idl id of this matcher is
     * among the idl ids allowed for the version of the given encoding version. The given
     * encoding version is cast into an F7EncodingVersion to get the version string.
     */
    @SuppressWarnings("unlikely-arg-type")
    @Override
	public boolean matches(IEncodingVersion versionHorodator) {
    	boolean ret = false;
    	// if matcher is "", then any idlId is accepted
    	if (m_idlId.equals(UNIVERSAL)) {
          ret = true;
        } else {
            // The cast holds only for F7 versions; other encoding versions throw
            // ClassCastException.
            F7EncodingVersion f7enc = (F7EncodingVersion) versionHorodator;
            SingletonFrib7IdlVersions singFrib7 = SingletonFrib7IdlVersions.getCreatedInstance();
            Collection<String> colId = singFrib7.getIdlVersions(f7enc.getVersion());
            // A version unknown to the singleton yields null and the matcher rejects it.
            if (colId != null) {
            	// OK, the IdlId must match the authorized idlId for this handled version
            	if (colId.contains(m_idlId)) {
                	ret = true;
            	}
            }
        }    	
    	return ret;
    }
}
