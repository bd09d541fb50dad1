package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

/**
 * Kinds of the traces of the layers, as debug levels of CgsAbstractProtocolLayer.
 */
public interface LogTrace
{
    /** detail rarely wanted */
    public static final int TYPE_IGNORE = CgsAbstractProtocolLayer.DebugLevel.TRACE;

    /**
     * Each TYPE_ constant only aliases a CgsAbstractProtocolLayer.DebugLevel value, so changing
     * those levels changes these too.
     */
    public static final int TYPE_DEBUG = CgsAbstractProtocolLayer.DebugLevel.DEBUG;

    /** something happened in a session */
    public static final int TYPE_EVENT = CgsAbstractProtocolLayer.DebugLevel.INFO;

    public static final int TYPE_WARNING = CgsAbstractProtocolLayer.DebugLevel.WARNING;

    public static final int TYPE_ERROR = CgsAbstractProtocolLayer.DebugLevel.ERROR;
}
