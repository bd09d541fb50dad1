package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.Components.Utilities.IMediator;

/**
 * IMediator implementation that always favours the first object in case of conflict.
 */
public class DefaultMediator implements IMediator
{
    public DefaultMediator()
    {
        // nothing to do here
    }

    /**
     * Return <code>obj1</code> in case of inconsistency.
     */
    @Override
    public Object resolveConflict(Object obj1,
                                  Object obj2)
    {
        // The second object is dropped, so the argument order decides which value wins.
        return obj1;
    }
}
