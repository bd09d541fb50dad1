package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;

import java.io.Serializable;

/**
 * This class wraps the device id and the APDU
 *
 */
public class DeviceAndApduWrapper implements Serializable {
	/** Serial version id  */
	private static final long serialVersionUID = 6593027732701306936L;
	/** device id */
	private IDeviceId _deviceId;
	/** APDU */
    private IAPDU _apdu;
    /**
     * Constructor.
     * @param deviceId  device id
     * @param apdu APDU
     */
    public DeviceAndApduWrapper(IDeviceId deviceId, IAPDU apdu) {
        // Both references are stored unchanged, with no null check; serialising the wrapper works
        // only if both referenced objects are serializable.
        _deviceId = deviceId;
        _apdu = apdu;
    }
    /**
     * Returns the device id
     * @return the device id
     */
    public IDeviceId getDeviceId() {
    	return _deviceId;
    }
    /**
     * Returns the APDU
     * @return the APDU
     */
    public IAPDU getAPDU() {
    	return _apdu;
    }
}
