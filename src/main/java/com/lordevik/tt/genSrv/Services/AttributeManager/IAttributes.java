package com.lordevik.tt.genSrv.Services.AttributeManager;

import java.io.Serializable;

/**
 * <p>Title: IAttributes</p>
 * <p>Description: Parking Attribute manager - Basic information of an attribute.</p>
 */
public interface IAttributes extends Serializable
{
    /**
     * <p>Return true if that attribute is equals to the old.</p>
     * @param oldValue
     * @return boolean
     */
    public boolean isAttributesEquals(IAttributes oldValue);
    /**
     * <p>Return the id of the attribute.</p>
     * @return int
     */
    public int getId();
}
