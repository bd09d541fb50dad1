package com.lordevik.tt.genSrv.ccf.newArch.mapper.config;

import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.AbstractMapper;

import java.sql.Timestamp;
import java.util.Collection;

/**
 * This is a base for all config mappers. It sets up default behaviour
 * for several of the mapper methods. 
 */
public abstract class AbstractConfigMapper extends AbstractMapper {
    /**
     * Return TRUE, marking this type of mapped object as registrable.
     * 
     * @return TRUE.
     */
    public Boolean isRegistrable() {
        // Config mappers are registrable unless a subclass overrides this.
        return Boolean.TRUE;
    }

    /**
     * Return NULL, indicating this type of mapped object does not have a
     * subsetId. Subclasses that have one may override this.
     * 
     * @return NULL.
     */
    public Integer getConfigSubsetId(ITDObject obj) {
        // A null subset id means this mapped type has no subset.
        return null;
    }

    /**
     * Return a timestamp at epoch zero. Subclasses that have a valid date
     * may override this.
     * 
     * @return timestamp at epoch zero.
     */
    public Timestamp getValidDate(ITDObject obj) {
        // Epoch zero, 1970-01-01 UTC, stands for no specific valid date.
        return new Timestamp(0L);
    }

    /**
     * Return NULL, meaning no sent config codes.
     * 
     * @return NULL.
     */
    public Collection getSentConfigCodes() {
        // Callers get null, not an empty collection.
        return null;
    }
}
