/*
 * Converts between the MMS closing sequence, which keeps currency and reset date inside a nested
 * identity, and the flat ClosingSeq_t, and lets ClosingSeqMapper do the real mapping in both
 * directions. toObjects flattens the MMS fields into a ClosingSeq_t and hands it on. toIdlEntities
 * takes the flat result from ClosingSeqMapper and nests it back into the MMS layout.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.CollectObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ClosingSeq_MMS_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ClosingSeq_MMS_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ClosingSeq_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CurElemIdentity_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteIdentity_t;

import java.util.Collection;

public class ClosingSeq4MmsMapper extends AbstractFinanceMapper {

	public Class<? extends PkgObject> getPkgObjectClass() {
		return CollectObjectList.class;
	}

	public String getHelperName() {
		return ClosingSeq_MMS_tHelper.class.getName();
	}

	public Boolean isRegistrable() {
		return true;
	}

	/**
	 * The closings and the channel and card arrays are assigned by reference, so the ClosingSeq_t
	 * built here shares those arrays with the MMS input.
	 */
	public Collection<CollectObjectList> toObjects(Object idlEntities, IDeviceId _deviceId) throws Exception {
		ClosingSeq_t data = new ClosingSeq_t();
		ClosingSeq_MMS_t temp = (ClosingSeq_MMS_t) idlEntities;
		data.closings = temp.closings;
		data.cardType = temp.identity.cardType;
		data.coinChannel = temp.identity.coinChannel;
		data.noteChannel = temp.identity.noteChannel;
		data.currency = temp.identity.identity.currency;
		data.fullResetRamDate = temp.identity.identity.fullResetRamDate;
		return new ClosingSeqMapper().toObjects(data, _deviceId);
	}

	public Object toIdlEntities(ITDObject _obj, IDeviceId _deviceId) throws Exception {
		CollectObjectList data = (CollectObjectList) _obj;
		ClosingSeq_t content = (ClosingSeq_t) new ClosingSeqMapper().toIdlEntities(data, _deviceId);
		// ClosingSeqMapper returns null when any element fails to map, and that null is passed
		// straight on to the caller.
		if (content == null)
			return null;
		ClosingSeq_MMS_t res = new ClosingSeq_MMS_t();
		res.closings = content.closings;
		res.identity = new CurElemIdentity_t();
		res.identity.cardType = content.cardType;
		res.identity.coinChannel = content.coinChannel;
		res.identity.noteChannel = content.noteChannel;
		res.identity.identity = new EnteteIdentity_t(content.fullResetRamDate, content.currency);
		// Both signature fields get fresh 8-byte arrays, which Java fills with zeros; nothing here
		// computes their content.
		res.identitySign = new byte[8];
		res.closingsSign = new byte[8];
		return res;
	}
}
