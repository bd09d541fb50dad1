package com.lordevik.tt.genSrv.Services.directoryAccessor;

import java.io.Serializable;

/**
 * Base exception of the directory accessor service.
 */
public class DirectoryAccessorException extends Exception
implements Serializable
{
    /**
     * Constructs a DirectoryAccessorException exception
     * @param name String containing crucial information relating to this exception (modification dependent)
     */
    public DirectoryAccessorException(String name)
    {
        // The message carries the failing name or id. Subclasses narrow down the cause.
        super(name);
    }
}
