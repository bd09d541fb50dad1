/*
 * Maps an ORFDicoVersion object to and from the version string carried by the vdico IDL type.
 * Outbound, the version string itself is the IDL entity. Inbound, the string is wrapped in a new
 * ORFDicoVersion bound to the given device id. The mapper is registrable and returns null for sent
 * config codes, config subset id and valid date.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.remote;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.ORFDicoVersion;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.remote.vdicoHelper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.AbstractMapper;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Collections;

public class ORFDicoVersionMapper extends AbstractMapper {


    public ORFDicoVersionMapper() {
    }

    @Override
    public String getHelperName() {
        return vdicoHelper.class.getName();
    }

    @Override
    public Boolean isRegistrable() {
        return Boolean.TRUE;
    }

    @Override
    public Class<? extends PkgObject> getPkgObjectClass() {
        return ORFDicoVersion.class;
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
        ORFDicoVersion orfDicoVersion = (ORFDicoVersion) obj;
        return orfDicoVersion.getVersion();
    }

    @Override
    public Collection<? extends PkgObject> toObjects(Object idlEntity, IDeviceId deviceId) throws Exception {
        // The incoming entity must be a String, else the cast throws ClassCastException. The
        // result is an immutable single-element set.
        String vdico = (String) idlEntity;
        ORFDicoVersion orfDicoVersion = new ORFDicoVersion((PkgDeviceId)deviceId);
        orfDicoVersion.setVersion(vdico);
        return Collections.singleton(orfDicoVersion);
    }


}
