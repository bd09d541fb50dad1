/*
 * Translates between a Mess_t array and one F7ConfigObject for a device, storing the two message
 * strings as keys of a MiscConfigObject. toObjects copies each union's active branch into the
 * matching key. toIdlEntities turns each key that is set back into one union and records each key
 * it sends in the inherited sent-config-code list.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Mess_seqHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Mess_t;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class MessMapper extends AbstractTeleMapper {

	public String getHelperName() {
		return Mess_seqHelper.class.getName();
	}

	public Collection<F7ConfigObject> toObjects(Object idlEntity, IDeviceId deviceId) throws Exception {
		// The argument must be a Mess_t array and deviceId a PkgDeviceId, or the casts here throw
		// ClassCastException.
		Mess_t[] idlEntityTbl = (Mess_t[]) idlEntity;
		Mess_t test = new Mess_t(); 
		F7ConfigObject configObj = new F7ConfigObject((PkgDeviceId)deviceId);
		MiscConfigObject miscConfigObj = new MiscConfigObject((PkgDeviceId)deviceId);

		for (int i = 0; i < idlEntityTbl.length; i++) {
			// the probe union is set to each branch to obtain that branch's discriminator
			test.welcomMess((String)null); 
			// An entry that was never set throws BAD_OPERATION from discriminator(). Entries
			// carrying any other label set by _default match neither branch and are skipped.
			if(idlEntityTbl[i].discriminator() == test.discriminator()) {
				// When two entries carry the same branch, setValue is called for each of them in
				// array order.
				miscConfigObj.setValue(MiscConfigObject.WELCOME_MESSAGE, idlEntityTbl[i].welcomMess());
			} else {
				test.outOfOrderMess((String)null);
				if(idlEntityTbl[i].discriminator() == test.discriminator()) {
					miscConfigObj.setValue(MiscConfigObject.OUT_OF_ORDER_MESSAGE, idlEntityTbl[i].outOfOrderMess());
				} 
			}
		}

		// The misc object is attached only when at least one key was set, but the result holds
		// exactly one config object even for an empty array.
		if (!miscConfigObj.getValueKeys().isEmpty()) 
			configObj.setMiscConfigObj(miscConfigObj);
		
		return Collections.singleton(configObj);
	}

	public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
		F7ConfigObject configObj = (F7ConfigObject) obj;

		List<Mess_t> idlEntityList = new ArrayList<Mess_t>();
		// Cleared first so the recorded codes describe only what this call sends.
		this.clearSentConfigCode();

		if (configObj.isOKMiscConfigObj()) {
			MiscConfigObject miscConfigObj = configObj.getMiscConfigObj();

			Object val = miscConfigObj.getValue(MiscConfigObject.WELCOME_MESSAGE);
			if (val != null) {
				this.addSentConfigCode(MiscConfigObject.WELCOME_MESSAGE);
				Mess_t idlEntity = new Mess_t();
				idlEntity.welcomMess((String)val);
				idlEntityList.add(idlEntity);
			}
			
			val = miscConfigObj.getValue(MiscConfigObject.OUT_OF_ORDER_MESSAGE);
			if (val != null) {
				this.addSentConfigCode(MiscConfigObject.OUT_OF_ORDER_MESSAGE);
				Mess_t idlEntity = new Mess_t();
				idlEntity.outOfOrderMess((String)val);
				idlEntityList.add(idlEntity);
			}
			
		}

		// With both keys set the result is a two-element array with the welcome message first.
		// With neither key set, or with the misc object not OK, the method returns null rather
		// than an empty array.
		if (!idlEntityList.isEmpty()) 
			return idlEntityList.toArray(new Mess_t[0]);
		else
			return null;
	}

}
