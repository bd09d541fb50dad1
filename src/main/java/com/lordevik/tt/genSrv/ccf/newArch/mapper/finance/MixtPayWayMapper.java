/*
 * Maps MixtPayWay_t to and from a MixPaiementCollect object. The data is two scalar counts,
 * nbrFineMixt and nbrRembMixt, and two count arrays, nbrParkMixt and nbrRechMixt. toObjects widens
 * each field and returns one object as a single-element collection. toIdlEntities narrows each
 * field back and returns null when given a null object.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import static com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion.*;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.MixPaiementCollect;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.MixtPayWay_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.MixtPayWay_tHelper;

import java.util.Collection;
import java.util.Collections;

public class MixtPayWayMapper extends AbstractFinanceMapper {

    @Override
    public Class<? extends PkgObject> getPkgObjectClass() {
        return MixPaiementCollect.class;
    }

    @Override
    public String getHelperName() {
        return MixtPayWay_tHelper.class.getName();
    }

    @Override
    public Collection<MixPaiementCollect> toObjects(Object _idlEntities, final IDeviceId _deviceId) throws Exception {

        final MixtPayWay_t mixtPayWay = (MixtPayWay_t) _idlEntities;

        final MixPaiementCollect mixPaiementCollect = new MixPaiementCollect();

        // Field pairing: nbrFineMixt with NbreMixFine, nbrParkMixt with NbreMixPark, nbrRechMixt
        // with NbreReloadMixPark, and nbrRembMixt with NbreMixRefund. toIdlEntities uses the same
        // pairs in reverse.
        mixPaiementCollect.setNbreMixFine(ushortToInt(mixtPayWay.nbrFineMixt));
        mixPaiementCollect.setNbreMixPark(ushortArrayToIntArray(mixtPayWay.nbrParkMixt));
        mixPaiementCollect.setNbreReloadMixPark(ushortArrayToIntArray(mixtPayWay.nbrRechMixt));
        mixPaiementCollect.setNbreMixRefund(ushortToInt(mixtPayWay.nbrRembMixt));

        return Collections.singleton(mixPaiementCollect);
    }

    @Override
    public Object toIdlEntities(final ITDObject _obj, final IDeviceId _deviceId) throws Exception {

        final MixPaiementCollect mixPaiementCollect = (MixPaiementCollect) _obj;

        MixtPayWay_t mixtPayWay = null;

        if (mixPaiementCollect != null) {
            mixtPayWay = new MixtPayWay_t();

            // The cast keeps the low 16 bits, so a count of 65535 is stored as -1 and a count of
            // 65536 as 0. The refund count below is narrowed the same way.
            mixtPayWay.nbrFineMixt = (short) mixPaiementCollect.getNbreMixFine();

            // A null array is replaced by new int[5], which holds five zeros, before conversion.
            // The reload array below follows the same rule.
            if (mixPaiementCollect.getNbreMixPark() == null)
                mixtPayWay.nbrParkMixt = intArrayToShortArray(new int[5]);
            else
                mixtPayWay.nbrParkMixt = intArrayToShortArray(mixPaiementCollect.getNbreMixPark());
            if (mixPaiementCollect.getNbreReloadMixPark() == null)
                mixtPayWay.nbrRechMixt = intArrayToShortArray(new int[5]);
            else
                mixtPayWay.nbrRechMixt = intArrayToShortArray(mixPaiementCollect.getNbreReloadMixPark());

            mixtPayWay.nbrRembMixt = (short) mixPaiementCollect.getNbreMixRefund();
        }

        return mixtPayWay;
    }
}
