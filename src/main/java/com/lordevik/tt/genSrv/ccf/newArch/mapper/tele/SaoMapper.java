/*
 * Converts SAO transfer settings between the IDL SAO_t union sequence and MiscConfigObject values
 * inside an F7ConfigObject. Each union branch maps to its own key: the standard branch to
 * SAO_STANDARD as a SaoConfig, the transaction branch to SAO_STANDARD_TRANSAC as a
 * SaoConfigTransac, and the special branch to SAO_SPECIAL as a SaoConfig. toSaoConfig and
 * toSAOModules_t translate the shared module flags in each direction. toIdlEntities emits one
 * SAO_t per key present, in the order standard, transaction, special.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SaoConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SaoConfigTransac;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAOModules_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_seqHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.SpecialTransfer_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.StandardTransfer_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.TransacTransfer_t;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** Mapper for SAO settings */
public class SaoMapper extends AbstractTeleMapper {

    @Override
    public String getHelperName() {
        return SAO_seqHelper.class.getName();
    }

    /**
     * Entries are checked branch by branch; an entry that matches none is skipped, and a later
     * entry of the same branch replaces the value stored for that key. The result is always one
     * F7ConfigObject, with the misc object attached only when at least one key was set.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Collection<F7ConfigObject> toObjects(Object idlEntity, IDeviceId deviceId) throws Exception {
        SAO_t[] idlEntityTbl = (SAO_t[]) idlEntity;
        // Scratch union whose branch is set before each comparison, so that discriminator() gives
        // that branch's label.
        SAO_t test = new SAO_t();

        F7ConfigObject configObj = new F7ConfigObject((PkgDeviceId)deviceId);
        MiscConfigObject miscConfigObj = new MiscConfigObject((PkgDeviceId)deviceId);

        for (int i = 0; i < idlEntityTbl.length; i++) {
            test.standardTfr(null);
            if (idlEntityTbl[i].discriminator() == test.discriminator()) {
                StandardTransfer_t standardTransfer = idlEntityTbl[i].standardTfr();
                SaoConfig saoConfig = toSaoConfig(standardTransfer.modules);
                // Only modem transfer values 0, 1 and 2 are copied; for any other value
                // setModemTransfer is not called.
                switch (standardTransfer.modemTransfer) {
                    case 0:
                        saoConfig.setModemTransfer((short) 0);
                        break;
                    case 1:
                        saoConfig.setModemTransfer((short) 1);
                        break;
                    case 2:
                        saoConfig.setModemTransfer((short) 2);
                        break;
                    default:
                        break;
                }
                saoConfig.setTransferAck(standardTransfer.transferAck);
                miscConfigObj.setValue(MiscConfigObject.SAO_STANDARD, saoConfig);
            }
            else {
                test.transacTfr(null);
                if (idlEntityTbl[i].discriminator() == test.discriminator()) {
                    TransacTransfer_t transacTransfer = idlEntityTbl[i].transacTfr();
                    SaoConfigTransac saoConfigTransac = new SaoConfigTransac();
                    saoConfigTransac.setTransferEachComm(transacTransfer.transferEachComm);
                    saoConfigTransac.setTransferLifeAlarm(transacTransfer.transferLifeAlarm);
                    saoConfigTransac.setTransferThreshold(transacTransfer.transferThreshold);
                    miscConfigObj.setValue(MiscConfigObject.SAO_STANDARD_TRANSAC, saoConfigTransac);
                }
                else {
                    test.specialTfr(null);
                    if (idlEntityTbl[i].discriminator() == test.discriminator()) {
                        SpecialTransfer_t specialTransfer = idlEntityTbl[i].specialTfr();
                        SaoConfig saoConfig = toSaoConfig(specialTransfer.modules);
                        // Marks the SaoConfig as coming from the special branch; toIdlEntities
                        // does not read this flag, so only the key tells the two SaoConfig uses
                        // apart.
                        saoConfig.setTransferExceptional(true);
                        saoConfig.setModemImmediate(specialTransfer.immediatTransfer);
                        miscConfigObj.setValue(MiscConfigObject.SAO_SPECIAL, saoConfig);
                    }
                }
            }
        }

        if (!miscConfigObj.getValueKeys().isEmpty()) {
            configObj.setMiscConfigObj(miscConfigObj);
        }
        return Collections.singleton(configObj);
    }

    /**
     * Returns null when the misc object is absent or holds none of the three SAO keys; each key
     * that is present is registered as sent and becomes its own SAO_t.
     */
    @Override
    public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
        F7ConfigObject configObj = (F7ConfigObject)obj;
        List<SAO_t> idlEntityList = new ArrayList<SAO_t>();

        clearSentConfigCode();

        if (configObj.isOKMiscConfigObj()) {
            MiscConfigObject miscConfigObj = configObj.getMiscConfigObj();

            Object val = miscConfigObj.getValue(MiscConfigObject.SAO_STANDARD);
            if (val != null) {
                addSentConfigCode(MiscConfigObject.SAO_STANDARD);
                StandardTransfer_t standardTransfer = new StandardTransfer_t();
                // The cast assumes the SAO_STANDARD value was stored as a SaoConfig, as toObjects
                // does; any other type throws ClassCastException.
                standardTransfer.modules = toSAOModules_t((SaoConfig)val);
                // As in toObjects, only 0, 1 and 2 are carried over; any other value leaves
                // modemTransfer at the initial value of the new StandardTransfer_t.
                switch (((SaoConfig) val).getModemTransfer()) {
                    case 0:
                        standardTransfer.modemTransfer = 0;
                        break;
                    case 1:
                        standardTransfer.modemTransfer = 1;
                        break;
                    case 2:
                        standardTransfer.modemTransfer = 2;
                        break;
                    default:
                        break;
                }
                standardTransfer.transferAck = ((SaoConfig)val).isTransferAck();

                SAO_t idlEntity = new SAO_t();
                idlEntity.standardTfr(standardTransfer);
                idlEntityList.add(idlEntity);
            }
            // val is reused, and each key is looked up on its own, so any subset of the three can
            // be sent.
            val = miscConfigObj.getValue(MiscConfigObject.SAO_STANDARD_TRANSAC);
            if (val != null) {
                addSentConfigCode(MiscConfigObject.SAO_STANDARD_TRANSAC);
                TransacTransfer_t transacTransfer = new TransacTransfer_t();
                transacTransfer.transferEachComm = ((SaoConfigTransac)val).isTransferEachComm();
                transacTransfer.transferLifeAlarm = ((SaoConfigTransac)val).isTransferLifeAlarm();
                transacTransfer.transferThreshold = ((SaoConfigTransac)val).getTransferThreshold();

                SAO_t idlEntity = new SAO_t();
                idlEntity.transacTfr(transacTransfer);
                idlEntityList.add(idlEntity);
            }
            val = miscConfigObj.getValue(MiscConfigObject.SAO_SPECIAL);
            if (val != null) {
                addSentConfigCode(MiscConfigObject.SAO_SPECIAL);
                SpecialTransfer_t specialTransfer = new SpecialTransfer_t();
                specialTransfer.modules =  toSAOModules_t((SaoConfig) val);
                specialTransfer.immediatTransfer = ((SaoConfig)val).isModemImmediate();

                SAO_t idlEntity = new SAO_t();
                idlEntity.specialTfr(specialTransfer);
                idlEntityList.add(idlEntity);
            }
        }
        if (!idlEntityList.isEmpty()) {
            return idlEntityList.toArray(new SAO_t[0]);
        }

        // failed or not set
        return null;
    }

    /**
     * The IDL closingTransfer flag maps to the periodic module and curElemTransfer to the current
     * module; toSAOModules_t applies exactly the reverse mapping.
     */
    private SaoConfig toSaoConfig(SAOModules_t saoModules) {
        SaoConfig saoConfig = new SaoConfig();
        saoConfig.setModuleCollect(saoModules.collectTransfer);
        saoConfig.setModuleCurrent(saoModules.curElemTransfer);
        saoConfig.setModulePeriodic(saoModules.closingTransfer);
        saoConfig.setModuleTransaction(saoModules.transacTransfer);
        return saoConfig;
    }

    private SAOModules_t toSAOModules_t(SaoConfig saoConfig) {
        SAOModules_t saoModules = new SAOModules_t();
        saoModules.collectTransfer = saoConfig.isModuleCollect();
        saoModules.curElemTransfer = saoConfig.isModuleCurrent();
        saoModules.closingTransfer = saoConfig.isModulePeriodic();
        saoModules.transacTransfer = saoConfig.isModuleTransaction();
        return saoModules;
    }

}
