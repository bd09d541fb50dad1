package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV202;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Key;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CoinNoteCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

/**
 * CoinCollectModuleCodec for api id SaoV2-02 decodes the Coin and Note Collect parameters,
 * followed by the coin key number.
 */
public class CoinCollectModuleCodec extends com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200.CoinCollectModuleCodec {

	/**
	 * CoinCollectModuleCodec constructor.
	 * @param decodeHeader boolean set to true if top level codec
	 */
    public CoinCollectModuleCodec(boolean decodeHeader) {
    	// decodeHeader is passed through unchanged. The parent codec decides whether a header is
    	// handled.
    	super(decodeHeader);
    }

	/**
	 * Transforms the APDU ProtocolBuffer to a CoinNoteCollectParams
	 * @param buffer	ProtocolBuffer frame to decode
	 * @param deviceId  IDeviceId of target device
	 * @return 	The CoinNoteCollectParams object as a base class reference the buffer represents
	 */
	@Override
	public PkgObject toObject(ProtocolBuffer buffer, IDeviceId deviceId) throws Exception {
		// The coin key number is read after the parent has consumed its own fields, so
		// super.toObject must run first.
		CoinNoteCollectParams params = null;

		params = (CoinNoteCollectParams) super.toObject(buffer, deviceId);

		// If the parent returns null, the trailing 2 bytes are not read and null is returned.
		if (params != null) {
			// 8224 (0x2020, two spaces) means no coin key is defined
			String strNum = Integer.valueOf(8224).toString();
			String strBufferNum = Integer.valueOf(ReadWrite.readUBytesInt(buffer, 2)).toString();
			Key keyCoin;
			// Values are compared as decimal strings. Any number other than 8224, including 0,
			// becomes an electronic key with that number.
			if(!strBufferNum.equals(strNum)) {
				keyCoin = Key.getInstance(strBufferNum, Key.TYPE_ELECTRONIC);
			} else {
				keyCoin = Key.getNullInstance();
			}
			params.setKeyCoin(keyCoin);
		}

		return params ;
	}

	/**
	 * Transforms the CoinNoteCollectParams into an APDU ProtocolBuffer frame
	 * @param obj CoinNoteCollectParams object that contains CoinCollect parameters
	 * @return 	ProtocolBuffer : the frame which represents the object
	 */
	@Override
	public ProtocolBuffer toAPDUBuffer(PkgObject obj, IDeviceId deviceId) throws Exception {
		// Any failure, including a wrong object type, is logged and rethrown as a CodecException
		// carrying the original message.
		ProtocolBuffer data = null;
		try {
			data = super.toAPDUBuffer(obj, deviceId);

			CoinNoteCollectParams cash = (CoinNoteCollectParams) obj;

			Key k = cash.getKeyCoin();
			// Only a non-null electronic key is written as its number. Every other key is written
			// as two spaces, which decode back to 8224 and so to the null key.
			if(k.equals(Key.getNullInstance())==false && k.getType()==Key.TYPE_ELECTRONIC) {
				// getNum() must hold a decimal integer that fits in 2 unsigned bytes. Otherwise
				// Integer.valueOf throws and the error surfaces as a CodecException.
				Integer keynum = Integer.valueOf((cash.getKeyCoin()).getNum());
				ReadWrite.writeUBytesInt(data, keynum.intValue(), 2);
			} else {
				ReadWrite.writeBytesString(data, "  ", 2);
			}
			return data;
		} catch (Exception e) {
			debug(e.getMessage());
			throw new CodecException("toAPDUBuffer Exception : " + e.getMessage());
		}
	}
}
