/*
 * Adapts the MASC modem's ILogger calls to a protocol layer's debug output, prefixing each message
 * and translating the modem's level numbers into the layer's levels.
 */
package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.Test;

import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAbstractProtocolLayer;
import com.lordevik.tt.mobitex.ILogger;

/**
 * Forwards the log messages of the MASC modem to the debug output of a protocol layer.
 */
public class MascLoggerWrapper
                implements ILogger
{

    /** wrapped layer reference. */
    private final CgsAbstractProtocolLayer layer;

    /**
     * Wrapper constructor.
     * 
     * @param layerParam
     *            The wrapped layer.
     */
    public MascLoggerWrapper(CgsAbstractProtocolLayer layerParam)
    {
        // Failing at construction means log never has to check for a missing layer.
        if (null == layerParam)
        {
            throw new NullPointerException();
        }
        layer = layerParam;
        layer.debug(4L, "MascLoggerWrapper initialized");
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.lordevik.tt.mobitex.ILogger#log(int, java.lang.String)
     */
    public void log(int level, String message)
    {
        int localLevel;
        switch (level)
        {
        case 1:
            localLevel = 1;
            break;
        case 2:
            localLevel = 2;
            break;
        case 4:
            // Levels 4 and 8 are swapped between the two numbering schemes; every other listed
            // level keeps its number.
            localLevel = 8;
            break;
        case 8:
            localLevel = 4;
            break;
        case 16:
            localLevel = 16;
            break;
        case 32:
            localLevel = 32;
            break;
        case 64:
            localLevel = 64;
            break;
        case 128:
            localLevel = 128;
            break;
        case 256:
            localLevel = 256;
            break;
        // An unlisted level such as 3 is reported through the layer's log at level 32, and the
        // message itself is then written at level 32.
        default:
            layer.log(32,
                      "AtfLoggerWrapper.log",
                      "Unknown debug level: " + Integer.toString(level));
            localLevel = 32;
            break;
        }
        // Every message gets the same prefix, which keeps modem output apart from the layer's own
        // debug lines.
        layer.debug(localLevel, "[EmbeddedMasc] " + message);
    }
}
