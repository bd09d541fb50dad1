package com.lordevik.tt.genSrv.ccf.newArch.mapper.config;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.InitObjectList;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.config.Init_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.config.Init_tHelper;

import java.util.Collection;
import java.util.Collections;

/**
 * Mapper between Init_t IDL entities and init object lists.
 */
public class InitMapper extends AbstractConfigMapper {
    /**
     * Return the IDL-specific helper class for this mapper.
     * 
     * @return "com.lordevik.tt.genSrv.ccf.newArch.idl.config.Init_tHelper".
     */
    public String getHelperName() {
        return Init_tHelper.class.getName();
    }

    /**
     * Return the package-specific object class special type for this helper.
     * 
     * @return "com.lordevik.tt.genSrv.ccf.Parking.object.InitObjectList".
     */
    public Class getPkgObjectClass() {
        return InitObjectList.class;
    }

    /**
     * Convert the given IDL entity into an internal init object list.
     */
    public Collection toObjects(Object idlEntity, IDeviceId deviceId) throws Exception {
        // deviceId must be a PkgDeviceId or the cast throws ClassCastException.
        InitObjectList initList = new InitObjectList((PkgDeviceId) deviceId);
        Init_t init_t = (Init_t) idlEntity;
        initList.setTimeZone(init_t.timezone);
        // Ids are added in IDL array order; duplicates are passed on to the list as they come.
        for (int i = 0;i < init_t.idlIdList.length;i++) {
            initList.add(init_t.idlIdList[i]);
        }
        // One init entity always maps to exactly one object list.
        return Collections.singleton(initList);
    }

    /**
     * Convert the given internal init object list into an IDL entity.
     */
    public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
        // obj must be an InitObjectList; the returned Init_t gets the time zone and the ids, in
        // list order, as a String array.
        InitObjectList initObjList = (InitObjectList) obj;
        return new Init_t(initObjList.getTimeZone(), (String[]) initObjList.getInitObjectList().toArray(new String[0]));
    }
}
