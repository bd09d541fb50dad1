/*
 * Builds the batch script that switches terminal log collection (RECUP_LOG_CAD) on or off and
 * stores it in an F7 configuration object. insertIntoConfigObject reads the on flag and the start
 * and end timestamps from the config's single values. It checks the terminal's firmware version to
 * decide on alias and second card reader support, then passes everything to buildBatch as
 * positional arguments. buildBatch wraps the inherited head and end around either a plain off
 * order or the activation text; the activation text writes a second script on the terminal that
 * uploads each log file by FTP and reports the outcome. The result is stored under SCRIPT_NOW, and
 * its CRC becomes this config's hash.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.BasicFileCapsule;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileEnum;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileType_e;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;
import com.lordevik.tt.genSrv.tools.softwareVersion.SoftwareVersion;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class ScriptRecupLogCadOnTheFlyConfig extends ScriptLogOnTheFlyConfig
{

    private static final long serialVersionUID = 1L;

    public static final Integer  PARAM_TYPE_ID    = Integer.valueOf(94);

    /**
     * Script path assigned to the _SCR alias in the generated batch when aliases are supported;
     * buildRecupAllLog uses the same text as a literal when they are not.
     */
    public static final String   PND_SCRIPT_FILE_PATH = "/dpack/log/sendlogcad";

    /**
     * Log directory written as the _PATH alias definition inside the generated script when aliases
     * are supported.
     */
    public static final String   PND_LOG_FILES_PATH = "/dpack/log/log_cad/transfert";

    public ScriptRecupLogCadOnTheFlyConfig()
    {
        super();
    }

    public ScriptRecupLogCadOnTheFlyConfig(SimpleConfig sc)
    {
        super(sc);
    }

    /**
     * Fills configObject with the log collection script. Every failure, including a wrong object
     * type, is logged and rethrown as a RuntimeException with a fixed message, so callers never
     * see the original exception type or cause.
     */
    @Override
    public void insertIntoConfigObject(ConfigObject configObject,IConfigsProvider configsProvider)
    {
        try
        {
            // Only an F7ConfigObject can hold the file capsule below; the ClassCastException
            // thrown here is caught by this method's own handler.
            if(!(configObject instanceof F7ConfigObject))
            {
                throw new ClassCastException("[ScriptRecupLogCadOnTheFlyConfig] Expecting F7ConfigObject with ScriptLogCad configuration");
            }
            // Single value 0 holds the on/off flag as a Boolean; any other type or a null value
            // throws, which ends in the generic RuntimeException.
            boolean activ = ((Boolean) (((OnTheFlyConfig) getCopy()).getSingleValues().get(0)).getValue()).booleanValue();
            Timestamp dateStart = null;
            Timestamp dateEnd = null;
            // Values 1 and 2, the start and end Timestamps, are read only when collection is on;
            // when it is off both stay null and buildBatch never uses them.
            if(activ)
            {
                dateStart = (Timestamp) (((OnTheFlyConfig) getCopy()).getSingleValues().get(1)).getValue();
                dateEnd = (Timestamp) (((OnTheFlyConfig) getCopy()).getSingleValues().get(2)).getValue();
            }
            F7ConfigObject f7Conf = (F7ConfigObject)configObject;
            // The name is derived from the config's database id and is used both by buildBatch and
            // as the capsule file name.
            String batchNameForNeops = createBatchNameForNeops(getDbUniqueId());
            String orderGive = "RECUP_LOG_CAD OFF";
            // Prefix joined to DATE_DEB, TIME_DEB, DATE_FIN and TIME_FIN to form profile keys such
            // as RECUP_LOG_CAD_DATE_DEB.
            String orderCadDate = "RECUP_LOG_CAD_";
            if(activ)
            {
                orderGive = "RECUP_LOG_CAD ON";
            }
            // Both checks read the terminal's firmware version. If the lookup fails, aliases
            // default to off and the second card reader defaults to on.
            boolean scriptWithAliases = isNeopsManagesAlias(configObject.getDeviceId());
            boolean scriptWithA1000CardReader = isNeopsManages2CardReaders(configObject.getDeviceId());
            // Argument order must match the positional casts at the top of buildBatch.
            String batch = buildBatch(batchNameForNeops, 
                                      Boolean.valueOf(activ),
                                      orderGive,
                                      orderCadDate,
                                      dateStart,
                                      dateEnd,
                                      f7Conf,
                                      Boolean.valueOf(scriptWithAliases),
                                      Boolean.valueOf(scriptWithA1000CardReader));
            
            
            // The capsule holds one file named after the batch; getCrcOfFile below reads it back
            // by that same name.
            BasicFileCapsule fc = new BasicFileCapsule(null);
            InputStream is = new ByteArrayInputStream(batch.getBytes());
            fc.addFile(is,batchNameForNeops);
            
            // The logPndFiles property, false when absent, turns on a debug dump of the script
            // before it is stored.
            boolean isLogPndFilesActivated = m_server.getPropertyReader().getAsBoolean("logPndFiles", false);
            if (isLogPndFilesActivated)
            {            
                m_server.debug("This file will be send to this pnd : "+f7Conf.getDeviceId());
                // The capsule holds a single file, so the biggest file is the batch itself.
                m_server.debug(new String(fc.getFileContent(fc.getBiggestFile().getName())));               
            }
            
            // The generated script refers to the same slot through FileType_e.SCRIPT_NOW in its
            // fileHash lines.
            f7Conf.putFileCapsule(NewArchFileEnum.SCRIPT_NOW.getValue(), fc);
            f7Conf.getOrCreateMiscConfigObject().setValue(getMiscConfigObjectIndex(), null); 
            // The CRC of the stored file becomes this config's hash.
            setHash(RemoteConfigService.getCrcOfFile(fc,batchNameForNeops));
        }
        catch(Exception e)
        {
            e.printStackTrace();
            ApplicationContext.debug(1L,"[ScriptRecupLogCadOnTheFlyConfig] unable to create " +
            "ScriptRecupLogCad configuration caused by : " +
            e.getMessage());
            throw new RuntimeException("Application caused exception");
        }
    }

    /**
     * Returns false only when the firmware belongs to the same application as NEOPS001v436x and is
     * older than it. A null id, or any failure while finding the member, reading attributes or
     * parsing the version, leaves the result true.
     */
    private boolean isNeopsManages2CardReaders(PkgDeviceId device)
    {
        boolean ret = true;
        if(device != null)
        {
            try
            {
                Member member = m_server.getTreeMgerCx().getMember("PARK", device);
                GenericDeviceParamAttr genAttributes = (GenericDeviceParamAttr) m_server.getAttributeManagerConnection().getAttributes(member, GenericDeviceParamAttr.class.toString());
                String neopsVersion = genAttributes.getFribVersion();
                SoftwareVersion vers = new SoftwareVersion(neopsVersion);
                String versWith2CardReaders = new String("NEOPS001v436x");
                if( vers.isSameAppliAs(versWith2CardReaders) && vers.isLessThan(versWith2CardReaders) )
                {
                    ret=false;
                }
            }
            catch(@SuppressWarnings("unused")Throwable e)
            {
            }
        }
        return ret;
    }

    /**
     * Returns true only when the firmware belongs to the same application as NEOPS001v430x and is
     * at that version or later. A null id, or any failure during the lookup, leaves it false.
     */
    private boolean isNeopsManagesAlias(PkgDeviceId device)
    {
        boolean ret = false;
        if(device != null)
        {
            try
            {
                Member member = m_server.getTreeMgerCx().getMember("PARK", device);
                GenericDeviceParamAttr genAttributes = (GenericDeviceParamAttr) m_server.getAttributeManagerConnection().getAttributes(member, GenericDeviceParamAttr.class.toString());
                String neopsVersion = genAttributes.getFribVersion();
                SoftwareVersion vers = new SoftwareVersion(neopsVersion);
                String versWithAlias = new String("NEOPS001v430x");
                if( vers.isSameAppliAs(versWithAlias) && vers.isHigherOrEqualTo(versWithAlias) )
                {
                    ret=true;
                }
            }
            catch(@SuppressWarnings("unused")Throwable e)
            {
            }
        }
        return ret;
    }
    
    /**
     * Index in the misc config object that insertIntoConfigObject sets to null.
     */
    private Integer getMiscConfigObjectIndex()
    {
        return MiscConfigObject.SCRIPT_RECUP_LOG_CAD_ACTIVATED;
    }    
    
    /**
     * Supplies a new, empty instance of this same type, built with the no-argument constructor.
     */
    @Override
    protected OnTheFlyConfig getOntheFlyInstance()
    {
        return new ScriptRecupLogCadOnTheFlyConfig();
    }

    /**
     * Expects nine arguments in the order insertIntoConfigObject passes them: batch name, on flag,
     * order, date prefix, start, end, config object, alias flag, card reader flag. A wrong type at
     * any position throws ClassCastException, and too few arguments throw
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public String buildBatch(Object... params) throws Exception
    {
        String batchNameForNeops = (String)params[0];
        boolean activ = ((Boolean)params[1]).booleanValue();
        String orderGive = (String)params[2];
        String orderCadDate = (String)params[3];
        Timestamp dateStart = (Timestamp)params[4];
        Timestamp dateEnd = (Timestamp)params[5];
        PkgExchangedObject f7Conf = (PkgExchangedObject)params[6];
        boolean scriptWithAliases = ((Boolean)params[7]).booleanValue();
        boolean scriptWithA1000CardReader = ((Boolean)params[8]).booleanValue();
        // The device is found in the PARK tree by the config object's device id. Its Park ancestor
        // supplies the park code and file store used to build the upload URL.
        Device device = (Device)m_server.getTreeMgerCx().getMember("PARK", f7Conf.getDeviceId());
        Park park = (Park)m_server.getTreeMgerCx().getAncestor("PARK", device, Park.class);
        
        // Head and end come from inherited builders; the middle is either the activation text with
        // its upload script or the plain off order.
        String batch = buildBatchHead(batchNameForNeops);

        if (activ)
        {
            batch = buildBatchRecupActivate(batch,
                                            orderGive,
                                            orderCadDate,
                                            dateStart,
                                            dateEnd,
                                            park,
                                            device,
                                            scriptWithAliases,
                                            scriptWithA1000CardReader);
        }
        else
        {
            batch = buildBatchSimple(batch, batchNameForNeops, orderGive);
        }
        
        batch = buildBatchEnd(batch, batchNameForNeops);
        return batch;
    }

    /**
     * Writes the opening of a shell-style if, where the ON order and the four date and time writes
     * form the condition. buildRecupAllLog supplies the then branch, the else branch and the
     * closing fi, so the two parts must be appended in this order.
     */
    private String buildBatchRecupActivate(String batchHead,
                                           String orderGive, 
                                           String orderCadDate, 
                                           Timestamp dateApplication, 
                                            Timestamp enddateApplication, 
                                            Park park, 
                                            Device device, 
                                            boolean scriptWithAliases, boolean scriptWithA1000CardReader) throws IOException, AbortedRequestException
    {
        StringBuilder batch = new StringBuilder(batchHead);
        batch.append("\n");
        // With prefix RECUP_LOG_CAD_, these lines set RECUP_LOG_CAD_DATE_DEB,
        // RECUP_LOG_CAD_TIME_DEB, RECUP_LOG_CAD_DATE_FIN and RECUP_LOG_CAD_TIME_FIN in
        // /dpack/log/config_log_cad.
        batch.append("   if set_profile_str /dpack/log/config_log_cad " + orderGive + "\n" +
                "      set_profile_str /dpack/log/config_log_cad " + orderCadDate + "DATE_DEB " + dateString(dateApplication) + "\n" +
                "      set_profile_str /dpack/log/config_log_cad " + orderCadDate + "TIME_DEB " + timeString(dateApplication) + "\n" +
                "      set_profile_str /dpack/log/config_log_cad " + orderCadDate + "DATE_FIN " + dateString(enddateApplication) + "\n" +
                "      set_profile_str /dpack/log/config_log_cad " + orderCadDate + "TIME_FIN " + timeString(enddateApplication) + "\n");
        batch.append(buildRecupAllLog(orderGive,park,device,scriptWithAliases,scriptWithA1000CardReader));
        return batch.toString();
    }

    /**
     * Builds the then and else parts of the activation if. The then branch uses echo to write,
     * line by line, a second script into the script file; that script uploads every log file and
     * records results. The else branch only records KO RECUP_LOG_CAD.
     */
    private String buildRecupAllLog(String orderGive, Park park, Device device, boolean scriptWithAliases, boolean scriptWithA1000CardReader) throws IOException, AbortedRequestException
    {
        StringBuilder batch = new StringBuilder("\n");
        // urlRoot goes into the _URLDEST alias definition when aliases are on; otherwise it is
        // written directly into every upload line.
        String urlRoot = generateUrlRoot(park, device);
        String scriptFile = "/dpack/log/sendlogcad";
        String resultFile = "/tmp/dnwres.txt";
        String logFilesPath = "/dpack/log/log_cad/transfert";
        String urlDest = urlRoot;
        // The generated script defines these aliases itself when the terminal supports them
        if (scriptWithAliases)
        {
            scriptFile = "${_SCR}";
            resultFile = "${_RES}";
            logFilesPath = "${_PATH}";
            urlDest = "${_URLDEST}";
        }
        
        // The start text opens the then branch and the written script's retry check; the file
        // blocks that follow sit inside that check's else branch.
        batch.append(buildRecupAllLogStart(urlRoot, scriptWithAliases, scriptFile, resultFile));
        
        // Names run from LOG0000.GZ to LOG0049.GZ; the four-digit pattern pads the index, so 7
        // becomes LOG0007.GZ.
        NumberFormat formatter4 = new DecimalFormat("0000");
        for (int i = 0; i < 50; i++)
        {
            String fileName = "LOG" + formatter4.format(i) + ".GZ";
            batch.append(buildRecupOneLog(fileName, 
                                          scriptFile, 
                                          resultFile, 
                                          logFilesPath, 
                                          urlDest));
        }

        // Firmware with the second card reader adds 50 more files, LCL0000.GZ to LCL0049.GZ, read
        // from the same directory.
        if (scriptWithA1000CardReader)
        {
            batch.append("\n");
            for (int i = 0; i < 50; i++)
            {
                String fileName = "LCL" + formatter4.format(i) + ".GZ";
                batch.append(buildRecupOneLog(fileName, 
                                              scriptFile, 
                                              resultFile, 
                                              logFilesPath, 
                                              urlDest));
            }
        }
        
        batch.append("\n");
        String fileName = "LogResultogcad.sh.cr.txt";
        // The written script starts DWCNT at 1, and each file block adds 1 when its file is sent
        // or absent, but not when its upload fails. With 50 files, DWCNT reaches 51 only if no
        // upload failed, which the threshold of 50 tests (100 when the LCL files are included). On
        // success the script records the file hash, drops the retry counter and uploads the result
        // file to the URL root followed by -LogResultogcad.sh.cr.txt; the last two echoed fi lines
        // close that check and the retry check.
        batch.append(
                "      echo    if cntset DWCNT sup " + (scriptWithA1000CardReader ? "100":"50") + " >> " + scriptFile + "\n" +
                "      echo    then >> " + scriptFile + "\n" +
                "      echo       \"echo " + (new String("OK glob STOP") + " >> " + resultFile) + "\" >> " + scriptFile + "\n" +
                "      echo       fileHash " + FileType_e.SCRIPT_NOW.value() + " sendlogcad >> " + scriptFile + "\n" +
                "      echo       cntset gsendlogcad.sh_retry kill >> " + scriptFile + "\n" +
                "      echo       if ftp -s " + (resultFile + " " + urlDest + "-" + fileName) + " >> " + scriptFile + "\n" +
                "      echo       then >> " + scriptFile + "\n" +
                "      echo          \"echo " + ("OK FTP PUT " + resultFile + " sent") + " >> " + resultFile + "\" >> " + scriptFile + "\n" +
                "      echo       else >> " + scriptFile + "\n" +
                "      echo          \"echo " + ("KO FTP PUT " + resultFile + " sent") + " >> " + resultFile + "\" >> " + scriptFile + "\n" +
                "      echo       fi >> " + scriptFile + "\n" +
                "      echo    else >> " + scriptFile + "\n" +
                "      echo       \"echo " + ("KO glob STOP") + " >> " + resultFile + "\" >> " + scriptFile + "\n" +
                "      echo    fi >> " + scriptFile + "\n" +
                "      echo fi >> " + scriptFile + "\n");
        // Closes the if opened in buildBatchRecupActivate; when the profile writes fail, KO
        // RECUP_LOG_CAD is logged and no upload script is written.
        batch.append("   else\n      echo KO RECUP_LOG_CAD >> /tmp/dnwres.txt\n   fi\n");
        return batch.toString();        
    }

    /**
     * Builds the upload root from the park's external put URL, cut just before its last filestore
     * segment, then a fixed log directory and the park and device codes zero-padded to 5 and 8
     * digits. For example, park code 12 and device code 345 give ...received/00012-00000345. The
     * URL must contain filestore and both codes must parse as int, otherwise substring or parseInt
     * throws.
     */
    private String generateUrlRoot(Park park, Device device) throws IOException, AbortedRequestException
    {
        String urlFtp = getServer().getFileStoreCnx().getUrlExternPut("", park.getUniqueDeviceId());
        String urlFtpRoot = urlFtp.substring(0, urlFtp.lastIndexOf("filestore"));
        StringBuffer urlBuilder = new StringBuffer(urlFtpRoot);
        NumberFormat formatter5 = new DecimalFormat("00000");
        NumberFormat formatter8 = new DecimalFormat("00000000");
        urlBuilder.append("Logs/Terminal/log-bv1000/received/");
        urlBuilder.append(formatter5.format(Integer.parseInt(park.getCode())));
        urlBuilder.append("-");
        urlBuilder.append(formatter8.format(Integer.parseInt(device.getCode())));
        return urlBuilder.toString();
    }

    /**
     * Opens the then branch: it counts the profile write, saves its hash, defines _SCR when
     * aliases are on, and creates the script file with a single > so old content is replaced,
     * while every later line appends with >>. The written script keeps a retry counter, set to 8
     * or lowered by 1 on each run. Once the counter is below 2, it reports ENDRETRY, marks the
     * SCRIPT_NOW hash BAD and drops the counter instead of uploading; the else opened on the last
     * line is closed at the end of buildRecupAllLog.
     */
    private String buildRecupAllLogStart(String urlRootDest, boolean scriptWithAliases, String scriptFile, String resultFile)
    {
        StringBuilder batch = new StringBuilder("\n");
        batch.append(
                "   then\n" +
                "      cntset DWCNT + 1\n" +
                "      fileHashSave /dpack/log/config_log_cad RECUP_LOG_CAD\n" +
                "      echo OK RECUP_LOG_CAD  >> /tmp/dnwres.txt\n\n" +
                (scriptWithAliases ? "      _SCR=" + PND_SCRIPT_FILE_PATH + "\n" : "") +
                "      echo #---------------- > " + scriptFile + "\n" +
                "      echo \"#batch create by PKF to send log\" >> " + scriptFile + "\n" +
                "      echo cntset DWCNT = 1 >> " + scriptFile + "\n" +
                (scriptWithAliases ? "      echo _PATH=" + PND_LOG_FILES_PATH + " >> " + scriptFile + "\n" : "") +
                (scriptWithAliases ? "      echo _RES=/tmp/dnwres.txt >> " + scriptFile + "\n" : "") +
                (scriptWithAliases ? "      echo _URLDEST=" + urlRootDest + " >> " + scriptFile + "\n" : "") +
                "      echo \"echo -------- > " + resultFile + "\" >> " + scriptFile + "\n" +
                "      echo \"echo glob START >> " + resultFile + "\" >> " + scriptFile + "\n" +
                "      echo if cntset gsendlogcad.sh_retry >> " + scriptFile + "\n" +
                "      echo then >> " + scriptFile + "\n" +
                "      echo   cntset gsendlogcad.sh_retry - 1 >> " + scriptFile + "\n" +
                "      echo else >> " + scriptFile + "\n" +
                "      echo   cntset gsendlogcad.sh_retry = 8 >> " + scriptFile + "\n" +
                "      echo fi >> " + scriptFile + "\n\n" +
                "      echo if cntset gsendlogcad.sh_retry inf 2 >> " + scriptFile + "\n" +
                "      echo then >> " + scriptFile + "\n" +
                "      echo   \"echo " + (new String("ENDRETRY glob STOP") + " >> " + resultFile) + "\" >> " + scriptFile + "\n" +
                "      echo   fileHash " + FileType_e.SCRIPT_NOW.value() + " sendlogcad " + " BAD >> " + scriptFile + "\n" +
                "      echo   cntset gsendlogcad.sh_retry kill >> " + scriptFile + "\n" +
                "      echo else >> " + scriptFile + "\n");
        return batch.toString();
    }

    /**
     * Writes one file block into the script. An existing file is uploaded to urlDest followed by
     * -name; on success it is counted and deleted, on failure it is reported KO and kept. A
     * missing file is reported NOP and still counted. For example, LOG0003.GZ under root R is sent
     * to R-LOG0003.GZ.
     */
    private String buildRecupOneLog(String nameFile, String scriptFile, String resultFile, String logFilesPath, String urlDest)
    {
        StringBuilder batch = new StringBuilder("\n");
        batch.append(
                "      echo    if file_exist " + (logFilesPath + "/" + nameFile) + " >> " + scriptFile + "\n" +
                "      echo    then >> " + scriptFile + "\n" +
                "      echo       if ftp -s " + (logFilesPath + "/" + nameFile + " " + urlDest + "-" + nameFile) + " >> " + scriptFile + "\n" +
                "      echo       then >> " + scriptFile + "\n" +
                "      echo          cntset DWCNT + 1 >> " + scriptFile + "\n" +
                "      echo          \"echo " + ("OK FTP PUT " + logFilesPath + "/" + nameFile) + " >> " + resultFile + "\" >> " + scriptFile + "\n" +
                "      echo          rm " + logFilesPath + "/" + nameFile + " >> " + scriptFile + "\n" +
                "      echo       else >> " + scriptFile + "\n" +
                "      echo          \"echo " + ("KO FTP PUT " + logFilesPath + "/" + nameFile) + " >> " + resultFile + "\" >> " + scriptFile + "\n" +
                "      echo       fi >> " + scriptFile + "\n" +
                "      echo    else >> " + scriptFile + "\n" +
                "      echo       \"echo " + ("NOP " + logFilesPath + "/" + nameFile + " inexistant") + ">> " + resultFile + "\" >> " + scriptFile + "\n" +
                "      echo       cntset DWCNT + 1 >> " + scriptFile + "\n" +
                "      echo    fi >> " + scriptFile + "\n");
        return batch.toString();
    }
}
