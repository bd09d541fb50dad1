/*
 * Converts between CardElem_t and CardCollectParams by composing two other mappers.
 * CommonPayWayMapper supplies the shared payment totals, PayCardMapper the card-specific counts
 * and card type, and only the capCode byte is handled here. Decoding builds a fresh
 * CardCollectParams bound to the device id and copies each value from the two intermediate
 * results. Encoding hands the same CardCollectParams to both mappers and assembles their IDL parts
 * into one structure.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CashCollectParams;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardElem_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.PayCard_t;

import java.util.Collection;
import java.util.Collections;

public class CardElemMapper extends AbstractFinanceMapper {

    @Override
    public Class<? extends PkgObject> getPkgObjectClass() {
        return CardCollectParams.class;
    }

    @Override
    public String getHelperName() {
        return CardElem_tHelper.class.getName();
    }

    @Override
    public Collection<CardCollectParams> toObjects(final Object _idlEntities, 
                                                   final IDeviceId _deviceId) throws Exception {
        // The cast assumes a CardElem_t; any other type throws ClassCastException.
        CardElem_t cardElem = (CardElem_t)_idlEntities;
        
        // The device id must be a PkgDeviceId, because the constructor takes that type; another
        // IDeviceId implementation throws ClassCastException.
        CardCollectParams cardCollectParams = 
            new CardCollectParams((PkgDeviceId)_deviceId);
        
        Collection<CashCollectParams> commonPayWayMapper = 
            new CommonPayWayMapper().toObjects(cardElem.commonPayWay, _deviceId);
        // Only the first element of the returned collection is used; an empty collection throws
        // NoSuchElementException.
        CashCollectParams commonPayWay = commonPayWayMapper.iterator().next();
        
        Collection<CardCollectParams> payCardMapper = 
            new PayCardMapper().toObjects(cardElem.payCard, _deviceId);
        // As with the totals, only the first PayCardMapper result is used, and an empty collection
        // throws NoSuchElementException.
        CardCollectParams payCard = payCardMapper.iterator().next();
        
        cardCollectParams.setAmountPark(commonPayWay.getAmountPark());
        cardCollectParams.setTicketNbre(commonPayWay.getTicketNbre());
        cardCollectParams.setAmountReload(commonPayWay.getAmountReload());
        cardCollectParams.setReloadNbre(commonPayWay.getReloadNbre());
        cardCollectParams.setAmountFine(commonPayWay.getAmountFine());
        cardCollectParams.setFineNbre(commonPayWay.getFineNbre());
        cardCollectParams.setAmountRefund(commonPayWay.getAmountRefund());
        cardCollectParams.setNumberRefund(commonPayWay.getNumberRefund());
        
        cardCollectParams.setAmountCardReload(payCard.getAmountCardReload());
        cardCollectParams.setNbreCardReloaded(payCard.getNbreCardReloaded());
        cardCollectParams.setDebitNbre(payCard.getDebitNbre());
        cardCollectParams.setAmountRT(payCard.getAmountRT());
        cardCollectParams.setNumberRT(payCard.getNumberRT());
        // The card type has to be set before the capCode step below, which reads it back through
        // getCardType().
        cardCollectParams.setCardType(payCard.getCardType());
        cardCollectParams.setNbreRefund(payCard.getNbreRefund());
        
        // The capCode stored directly in CardElem_t is written onto the card type after
        // PayCardMapper's values; a null card type throws NullPointerException.
        cardCollectParams.getCardType().setCapCode(
            TypeConversion.ubyteToShort(cardElem.capCode));
        
        return Collections.singleton(cardCollectParams);
    }

    @Override
    public Object toIdlEntities(final ITDObject _obj, 
                                final IDeviceId _deviceId) throws Exception {
        CardCollectParams cardCollectParams = (CardCollectParams)_obj;
        CardElem_t cardElem = null;

        // A null input yields a null CardElem_t.
        if (cardCollectParams != null) {
            cardElem = new CardElem_t();
            
            Object commonPayWayMapper = 
                new CommonPayWayMapper().toIdlEntities(cardCollectParams, _deviceId);
            CommonPayWay_t commonPayWay = (CommonPayWay_t)commonPayWayMapper;
            
            // The same CardCollectParams is passed to both mappers, one producing the totals part
            // and the other the card part.
            Object payCardMapper = 
                new PayCardMapper().toIdlEntities(cardCollectParams, _deviceId);
            PayCard_t payCard = (PayCard_t)payCardMapper;
            
            cardElem.commonPayWay = commonPayWay;
            cardElem.payCard = payCard;
            // Reverse of the decoding step: the card type's capCode is narrowed back to a byte,
            // and a null card type throws NullPointerException.
            cardElem.capCode = 
                TypeConversion.shortToByte(cardCollectParams.getCardType().getCapCode());
        }
        
        return cardElem;
    }
}
