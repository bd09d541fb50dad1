/*
 * Builds the device script that downloads and prepares an upgrade distribution, then attaches it
 * to an F7 configuration object. fillAttributesFromSingleValues fills seven fields from the
 * config's single values. buildBatch and CheckValidityForSoap call it when the distribution name
 * is still null, and isOverridingOldConfigs calls it when the clean flag is null.
 * insertIntoConfigObject converts the configuration's application date to device time and passes
 * it with the batch name to buildBatch. It then stores the script under the SCRIPT_NOW key and
 * sets the hash from the file's CRC. checkDeviceCompatibility separately rejects devices that are
 * not F7 or whose IDL version for the alarm sequence is below 1.1.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.BasicFileCapsule;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.DownloadException;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.TpalFilesPreparedConfig;
import com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.ccf.Parking.frame.DeviceType;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.importer.SingletonFrib7IdlVersions;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileEnum;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileType_e;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;
import com.lordevik.tt.genSrv.tools.softwareVersion.IdlVersion;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

public class ScriptNeopsDistribOnTheFlyConfig extends ScriptOnTheFlyConfig {

    private static final long serialVersionUID = 1L;

    public static int PARAM_TYPE = 97;

    /**
     * Filled from the NEOPS_DISTRIB_DOWNLOAD_TIME value; its lines may be separated by real line
     * breaks or by a literal backslash-n.
     */
    private String m_downloadTime;
    private String m_distribName;
    /**
     * Optional: when it is null, buildBatch uses the application date as the expiry.
     */
    private Timestamp m_expiryDateTzPark;
    /**
     * Only the part up to and including the last slash is written as URLHTTP, while the full URL
     * is passed to the upgrade command.
     */
    private String m_upgradeScriptUrl;
    private String m_upgradeScriptCrc;
    private String m_upgradeScriptSize;
    private Boolean m_cleanOldConfs;

    /**
     * Constructor.
     */
    public ScriptNeopsDistribOnTheFlyConfig() {
        super();
    }

    /**
     * Constructor with Simple Config.
     * 
     * @param sc the simple config.
     */
    public ScriptNeopsDistribOnTheFlyConfig(SimpleConfig sc) {
        super(sc);
    }

    // *****************************************************************************
    /** {@inheritDoc} */
    @Override
    public void insertIntoConfigObject(ConfigObject configObject, IConfigsProvider configsProvider)
            throws Exception {
        
        String batch;
        F7ConfigObject f7Conf;
        BasicFileCapsule fc;
        String batchNameForNeops;
        InputStream is;

        try {
            // The date is looked up for the configuration's subset; a null date aborts here and,
            // like every failure in this method, is turned into a RuntimeException by the catch
            // below.
            Date applicationDateTzServer = configsProvider.getApplicationDate(configObject.getConfigSubsetId());
            if (applicationDateTzServer == null) {
                String message = "Application Date of this configuration is null : " + this;
                m_server.debug(message);
                throw new Exception(message);
            }


            // The type is checked before the later cast so a wrong object fails with a descriptive
            // message.
            if (!(configObject instanceof F7ConfigObject)) { throw new ClassCastException("[ScriptNeopsDistribOnTheFlyConfig] Expecting F7ConfigObject"); }

            // Resolves to ScriptOnTheFlyConfig's builder, so a unique id of 42 gives 42_SC.sh.
            batchNameForNeops = createBatchNameForNeops(this.getDbUniqueId());

            // *******
            // Set the application date in the device timezone
            Date applicationDateTzPark = new Date(new Timestamp(TimeShiftContext.toDeviceConstantTime(
                    applicationDateTzServer.getTime(), configObject.getDeviceId()))
                            .getTime());

            // The application date, already shifted to device time by TimeShiftContext, goes in as
            // params[1]; buildBatch fills the distribution fields first if the name is still
            // unset.
            batch = buildBatch(batchNameForNeops,applicationDateTzPark);

            fc = new BasicFileCapsule(null);
            is = new ByteArrayInputStream(batch.getBytes());
            fc.addFile(is, batchNameForNeops);

            // When the logPndFiles property is true, the file name, device id and script text are
            // written to the debug log.
            boolean isLogPndFilesActivated = m_server.getPropertyReader().getAsBoolean(
                    "logPndFiles", false);

            if (isLogPndFilesActivated) {
                m_server.debug("This file "+fc.getBiggestFile().getName()+
                               " will be send to this pnd : " + configObject.getDeviceId());
                m_server.debug(new String(fc.getFileContent(fc.getBiggestFile().getName())));
            }

            f7Conf = (F7ConfigObject) configObject;

            f7Conf.putFileCapsule(NewArchFileEnum.SCRIPT_NOW.getValue(), fc);
            // Clears the misc slot at the NEOPS_DISTRIB_NAME index to null, creating the misc
            // config object if needed.
            f7Conf.getOrCreateMiscConfigObject().setValue(getMiscConfigObjectIndex(), null);
           
            // The hash comes from the CRC of the file stored under the batch name, so it changes
            // whenever the script text changes.
            setHash(RemoteConfigService.getCrcOfFile(fc, batchNameForNeops));

        } catch (Exception e) {
            e.printStackTrace();

            // The original message only reaches the debug log; callers receive a RuntimeException
            // with a generic message.
            ApplicationContext.debug(1L,
                                     "[ScriptNeopsDistribOnTheFlyConfig] unable to create batch"
                                     + " caused by : " + e.getMessage());
            throw new RuntimeException("Application caused exception");
        }

    }

    /**
     * Walks the single values of a copy and stores each one by its value id. An id outside the
     * seven handled ones throws ConfigNotValidException, and fields whose ids are absent keep
     * their previous values.
     */
    public void fillAttributesFromSingleValues() throws ConfigNotValidException {
        OnTheFlyConfig onTheFlyConfig = (OnTheFlyConfig) getCopy();
        List<OnTheFlySingleValue> singleValues = onTheFlyConfig.getSingleValues();

        for (OnTheFlySingleValue singleValue : singleValues) {
            if (singleValue.getType().getValueId().equals(MiscConfigObject.NEOPS_DISTRIB_NAME)) {
                m_distribName = (String) singleValue.getValue();
            } else if (singleValue.getType().getValueId().equals(MiscConfigObject.NEOPS_DISTRIB_DOWNLOAD_TIME)) {
                m_downloadTime = (String) singleValue.getValue();
            } else if (singleValue.getType().getValueId().equals(MiscConfigObject.NEOPS_DISTRIB_EXPIRY_DATE)) {
                m_expiryDateTzPark = (Timestamp) singleValue.getValue();
            } else if (singleValue.getType().getValueId().equals(MiscConfigObject.NEOPS_DISTRIB_UPGRADE_SCRIPT_URL)) {
                m_upgradeScriptUrl = (String) singleValue.getValue();
            } else if (singleValue.getType().getValueId().equals(MiscConfigObject.NEOPS_DISTRIB_UPGRADE_SCRIPT_CRC)) {
                m_upgradeScriptCrc = (String) singleValue.getValue();
            } else if (singleValue.getType().getValueId().equals(MiscConfigObject.NEOPS_DISTRIB_UPGRADE_SCRIPT_SIZE)) {
                m_upgradeScriptSize = (String) singleValue.getValue();
            } else if (singleValue.getType().getValueId().equals(MiscConfigObject.NEOPS_DISTRIB_CLEAN_OLD_CONFS)) {
                // A null value means true; otherwise Boolean.valueOf is applied, so any text other
                // than true, ignoring case, gives false.
                m_cleanOldConfs = (singleValue.getValue() == null) ? true : Boolean
                        .valueOf((String) singleValue.getValue());
            } else {
                throw new ConfigNotValidException("Single value type not managed :" + singleValue.getType());
            }
        }
    }

    private Integer getMiscConfigObjectIndex() {
        return MiscConfigObject.NEOPS_DISTRIB_NAME;
    }

    // ****************************************************************************
    /**
     * (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlyConfig#checkDeviceCompatibility(PkgDeviceId)
     */
    @Override
    public void checkDeviceCompatibility(PkgDeviceId device) throws Exception {

        // Non-F7 devices are rejected first; throwDownloadException always throws, so the lines
        // below run only for F7 devices.
        if (!device.getDeviceType().equals(DeviceType.F7)) {
            throwDownloadException("Device type error for device : " + device);
        }

        // Reads the device's generic attributes from the PARK tree to get its software version.
        Member member = m_server.getTreeMgerCx().getMember("PARK", device);

        GenericDeviceParamAttr genAttributes = (GenericDeviceParamAttr) m_server.getAttributeManagerConnection()
                .getAttributes(member, GenericDeviceParamAttr.class.toString());

        String neopsVersion = genAttributes.getFribVersion();

        // Maps that version to the IDL version string for IDL:tele/Alarm_seq:; an unknown version
        // yields null and is rejected.
        String idlVersion = SingletonFrib7IdlVersions.getCreatedInstance().getIdlVersion(neopsVersion,
                                                                                         "IDL:tele/Alarm_seq:");

        if (idlVersion == null) {
            throwDownloadException("Neops version " + neopsVersion + " unknown for device : " + device);
        }

        IdlVersion idlVers = new IdlVersion(idlVersion);
        // IdlVersion does the comparison, and only 1.1 or higher passes.
        if (!idlVers.isHigherOrEqualTo("IDL:tele/Alarm_seq:1.1")) {
            throwDownloadException("Neops version " + neopsVersion + " too old for device : " + device);
        }
    }

    /**
     * Every incompatibility is reported as a DownloadException with the DeviceIncompatible code.
     */
    private void throwDownloadException(String mess) throws DownloadException {
        throw new DownloadException("DeviceIncompatible", mess);
    }

    // *****************************************************************************

    /**
     * Gets the OnTheFlyConfig (Extension) sub class instance for persistence needs.
     * 
     * @return the OnTheFlyConfig (Extension) sub class instance for persistence needs.
     */
    @Override
    protected OnTheFlyConfig getOntheFlyInstance() {
        return new ScriptNeopsDistribOnTheFlyConfig();
    }

    // *****************************************************************************

    /** {@inheritDoc} */
    @Override
    protected void CheckValidityForSoap() throws ConfigNotValidException {
        // Fields are filled only when the name is unset, so values already loaded are not read
        // again.
        if (m_distribName == null) {
            fillAttributesFromSingleValues();
        }
        // Every field except the expiry date is required, and the name must also be non-empty; the
        // message lists all seven values so the bad one can be seen.
        if ((m_distribName == null) ||
            (m_distribName.length() == 0) ||
            (m_downloadTime == null) ||
            (m_upgradeScriptUrl == null) ||
            (m_upgradeScriptSize == null) ||
            (m_cleanOldConfs == null) ||
            (m_upgradeScriptCrc == null)) { throw new ConfigNotValidException("BAD FIELD IN NEOPS_DISTRIB : " + m_expiryDateTzPark + " - "
                                                                              + m_distribName + " - "
                                                                              + m_downloadTime + " - "
                                                                              + m_upgradeScriptUrl + " - "
                                                                              + m_upgradeScriptSize + " - "
                                                                              + m_upgradeScriptCrc + " - "
                                                                              + m_cleanOldConfs); }
    }

    @Override
    public String buildBatch(Object... params) throws Exception {
        // params[0] is the batch name and params[1] a Date already in device time; the Date is
        // converted to a Timestamp for formatting.
        String batchNameForNeops = (String)params[0];
        Timestamp applicationDateTzPark = new Timestamp(((Date)params[1]).getTime());

        if (m_distribName == null) {
            fillAttributesFromSingleValues();
        }

        Timestamp expiryDateTzPark = m_expiryDateTzPark;
        // Without an explicit expiry, the script's validity ends at the application date.
        if (m_expiryDateTzPark == null) {
            expiryDateTzPark = applicationDateTzPark;
        }

        StringBuilder batch = new StringBuilder("#This batch is used to download neops distribution files\n\n");
        // The work runs only when cpv3check passes and then validity passes with UPGRVALID set;
        // otherwise either branch reports the file hash as BAD and runs upgrade aborted. The work
        // writes the accepted periods to upgrade.et and the URL root, application date, upgrade
        // name and validity to upgrade.hd. It then fetches the upgrade script using its size, CRC
        // and name.
        batch.append("#Can only be executed on a cp V3\nif cpv3check\n" +
                     "then\n" +
                     "   UPGRVALID=" + TpalFilesPreparedConfig.formatDateInDec(expiryDateTzPark) + "\n" +
                     "   if validity\n" +
                     "   then\n" +
                     "      upgrprep\n" +
                     "      mkdir /dpack/script\n" +
                     "      #Accepted periods of script execution\n" +
                     createEchoForDownloadPeriod(m_downloadTime) +
                     "      #Global variables of script\n" +
                     "      echo URLHTTP=" + getUrlRoot(m_upgradeScriptUrl) + " >/dpack/script/upgrade.hd\n"
                     +
                     "      echo APPLIDATE=" + TpalFilesPreparedConfig.formatDateInDec(applicationDateTzPark) + " "
                     + ">>/dpack/script/upgrade.hd\n" +
                     "      echo UPGRADENAME=" + batchNameForNeops + " >>/dpack/script/upgrade.hd\n" +
                     "      echo UPGRVALID=" + TpalFilesPreparedConfig.formatDateInDec(expiryDateTzPark) + " "
                     +
                     ">>/dpack/script/upgrade.hd\n" +
                     "      #Get upgrade script\n" +
                     "      upgrade ffile " + m_upgradeScriptSize + " script " + m_upgradeScriptCrc + " " +
                     m_distribName + " -o /dpack/xchg/script/upgrade.sh " + m_upgradeScriptUrl + "\n" +
                     "   else\n" +
                     "      fileHash " + FileType_e.SCRIPT_NOW.value() + " " + batchNameForNeops + " BAD\n" +
                     "      upgrade aborted\n" +
                     "   fi\n" +
                     "else\n" +
                     "   #Order to cancel the script and send back ko status to Parkfolio\n" +
                     "   fileHash " + FileType_e.SCRIPT_NOW.value() + " " + batchNameForNeops + " BAD\n" +
                     "   upgrade aborted\n" +
                     "fi\n");
        batch.append("\n");

        return batch.toString();
    }

    private String createEchoForDownloadPeriod(String downloadTime) {
        // The pattern matches a literal backslash followed by n, so escaped line breaks become
        // real ones before splitting; a null value throws NullPointerException.
        String downloadTimeChanged = downloadTime.replaceAll("\\\\n", "\n");

        StringBuffer buf = new StringBuffer();
        // Runs of CR and LF form one separator, so blank lines vanish; for example A, a literal
        // backslash-n, then B gives the lines A and B.
        String[] lines = downloadTimeChanged.split("[\\r\\n]+");

        // The first line truncates upgrade.et with > and the rest append with >>, so the file
        // holds only this batch's periods; an empty value still writes one empty echo.
        buf.append("      echo " + lines[0] + " >/dpack/script/upgrade.et\n");
        for (int i = 1; i < lines.length; i++) {
            buf.append("      echo " + lines[i] + " >>/dpack/script/upgrade.et\n");
        }
        return buf.toString();
    }

    private String getUrlRoot(String upgradeScriptUrl) {
        // Keeps everything up to and including the last slash, so a/b/upgrade.sh gives a/b/; with
        // no slash, lastIndexOf gives -1 and the result is empty.
        return upgradeScriptUrl.substring(0, upgradeScriptUrl.lastIndexOf("/") + 1);
    }

    /**
     * The flag is read from the single values only on first use, when it is still null.
     */
    public boolean isOverridingOldConfigs() throws Exception {
        if (m_cleanOldConfs == null) {
            fillAttributesFromSingleValues();
        }
        return m_cleanOldConfs;
    }
}
