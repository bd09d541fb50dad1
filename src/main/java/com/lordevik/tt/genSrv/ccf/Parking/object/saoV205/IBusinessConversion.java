package com.lordevik.tt.genSrv.ccf.Parking.object.saoV205;

import com.lordevik.tt.genSrv.Components.entities.BusinessObject;

/**
 * Basic interface to convert decoded SAO data to a business object.
 */
public interface IBusinessConversion
{
    /**
     * Implementations in this package return null from this method.
     */
    public BusinessObject toObject();
}
