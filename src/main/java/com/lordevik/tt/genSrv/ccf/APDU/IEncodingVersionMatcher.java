package com.lordevik.tt.genSrv.ccf.APDU;

 /**
  *  Something which matches encoding versions for some purpose.
  */

public interface IEncodingVersionMatcher
{

    /**
     *  Tests if an encoding version is matched.
     *
     *  @param h_encodingVersion the encoding version
     *  @return true if the encoding version is matched
     */
    boolean matches(IEncodingVersion h_encodingVersion);


}
