/*
 * Maps MobileCashBox_t to and from a MobileCashBoxParams object with four fields. keyType changes
 * width on the way: byteToShort when reading and shortToByte when writing. numKey, numTMColl and
 * numTMNew are assigned directly in both directions. toObjects returns the object as a
 * single-element collection, and toIdlEntities returns null when given a null object.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import static com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion.*;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.MobileCashBoxParams;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.MobileCashBox_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.MobileCashBox_tHelper;

import java.util.Collection;
import java.util.Collections;

public class MobileCashBoxMapper extends AbstractFinanceMapper {

    @Override
    public Class<? extends PkgObject> getPkgObjectClass() {
        return MobileCashBoxParams.class;
    }

    @Override
    public String getHelperName() {
        return MobileCashBox_tHelper.class.getName();
    }

    /**
     * The device id is not used, so the result depends only on the structure's four fields.
     */
    @Override
    public Collection<MobileCashBoxParams> toObjects(Object _idlEntities, final IDeviceId _deviceId) throws Exception {

        final MobileCashBox_t mobileCashBox = (MobileCashBox_t) _idlEntities;

        final MobileCashBoxParams mobileCashBoxParams = new MobileCashBoxParams();

        mobileCashBoxParams.setKeyType(byteToShort(mobileCashBox.keyType));
        mobileCashBoxParams.setNumKey(mobileCashBox.numKey);
        mobileCashBoxParams.setNumTMColl(mobileCashBox.numTMColl);
        mobileCashBoxParams.setNumTMNew(mobileCashBox.numTMNew);

        return Collections.singleton(mobileCashBoxParams);
    }

    @Override
    public Object toIdlEntities(final ITDObject _obj, final IDeviceId _deviceId) throws Exception {

        final MobileCashBoxParams mobileCashBoxParams = (MobileCashBoxParams) _obj;

        MobileCashBox_t mobileCashBox = null;

        if (mobileCashBoxParams != null) {
            mobileCashBox = new MobileCashBox_t();

            // Only keyType passes through a conversion helper; the other three fields are copied
            // by plain assignment, mirroring toObjects.
            mobileCashBox.keyType = shortToByte(mobileCashBoxParams.getKeyType());
            mobileCashBox.numKey = mobileCashBoxParams.getNumKey();
            mobileCashBox.numTMColl = mobileCashBoxParams.getNumTMColl();
            mobileCashBox.numTMNew = mobileCashBoxParams.getNumTMNew();
        }

        return mobileCashBox;

    }
}
