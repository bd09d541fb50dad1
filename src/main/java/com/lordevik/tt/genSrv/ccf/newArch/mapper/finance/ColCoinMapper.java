package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Key;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CashCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CoinNoteCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CollectHeader;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.MobileCashBoxParams;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCoin_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCoin_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteColl_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.MobileCashBox_t;

import java.util.Collection;
import java.util.Collections;

/**
 * ColCoinMapper
 */
public class ColCoinMapper extends AbstractFinanceMapper {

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
        return ColCoin_tHelper.class.getName();
    }

    /**
     * This method allows to transcode ColCoin_t (received from the RE)
     * into the corresponding CCF entity CoinNoteCollectParams
     * 
     * @param idlEntities object of the service received from the Reader language
     *          (ColCoin_t entity)
     * @return a CCF entity representing a CoinNoteCollectParams
     * @throws Exception
     */
    public Collection<CoinNoteCollectParams> toObjects(Object idlEntities, IDeviceId deviceId) throws Exception {
        ColCoin_t colCoin = (ColCoin_t) idlEntities;
        CoinNoteCollectParams coinNoteCollectParams = new CoinNoteCollectParams((PkgDeviceId)deviceId);
        Collection<CollectHeader> enteteCollMapper = new EnteteCollMapper().toObjects(colCoin.enteteColl, deviceId);
        // Only the first header from the mapper's result is used; an empty result would throw
        // here.
        CollectHeader enteteColl = enteteCollMapper.iterator().next();
        Collection<CashCollectParams> commonPayWayMapper = new CommonPayWayMapper().toObjects(colCoin.commonPayWay, deviceId);
        // The pay-way amounts and counts are read from this first element and copied field by
        // field below.
        CashCollectParams commonPayWay = commonPayWayMapper.iterator().next();
        MobileCashBoxParams mobileCashBox = null;
        // A null array leaves the mobile cash box null; an empty array does the same.
        if (colCoin.mobileCashBox != null){
            // only the last mobile cash box is kept
            for(int i = 0; i < colCoin.mobileCashBox.length; i ++) {
                // Each element is mapped, but every pass overwrites the previous result, so the
                // last one wins.
                Collection<MobileCashBoxParams> mobileCashBoxMapper = new MobileCashBoxMapper().toObjects(colCoin.mobileCashBox[i], deviceId);
                mobileCashBox = mobileCashBoxMapper.iterator().next();
            }
        }
        coinNoteCollectParams.setHeader(enteteColl);
        // Coin collections are tagged 32 here; ColCoinSeqMapper accepts only 32 or 33 on the way
        // back.
        coinNoteCollectParams.setModtype(32);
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
        coinNoteCollectParams.setUnitValueBillsCoinsPerChanels(TypeConversion.ushortArrayToIntArray(colCoin.nbrCan));
        Key k;
        // A key number of 0 means "no key" and gives the null Key; toIdlEntities writes 0 back for
        // the same case.
        if (colCoin.numKey == 0) {
            k = Key.getNullInstance();
        } else {
            // Any other number becomes an electronic key whose number is its decimal string, e.g.
            // 42 becomes "42".
            k = Key.getInstance(colCoin.numKey + "", Key.TYPE_ELECTRONIC);
        }
        coinNoteCollectParams.setKeyCoin(k);
        coinNoteCollectParams.setMobileCashBox(mobileCashBox);
        return Collections.singleton(coinNoteCollectParams);
    }

    /**
     * This method allows to transcode a CCF entity CoinNoteCollectParams
     * into a ColCoin_t entity used by the RE
     * 
     * @param obj a CCF entity CoinNoteCollectParams
     * @return an object of the service (ColCoin_t entity) to send to the RE
     * @throws Exception
     */
    public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
        CoinNoteCollectParams coinNoteCollectParams = (CoinNoteCollectParams) obj;
        ColCoin_t colCoin = new ColCoin_t();

        EnteteColl_t enteteColl = (EnteteColl_t) new EnteteCollMapper().toIdlEntities(coinNoteCollectParams.getHeader(),deviceId);
        CommonPayWay_t commonPayWay = (CommonPayWay_t) new CommonPayWayMapper().toIdlEntities(coinNoteCollectParams,deviceId);

        // An absent mobile cash box is sent as an empty array rather than null.
        MobileCashBox_t[] mobileCashBox = new MobileCashBox_t[0];
        if (coinNoteCollectParams.getMobileCashBox() != null) {
            // At most one box is written back, matching toObjects, which keeps only one.
            mobileCashBox = new MobileCashBox_t[1];
            MobileCashBox_t mobileCB = (MobileCashBox_t) new MobileCashBoxMapper().toIdlEntities(coinNoteCollectParams.getMobileCashBox(), deviceId);
            mobileCashBox[0] = mobileCB;
            colCoin.mobileCashBox= mobileCashBox;
        } else {
            // The key number is written only on this branch; when a mobile cash box is present
            // numKey keeps its default value.
            colCoin.mobileCashBox= mobileCashBox;
            if (coinNoteCollectParams.getKeyCoin() != null) {
                if (coinNoteCollectParams.getKeyCoin().getType() == Key.TYPE_ELECTRONIC) {
                    // The key number string must parse as an int, or this throws; values beyond
                    // the short range are truncated by the cast.
                    colCoin.numKey = (short) Integer.valueOf(coinNoteCollectParams.getKeyCoin().getNum()).intValue();
                } else {
                    colCoin.numKey = 0 ;
                }
            } else {
                // A missing key and a non-electronic key are both sent as 0, which toObjects reads
                // back as the null Key.
                colCoin.numKey = 0 ;
            }
        }

        colCoin.enteteColl = enteteColl;
        colCoin.commonPayWay = commonPayWay;
        // Channel counts are narrowed back to shorts, the reverse of the widening in toObjects.
        colCoin.nbrCan = TypeConversion.intArrayToShortArray(coinNoteCollectParams.getUnitValueBillsCoinsPerChanels());
        return colCoin;
    }
}
