package com.lordevik.tt.cmmtool.helper;

import com.lordevik.tt.cmmtool.data.MetaFile;
import com.lordevik.tt.cmmtool.dataBase.Horo;
import com.lordevik.tt.cmmtool.dictionary.meta.MetaB2JDictionary;
import com.lordevik.tt.cmmtool.handler.ListHandler;
import com.lordevik.tt.cmmtool.handler.MetaContext;
import com.lordevik.tt.cmmtool.handler.MetaHandler;
import com.lordevik.tt.cmmtool.handler.ParameterHandler;
import com.lordevik.tt.cmmtool.handler.SaoHandler;
import com.lordevik.tt.cmmtool.log.UserLogger;
import com.lordevik.tt.cmmtool.pocketpc.CollectFile;
import com.lordevik.tt.cmmtool.pocketpc.InvalidPocketPC;
import com.lordevik.tt.cmmtool.pocketpc.MoneoDirectory;
import com.lordevik.tt.cmmtool.pocketpc.PPCCollectContent;
import com.lordevik.tt.cmmtool.pocketpc.ParamFiles;
import com.lordevik.tt.cmmtool.pocketpc.PocketPC;
import com.lordevik.tt.cmmtool.pocketpc.PocketPCManagerImpl;
import com.lordevik.tt.cmmtool.process.ProcessMonitorHandler;
import com.lordevik.tt.cmmtool.process.UnloadPattern;
import com.lordevik.tt.cmmtool.security.InvalidCardException;
import com.lordevik.tt.cmmtool.security.SAMCard;
import com.lordevik.tt.cmmtool.security.SAMManager;
import com.lordevik.tt.cmmtool.tour.Tour;
import com.lordevik.tt.cmmtool.translator.BinaryToJavaTanslator;
import com.lordevik.tt.cmmtool.utils.Common;
import com.lordevik.tt.cmmtool.utils.ConfSignatureTool;
import com.lordevik.tt.cmmtool.utils.DateUtils;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;
import com.lordevik.tt.cmmtool.utils.InvalidDictionaryException;
import com.lordevik.tt.cmmtool.validator.XmlValidator;
import com.lordevik.tt.genSrv.Components.Utilities.FileUtilities;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CollectProcessor {

	/**
	 * Logger
	 */
	private static final Logger LOG = Logger.getLogger(CollectProcessor.class
			.getName());

	/**
	 * Fixed directory level placed between the dated folder and the tour folder, both in
	 * getBackupPath and in performBackUp.
	 */
	public static final String STRADA = "STRADA";

	public static final String SP = " ";

	public static final String NL = "\n";

	public static final String TAB = "\t";

	/**
	 * OK_PATH and KO_PATH begin with the separator, so they are appended directly to a collect
	 * directory path, giving its OK or KO subfolder.
	 */
	public static final String OK_PATH = File.separator + "OK";

	public static final String KO_PATH = File.separator + "KO";

	/**
	 * Collect directory numbering starts here; after stringOf pads it, the first suffix is "01".
	 */
	private static final int FIRST_INDEX = 1;

	// DIFFERENT SEPARATOR CHAR FOR fileName and
	// path to avoid / or \
	private static final char SEPCHAR = '-';

	// *****************************************************************************************
	// getBackupPath
	// *****************************************************************************************
	public static String getBackupPath(Tour tour) {
		// Builds <pc.path.binary>/yyyy/yyyyMMdd/STRADA/<tour>_<pocket state>- from the tour's
		// unloading date, using the old Date getters (year counted from 1900, month counted from
		// 0). It then appends the highest existing collect number, e.g. getMonth() 2 and getDate()
		// 5 give a yyyy0305 folder.
		String ret = null;
		int index;
		StringBuffer path = new StringBuffer(Common
				.getAsStringP("pc.path.binary"));
		path.append(File.separatorChar)
				.append(tour.getUnLoadingDate().getYear() + 1900).append(
						File.separatorChar).append(
						tour.getUnLoadingDate().getYear() + 1900).append(
						stringOf(tour.getUnLoadingDate().getMonth() + 1))
				.append(stringOf(tour.getUnLoadingDate().getDate())).append(
						File.separatorChar).append(STRADA).append(
						File.separatorChar).append(tour.getName()).append("_")
				.append(tour.getPocketNameUnloadedState()).append(SEPCHAR);
		// A result of -1 means no "-01" directory exists yet for this tour, so ret stays null and
		// the caller gets null.
		if ((index = getLastPathIndex(path.toString())) != -1) {
			ret = path.append(stringOf(index)).toString();
		}
		return ret;
	}

	// *****************************************************************************************
	// getLastPathIndex
	// *****************************************************************************************
	private static int getLastPathIndex(String path) {
		// Probes path+"01", path+"02", and so on, and returns the number of the last directory
		// that exists before the first gap, or -1 if "01" itself is missing. Example: with -01 and
		// -02 on disk the loop tests 02 (exists) and 03 (missing) and returns 2. A gap ends the
		// scan, so with only -01 and -03 present it returns 1.
		int ind = FIRST_INDEX;
		StringBuffer tryPath = new StringBuffer();
		tryPath.append(path).append(stringOf(ind));
		File destDir = new File(tryPath.toString());
		if (!destDir.exists()) {
			ind = -1;
		} else {
			do {
				tryPath.setLength(0);
				tryPath.append(path).append(stringOf(++ind));
				destDir = new File(tryPath.toString());
			} while (destDir.exists());
			// The loop exits one past the last existing number, so step back by one.
			ind--;
		}
		return ind;
	}

	/**
	 * Outcome flags are reset at the start of every collectTour run and only lowered by stages
	 * that fail; as fields, they let helper methods report status without return values.
	 */
	private boolean _isCollectOk;

	private boolean _isBackUpOk;

	private boolean _isMoneoTransfertOk;

	/**
	 * Collects every user-facing error message of the run, each followed by a tab (see
	 * logErrorToUser), and is handed to CollectResult.
	 */
	private String _theError;

	/**
	 * Content of the current run, built from consigne.cdr; every later stage reads its file
	 * arrays.
	 */
	private PPCCollectContent _collectContent;

	/**
	 * True when signatures are not used, otherwise set by checkSignatures; performBackUp and
	 * getDestinationPocketDir use it to choose between per-file OK/KO routing and sending
	 * everything to KO.
	 */
	private boolean _consigneSignOk;

	/**
	 * Recreated on each run with the SAM card; checkSignatures stores the consigne digest in it
	 * before checking reports and data files.
	 */
	private MetaContext _mtContext;

	/**
	 * getDestinationPocketDir compares this file with the consigne of existing collect directories
	 * and copies it into a new one.
	 */
	private File _localTempConsignFile;

	/**
	 * Subdirectory name used both under the temp unload directory and under each OK and KO backup
	 * directory.
	 */
	private String _uploadPath = "UPLOAD";

	private String _downloadPath = "DOWNLOAD";

	/**
	 * Root of the backup tree, read once from pc.path.binary.
	 */
	private String _binaryPath;

	/**
	 * Directory that copySGGCFiles exports correctly processed SGGC results to.
	 */
	private String _sggcPath;

	/**
	 * Directory that receives correctly translated SAO XML files, under names built by getSaoFile.
	 */
	private String _saoPath;

	/**
	 * Collect directories chosen by getDestinationPocketDir during this processor's lifetime. A
	 * tour collected again by the same instance reuses its directory without comparing consigne
	 * files. Entries are only ever added.
	 */
	private List _currentCollectDirs = new LinkedList();

	/** For getting message from property file */
	private TranslatableBundle _bundle;

	/** Sign Tool */
	private ConfSignatureTool _signTool;

	/** For logging user action and result of collect */
	private UserLogger _userLog = UserLogger.LOGGER;

	/**
	 * Serializes runs on the same CollectProcessor, because all per-run state lives in instance
	 * fields; separate instances each have their own lock.
	 */
	private Object _lock = new Object();

	/**
	 * Progress and cancel state: collectTour acquires it at the start and releases it at the end,
	 * and each stage sets its step and then checks isProcessCanceled.
	 */
	private ProcessMonitorHandler m_pmHandler;

	// *****************************************************************************************
	// Constructor
	// *****************************************************************************************
	public CollectProcessor() {
		// All paths are read from configuration once, here; this instance does not see later
		// configuration changes.
		m_pmHandler = new ProcessMonitorHandler();
		_binaryPath = Common.getAsStringP("pc.path.binary");
		_sggcPath = Common.getAsStringP("sggc.path");
                _saoPath = Common.getAsStringP("parkTool.xmlpath");
		_bundle = new TranslatableBundle(this);
		_signTool = new ConfSignatureTool();
	}

	// *****************************************************************************************
	// collectTour
	// *****************************************************************************************
	public CollectResult collectTour(Tour tour) {
		CollectResult result;
		/**
		 * synchronization to avoid two entry at the same time.
		 */
		synchronized (_lock) {
			// Acquired before any work; it is released only after the purge step.
			m_pmHandler.getProcessMonitorRef();
			// This date, not the tour's unloading date, names the dated backup folder and is
			// returned in the result.
			Date collectionDate = new Date();
			PocketPC pocket = PocketPCManagerImpl.getManager().getPocketPC(
					tour.getPocketName());
			// Per-run flags are reset inside the lock, so one run's outcome never carries over
			// into the next.
			_isCollectOk = false;
			_isBackUpOk = false;
			_isMoneoTransfertOk = false;
			_theError = "";
			try {
				// With the security card option off, card stays null and MetaContext is built
				// without one; with it on, a missing card aborts the run before anything is
				// unloaded.
				boolean isCrypted = Common.SECURITY_CARD;
				SAMCard card = null;
				if (isCrypted) {
					// If SAM card is not available we won't go
					card = SAMManager.getInstance().getCheckedSAMCard(null);
				}
				if (isCrypted && card == null) {
					throw new InvalidCardException();
				}
				// When the pocket is unknown, nothing runs and the result reports a failed collect
				// with no backup, because the flags are reset before the card check.
				if (pocket != null) {
					// The collect starts as OK; each stage can only lower this flag.
					_isCollectOk = true;
					_isBackUpOk = false;
					_theError = "";
					_mtContext = new MetaContext(card, isCrypted, null);
					// The temp directory is per tour name; performBackUp deletes it when the
					// backup ends.
					String localPath = Common.TEMP_BIN_DIR + tour.getName();
					pocket.unload(localPath);

					// _localTempConsignFile must be set here because used in
					// backup
					_localTempConsignFile = new File(
							localPath + File.separator + "consigne.cdr");
					// building list of
					// Files
					m_pmHandler
							.setCurrentStep(UnloadPattern.UNLOAD3_CONTENTBUILD);
					CollectFile consigne = new CollectFile(
							_localTempConsignFile.getAbsolutePath());
					PPCCollectContentBuilder collectContentBuilder = new PPCCollectContentBuilder();
					_collectContent = collectContentBuilder.buildContent(
							consigne, pocket.getName());
					// This list groups the SAO files, the parameter and tariff files, both
					// black-list kinds, SGGC and backup SAM files. checkSignatures uses it for the
					// digest checks and performBackUp uses it for the all-KO fallback. Reports,
					// downloads, unknown files and MONEO directories are not in it.
					List bigCollectFileList = new LinkedList();
					bigCollectFileList.addAll(Arrays.asList(_collectContent
							.getSaoFiles()));
					bigCollectFileList.addAll(getParamCollectFiles());
					bigCollectFileList.addAll(Arrays.asList(_collectContent
							.getParisBlackLists()));
					bigCollectFileList.addAll(Arrays.asList(_collectContent
							.getGestBlackLists()));
					bigCollectFileList.addAll(Arrays.asList(_collectContent
							.getSggcFiles()));
					bigCollectFileList.addAll(Arrays.asList(_collectContent
							.getBackupSamFiles()));
					// performCollect may return early on cancel; the transfer and the backup are
					// then skipped by the checks below.
					performCollect(localPath, bigCollectFileList);

					m_pmHandler
							.setCurrentStep(UnloadPattern.UNLOAD10_TRANSFERT_MONEO);
					// Skipping the transfer leaves _isMoneoTransfertOk false, which also blocks
					// the purge.
					if (!m_pmHandler.isProcessCanceled()) {
						transfertMoneo();
					}

					m_pmHandler.setCurrentStep(UnloadPattern.UNLOAD11_BACKUP);
					// If the run is cancelled here, performBackUp does not run, the temp directory
					// is kept and _isBackUpOk stays false.
					if (!m_pmHandler.isProcessCanceled()) {
						performBackUp(localPath, pocket.getName(), tour,
								bigCollectFileList, collectionDate);
					}
				}
			} catch (InvalidPocketPC e) {
				LOG.log(Level.SEVERE, "Invalid pocket "
						+ "(when trying purge) ", e);
				_isCollectOk = false;
			} catch (IOException e) {
				// IOException is checked, and none of performCollect, transfertMoneo or
				// performBackUp declares it. So it comes from the unload or content-building
				// steps, where _isBackUpOk is still false from the reset.
				LOG.log(Level.SEVERE, "Error of file : ", e);
				_isCollectOk = false;
			} catch (InvalidCardException e) {
				// Reached for a missing card (thrown above) or for one rejected during the
				// signature checks; the message is also added to the returned error text.
				logErrorToUser(getMsg("no_valid_card_sam"));
				LOG.log(Level.SEVERE, "Invalid SAM card : ", e);
				_isCollectOk = false;
				_isBackUpOk = false;
			} catch (Exception ex) {
				// Any other failure, including exceptions that escape performCollect or
				// performBackUp, ends the run with both flags false and no purge.
				logErrorToUser(getMsg("Collect_Error"));
				LOG.log(Level.SEVERE, "Collect Error", ex);
				_isCollectOk = false;
				_isBackUpOk = false;
			}

			// Purging the pocket is reached only when the backup and the MONEO transfer succeeded,
			// so data that was not archived or transferred is never erased from the device. Any
			// exception in the steps above clears _isBackUpOk and prevents the purge.
			if (_isBackUpOk && _isMoneoTransfertOk) {
				m_pmHandler.setCurrentStep(UnloadPattern.UNLOAD12_PURGE);
				// The local flag only decides whether to log the failure; a failed purge also
				// marks the collect KO, while the backup flag stays OK.
				boolean _isPurgeOk = true;
				// Purge
				try {
					pocket.purge();
				} catch (InvalidPocketPC e) {
					LOG.log(Level.SEVERE, "Invalid pocket "
							+ "(when trying purge) ", e);
					_isCollectOk = false;
					_isPurgeOk = false;
				} catch (IOException e) {
					LOG.log(Level.SEVERE, "purge io Error : ", e);
					_isCollectOk = false;
					_isPurgeOk = false;
				} catch (InterruptedException e) {
					LOG.log(Level.SEVERE, "purge interrupted ", e);
					_isCollectOk = false;
					_isPurgeOk = false;
				} catch (Exception e) {
					LOG.log(Level.SEVERE, "purge Collect Error", e);
					_isCollectOk = false;
					_isPurgeOk = false;
				}
				if (!_isPurgeOk) {
					logErrorToUser("Erreur lors de la purge");
				}
			}
			// Released before the result is built, also when a stage failed or the run was
			// cancelled.
			m_pmHandler.releaseLastProcessMonitor();
			// The result is a snapshot of the flags, so the next run's reset does not change it.
			result = new CollectResult(_isCollectOk, _isBackUpOk, _theError,
					collectionDate);
		}
		return result;
	}

	// *****************************************************************************************
	// transfertMoneo
	// *****************************************************************************************
	private void transfertMoneo() {
		// Starts true, so a run with no MONEO upload directories counts as transferred and does
		// not block the purge. The accessor's return value decides success; having no accessor
		// counts as a failure.
		boolean moneoTransfertOk = true;
		// Uploaded MONEO directories are deleted locally whether or not the transfer succeeded, so
		// a failed transfer has to be repeated from the pocket, which is not purged because
		// _isMoneoTransfertOk is false.
		MoneoDirectory[] mdirs = _collectContent.getMoneoUploadDirs();
		if (mdirs != null && mdirs.length > 0) {
			IMoneoToolAccessor mta = MoneoToolAccessorProvider.getAccessor();
			if (mta != null) {
				moneoTransfertOk = mta.transfertMoneoDataToEPSUM(mdirs);
			} else {
				UserLogger.LOGGER
						.userError("Connexion au MoneoTool non disponible");
				moneoTransfertOk = false;
			}
			LOG.info("deleting uploaded MONEO directories");
			UserLogger.LOGGER
					.admin("Effacement des données MONEO collectées");
			// Each directory is emptied recursively before it is deleted, since File.delete only
			// removes empty directories.
			for (int i = 0; i < mdirs.length; i++) {
				FileUtilities.emptyDirectory(mdirs[i], true);
				mdirs[i].delete();
			}
		}
		// Recorded for the purge decision in collectTour; a failure also marks the collect KO.
		_isMoneoTransfertOk = moneoTransfertOk;
		if (!moneoTransfertOk) {
			_isCollectOk = false;
		}
	}

	// *****************************************************************************************
	// performCollect
	// *****************************************************************************************
	private void performCollect(String localPath, List bigCollectFileList)
			throws InvalidCardException {
		try {
			// Without the security card every file counts as correctly signed, so the backup uses
			// per-file OK/KO routing.
			if (!Common.SECURITY_CARD) {
				_consigneSignOk = true;
			} else {
				// Check des signatures:
				m_pmHandler
						.setCurrentStep(UnloadPattern.UNLOAD4_SIGNATURE_CHECK);
				// Each step is reported to the monitor before its cancel check. Returning early
				// leaves the later files untranslated, so they get no result path.
				if (m_pmHandler.isProcessCanceled()) {
					return;
				}
				checkSignatures(localPath, bigCollectFileList, Arrays
						.asList(_collectContent.getReports()));
			}

			/**
			 * analyse de consistance des rapports
			 */
			m_pmHandler.setCurrentStep(UnloadPattern.UNLOAD5_REPORT_CHECK);
			if (m_pmHandler.isProcessCanceled()) {
				return;
			}
			// Reports sit at the top of the unload directory, while data files are read from its
			// UPLOAD subdirectory, whose path is built next.
			analyseReports(localPath, Arrays.asList(_collectContent
					.getReports()));
			String localUploadPath = new StringBuilder(String.valueOf(
					localPath)).append(File.separator).append(_uploadPath)
					.toString();

			/**
			 * decodage des fichiers de donnees
			 */
			m_pmHandler.setCurrentStep(UnloadPattern.UNLOAD6_UNBIN_SGGC);
			if (m_pmHandler.isProcessCanceled()) {
				return;
			}
			extractSGGCData(localUploadPath, Arrays.asList(_collectContent
					.getSggcFiles()));
			m_pmHandler.setCurrentStep(UnloadPattern.UNLOAD7_UNBIN_SAO);
			if (m_pmHandler.isProcessCanceled()) {
				return;
			}
			translateSao(localUploadPath, Arrays.asList(_collectContent
					.getSaoFiles()));
			// Fetched before the cancel check and shared by all parameter and tariff translations.
			ParameterHandler paramHandler = ParameterHandler.getParamHandler();
			m_pmHandler.setCurrentStep(UnloadPattern.UNLOAD8_UNBIN_PARAM);
			if (m_pmHandler.isProcessCanceled()) {
				return;
			}
			translateParams(localUploadPath, Arrays.asList(_collectContent
					.getParams()), paramHandler);
			m_pmHandler.setCurrentStep(UnloadPattern.UNLOAD9_UNBIN_LIST);
			if (m_pmHandler.isProcessCanceled()) {
				return;
			}
			// The two black-list kinds differ only in the IDL class name passed to ListHandler.
			// The first name is built by concatenation but equals the literal that
			// translateBlackLists compares to choose its log messages.
			translateBlackLists(localUploadPath, Arrays.asList(_collectContent
					.getParisBlackLists()),
					"com.lordevik.tt.cmmtool.data.idl.LN_PARIS_CARTE"
							+ ".LN_Set_t");
			translateBlackLists(localUploadPath, Arrays.asList(_collectContent
					.getGestBlackLists()),
					"com.lordevik.tt.cmmtool.data.idl.LN_GEST.LN_Set_t");
		} catch (InvalidCardException e) {
			// Card failures during the signature checks mark the collect KO and still propagate,
			// so collectTour skips the transfer, backup and purge.
			_isCollectOk = false;
			throw e;
		}
	}

	// *****************************************************************************************
	// performBackUp
	// *****************************************************************************************
	private void performBackUp(String localPath, String pocketName, Tour tour,
			List bigCollectFileList, Date backupDate) {
		// Starts as OK; any failed copy in backupFile clears _isBackUpOk. That flag later decides
		// whether SGGC files are exported and whether the whole collect directory is thrown away.
		_userLog.admin(getMsg("Backup_begin"));
		_isBackUpOk = true;
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(backupDate);
		// Calendar months start at zero, hence the +1; stringOf pads month and day, so 3 and 7
		// become "03" and "07" in the yyyyMMdd folder name.
		int yearCollect = calendar.get(Calendar.YEAR);
		int monthCollect = calendar.get(Calendar.MONTH) + 1;
		String strMonthCollect = stringOf(monthCollect);
		int dayCollect = calendar.get(Calendar.DAY_OF_MONTH);
		String strDayCollect = stringOf(dayCollect);
		String collectPath = _binaryPath + File.separator + yearCollect
				+ File.separator + yearCollect + strMonthCollect
				+ strDayCollect + File.separator + STRADA + File.separator
				+ tour.getName() + "_" + pocketName;
		// Appends the collect number, reusing an earlier directory of the same tour when its
		// consigne matches; the first time a directory is used, consigne.cdr is also archived
		// there.
		collectPath = getDestinationPocketDir(collectPath);

		// COPY DOWNLOAD DIR
		File downloadDirBackUp = new File(collectPath + OK_PATH
				+ File.separatorChar + _downloadPath);
		// Download files are copied with acceptClone, so a copy of the same length that is already
		// present is kept.
		copyDownLoadDir(downloadDirBackUp);

		// COPY upload Files
		if (_consigneSignOk) {
			// The consigne signature checked out, so each file goes to OK or KO according to its
			// own error flag; unknown files always go to KO.
			copySAOFiles(collectPath, localPath, Arrays.asList(_collectContent
					.getSaoFiles()));
			copyFilesReports(collectPath, localPath, Arrays
					.asList(_collectContent.getReports()), false);
			copyParamFiles(collectPath, localPath, getParamCollectFiles());
			copyParamFiles(collectPath, localPath, Arrays
					.asList(_collectContent.getParisBlackLists()));
			copyParamFiles(collectPath, localPath, Arrays
					.asList(_collectContent.getGestBlackLists()));
			copyParamFiles(collectPath, localPath, Arrays
					.asList(_collectContent.getBackupSamFiles()));

			copyAllFilesToKO(collectPath, localPath, Arrays
					.asList(_collectContent.getUnknownFiles()));

			// SGGC results leave the backup tree (they go to _sggcPath), so they are exported only
			// if every copy so far has succeeded.
			if (_isBackUpOk) {
				copySGGCFiles(collectPath, localPath, Arrays
						.asList(_collectContent.getSggcFiles()));
			}
		} else {
			// The consigne signature was not verified, so every report and every collected file,
			// plus the unknown ones, goes to KO; the unknown files are appended to the caller's
			// own list.
			copyFilesReports(collectPath, localPath, Arrays
					.asList(_collectContent.getReports()), true);
			bigCollectFileList.addAll(Arrays.asList(_collectContent
					.getUnknownFiles()));
			copyAllFilesToKO(collectPath, localPath, bigCollectFileList);
		}
		// A failed backup removes the whole collect directory, including its consigne copy, and
		// the pocket is not purged because _isBackUpOk is false; the temp directory is deleted in
		// both cases.
		if (!_isBackUpOk) {
			File collectPathFile = new File(collectPath);
			FileUtilities.emptyDirectory(collectPathFile, true);
			collectPathFile.delete();
		}
		LOG.info("deleting " + localPath);
		File tmpDIR = new File(localPath);
		FileUtilities.emptyDirectory(tmpDIR, true);
		tmpDIR.delete();
		_userLog.admin(getMsg("Backup_end"));
	}

	// *****************************************************************************************
	// copyDownLoadDir
	// *****************************************************************************************
	private void copyDownLoadDir(File destDir) {
		// DOWNLOAD entries keep their layout: plain files are copied with acceptClone true, and
		// directories are copied recursively with acceptClone false.
		destDir.mkdirs();
		File downloads[] = _collectContent.getDownloads();
		if (downloads != null && downloads.length > 0) {
			for (int i = 0; i < downloads.length; i++) {
				if (downloads[i].isFile()) {
					backupFile(downloads[i].getAbsolutePath(), destDir + File.separator + downloads[i].getName(),
							true);
				} else {
					backupDirectory(downloads[i], new File(destDir, downloads[i].getName()), false);
				}
			}
		}
	}

	// *****************************************************************************************
	// copyAllFilesToKO
	// *****************************************************************************************
	private void copyAllFilesToKO(String collectPath, String localPath, List allFiles) {
		// Each file lands flat in KO/UPLOAD under its own name and is read from its absolute path;
		// its translation result, if it has one, is read from the temp UPLOAD directory and copied
		// next to it.
		localPath += File.separator;
		StringBuffer sbf = new StringBuffer();
		String destKoDir = collectPath + KO_PATH;
		// Creating KO/UPLOAD first means the collect directory gets a KO folder even when the list
		// is empty.
		new File(destKoDir, _uploadPath).mkdirs();
		for (Iterator it = allFiles.iterator(); it.hasNext();) {
			CollectFile cFile = (CollectFile) it.next();
			sbf.delete(0, sbf.length()).append(destKoDir);
			sbf.delete(0, sbf.length()).append(localPath);
			if (cFile.isFileInUploadDir()) {
				sbf.append(_uploadPath);
			}
			sbf.append(File.separatorChar).append(cFile.getName());
			backupFile(cFile.getAbsolutePath(), sbf.delete(0, sbf.length())
					.append(destKoDir).append(File.separatorChar).append(_uploadPath).append(
							File.separatorChar).append(cFile.getName()).toString(), false);
			// A result path is a bare file name, relative to the temp UPLOAD directory, set by the
			// translators.
			String tFile = cFile.getFileProcessResultPath();
			if (tFile != null) {
				backupFile(sbf.delete(0, sbf.length()).append(localPath).append(_uploadPath)
						.append(File.separatorChar).append(tFile).toString(), sbf.delete(0, sbf.length()).append(destKoDir).append(File.separatorChar)
						.append(_uploadPath).append(File.separatorChar).append(tFile).toString(), false);
			}
		}

	}

	// *****************************************************************************************
	// copySGGCFiles
	// *****************************************************************************************
	private void copySGGCFiles(String collectPath, String localPath, List paramFiles) {
		// Sources live in the temp UPLOAD directory; this prefix ends with a separator, so names
		// are appended directly.
		localPath = localPath + File.separator + _uploadPath + File.separator;
		StringBuffer sbf = new StringBuffer();
		String destOkDir = collectPath + OK_PATH;
		String destKoDir = collectPath + KO_PATH;
		for (Iterator it = paramFiles.iterator(); it.hasNext();) {
			CollectFile cFile = (CollectFile) it.next();
			sbf.delete(0, sbf.length());
			// Routing follows the per-file flag set during the signature check and the extraction.
			if (cFile.isFileProccessedOK()) {
				sbf.append(destOkDir);
			} else {
				sbf.append(destKoDir);
			}

			String destDir = sbf.toString();
			new File(sbf.delete(0, sbf.length()).append(destDir)
					.append(File.separatorChar).append(_uploadPath)
					.toString()).mkdirs();
			backupFile(sbf.delete(0, sbf.length()).append(localPath).append(
					cFile.getName()).toString(), sbf.delete(0, sbf.length())
					.append(destDir).append(File.separatorChar).append(
							_uploadPath).append(File.separatorChar).append(
							cFile.getName()).toString(), false);

			String tFile = cFile.getFileProcessResultPath();
			if (tFile != null) {
				// Correct SGGC output is exported to _sggcPath with acceptClone, so a file of the
				// same length already there is kept; failed output stays next to its binary in
				// KO/UPLOAD.
				String xmlSggcDest = sbf.delete(0, sbf.length()).append(
						_sggcPath).append(File.separatorChar)
						.append(tFile).toString();
				if (!cFile.isFileProccessedOK()) {
					xmlSggcDest = sbf.delete(0, sbf.length())
							.append(destDir).append(File.separatorChar)
							.append(_uploadPath).append(File.separatorChar)
							.append(tFile).toString();
				}
				backupFile(sbf.delete(0, sbf.length()).append(localPath)
						.append(tFile).toString(), xmlSggcDest, true);
			}
		}

	}

	// *****************************************************************************************
	// copyParamFiles
	// *****************************************************************************************
	private void copyParamFiles(String collectPath, String localPath,
			List paramFiles) {
		// Used for parameter and tariff files, both black-list kinds and the backup SAM files.
		// Each binary and its result file, if it has one, are copied side by side into OK/UPLOAD
		// or KO/UPLOAD depending on the file's flag.
		StringBuffer sbf = new StringBuffer();
		String destOkDir = collectPath + OK_PATH;
		String destKoDir = collectPath + KO_PATH;
		for (Iterator it = paramFiles.iterator(); it.hasNext();) {
			CollectFile cFile = (CollectFile) it.next();
			sbf.delete(0, sbf.length());
			if (cFile.isFileProccessedOK()) {
				sbf.append(destOkDir);
			} else {
				sbf.append(destKoDir);
			}

			String destDir = sbf.toString();
			new File(sbf.delete(0, sbf.length()).append(destDir).append(
					File.separatorChar).append(_uploadPath).toString()).mkdirs();
			backupFile(sbf.delete(0, sbf.length()).append(localPath).append(
					File.separatorChar).append(_uploadPath).append(
					File.separatorChar).append(cFile.getName()).toString(), sbf
					.delete(0, sbf.length()).append(destDir)
					.append(File.separatorChar).append(_uploadPath).append(
							File.separatorChar).append(cFile.getName())
					.toString(), false);

			String tFile = cFile.getFileProcessResultPath();
			if (tFile != null) {
				backupFile(sbf.delete(0, sbf.length()).append(localPath)
						.append(File.separatorChar).append(_uploadPath).append(
								File.separatorChar).append(tFile).toString(),
						sbf.delete(0, sbf.length()).append(destDir).append(
								File.separatorChar).append(_uploadPath)
								.append(
										File.separatorChar)
								.append(tFile).toString(), false);
			}
		}
	}

	// *****************************************************************************************
	// copyFilesReports
	// *****************************************************************************************
	private void copyFilesReports(String collectPath, String localPath, List reportFiles,
			boolean allToKO) {
		// Reports are read from the root of the temp directory and stored at the root of OK or KO,
		// not under UPLOAD; allToKO forces KO whatever the file's flag says.
		StringBuffer sbf = new StringBuffer();
		String destOkDir = collectPath + OK_PATH;
		String destKoDir = collectPath + KO_PATH;
		for (Iterator it = reportFiles.iterator(); it.hasNext();) {
			CollectFile cFile = (CollectFile) it.next();
			sbf.delete(0, sbf.length());
			if (!allToKO && cFile.isFileProccessedOK()) {
				sbf.append(destOkDir);
			} else {
				sbf.append(destKoDir);
			}

			String destDir = sbf.toString();
			backupFile(sbf.delete(0, sbf.length()).append(localPath).append(
					File.separatorChar).append(cFile.getName()).toString(), sbf
					.delete(0, sbf.length()).append(destDir).append(
							File.separatorChar).append(cFile.getName())
					.toString(), false);
		}
	}

	// *****************************************************************************************
	// copySAOFiles
	// *****************************************************************************************
	private void copySAOFiles(String collectPath, String localPath, List saoFiles) {
		// Binaries go to OK/UPLOAD or KO/UPLOAD; their XML leaves the backup tree only when
		// processing succeeded.
		localPath = localPath + File.separator + _uploadPath + File.separator;
		StringBuffer sbf = new StringBuffer();
		File saoDir = new File(_saoPath);
		String destOkDir = collectPath + OK_PATH;
		String destKoDir = collectPath + KO_PATH;
		for (Iterator it = saoFiles.iterator(); it.hasNext();) {
			CollectFile cFile = (CollectFile) it.next();
			sbf.delete(0, sbf.length());
			if (cFile.isFileProccessedOK()) {
				sbf.append(destOkDir);
			} else {
				sbf.append(destKoDir);
			}

			String destDir = sbf.toString();
			new File(sbf.delete(0, sbf.length()).append(destDir)
					.append(File.separatorChar).append(_uploadPath)
					.toString()).mkdirs();
			backupFile(sbf.delete(0, sbf.length()).append(localPath).append(
					cFile.getName()).toString(), sbf.delete(0, sbf.length())
					.append(destDir).append(File.separatorChar).append(
							_uploadPath).append(File.separatorChar).append(
							cFile.getName()).toString(), false);

			String tFile = cFile.getFileProcessResultPath();
			if (tFile != null) {
				String xmlSaoDest;
				// A correct XML is stored in _saoPath under a new unique name from getSaoFile, not
				// under its own name; a failed one stays next to its binary in KO.
				if (cFile.isFileProccessedOK()) {
					xmlSaoDest = getSaoFile(saoDir, cFile).getAbsolutePath();
				} else {
					xmlSaoDest = sbf.delete(0, sbf.length())
							.append(destDir).append(File.separatorChar)
							.append(_uploadPath).append(File.separatorChar)
							.append(tFile).toString();
				}
				backupFile(sbf.delete(0, sbf.length()).append(localPath)
						.append(tFile).toString(), xmlSaoDest, false);
			}
		}
	}

	/**
	 * Recurses depth first and returns false if any file copy below failed, but it keeps copying
	 * the rest. Entries that are neither files nor directories are skipped.
	 */
	private boolean backupDirectory(File srcDir, File destDir, boolean acceptClone) {
		boolean backupOk = true;
		destDir.mkdirs();
		File dirList[] = srcDir.listFiles();
		for (int i = 0; i < dirList.length; i++) {
			File destTarget = new File(destDir, dirList[i].getName());
			if (dirList[i].isFile()) {
					if (!backupFile(dirList[i], destTarget, acceptClone)) {
						backupOk = false;
					}
			} else if (dirList[i].isDirectory()) {
				destTarget.mkdirs();
				if (!backupDirectory(dirList[i], destTarget, acceptClone)) {
						backupOk = false;
				}
			}
		}
		return backupOk;
	}

	/**
	 * Message buffer shared by all backupFile calls, which run inside collectTour's lock; it is
	 * cleared before each message.
	 */
	private StringBuffer commonSbf = new StringBuffer();

	/**
	 * Extension of the exported SAO XML names built by getSaoFile.
	 */
	private static final String SAO_EXT = ".xml";

	/**
	 * Overload that takes path strings and delegates to the File version.
	 */
	private boolean backupFile(String source, String destination,
			boolean acceptClone) {
		File dest = new File(destination);
		File src = new File(source);
		return backupFile(src, dest, acceptClone);
	}

	private boolean backupFile(File src, File dest, boolean acceptClone) {
		boolean backUpOk = true;
		// With acceptClone, an existing destination of the same length counts as already archived:
		// nothing is copied and the call succeeds. The contents are not compared.
		if (acceptClone && dest.exists() && (dest.length() == src.length())) {
			commonSbf.setLength(0);
			commonSbf.append("Le fichier").append(SP).append(dest
					.getAbsolutePath()).append(" a déjà été archivé");
			_userLog.admin(commonSbf.toString());
		} else {
			try {
				// just to be sure destination directory exists
				dest.getParentFile().mkdirs();
				com.lordevik.tt.cmmtool.utils.FileUtilities.copyFileQuickly(src, dest);
				commonSbf.setLength(0);
				commonSbf.append(getMsg("Backup_file")).append(SP)
						.append(dest.getAbsolutePath());
				_userLog.admin(commonSbf.toString());
				// Failing to set read-only is reported to the user but does not fail the backup.
				if (!dest.setReadOnly()) {
					logErrorToUser(getMsg("Cant_set_Read_only_file") + SP + dest.getAbsolutePath());
				}
			} catch (IOException e) {
				// On a copy failure the message names both paths, and if a destination was left
				// from an earlier run, its timestamp is reported too. The collect and backup flags
				// drop, which makes performBackUp empty the collect directory and also blocks the
				// purge.
				String msg = getMsg("Error_backup_file") + " src: "
						+ src + ", => dest: " + dest.getAbsolutePath();
				logErrorToUser(msg);
				LOG.log(Level.WARNING, msg, e);
				if (dest.exists()) {
					msg = dest.getName() + " " + getMsg("Backed_up") + " "
							+ DateFormat.getInstance().format(new Date(dest.lastModified()));
					logErrorToUser(msg);
					LOG.info(msg);
				}
				_isCollectOk = false;
				backUpOk = false;
				_isBackUpOk = false;
			}
		}
		return backUpOk;
	}

	// *****************************************************************************************
	// getSaoFile
	// *****************************************************************************************
	protected File getSaoFile(File parent, CollectFile soaBin) {
		// The name is the SAO file's creation date as formatted by DateUtils, with ':' replaced by
		// SEPCHAR, then "_" and the machine number passed through Horo.setFinatoOn8Char. On a name
		// clash a counter goes before the extension: name.xml, then name_0.xml, name_1.xml, and so
		// on.
		String destName = DateUtils.getFormattedDateyyyy_MM_ddTHHmmss(
				soaBin.getCreationDate()).replace(':', SEPCHAR)
				.concat("_")
				.concat(
						Horo.setFinatoOn8Char((new Integer(soaBin
								.getMachineNumber())).toString()));
		parent.mkdirs();

		// length marks where the base name ends, so each retry removes the old suffix before
		// adding the next one.
		StringBuffer sbf = new StringBuffer(destName.length() + 5).append(destName);
		int length = sbf.length();
		sbf.append(SAO_EXT);

		File res = new File(parent, sbf.toString());
		int i = 0;
		while (res.exists()) {
			sbf.delete(length, sbf.length()).append("_").append(i++).append(SAO_EXT);
			res = new File(parent, sbf.toString());
		}
		return res;
	}

	// *****************************************************************************************
	// getDestinationPocketDir
	// *****************************************************************************************
	private String getDestinationPocketDir(String destDirName) {
		// Tries destDirName-01, -02, and so on, and stops at the first directory that is new,
		// already used by this instance, or holds an OK/consigne.cdr identical to the local one. A
		// directory of the same tour with a different consigne is skipped. Example: if -01 holds
		// another consigne and -02 is missing, -02 is created and returned.
		StringBuffer sbf = new StringBuffer();
		int collectNumber = FIRST_INDEX;
		boolean notFoundDestDir = true;
		String tmpDestDir = null;
		while (notFoundDestDir) {
			tmpDestDir = sbf.delete(0, sbf.length()).append(destDirName)
					.append(SEPCHAR).append(stringOf(collectNumber++))
					.toString();
			File destDir = new File(tmpDestDir);
			if (destDir.exists()) {
				boolean inCurrentCollectDirs = false;
				Iterator it = _currentCollectDirs.iterator();
				while (it.hasNext() && !inCurrentCollectDirs) {
					inCurrentCollectDirs = it.next().equals(tmpDestDir);
				}

				if (inCurrentCollectDirs) {
					// already collected tour
					notFoundDestDir = false;
				} else {
					boolean sameFiles = false;

					try {
						// sbf still holds the candidate path here, so the comparison target is the
						// candidate's OK/consigne.cdr; a read error counts as different and the
						// search moves to the next number.
						sameFiles = compareFiles(_localTempConsignFile,
									new File(sbf.append(OK_PATH).append(File.separatorChar).append("consigne.cdr").toString()));

					} catch (IOException e) {
						LOG.log(Level.WARNING,
								"error while comparing consignes files", e);
					}
					if (sameFiles) {
						_currentCollectDirs.add(tmpDestDir);
						// already collected tour
						notFoundDestDir = false;
					}
				}
			} else {
				// ok, first time collect
				File destDirConsigne = new File(destDir.getAbsolutePath() + File.separatorChar + OK_PATH);
				destDirConsigne.mkdirs();
				_currentCollectDirs.add(tmpDestDir);
				backupFile(_localTempConsignFile.getAbsolutePath(), sbf.append(_consigneSignOk ? OK_PATH : KO_PATH).append(
						File.separatorChar).append("consigne.cdr").toString(), false);
				if (!(new File(sbf.toString())).setReadOnly()) {
					logErrorToUser(getMsg("Cant_set_Read_only_file") + SP + sbf.toString());
				}
				notFoundDestDir = false;
			}
		}
		return tmpDestDir;
	}

	// *****************************************************************************************
	// translateBlackLists
	// *****************************************************************************************
	private boolean translateBlackLists(String localUploadPath, List blackListFileList,
			String blackListIDLClass) {
		// Each binary <name> in the temp UPLOAD directory becomes <name>.lst next to it, and the
		// result path records only the file name. Only InvalidDataException is handled per file:
		// the file is flagged and the loop continues.
		if (blackListFileList.size() == 0) {
			return true;
		}
		StringBuffer sbf = new StringBuffer();
		ListHandler listHandler = ListHandler.getListHandler();
		Iterator it = blackListFileList.iterator();
		_userLog
				.admin(blackListIDLClass
						.equals("com.lordevik.tt.cmmtool.data.idl.LN_PARIS_CARTE.LN_Set_t") ? getMsg("PCBlacklist_handling_begin")
						: getMsg("0PBlacklist_handling_begin"));
		int count = 0, errCount = 0;
		while (it.hasNext()) {
			count++;
			CollectFile cFile = (CollectFile) it.next();
			_userLog.admin(getMsg("Unbinaryse_file") + SP + cFile.getName());
			sbf.delete(0, sbf.length()).append(localUploadPath).append(File.separatorChar).append(cFile.getName());
			try {
				listHandler.metaFile2TextFile(new File(sbf.toString()), new File(sbf.append(".lst").toString()), blackListIDLClass);
				cFile.setFileProcessResultPath(sbf.delete(0, sbf.length()).append(cFile.getName()).append(".lst").toString());
			} catch (InvalidDataException e) {
				errCount++;
				logErrorToUser(getMsg("Unbinaryse_Error") + " du fichier "
						+ cFile.toString());
				LOG.log(Level.SEVERE, "Error translating file "
						+ cFile.toString(), e);
				cFile.notifyCollectError();
			}
		}
		// count is the number of files tried; any error marks the collect KO, while the totals go
		// only to the admin log.
		_userLog.admin(getMsg("Number_of_blackList_Files") + SP + count);
		if (errCount != 0) {
			_userLog.admin(getMsg("Number_of_blackList_Files_with_errors")
					+ SP + errCount);
			_isCollectOk = false;
		}
		_userLog
				.admin(blackListIDLClass
						.equals("com.lordevik.tt.cmmtool.data.idl.LN_PARIS_CARTE.LN_Set_t") ? getMsg("PCBlacklist_handling_end")
						: getMsg("0PBlacklist_handling_end"));
		if (errCount == 0) {
			return true;
		}
		return false;
	}

	// *****************************************************************************************
	// translateParams
	// *****************************************************************************************
	private boolean translateParams(String localUploadPath, List paramTarifFileList,
			ParameterHandler paramHandler) {
		// An empty list writes no log entries and reports success.
		if (paramTarifFileList.size() == 0) {
			// signal tout va bien
			return true;
		}
		StringBuffer sbf = new StringBuffer();
		Iterator it = paramTarifFileList.iterator();
		_userLog.admin(getMsg("Params&Tarif_handling_begin"));
		int count = 0;
		int errCount = 0;

		while (it.hasNext()) {
			count++;
			ParamFiles paramFiles = (ParamFiles) it.next();
			sbf.delete(0, sbf.length()).append(localUploadPath).append(File.separatorChar).append(paramFiles.getParameters().getName());
			// The tariff is translated and signed first so the parameter XML can refer to the
			// tariff XML by name; if it fails, the parameter file is still translated with a null
			// reference.
			CollectFile tarifConf = paramFiles.getTariffConf();
			try {
				File xmlTarifFile = null;
				if (tarifConf != null) {
					// there is a corresponding tarif file
					_userLog.admin(getMsg("Unbinaryse_file") + SP + tarifConf.getName());
					// count includes tariff files, e.g. two parameter sets with one tariff give 3.
					count++;
					xmlTarifFile = translateConfTarifaire(localUploadPath, tarifConf,paramHandler);
					if (xmlTarifFile == null) {
						// error while handling tarif file, it won't be
						// copied in the final directory
						errCount++;
					} else {
						// OK, everything is nice, we can sign the 'pseudo xml file'
						_signTool.signConfFile(xmlTarifFile);
					}
				}
				// Each parameter binary <name> becomes a signed <name>.cfg; any exception in this
				// block, including a failure to sign the tariff, is charged to the parameter file.
				File srcFile = new File(sbf.toString());
				File destFile = new File(sbf.append(".cfg").toString());
				_userLog.admin(getMsg("Unbinaryse_file") + SP + paramFiles.getParameters().getName());
				paramHandler.paramMetaFile2XmlFile(srcFile, destFile, xmlTarifFile != null ? xmlTarifFile.getName() : null);
				_signTool.signConfFile(destFile);
				paramFiles.getParameters().setFileProcessResultPath(sbf.delete(0, sbf.length()).append(paramFiles.getParameters().getName())
						.append(".cfg").toString());
			} catch (Exception e) {
				logErrorToUser(getMsg("Unbinaryse_Error") + " du fichier "
						+ paramFiles.getParameters().getName());
				LOG.log(Level.SEVERE, "Error translting file "
						+ paramFiles.getParameters().getName(), e);
				errCount++;
				paramFiles.getParameters().notifyCollectError();
			}
		}
		// Unlike the other stages, the error total here goes through logErrorToUser, so it also
		// ends up in the returned error text.
		_userLog.admin(getMsg("Number_of_param&tarif_Files") + SP + count);
		if (errCount != 0) {
			logErrorToUser(getMsg("Number_of_param&tarif_Files_with_errors")
					+ SP + errCount);
			_isCollectOk = false;
		}
		_userLog.admin(getMsg("Params&Tarif_handling_end"));
		if (errCount == 0) {
			return true;
		}
		return false;
	}

	// *****************************************************************************************
	// translateConfTarifaire
	// *****************************************************************************************
	private File translateConfTarifaire(String localUploadPath, CollectFile tarifFile,
			ParameterHandler paramHandler) {
		// Writes <name>.cfg next to the tariff binary and records its name. It returns that file,
		// or null after flagging the tariff file when its data is invalid.
		StringBuffer sbf = new StringBuffer();
		File destFile = null;
		sbf.delete(0, sbf.length()).append(localUploadPath).append(File.separatorChar).append(tarifFile.getName());
		try {
			File srcFile = new File(sbf.toString());
			destFile = new File(sbf.append(".cfg").toString());
			paramHandler.tarifMetaFile2XmlFile(srcFile, destFile);
			tarifFile.setFileProcessResultPath(destFile.getName());
		} catch (InvalidDataException e) {
			logErrorToUser(getMsg("Unbinaryse_Error") + " du fichier "
					+ tarifFile.toString());
			LOG.log(Level.SEVERE, "Error translating file "
					+ tarifFile.toString(), e);
			tarifFile.notifyCollectError();
			// signal the failure to the caller
			destFile = null;
		}
		return destFile;
	}

	// *****************************************************************************************
	// translateSao
	// *****************************************************************************************
	private boolean translateSao(String localUploadPath, List saoFileList) {
		// Each SAO binary becomes <name>.xml next to it, all through one SaoHandler; a file that
		// fails is counted and flagged, and the loop goes on with the rest.
		if (saoFileList.size() == 0) {
			return true;
		}

		localUploadPath = localUploadPath + File.separator;
		StringBuffer sbf = new StringBuffer();
		SaoHandler saoHandler = new SaoHandler();
		Iterator it = saoFileList.iterator();
		_userLog.admin(getMsg("SAO_handling_begin"));
		int count = 0;
		int errCount = 0;

		while (it.hasNext()) {
			count++;
			CollectFile cFile = (CollectFile) it.next();
			_userLog.admin(getMsg("Unbinaryse_file") + SP + cFile.getName());
			sbf.delete(0, sbf.length()).append(localUploadPath).append(cFile.getName());
			try {
				saoHandler.metaFile2XmlFile(new File(sbf.toString()), new File(sbf.append(".xml").toString()));
				cFile.setFileProcessResultPath(sbf.delete(0, sbf.length()).append(cFile.getName()).append(".xml").toString());
                                
                                // In debug mode only, the XSD is copied into the temp UPLOAD
                                // directory at the configured relative path and the XML is
                                // validated against it. A validation failure throws into the catch
                                // below and counts as a translation error for this file.
                                if(Common.DEBUG){//Si on est en debug on valide le fichier xml
                                    //Recuperations des fichiers XSD pour la verification XML
                                    File xsdXmlFileSource = new File(Common.getAsString("pc.path.confTool.dtdDir") + File.separator + 
                                        new File(Common.getAsString("parkTool.xsdFilePath")).getName());
                                    File xsdXmlFileDest = new File(localUploadPath + Common.getAsString("parkTool.xsdFilePath"));
                                    com.lordevik.tt.cmmtool.utils.FileUtilities.copyFileQuickly(xsdXmlFileSource, xsdXmlFileDest);
                                    
                                    //Valide le fichier xml
                                    File saoXmlFile = new File(localUploadPath + cFile.getName()+".xml");
                                    
                                    XmlValidator xmlValider = new XmlValidator();
                                    if(!xmlValider.isValid(saoXmlFile)){
                                        String msg = "Le fichier XSD n'est pas conforme avec le fichier SAO xml généré ou non trouvé";
                                        _userLog.userError(msg);
                                        throw new Exception(msg);
                                    }
                                    LOG.log(Level.FINE, "Le fichier SAO xml généré " + saoXmlFile + " est conforme à sa description XSD présente sous : "+xsdXmlFileSource);
                                    // Deleting the parent of the configured XSD path removes the
                                    // copied XSD together with its folder, so the XSD is copied
                                    // and removed again for each file.
                                    String filePathToDelete = new File(Common.getAsString("parkTool.xsdFilePath")).getParent();
                                    File dirToDelete = new File(localUploadPath + filePathToDelete);
                                    com.lordevik.tt.cmmtool.utils.FileUtilities.emptyDirectory(dirToDelete);
                                    dirToDelete.delete();
                                }
			} catch (InvalidDictionaryException e) {
				// Dictionary errors are caught on their own only to log a different text; both
				// handlers count the error and flag the file.
				logErrorToUser(getMsg("Unbinaryse_Error"));
				LOG.log(Level.SEVERE,
						"BAD code modification, should never happen", e);
				errCount++;
				cFile.notifyCollectError();
			} catch (Exception e) {
				logErrorToUser(getMsg("Unbinaryse_Error") + " du fichier "
						+ cFile.toString());
				LOG.log(Level.SEVERE, "Error translating file "
						+ cFile.toString(), e);
				errCount++;
				cFile.notifyCollectError();
			}
		}
		_userLog.admin(getMsg("Number_of_SAO_Files") + SP + count);
		if (errCount != 0) {
			_userLog.admin(getMsg("Number_of_SAO_Files_with_errors") + SP + errCount);
			_isCollectOk = false;
		}
		_userLog.admin(getMsg("SAO_handling_end"));
		if (errCount == 0) {
			return true;
		}
		return false;
	}

        /**
	 * Extracts the data of each SGGC binary file into a ".sggc" file next to
	 * it in the upload directory.
	 * 
	 * @param localUploadPath
	 *            the path to where are located all the files from the
	 *            pocketPC (UPLOAD directory)
	 * @param sggcFiles
	 *            the SGGC binary files
	 * @return true if everything is OK
	 */
	private boolean extractSGGCData(String localUploadPath, List sggcFiles) {
		// no SGGC file, no need to go further
		if (sggcFiles.size() == 0) {
			return true;
		}

		// Each binary is translated with a new translator and dictionary, and only the MetaFile's
		// data bytes are written out.
		localUploadPath += File.separator;
		Iterator it = sggcFiles.iterator();
		StringBuffer sbf = new StringBuffer(10);
		CollectFile colFileSrc = null;
		_userLog.admin(getMsg("SGGC_handling_begin"));
		int count = 0;
		int errCount = 0;

		while (it.hasNext()) {
			count++;
			try {
				colFileSrc = (CollectFile) it.next();

				sbf.delete(0, sbf.length()).append(localUploadPath).append(colFileSrc.getName());

				// creation du translateur binaire => java
				BinaryToJavaTanslator b2jT = new BinaryToJavaTanslator();
				MetaB2JDictionary mb2jD = new MetaB2JDictionary();
				b2jT.setDictionary(mb2jD);

				// file translation
				MetaFile mFile = (MetaFile) b2jT.translateFile(new File(sbf.toString()));

				// An existing output is never overwritten; the first free name among name.sggc,
				// name.sggc_1, name.sggc_2, and so on, is used. Example: with name.sggc and
				// name.sggc_1 present, index ends at 2 and the result path is name.sggc_2.
				String destName = sbf.append(".sggc").toString();
				File destFile = new File(destName);
				int index = 0;
				int i = 1;
				while (destFile.exists()) {
					index = i;
					destFile = new File(sbf.delete(0, sbf.length()).append(destName).append("_").append(index).toString());
					i++;
				}
				FileOutputStream fos = new FileOutputStream(destFile);
				fos.write(mFile.getData());
				fos.close();

				LOG.info("extracted SGGC data for " + colFileSrc.getName());
				// The result path is the bare output name, rebuilt from the source name and index
				// because sbf held the full path.
				sbf.delete(0, sbf.length()).append(colFileSrc.getName()).append(".sggc");
				if (index != 0) {
					sbf.append("_").append(index);
				}
				colFileSrc.setFileProcessResultPath(sbf.toString());
			} catch (InvalidDictionaryException e) {
				logErrorToUser(getMsg("SGGC_copy_impossible"));
				LOG.log(Level.SEVERE,
						"BAD code modification, should never happen", e);
				errCount++;
				colFileSrc.notifyCollectError();
			} catch (Exception e) {
				logErrorToUser(getMsg("SGGC_copy_impossible"));
				LOG.log(Level.SEVERE, "Can't copy SGGC file", e);
				errCount++;
				colFileSrc.notifyCollectError();
			}
		}
		_userLog.admin(getMsg("Number_of_SGGC_Files") + SP + count);
		if (errCount != 0) {
			_userLog.admin(getMsg("Number_of_SGGC_Files_with_errors") + SP + errCount);
			// Any extraction error marks the collect KO, while the per-file messages already went
			// to the user.
			_isCollectOk = false;
		}
		_userLog.admin(getMsg("SGGC_handling_end"));
		if (errCount == 0) {
			return true;
		}
		return false;
	}

	// *****************************************************************************************
	// analyseReports
	// *****************************************************************************************
	private boolean analyseReports(String localPath, List reportFileList) {
		// Reports are read from the root of the temp directory. A non-zero ReportAnalyzer result
		// flags the report, so copyFilesReports sends it to KO, but unlike the other stages this
		// does not mark the collect KO.
		if (reportFileList.size() == 0) {
			return true;
		}
		CollectFile report;

		Iterator reportFiles = reportFileList.iterator();

		localPath = localPath + File.separator;
		_userLog.admin(getMsg("Analyse_report_begin"));
		ReportAnalyzer myReportAnalyser = new ReportAnalyzer();
		int count = 0, errCount = 0;

		while (reportFiles.hasNext()) {
			count++;
			report = (CollectFile) reportFiles.next();
			File currentFile = new File(localPath + report.getName());
			ReportResult reportResult = myReportAnalyser.analyseReportFile(currentFile);
			if (reportResult.getResult() != 0) {
				errCount++;
				report.notifyCollectError();
			}
		}
		_userLog.admin(getMsg("Number_of_report_analysed") + SP + count);
		if (errCount != 0) {
			_userLog.admin(getMsg("Number_of_report_with_errors") + SP + errCount);
		}

		_userLog.admin(getMsg("Analyse_report_end"));
		if (errCount == 0) {
			return true;
		}
		return false;
	}

	// checkSignatures
	private boolean checkSignatures(String localPath, List colFileList, List reports)
			throws InvalidCardException {
		// Order matters: the consigne is read and checked first, and its digest is stored in
		// _mtContext. Reports are checked against that command digest only if the consigne passed,
		// and every data file is checked last with commandSignOk passed along. Each failing file
		// is flagged, any failure marks the collect KO, and InvalidCardException propagates to the
		// caller.
		MetaHandler mth = MetaHandler.getMetaHandler();
		_userLog.admin(getMsg("check_file_signature"));
		boolean checkOK = true;
		CollectFile colFile, report;
		MetaFile consignMetaF = null;

		File currentFile = new File(localPath + File.separator
				+ "consigne.cdr");
		try {
			consignMetaF = mth.createMetaFile(currentFile);
		} catch (InvalidDataException e) {
			// The message tells a missing consigne apart from an unreadable one; in both cases the
			// signatures count as failed.
			if (currentFile.exists()) {
				logErrorToUser(getMsg("cannot_read_consigne_file"));
			} else {
				logErrorToUser(getMsg("Missing_Consign_File"));
			}
			LOG.log(Level.SEVERE, _theError, e);
			checkOK = false;
		}
		boolean commandSignOk = false;
		// Reset before the check, so an unreadable consigne leaves it false and performBackUp
		// sends everything to KO.
		_consigneSignOk = false;
		if (consignMetaF != null) {
			_mtContext.setDigest_cmd(consignMetaF.getDigest_data());
			commandSignOk = mth.checkDigest(consignMetaF, _mtContext,
					"consigne.cdr", false);
			_consigneSignOk = commandSignOk;
		}

		if (commandSignOk) {
			ReportAnalyzer myReportAnalyser = new ReportAnalyzer();
			Iterator reportsIt = reports.iterator();
			while (reportsIt.hasNext()) {
				report = (CollectFile) reportsIt.next();
				// A CollectFile is used as a File here, so each report is read from its own path.
				currentFile = report;
				try {
					if (!myReportAnalyser.checkSignature(currentFile,
							_mtContext.digest_cmd)) {
						checkOK = false;
						logErrorToUser(getMsg("Invalid_Command_Signature")
								+ " " + report.getName());
						LOG.severe(_theError);
						report.notifyCollectError();
					}
				} catch (Exception e1) {
					logErrorToUser(getMsg("Can_not_check_signature_of") + " "
							+ report.getName());
					LOG.severe(" Can't read file " + report.toString() + " : "
							+ e1.toString());
					LOG.severe(_theError);
					checkOK = false;
					report.notifyCollectError();
				}
			}
		} else {
			logErrorToUser(getMsg("Command_Signature_are_not_Checked"));
			LOG.warning(_theError);
			checkOK = false;
		}

		localPath = localPath + File.separator + "UPLOAD" + File.separator;
		Iterator colFileIt = colFileList.iterator();
		while (colFileIt.hasNext()) {
			boolean isOk = false;
			colFile = (CollectFile) colFileIt.next();
			currentFile = colFile;
			try {
				// A file whose digest cannot be read is reported in the catch and then also
				// handled as invalid by the check below, because isOk stays false.
				isOk = mth.checkDigest(currentFile, _mtContext, commandSignOk);
			} catch (InvalidDataException e1) {
				logErrorToUser(getMsg("Can_not_check_signature_of") + " "
						+ colFile.getName());
				LOG.log(Level.SEVERE, " Can't read file " + colFile.toString(),
						e1);
				checkOK = false;
				colFile.notifyCollectError();
			}
			if (!isOk) {
				// we just notify that this file is not taken into account
				checkOK = false;
				colFile.notifyCollectError();
			}
		}
		if (!checkOK) {
			_isCollectOk = false;
		}
		return checkOK;
	}

	// stringOf
	private static String stringOf(int value) {
		// Pads to at least two digits: 7 gives "07", 12 stays "12" and 123 stays "123".
		String res = String.valueOf(value);
		return res.length() < 2 ? "0" + res : res;
	}

	// compareFiles compare the consigne.cdr of each pocketPC
	private boolean compareFiles(File file1, File file2) throws IOException {
		// Returns false for a null file or for different lengths; otherwise it compares byte by
		// byte. A mismatch breaks the loop with b1 still holding a byte value, so b1 != -1 marks a
		// difference, while reaching the end of the file leaves b1 at -1.
		if ((file1 == null) || (file2 == null)) {
			return false;
		}
		boolean sameFiles = true;
		if (file1.length() != file2.length()) {
			sameFiles = false;
		} else {
			BufferedInputStream bis1 = null;
			BufferedInputStream bis2 = null;
			try {
				bis1 = new BufferedInputStream(new FileInputStream(file1));
				bis2 = new BufferedInputStream(new FileInputStream(file2));
				int b1;
				while ((b1 = bis1.read()) != -1) {
					if (b1 != bis2.read()) {
						break;
					}
				}
				if (b1 != -1) {
					sameFiles = false;
				}
			} finally {
				if (bis1 != null) {
					try {
						bis1.close();
					} catch (IOException ex) {

					}
				}
				if (bis2 != null) {
					bis2.close();
				}
			}
		}
		return sameFiles;
	}

	/**
	 * Flattens the parameter sets into one list, each parameter file followed by its tariff file,
	 * skipping nulls; e.g. (P1,T1),(P2,none) gives [P1, T1, P2]. A new list is built on each call.
	 */
	private List getParamCollectFiles() {
		List paramLst = new ArrayList();
		List tariffLst = new ArrayList();
		Iterator iter = Arrays.asList(_collectContent.getParams()).iterator();
		while (iter.hasNext()) {
			ParamFiles paramFiles = (ParamFiles) iter.next();
			CollectFile param = paramFiles.getParameters();
			CollectFile tariff = paramFiles.getTariffConf();
			if (param != null) {
				paramLst.add(param);
			}
			if (tariff != null) {
				paramLst.add(tariff);
			}
		}
		paramLst.addAll(tariffLst);
		return paramLst;
	}

	/**
	 * Falls back to the key itself when there is no bundle.
	 */
	private String getMsg(String key) {
		if (_bundle != null) {
			key = _bundle.getMessage(key);
		}
		return key;
	}

	/**
	 * Save an error and display a message in the user log.
	 * 
	 * @param mess
	 *            the message to save and display.
	 */
	private void logErrorToUser(String mess) {
		// Each message is followed by a tab, so a non-empty error text always ends with a tab.
		_theError += (mess + TAB);
		_userLog.userError(mess);
	}

	/***************************************************************************
	 * Informations sur maniere dont s'est deroule la collecte
	 */
	public class CollectResult {

		/**
		 * Set once from the processor's flags when a run ends; the object is built only by
		 * collectTour.
		 */
		private boolean m_isCollectOk;

		private boolean m_isBackUpOk;

		private String m_theError;

		private Date m_date;

		CollectResult(boolean isCollectOk, boolean isBackUpOk, String theError, Date date) {
			m_isCollectOk = isCollectOk;
			m_isBackUpOk = isBackUpOk;
			m_theError = theError;
			m_date = date;
		}

		public boolean getIsCollectOk() {
			return m_isCollectOk;
		}

		public boolean getIsBackUpOk() {
			return m_isBackUpOk;
		}

		public String getTheError() {
			return m_theError;
		}

		public Date getDate() {
			return m_date;
		}

		@Override
		public String toString() {
			// Example: a run cancelled before the backup step with no error prints "Collect OK,
			// Backup KO, Error = ", because cancelling lowers no flag while the backup flag was
			// never raised.
			return new String("Collect " + (m_isCollectOk ? "OK" : "KO") + ", Backup "
					+ (m_isBackUpOk ? "OK" : "KO") + ", Error = " + m_theError);
		}
	}

}
