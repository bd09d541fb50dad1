/*
 * Maps an invalid agent, a name and password pair, between InvalidAgentObject and the IDL Agent_t
 * structure handled through InvalidAgent_tHelper. Each direction copies the two fields unchanged,
 * and the incoming side also attaches the caller's device id, which the IDL structure does not
 * carry.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.offline;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.offline.Agent_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.offline.InvalidAgent_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.object.InvalidAgentObject;

import java.util.Collection;
import java.util.Collections;

/**
 * This class implements the mapping for the InvalidAgentObject object.
 */
public class InvalidAgentMapper extends AbstractOfflineMapper {

    @Override
    public Class<? extends PkgObject> getPkgObjectClass(){
        return InvalidAgentObject.class;
    }

    @Override
    public String getHelperName() {
        return InvalidAgent_tHelper.class.getName();
    }

    @Override
    public Collection<InvalidAgentObject> toObjects(Object idlEntity, IDeviceId deviceId) throws Exception {

        // The decoded entity is expected to be an Agent_t, and anything else raises
        // ClassCastException.
        Agent_t invalidAgent = (Agent_t) idlEntity;
        InvalidAgentObject invalidAgentObject = new InvalidAgentObject((PkgDeviceId) deviceId);

        invalidAgentObject.setAgentName(invalidAgent.name);
        invalidAgentObject.setAgentPassword(invalidAgent.password);

        return Collections.singleton(invalidAgentObject);
    }

    @Override
    public Object toIdlEntities(ITDObject itdObject, IDeviceId deviceId) throws Exception {

        InvalidAgentObject invalidAgentObject = (InvalidAgentObject) itdObject;
        Agent_t invalidAgent = new Agent_t();

        // Name and password are copied without checks or defaults, so whatever the object holds,
        // null included, is placed in the IDL structure.
        invalidAgent.name = invalidAgentObject.getAgentName();
        invalidAgent.password = invalidAgentObject.getAgentPassword();

        return invalidAgent;
    }
}
