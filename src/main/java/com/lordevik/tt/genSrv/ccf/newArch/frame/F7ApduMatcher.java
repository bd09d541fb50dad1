package com.lordevik.tt.genSrv.ccf.newArch.frame;

import com.lordevik.tt.genSrv.Services.StackManager.parking.layers.newArch.objects.mapper.IRealIdlId;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDUMatcher;

/**
 * Incoming apdu matcher
 */
public class F7ApduMatcher implements IAPDUMatcher {
    private String m_matcher;
    private IRealIdlId m_realIdlId;

    public F7ApduMatcher(String matcher, IRealIdlId realIdlId) {
        m_matcher = matcher;
        m_realIdlId = realIdlId;
    }

    @Override
    public boolean matches(IAPDU apdu) {
        // Only IF7IncomingApdu instances can be matched; others fail with ClassCastException.
        String matcher = ((IF7IncomingApdu) apdu).getMatcher();
        // A null realIdlId means the raw matcher string is compared as is.
        if (m_realIdlId != null) {
            // the raw matcher of the apdu is translated to its real idl id
            // before being compared
            matcher = m_realIdlId.getRealIdlId(matcher);
        }
        return matcher.equals(m_matcher);
    }

    @Override
    public String toString() {
        return "Matcher=" + m_matcher;
    }
}
