/*
 * Converts between PRM_t IDL union entries and the online ticket, offline ticket and FPS validity
 * settings stored as integers in the MiscConfigObject of an F7ConfigObject. toObjects identifies
 * each entry's branch by comparing discriminators with a scratch union and stores the byte payload
 * converted to an int. toIdlEntities emits one union entry for each key that has a value and
 * records each emitted key as sent. Two package-private helpers translate between booleans and the
 * 0x00/0x01 print option bytes.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PRM_seqHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PRM_t;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class PRMMapper extends AbstractTeleMapper {


	@Override
	public String getHelperName() {
		return PRM_seqHelper.class.getName();
	}

	@Override
	public Collection<? extends PkgObject> toObjects(Object idlEntities,IDeviceId deviceId)throws Exception {
		PRM_t[] configs = (PRM_t[]) idlEntities;
		// Scratch union whose branch setters, called with a zero payload, supply the discriminator
		// values for the checks below.
		PRM_t  test = new PRM_t();
		F7ConfigObject  configObj =  new F7ConfigObject((PkgDeviceId)deviceId);
		MiscConfigObject miscConfigObj = new MiscConfigObject((PkgDeviceId)deviceId);
		for (int i = 0; i < configs.length; i++) {
			test.eTicketPrint((byte) 0x00);
			if (configs[i].discriminator()== test.discriminator()){
				// The byte is widened through TypeConversion.byteToInt before storage, and
				// toIdlEntities later reads it back as a Number.
				miscConfigObj.setValue(MiscConfigObject.ONLINE_TICKET, TypeConversion.byteToInt(configs[i].eTicketPrint()) );
			}
			test.eTicketPrintOff((byte) 0x00);
			if (configs[i].discriminator()== test.discriminator()){
				miscConfigObj.setValue(MiscConfigObject.OFFLINE_TICKET, TypeConversion.byteToInt(configs[i].eTicketPrintOff()) );
			}
			test.MaxOffLineTransac((short) 0x00);
			test.FPSValidAction((byte) 0x00);
			if (configs[i].discriminator()== test.discriminator()){
				miscConfigObj.setValue(MiscConfigObject.FPS_VALID,  TypeConversion.byteToInt(configs[i].FPSValidAction()));
			}
		}
		// The misc object is attached only when at least one key was set, but the F7ConfigObject
		// is always returned.
		if(!miscConfigObj.getValueKeys().isEmpty()) {
			configObj.setMiscConfigObj(miscConfigObj);
		}
		return Collections.singleton(configObj);

	}

	@Override
	public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
		List<PRM_t> idlEntityList = new ArrayList<PRM_t>();
		F7ConfigObject configObj = (F7ConfigObject) obj;
		PRM_t idlEntity;
		Object val;
		// Resets the sent-code record so that it lists only the keys emitted by this call.
		clearSentConfigCode();
		if (configObj.isOKMiscConfigObj()) {
			MiscConfigObject miscConfigObj =   configObj.getMiscConfigObj();
			val =  miscConfigObj.getValue(MiscConfigObject.ONLINE_TICKET);
			if (val!=null) {
				addSentConfigCode(MiscConfigObject.ONLINE_TICKET);
				idlEntity = new PRM_t();
				// byteValue keeps only the low 8 bits, so a stored 257 is sent as 1 and 255 as -1;
				// a value that is not a Number throws ClassCastException.
				idlEntity.eTicketPrint(((Number) val).byteValue());
				idlEntityList.add(idlEntity);
			}
			val =  miscConfigObj.getValue(MiscConfigObject.OFFLINE_TICKET);
			if (val!=null) {
				addSentConfigCode(MiscConfigObject.OFFLINE_TICKET);
				idlEntity = new PRM_t();
				idlEntity.eTicketPrintOff(((Number) val).byteValue());
				idlEntityList.add(idlEntity);
			}
			val =  miscConfigObj.getValue(MiscConfigObject.FPS_VALID);
			if (val!=null) {
				addSentConfigCode(MiscConfigObject.FPS_VALID);
				idlEntity = new PRM_t();
				idlEntity.FPSValidAction(((Number) val).byteValue());
				idlEntityList.add(idlEntity);
			}

		}
		// Returns null rather than an empty array when no key has a value or isOKMiscConfigObj is
		// false.
		return idlEntityList.isEmpty() ? null : idlEntityList.toArray(new PRM_t[0]);
	}

	/**
	 * Maps true to 0x01 and false to 0x00.
	 */
	byte booleanToPrintOption(boolean b) {
		return b? (byte)0x01: (byte)0x00;
	}

	/**
	 * Reverses booleanToPrintOption for 0x00 and 0x01; any other byte yields null instead of a
	 * boolean, so a caller must handle a null result.
	 */
	Boolean printOptiontoBoolean(byte printOption) {
		switch (printOption) {
		case 0x00:
			return Boolean.FALSE;
		case 0x01:
			return Boolean.TRUE;
		default:
			return null ;
		}
	}


}
