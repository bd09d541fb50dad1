package com.lordevik.tt.genSrv.ccf.APDU;

import java.io.Serializable;

/**
 *  The interface to an APDU id.
 */

public interface IAPDUId extends Serializable
{

}
