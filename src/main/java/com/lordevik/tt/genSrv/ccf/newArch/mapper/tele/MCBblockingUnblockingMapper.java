/*
 * Maps the MCB blocking flag between a misc config object's MCB_BLOCKING_UNBLOCKING value and the
 * single MCB_t struct. toIdlEntities returns null when the value is absent, while toObjects always
 * sets it from blockMCB.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.MCB_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.MCB_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.util.Collection;
import java.util.Collections;

/**
 * Mapper for MCB blocking/unblocking.
 */
public class MCBblockingUnblockingMapper extends AbstractTeleMapper
{
    @Override
    public String getHelperName()
    {
        return MCB_tHelper.class.getName();
    }

    @Override
    public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception
    {
        F7ConfigObject configObj = (F7ConfigObject) obj;
        // Resetting the sent codes first means that a null result leaves none recorded.
        clearSentConfigCode();
        if (configObj.isOKMiscConfigObj()) {
            MiscConfigObject miscConfigObj = configObj.getMiscConfigObj();
            Object val = miscConfigObj.getValue(MiscConfigObject.MCB_BLOCKING_UNBLOCKING);
            if (val != null) {
                addSentConfigCode(MiscConfigObject.MCB_BLOCKING_UNBLOCKING);
                // The stored value must be a Boolean or the cast throws ClassCastException.
                return new MCB_t((Boolean) val);

            }
        }
        return null;
    }

    @Override
    public Collection<F7ConfigObject> toObjects(Object idlEntities, IDeviceId deviceId) throws Exception
    {
        F7ConfigObject configObj = new F7ConfigObject((PkgDeviceId) deviceId);
        MiscConfigObject miscConfigObj = new MiscConfigObject((PkgDeviceId) deviceId);
        // The input must be an MCB_t. The new config object holds only this one value.
        miscConfigObj.setValue(MiscConfigObject.MCB_BLOCKING_UNBLOCKING, ((MCB_t) idlEntities).blockMCB);
        configObj.setMiscConfigObj(miscConfigObj);
        return Collections.singleton(configObj);
    }

}
