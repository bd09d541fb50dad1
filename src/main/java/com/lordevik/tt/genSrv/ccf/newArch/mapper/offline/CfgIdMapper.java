/*
 * Maps an F7ConfigObject to and from the IDL CfgId_t structure, whose only field is the
 * configuration subset id. Incoming, a new F7ConfigObject is built for the caller's device and
 * given that id, and outgoing, an object without a usable id produces no IDL entity at all.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.offline;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.offline.CfgId_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.offline.CfgId_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.util.Collection;
import java.util.Collections;

/**
 * This class implements the mapping for the F7ConfigObject object.
 */
public class CfgIdMapper extends AbstractOfflineMapper {

    @Override
    public Class<? extends PkgObject> getPkgObjectClass(){
        return F7ConfigObject.class;
    }

    @Override
    public String getHelperName() {
        return CfgId_tHelper.class.getName();
    }

    @Override
    public Collection<F7ConfigObject> toObjects(Object idlEntity, IDeviceId deviceId) throws Exception {

        CfgId_t cfgId = (CfgId_t) idlEntity;

        F7ConfigObject configObj = new F7ConfigObject((PkgDeviceId) deviceId);
        configObj.setConfigSubsetId(cfgId.configId);

        return Collections.singleton(configObj);
    }

    @Override
    public Object toIdlEntities(ITDObject itdObject, IDeviceId deviceId) throws Exception {

        F7ConfigObject configObject = (F7ConfigObject) itdObject;
        Integer configSubsetId = configObject.getConfigSubsetId();

        // The null test must come first because comparing to 0 unboxes the Integer, which would
        // throw on null. Both null and 0 count as no subset, so an id of 0 yields null while an id
        // of 5 yields a CfgId_t with configId 5.
        if (configSubsetId == null || configSubsetId == 0){
            return null;
        }

        CfgId_t cfgId = new CfgId_t();
        cfgId.configId = configSubsetId;

        return cfgId;
    }
}
