package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.pluginLoader.AbstractPlugin;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;

/**
 * Packet child codec
 */
public abstract class PkgChildCodec extends AbstractPlugin {

    /**
     * Parent codec
     */
    PkgCodec m_parentCodec;

    /**
     * Object from bytes deserialization
     * 
     * @param pbAPDU
     *            protobuffer
     * @param deviceId
     *            device unique identifier
     * @return Pkg Object
     * @throws Exception
     *             throws an exception in case of problem
     */
    public abstract PkgObject toObject(final ProtocolBuffer pbAPDU,
                                       final IDeviceId deviceId) throws Exception;

    /**
     * Bytes serialization from an object
     * 
     * @param obj
     *            Pkg Object
     * @param deviceId
     *            device unique identifier
     * @return Protocol buffer
     * @throws Exception
     *             throws an exception in case of problem
     */
    public abstract ProtocolBuffer toAPDUBuffer(final PkgObject obj,
                                                final IDeviceId deviceId) throws Exception;

    /**
     * Initialisation. A child codec could override it and in all case, they must call it.<br>
     * 
     * @param parentCodec
     *            The parent codec
     * @param rdr
     *            The property reader
     * @throws PropertyException
     *             The property exception
     */
    protected void implInit(PkgCodec parentCodec,
                            final PropertyReader rdr) throws PropertyException {
        // Must run before debug() is used, since debug() delegates to m_parentCodec.
        m_parentCodec = parentCodec;
    }

    /**
     * End of initialisation.
     */
    protected void implEnd() {
        // Nothing to do

    }

    /**
     * Debug log.
     * 
     * @param s
     *            The text to be display.
     */
    protected void debug(final String s) {
        // Logs through the parent codec with a fixed level of 16.
        m_parentCodec.debug(16L, s);
    }
}
