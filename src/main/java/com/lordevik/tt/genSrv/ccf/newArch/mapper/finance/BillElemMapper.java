/*
 * Converts between the BillElem_t IDL structure and CoinNoteCollectParams in both directions. The
 * shared payment totals are not decoded here: CommonPayWayMapper turns the nested commonPayWay
 * into a CashCollectParams, whose values are then copied one by one. Only the per-channel counts
 * in nbrCan are converted by this class. Encoding passes the whole CoinNoteCollectParams to
 * CommonPayWayMapper and stores its CommonPayWay_t result next to the channel array.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CashCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CoinNoteCollectParams;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.BillElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.BillElem_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t;

import java.util.Collection;
import java.util.Collections;

public class BillElemMapper extends AbstractFinanceMapper {

    @Override
    public Class<? extends PkgObject> getPkgObjectClass() {
        return CoinNoteCollectParams.class;
    }

    @Override
    public String getHelperName() {
        return BillElem_tHelper.class.getName();
    }

    @Override
    public Collection<CoinNoteCollectParams> toObjects(final Object _idlEntities, 
                                                       final IDeviceId _deviceId) throws Exception {
        // The cast assumes the caller passes a BillElem_t; any other type throws
        // ClassCastException before anything is built.
        BillElem_t billElem = (BillElem_t)_idlEntities;
        
        CoinNoteCollectParams coinNoteCollectParams = 
            new CoinNoteCollectParams((PkgDeviceId)_deviceId);
        
        // CommonPayWayMapper answers with a collection, and only its first element is used; an
        // empty collection would make next() throw NoSuchElementException.
        Collection<CashCollectParams> commonPayWayMapper = 
            new CommonPayWayMapper().toObjects(billElem.commonPayWay, _deviceId);
        CashCollectParams commonPayWay = commonPayWayMapper.iterator().next();

        // Every decoded bill element gets the same modtype of 34, whatever the input holds.
        coinNoteCollectParams.setModtype(34);
        
        coinNoteCollectParams.setAmountPark(commonPayWay.getAmountPark());
        coinNoteCollectParams.setTicketNbre(commonPayWay.getTicketNbre());
        coinNoteCollectParams.setAmountReload(commonPayWay.getAmountReload());
        coinNoteCollectParams.setReloadNbre(commonPayWay.getReloadNbre());
        coinNoteCollectParams.setAmountFine(commonPayWay.getAmountFine());
        coinNoteCollectParams.setFineNbre(commonPayWay.getFineNbre());
        coinNoteCollectParams.setAmountRefund(commonPayWay.getAmountRefund());
        coinNoteCollectParams.setNumberRefund(commonPayWay.getNumberRefund());
      
        // The per-channel counts are the one field CommonPayWayMapper does not cover; the IDL
        // short array is converted into the int array the params object stores.
        coinNoteCollectParams.setUnitValueBillsCoinsPerChanels(
            TypeConversion.ushortArrayToIntArray(billElem.nbrCan));
        
        // Collections.singleton wraps the single result in an immutable one-element set to fit the
        // collection return type.
        return Collections.singleton(coinNoteCollectParams);
    }

    @Override
    public Object toIdlEntities(final ITDObject _obj, 
                                final IDeviceId _deviceId) throws Exception {
        CoinNoteCollectParams coinNoteCollectParams = 
            (CoinNoteCollectParams)_obj;

        BillElem_t billElem = null;

        // A null input yields a null result rather than an empty BillElem_t.
        if (coinNoteCollectParams != null) {
            billElem = new BillElem_t();
            
            Object commonPayWayMapper = 
                new CommonPayWayMapper().toIdlEntities(coinNoteCollectParams, _deviceId);
            CommonPayWay_t commonPayWay = (CommonPayWay_t)commonPayWayMapper;
            
            billElem.commonPayWay = commonPayWay; 
            
            // Reverse of the decoding step: the stored int counts are converted back into the IDL
            // short array.
            billElem.nbrCan = 
                TypeConversion.intArrayToShortArray(coinNoteCollectParams.getUnitValueBillsCoinsPerChanels());
        }
        
        return billElem;
    }
}
