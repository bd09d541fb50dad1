package com.lordevik.tt.genSrv.ccf.APDU;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

import java.io.Serializable;

/**
 *  The interface to an APDU.
 */

public interface IAPDU extends Serializable
{

    /**
     *  Get the id of the APDU.
     *
     *  @return the id
     */
    IAPDUId getId();

    /**
     *  Get the encoding version of this APDU.
     *  P.S: can rely on identity or equality to test if two objects have same encoding
     *  as long as objects are exactly of same class or implementing same interface and
     *  built in same "user" level context (e.g not a distributed enum)
     *
     *  @return the encoding version
     */
    IEncodingVersion getEncodingVersion();



    /**
     *  Get the data of the APDU.
     *
     *  @return the data
     */
    ProtocolBuffer getData();

}
