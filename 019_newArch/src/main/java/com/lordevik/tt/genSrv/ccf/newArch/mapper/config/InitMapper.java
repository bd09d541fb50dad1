/*
 * Converts between the Init_t wire struct and the InitObjectList domain object for one device, and
 * names Init_tHelper as the class that marshals the struct.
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
        // The casts require an Init_t entity and a PkgDeviceId, and other types fail with
        // ClassCastException before any field is copied.
        InitObjectList initList = new InitObjectList((PkgDeviceId) deviceId);
        Init_t init_t = (Init_t) idlEntity;
        initList.setTimeZone(init_t.timezone);
        initList.setTarifType(init_t.tariffType);
        // The byte codes become enum constants through valueOf, and toIdlEntities turns them back
        // with getCode and getVal.
        initList.setExploitationMode(ExploitationModeEnum.valueOf(init_t.exploitationMode));
        initList.setAccountingMode(AccountingModeEnum.valueOf(init_t.accountingMode));
        // Identifiers are added in array order, and the single list is returned in a singleton
        // collection.
        for (int i = 0; i < init_t.idlIdList.length; i++)
            initList.add(init_t.idlIdList[i]);
        return Collections.singleton(initList);
    }

    @Override
    public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
        InitObjectList initObjList = (InitObjectList) obj;
        return new Init_t(
                initObjList.getTimeZone(),
                initObjList.getInitObjectList().toArray(new String[0]),
                initObjList.getTarifType(),
                initObjList.getExploitationMode().getCode(),
                initObjList.getAccountingMode().getVal());

    }

}
