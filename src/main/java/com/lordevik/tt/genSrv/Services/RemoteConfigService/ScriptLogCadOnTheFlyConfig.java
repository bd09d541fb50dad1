/*
 * Builds the device script that switches the CAD log on or off and attaches it to an F7
 * configuration object. insertIntoConfigObject reads a Boolean from the first single value of a
 * copy of this config and picks the QUERY_ON or QUERY_OFF order. It passes that order to
 * buildBatch, which chains the head, single-step and end builders inherited from
 * ScriptLogOnTheFlyConfig. The resulting text is wrapped in a file capsule under the SCRIPT_NOW
 * key, and the file's CRC becomes this config's hash.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.BasicFileCapsule;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileEnum;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

public class ScriptLogCadOnTheFlyConfig extends ScriptLogOnTheFlyConfig {

    private static final long serialVersionUID = 1L;

    public static final Integer PARAM_TYPE_ID = 93;

    /**
     * Constructor.
     */
    public ScriptLogCadOnTheFlyConfig() {
        // default constructor
    }

    /**
     * Constructor with Simple Config.
     * 
     * @param sc the simple config.
     */
    public ScriptLogCadOnTheFlyConfig(SimpleConfig sc) {
        super(sc);
    }



    /** {@inheritDoc} */
    @Override
    public void insertIntoConfigObject(ConfigObject configObject, IConfigsProvider configsProvider) {

        String batchNameForNeops;
        InputStream is;
        String batch;
        boolean activ;
        BasicFileCapsule fc;
        List<OnTheFlySingleValue> singleValues;
        OnTheFlyConfig onTheFlyConfig;
        F7ConfigObject f7Conf;

        try {
            // The type is checked before the cast so a wrong object fails with a descriptive
            // message, which the catch block below logs before rethrowing.
            if (!(configObject instanceof F7ConfigObject)) {
                throw new ClassCastException("[ScriptLogCadOnTheFlyConfig] Expecting F7ConfigObject "
                                             + "with ScriptLogCad configuration");
            }
            onTheFlyConfig = (OnTheFlyConfig) getCopy();
            singleValues = onTheFlyConfig.getSingleValues();

            OnTheFlySingleValue singleValue;
            // Only the first single value is read; an empty list throws IndexOutOfBoundsException
            // and a null value fails on unboxing, and both end in the catch block.
            singleValue = singleValues.get(0);
            activ = (Boolean) singleValue.getValue();

            f7Conf = (F7ConfigObject) configObject;

            // This resolves to the static builder in ScriptOnTheFlyConfigGC, so a unique id of 42
            // names the batch 42_GC.sh.
            batchNameForNeops = createBatchNameForNeops(getDbUniqueId());

            // Order switching the CAD log on or off
            String orderGive;
            orderGive = "ACTIV_LOG_CAD QUERY_OFF";
            if (activ) {
                orderGive = "ACTIV_LOG_CAD QUERY_ON";
            }

            batch = buildBatch(batchNameForNeops,orderGive);
            fc = new BasicFileCapsule(null);
            is = new ByteArrayInputStream(batch.getBytes());
            fc.addFile(is, batchNameForNeops);

            // When the logPndFiles property is true, the script text is written to the debug log
            // before it is stored.
            boolean isLogPndFilesActivated = m_server.getPropertyReader().getAsBoolean(
                    "logPndFiles", false);

            if (isLogPndFilesActivated) {
                m_server.debug("This file will be send to this pnd : " + configObject.getDeviceId());
                m_server.debug(new String(fc.getFileContent(fc.getBiggestFile().getName())));
            }

            f7Conf.putFileCapsule(NewArchFileEnum.SCRIPT_NOW.getValue(), fc);
            // Clears the SCRIPT_LOG_CAD slot of the misc config object to null, creating that
            // object first if it does not exist.
            f7Conf.getOrCreateMiscConfigObject().setValue(getMiscConfigObjectIndex(), null);
            setHash(RemoteConfigService.getCrcOfFile(fc, batchNameForNeops));
        } catch (Exception e) {
            e.printStackTrace();

            // Every failure, including the type check above, is logged here and replaced by a
            // RuntimeException with a generic message, so the cause text is only in the log.
            ApplicationContext.debug(1L,
                                     "[ScriptLogCadOnTheFlyConfig] unable to create ScriptLogCad"
                                     + " configuration caused by : " + e.getMessage());
            throw new RuntimeException("Application caused exception");
        }
    }

    private Integer getMiscConfigObjectIndex() {
        return MiscConfigObject.SCRIPT_LOG_CAD;
    }

    // ****************************************************************************

    /**
     * Gets the OnTheFlyConfig (Extension) sub class instance for persistence needs.
     * 
     * @return the OnTheFlyConfig (Extension) sub class instance for persistence needs.
     */
    @Override
    protected OnTheFlyConfig getOntheFlyInstance() {
        return new ScriptLogCadOnTheFlyConfig();
    }

    @Override
    public String buildBatch(Object... params) throws Exception {
        String batchNameForNeops = (String)params[0];
        String orderGive = (String)params[1];

        String batch;

        batch = buildBatchHead(batchNameForNeops);

        batch = buildBatchSimple(batch,batchNameForNeops,orderGive);

        batch = buildBatchEnd(batch,batchNameForNeops);
        return batch;
    }
}
