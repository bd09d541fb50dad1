/*
 * Shared helpers for alarm codecs: one date rule and one byte-length calculation.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.ccf.Parking.object.AlarmObject;

/**
 * Helper class for Alarm codecs
 */
public abstract class AlarmCodec extends PkgCodec {

    protected void checkIfDateHasToBeChanged(AlarmObject alObj, int eventId) {
        if (alObj.getEventId() == eventId)
            alObj.setDateTD(alObj.getDatePC());
    }

    /**
     * Bytes needed to hold the value: 0 gives 1, and 1000 gives floor(9.97 / 8) + 1 = 2.
     */
    protected int getMoreDataSize(long moreData) {
        if (moreData == 0)
            return 1;
        return (int) (Math.log(moreData) / (8 * Math.log(2))) + 1;
    }
}
