package com.lordevik.tt.genSrv.ccf.APDUHandler;

import com.lordevik.tt.genSrv.Services.BBoard.IBBKey;
import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.ccf.APDU.IEncodingVersion;

import java.io.Serializable;

/**
 * An interface for representing a device.
 *
 */
public interface IDeviceId extends
    Serializable,
  IBBKey, IExternalReference
{
    /**
     * Returns a human-readable representation of the device id.
     *
     * @return the string
     */
    String toString();

    /**
     *  Get the encoding version used by this device.
     *  P.S: can rely on identity or equality to test if two objects have same encoding
     *  as long as objects are exactly of same class or implementing same interface and
     *  built in same "user" level context (e.g not a distributed enum)
     *
     *  @return the encoding version
     */
    IEncodingVersion getEncodingVersion();
}
