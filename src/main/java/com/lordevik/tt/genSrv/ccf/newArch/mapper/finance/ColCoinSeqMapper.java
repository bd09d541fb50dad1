package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.codec.SaoChildObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.CollectObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CanalCoinNoteParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CoinNoteCollectParams;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalPiece_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCoinSeq_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCoinSeq_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCoin_t;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * ColCoinSeqMapper
 */
public class ColCoinSeqMapper extends AbstractFinanceMapper {

    /**
     * This mapper is registrable
     * 
     * @return true
     */
    @Override
    public Boolean isRegistrable() {
        return true;
    }

    /**
     * This method returns the pkgObject class linked to the service
     * in the following case of CollectObjectList mapping
     * 
     * @return the pkgObject class
     */
    public Class<? extends PkgObject> getPkgObjectClass() {
        return CollectObjectList.class;
    }

    /**
     * This method returns the helper class name linked to the service
     * 
     * @return the helper class name
     */
    public String getHelperName() {
        return ColCoinSeq_tHelper.class.getName();
    }

    /**
     * This method allows to transcode ColCoinSeq_t (received from the RE)
     * into the corresponding CCF entity CollectObjectList
     * 
     * @param idlEntities object of the service received from the Reader language
     *          (ColCoinSeq_t entity)
     * @return a CCF entity representing a CollectObjectList
     * @throws Exception
     */
    public Collection<CollectObjectList> toObjects(Object _idlEntities, IDeviceId _deviceId) throws Exception {
        ColCoinSeq_t colCoinSeq = (ColCoinSeq_t) _idlEntities;
        CollectObjectList collectObjectList = new CollectObjectList();
        CoinNoteCollectParams coinNoteCollectParams;
        // One channel description is built per coin channel, and the same array is shared by every
        // collection in the list.
        CanalCoinNoteParams[] canalCoinNoteParams = new CanalCoinNoteParams[colCoinSeq.coinChannel.length];

        for (int i = 0; i < colCoinSeq.coinChannel.length; i ++) {
            CanalCoinNoteParams canalPiece = new CanalPieceMapper().toObjects(colCoinSeq.coinChannel[i], _deviceId).iterator().next();
            canalCoinNoteParams[i] = canalPiece;
        }

        for (int i = 0; i < colCoinSeq.colCoinSeq.length; i ++) {
            coinNoteCollectParams = new ColCoinMapper().toObjects(colCoinSeq.colCoinSeq[i],_deviceId).iterator().next();
            // The currency byte is read as unsigned before lookup, so codes above 127 are not
            // taken as negative.
            coinNoteCollectParams.setCurrency(CurrencyMapper.getCurrency(TypeConversion.ubyteToShort(colCoinSeq.currency)));
            coinNoteCollectParams.setBillsCoinsChanelsDesc(canalCoinNoteParams);
            collectObjectList.add(coinNoteCollectParams);
        }
        collectObjectList.setCurrency(CurrencyMapper.getCurrency(TypeConversion.ubyteToShort(colCoinSeq.currency)));
        // The reset date is in seconds, read as unsigned and scaled to milliseconds: 1000 gives a
        // Timestamp of 1000000 ms.
        collectObjectList.setResetDate(new Timestamp(TypeConversion.uintToLong(colCoinSeq.fullResetRamDate) * 1000));
         
        return Collections.singleton(collectObjectList);
    }

    /**
     * This method allows to transcode a CCF entity CollectObjectList
     * into a ColCoinSeq_t entity used by the RE
     * 
     * @param obj a CCF entity CollectObjectList
     * @return an object of the service (ColCoinSeq_t entity) to send to the RE,
     *          or null if an element is not a coin collection
     * @throws Exception
     */
    public Object toIdlEntities(ITDObject _obj, IDeviceId _deviceId) throws Exception {
        CollectObjectList collectObjectList = (CollectObjectList) _obj;
        Iterator<SaoChildObject> iterator = collectObjectList.getObjectList().iterator();
        List<ColCoin_t> listColCoin = new ArrayList<ColCoin_t>();
        CoinNoteCollectParams coinNoteCollectParams = null;
        CanalPiece_t[] canalPieceTab = new CanalPiece_t[0];

        while (iterator.hasNext()) {
            try {
                coinNoteCollectParams = (CoinNoteCollectParams) iterator.next();
                // Only collections tagged 32 or 33 are accepted; any other tag makes the whole
                // conversion return null.
                if (coinNoteCollectParams.getModtype() == 32 ||
                    coinNoteCollectParams.getModtype() == 33) {
                    // The channel array is sized from each element in turn, so the one that counts
                    // is the last element's.
                    canalPieceTab = new CanalPiece_t[coinNoteCollectParams.getBillsCoinsChanelsDesc().length];
                    ColCoin_t colCoin = (ColCoin_t) new ColCoinMapper().toIdlEntities(coinNoteCollectParams,_deviceId);
                    listColCoin.add(colCoin);
                } else {
                    return null;
                }
            } catch (Exception e) {
                // Any failure, including a list element that is not a CoinNoteCollectParams, makes
                // the whole conversion return null.
                return null;
            }
        }
        // Channel descriptions are taken only from the last collection in the list.
        for (int i = 0; coinNoteCollectParams != null && i < coinNoteCollectParams.getBillsCoinsChanelsDesc().length; i ++) {
            CanalPiece_t canalPiece = (CanalPiece_t) new CanalPieceMapper().toIdlEntities(coinNoteCollectParams.getBillsCoinsChanelsDesc()[i],_deviceId);
            canalPieceTab[i] = canalPiece;
        }

        ColCoinSeq_t colCoinSeq = new ColCoinSeq_t();
        colCoinSeq.currency = TypeConversion.intToByte(CurrencyMapper.getDecimalCode(collectObjectList.getCurrency().getIsoCode()));
        // Milliseconds are turned back into whole seconds, dropping the remainder: 1999 ms gives
        // 1.
        colCoinSeq.fullResetRamDate = (int) (collectObjectList.getResetDate().getTime() / 1000);
        colCoinSeq.colCoinSeq = listColCoin.toArray(new ColCoin_t[0]);
        colCoinSeq.coinChannel = canalPieceTab;
        return colCoinSeq;
    }
}
