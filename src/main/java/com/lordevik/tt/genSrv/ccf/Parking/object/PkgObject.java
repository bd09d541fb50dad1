/*
 * Root of the exchanged objects, requiring each concrete subclass to supply a readable
 * description.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.codec.ITDObject;

public abstract class PkgObject implements ITDObject
{
    private static final long serialVersionUID = -4669591877649792222L;

    abstract public String getDescription();
}
