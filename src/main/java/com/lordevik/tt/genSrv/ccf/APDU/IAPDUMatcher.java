package com.lordevik.tt.genSrv.ccf.APDU;

 /**
  *  Something which matches APDUs for some purpose.
  */

public interface IAPDUMatcher
{

    /**
     *  Tests if an APDU is matched.
     *
     *  @param h_apdu the APDU
     *  @return true if the APDU is matched
     */
    boolean matches(IAPDU h_apdu);

}
