/*
 * Converts between the CheqElem_t IDL structure and ChequeCollectParams. CommonPayWayMapper turns
 * the nested shared totals into a CashCollectParams whose values are copied field by field. The
 * cheque count is the only field handled directly, converted between the IDL short and the int
 * kept by the params object.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CashCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.ChequeCollectParams;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CheqElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CheqElem_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t;

import java.util.Collection;
import java.util.Collections;

public class CheqElemMapper extends AbstractFinanceMapper {

    @Override
    public Class<? extends PkgObject> getPkgObjectClass() {
        return ChequeCollectParams.class;
    }

    @Override
    public String getHelperName() {
        return CheqElem_tHelper.class.getName();
    }

    @Override
    public Collection<ChequeCollectParams> toObjects(final Object _idlEntities, 
                                                     final IDeviceId _deviceId) throws Exception {
        // The cast assumes a CheqElem_t; another type throws ClassCastException.
        CheqElem_t cheqElem = (CheqElem_t)_idlEntities;
        
        // The constructor takes a PkgDeviceId, so the device id must be of that type or the cast
        // throws.
        ChequeCollectParams chequeCollectParams = 
            new ChequeCollectParams((PkgDeviceId)_deviceId);
        
        Collection<CashCollectParams> commonPayWayMapper = 
            new CommonPayWayMapper().toObjects(cheqElem.commonPayWay, _deviceId);
        
        // Only the first element is read; an empty collection throws NoSuchElementException.
        CashCollectParams commonPayWay = commonPayWayMapper.iterator().next();
        
        chequeCollectParams.setAmountPark(commonPayWay.getAmountPark());
        chequeCollectParams.setTicketNbre(commonPayWay.getTicketNbre());
        chequeCollectParams.setAmountReload(commonPayWay.getAmountReload());
        chequeCollectParams.setReloadNbre(commonPayWay.getReloadNbre());
        chequeCollectParams.setAmountFine(commonPayWay.getAmountFine());
        chequeCollectParams.setFineNbre(commonPayWay.getFineNbre());
        chequeCollectParams.setAmountRefund(commonPayWay.getAmountRefund());
        chequeCollectParams.setNumberRefund(commonPayWay.getNumberRefund());
        
        // The cheque count is read from the IDL short through ushortToInt.
        chequeCollectParams.setNbrechequePaid(TypeConversion.ushortToInt(cheqElem.nbrCheques));
        
        return Collections.singleton(chequeCollectParams);
    }

    @Override
    public Object toIdlEntities(final ITDObject _obj, 
                                final IDeviceId _deviceId) throws Exception {
        ChequeCollectParams chequeCollectParams = (ChequeCollectParams)_obj;
        CheqElem_t cheqElem = null;
        
        // A null input yields a null CheqElem_t.
        if (chequeCollectParams != null) {
            cheqElem = new CheqElem_t();
            
            // The whole ChequeCollectParams is passed to CommonPayWayMapper, which produces the
            // CommonPayWay_t part.
            Object commonPayWayMapper = 
                new CommonPayWayMapper().toIdlEntities(chequeCollectParams, _deviceId);
            CommonPayWay_t commonPayWay = (CommonPayWay_t)commonPayWayMapper;
            
            cheqElem.commonPayWay = commonPayWay;
            
            // A plain (short) cast keeps only the low 16 bits, so a count of 70000 is stored as
            // 4464.
            cheqElem.nbrCheques = (short)chequeCollectParams.getNbrechequePaid();
        }
        
        return cheqElem;
    }
}
