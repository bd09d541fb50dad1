package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.CollectObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCoinIdentity_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCoinSeq_MMS_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCoinSeq_MMS_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCoinSeq_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteIdentity_t;

import java.util.Collection;

/**
 * "New architecture" Mapper between CCF ColCoinSeq_t entity and corresponding
 * RE idl definition, for specific use by the Mini-Maintenance Station
 */
public class ColCoinSeq4MmsMapper extends AbstractFinanceMapper {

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
        return ColCoinSeq_MMS_tHelper.class.getName();
    }

    /**
     * This mapper is registrable
     * @return true
     */
    public Boolean isRegistrable() {
        return true;
    }

    /**
     * This method allows to transcode ColCoinSeq_MMS_t (received from the RE)
     * into the corresponding CCF entity CollectObjectList
     *
     * @param idlEntities object of the service received from the Reader language
     *          (ColCoinSeq_MMS_t entity)
     * @return a CCF entity representing a CollectObjectList
     * @throws Exception
     */
    public Collection<CollectObjectList> toObjects(Object idlEntities, IDeviceId deviceId) throws Exception {
        // The identity fields nested in the MMS structure are flattened into a plain ColCoinSeq_t
        // so the ordinary sequence mapper can do the work.
        ColCoinSeq_t data = new ColCoinSeq_t();
        ColCoinSeq_MMS_t temp = (ColCoinSeq_MMS_t)idlEntities;
        data.colCoinSeq = temp.colCoinSeq;
        data.coinChannel = temp.identityColCoin.coinChannel;
        data.currency = temp.identityColCoin.identityCoin.currency;
        data.fullResetRamDate = temp.identityColCoin.identityCoin.fullResetRamDate;

        return new ColCoinSeqMapper().toObjects(data, deviceId);
    }

    /**
     * This method allows to transcode a CCF entity CollectObjectList
     * into a ColCoinSeq_MMS_t entity used by the RE
     *
     * @param obj a CCF entity CollectObjectList
     * @return an object of the service (ColCoinSeq_MMS_t entity) to send to the RE
     * @throws Exception
     */
    public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
        CollectObjectList data = (CollectObjectList) obj;
        ColCoinSeq_t content
            = (ColCoinSeq_t) new ColCoinSeqMapper().toIdlEntities(data, deviceId);

        // The inner mapper returns null when the list holds anything other than a coin collection
        // or mapping fails; that null is passed on.
        if (null==content) return null;

        ColCoinSeq_MMS_t res = new ColCoinSeq_MMS_t();
        res.colCoinSeq = content.colCoinSeq;

        res.identityColCoin = new ColCoinIdentity_t();
        // Reset date and currency are packed into the identity header, the reverse of the
        // flattening in toObjects.
        res.identityColCoin.identityCoin = new EnteteIdentity_t (content.fullResetRamDate,
                                                                 content.currency);
        res.identityColCoin.coinChannel = content.coinChannel;

        // Both signature fields are sent as 8 zero bytes; nothing in this mapper computes them.
        res.identitySign = new byte[8];
        res.colCoinSeqSign = new byte[8];

        return res;
    }
}
