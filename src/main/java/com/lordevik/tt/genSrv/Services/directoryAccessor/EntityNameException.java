package com.lordevik.tt.genSrv.Services.directoryAccessor;

/**
 * 
 * This exception is thrown when there is problem with the entity name.
 * 
 */

public class EntityNameException
    extends DirectoryAccessorException {
    /**
     * The message is the offending name or id.
     */
    public EntityNameException(String nameOrId) {
        super(nameOrId);
    }
}
