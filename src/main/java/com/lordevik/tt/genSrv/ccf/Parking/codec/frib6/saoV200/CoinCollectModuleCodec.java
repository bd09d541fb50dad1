/*
 * Decodes the coin module's collection block by handing it to CoinNoteCollectModuleCodec, with the
 * header flag passed through the constructor. The only difference from the parent is the pair of
 * module ids.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CoinNoteCollectParams;

public class CoinCollectModuleCodec extends CoinNoteCollectModuleCodec
{
    /**
     * These are the ids for the current (N) and next (N+1) coin module.
     */
    public static final int COIN_MODULEN_ID  = 32;
    public static final int COIN_MODULEN1_ID = 33;

    public CoinCollectModuleCodec(boolean isheaderpresent) {
        super(isheaderpresent);
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200.CoinNoteCollectModuleCodec#toObject(com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer, com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId)
     */
    @Override
    public PkgObject toObject(ProtocolBuffer buffer, IDeviceId deviceId) throws Exception
    {
        //use same function of CoinNoteCollectModuleCodec
        CoinNoteCollectParams params = null;

        // The parent codec does all the decoding, and its result is cast to CoinNoteCollectParams.
        params = (CoinNoteCollectParams) super.toObject(buffer, deviceId);

        return params;
    }
}
