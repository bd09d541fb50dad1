/*
 * Maps between a CommonPayWay_t structure and a CashCollectParams object field by field, covering
 * parking, reload, fine and refund amounts and counts. Array fields go through TypeConversion
 * helpers in both directions, while the single fine and refund values are converted on the way in
 * and narrowed with plain casts on the way out.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CashCollectParams;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_tHelper;

import java.util.Collection;
import java.util.Collections;

public class CommonPayWayMapper extends AbstractFinanceMapper {

    @Override
    public Class<? extends PkgObject> getPkgObjectClass() {
        return CashCollectParams.class;
    }

    @Override
    public String getHelperName() {
        return CommonPayWay_tHelper.class.getName();
    }

    @Override
    public Collection<CashCollectParams> toObjects(final Object _idlEntities, final IDeviceId _deviceId) throws Exception {
        final CommonPayWay_t commonPayWay = (CommonPayWay_t) _idlEntities;
        // The device id must be a PkgDeviceId, or this cast throws ClassCastException.
        final CashCollectParams cashCollectParams = new CashCollectParams((PkgDeviceId) _deviceId);

        // Amount arrays and count arrays are converted independently, so each keeps its own length
        // from the structure.
        cashCollectParams.setAmountPark(TypeConversion.uintArrayToLongArray(commonPayWay.amtPark));
        cashCollectParams.setTicketNbre(TypeConversion.ushortArrayToIntArray(commonPayWay.nbrPark));
        cashCollectParams.setAmountReload(TypeConversion.uintArrayToLongArray(commonPayWay.amtRech));
        cashCollectParams.setReloadNbre(TypeConversion.ushortArrayToIntArray(commonPayWay.nbrRech));
        cashCollectParams.setAmountFine(TypeConversion.uintToLong(commonPayWay.amtFine));
        cashCollectParams.setFineNbre(TypeConversion.ushortToInt(commonPayWay.nbrFine));
        cashCollectParams.setAmountRefund(TypeConversion.uintToLong(commonPayWay.amtRemb));
        cashCollectParams.setNumberRefund(TypeConversion.ushortToInt(commonPayWay.nbrRemb));

        return Collections.singleton(cashCollectParams);
    }

    @Override
    public Object toIdlEntities(final ITDObject _obj, final IDeviceId _deviceId) throws Exception {
        final CashCollectParams cashCollectParams = (CashCollectParams) _obj;
        CommonPayWay_t commonPayWay = null;

        // A null object yields null rather than an empty structure.
        if (cashCollectParams != null) {
            commonPayWay = new CommonPayWay_t();
            commonPayWay.amtPark = TypeConversion.longArrayToIntArray(cashCollectParams.getAmountPark());
            commonPayWay.nbrPark = TypeConversion.intArrayToShortArray(cashCollectParams.getTicketNbre());
            commonPayWay.amtRech = TypeConversion.longArrayToIntArray(cashCollectParams.getAmountReload());
            commonPayWay.nbrRech = TypeConversion.intArrayToShortArray(cashCollectParams.getReloadNbre());
            // Plain casts keep only the low bits: (int) keeps the low 32 bits of the long amount
            // and (short) the low 16 bits of the int count, so a count of 65,535 is stored as the
            // short -1.
            commonPayWay.amtFine = (int) cashCollectParams.getAmountFine();
            commonPayWay.nbrFine = (short) cashCollectParams.getFineNbre();
            commonPayWay.amtRemb = (int) cashCollectParams.getAmountRefund();
            commonPayWay.nbrRemb = (short) cashCollectParams.getNumberRefund();
        }

        return commonPayWay;
    }


}
