/*
 * Converts between the EnteteColl_t structure and a CollectHeader object in both directions.
 * toObjects turns the structure's seconds-based date into a millisecond Timestamp and returns the
 * result as a single-element collection. toIdlEntities reverses both fields and returns null when
 * given a null object. getPkgObjectClass and getHelperName tie the mapper to CollectHeader and
 * EnteteColl_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import static com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion.*;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CollectHeader;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteColl_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteColl_tHelper;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Collections;

public class EnteteCollMapper extends AbstractFinanceMapper {

    @Override
    public Class<? extends PkgObject> getPkgObjectClass() {
        return CollectHeader.class;
    }

    @Override
    public String getHelperName() {
        return EnteteColl_tHelper.class.getName();
    }

    @Override
    public Collection<CollectHeader> toObjects(Object _idlEntities, final IDeviceId _deviceId) throws Exception {

        final EnteteColl_t enteteColl = (EnteteColl_t) _idlEntities;

        final CollectHeader collectHeader = new CollectHeader();

        // The structure holds seconds, so the value is scaled by 1000 into the milliseconds
        // Timestamp expects; for example, 1000000000 becomes 1000000000000 ms.
        collectHeader.setCollectDate(new Timestamp(uintToLong(enteteColl.dateColl) * 1000L));
        collectHeader.setIncNumber(ushortToInt(enteteColl.numColl));

        return Collections.singleton(collectHeader);
    }

    @Override
    public Object toIdlEntities(final ITDObject _obj, final IDeviceId _deviceId) throws Exception {

        final CollectHeader collectHeader = (CollectHeader) _obj;

        EnteteColl_t enteteColl = null;

        if (collectHeader != null) {
            enteteColl = new EnteteColl_t();

            // Integer division drops the sub-second part, and the cast keeps only the low 32 bits,
            // which suits the int field that toObjects reads back through uintToLong.
            enteteColl.dateColl = (int) (collectHeader.getCollectDate().getTime() / 1000L);
            enteteColl.numColl = (short) collectHeader.getIncNumber();
        }

        return enteteColl;

    }
}
