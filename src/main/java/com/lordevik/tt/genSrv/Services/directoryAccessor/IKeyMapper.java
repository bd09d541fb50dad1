package com.lordevik.tt.genSrv.Services.directoryAccessor;

import java.io.Serializable;

/**
 * Maps attribute classes to property keys.
 */
public interface IKeyMapper extends Serializable {
    /**
     * key maping
     * @param classAttr Class
     * @return String
     */
    public String getKeyForClass(Class classAttr);
}
