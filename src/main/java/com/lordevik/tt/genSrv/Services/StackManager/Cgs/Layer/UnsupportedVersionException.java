/*
 * Protocol exception subtype raised with the failing layer and session, plus either an underlying
 * exception or a text reason; both constructors only forward to ProtocolException, so the type
 * itself lets callers catch this case apart.
 */
package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.genSrv.Services.StackManager.IProtocolLayer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;

public class UnsupportedVersionException extends ProtocolException
{
    private static final long serialVersionUID = -6393257747919856476L;

    public UnsupportedVersionException(final IProtocolLayer layer, final ProtocolSession session, final Exception e)
    {
        super(layer, session, e);
    }

    public UnsupportedVersionException(final IProtocolLayer layer, final ProtocolSession session, final String strReason)
    {
        super(layer, session, strReason);
    }

}
