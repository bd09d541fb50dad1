package com.lordevik.tt.genSrv.Components.Utilities;

import java.io.Serializable;

/**
 *  for storing meditors
 */
public interface IMediator extends Serializable {

    /**
     * resolves a conflict between the objects
     * @return the resulting object
     */
    public Object resolveConflict(Object oClientObject, Object oServerObject);
}
