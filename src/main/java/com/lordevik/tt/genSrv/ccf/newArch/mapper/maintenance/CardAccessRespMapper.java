/*
 * Converts a card access response between its package object and the IDL structure, which holds
 * only the profile as a raw value. Outgoing, the Profile is reduced to its value, and incoming,
 * that value is turned back into a Profile through Profile.getProfile.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.maintenance;

import com.lordevik.tt.genSrv.Services.maintenance.Profile;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.maintenance.CardAccessResp;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.maintonl.Card_Access_Resp_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.maintonl.Card_Access_Resp_tHelper;

import java.util.Collection;
import java.util.Collections;

/**
 * This class implements the mapping for the CardAccessResp object.
 */
public class CardAccessRespMapper extends AbstractMaintenanceMapper {

    @Override
    public String getHelperName(){
        return Card_Access_Resp_tHelper.class.getName();
    }

    @Override
    public Class<? extends PkgObject> getPkgObjectClass(){
        return CardAccessResp.class;
    }

    @Override
    public Object toIdlEntities(ITDObject itdObject, IDeviceId deviceId) throws Exception {

        CardAccessResp cardAccessResp = (CardAccessResp)itdObject;
        Card_Access_Resp_t cardAccessRespT = new Card_Access_Resp_t();

        // A response without a profile fails here with NullPointerException, since getValue is
        // called on the result directly.
        cardAccessRespT.Profile = cardAccessResp.getProfile().getValue();

        return cardAccessRespT;
    }

    @Override
    public Collection<? extends PkgObject> toObjects(Object idlEntities, IDeviceId deviceId) throws Exception {

        Card_Access_Resp_t cardAccessRespT = (Card_Access_Resp_t)idlEntities;
        Profile profile = Profile.getProfile(cardAccessRespT.Profile);

        // The deviceId argument is ignored, so the rebuilt response carries no device id, and it
        // is wrapped in a one-element immutable set.
        return Collections.singleton(new CardAccessResp(profile));
    }
}
