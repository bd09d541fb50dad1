/*
 * Converts a card access argument between its package object form and the generated IDL structure,
 * carrying only the card id in both directions. The mapper is found by its helper class name and
 * package object class, and toIdlEntities and toObjects are the two opposite conversions.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.maintenance;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.maintenance.CardAccessArg;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.maintonl.Card_Access_Arg_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.maintonl.Card_Access_Arg_tHelper;

import java.util.Collection;
import java.util.Collections;

/**
 * This class implements the mapping for the CardAccessArg object.
 */
public class CardAccessArgMapper extends  AbstractMaintenanceMapper {

    @Override
    public String getHelperName(){
        return Card_Access_Arg_tHelper.class.getName();
    }

    @Override
    public Class<? extends PkgObject> getPkgObjectClass(){
        return CardAccessArg.class;
    }

    @Override
    public Object toIdlEntities(ITDObject itdObject, IDeviceId deviceId) throws Exception {

        // The cast assumes the caller passes a CardAccessArg, and any other ITDObject raises
        // ClassCastException.
        CardAccessArg cardAccessArg = (CardAccessArg)itdObject;
        Card_Access_Arg_t cardAccessArgT = new Card_Access_Arg_t();

        cardAccessArgT.cardID = cardAccessArg.getCardId();

        return cardAccessArgT;
    }

    @Override
    public Collection<? extends PkgObject> toObjects(Object idlEntities, IDeviceId deviceId) throws Exception {

        Card_Access_Arg_t cardAccessArgT = (Card_Access_Arg_t)idlEntities;

        // The IDL structure holds no device id, so the caller's deviceId is cast to PkgDeviceId
        // and attached here, and the result is a one-element immutable set.
        return Collections.singleton(new CardAccessArg(cardAccessArgT.cardID, (PkgDeviceId) deviceId));
    }
}
