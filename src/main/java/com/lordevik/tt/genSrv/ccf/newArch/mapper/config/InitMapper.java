/*
 * Converts between the Init_t IDL structure and a single InitObjectList bound to the device.
 * toObjects copies the timezone, tariff type, exploitation and accounting modes, SIM info and
 * every entry of idlIdList into a new list object, and toIdlEntities rebuilds an Init_t from those
 * same fields. The two modes cross as enums on the object side and as codes on the IDL side.
 * getPkgObjectClass and getHelperName name the object class and IDL helper class this mapper
 * pairs.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.config;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.InitObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.config.Init_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.config.Init_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.object.AccountingModeEnum;
import com.lordevik.tt.genSrv.ccf.newArch.object.ExploitationModeEnum;

import java.util.Collection;
import java.util.Collections;

public class InitMapper extends AbstractConfigMapper {

	@Override
	public Class<? extends PkgObject> getPkgObjectClass() {
		return InitObjectList.class;
	}

	@Override
	public String getHelperName() {
		return Init_tHelper.class.getName();
	}

	@Override
	public Collection<InitObjectList> toObjects(Object idlEntity, IDeviceId deviceId) throws Exception {
		// The cast requires the device id to be a PkgDeviceId; any other IDeviceId implementation
		// throws ClassCastException here.
		final InitObjectList initList = new InitObjectList((PkgDeviceId) deviceId);
		final Init_t init_t = (Init_t) idlEntity;
		initList.setTimeZone(init_t.timezone);
		initList.setTarifType(init_t.tariffType);
		initList.setExploitationMode(ExploitationModeEnum.valueOf(init_t.exploitationMode));
		initList.setAccountingMode(AccountingModeEnum.valueOf(init_t.accountingMode));
		initList.setSimCardNumber(init_t.SIM_IdInfos);
		// Ids are added in array order, so an empty idlIdList yields a list object with the header
		// fields set and no ids.
		for (int i = 0; i < init_t.idlIdList.length; i++) {
			initList.add(init_t.idlIdList[i]);
		}
		return Collections.singleton(initList);
	}

	@Override
	public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
		final InitObjectList initObjList = (InitObjectList) obj;
		// Constructor order is timezone, id array, tariff, exploitation code, accounting value,
		// SIM info; the modes go out via getCode and getVal, mirroring the valueOf calls in
		// toObjects.
		return new Init_t(initObjList.getTimeZone(), initObjList.getInitObjectList().toArray(new String[0]), initObjList.getTarifType(), initObjList.getExploitationMode().getCode(), initObjList.getAccountingMode().getVal(), initObjList.getSimCardNumber());
	}
}
