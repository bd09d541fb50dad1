/*
 * Converts the real-configuration-upload setting between an F7ConfigObject's misc config and the
 * CfgUpload_t IDL struct, in both directions. toIdlEntities reads the integer REAL_CONFIG_UPLOAD
 * value, records the codes it sends, and picks a transfer frequency and an all-configs flag.
 * toObjects reverses this into a new config object. The four immediate and life-alarm enum values
 * round-trip one to one, and every other case maps to no transfer.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.RealConfTransferEnum;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.CfgUpload_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.CfgUpload_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TransferFrequency_e;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.util.Collection;
import java.util.Collections;

/**
 * Mapping of CfgUpload.
 */
public class CfgUploadMapper extends AbstractTeleMapper {

    @Override
    public String getHelperName() {
        return CfgUpload_tHelper.class.getName();
    }

    @Override
    public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
        F7ConfigObject configObject = (F7ConfigObject) obj;
        // Returns null, meaning nothing is sent, when the misc config is not usable or has no
        // REAL_CONFIG_UPLOAD value.
        if (configObject.isOKMiscConfigObj()) {
            Object value = configObject.getMiscConfigObj().getValue(MiscConfigObject.REAL_CONFIG_UPLOAD);
            if (value != null) {
                // REAL_CONFIG_CODE is recorded as sent together with REAL_CONFIG_UPLOAD, so this
                // one struct counts as covering both codes.
                addSentConfigCode(MiscConfigObject.REAL_CONFIG_UPLOAD);
                addSentConfigCode(MiscConfigObject.REAL_CONFIG_CODE);
                // The stored value must be an Integer, or the cast throws ClassCastException. For
                // example, IMMEDIATE_TFR_MODIFIED_CONFIGS becomes frequency IMMEDIATE with
                // allConfigs false.
                RealConfTransferEnum realConfTransfer = RealConfTransferEnum.valueOf(((Integer) value).intValue());
                switch (realConfTransfer) {
                case IMMEDIATE_TFR_ALL_CONFIGS:
                    return new CfgUpload_t(TransferFrequency_e.IMMEDIATE, true);
                case IMMEDIATE_TFR_MODIFIED_CONFIGS:
                    return new CfgUpload_t(TransferFrequency_e.IMMEDIATE, false);
                case LIFE_ALARM_ALL_CONFIGS:
                    return new CfgUpload_t(TransferFrequency_e.LIFE_ALARM, true);
                case LIFE_ALARM_MODIFIED_CONFIGS:
                    return new CfgUpload_t(TransferFrequency_e.LIFE_ALARM, false);
                default:
                    // Any other value: no transfer, allConfigs forced to false.
                    return new CfgUpload_t(TransferFrequency_e.NO_TRANSFER, false);
                }
            }
        }
        return null;
    }

    @Override
    public Collection<F7ConfigObject> toObjects(Object idlEntities, IDeviceId deviceId) throws Exception {
        CfgUpload_t cfgUpload = (CfgUpload_t) idlEntities;
        // Defaults to NO_TFR, which is kept when the frequency is neither IMMEDIATE nor
        // LIFE_ALARM; allConfigs is then ignored.
        RealConfTransferEnum realConfTransfer = RealConfTransferEnum.NO_TFR;
        if (cfgUpload.frequency.equals(TransferFrequency_e.IMMEDIATE)) {
            if (cfgUpload.allConfigs) {
                realConfTransfer = RealConfTransferEnum.IMMEDIATE_TFR_ALL_CONFIGS;
            } else {
                realConfTransfer = RealConfTransferEnum.IMMEDIATE_TFR_MODIFIED_CONFIGS;
            }
        } else if (cfgUpload.frequency.equals(TransferFrequency_e.LIFE_ALARM)) {
            if (cfgUpload.allConfigs) {
                realConfTransfer = RealConfTransferEnum.LIFE_ALARM_ALL_CONFIGS;
            } else {
                realConfTransfer = RealConfTransferEnum.LIFE_ALARM_MODIFIED_CONFIGS;
            }
        }
        // Builds a fresh config object that holds only REAL_CONFIG_UPLOAD, stored as the enum's
        // integer value. The device id must be a PkgDeviceId or the cast throws.
        F7ConfigObject configObject = new F7ConfigObject((PkgDeviceId) deviceId);
        configObject.setMiscConfigObj(new MiscConfigObject((PkgDeviceId) deviceId));
        configObject.getMiscConfigObj().setValue(MiscConfigObject.REAL_CONFIG_UPLOAD, realConfTransfer.getValue());
        return Collections.singleton(configObject);
    }
}
