/*
 * Converts the record-limit configuration between the IDL RecLim_t union sequence and a
 * PayOneRecLimObject carried in an F7ConfigObject. toObjects takes the struct from entries with
 * the reclim branch set. toIdlEntities packs the object back into a single RecLim_t, and returns
 * null when the config object holds none.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.PayOneRecLimObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.RecLim_seqHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.RecLim_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.RecLim_tPackage.StructRecLim;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** Mapper for amount limits */
public class RecLimMapper extends AbstractTeleMapper {

    @Override
    public String getHelperName() {
        return RecLim_seqHelper.class.getName();
    }

    /**
     * Each matching entry builds a new PayOneRecLimObject, so with several entries only the last
     * survives. The user count passed on is the length of RecAmountLimit, and each period byte is
     * widened through TypeConversion.byteToInt.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Collection<F7ConfigObject> toObjects(Object idlEntity, IDeviceId deviceId) throws Exception {
        RecLim_t[] idlEntityTbl = (RecLim_t[])idlEntity;
        // Scratch union used only to obtain the discriminator of the reclim branch.
        RecLim_t test = new RecLim_t();

        PayOneRecLimObject payOneRecLimObj = null;
        F7ConfigObject configObj = new F7ConfigObject((PkgDeviceId)deviceId);

        for (int i=0; i<idlEntityTbl.length; i++) {
            test.reclim(null);
            if (idlEntityTbl[i].discriminator() == test.discriminator()) {
                StructRecLim structRecLim = idlEntityTbl[i].reclim();
                int[] periods = new int[structRecLim.RecPeriod.length];
                for (int p = 0; p < periods.length; p++) {
                    periods[p] = TypeConversion.byteToInt(structRecLim.RecPeriod[p]);
                }
                payOneRecLimObj = new PayOneRecLimObject(TypeConversion.ushortToInt(structRecLim.RecLimId),
                    TypeConversion.byteToInt(structRecLim.flagParamTelech), structRecLim.RecAmountLimit.length,
                    periods, structRecLim.RecAmountLimit, (PkgDeviceId)deviceId);
            }
        }
        if (payOneRecLimObj != null) {
            configObj.setPayOneRecLimObj(payOneRecLimObj);
        }
        return Collections.singleton(configObj);
    }

    @Override
    public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
        F7ConfigObject configObj = (F7ConfigObject)obj;
        List<RecLim_t> idlEntityList = new ArrayList<RecLim_t>();

        // Resets the sent codes, so that after this call they hold only the record-limit code, and
        // only when one is emitted.
        clearSentConfigCode();
        if (configObj.isOKPayOneRecLimObj()) {
            PayOneRecLimObject payOneRecLimObj = configObj.getPayOneRecLimObj();

            addSentConfigCode(PayOneRecLimObject.getConfigCode());

            RecLim_t idlEntity = new RecLim_t();
            // The period array is sized by getNumberOfUser, so getUserPeriodValue must hold at
            // least that many values; each value is narrowed to a byte, e.g. 300 becomes 44.
            byte[] periods = new byte[payOneRecLimObj.getNumberOfUser()];
            for (int p = 0; p < periods.length; p++) {
                periods[p] = (byte)payOneRecLimObj.getUserPeriodValue()[p];
            }

            // Constructor arguments are the amounts, the periods, the value from
            // getPayOneRecLimInRamOrRom narrowed to a byte, and the id narrowed to a short.
            idlEntity.reclim(new StructRecLim(payOneRecLimObj.getUserAmountValue(), periods,
                (byte) payOneRecLimObj.getPayOneRecLimInRamOrRom(), (short) payOneRecLimObj.getPayOneId()));
            idlEntityList.add(idlEntity);
        }

        if (!idlEntityList.isEmpty()) {
            return idlEntityList.toArray(new RecLim_t[0]);
        }
        // failed or not set
        return null;
    }

}
