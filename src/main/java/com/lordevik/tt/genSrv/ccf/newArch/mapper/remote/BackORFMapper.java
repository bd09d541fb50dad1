/*
 * Converts between a BackORFObjectList of ORF execution results and an array of ORF_back IDL
 * entries. Each result keeps its ORF number, return arguments, status, execution time and both
 * batch chrono ids. The mapper declares itself registrable against BackORFObjectList. It returns
 * null for sent config codes, config subset id and valid date. On the way in, every entry is
 * gathered into one list object, so callers receive a single-element collection.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.remote;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.BackORFObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.BackORFObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.ORFStatusEnum;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.remote.ORF_back;
import com.lordevik.tt.genSrv.ccf.newArch.idl.remote.ORF_status;
import com.lordevik.tt.genSrv.ccf.newArch.idl.remote.ORFbseqHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.remote.args_function;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.AbstractMapper;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class BackORFMapper extends AbstractMapper {

    public BackORFMapper() {
    }

    @Override
    public String getHelperName() {
        return ORFbseqHelper.class.getName();
    }

    @Override
    public Boolean isRegistrable() {
        return Boolean.TRUE;
    }

    @Override
    public Class<? extends PkgObject> getPkgObjectClass() {
        return BackORFObjectList.class;
    }

    @Override
    public Collection<Integer> getSentConfigCodes() {
        return null;
    }

    @Override
    public Integer getConfigSubsetId(ITDObject obj) {
        return null;
    }

    @Override
    public Timestamp getValidDate(ITDObject obj) {
        return null;
    }

    @Override
    public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
        BackORFObjectList backORFObjectList = (BackORFObjectList) obj;
        List<ORF_back> idlEntityList = new ArrayList<ORF_back>();
        // Entries are emitted in list order, and each argument count is the array length narrowed
        // to short.
        for (BackORFObject backORFObject : backORFObjectList.getList()) {
            ORF_back idlEntity = new ORF_back();
            idlEntity.ORF_num_id = backORFObject.getNumber();
            int[] longBack = backORFObject.getLongEntry();
            String[] stringBack = backORFObject.getStringEntry();
            idlEntity.return_val = new args_function(
                    (short) longBack.length,
                    longBack,
                    (short) stringBack.length,
                    stringBack);
            // The status crosses the boundary as a number: getIdlStatus gives the int and
            // ORF_status.from_int turns it into the IDL enum. toObjects reverses this with value()
            // and ORFStatusEnum.getORFStatus.
            idlEntity.ORF_status = ORF_status.from_int(backORFObject.getStatus().getIdlStatus());
            idlEntity.execution_time = backORFObject.getExecutionTime();
            idlEntity.PKF_Batch_chrono_id = backORFObject.getPkfBatchChronoId();
            idlEntity.Neops_Batch_Chrono_id = backORFObject.getNeopsBatchChronoId();
            idlEntityList.add(idlEntity);
        }
        // An empty result list yields null rather than a zero-length array, so callers must treat
        // null as nothing to send.
        if (!idlEntityList.isEmpty())
            return idlEntityList.toArray(new ORF_back[0]);
        return null;
    }

    @Override
    public Collection<? extends PkgObject> toObjects(Object idlEntity, IDeviceId deviceId) throws Exception {
        // The entity must be an ORF_back array, else the cast throws ClassCastException. An empty
        // array still produces one empty BackORFObjectList.
        ORF_back[] backORFIdlList = (ORF_back[]) idlEntity;
        BackORFObjectList backORFObjectList = new BackORFObjectList();
        for (ORF_back ORFIdlEntity : backORFIdlList) {
            BackORFObject backORFObject = new BackORFObject(ORFIdlEntity.ORF_num_id, (PkgDeviceId) deviceId);
            for (int longArg : ORFIdlEntity.return_val.args_long) {
                backORFObject.addLongArg(longArg);
            }
            for (String stringArg : ORFIdlEntity.return_val.args_str) {
                backORFObject.addStringArg(stringArg);
            }
            backORFObject.setExecutionTime(ORFIdlEntity.execution_time);
            backORFObject.setNeopsBatchChronoId(ORFIdlEntity.Neops_Batch_Chrono_id);
            backORFObject.setPkfBatchChronoId(ORFIdlEntity.PKF_Batch_chrono_id);
            backORFObject.setStatus(ORFStatusEnum.getORFStatus(ORFIdlEntity.ORF_status.value()));
            backORFObjectList.add(backORFObject);
        }
        // Collections.singleton returns an immutable one-element set, so callers cannot add to the
        // returned collection.
        return Collections.singleton(backORFObjectList);
    }

}
