package com.lordevik.tt.genSrv.ccf.APDU;

import java.io.Serializable;

/**
 *  The interface to representation version of information
 *
 */

public interface IEncodingVersion extends Serializable
{

}
