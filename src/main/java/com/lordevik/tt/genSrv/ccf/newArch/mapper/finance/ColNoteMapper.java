package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CashCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CoinNoteCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CollectHeader;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColNote_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColNote_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteColl_t;

import java.util.Collection;
import java.util.Collections;

/**
 * ColNoteMapper
 */
public class ColNoteMapper extends AbstractFinanceMapper {

    /**
     * This method returns the pkgObject class linked to the service
     * in the following case of CoinNoteCollectParams mapping
     * 
     * @return the pkgObject class
     */
    public Class<? extends PkgObject> getPkgObjectClass() {
        return CoinNoteCollectParams.class;
    }

    /**
     * This method returns the helper class name linked to the service
     * 
     * @return the helper class name
     */
    public String getHelperName() {
        return ColNote_tHelper.class.getName();
    }

    /**
     * This method allows to transcode ColNote_t (received from the RE)
     * into the corresponding CCF entity CoinNoteCollectParams
     * 
     * @param idlEntities object of the service received from the Reader language
     *          (ColNote_t entity)
     * @return a CCF entity representing a CoinNoteCollectParams
     * @throws Exception
     */
    public Collection<CoinNoteCollectParams> toObjects(Object _idlEntities, IDeviceId _deviceId) throws Exception {
        // Note collections share the header and pay-way mapping with coin collections but carry no
        // key and no mobile cash box.
        ColNote_t colNote = (ColNote_t) _idlEntities;
        CoinNoteCollectParams coinNoteCollectParams = new CoinNoteCollectParams((PkgDeviceId)_deviceId);
        Collection<CollectHeader> enteteCollMapper = new EnteteCollMapper().toObjects(colNote.enteteColl, _deviceId);
        // Only the first header from the mapper's result is used; an empty result would throw
        // here.
        CollectHeader enteteColl = enteteCollMapper.iterator().next();
        Collection<CashCollectParams> commonPayWayMapper = new CommonPayWayMapper().toObjects(colNote.commonPayWay, _deviceId);
        CashCollectParams commonPayWay = commonPayWayMapper.iterator().next();
        coinNoteCollectParams.setHeader(enteteColl);
        // Note collections are tagged 34, unlike the 32 set by ColCoinMapper.
        coinNoteCollectParams.setModtype(34);
        coinNoteCollectParams.setAmountPark(commonPayWay.getAmountPark());
        coinNoteCollectParams.setTicketNbre(commonPayWay.getTicketNbre());
        coinNoteCollectParams.setAmountReload(commonPayWay.getAmountReload());
        coinNoteCollectParams.setReloadNbre(commonPayWay.getReloadNbre());
        coinNoteCollectParams.setAmountFine(commonPayWay.getAmountFine());
        coinNoteCollectParams.setFineNbre(commonPayWay.getFineNbre());
        coinNoteCollectParams.setAmountRefund(commonPayWay.getAmountRefund());
        coinNoteCollectParams.setNumberRefund(commonPayWay.getNumberRefund());
        // Channel counts arrive as unsigned shorts and are widened to int so values above 32767
        // stay positive.
        coinNoteCollectParams.setUnitValueBillsCoinsPerChanels(TypeConversion.ushortArrayToIntArray(colNote.nbrCan));
        return Collections.singleton(coinNoteCollectParams);
    }

    /**
     * This method allows to transcode a CCF entity CoinNoteCollectParams
     * into a ColNote_t entity used by the RE
     * 
     * @param obj a CCF entity CoinNoteCollectParams
     * @return an object of the service (ColNote_t entity) to send to the RE
     * @throws Exception
     */
    public Object toIdlEntities(ITDObject _obj, IDeviceId _deviceId) throws Exception {
        CoinNoteCollectParams coinNoteCollectParams = (CoinNoteCollectParams) _obj;
        ColNote_t colNote = new ColNote_t();
        EnteteColl_t enteteColl = (EnteteColl_t) new EnteteCollMapper().toIdlEntities(coinNoteCollectParams.getHeader(),_deviceId);
        // The pay-way part is read straight from the collection object itself, as the amounts were
        // copied onto it in toObjects.
        CommonPayWay_t commonPayWay = (CommonPayWay_t) new CommonPayWayMapper().toIdlEntities(coinNoteCollectParams,_deviceId);

        colNote.enteteColl = enteteColl;
        colNote.commonPayWay = commonPayWay;
        // Channel counts are narrowed back to shorts, the reverse of the widening in toObjects.
        colNote.nbrCan = TypeConversion.intArrayToShortArray(coinNoteCollectParams.getUnitValueBillsCoinsPerChanels());
        return colNote;
    }
}
