/*
 * Converts a pay-by-space configuration request, a list of integer option codes, between
 * PBSConfigRequestObject and an array of IDL config_t entries read through Config_seqHelper.
 * Unlike the offline and maintenance mappers, it extends AbstractMapper directly, so it declares
 * its own registrability and returns null for config subset id, valid date and sent codes. The two
 * directions do not mirror each other on empty input: an empty array becomes a null request list,
 * and a null list becomes an empty array.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.pbs;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.payBySpace.PBSConfigRequestObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.pbs.Config_seqHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.pbs.config_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.AbstractMapper;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * This class implements the mapping for the PBSConfigRequestObject object.
 */
public class PBSConfigRequestMapper extends AbstractMapper {

    @Override
    public Boolean isRegistrable(){
        return Boolean.TRUE;
    }

    @Override
    public Class<? extends PkgObject> getPkgObjectClass(){
        return PBSConfigRequestObject.class;
    }

    @Override
    public String getHelperName() {
        return Config_seqHelper.class.getName();
    }

    @Override
    public Collection<PBSConfigRequestObject> toObjects(Object idlEntities, IDeviceId deviceId) throws Exception {

        config_t[] idlEntityTbl = (config_t[]) idlEntities;
        PBSConfigRequestObject configRequestObject = new PBSConfigRequestObject((PkgDeviceId) deviceId);

        ArrayList<Integer> configRequestsList = null;
        // An empty array leaves the list null rather than empty, so readers of getConfigRequests
        // must handle null. For example, options {3, 7} give [3, 7], while {} gives null.
        if (idlEntityTbl.length != 0 ) {

            configRequestsList = new ArrayList<Integer>();

            for (int i = 0; i < idlEntityTbl.length; i++) {
                configRequestsList.add(Integer.valueOf(idlEntityTbl[i].option));
            }
        }

        configRequestObject.setConfigRequests(configRequestsList);

        return Collections.singleton(configRequestObject);
    }

    @Override
    public Object toIdlEntities(ITDObject itdObject, IDeviceId deviceId) throws Exception {

        PBSConfigRequestObject configRequestObject = (PBSConfigRequestObject) itdObject;
        // The zero-length array sets the element type for toArray and is also the result when
        // there are no requests.
        config_t[] idlEntityTab = new config_t [0];

        List<config_t> idlEntityList = new ArrayList<config_t>();

        List<Integer> requestsList = configRequestObject.getConfigRequests();

        if (requestsList != null){

            Iterator<Integer> ite = requestsList.iterator();
            while (ite.hasNext()) {

                Integer option = ite.next();
                // The Integer is unboxed for the constructor, so a null element in the list throws
                // NullPointerException.
                config_t idlEntity = new config_t(option);

                idlEntityList.add(idlEntity);
            }

            return idlEntityList.toArray(idlEntityTab);
        }

        return idlEntityTab;
    }

    @Override
    public Integer getConfigSubsetId(ITDObject itdObject) {
        return null;
    }

    @Override
    public Timestamp getValidDate(ITDObject itdObject) {
        return null;
    }

    @Override
    public Collection<Integer> getSentConfigCodes() {
        return null;
    }
}
