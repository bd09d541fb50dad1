/*
 * Maps FreeElem_t to and from a FreeTimeCollect object, where each side holds two count arrays,
 * nbrFreeTck and nbrFreeTim. toObjects widens both short arrays to int arrays and returns the
 * object as a single-element collection. toIdlEntities narrows them back and returns null when
 * given a null object. Neither direction uses the device id.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import static com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion.*;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.FreeTimeCollect;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.FreeElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.FreeElem_tHelper;

import java.util.Collection;
import java.util.Collections;

public class FreeElemMapper extends AbstractFinanceMapper {

    @Override
    public Class<? extends PkgObject> getPkgObjectClass() {
        return FreeTimeCollect.class;
    }

    @Override
    public String getHelperName() {
        return FreeElem_tHelper.class.getName();
    }

    @Override
    public Collection<FreeTimeCollect> toObjects(Object _idlEntities, final IDeviceId _deviceId) throws Exception {

        final FreeElem_t freeElem = (FreeElem_t) _idlEntities;

        final FreeTimeCollect freeTimeCollect = new FreeTimeCollect();

        // Each short array is widened element by element by ushortArrayToIntArray before it is
        // stored on the object.
        freeTimeCollect.setFreeTickets(ushortArrayToIntArray(freeElem.nbrFreeTck));
        freeTimeCollect.setNbreFreeTimePeriod(ushortArrayToIntArray(freeElem.nbrFreeTim));

        return Collections.singleton(freeTimeCollect);
    }

    @Override
    public Object toIdlEntities(final ITDObject _obj, final IDeviceId _deviceId) throws Exception {

        final FreeTimeCollect freeTimeCollect = (FreeTimeCollect) _obj;

        FreeElem_t freeElem = null;

        if (freeTimeCollect != null) {
            freeElem = new FreeElem_t();

            // A missing array is replaced by new int[5], whose five elements Java sets to zero, so
            // the converter always receives an array. A present array is converted at whatever
            // length it has.
            if (freeTimeCollect.getFreeTickets() == null)
                freeElem.nbrFreeTck = intArrayToShortArray(new int[5]);
            else
                freeElem.nbrFreeTck = intArrayToShortArray(freeTimeCollect.getFreeTickets());

            // The same null rule as for the tickets applies here: a null period array becomes five
            // zero counts.
            if (freeTimeCollect.getNbreFreeTimePeriod() == null)
                freeElem.nbrFreeTim = intArrayToShortArray(new int[5]);
            else
                freeElem.nbrFreeTim = intArrayToShortArray(freeTimeCollect.getNbreFreeTimePeriod());
        }

        return freeElem;
    }
}
