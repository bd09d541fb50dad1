/*
 * Maps PayCard_t to and from a CardCollectParams object. The data is a recharge amount and count,
 * a debit count, and the amtStrRec and nbrStrRec arrays. toObjects builds the object around the
 * device id and attaches a default card type. toIdlEntities writes back only the counts and
 * amounts, ignores the card type, and returns null when given a null object.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import static com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion.*;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.PayCard_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.PayCard_tHelper;

import java.util.Collection;
import java.util.Collections;

public class PayCardMapper extends AbstractFinanceMapper {

    @Override
    public Class<? extends PkgObject> getPkgObjectClass() {
        return CardCollectParams.class;
    }

    @Override
    public String getHelperName() {
        return PayCard_tHelper.class.getName();
    }

    @Override
    public Collection<CardCollectParams> toObjects(Object _idlEntities, final IDeviceId _deviceId) throws Exception {

        final PayCard_t payCard = (PayCard_t) _idlEntities;

        // The device id is cast to PkgDeviceId, so a caller passing any other IDeviceId gets a
        // ClassCastException here.
        final CardCollectParams cardCollectParams = new CardCollectParams((PkgDeviceId) _deviceId);

        cardCollectParams.setAmountCardReload(uintToLong(payCard.amtCardRecharged));
        cardCollectParams.setNbreCardReloaded(ushortToInt(payCard.nbrCardRecharged));

        cardCollectParams.setDebitNbre(ushortToInt(payCard.nbrDebCard));

        cardCollectParams.setAmountRT(uintArrayToLongArray(payCard.amtStrRec));
        cardCollectParams.setNumberRT(ushortArrayToIntArray(payCard.nbrStrRec));

        // The structure carries no card type, so each call attaches a fresh placeholder with
        // capCode 0 and null wording. toIdlEntities never reads it back.
        final CardTypeParams cardType = new CardTypeParams();
        cardType.setCapCode(Integer.valueOf(0).shortValue());
        cardType.setWording(null);
        cardCollectParams.setCardType(cardType);

        return Collections.singleton(cardCollectParams);
    }

    @Override
    public Object toIdlEntities(final ITDObject _obj, final IDeviceId _deviceId) throws Exception {

        final CardCollectParams cardCollectParams = (CardCollectParams) _obj;

        PayCard_t payCard = null;

        if (cardCollectParams != null) {
            payCard = new PayCard_t();

            // These narrowing casts keep the low bits: an amount of 4294967295 becomes the int -1,
            // and a count of 65535 becomes the short -1.
            payCard.amtCardRecharged = (int) cardCollectParams.getAmountCardReload();
            payCard.nbrCardRecharged = (short) cardCollectParams.getNbreCardReloaded();
            payCard.nbrDebCard = (short) cardCollectParams.getDebitNbre();

            payCard.amtStrRec = longArrayToIntArray(cardCollectParams.getAmountRT());
            payCard.nbrStrRec = intArrayToShortArray(cardCollectParams.getNumberRT());
        }

        return payCard;
    }
}
