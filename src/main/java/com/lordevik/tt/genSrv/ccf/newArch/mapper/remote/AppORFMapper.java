/*
 * Converts between an F7ConfigObject carrying an application request for ORF functions and the
 * ORFapp IDL structure, in both directions. toIdlEntities turns each ApplyORFObject into an
 * ORF_apply holding its input arguments and a pre-sized, empty return-argument block. It then
 * wraps those entries with the batch chrono id and repeat settings, and records the sent config
 * code through the inherited sent-code helpers. toObjects rebuilds a single F7ConfigObject holding
 * one AppORFObject from an ORFapp and returns it as a one-element collection.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.remote;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.AppORFObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.ApplyORFObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.remote.ORF_apply;
import com.lordevik.tt.genSrv.ccf.newArch.idl.remote.ORFapp;
import com.lordevik.tt.genSrv.ccf.newArch.idl.remote.ORFapp_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.remote.args_function;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.AbstractTeleMapper;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AppORFMapper extends AbstractTeleMapper {


    @Override
    public String getHelperName() {
        return ORFapp_tHelper.class.getName();
    }

    @Override
    public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
        F7ConfigObject configObj = (F7ConfigObject) obj;
        List<ORF_apply> idlEntityArray = new ArrayList<ORF_apply>();
        ORFapp idlAppl = null;
        // The sent config codes are reset first, so only this call's code is reported. When the
        // ORF object is not flagged OK, nothing is added and the method returns null instead of an
        // ORFapp.
        clearSentConfigCode();
        if (configObj.isOKORFObj()) {
            AppORFObject appOrfObject = configObj.getOrfObjects();
            addSentConfigCode(AppORFObject.getConfigCode());
            List<ApplyORFObject> orfObjects = appOrfObject.getApplyORFObjectsList();
            for (ApplyORFObject applyOrfObject : orfObjects) {
                ORF_apply idlEntity = new ORF_apply();
                idlEntity.ORF_num_id = applyOrfObject.getNumber();
                idlEntity.alarm = applyOrfObject.getAlarmID();
                int[] longEntry = applyOrfObject.getLongEntry();
                String[] stringEntry = applyOrfObject.getStringEntry();
                // Each count is the length of its array, narrowed to short and sent alongside the
                // array itself.
                idlEntity.args_entry = new args_function((short) longEntry.length, longEntry, (short) stringEntry.length, stringEntry);
                short longBackSize = applyOrfObject.getLongBackSize();
                short stringBackSize = applyOrfObject.getStringBackSize();
                // The return block only reserves room for the answer. A stringBackSize of 3 gives
                // three empty strings, and a longBackSize of 2 gives an int[2] holding zeros. A
                // negative size makes the array allocation throw NegativeArraySizeException.
                String[] stringBack = new String[stringBackSize];
                for (int i = 0; i < stringBackSize; i++) {
                    stringBack[i] = ""; // empty strings rather than null entries
                }
                idlEntity.args_back = new args_function(longBackSize, new int[longBackSize], stringBackSize, stringBack);
                idlEntityArray.add(idlEntity);
            }
            idlAppl = new ORFapp();
            idlAppl.PKF_Batch_Chrono_id = appOrfObject.getPkfBatchChronoId();
            idlAppl.nbRepeat = appOrfObject.getNbRepeat();
            idlAppl.repeat = appOrfObject.getRepetitionTime();
            // The list keeps the order of getApplyORFObjectsList, so ORF entries leave in the
            // order they were stored.
            idlAppl.ORF = idlEntityArray.toArray(new ORF_apply[0]);
        }
        return idlAppl;
    }

    @Override
    public Collection<? extends PkgObject> toObjects(Object idlEntity, IDeviceId deviceId) throws Exception {
        // All ORF entries end up under one AppORFObject inside one F7ConfigObject. The returned
        // list therefore holds exactly one element whatever the length of ORF; the capacity hint
        // taken from ORF.length does not change that.
        ORFapp idlAppl = (ORFapp) idlEntity;
        Collection<F7ConfigObject> configObjectList = new ArrayList<F7ConfigObject>(idlAppl.ORF.length);
        F7ConfigObject configObj = new F7ConfigObject((PkgDeviceId) deviceId);
        AppORFObject appORFObject = new AppORFObject((PkgDeviceId) deviceId);
        appORFObject.setNbRepeat(idlAppl.nbRepeat);
        appORFObject.setRepetitionTime(idlAppl.repeat);
        for (ORF_apply orfIdlEntity : idlAppl.ORF) {
            ApplyORFObject applyORFObj = new ApplyORFObject(orfIdlEntity.ORF_num_id, (PkgDeviceId) deviceId);
            for (int longArg : orfIdlEntity.args_entry.args_long) {
                applyORFObj.addLongArg(longArg);
            }
            for (String stringArg : orfIdlEntity.args_entry.args_str) {
                applyORFObj.addStringArg(stringArg);
            }
            applyORFObj.setAlarmID(orfIdlEntity.alarm);
            // Only the counts of the return block are carried into the object; the contents of its
            // arrays are not read.
            applyORFObj.setLongBackSize(orfIdlEntity.args_back.argc_long);
            applyORFObj.setStringBackSize(orfIdlEntity.args_back.argc_str);
            appORFObject.addApplyORFObject(applyORFObj);
        }
        configObj.setOrfObjects(appORFObject);
        configObjectList.add(configObj);
        return configObjectList;
    }
}
