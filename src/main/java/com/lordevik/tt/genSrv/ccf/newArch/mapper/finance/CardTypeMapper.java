/*
 * Converts between the CardType_t IDL structure and CardTypeParams, carrying a capCode byte and a
 * wording string in both directions without delegating to any other mapper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardType_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardType_tHelper;

import java.util.Collection;
import java.util.Collections;

public class CardTypeMapper extends AbstractFinanceMapper {

    @Override
    public Class<? extends PkgObject> getPkgObjectClass() {
        return CardTypeParams.class;
    }

    @Override
    public String getHelperName() {
        return CardType_tHelper.class.getName();
    }

    @Override
    public Collection<CardTypeParams> toObjects(final Object _idlEntities, 
                                                final IDeviceId _deviceId) throws Exception {
        CardType_t cardType = (CardType_t)_idlEntities;
        
        CardTypeParams cardTypeParams = new CardTypeParams();
        // capCode is widened from the IDL byte through ubyteToShort; toIdlEntities narrows it back
        // with shortToByte.
        cardTypeParams.setCapCode(TypeConversion.ubyteToShort(cardType.capCode));
        // The wording string is assigned as-is in both directions.
        cardTypeParams.setWording(cardType.wording);

        return Collections.singleton(cardTypeParams);
    }

    @Override
    public Object toIdlEntities(final ITDObject _obj, 
                                final IDeviceId _deviceId) throws Exception {
        CardTypeParams cardTypeParams = (CardTypeParams)_obj;
        CardType_t cardType = null;
        
        // A null params object yields a null CardType_t.
        if (cardTypeParams != null) {
            cardType = new CardType_t();
            cardType.capCode = TypeConversion.shortToByte(cardTypeParams.getCapCode());
            cardType.wording = cardTypeParams.getWording();
        }
       
        return cardType;
    }
}
