/*
 * Maps a collect acknowledgement request between a WakColl_t and a RequestCollectAckObject. The
 * WakColl_t holds a reset date and a collect sequence. The date is converted between whole seconds
 * on the IDL side and milliseconds in the Timestamp, and the collect modules go through
 * AbstractCollectAckMapper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ack;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.RequestCollectAckObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CollectId_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.WakColl_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.WakColl_tHelper;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Collections;

public class WakCollMapper extends AbstractCollectAckMapper {

	public Class<? extends PkgObject> getPkgObjectClass() {
		return RequestCollectAckObject.class;
	}

	public String getHelperName() {
		return WakColl_tHelper.class.getName();
	}

	public Collection<RequestCollectAckObject> toObjects(Object idlEntity, IDeviceId deviceId)
	throws Exception {
        WakColl_t				wakColl = (WakColl_t) idlEntity;
        // Object to fill
        RequestCollectAckObject	requestCollectAckObject = new RequestCollectAckObject((PkgDeviceId) deviceId);

        // The seconds value is converted with uintToLong and multiplied by 1000, so 90 seconds
        // becomes a Timestamp of 90000 ms.
        requestCollectAckObject.setResetDate(new Timestamp(TypeConversion.uintToLong(wakColl.fullResetRamDate)*1000L)); // Conversion in ms
        
		// The collect sequence is decoded into the same object that already holds the reset date.
		collectModulesToObject(wakColl.collectSeq, requestCollectAckObject);

        return Collections.singleton(requestCollectAckObject);
	}

	public Object toIdlEntities(ITDObject obj, IDeviceId deviceId)
	throws Exception {
		RequestCollectAckObject requestCollectAckObject = (RequestCollectAckObject) obj;

		CollectId_t[] collectTbl = collectModulesToIdlEntity(requestCollectAckObject);

		// The integer division drops sub-second parts, so 90999 ms is sent as 90 seconds, and the
		// reset date must be set or getTime fails.
		return new WakColl_t((int)(requestCollectAckObject.getResetDate().getTime()/1000L), collectTbl); // Conversion in sec
	}

}
