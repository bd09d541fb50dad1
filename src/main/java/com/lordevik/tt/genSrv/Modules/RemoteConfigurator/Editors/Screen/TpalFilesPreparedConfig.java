/*
 * Keeps a set of screen files and a shell batch built from them in a file store, and records their
 * names in table PKF_RCS_BATCH_FILE under the configuration id. On insert or update, the query
 * builders first compute the batch name and each file's server name; afterInsert and afterUpdate
 * then write the files and the batch, so the builders must run first. createConfigFromDb reverses
 * this: it reads the row, parses each stored name back into key and original name, and reloads the
 * file contents. insertIntoConfigObject fills placeholders in the stored batch with a device-local
 * date and URLs, then attaches it to an F7ConfigObject; checkContentFiles validates JPG and GIF
 * uploads and re-encodes them through a temporary file.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.SizeAndCharLimitedTextField;
import com.lordevik.tt.genSrv.Components.Utilities.BasicFileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.FileItem;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixAddressParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.FileStore.IRemoteFileFilter;
import com.lordevik.tt.genSrv.Services.FileStore.RemoteFile;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstracttFilesPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.FileStorable;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.IBatchBuilder;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.IConfigBatchFile;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.TpalScreenFile;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TpalBatchFileType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigService;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileEnum;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;
import com.sun.imageio.plugins.gif.GIFImageReader;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.color.ColorSpace;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageOutputStream;

/**
 * Subclasses supply the type name used in every file name, the batch builder, the misc-config
 * index cleared on insert, and the copy implementation.
 */
public abstract class TpalFilesPreparedConfig extends
        AbstracttFilesPreparedConfig implements IConfigBatchFile {
	
	/**
	 * insertIntoConfigObject uses this prefix in two ways: an extern-get URL containing it, in any
	 * case, selects the second branch, and in that branch it is put in front of the file-store
	 * root to form both URLs.
	 */
	private static final String IDL = "IDL://";
    private static final long serialVersionUID = -5140160416976941285L;
    public static final String BATCH_EXTENSION = ".sh";
    /**
     * Byte limit checked against the biggest screen file in the Mobitex/IDL branch of
     * insertIntoConfigObject; a larger file raises DownloadException "FileTooBig".
     */
    private static final int MAX_FILE_SIZE_FOR_MOBITEX = 61440;
    public static final String KEY_SEP = ".";
    /**
     * The dot is escaped so that a regex split treats it as a literal character.
     */
    public static final String KEY_SEP_EXP_REG = "\\" + KEY_SEP;
    public static final String FILE_SEP = "_";
    public static final String FILE_SEP_EXP_REG = "_";
    public static final String NEOPS_DIR_SEP = "/";
    
    // <configId>_<configTypeName>_<key>_<originalFileName>
    public static final String FILE_EXPRESSION_MATCH =
            "^(\\d+)_([0-9a-zA-Z]+)_([0-9a-zA-Z-\\.]*)_(.*)$";
    /**
     * Last part of the name the batch gets inside the capsule sent to the device; see
     * createBatchNameForNeops.
     */
    private static final String PND_FILENAME = "up.sh";
    /**
     * Recomputed from id, type name and label by both query builders and by createConfigFromDb,
     * always after passing through replaceFileName.
     */
    protected transient String m_batchFileName;
	/**
	 * Value read from BATCH_FILE_URL; createConfigFromDb compares it with the freshly computed
	 * name to detect a renamed label.
	 */
	protected transient String m_batchFileNameOnDatabase;
    /**
     * Transient, so after deserialisation it is null and getFileStorable rebuilds it on first use.
     */
    private transient FileStorable m_fileStore;
    /**
     * Each entry's server name is assigned by fillServerFilesList before it is saved or listed.
     */
    protected ArrayList<TpalScreenFile> m_files;

    /**
     * Starts with an empty list so the list-walking methods work before any file is set.
     */
    public TpalFilesPreparedConfig() {
        m_files = new ArrayList<TpalScreenFile>();
    }

    /**
     * The batch name is sanitised; the list passed in is kept as the field itself, so later
     * changes by the caller are seen here.
     */
    public TpalFilesPreparedConfig(String batchFileName,
            ArrayList<TpalScreenFile> serverFiles) {
        m_batchFileName = replaceFileName(batchFileName);
        m_files = serverFiles;
    }

    /**
     * The id is reduced modulo 10000000, keeping at most seven digits. Example: id 123456789 gives
     * "3456789_up.sh", and with a date string D it gives "3456789_D_up.sh".
     */
    public static String createBatchNameForNeops(Integer configId,
            String applicationDateTzPark) {
        StringBuffer ret = new StringBuffer((configId % 10000000) + "_");
        if (applicationDateTzPark != null) {
            ret.append(applicationDateTzPark + "_");
        }
        return ret.append(PND_FILENAME).toString();
    }

    /**
     * Both names are set before the query is built because afterInsert reuses m_batchFileName and
     * each file's server name to write to the store. SERVER_FILES_PATHS receives the list's
     * toString form.
     */
    public String[] buildInsertQueries() {
        m_batchFileName = replaceFileName(createBatchFileName(getDbUniqueId()));
        fillServerFilesList(m_files, getDbUniqueId());
        String query =
                m_qBuild.createInsert("PKF_RCS_BATCH_FILE",
                        new Object[] {
                                RemoteConfigRepository.PKF_RCS_BATCH_FILE.CONFIG_ID,
                                RemoteConfigRepository.PKF_RCS_BATCH_FILE.BATCH_FILE_URL,
                                RemoteConfigRepository.PKF_RCS_BATCH_FILE.SERVER_FILES_PATHS },
                        new Object[] { getDbUniqueId(), m_batchFileName,
                                createServerFileList(m_files) });
        return new String[] { query };
    }

    /**
     * Files and batch are written only after the row insert; any store failure surfaces as
     * SQLException.
     */
    @Override
    protected void afterInsert() throws SQLException {
        super.afterInsert();
        saveFilesAndBuildBatch(m_files, m_batchFileName);
    }

    /**
     * Same preparation as the insert; the row to change is selected by CONFIG_ID.
     */
    public String[] buildUpdateQueries() {
        m_batchFileName = replaceFileName(createBatchFileName(getDbUniqueId()));
        fillServerFilesList(m_files, getDbUniqueId());
        String query =
                m_qBuild.createUpdate("PKF_RCS_BATCH_FILE",
                        new Object[] {
                                RemoteConfigRepository.PKF_RCS_BATCH_FILE.BATCH_FILE_URL,
                                RemoteConfigRepository.PKF_RCS_BATCH_FILE.SERVER_FILES_PATHS },
                        new Object[] { m_batchFileName,
                                createServerFileList(m_files) }, new Object[] {
                                RemoteConfigRepository.PKF_RCS_BATCH_FILE.CONFIG_ID },
                        new Object[] { getDbUniqueId() });
        return new String[] { query };
    }

    /**
     * replaceFileName only removes characters, so applying it again to an already sanitised name
     * leaves it unchanged.
     */
    @Override
    protected void afterUpdate() throws SQLException {
        super.afterUpdate();
		saveFilesAndBuildBatch(m_files, replaceFileName(m_batchFileName));        
    }

    public void createConfigFromDb() throws Exception {
        m_batchFileName = replaceFileName(createBatchFileName(getDbUniqueId()));
        // A fresh list keeps files from an earlier load from being appended twice.
        m_files = new ArrayList<TpalScreenFile>();
        Transaction transaction = null;
        try {
            // The transaction is held for the duration of the read and closed in the finally block
            // whatever happens.
            transaction = m_dbConnection.getTransaction();
            Object[] fields =
                    { RemoteConfigRepository.PKF_RCS_BATCH_FILE.BATCH_FILE_URL,
                            RemoteConfigRepository.PKF_RCS_BATCH_FILE.SERVER_FILES_PATHS };
            Object[] tables = { "PKF_RCS_BATCH_FILE" };
            Object[] testFields = { RemoteConfigRepository.PKF_RCS_BATCH_FILE.CONFIG_ID };
            Object[] testValues = { getDbUniqueId() };
            final String strSelect =
                    m_qBuild.createEquals(fields, tables, testFields,
                            testValues, false);

            // Each processed row overwrites m_batchFileNameOnDatabase and appends its files to
            // m_files.
            m_dbConnection.executeQuery(strSelect, null,
                    new ResultIterator<Object>() {
                        public boolean process(int iIndex, ResultSet result,
                                Object obj) throws SQLException {

                            m_batchFileNameOnDatabase =
                                    RemoteConfigRepository.PKF_RCS_BATCH_FILE.BATCH_FILE_URL.getAsString(result);
                            String serverFilesConcat =
                                    RemoteConfigRepository.PKF_RCS_BATCH_FILE.SERVER_FILES_PATHS.getAsString(result);
                            // stored as the toString() of a list: "[a, b, c]"
                            String[] serverFiles =
                                    serverFilesConcat.replace("[", "").replace(
                                            "]", "").split(", ");
                            try {
                                for (String serverFile : serverFiles) {
                                    if (serverFile.length() == 0) {
                                        continue;
                                    }
                                    Pattern pattern =
                                            Pattern.compile(FILE_EXPRESSION_MATCH);
                                    Matcher matcher =
                                            pattern.matcher(serverFile);
                                    // A single unparsable name aborts the whole load; the error is
                                    // rethrown as SQLException carrying the select text.
                                    if (!matcher.matches()) {
                                        throw new Exception(
                                                "Unable to parse following server file name :"
                                                        + serverFile);
                                    }
                                    FileStorable fs =
                                            TpalFilesPreparedConfig.this.getFileStorable();
                                    // Content is fetched under the full server name but exposed in
                                    // the capsule under the original name from group 4.
                                    FileCapsule fc =
                                            fs.getFileCapsule(serverFile,
                                                    (matcher.group(4)));
                                    // The key is group 3, which is an empty string rather than
                                    // null when the stored key was empty.
                                    m_files.add(new TpalScreenFile(matcher.group(3), serverFile,
                                            matcher.group(4), fc));
                                }
                            } catch (Exception e) {
                                throw new SQLException(
                                        "Exception while get all files related to configuration extracted by this sql request : "
                                                + strSelect + " Cause : "
                                                + e.getMessage(), e);
                            }
                            return false;
                        }
                    });
            // Server names are recomputed from the current id, type name and key, so they match
            // what a later save would write.
            fillServerFilesList(m_files, getDbUniqueId());
            // A differing stored name means the label changed since the last save; files and batch
            // are then rewritten under the new name.
            if (m_batchFileNameOnDatabase != null
                    && !m_batchFileNameOnDatabase.equals(m_batchFileName)) {
                m_server.debug(
                        "[UPDATE-SH] m_batchFileNameOnDatabase : "
                                + m_batchFileNameOnDatabase
                                + " replace by "
                                + m_batchFileName);
                // Both handlers only log and rethrow; the NullPointerException one exists to tag
                // the log line with the exception type.
                try {
                    saveFilesAndBuildBatch(m_files,
                            replaceFileName(m_batchFileName));
                } catch (NullPointerException e) {
                    m_server.debug(
                            "[EXCEPTION ON UPDATE-SH] m_batchFileNameOnDatabase : "
                                    + m_batchFileNameOnDatabase
                                    + " replace by "
                                    + m_batchFileName
                                    + " with Exception NULLPOINTEREXCEPTION");
                    throw e;
                } catch (Exception e) {
                    m_server.debug(
                            "[EXCEPTION ON UPDATE-SH] m_batchFileNameOnDatabase : "
                                    + m_batchFileNameOnDatabase
                                    + " replace by "
                                    + m_batchFileName
                                    + " with Exception : "
                                    + e.getMessage());
                    throw e;
                }
            }
        } finally {
            if (transaction != null) {
                transaction.close();
            }
        }
    }

    /**
     * Files are removed from the store as soon as the queries are built, before the delete query
     * itself runs.
     */
    public String[] buildDeleteQueries() {
        deleteConfigFiles(getDbUniqueId());
        String query =
                m_qBuild.createDelete("PKF_RCS_BATCH_FILE",
                        new Object[] { RemoteConfigRepository.PKF_RCS_BATCH_FILE.CONFIG_ID },
                        new Object[] { getDbUniqueId() });
        return new String[] { query };
    }

    /**
     * The filter matches every file named "<id>_...", which covers both the screen files and the
     * batch since both names start that way. The underscore keeps id 4 from matching "42_...".
     * Failures are only logged.
     */
    private void deleteConfigFiles(final Integer configIndex) {
        try {
            getFileStorable().delete(new IRemoteFileFilter() {
                public boolean accept(RemoteFile dirOrFile) {
                    return dirOrFile.isFile() && dirOrFile.getName().
                            startsWith(configIndex + "_");
                }
            });
        } catch (Exception e) {
            m_server.debug(
                    "Unable to delete a file related to this config : " + configIndex +
                    "  Exception is :" + e.getMessage(), Log.EXCEPTION, this);

        }
    }

    public void insertIntoConfigObject(ConfigObject configObject,
            IConfigsProvider configsProvider) throws Exception {

        // Only F7ConfigObject is accepted; any other type raises ClassCastException below.
        if (configObject instanceof F7ConfigObject) {
            F7ConfigObject f7Conf = (F7ConfigObject) configObject;
            // No date part is passed, so the name is "<id mod 10000000>_up.sh".
            String batchNameForNeops =
                    createBatchNameForNeops(getDbUniqueId(), null);
            // The stored batch is read under m_batchFileName and exposed in the capsule under the
            // device-side name.
            FileCapsule fc =
                    getFileStorable().getFileCapsule(m_batchFileName,
                            batchNameForNeops);
            String urlExternGet = getFileStorable().getUrlExternGet("");
            Date applicationDateTzServer = f7Conf.getDateValid();
            // The server-side validity date is shifted to the device's constant time for its
            // device id before it is written into the batch.
            Timestamp applicationDateTzPark =
                    new Timestamp(
                            TimeShiftContext.toDeviceConstantTime(
                                    applicationDateTzServer.getTime(),
                                    f7Conf.getDeviceId()));
            // Direct URLs are used only when the device has no MOBITEX network and the extern-get
            // URL does not contain the IDL prefix; otherwise both URLs become the IDL path.
            if (!isMemberUsesMobitex(configObject.getDeviceId()) && 
            		!urlExternGet.toLowerCase().contains(IDL.toLowerCase())) {
            	fc =
                        replaceVariables(fc, applicationDateTzPark, urlExternGet + "/",
                                getFileStorable().getUrlExternPut("/") + "/");
            } else {
                FileItem biggestFile = getBiggestFile();
                // Comparing only the largest file covers every file at once.
                if (biggestFile.getSize() > MAX_FILE_SIZE_FOR_MOBITEX) {
                    throw new DownloadException("FileTooBig",
                            "The file " +
                            biggestFile.getName() +
                            " exceeds the maximum file size acceptable for Mobitex which is : " +
                            MAX_FILE_SIZE_FOR_MOBITEX +
                            ". PND is " +
                            configObject.getDeviceId());
                }

                String idlReplacement = IDL + getFileStorable().getRoot().replace("\\", "/");
                fc =
                        replaceVariables(fc, applicationDateTzPark, idlReplacement, idlReplacement);

            }

            // Property "logPndFiles" defaults to false; when set, the rewritten batch, which is
            // the capsule's biggest file, is logged.
            boolean isLogPndFilesActivated =
                m_server.getPropertyReader().getAsBoolean("logPndFiles", false);
            if (isLogPndFilesActivated) {
            	m_server.debug("This file will be send to this pnd : "+configObject.getDeviceId());
                m_server.debug(new String(fc.getFileContent(fc.getBiggestFile().getName())));
            }
            // The batch is stored under the SCRIPT_NOW key, and the subclass's misc-config slot is
            // cleared to null.
            f7Conf.putFileCapsule(NewArchFileEnum.SCRIPT_NOW.getValue(), fc);
            (f7Conf.getOrCreateMiscConfigObject()).setValue(getMiscConfigObjectIndex(), null);
            // The hash is the CRC of the batch inside the capsule, looked up by its device-side
            // name.
            setHash(RemoteConfigService.getCrcOfFile(fc, batchNameForNeops));
        } else {
            throw new ClassCastException("Expecting F7ConfigObject but was " +
                                         configObject.getClass());
        }
    }

    /**
     * Seconds since the epoch, in uppercase hex; a timestamp of 3600000 ms gives "E10".
     */
    public static String formatApplicationDateInHex(Timestamp dateValid) {
        return Long.toHexString(dateValid.getTime() / 1000).toUpperCase();
    }

    /**
     * Same seconds value in decimal; 3600000 ms gives "3600".
     */
    public static String formatDateInDec(Timestamp dateValid) {
        return (new Long(dateValid.getTime() / 1000)).toString();
    }

    /**
     * The device is looked up in the "PARK" tree through a new TreeManagerConnection on each call.
     */
    private boolean isMemberUsesMobitex(PkgDeviceId deviceId) throws Exception {
		TreeManagerConnection treeMgrConnection = new TreeManagerConnection();
		Member device = treeMgrConnection.getMember("PARK", deviceId);

        return memberHasMobitex(device);
	}

	/**
	 * True when any address entry has network type "MOBITEX", ignoring case; a null address list
	 * gives false.
	 */
	private boolean memberHasMobitex(Member member) throws Exception {
        boolean ret = false;
        
		AttributeManagerConnection attributeMgrConnection = new AttributeManagerConnection();
		MixParamAttr mixParam = (MixParamAttr) attributeMgrConnection.getAttributes(member, MixParamAttr.class.toString());

		List<MixAddressParamAttr> networks = mixParam.getAddressFieldList();
		
		if (networks != null) {

			for (MixAddressParamAttr network : networks) {
				if (network.getNetworkType().equalsIgnoreCase("MOBITEX")) {
					ret = true;
					break;
				}
			}

		}

		return ret;
	}

    /**
     * Only the first file of the capsule is rewritten. replaceAll interprets '$' and '\' in the
     * replacement text, which is why the IDL path has its backslashes turned to '/' first. Bytes
     * are decoded and re-encoded with the platform default charset.
     */
    private FileCapsule replaceVariables(FileCapsule fc,
            Timestamp applicationDateTzPark, String urlGet, String urlPut)
            throws Exception {
        String fileName = fc.getFileList().iterator().next();
        byte[] fileContent = fc.getFileContent(fileName);
        String newFileContent = new String(fileContent);
        newFileContent =
                newFileContent.replaceAll("%APPLICATION_DATE_DEC%",
                        formatDateInDec(applicationDateTzPark));
        newFileContent =
                newFileContent.replaceAll("%APPLICATION_DATE_HEX%",
                        formatApplicationDateInHex(applicationDateTzPark));
        newFileContent =
                newFileContent.replaceAll("%URL_EXTERN_GET%", urlGet);
        newFileContent =
                newFileContent.replaceAll("%URL_EXTERN_PUT%", urlPut);
        // The returned capsule holds only the rewritten file, under its original name.
        BasicFileCapsule newFc = new BasicFileCapsule(null);

        newFc.addFile(new ByteArrayInputStream(newFileContent.getBytes()),
                fileName);
        return newFc;
    }

    /**
     * Only the last path element is kept and a null key becomes empty. Example: id 7, type
     * "Screen", key null, path "dir/logo.jpg" gives "7_Screen__logo.jpg", which
     * FILE_EXPRESSION_MATCH still parses with an empty key.
     */
    private String createServerFileName(Integer configId, String key,
            String filePath) {
        String keyNotNull = (key == null) ? "" : key;
        String fileName =
                configId + FILE_SEP + getConfigTypeName() + FILE_SEP +
                keyNotNull + FILE_SEP + (new File(filePath)).getName();
        return fileName;
    }

    /**
     * Files are stored before the batch; each failure is turned into SQLException. In the second
     * message the batch text is null if building itself failed.
     */
    private void saveFilesAndBuildBatch(ArrayList<TpalScreenFile> files,
            String batchName) throws SQLException {
        String batch = null;
        try {
            saveScreenFiles(files);
        } catch (Exception e) {
            throw new SQLException(
                    "Unable to store files after configuration insertion : " +
                    e.getMessage());
        }
        try {
            batch = buildBatch(files, batchName);
            saveBatchFile(batchName, batch);
        } catch (Exception e) {
            throw new SQLException(
                    "Unable to store batch file after configuration insertion : " +
                    batch + " " + e.getMessage());
        }
    }

    /**
     * params[0] must be the file list and params[1] the batch name; the work is done by the
     * subclass's batch builder.
     */
    public String buildBatch(Object... params) throws Exception {
        ArrayList<TpalScreenFile> files = (ArrayList) params[0];
        String batchName = (String) params[1];
        return getBatchBuilder().buildBatch(files, batchName);

    }

    /**
     * The first file of each capsule is copied into a new capsule named with the server name and
     * stored under that same name.
     */
    private void saveScreenFiles(List<TpalScreenFile> files)
            throws IOException, Exception {
        for (TpalScreenFile screenFile : files) {
        	
            FileCapsule fc = screenFile.getFileCapsule();
            BasicFileCapsule newFc = new BasicFileCapsule(null);
            newFc.addFile(fc.getInputStream(fc.getFileList().iterator().next()),
                    screenFile.getServerFileName());
            getFileStorable().store(newFc, screenFile.getServerFileName());
        }
    }

    /**
     * Names are built from getDbUniqueId(), the current type name, each file's key and its
     * original path.
     */
    private void fillServerFilesList(ArrayList<TpalScreenFile> files, Integer dbUniqueId) {
        for (TpalScreenFile screenFile : files) {
            String serverFileName =
                    createServerFileName(getDbUniqueId(),
                            screenFile.getKey(), screenFile.getOriginalFileName());

            screenFile.setServerFileName(serverFileName);
        }
    }

    /**
     * Example: id 5, type "Screen", label "Main menu" gives "5_Screen_Main menu.sh"; callers
     * sanitise it to "5_Screen_Mainmenu.sh". Because the label is part of the name, a renamed
     * label is detected in createConfigFromDb.
     */
    private String createBatchFileName(int configIndex) {
        String ret =
                configIndex + FILE_SEP + getConfigTypeName() + FILE_SEP +
                getLabel() + BATCH_EXTENSION;
        return ret;
    }

    /**
     * The batch text is encoded with the platform default charset.
     */
    private void saveBatchFile(String batchFileUrl, String batch)
            throws Exception {
        BasicFileCapsule fc = new BasicFileCapsule(null);
        InputStream is = new ByteArrayInputStream(batch.getBytes());
        fc.addFile(is, batchFileUrl);
        getFileStorable().store(fc, batchFileUrl);
    }

    /**
     * Created lazily. The anonymous subclass's generateFileName returns the name unchanged, so
     * that hook does not alter the names computed in this class.
     */
    private FileStorable getFileStorable() {
        if (m_fileStore == null) {
            m_fileStore = new FileStorable(getServer().getFileStoreCnx(),
                    getElementId(), new TpalBatchFileType()) {
                private static final long serialVersionUID =
                        1368552367757442300L;

                @Override
                protected String generateFileName(String fileName) {
                    return fileName;
                }
            };
        }

        return m_fileStore;
    }

    /**
     * The baseline is the biggest file of an empty capsule, so with no files that item is
     * returned. The strict comparison keeps the first of equally sized files.
     */
    public FileItem getBiggestFile() {
        FileItem ret = new BasicFileCapsule(null).getBiggestFile();
        for (TpalScreenFile screenFile : m_files) {
            FileItem fileItem =
                    screenFile.getFileCapsule().getBiggestFile();
            if (fileItem.getSize() > ret.getSize()) {
                ret = fileItem;
            }
        }
        return ret;
    }

    /**
     * Produces the "[a, b]" form that createConfigFromDb parses back by stripping brackets and
     * splitting on ", "; an empty list gives "[]".
     */
    private Object createServerFileList(ArrayList<TpalScreenFile> files) {
        ArrayList<String> list = new ArrayList<String>();
        for (TpalScreenFile screenFile : files) {
            list.add(screenFile.getServerFileName());
        }
        return list.toString();
    }

    public ArrayList<TpalScreenFile> getFiles() {
        return m_files;
    }

    public void setFiles(ArrayList<TpalScreenFile> files) {
        m_files = files;
    }

    /**
     * Part of every server and batch name; to be parsed back it must match [0-9a-zA-Z]+.
     */
    abstract protected String getConfigTypeName();

    abstract public PreparedConfig getCopyImpl();

    /**
     * Index of the misc-config value cleared by insertIntoConfigObject.
     */
    abstract  protected Integer getMiscConfigObjectIndex();
    abstract protected IBatchBuilder getBatchBuilder();
    

	
    /**
     * Each capsule's biggest file must be at most 4000000 bytes and the last path element of the
     * original name at most 69 characters; the first file breaking either limit throws.
     */
    protected void checkFileNameAndSize(ArrayList<TpalScreenFile> files) throws RemoteException{    	
    	for (TpalScreenFile tpalScreenFile : files) {
    		long fileSize = tpalScreenFile.getFileCapsule().getBiggestFile().getSize();    

    		if (fileSize > 4000000L) {
    			throw new RemoteException("BAD FILE SIZE : file size " + fileSize + " exceeds 4000000");
    		}    		
    		
    		File filename = new File(tpalScreenFile.getOriginalFileName());

    		if(filename.getName().length()>69){
    			throw new RemoteException("BAD FILE NAME : file name size " + tpalScreenFile.getOriginalFileName().length() + " exceeds " + 69);
    		}    		
    	}
    }	
	
    
	/**
	 * Open a stream, sanitise the name, create a temporary file, check the size, then re-encode by
	 * extension: JPG is resized if needed and converted to sRGB, GIF is checked by frame count and
	 * then re-read. Anything else is rejected, and every failure is rethrown as RemoteException.
	 */
	public TpalScreenFile checkContentFiles(TpalScreenFile file, int width, int height)throws RemoteException {
		InputStream ifile=null;
		BufferedInputStream image=null;
		FileOutputStream dest=null;
		ImageOutputStream out = null;
		File resFile = null;
		try {
			ifile = file.getFileCapsule().getInputStream(file.getOriginalFileName());

			String filename = replaceFileName(file.getOriginalFileName());

			image = new BufferedInputStream(ifile);
			// A temporary file is written under the sanitised name, in a new temporary
			// directory. Both are deleted in the finally block.
			resFile = new File(Files.createTempDirectory("screen").toFile(), filename);
			dest = new FileOutputStream(resFile);

			long fileSize = file.getFileCapsule().getBiggestFile().getSize();    

			if (fileSize > 4000000L) {
				throw new RemoteException("BAD FILE SIZE : file size " + fileSize + " exceeds 4000000");
			}

			// Matching is on the lowercased name's ending, so a ".jpeg" file goes to the rejecting
			// branch.
			if(file.getOriginalFileName().toLowerCase().endsWith("jpg")) {

				BufferedImage resizedImage = ImageIO.read(image);
				resizedImage = convertImageSize(resizedImage, height, width);

				// Scaling can still leave a dimension off the target, so the result is checked
				// again after resizing.
				if(resizedImage.getHeight() != height ||
						resizedImage.getWidth() !=width){
					throw new RemoteException("bad format height and width");
				}
				// The filter returns a new sRGB image, which is the one written as JPEG.
				ColorSpace ics = ColorSpace.getInstance(ColorSpace.CS_sRGB);
				ColorConvertOp cco = new ColorConvertOp(ics, null);
				BufferedImage result = cco.filter(resizedImage, null);
				ImageIO.write(result, "JPEG", dest);
				resizedImage.flush();
			}else if(file.getOriginalFileName().toLowerCase().endsWith("gif")){
				// getNumImages(true) makes the reader scan the whole stream to count frames.
				GIFImageReader reader = new GIFImageReader(null);

				reader.setInput(ImageIO.createImageInputStream(ifile));
				int imagesCount = reader.getNumImages(true);

				if((reader.getHeight(0) != height || reader.getWidth(0) !=width ) && imagesCount != 1)
					throw new RemoteException("bad format for gif animated : height and width");

				ifile.close();
				image.close();

				// the stream was consumed by the reader, open it again
				ifile = file.getFileCapsule().getInputStream(file.getOriginalFileName());

				image = new BufferedInputStream(ifile);

				// ImageIO.read returns only the first frame, and null when no reader handles the
				// data.
				BufferedImage resizedImage = ImageIO.read(image);
				if(resizedImage == null)
					throw new RemoteException("BAD IMAGE OF FILE FOR  " + filename);		
				
					resizedImage = convertImageSize(resizedImage, height, width);

				if(resizedImage.getHeight() != height ||
						resizedImage.getWidth() !=width){
					throw new RemoteException("bad format height and width");
				}

				ImageIO.write(resizedImage, "gif", dest);
			} else {
				throw new RemoteException("BAD FORMAT OF FILE FOR  " + filename);	
			}
			// The result capsule is built from the temporary file; key and server name are carried
			// over, and the original name becomes the sanitised one.
			BasicFileCapsule fc = new BasicFileCapsule(null);
			fc.addFile(resFile);

			return new TpalScreenFile(file.getKey(), file.getServerFileName(), filename, fc);
		} catch (Exception e) {
			throw new RemoteException("BAD FILE FOR  " + file.getOriginalFileName()+" "+e.getMessage());	
		} finally {
			// Streams are closed with errors ignored; the file is deleted before its directory
			// because a directory delete succeeds only when it is empty.
			if(ifile != null)
				try {
					ifile.close();
				} catch (IOException e) {}
			if(image != null)
				try {
					image.close();
				} catch (IOException e) {}
			if(out !=null){
				try {
					out.close();
				} catch (IOException e) {}
			}
			if(dest != null)
				try {
					dest.close();
				} catch (IOException e) {}
			if(resFile != null)
				try {
					resFile.delete();
					resFile.getParentFile().delete();
				} catch (Exception e) {}
		}
	}
	

	/**
	 * Same flow as the sized overload, but without resizing or dimension checks.
	 */
	public TpalScreenFile checkContentFiles(TpalScreenFile file) throws RemoteException {
	InputStream ifile=null;
	BufferedInputStream image=null;
	FileOutputStream dest=null;
	ImageOutputStream out = null;
	File resFile = null;
	try {
		ifile = file.getFileCapsule().getInputStream(file.getOriginalFileName());

		String filename = replaceFileName(file.getOriginalFileName());

		image = new BufferedInputStream(ifile);
		resFile = new File(Files.createTempDirectory("screen").toFile(), filename);
		dest = new FileOutputStream(resFile);

		long fileSize = file.getFileCapsule().getBiggestFile().getSize();    

		if (fileSize > 4000000L) {
			throw new RemoteException("BAD FILE SIZE : file size " + fileSize + " exceeds 4000000");
		}    		

		if(file.getOriginalFileName().toLowerCase().endsWith("jpg")) {
			BufferedImage resizedImage = ImageIO.read(image);
			ColorSpace ics = ColorSpace.getInstance(ColorSpace.CS_sRGB);
			ColorConvertOp cco = new ColorConvertOp(ics, null);
			BufferedImage result = cco.filter(resizedImage, null);
			ImageIO.write(result, "JPEG", dest);
			resizedImage.flush();
		}else if(file.getOriginalFileName().toLowerCase().endsWith("gif")){
			GIFImageReader reader = new GIFImageReader(null);
			reader.setInput(ImageIO.createImageInputStream(ifile));

			ifile = file.getFileCapsule().getInputStream(file.getOriginalFileName());

			image = new BufferedInputStream(ifile);

			BufferedImage resizedImage = ImageIO.read(image);
			if(resizedImage == null)
				throw new RemoteException("BAD IMAGE OF FILE FOR  " + filename);

			ImageIO.write(resizedImage, "gif", dest);
		} else {
			throw new RemoteException("BAD FORMAT OF FILE FOR  " + filename);	
		}
		BasicFileCapsule fc = new BasicFileCapsule(null);
		fc.addFile(resFile);

		return new TpalScreenFile(file.getKey(), file.getServerFileName(), filename, fc);
	} catch (Exception e) {
		throw new RemoteException("BAD FILE FOR  " + file.getOriginalFileName()+" "+e.getMessage());	
	} finally {
		if(ifile != null)
			try {
				ifile.close();
			} catch (IOException e) {}
		if(image != null)
			try {
				image.close();
			} catch (IOException e) {}
		if(out !=null){
			try {
				out.close();
			} catch (IOException e) {}
		}
		if(dest != null)
			try {
				dest.close();
			} catch (IOException e) {}
		if(resFile != null)
			try {
				resFile.delete();
				resFile.getParentFile().delete();
			} catch (Exception e) {}
	}
}


	/**
	 * Takes height before width, while resizeImage takes width first; the image is returned as is
	 * when both dimensions already match.
	 */
	private static BufferedImage convertImageSize(BufferedImage image,int height, int width) throws Exception {
		BufferedImage resizedImage = image;						
		if(resizedImage.getHeight() != height ||
				resizedImage.getWidth() !=width){
			resizedImage = resizeImage(image, width, height, false);
		}
		return resizedImage;
	}
	
	  
      /**
       * Example: 200x100 to 100x100 gives xFactor 0.5 and yFactor 1.0. Non-proportional scaling
       * applies each factor to its own axis; proportional scaling uses the smaller, 0.5, giving
       * 100x50. Nearest-neighbour interpolation is used either way.
       */
      private static BufferedImage resizeImage(BufferedImage image, int width, int height, boolean proportional) {
          BufferedImage resizedImage = image;         
          double xFactor = (double)width/(double)image.getWidth();
          double yFactor = (double)height/(double)image.getHeight();        
          
          if(proportional){
              double factor = (xFactor < yFactor)? xFactor : yFactor;
              resizedImage = new AffineTransformOp(
                      AffineTransform.getScaleInstance(factor, factor),
                      AffineTransformOp.TYPE_NEAREST_NEIGHBOR).filter(image, null);
          }
          else {
              resizedImage = new AffineTransformOp(
                      AffineTransform.getScaleInstance(xFactor, yFactor),
                      AffineTransformOp.TYPE_NEAREST_NEIGHBOR).filter(image, null);
          }        
          return resizedImage;
      }		
	
	  
   BufferedImage createResizedCopy(Image originalImage, int scaledWidth, int scaledHeight) {
     // TYPE_INT_RGB has no alpha channel, so transparency in the source is lost.
     BufferedImage scaledBI = new BufferedImage(scaledWidth, scaledHeight, BufferedImage.TYPE_INT_RGB);
     Graphics2D g = scaledBI.createGraphics();
     g.drawImage(originalImage, 0, 0, scaledWidth, scaledHeight, null);
     g.dispose();
     return scaledBI;
   }

	


   // keeps only alphanumeric characters, '.' and '_'
   protected String replaceFileName(String namef) {

       // Spaces are removed before the character filter; a null name throws NullPointerException
       // here, and an empty one gives an empty result.
       String namefile = namef.replace(" ", "");
   	// Arrays.binarySearch needs this array sorted ascending; otherwise lookups give undefined
   	// results.
   	char[] m_allowedChars = SizeAndCharLimitedTextField.ALPHANUMERIC_VALUES;

       char[] initStr = namefile.toCharArray();
       StringBuffer finalStr = new StringBuffer();

       // If ALPHANUMERIC_VALUES holds letters and digits, "my logo-1.JPG" becomes "mylogo1.JPG".
       for (int initIndex = 0; initIndex < initStr.length; initIndex++) {
           if (Arrays.binarySearch(m_allowedChars, initStr[initIndex]) >= 0 ||
           	 (initStr[initIndex] == '.') || (initStr[initIndex] == '_')) {
               finalStr.append(initStr[initIndex]);
           }
       }
       return finalStr.toString();
   }
	
}
