package com.lordevik.tt.cmmtool.pocketpc;

import com.lordevik.tt.cmmtool.log.UserLogger;
import com.lordevik.tt.cmmtool.pocketpc.activity.PPcActivity;
import com.lordevik.tt.cmmtool.process.LoadPattern;
import com.lordevik.tt.cmmtool.process.ProcessMonitor;
import com.lordevik.tt.cmmtool.process.ProcessMonitorHandler;
import com.lordevik.tt.cmmtool.process.ProcessMonitorWithGui;
import com.lordevik.tt.cmmtool.process.PurgePattern;
import com.lordevik.tt.cmmtool.process.UnloadPattern;
import com.lordevik.tt.cmmtool.utils.Common;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;
import com.lordevik.tt.cmmtool.utils.TarUtils;
import com.lordevik.tt.genSrv.Components.Utilities.FileUtilities;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Classe permettant l'accès au Pocket par FTP.
 */
public class RemotePocketPC extends PocketPC
{
	static final Logger LOG = Logger.getLogger(RemotePocketPC.class.getName());

	public static final String USER       = Common.getAsStringP("POCKETPC.CONF.USER");
	public static final String PASSWORD   = Common.getAsStringP("POCKETPC.CONF.PASSWORD");
	public static final String PATH_IN_TAR = "Application" + File.separator + "Paris";
	public static final String ARCHIVE_NAME   = "Paris.tar";
	public static final String PARIS_TAR_LOAD_NAME = "ParisDownload.tar";
	private static File m_tmpDir = new File(Common.TEMP_DIR + File.separator + "TarDir");
	static { m_tmpDir.mkdir(); }
	private PpcFtpClient m_ftpcli = null;
	private Object m_ftpcliLock = new Object();
	protected ProcessMonitorHandler m_pmHandler = new ProcessMonitorHandler();

	protected RemotePocketPC(final String name, final String ipaddress, final PPCContentOverview ppcContentView)
	{
		super(name, ipaddress, ppcContentView);
	}

	/**
	 * Provides the current state of the pocket pc.
	 */
	@Override
	public PocketPcState getState() throws InvalidPocketPC
	{
		checkConnected();
		return m_state;
	}

	@Override
	public PPCContentOverview getContentOverview() throws InvalidPocketPC
	{
		checkConnected();
		return m_contentOverview;
	}

	/**
	 * charge le contenu du binTour sur l'ArpPocketPC : cree un tar et envoi le tar.
	 * @param tourBinDir le répertoire du binaire du tour
	 * @throws FileNotFoundException si le chemin est invalide
	 * @throws Exception si ca s'est mal passé
	 */
	@Override
	public void load(File tourBinDir) throws FileNotFoundException, Exception
	{
		checkConnected();

		// Load, unload and purge all lock m_pmHandler, so only one of them runs on a pocket at a
		// time.
		synchronized(m_pmHandler)
		{
			m_pmHandler.getProcessMonitorRef();
			// vérification de l'état initial du portable : pour éviter de le charger à nouveau
			if (m_state != PocketPcState.EMPTY)
			{
				throw new InvalidPocketPC("Can not load on " + this + " : NOT EMPTY");
			}

			startActivity(PPcActivity.LOADING);

			// vérification que le répertoire binTour existe bien
			if (tourBinDir==null || !tourBinDir.isDirectory())
			{
				// on lève une exception si le répertoire binTour n'existe pas
				m_pmHandler.releaseLastProcessMonitor();
				errorActivity(PPcActivity.LOADING);
				endActivity(PPcActivity.LOADING);
				throw new FileNotFoundException("Can't Load "+tourBinDir+" it is not a directory");
			}

			// récupère le nom du tour
			boolean loadOK = false;
			String tourName = getTourName(tourBinDir.getAbsolutePath());
			PPCContentOverview newPpcContent = PPCContentOverview.getContent(getName(),tourName,tourBinDir);
			try {
				// Any old archive is removed first so the pocket cannot end up with a stale
				// Paris.tar next to the new download tar.
				getFtpCli().delete(ARCHIVE_NAME);
				File tarFile = File.createTempFile(PARIS_TAR_LOAD_NAME, null, m_tmpDir);
				tarFile.delete(); // si le fichier est déjà là, il est effacé
				m_pmHandler.setCurrentStep(LoadPattern.addPPCName(LoadPattern.LOAD11_TAR,m_name));
				TarUtils.tarDirectory(tourBinDir, tarFile);

				m_pmHandler.setCurrentStep(LoadPattern.addPPCName(LoadPattern.LOAD12_COPY_TAR,m_name));
				getFtpCli().putPocketFile(tarFile.getAbsolutePath(), "." + "/" + PARIS_TAR_LOAD_NAME);
				tarFile.delete();

				boolean checkLoading = Common.getAsBoolean("cmmtool.tourLoading.checkLoad", false);
				if (checkLoading)
				{
					// vérifie que le portable contient les fichiers du répertoire binTour pendant le chargement
					Thread.sleep(180000); // on attend le transfert du tar (3 minutes)
					checkLoadedFiles(tourBinDir);
				}

				setContentOverview(newPpcContent);
				loadOK = true;
			}
			catch (Exception e) {
				LOG.log(Level.SEVERE, "Exception pendant le chargement du pocket", e);
				throw e;
			}
			finally {
				// si une exception est levée par l'un des appels précédents :
				// on purge le Pocket et on signale l'erreur
				if (!loadOK) {
					try {
						purge();
					}
					catch (Exception pe) {
						LOG.log(Level.SEVERE, "Exception pendant la purge du pocket", pe);
					}
					errorActivity(PPcActivity.LOADING);
				}
				endActivity(PPcActivity.LOADING);
				m_pmHandler.releaseLastProcessMonitor();
			}
		}
	}


	/**
	 * Vérifie que le contenu chargé sur le portable correspond au répertoire binTour.
	 * @throws Exception si le contenu du portable n'est pas celui attendu
	 */
	private void checkLoadedFiles(File tourBinDir) throws Exception {
		LOG.log(Level.FINE, "Start checking pocket load");
		m_pmHandler.setCurrentStep(LoadPattern.addPPCName(LoadPattern.LOAD13_CHECK_LOAD,m_name));
		// vérifie que le Pocket PC contient au moins ce qu'il y a de nécessaire
		String workDir = getFtpCli().getWorkDir();
		// The check only means something when the FTP session sits in the "application" directory,
		// because the paths below are relative to it.
		if (!workDir.toLowerCase().endsWith("application"))
		{
			UserLogger.LOGGER.admin("Erreur de recopie des fichiers dans le chargement des données : purge du portable");
			LOG.severe("Le répertoire racine du portable ("+workDir+") n'est pas celui attendu");
			throw new Exception();
		}

		// The top level is counted against ".\PARIS" on the pocket, and checkServerImageOnPocket
		// below does the same for every subdirectory.
		int nbElementOnServer = tourBinDir.list().length;
		int nbElementOnPocketPC = getFtpCli().listFtpFiles(".\\PARIS").length;
		if (nbElementOnServer != nbElementOnPocketPC)
		{
			LOG.log(Level.SEVERE, "Not the same number of files in server and pocket PC directory (/Paris) : " +
					nbElementOnPocketPC + "/" + nbElementOnServer);
			throw new Exception();
		}

		checkServerImageOnPocket(tourBinDir, tourBinDir.getPath());
	}

	/**
	 * Check that for each directory, the directory itself and each directory under it
	 * contents the same number of elements on the server and on the pocket ppc.
	 * <p>If not : exception is thrown and log is generated.</p>
	 * @param sourceDir
	 * @param pathToReplace
	 * @throws Exception
	 */
	public void checkServerImageOnPocket(File sourceDir, String pathToReplace) throws Exception
	{
		String[] files = sourceDir.list();
		// Only directories are compared, by element count; the content and names of plain files
		// are not checked. A null from list() on an unreadable directory ends in a
		// NullPointerException.
		for (int i = 0 ; i < files.length ; i++)
		{
			File current = new File(sourceDir.getAbsolutePath() + File.separator + files[i]);
			String targetPath = current.getAbsolutePath();
			// Maps a local path under the tour directory onto the pocket tree by cutting off
			// pathToReplace and its following separator. Example: with pathToReplace "C:\bin\tour"
			// and file "C:\bin\tour\data\x", the result is "PARIS\data". The absolute path must
			// contain pathToReplace, or indexOf returns -1 and the cut lands at the wrong offset.
			targetPath = "PARIS" + File.separator + targetPath.substring(targetPath.indexOf(pathToReplace) + pathToReplace.length() + 1);
			if (current.isDirectory())
			{
				int nbElementOnServer = current.list().length;
				int nbElementOnPocketPC = getFtpCli().listFtpFiles(targetPath).length;
				if (nbElementOnServer != nbElementOnPocketPC)
				{
					LOG.log(Level.SEVERE, "Not the same number of files in server and pocket PC directory (" +
						targetPath + ") : " + nbElementOnPocketPC + "/" + nbElementOnServer);
					throw new Exception("Wrong pocket content in " + targetPath);
				}
				checkServerImageOnPocket(current, pathToReplace);
			}
		}
	}

	/**
	 * décharge tous les univers et les fichiers présents sur le portable.
	 *
	 * @param destPath le chemin sur le disque (UniversTires)
	 * @throws InvalidPocketPC
	 * @throws InterruptedException
	 * @throws IOException
	 */
	@Override
	public void unload(final String destPath) throws IOException, InterruptedException, InvalidPocketPC
	{
		checkConnected();

		synchronized(m_pmHandler)
		{
			int nbFileUnloaded = 0;
			boolean unloadOK = false;
			// With no known content nothing is unloaded, and no UNLOADING activity is started.
			if (m_contentOverview != null)
			{
				startActivity(PPcActivity.UNLOADING);
				try {
					m_pmHandler.getProcessMonitorRef();

					boolean tarOk = false;
					PPCContentOverview tarContent = null;
					String tmpUntarDir = Common.TEMP_BIN_DIR + m_name + "_TarDir";

					m_pmHandler.setCurrentStep(UnloadPattern.addPPCName(UnloadPattern.UNLOAD1_ARCHIVE, m_name));
					unloadFileFromTar(tmpUntarDir);
					tarContent = getTarContent(tmpUntarDir);
					// The tar is only trusted when its tree matches the known content; if it does
					// not, every file is copied over FTP instead, and the overview is rebuilt from
					// what actually landed on disk.
					tarOk = tarContent.compareDirs(m_contentOverview);
					if (tarOk)
					{
						// si tout s'est bien passé, on récupère notre tar
						m_contentOverview = tarContent;
						nbFileUnloaded = copyDir(new File(tmpUntarDir, PATH_IN_TAR),new File(destPath));
					} else
					{
						UserLogger.LOGGER.adminError("Contenu du fichier archive (TAR) corrompu pendant le déchargement du portable");

						m_pmHandler.setCurrentStep(UnloadPattern.UNLOAD2_FILES);
						UserLogger.LOGGER.admin("Déchargement du portable fichier par fichier");
						nbFileUnloaded = getFtpCli().copyPocketDirToLocalDir(ROOT_DIR, destPath, true);
						PPCContentOverview filesContent = PPCContentOverview.getContent(m_name,
																			   m_contentOverview.getTourName(),
																			   new File(destPath));
						// on récupère le contenu effectivement déchargé sur le disque
						m_contentOverview = filesContent;
					}

					// nettoyage du répertoire temporaire
					FileUtilities.emptyDirectory(tmpUntarDir, true);
					new File(tmpUntarDir).delete();

					unloadOK = true;
				}
				finally
				{
					if(!unloadOK)
					{
						LOG.info("Errors while unloading " + m_name);
						errorActivity(PPcActivity.UNLOADING);
					}
					endActivity(PPcActivity.UNLOADING);
					LOG.info("Number of files unloaded = " + nbFileUnloaded);
					m_pmHandler.releaseLastProcessMonitor();
				}
			}
		}
	}

	private void unloadFileFromTar(String resultDir) throws IOException, InvalidPocketPC {
		FileUtilities.emptyDirectory(resultDir, true);
		String localTmpTar = resultDir + File.separator + RemotePocketPC.ARCHIVE_NAME;
		getFtpCli().getPocketFile(RemotePocketPC.ARCHIVE_NAME, localTmpTar);
		TarUtils.unTar(localTmpTar, resultDir);
	}

	private PPCContentOverview getTarContent(String tarDir) {
		File paris = new File(tarDir, PATH_IN_TAR);

		String tourName = null;
		try {
			tourName = getTourName(paris.getAbsolutePath());
		}
		catch (InvalidDataException e) {
			LOG.log(Level.INFO, "cant read tour name from " + paris, e);
		}

		return PPCContentOverview.getContent(m_name,tourName,paris);
	}

	private int copyDir(File srcDir, File destDir) throws IOException
	{
		int nbF = 0;

		if (srcDir.isDirectory())
		{
			destDir.mkdirs();
			File[] files = srcDir.listFiles();
			// Files are walked from last to first. The return value counts copied files only, not
			// directories; a source that is not a directory gives 0.
			for (int i = files.length; i-- > 0; )
			{
				File srcF = files[i];
				File destF = new File(destDir, srcF.getName());
				if (srcF.isDirectory())
				{
					nbF += copyDir(srcF, destF);
				}
				else
				{
					com.lordevik.tt.cmmtool.utils.FileUtilities.copyFileQuickly(srcF, destF);
					nbF++;
				}
			}
		}
		return nbF;
	}

	/** Purge R.M. of the pocket
	 * <p>If tracks exist on pocket m_contentOverview is updated</p>*/
	@Override
	public void purge() throws IOException, InterruptedException, InvalidPocketPC
	{
		checkConnected();

		synchronized(m_pmHandler)
		{
			ProcessMonitor pm = m_pmHandler.getProcessMonitorRef();
			if(pm instanceof ProcessMonitorWithGui)
			{
				ProcessMonitorWithGui pmwg = (ProcessMonitorWithGui)pm;
				pmwg.setTitleMessage("Portable " + m_name + " en cours de purge");
			}

			startActivity(PPcActivity.PURGING);

			boolean purgeOk = false;
			boolean rethrow = false;
			IOException ioex = null;
			InvalidPocketPC ipex = null;
			InterruptedException itex = null;
			try
			{
				m_pmHandler.checkProcessCanceled(PurgePattern.PURGE1_CONSIGNE.getNote() + " " + m_name);
				m_pmHandler.setCurrentStep(PurgePattern.addPPCName(PurgePattern.PURGE1_CONSIGNE,m_name));
				// The fast path removes the whole root in one call. If it fails, the consigne file
				// is deleted first, then files one by one from the known list, and an FTP listing
				// is the last resort.
				try
				{
					getFtpCli().delete(ARCHIVE_NAME);
					getFtpCli().rmdir(ROOT_DIR);
				} catch (Exception e)
				{
					// la suppression par rmdir a échoué : on efface le contenu élément par élément
					LOG.log(Level.INFO, "Exception while purging using rmdir : " + e.getMessage(), e);
					// suppression de la consigne
					getFtpCli().delete(ROOT_DIR + "/" + "consigne.cdr"); // suppression de l'élément fichier
					removeConsFileFromContent();                              // supression de l'élément de content
					// si on a les infos du portable, on efface fichier par fichier
					if(!purgeUsingFileList())
					{
						// si pas possible on essaye avec un ls
						purgeUsingFtpLsCommand();
					}
				} // end catch

				// une fois tout le contenu effacé, nettoie le contentOverview
				if(m_contentOverview != null)
				{
					m_contentOverview.setTourName(null);
					m_contentOverview.setWorkingDir(null);
					m_contentOverview.setUploadDir(null);
					m_contentOverview.setDownloadDir(null);
					m_contentOverview.setUnknownDir(null);
				}

				m_pmHandler.setCurrentStep(PurgePattern.addPPCName(PurgePattern.PURGE5_MKDIR_ROOT,m_name));
				getFtpCli().mkdir(ROOT_DIR);
				if(m_contentOverview != null)
					m_contentOverview.setWorkingDir(new String[0]);

				m_pmHandler.setCurrentStep(PurgePattern.addPPCName(PurgePattern.PURGE6_MKDIR_DOWNLOAD,m_name));
				getFtpCli().mkdir(ROOT_DIR + "/" + DOWNLOAD_DIR);
				if(m_contentOverview != null)
					m_contentOverview.setDownloadDir(new String[0]);

				m_pmHandler.setCurrentStep(PurgePattern.addPPCName(PurgePattern.PURGE7_MKDIR_UPLOAD,m_name));
				getFtpCli().mkdir(ROOT_DIR + "/" + UPLOAD_DIR);
				if(m_contentOverview != null)
					m_contentOverview.setUploadDir(new String[0]);

				purgeOk = true;
			}
			catch (IOException e)
			{
				ioex = e;
			}
			catch (InvalidPocketPC e)
			{
				ipex = e;
			}
			catch (InterruptedException e)
			{
				itex = e;
			}
			finally
			{
				// On failure the state is read back from the overview, which the steps above
				// emptied part by part. The saved exception is only rethrown when something is
				// still left on the pocket; a purge that stopped after everything was removed
				// counts as a success with no error.
				if(purgeOk)
				{
					setContentOverview(null);
				}
				else
				{

					if (m_contentOverview != null)
					{
						PocketPcState stateAfterPurge = m_contentOverview.getPpcState();
						setState(stateAfterPurge);
						if (stateAfterPurge != PocketPcState.EMPTY)
						{
							// log error
							LOG.info("Errors while purging " + m_name);
							errorActivity(PPcActivity.PURGING);
							rethrow = true;
						}
					} else
					{
						// in initialisation
						setState(PocketPcState.EMPTY);
					}
				}
				endActivity(PPcActivity.PURGING);
				m_pmHandler.setCurrentStep(PurgePattern.PURGE8_END);
				m_pmHandler.releaseLastProcessMonitor();
				if(rethrow)
				{
					if(ipex != null)
						throw ipex;
					if(ioex != null)
						throw ioex;
					if(itex != null)
						throw itex;
				}
			}
		}
	}

	private void purgeUsingFtpLsCommand() throws IOException, InterruptedException, InvalidPocketPC
	{
		m_pmHandler.checkProcessCanceled(PurgePattern.PURGE2_DOWNLOADDIR.getNote() + " " + m_name);
		m_pmHandler.setCurrentStep(PurgePattern.addPPCName(PurgePattern.PURGE2_DOWNLOADDIR,m_name));
		getFtpCli().emptyDirectory(ROOT_DIR + "/" + DOWNLOAD_DIR, true);
		if(m_contentOverview != null)
			m_contentOverview.setDownloadDir(new String[0]);

		m_pmHandler.checkProcessCanceled(PurgePattern.PURGE3_UPLOADDIR.getNote() + " " + m_name);
		m_pmHandler.setCurrentStep(PurgePattern.addPPCName(PurgePattern.PURGE3_UPLOADDIR,m_name));
		getFtpCli().emptyDirectory(ROOT_DIR + "/" + UPLOAD_DIR, true);
		if(m_contentOverview != null)
			m_contentOverview.setUploadDir(new String[0]);

		m_pmHandler.checkProcessCanceled(PurgePattern.PURGE4_WORKDIR.getNote() + " " + m_name);
		m_pmHandler.setCurrentStep(PurgePattern.addPPCName(PurgePattern.PURGE4_WORKDIR,m_name));
		getFtpCli().emptyDirectory(ROOT_DIR, true);
	}

	private boolean purgeUsingFileList() throws InterruptedException, InvalidPocketPC
	{
		boolean purgeFromListOk = false;
		PPCContentOverview.AllFilesAndDirectories allFilesAndDirs = getAllFilesAndDirs();
		if (allFilesAndDirs != null)
		{
			try
			{
				m_pmHandler.checkProcessCanceled(PurgePattern.PURGE2_DOWNLOADDIR.getNote() + " " + m_name);
				m_pmHandler.setCurrentStep(PurgePattern.addPPCName(PurgePattern.PURGE2_DOWNLOADDIR,m_name));
				String[] files = allFilesAndDirs.getInDownloadDir();
				// Every list is deleted relative to ROOT_DIR, so the download and upload names are
				// expected to already carry their subdirectory.
				StringBuffer path =new StringBuffer(ROOT_DIR).append(File.separatorChar);
				int initLen=path.length();
				// path is reused across the loops. It is cut back to ROOT_DIR plus a separator
				// before each name, and cancellation is checked after every delete so a long purge
				// can stop between files.
				for(int i=files.length;i-->0;)
				{
					path.setLength(initLen);
					getFtpCli().delete(path.append(files[i]).toString());
					m_pmHandler.checkProcessCanceled(PurgePattern.PURGE2_DOWNLOADDIR.getNote() + " " + m_name);
				}
				if(m_contentOverview != null)
					m_contentOverview.setDownloadDir(new String[0]);

				m_pmHandler.checkProcessCanceled(PurgePattern.PURGE3_UPLOADDIR.getNote() + " " + m_name);
				m_pmHandler.setCurrentStep(PurgePattern.addPPCName(PurgePattern.PURGE3_UPLOADDIR,m_name));
				files = allFilesAndDirs.getInUploadDir();
				for(int i=files.length;i-->0;)
				{
					path.setLength(initLen);
					getFtpCli().delete(path.append(files[i]).toString());
					m_pmHandler.checkProcessCanceled(PurgePattern.PURGE3_UPLOADDIR.getNote() + " " + m_name);
				}
				if(m_contentOverview != null)
					m_contentOverview.setUploadDir(new String[0]);

				m_pmHandler.checkProcessCanceled(PurgePattern.PURGE4_WORKDIR.getNote() + " " + m_name);
				m_pmHandler.setCurrentStep(PurgePattern.addPPCName(PurgePattern.PURGE4_WORKDIR,m_name));
				files = allFilesAndDirs.getInRootDir();
				for(int i=files.length;i-->0;)
				{
					path.setLength(initLen);
					getFtpCli().delete(path.append(files[i]).toString());
					m_pmHandler.checkProcessCanceled(PurgePattern.PURGE4_WORKDIR.getNote() + " " + m_name);
				}
				// An IOException leaves this false, and the caller then falls back to purging
				// through an FTP listing. Any files already deleted stay deleted.
				purgeFromListOk = true;
			}
			catch(IOException e)
			{
				LOG.log(Level.WARNING,"Errors during file list purge process",e);
			}
		} // end if allFilesAndDirs != null
		return purgeFromListOk;
	}

	/**
	 * returns content of the pocket object if it exists else unload the tar
	 * returns null if we cant get the content
	 * @return
	 */
	private PPCContentOverview.AllFilesAndDirectories getAllFilesAndDirs()
	{
		PPCContentOverview.AllFilesAndDirectories res = null;
		if (m_contentOverview != null)
			res = m_contentOverview.getAllFilesAndDirectories();
		// When no file list is known, the tar on the pocket is unpacked to rebuild one. With no
		// overview at all, the tar content is accepted without comparison. If the tar is not
		// accepted, the result stays null.
		if (res == null)
		{

			boolean tarOk = false;
			PPCContentOverview tarContent = null;
			String tmpUntarDir = Common.TEMP_BIN_DIR + m_name + "_TarDir";
			try
			{
				unloadFileFromTar(tmpUntarDir);
				tarContent = getTarContent(tmpUntarDir);
				tarOk = m_contentOverview != null ? tarContent.compareDirs(m_contentOverview) : true;
			} catch (Exception e)
			{
				LOG.log(Level.WARNING, "Errors unloading tarFile", e);
			}
			if (tarOk)
			{
				m_contentOverview = tarContent;
				res = tarContent.getAllFilesAndDirectories();
			}
			FileUtilities.emptyDirectory(tmpUntarDir,true);
			new File(tmpUntarDir).delete();
		}
		return res;
	}

	private void removeConsFileFromContent()
	{
		if (m_contentOverview != null)
		{
			m_contentOverview.setTourName(null);
			String[] files = m_contentOverview.getWorkingDir();
			int index = -1;
			// Removes the first "consigne.cdr" found by building a copy one element shorter.
			// Example: [a, consigne.cdr, b] becomes [a, b].
			for (int i = files.length; i-->0;)
			{
				if (files[i].equals("consigne.cdr"))
				{
					index = i;
					break;
				}
			}

			if (index != -1)
			{
				String[] newfiles = new String[files.length - 1];
				System.arraycopy(files, 0, newfiles, 0, index);
				System.arraycopy(files, index + 1, newfiles, index, files.length - index - 1);
				m_contentOverview.setWorkingDir(newfiles);
			}
		}
	}

	@Override
	public synchronized boolean isConnected() {
		return super.isConnected();
	}

	@Override
	protected synchronized void disconnected()
	{
		// This can be reached more than once; the flag makes sure the running process is cancelled
		// and the FTP client released only the first time.
		if(!m_disconnected)
		{
			LOG.info("Disconnection : " + this);
			m_disconnected=true;
			m_pmHandler.cancelProcess();
			PPC_MAN.removeDisconnectedPPC(this);

			// The client is dropped under the same lock that getFtpCli uses, so no caller can get
			// a client that is in the middle of being released.
			synchronized(m_ftpcliLock)
			{
				PpcFtpClientFactory.unregister(m_ftpcli, false);
				m_ftpcli=null;
			}
		}
		else
		{
			LOG.info("Disconnection of already disconnected : " + this);
		}
	}

	@Override
	public String toString() {
		return "Remote" + super.toString();
	}

	// FTP methods

	/** Returns the FTP client of the pocket, opening the FTP connection if needed.
	 * <p>The opening verifies the synchronisation between ppc name and FTP server name.
	 */
	protected PpcFtpClient getFtpCli() throws InvalidPocketPC, IOException
	{
		// checkConnected runs inside the lock so that a disconnect cannot slip in between the
		// check and the lazy creation of the client.
		synchronized(m_ftpcliLock)
		{
			checkConnected();
			if(m_ftpcli==null)
			{
				initFTP(false);
			}
			return m_ftpcli;
		}
	}

	/**
	 * Opens the FTP connection to the pocket and checks the FTP server name.
	 * @param getServerName if true, the pocket name is taken from the FTP server name
	 */
	protected void initFTP(boolean getServerName) throws IOException
	{
		m_ftpcli = PpcFtpClientFactory.getPpcFtpClient(m_ipadress);
		m_ftpcli.login(USER, PASSWORD);
		LOG.info("new PpcFtpClient : host="+m_ipadress+", name="+m_name);
		// Binary mode keeps the tar files byte-exact during transfer.
		m_ftpcli.binary(); // pour assurer qu'on travaille bien en binary (et non en ASCII)
		String name=m_ftpcli.getName();
		String msg=null;
		boolean throwEx=false;
		// A missing server name only fails when the name was asked to come from the server. A name
		// that differs is adopted when asked for or when no local name exists yet; otherwise it is
		// a mismatch and the connection is dropped.
		if(name==null)
		{
			msg="no name for FTP server";
			throwEx=getServerName;
		}
		else if(!name.equals(m_name))
		{
			if(getServerName || m_name==null)
			{
				m_name=name;
				msg="ppcName="+m_name+" is set to FTPServer name : "+name;
			}
			else
			{
				throwEx=true;
				msg="FPT server name = "+name+", PocketPC name : "+m_name;
			}
		}
		if(msg!=null)
			LOG.warning(msg);
		if(throwEx)
		{
			// The failed client is unregistered and cleared so the next getFtpCli opens a fresh
			// connection instead of reusing this one.
			PpcFtpClientFactory.unregister(m_ftpcli, true);
			m_ftpcli=null;
			throw new IOException(msg);
		}
	}

	/**
	 *
	 * @return The ftp client client
	 * @throws InvalidPocketPC
	 * @throws IOException
	 */
	public PpcFtpClient getFtpClient() throws InvalidPocketPC, IOException
	{
		return getFtpCli();
	}
}
