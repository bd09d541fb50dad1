/*
 * Wraps the code carried by a CopyTransSeq_t into a newArchCopyTransaction bound to CopyCodec, and
 * for the reverse direction copies that transaction's data back into a fresh CopyTransSeq_t.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.codec.CopyCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.newArchCopyTransaction;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idlcopy.CopyTransSeq_t;
import com.lordevik.tt.genSrv.ccf.newArch.idlcopy.CopyTransSeq_tHelper;

import java.util.Collection;
import java.util.Collections;

public class CopyTransSeqMapper extends AbstractFinanceMapper {

    public String getExtensionForCodecName() {
        return "-copy";
    }

    @Override
    public Boolean isRegistrable() {
        return Boolean.TRUE;
    }

    @Override
    public Class<? extends PkgObject> getPkgObjectClass() {
        return newArchCopyTransaction.class;
    }

    @Override
    public String getHelperName() {
        return CopyTransSeq_tHelper.class.getName();
    }

    @Override
    public Collection<newArchCopyTransaction> toObjects(Object _idlEntities, IDeviceId _deviceId) {
        CopyTransSeq_t copytransidl = (CopyTransSeq_t) _idlEntities;
        // The device id must be a PkgDeviceId; the codec is set to CopyCodec explicitly on each
        // created transaction.
        newArchCopyTransaction copytranObj = new newArchCopyTransaction(copytransidl.code, (PkgDeviceId) _deviceId);
        copytranObj.setCodec(CopyCodec.class);
        return Collections.singleton(copytranObj);
    }

    @Override
    public Object toIdlEntities(ITDObject _obj, IDeviceId _deviceId) throws Exception {
        CopyTransSeq_t copytransSeq = new CopyTransSeq_t();
        // Only the data field is carried back; the device id argument is not used in this
        // direction.
        copytransSeq.code = ((newArchCopyTransaction) _obj).getData();
        return copytransSeq;
    }

}
