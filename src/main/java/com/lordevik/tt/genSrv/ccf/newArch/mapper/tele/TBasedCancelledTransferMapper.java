/*
 * Maps the two boolean settings carried by the TBasedCancelled_t union sequence to and from a
 * single MiscConfigObject entry under TB_CANCELLED_TRANSACTIONS. toObjects collects the upload and
 * count flags from whichever union branches appear. It joins them as "upload:count" with 1 or 0,
 * e.g. "1:0". toIdlEntities splits that string and sends one union element per flag, upload first.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TBasedCancelled_seqHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TBasedCancelled_t;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class TBasedCancelledTransferMapper extends AbstractTeleMapper {


	@Override
	public String getHelperName() {
		return TBasedCancelled_seqHelper.class.getName();
	}

	@SuppressWarnings("boxing")
	@Override
	public Collection<? extends PkgObject> toObjects(Object idlEntities, IDeviceId deviceId) throws Exception {
		TBasedCancelled_t[] idlEntitySeq = (TBasedCancelled_t[])idlEntities;

		// Scratch union: each setter call below selects a branch only so that its discriminator
		// can be compared with each element's.
		TBasedCancelled_t test = new TBasedCancelled_t();

		F7ConfigObject configObj = new F7ConfigObject((PkgDeviceId) deviceId);
		MiscConfigObject miscConfigObj = new MiscConfigObject((PkgDeviceId) deviceId);
		String str;

		// A flag whose branch never appears stays false, and when a branch appears more than once
		// the last element wins.
		boolean uploadNotCompTrans = false;
		boolean countNotCompTrans = false;

		for (int i=0; i<idlEntitySeq.length; i++) {

			test.uploadNotCompTrans(false);
			if (idlEntitySeq[i].discriminator() == test.discriminator()) {
				uploadNotCompTrans = idlEntitySeq[i].uploadNotCompTrans();
			}

			test.countNotCompTrans(false);
			if (idlEntitySeq[i].discriminator() == test.discriminator()) {
				countNotCompTrans = idlEntitySeq[i].countNotCompTrans();
			}
		}

		StringBuffer buf = new StringBuffer();
		str = uploadNotCompTrans?"1":"0";
		buf.append(str);
		buf.append(":");
		str = countNotCompTrans?"1":"0";
		buf.append(str);

		miscConfigObj.setValue(MiscConfigObject.TB_CANCELLED_TRANSACTIONS, buf.toString());

		if (!miscConfigObj.getValueKeys().isEmpty()) {
			configObj.setMiscConfigObj(miscConfigObj);
		}

		return Collections.singleton(configObj);
	}

	@Override
	public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
		List<TBasedCancelled_t> idlEntityList = new ArrayList<TBasedCancelled_t>();
		F7ConfigObject configObj = (F7ConfigObject) obj;

		clearSentConfigCode();

		if (configObj.isOKMiscConfigObj()) {
			MiscConfigObject miscConfigObj = configObj.getMiscConfigObj();
			Object val = miscConfigObj.getValue(MiscConfigObject.TB_CANCELLED_TRANSACTIONS);

			if (val != null) {
				addSentConfigCode(MiscConfigObject.TB_CANCELLED_TRANSACTIONS);

				// The value must contain at least two colon-separated parts, or str[1] throws
				// ArrayIndexOutOfBoundsException. Only an exact "1" reads as true; anything else
				// is false.
				String str[] = ((String)val).split(":");
				TBasedCancelled_t tBasedCancelled = new TBasedCancelled_t();

				tBasedCancelled.uploadNotCompTrans(str[0].equals("1"));
				idlEntityList.add(tBasedCancelled);

				tBasedCancelled = new TBasedCancelled_t();
				tBasedCancelled.countNotCompTrans(str[1].equals("1"));
				idlEntityList.add(tBasedCancelled);

			}
		}

		if (!idlEntityList.isEmpty()) {
			// The list holds exactly two elements here, which matches the array size, so toArray
			// fills that array and returns it.
			return idlEntityList.toArray(new TBasedCancelled_t[2]);
		}
		else
			return null;
	}
}
