/*
 * Maps three upload settings carried by the TBasedUpload_t union sequence to and from one
 * MiscConfigObject string under TB_TRANSACTION_TRANSFER. The settings are cumulative amount, open
 * time and transaction count, formatted as "amount:time:count" in decimal. toObjects picks each
 * value from the element whose active branch matches and converts it with uintToLong or
 * ushortToInt before formatting. toIdlEntities parses the string back and sends one union element
 * per field, in the same order.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TBasedUpload_seqHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TBasedUpload_t;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class TBasedTransferMapper extends AbstractTeleMapper {


	@Override
	public String getHelperName() {
		return TBasedUpload_seqHelper.class.getName();
	}

	@SuppressWarnings("boxing")
	@Override
	public Collection<? extends PkgObject> toObjects(Object idlEntities, IDeviceId deviceId) throws Exception {
		TBasedUpload_t[] idlEntitySeq = (TBasedUpload_t[])idlEntities;

		// Scratch union: the setters below only select a branch whose discriminator each element
		// is compared with; Short.parseShort("0") just supplies a short zero for that.
		TBasedUpload_t test = new TBasedUpload_t();

		F7ConfigObject configObj = new F7ConfigObject((PkgDeviceId) deviceId);
		MiscConfigObject miscConfigObj = new MiscConfigObject((PkgDeviceId) deviceId);

		// Fields absent from the sequence are written as 0, and a repeated branch keeps its last
		// value.
		long cumAmountBfUpload=0;
		long openTimeBfUpload=0;
		int transNumbBfUpload=0;

		for (int i=0; i<idlEntitySeq.length; i++) {
			test.cumAmountBfUpload(0);
			if (idlEntitySeq[i].discriminator() == test.discriminator()) {
				cumAmountBfUpload = TypeConversion.uintToLong(idlEntitySeq[i].cumAmountBfUpload());
			}

			test.openTimeBfUpload(0);
			if (idlEntitySeq[i].discriminator() == test.discriminator()) {
				openTimeBfUpload = TypeConversion.uintToLong(idlEntitySeq[i].openTimeBfUpload());
			}

			test.transNumbBfUpload(Short.parseShort("0"));
			if (idlEntitySeq[i].discriminator() == test.discriminator()) {
				transNumbBfUpload = TypeConversion.ushortToInt(idlEntitySeq[i].transNumbBfUpload());
			}
		}

		StringBuffer buf = new StringBuffer();
		buf.append(Long.valueOf(cumAmountBfUpload).toString());
		buf.append(":");
		buf.append(Long.valueOf(openTimeBfUpload).toString());
		buf.append(":");
		buf.append(Integer.valueOf(transNumbBfUpload).toString());

		miscConfigObj.setValue(MiscConfigObject.TB_TRANSACTION_TRANSFER, buf.toString());

		if (!miscConfigObj.getValueKeys().isEmpty()) {
			configObj.setMiscConfigObj(miscConfigObj);
		}

		return Collections.singleton(configObj);
	}

	@Override
	public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
		List<TBasedUpload_t> idlEntityList = new ArrayList<TBasedUpload_t>();
		F7ConfigObject configObj = (F7ConfigObject) obj;

		clearSentConfigCode();

		if (configObj.isOKMiscConfigObj()) {
			MiscConfigObject miscConfigObj = configObj.getMiscConfigObj();
			Object val = miscConfigObj.getValue(MiscConfigObject.TB_TRANSACTION_TRANSFER);

			if (val != null) {
				addSentConfigCode(MiscConfigObject.TB_TRANSACTION_TRANSFER);

				// The string needs at least three colon-separated decimal parts, or indexing or
				// parsing throws. Long.valueOf(...).intValue() keeps the low 32 bits, so
				// 4294967295 is sent as int -1. shortValue keeps the low 16 bits, so 65535 becomes
				// -1.
				String str[] = ((String)val).split(":");
				TBasedUpload_t tBasedUpload = new TBasedUpload_t();

				tBasedUpload.cumAmountBfUpload(Long.valueOf(str[0]).intValue());
				idlEntityList.add(tBasedUpload);

				tBasedUpload = new TBasedUpload_t();
				tBasedUpload.openTimeBfUpload(Long.valueOf(str[1]).intValue());
				idlEntityList.add(tBasedUpload);

				tBasedUpload = new TBasedUpload_t();
				tBasedUpload.transNumbBfUpload(Integer.valueOf(str[2]).shortValue());
				idlEntityList.add(tBasedUpload);
			}
		}

		if (!idlEntityList.isEmpty()) {
			// The three elements fill the three-slot array exactly, so toArray returns that array.
			return idlEntityList.toArray(new TBasedUpload_t[3]);
		}
		else
			return null;
	}
}
