package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV206;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Key;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CoinNoteCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

/**
 * Adds a 2-byte card key number after the fields handled by the parent.
 */
public  class CoinCollectModuleCodec extends com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV202.CoinCollectModuleCodec {
    public CoinCollectModuleCodec(boolean decodeHeader) {
        super(decodeHeader);
    }


    /**
     * Data decoding method.
     * Build a PkgObject with the data from the APDU.
     *
     * @param buffer   ProtocolBuffer containing the APDU data to decode
     * @param deviceId PkgDeviceId used for codec functions.
     * @return The protocol specific PkgObject instance.
     */
    public PkgObject toObject(ProtocolBuffer buffer, IDeviceId deviceId) throws Exception {
        CoinNoteCollectParams coinNoteCollectParams = null;
        coinNoteCollectParams = (CoinNoteCollectParams) super.toObject(buffer, deviceId);

        // The key field is read only when the parent decoded an object, so a null result leaves
        // the buffer as it was.
        if (coinNoteCollectParams != null) {
            Key keyCard;
            // 0x2020 is two space bytes, written by toAPDUBuffer when there is no card key, so the
            // decimal text "8224" stands for no key.
            String strNum = new Integer(0x2020).toString();
            String strBufferNum = new Integer(ReadWrite.readUBytesInt(buffer, 2)).toString();
            // So a real card number equal to 8224 decodes as the null key.
            if (!strBufferNum.equals(strNum))
                keyCard = Key.getInstance(strBufferNum, Key.TYPE_CARD);
            else
                keyCard = Key.getNullInstance();
            coinNoteCollectParams.setKeyCard(keyCard);
        }
        return coinNoteCollectParams;
    }

    /**
     * Data building method.
     * Build the data buffer for APDU from a PkgObject.
     *
     * @param obj      the PkgObject to encode
     * @param deviceId The PkgDeviceId used for this device and protocol.
     * @return A ProtocolBuffer representing the data to place in the APDU
     */
    public ProtocolBuffer toAPDUBuffer(PkgObject obj, IDeviceId deviceId) throws Exception {
        ProtocolBuffer apduBuffer = null;
        try {

            apduBuffer = super.toAPDUBuffer(obj, deviceId);

            CoinNoteCollectParams coinNoteCollectParams = (CoinNoteCollectParams) obj;
            Key keyCard = coinNoteCollectParams.getKeyCard();
            Integer keyNum;
            // Only card-type keys are encoded; any other key is written as two spaces, which
            // decode back to the null key.
            if (!keyCard.equals(Key.getNullInstance()) && (keyCard.getType() == Key.TYPE_CARD)) {
                keyNum = new Integer(coinNoteCollectParams.getKeyCard().getNum());
                // The number is written in 2 bytes, which limits card numbers to what that field
                // can hold.
                ReadWrite.writeUBytesInt(apduBuffer, keyNum.intValue(), 2);
            } else {
                ReadWrite.writeBytesString(apduBuffer, "  ", 2);
            }
        } catch (Exception e) {
            debug(e.getMessage());
            throw new CodecException("toAPDUBuffer Exception : " + e.getMessage());
        }
        return apduBuffer;
    }
}
