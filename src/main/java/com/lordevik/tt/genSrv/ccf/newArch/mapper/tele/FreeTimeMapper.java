/*
 * Converts the free-time tariff setting between an F7ConfigObject's FreeTimeObject and a sequence
 * of FreeTime_t unions. toIdlEntities emits at most one element, built from the tariff object's
 * flag, id, boundary time, frequency and user duration, and records the FreeTimeObject config code
 * as sent. toObjects rebuilds a FreeTimeObject from the freeTime branch, widening the IDL byte and
 * short fields to int.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.FreeTimeObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.FreeTime_seqHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.FreeTime_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.FreeTime_tPackage.StructFreeTime;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Mapping of FreeTime_t.
 */
public class FreeTimeMapper extends AbstractTeleMapper {

    @Override
    public String getHelperName() {
        return FreeTime_seqHelper.class.getName();
    }

    @Override
    public Collection<F7ConfigObject> toObjects(Object idlEntity, IDeviceId deviceId) throws Exception {
        FreeTime_t[] idlEntityTbl = (FreeTime_t[]) idlEntity;
        // A scratch union: setting the freeTime branch with null exposes its discriminator for
        // comparison.
        FreeTime_t test = new FreeTime_t();

        FreeTimeObject freeTariffObj = null;

        F7ConfigObject configObj = new F7ConfigObject((PkgDeviceId) deviceId);

        // Only freeTime elements are used. If there are several, the last one wins, because each
        // replaces freeTariffObj.
        for (int i = 0; i < idlEntityTbl.length; i++) {
            test.freeTime(null); // freeTime, idl StructFreeTime, java FreeTimeObject
            if (idlEntityTbl[i].discriminator() == test.discriminator()) {
                StructFreeTime structFreeTime = idlEntityTbl[i].freeTime();
                // The unit count is derived from the length of the values array; for example, 4
                // values give a count of 4. limit and values are passed on unchanged.
                freeTariffObj = new FreeTimeObject(TypeConversion.byteToInt(structFreeTime.flagParamTelech),
                                                   TypeConversion.ushortToInt(structFreeTime.freeTimeId), // freeTimeId
                                                   structFreeTime.values.length, // freeTimeUnitCount
                                                   structFreeTime.limit, // validityT
                                                   TypeConversion.byteToInt(structFreeTime.freq), // freq
                                                   structFreeTime.values, // freeTimeBoundaryTime
                                                   (PkgDeviceId) deviceId);
            }
        }

        // With no freeTime element, the free tariff is left unset. A singleton config object is
        // returned either way.
        if (freeTariffObj != null) {
            configObj.setFreeTariffObj(freeTariffObj);
        }

        return Collections.singleton(configObj);
    }

    @Override
    public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
        F7ConfigObject configObj = (F7ConfigObject) obj;
        List<FreeTime_t> idlEntityList = new ArrayList<>();

        clearSentConfigCode();
        if (configObj.isOKFreeTariffObj()) {
            FreeTimeObject freeTariffObj = configObj.getFreeTariffObj();
            addSentConfigCode(FreeTimeObject.getConfigCode());
            FreeTime_t idlEntity = new FreeTime_t();
            // The casts to byte and short keep only the low 8 and 16 bits, so a frequency of 257
            // would be sent as 1.
            idlEntity.freeTime(new StructFreeTime((byte)freeTariffObj.getFlagRamRom(), // flagParamTelech
                                                  (short)freeTariffObj.getCodeFreeTime(), // freeTimeId
                                                  freeTariffObj.getBoundaryTime(),
                                                  (byte)freeTariffObj.getTypeFreeTime(), // freq
                                                  freeTariffObj.getUserDuration()));
            idlEntityList.add(idlEntity);
        }
        // Returns null when the tariff object is not usable, so no element is sent.
        if (!idlEntityList.isEmpty()) {
            return idlEntityList.toArray(new FreeTime_t[0]);
        } else {
            return null;
        }
    }
}
