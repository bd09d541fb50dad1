package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.CollectObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColNoteIdentity_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColNoteSeq_MMS_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColNoteSeq_MMS_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColNoteSeq_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteIdentity_t;

import java.util.Collection;

/**
 * "New architecture" Mapper between CCF ColNoteSeq_t entity and corresponding
 * RE idl definition, for specific use by the Mini-Maintenance Station
 */
public class ColNoteSeq4MmsMapper extends AbstractFinanceMapper {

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
        return ColNoteSeq_MMS_tHelper.class.getName();
    }

    /**
     * This mapper is registrable
     * @return true
     */
    public Boolean isRegistrable() {
        return true;
    }

    /**
     * This method allows to transcode ColNoteSeq_MMS_t (received from the RE)
     * into the corresponding CCF entity CollectObjectList
     *
     * @param idlEntities object of the service received from the Reader language
     *          (ColNoteSeq_MMS_t entity)
     * @return a CCF entity representing a CollectObjectList
     * @throws Exception
     */
    public Collection<CollectObjectList> toObjects(Object idlEntities, IDeviceId deviceId) throws Exception {
        // The identity fields nested in the MMS structure are flattened into a plain ColNoteSeq_t
        // so the ordinary sequence mapper can do the work.
        ColNoteSeq_t data = new ColNoteSeq_t();
        ColNoteSeq_MMS_t temp = (ColNoteSeq_MMS_t)idlEntities;
        data.colNoteSeq = temp.colNoteSeq;
        data.noteChannel = temp.identityColNote.noteChannel;
        data.currency = temp.identityColNote.identityNote.currency;
        data.fullResetRamDate = temp.identityColNote.identityNote.fullResetRamDate;

        return new ColNoteSeqMapper().toObjects(data, deviceId);
    }

    /**
     * This method allows to transcode a CCF entity CollectObjectList
     * into a ColNoteSeq_MMS_t entity used by the RE
     *
     * @param obj a CCF entity CollectObjectList
     * @return an object of the service (ColNoteSeq_MMS_t entity) to send to the RE
     * @throws Exception
     */
    public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
        CollectObjectList data = (CollectObjectList) obj;
        ColNoteSeq_t content
            = (ColNoteSeq_t) new ColNoteSeqMapper().toIdlEntities(data, deviceId);

        // A null from the inner mapper means the list could not be converted, and it is passed on
        // as null.
        if (null==content) return null;

        ColNoteSeq_MMS_t res = new ColNoteSeq_MMS_t();
        res.colNoteSeq = content.colNoteSeq;

        res.identityColNote = new ColNoteIdentity_t();
        // Reset date and currency are packed into the identity header, the reverse of the
        // flattening in toObjects.
        res.identityColNote.identityNote = new EnteteIdentity_t (content.fullResetRamDate,
                                                                 content.currency);
        res.identityColNote.noteChannel = content.noteChannel;

        // Both signature fields are sent as 8 zero bytes; nothing in this mapper computes them.
        res.identitySign = new byte[8];
        res.colNoteSeqSign = new byte[8];

        return res;
    }
}
