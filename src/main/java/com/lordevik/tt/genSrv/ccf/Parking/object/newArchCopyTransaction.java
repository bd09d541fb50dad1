/*
 * Byte container for one device, tagged as a copied transaction. The data can be given at
 * construction, and the received-and-exportable answers are fixed to no event codes and no
 * internal alarm.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.util.ArrayList;
import java.util.List;

public class newArchCopyTransaction extends ByteContainerObject implements IReceivedAndExportable {
    
    private static final long serialVersionUID = 1L;

    public newArchCopyTransaction(PkgDeviceId deviceId) {
        super(deviceId);
    }
    
    public newArchCopyTransaction(byte[] data, PkgDeviceId deviceId) {
        super(deviceId);
        setData(data);
    }
    
    @Override
    public String getDescription() {
        return "new arch copy transaction";
    }

    @Override
    public boolean isGenerateInternalAlarm() {
        return false;
    }

    @Override
    public List<Integer> getEventCodes() {
        // Returns a new empty list on each call, so callers may modify it freely.
        return new ArrayList<Integer>();
    }

}
