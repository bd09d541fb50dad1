/*
 * Wraps an exception raised while storing or loading properties, handing it to NestedException.
 */
package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.Components.Utilities.NestedException;

public class PropertyStorageException extends NestedException
{

    public PropertyStorageException(Exception original)
    {
        super(original);
    }

}
