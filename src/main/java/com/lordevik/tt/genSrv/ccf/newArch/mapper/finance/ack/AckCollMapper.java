/*
 * Maps a sent collect acknowledgement between a bare CollectId_t array and a SentCollectAckObject,
 * handing both directions to the shared module conversion of AbstractCollectAckMapper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ack;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.SentCollectAckObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.AckColl_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CollectId_t;

import java.util.Collection;
import java.util.Collections;

public class AckCollMapper extends AbstractCollectAckMapper {

	public Class<? extends PkgObject> getPkgObjectClass() {
		return SentCollectAckObject.class;
	}

	public String getHelperName() {
		return AckColl_tHelper.class.getName();
	}

	public Collection<SentCollectAckObject> toObjects(Object idlEntity, IDeviceId deviceId) throws Exception {
		// The IDL entity is the array itself rather than a struct wrapping it, unlike the
		// WakColl_t handled by WakCollMapper.
		CollectId_t[] collectTbl = (CollectId_t[]) idlEntity;
		// Object to fill
		SentCollectAckObject sentCollectAckObject = new SentCollectAckObject((PkgDeviceId) deviceId);
		
		collectModulesToObject(collectTbl, sentCollectAckObject);
		
		// The result is always a single object, which is empty of collects when the array is
		// empty.
		return Collections.singleton(sentCollectAckObject);
	}

	public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
		SentCollectAckObject sentCollectAckObject = (SentCollectAckObject) obj;

		return collectModulesToIdlEntity(sentCollectAckObject);
	}

}
