/*
 * Turns a tour into the binary files a pocket device loads, and writes them under a per-tour
 * preparation directory. binariseTour first validates the tour and, when security cards are
 * enabled, gets a checked SAM card. It then fetches MONEO data if needed, builds FileGroups and
 * writes consigne.cdr through a dictionary-driven translator. Finally it passes every command of
 * every intervention type to the inner OtherFilesBinariser, which writes the black list, parameter
 * and tariff files. FileGroups must be built before both writing steps, since each reads its
 * interface version and grouping flags. Progress steps and cancellation go through one shared
 * process monitor handler, and the checked failures caught here are rethrown as BinariseError.
 */
package com.lordevik.tt.cmmtool.helper;

import com.lordevik.tt.cmmtool.data.idl.CONSIGNE.Circuit_type_e;
import com.lordevik.tt.cmmtool.data.idl.CONSIGNE.Consigne_tHelper;
import com.lordevik.tt.cmmtool.data.intervention.Intervention;
import com.lordevik.tt.cmmtool.data.intervention.command.Command;
import com.lordevik.tt.cmmtool.data.intervention.command.CommandProcessorAdapter;
import com.lordevik.tt.cmmtool.data.intervention.command.ProcessException;
import com.lordevik.tt.cmmtool.data.intervention.command.SetFile;
import com.lordevik.tt.cmmtool.data.intervention.command.SetOpBlackList;
import com.lordevik.tt.cmmtool.data.intervention.command.SetParam;
import com.lordevik.tt.cmmtool.data.intervention.command.SetPcBlackList;
import com.lordevik.tt.cmmtool.data.intervention.command.SetTarif;
import com.lordevik.tt.cmmtool.dataBase.Horo;
import com.lordevik.tt.cmmtool.dataBase.PkfDBData;
import com.lordevik.tt.cmmtool.dictionary.consign.Tour2ConsignJ2BDictionary;
import com.lordevik.tt.cmmtool.handler.ListHandler;
import com.lordevik.tt.cmmtool.handler.MetaContext;
import com.lordevik.tt.cmmtool.handler.MetaHandler;
import com.lordevik.tt.cmmtool.handler.ParameterHandler;
import com.lordevik.tt.cmmtool.helper.tourbinariser.FileGroups;
import com.lordevik.tt.cmmtool.helper.tourbinariser.TarifFileMap;
import com.lordevik.tt.cmmtool.log.UserLogger;
import com.lordevik.tt.cmmtool.pocketpc.PocketPC;
import com.lordevik.tt.cmmtool.process.BinarisePattern;
import com.lordevik.tt.cmmtool.process.ProcessMonitorHandler;
import com.lordevik.tt.cmmtool.security.InvalidCardException;
import com.lordevik.tt.cmmtool.security.SAMCard;
import com.lordevik.tt.cmmtool.security.SAMManager;
import com.lordevik.tt.cmmtool.tour.InterventionGroup;
import com.lordevik.tt.cmmtool.tour.Tour;
import com.lordevik.tt.cmmtool.translator.JavaToBinaryTranslator;
import com.lordevik.tt.cmmtool.utils.Common;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;
import com.lordevik.tt.cmmtool.utils.InvalidDictionaryException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A helper to binarize a tour.
 * <p>
 * <code>TourBinariser</code> is a singleton.
 * </p>
 * Binarisation is started using the {@link #binariseTour(Tour)} method. 
 * <br>
 * It is made in a synchronous way : it returns when binarisation is finished or has failed. 
 * It may be stopped by cancelling the process in the Process Monitor. 
 *
 */
public class TourBinariser 
{	
	/**
	 * Class logger, also handed to OtherFilesBinariser, which keeps its own reference to it.
	 */
	private static final Logger LOG = Logger.getLogger(TourBinariser.class.getName());
	
	/**
	 * Held by the singleton and shared by binariseTour, createMoneoFiles and the inner binariser
	 * for step reporting and cancellation polling.
	 */
	private ProcessMonitorHandler m_pmHandler = new ProcessMonitorHandler();
	
	/**
	 * Created lazily by getInstance on first use.
	 */
	private static TourBinariser INSTANCE;

	
	/**
	 * Private so that getInstance is the only way to obtain the object.
	 */
	private TourBinariser()
	{
		//nothing
	}
	
	/**
	 * Check Tour is well formed, build FileGroups then binarise
	 * the consign file and the other files of the tour.
	 * 
	 * @throws BinariseError 
	 */
	public void binariseTour(Tour tour) throws BinariseError
	{
		m_pmHandler.getProcessMonitorRef();
		// Stays null when Common.SECURITY_CARD is false; the MetaContext then gets a null card
		// together with the false flag.
		SAMCard card = null;
		
		// Validation runs before any directory or file is created, so a rejected tour leaves
		// nothing on disk.
		checkTourIsBinarisable(tour);
		
		if (Common.SECURITY_CARD)
		{
			try
			{
				card = SAMManager.getInstance().getCheckedSAMCard(null);	// may throw an InvalidCardException
			}
			catch (InvalidCardException e)
			{
				LOG.log(Level.WARNING, "TourBinariser error", e);
				throw new BinariseError(e.getMessage());
			}
		}

		// Reported before the MONEO fetch as well; createMoneoFiles switches to its own step only
		// when it actually contacts the MoneoTool.
		m_pmHandler.setCurrentStep(BinarisePattern.BIN_CONSIGNFILE);

		final MetaContext metaContexte = 
			new MetaContext(card, Common.SECURITY_CARD, null);


		// Target is <pc.path.tourPreparation>/<tour name>/<PocketPC.ROOT_DIR>/, and every output
		// file of the tour goes below it.
		File destDir = new File(Common.getAsStringP("pc.path.tourPreparation")
	            + File.separator + tour.getName() + File.separator 
	            + PocketPC.ROOT_DIR + File.separator);
		// The result is not read. If the directory cannot be made, the DOWNLOAD/UPLOAD existence
		// check in createConsignBinFile ends the run.
		destDir.mkdirs();

		// A failed MONEO transfer throws here, before FileGroups or any binary file is produced.
		createMoneoFiles(tour, destDir);
		
		FileGroups fileGrps = null;
		try
		{
			// FileGroups supplies the interface version and the param/tarif grouping read by both
			// the consign dictionary and OtherFilesBinariser.
			fileGrps = FileGroups.buildFileGroups(tour);	// may throw BuildError
		}
		catch (FileGroups.BuildError e)
		{
			LOG.log(Level.WARNING, "TourBinariser error", e);
			throw new BinariseError(e.getMessage());
		}
		
		createConsignBinFile(destDir, tour, metaContexte, fileGrps);
		
		m_pmHandler.setCurrentStep(BinarisePattern.BIN_PARAMFILES);
		
		// The inner instance reads this object's m_pmHandler, so steps and cancellation stay tied
		// to the same monitor.
		OtherFilesBinariser binariser = new OtherFilesBinariser(
			tour, metaContexte, fileGrps, destDir, LOG);
		
		try
		{
			// An InterruptedException here comes from the cancellation check made after each
			// command.
			binariser.processOtherFiles();
		}
		catch (ProcessException e)
		{
			throw new BinariseError("Error in binariseTour " +  tour.getName(), e);
		} catch (InterruptedException e)
		{
			throw new BinariseError("Error in binariseTour " +  tour.getName(), e);
		}
	}
	
	/**
	 * To retrieve the only instance.
	 * 
	 * Instance is created at first call
	 * @return the instance
	 */
	public static TourBinariser getInstance()
	{
		// The first call creates the instance; later calls return the same object.
		if (INSTANCE == null)
		{
			INSTANCE= new TourBinariser();
		}
		return INSTANCE;
	}
	
	
	private void createConsignBinFile(
		File destDir, Tour tour, MetaContext metaContexte, FileGroups fileGrps) throws BinariseError
	{
		// A null version leaves isNewVersion true. Otherwise the match ignores case, so "ver02"
		// gives true and "VER01" gives false.
		String ver = fileGrps.getInterfaceVersion();

		boolean isNewVersion = true;
		if (ver != null)
		{
			isNewVersion = ver.equalsIgnoreCase("VER03") || ver.equalsIgnoreCase("VER02");
		}
		
		// With commonTarifs below, selects how the dictionary encodes parameter and tariff
		// references in the consign file.
		boolean commonDBParams = fileGrps.onlyOneParamGroupPerFile(); 
		boolean commonTarifs = fileGrps.onlyOneTarifGroup();

		
		final JavaToBinaryTranslator j2bT = new JavaToBinaryTranslator();
	
		final Tour2ConsignJ2BDictionary j2bDic = 
			new Tour2ConsignJ2BDictionary(isNewVersion, commonDBParams, commonTarifs);				
		
		try
		{		
			j2bT.setDictionary(j2bDic);
			// The translator walks the tour object according to j2bDic and returns the raw consign
			// bytes.
			final byte[] consData = j2bT.translateToBytes(tour);
			final File consFile = new File(destDir, "consigne.cdr");			
			
			// The file is written with the Consigne type id and the meta context that carries the
			// card. That is why InvalidCardException is caught at the end of this method.
			MetaHandler.
				getMetaHandler().
					createMetaFile(
						consFile,
						consData,
						Consigne_tHelper.id(), 
						"Nice Consigne",
						metaContexte);
			
			final File downloadDir = new File(destDir + File.separator + "DOWNLOAD");
			final File uploadDir = new File(destDir + File.separator + "UPLOAD");
			
			// mkdir returns false for a directory that already exists, so success is judged by the
			// exists checks below instead.
			downloadDir.mkdir();
			uploadDir.mkdir();
			
			if (!downloadDir.exists() || !uploadDir.exists())
			{
				throw new BinariseError(
					"Impossible to create DONWLOAD and/or UPLOAD directories in Tour location");
			}
			
			// vérification de la taille maximum du fichier consigne
			final String max = Common.getAsStringP("cmmtool.consigneFile.maxSize");
			// Fallback limit in bytes, used when the property is missing or not a valid long.
			final long defaultSize = 5000;
			long maxL = defaultSize;
			try
			{
				// Long.parseLong throws on a null or non-numeric value. maxL then stays 5000, and
				// the user is told which configured text was rejected.
				maxL = Long.parseLong(Common.getAsStringP("cmmtool.consigneFile.maxSize"));
			}
			catch (Exception e) 
			{
				UserLogger.LOGGER.userError
					(" La valeur de taille max du fichier consigne '"
						+ max + "' d\u00e9finie dans le fichier ini/cmmtool.ini"
						+ " n'est pas valide. La valeur '" + defaultSize
						+ "' est utilis\u00e9e par d\u00e9fault");
			}
			// taille du fichier consigne
			final long fileSize = consFile.length();
			// contrôle de taille max
			if (fileSize > maxL)
			{
				// Example: a 6000-byte file with maxL 5000 shows a popup and fails. consigne.cdr
				// has already been written and is left in place.
				final String msg = "La taille du fichier de consignes (" + fileSize
						+ " octets) est sup\u00e9rieure \u00e0 " + maxL + " octets";
				UserLogger.LOGGER.userPopWarning(msg);
				throw new BinariseError(msg);
			}
		} 
		catch (InvalidDictionaryException e)
		{
			// Each checked exception is logged with its stack and rethrown carrying only its
			// message.
			LOG.log(Level.WARNING, "TourBinariser error", e);
			throw new BinariseError(e.getMessage());
		} 
		catch (InvalidDataException e)
		{
			LOG.log(Level.WARNING, "TourBinariser error", e);
			throw new BinariseError(e.getMessage());
		} 
		catch (InvalidCardException e)
		{
			LOG.log(Level.WARNING, "TourBinariser error", e);
			throw new BinariseError(e.getMessage());
		}
	}
	

	private void checkTourIsBinarisable(Tour tour) throws BinariseError
	{
		// Holds the first problem found; every error case breaks out of the loop, so at most one
		// message is reported.
		String msg = null;
		
		InterventionGroup[] intervGrps = tour.getIntervTypeGroups();
		
		for (int i=0; i < intervGrps.length; i++)
		{
			// A null type means the group names an intervention type that is no longer available;
			// its stored name is used in the message.
			Intervention interv = intervGrps[i].getIntervType();
			
			if (interv == null)
			{
				msg = "Binarisation impossible, le type d'intervention " + 
					intervGrps[i].getIntervetionName() + " n' est plus disponible";
				break;
			}
						
			// type 4 : tournée générique
			if (tour.getType() == Tour.TT_GENERIC)
			{
				// comportement spécifique pour les tournées 
				// de type générique
				if (interv.hasSetTarif())
				{
					// Generic tours only warn here. Their horodateurs are neither required nor
					// checked against the database.
					UserLogger.LOGGER.userError
						("Dans la tourn\u00e9e g\u00e9n\u00e9rique " + tour.getName() + 
							" la demande de chargement de la configuration tarifaire" + 
							" est ignor\u00e9e lors de la binarisation");
				}
				// si commande MONEO
				if (interv.hasMoneoCmd())
				{
					UserLogger.LOGGER.userError
						("Dans la tourn\u00e9e g\u00e9n\u00e9rique " + tour.getName() + 
							" les commandes MONEO" +
							" sont ignor\u00e9es lors de la binarisation");
				}
			}
			else
			{
				// traitement standard pour les autres types de tournée
				final Long[] horos = intervGrps[i].getHorosArray();
				
				// Tours that are not generic need at least one horodateur in every group.
				if ((horos == null) || (horos.length == 0))
				{
					msg = "La tourn\u00e9e ne contient pas d'horodateurs";				
					break;
				}
				
				// Runs before the version check, so getWrongVersionHoros only ever receives
				// finatos already known to the database.
				final String[] missingHoros = getHorosNotInDb(horos);
				
				if (missingHoros.length > 0)
				{
					// Initial capacity assumes about 9 characters per entry (an 8-character finato
					// and a comma) plus 50 for the fixed text.
					final StringBuffer sbf = new StringBuffer(missingHoros.length * 9 + 50);
					
					sbf.append("Binarisation impossible, ").
						append(missingHoros.length).
						append(" finato(s) ne sont plus dans la base de donn\u00e9s : ");					
					
					for (int j=0; j < missingHoros.length; j++)
					{
						sbf.append(missingHoros[j]).append(",");
					}
					
					// Drops the trailing comma; at least one entry was appended because the array
					// length is above zero.
					sbf.setLength(sbf.length() - 1);
					msg = sbf.toString();
		            break;
		        }			

				if (interv.hasMoneoCmd())
				{
					// si commande MONEO, tous les horos de la tournée
					// doivent être en version 3
					final String[] wrongHoros = getWrongVersionHoros(3, intervGrps[i].getHorosArray());
					
					if (wrongHoros.length > 0)
					{
						final StringBuffer sbf = new StringBuffer(wrongHoros.length * 9 + 50);
						
						sbf.append("Binarisation impossible, ").
							append(wrongHoros.length).
							append(" horodateurs(s) avec une version non compatibles" +
									" avec les consignes demand\u00e9es :\n");					
						
						for (int j=0; j < wrongHoros.length; j++)
						{
							sbf.append(wrongHoros[j]).append(",");
						}
						
						sbf.setLength(sbf.length() - 1);
						msg = sbf.toString();
			            break;
			        }
					// on vérifie que le MoneoTool est disponible
					if (MoneoToolAccessorProvider.getAccessor() == null)
					{
						msg = "Binarisation impossible, la connection au MoneoTool n'est pas disponible" +
							" et il y a des commandes MONEO";
						break;
					}
				}
			}
		}
		// Reported to the user and also thrown, so the caller gets the same text.
		if (msg != null)
		{
			UserLogger.LOGGER.userError(msg);
			throw new BinariseError(msg);			
		}
	}

	private String[] getHorosNotInDb(Long[] horos)
	{
		// Sized to the input so the list never grows; results keep the order of the input array.
		ArrayList horosNotInDb = new ArrayList(horos.length);
		
		final PkfDBData sgDbData = PkfDBData.getPkfDBData();
		
		for (int i = 0; i < horos.length; i++)
		{
			if (!sgDbData.isFinatoInData(horos[i]))
			{
				// Stored in the 8-character finato form used in user messages.
				horosNotInDb.add(Horo.setFinatoOn8Char(horos[i].toString()));
			}
		}
		
		return (String[]) horosNotInDb.toArray(new String[horosNotInDb.size()]);
	}
	
	private String[] getWrongVersionHoros(int intrefaceVersion, Long[] horos)
	{
		ArrayList wrongVersionHoros = new ArrayList(horos.length);
		
		final PkfDBData sgDbData = PkfDBData.getPkfDBData();
		
		for (int i = 0; i < horos.length; i++)
		{
			// The horo is found because getHorosNotInDb has already passed for this array in
			// checkTourIsBinarisable.
			final Horo horo = sgDbData.getHoroOfFinato(horos[i]); 
			if (horo.getVersionNumber() != intrefaceVersion)
			{
				wrongVersionHoros.add(Horo.setFinatoOn8Char(horos[i].toString()));
			}
		}
		
		return (String[]) wrongVersionHoros.toArray(new String[wrongVersionHoros.size()]);
	}

	
	private void createMoneoFiles(Tour tour, File destDir) throws BinariseError
	{
		boolean moneoTransfertOk = true;
	    // si la tournée a un circuit
	    // et si au moins un type d'intervention a une commande MONEO
		// on récupère les données MONEO auprès du MoneoTool
		if ((tour.getCircuitType() != Circuit_type_e.NO_CIRCUIT)
			&& hasMoneoCmd(tour))				
		{
			// Step reported only when the MoneoTool is actually contacted.
			m_pmHandler.setCurrentStep(BinarisePattern.BIN_GETMONEO);
			IMoneoToolAccessor mta = MoneoToolAccessorProvider.getAccessor();
			if (mta != null)
			{
				// The accessor writes the MONEO data into destDir and reports success as a
				// boolean.
				moneoTransfertOk = mta.getMoneoDataFromEPSUM(tour, destDir);
			}
			else
			{					
				// A missing accessor counts as a failed transfer rather than being skipped.
				moneoTransfertOk = false;
				LOG.warning("createMoneoFiles() should not be invoked when "
						+ "MoneoToolAccessorImplOld instance not available");
			}
		}
		// Still true when no MONEO fetch was needed, so those tours pass through.
		if (!moneoTransfertOk)
		{
			throw new BinariseError("moneo transfert failed");
		}
	}

	private boolean hasMoneoCmd(Tour tour)
	{
		boolean res = false;
		
		final InterventionGroup[] intervGrps = tour.getIntervTypeGroups();

		for (int i=0; i < intervGrps.length; i++)
		{
			// The intervention type is not null here, because checkTourIsBinarisable rejects
			// groups without one before this runs.
			res = intervGrps[i].getIntervType().hasMoneoCmd();
			if (res)
			{
				break;
			}
		}
		
		return res;
	}
	
	/**
	 * Binarises the Black Lists, Parameters and Tariffs files requested 
	 * by the commands of the tour interventions, according to the 
	 * param and tarif groups of the tour.
	 */
	private class OtherFilesBinariser extends CommandProcessorAdapter
	{
		/**
		 * One-shot flags. Each black list is written once per tour even when several intervention
		 * types request it; a flag is cleared only after its file has been written.
		 */
		private boolean m_opBlNotBinarised = true;
		private boolean m_pcBlNotBinarised = true;
		
		private MetaContext m_metaContext;
		private FileGroups m_fileGroups;
		private boolean m_isNotGeneric;
		private File m_destDir;
		private Tour m_tour;
		
		private Logger LOG;

		private OtherFilesBinariser(Tour tour, MetaContext context, FileGroups fileGrps, 
				File destDir, Logger log)
		{
			super();
			m_tour = tour;
			m_metaContext = context;
			m_fileGroups = fileGrps;
			// Derived from the circuit type, not the tour type: any tour with a circuit counts as
			// not generic here.
			m_isNotGeneric = 
				tour.getCircuitType() != Circuit_type_e.NO_CIRCUIT;
			m_destDir = destDir;
			LOG = log;
		}

		

		void processOtherFiles() throws ProcessException, InterruptedException
		{
			final InterventionGroup[] intervGrps = m_tour.getIntervTypeGroups();
			
			for (int i=0; i < intervGrps.length; i++)
			{
				// Commands run in group order, then in selection order. processMe calls the
				// matching process overload, and command kinds without an override here go to
				// CommandProcessorAdapter.
				Command[] cmds = intervGrps[i].getIntervType().getCmdSelection();
				for (int c = 0; c < cmds.length; ++c)
				{
					cmds[c].processMe(this);
					// Polled after each command, so cancelling stops before the next file; the
					// exception propagates out of binariseTour as a BinariseError.
					m_pmHandler.checkProcessCanceled("Interruption while binarizing tour, "
							+ "processing command " + cmds[c].getName());
				}
			}

			
		}
		
		@Override
		public void process(SetOpBlackList cmd) throws ProcessException
		{		
			if (m_opBlNotBinarised) // do it only once
			{
				try
				{
					// The source text file is converted to the operator black list structure and
					// written under destDir at the command's relative binary path.
					ListHandler.getListHandler().textFile2MetaFile(
						new File(cmd.getSrcPath()),
						new File(m_destDir, cmd.getBinFilePath()),
						m_metaContext,
						"com.lordevik.tt.cmmtool.data.idl.LN_GEST.LN_Set_t");
					logDone(cmd);
				} 
				catch (InvalidDataException e)
				{
					LOG.log(Level.SEVERE, "Error binarising operator black list", e);
					throw new ProcessException("Error binarising operator black list", e);
				}
				m_opBlNotBinarised = false;
			}
		}
		
		@Override
		public void process(SetPcBlackList cmd) throws ProcessException
		{		
			// do it only once
			if (m_pcBlNotBinarised)
			{
				try
				{
					// Same conversion as the operator list, but with the ParisCard black list
					// type.
					ListHandler.getListHandler().textFile2MetaFile(
						new File(cmd.getSrcPath()),
						new File(m_destDir, cmd.getBinFilePath()),
						m_metaContext,
						"com.lordevik.tt.cmmtool.data.idl.LN_PARIS_CARTE.LN_Set_t");
					logDone(cmd);
				}
				catch (InvalidDataException e)
				{
					LOG.log(Level.SEVERE, "Error binarising ParisCard black list", e);
					throw new ProcessException("Error binarising ParisCard black list", e);
				}
				m_pcBlNotBinarised = false;
			}
		}
		
		@Override
		public void process(SetParam cmd) throws ProcessException
		{
			// there are three cases :
			// - either tour is generic (no parameter group generated)
			// - either parameters files are grouped (single param group per file)
			// - or parameters files are subgrouped (several param groups per file)
			final String srcPath = cmd.getSrcPath();
			final String binPath = cmd.getBinFilePath();
			
			try
			{
				// Tours without a circuit have no parameter groups, so the whole file is
				// converted, with the true flag passed as the last argument.
				if (!m_isNotGeneric)
				{
					ParameterHandler.getParamHandler().paramXmlFile2MetaFile(
						new File(srcPath), 
						new File(m_destDir, binPath), 
						m_metaContext,
						m_fileGroups.getInterfaceVersion(),
						true);
					logDone(cmd);
				}
				else if (m_fileGroups.onlyOneParamGroupPerFile())
				{
					// With exactly one group per source file, only the first group returned for
					// srcPath is used.
					ParameterHandler.getParamHandler().paramXmlFile2MetaFile(
						new File(srcPath),
						m_fileGroups.getParamsGroup(srcPath)[0],
						new File(m_destDir, binPath), 
						m_metaContext,
						m_fileGroups.getInterfaceVersion());
					logDone(cmd);
				}
				else
				{
					// Several groups per file: the handler receives destDir and binPath and writes
					// the output for each group itself, so logDone is not called.
					ParameterHandler.getParamHandler().paramXmlFile2MetaFile(
						new File(srcPath), 
						m_fileGroups.getParamsGroup(srcPath),
						binPath, 
						m_metaContext,
						m_destDir,
						m_fileGroups.getInterfaceVersion());
					if (LOG.isLoggable(Level.FINE))
					{
						LOG.fine("parameters " + srcPath + " binarised for ParamGroups : " 
							+ Arrays.asList(m_fileGroups.getParamsGroup(srcPath)));
					}
				}
			} 
			catch (Exception e)
			{
				// Any exception, checked or not, is logged and wrapped so that processOtherFiles
				// stops at this command.
				LOG.log(Level.SEVERE, "Error binarising paramFiles", e);
				throw new ProcessException("Error binarising paramFiles", e);
			}
		}
		
		@Override
		public void process(SetTarif cmd) throws ProcessException
		{
			// Tours without a circuit get no tariff file at all.
			if (m_isNotGeneric)
			{
				try
				{
					if (m_fileGroups.onlyOneTarifGroup())
					{
						// The single group's tariff regime selects the source file through
						// TarifFileMap.
						File tarifSrc = TarifFileMap.getInstance(false).getTarifFile(
							m_fileGroups.getTarifGroup()[0].getRegimeTarif());
						ParameterHandler.getParamHandler().tarifXmlFile2MetaFile(
								tarifSrc,
								new File(m_destDir, cmd.getBinFilePath()), 
								m_metaContext);
						// The command's source path is overwritten with the file actually used.
						cmd.setSrcPath(tarifSrc.getAbsolutePath());
						logDone(cmd);
					}
					else
					{
						// Several tariff groups: the handler writes the files into destDir based
						// on the command's binary path.
						ParameterHandler.getParamHandler().tarifXmlFile2MetaFile(
							m_fileGroups.getTarifGroup(), 
							m_metaContext, 
							m_destDir, cmd.getBinFilePath());
						if (LOG.isLoggable(Level.FINE))
						{
							LOG.fine("binarised tarifs for TarifGroups : "
								+ Arrays.asList(m_fileGroups.getTarifGroup()));
						}
					}

				}
				catch (Exception e)
				{
					LOG.log(Level.SEVERE, "Error binarising tarifFiles", e);
					throw new ProcessException("Error binarising tarifFiles", e);
				}
			}
		}
				
		private void logDone(SetFile cmd)
		{
			// The message is built only when FINE logging is enabled.
			if (LOG.isLoggable(Level.FINE))
			{
				LOG.fine(cmd.getBinFilePath() + " binarised to " + 
					cmd.getBinFilePath());
			}
		}	
	}
	
	
	/**
	 * Thrown by {@link TourBinariser} .
	 * 
	 */
	public static class BinariseError extends Exception
	{
		/**
		 * Message-only form, used where the underlying exception is logged first.
		 */
		public BinariseError(String msg)
		{
			super(msg);
		}
		
		/**
		 * Keeps the cause, used when other-files processing fails or is cancelled.
		 */
		public BinariseError(String msg, Throwable th)
		{
			super(msg, th);
		}
	}
}
