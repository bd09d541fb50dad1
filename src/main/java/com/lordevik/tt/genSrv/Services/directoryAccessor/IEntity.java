package com.lordevik.tt.genSrv.Services.directoryAccessor;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

/**
 * Defines the contract for an object to be stored under the direcotry service.
 */
public interface IEntity extends Serializable
{
    /**
     * Gets an objects ID.
     * @return int - the objects id.
     */
    int getID();
    
    /**
     * Gets an objects name.
     * @return String - name
     */
    String getName();

    /**
     * Returns the value stored under the key-mapper key of the class, or null if there is none.
     */
    Object getAttribute (Class classAttr);
    /**
     * Never returns null. A single value is wrapped and a missing value gives an empty collection.
     */
    Collection getAttributeCollection (Class classAttr);
    Map<String, Object> getAllAttributes ();

}
