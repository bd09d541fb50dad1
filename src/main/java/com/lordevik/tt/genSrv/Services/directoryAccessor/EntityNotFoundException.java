package com.lordevik.tt.genSrv.Services.directoryAccessor;

/**
 * 
 * This exception is thrown when the requested entity cannot be found.
 * 
 */

public class EntityNotFoundException
    extends DirectoryAccessorException {
    /**
     * The message is the name or id that was not found.
     */
    public EntityNotFoundException(String nameOrId) {
        super(nameOrId);
    }
}
