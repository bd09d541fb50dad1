/*
 * Loads intervention definitions from the .cfg files of a configured directory and keeps them in a
 * static array plus a by-name map. getInterventions(false) loads once and then serves the cache,
 * while passing true re-reads the directory. Each load makes a short-lived instance:
 * initUtilityFields prepares component and option names and a command name-to-class map, each file
 * is translated, checked for package and signature, then turned into an Intervention whose
 * commands are built by reflection, and clearUtilityFields runs afterwards. Any problem sets the
 * static error flag and is reported as a pop-up on first load and logged on reload.
 */
package com.lordevik.tt.cmmtool.data.intervention;

import com.lordevik.tt.cmmtool.data.cfg.CfgComponent;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptChoiceMultiple;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptChoiceUniq;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptList;
import com.lordevik.tt.cmmtool.data.cfg.Configuration;
import com.lordevik.tt.cmmtool.data.idl.CONSIGNE.Circuit_type_e;
import com.lordevik.tt.cmmtool.data.intervention.command.Command;
import com.lordevik.tt.cmmtool.data.intervention.command.CommandProcessorAdapter;
import com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor;
import com.lordevik.tt.cmmtool.data.intervention.command.ProcessException;
import com.lordevik.tt.cmmtool.data.intervention.command.SetParam;
import com.lordevik.tt.cmmtool.dictionary.cfg.CfgX2JDictionary;
import com.lordevik.tt.cmmtool.gui.common.TextFieldFilter;
import com.lordevik.tt.cmmtool.log.LogLevel;
import com.lordevik.tt.cmmtool.log.UserLogger;
import com.lordevik.tt.cmmtool.translator.XmlToJavaTranslator;
import com.lordevik.tt.cmmtool.utils.Common;
import com.lordevik.tt.cmmtool.utils.ConfSignatureTool;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class InterventionManager {
    private static final Logger LOG = Logger.getLogger(InterventionManager.class.getName());
    
	/**
	 * Null until the first load; getInterventions treats null as "not loaded yet".
	 */
	private static Intervention[] m_interventionsLoaded;
	/**
	 * Built from m_interventionsLoaded; when two interventions share a name only the first is
	 * stored here.
	 */
	private static HashMap m_intervetionLoadedMap; // <String, Intervention>

	/**
	 * Reset at the start of each (re)load and set by any error during it, so hasloadErrors reports
	 * only the latest load.
	 */
	private static boolean m_loadErrors = false;

	
	public static boolean hasloadErrors() {
		return m_loadErrors;
	}
	
	/**
	 * Triggers the first load if needed; returns null for an unknown name or when no map was
	 * built.
	 */
	public static Intervention getIntervention(String name){
		getInterventions(false); // ensure interventions are loaded 
		Intervention res = null;
		if(m_intervetionLoadedMap != null){
			res = (Intervention)m_intervetionLoadedMap.get(name);
		}
		return res;
	}
	
	/**
	 * isReloading both forces a new load and decides reporting: errors pop up when false and go to
	 * the admin log when true.
	 */
	public static Intervention[] getInterventions(boolean isReloading) {
		if (m_interventionsLoaded == null || isReloading) {
			UserLogger.LOGGER.log(LogLevel.ADMIN, "Rechargement des types d'interventions");
			m_loadErrors = false;
			File intervDir = new File(Common.getAsStringP(
					"pc.path.config.interventionsDir"));
			if (intervDir.isDirectory()) {
				m_interventionsLoaded = new InterventionManager()
						.loadInterventions(intervDir, isReloading);
		    	if(m_interventionsLoaded != null){
					m_intervetionLoadedMap = new HashMap(m_interventionsLoaded.length);
					for(int i = 0; i < m_interventionsLoaded.length; i++){
						String name = m_interventionsLoaded[i].getName();
						// Duplicate name: the later intervention stays in the array but cannot be
						// found by name.
						if(m_intervetionLoadedMap.get(name) == null){
							m_intervetionLoadedMap.put(name, m_interventionsLoaded[i]);
						}
						else{
							m_loadErrors = true;
							String msg = "Il y a plusieurs interventions avec le nom " + name
							+".\nLe nom d'une intervention doit être unique.";
							userError(!isReloading, msg);							
						}
					}
				}        
			} else {
				// Missing directory leaves an empty, non-null array, so callers can still iterate
				// the result.
				m_loadErrors = true;
				String errorMessage = "Le répertoire des interventions n'existe pas : "
						+ intervDir.getAbsolutePath() + ".\n"
						+ "Aucune intervention n'a pu être chargée.";
				userError(!isReloading, errorMessage);
				// This pop-up is shown whatever isReloading is, in addition to the userError
				// report.
				UserLogger.LOGGER.userPopError(errorMessage);
				// clear List just in case it exists
				m_interventionsLoaded = new Intervention[0]; 
			}      
		}
		return m_interventionsLoaded;
	}
	/**
	 * Two passes keep the loaded order: accepted entries go into a full-size buffer, then only the
	 * first count slots are copied, e.g. 5 loaded and 2 accepted gives a 2-element array.
	 */
	public static Intervention[] getInterventions(InterventionFilter filter) {
		final Intervention[] source = getInterventions(false);
		final Intervention[] target = new Intervention[source.length];
		int count = 0;
		for(int i = 0; i < source.length; i++) {
			if(filter.accept(source[i])) {
				target[count] = source[i];
				count++;
			}
		}
		final Intervention[] result = new Intervention[count];
		System.arraycopy(target, 0, result, 0, count);
		return result; 
	}


	/**
	 * Errors in one file are reported and skipped so the rest still load; the returned array holds
	 * only interventions that passed package, signature and non-empty command checks.
	 */
	private Intervention[] loadInterventions(File directory, boolean isReloading) {

		// filter .cfg files
		class ConfigFilenameFilter implements FileFilter {
			/**
			 * Only regular files whose name ends with ".cfg" (case-sensitive) are read.
			 */
			public boolean accept(File file) { 
				if (file.getName().endsWith(".cfg") && file.isFile()) {
					return true;
				} else {
					return false;
				}
			}
		}

		// array of .cfg files in directory
		File[] cfgFiles = directory.listFiles(new ConfigFilenameFilter());

		// list of loaded interventions
		ArrayList intervList = new ArrayList(cfgFiles.length);  

		try {
			// Used to reject cfg files whose signature does not verify.
			ConfSignatureTool signTool = new ConfSignatureTool();

			// conversion utils and dictionary 
			CfgX2JDictionary cfgX2JDico = new CfgX2JDictionary();
			XmlToJavaTranslator x2jTr = new XmlToJavaTranslator();
			x2jTr.setDictionary(cfgX2JDico);

			// the current package name
			String PACKAGE_NAME = ("InterventionLibre_1-1.pkg");

			// init utilities class and fields
			initUtilityFields();

			// process every cfg file that was found
			for (int i=0; i < cfgFiles.length; i++) {
				// Per-file try so one failing file does not stop the loop.
				try {
					Configuration cfg =	(Configuration)x2jTr.translateFile(cfgFiles[i]);
					if ((cfg.getPackagename()).equals(PACKAGE_NAME)) {
						// The intervention is parsed before the signature check, so a corrupt file
						// that also fails parsing is reported as a parse error.
						Intervention interv =
							getIntervention(cfg, cfgFiles[i].getName());
                        if (!signTool.verifySignature(cfgFiles[i])) {
                            m_loadErrors = true;
                            userError(!isReloading, "Le fichier d'intervention " + cfgFiles[i] + " est corrompu");
                        }
						else if(interv.getCmdSelection().length > 0){
							intervList.add(interv);   
						}
						else{
							userWarning(!isReloading,
									"L'intervention "+ interv.getName() +
									" dans le fichier "+cfgFiles[i] + 
									" n'a aucune commande sélectionnées,\n elle est ignorée.");
						}

					} else { 
						userError(!isReloading,"Le fichier d'intervention "+cfgFiles[i]
						                                                          +" n'a pas été créé avec le bon package.\n"
						                                                          + "Package lu : " + cfg.getPackagename()
						                                                          + ", Package attendu : " + PACKAGE_NAME
						                                                          + ".\n" + "Ce fichier est ignoré");
					}
				} catch(InterventionParseException.ErrorInConfException e) {
					m_loadErrors = true;
					String msg = "La configuration "
							+cfgFiles[i]+" est en erreur ou son nom contient des caractères non valides";
					LOG.log(Level.WARNING, msg, e);
					userError(!isReloading, msg);
				} catch(Throwable e) {
					m_loadErrors = true;
					String msg = "Erreurs lors du chargement du fichier "
						+ cfgFiles[i];
					LOG.log(Level.SEVERE, msg, e);
					userError(!isReloading, msg);
				}
			}
		} catch (Throwable e) {
			m_loadErrors = true;
			LOG.log(Level.SEVERE,
					"Error loading interventions", e);
		}
		finally{
			// Releases the per-load fields whether or not the load succeeded.
			clearUtilityFields();
		}

		StringBuffer sbf = new StringBuffer();
		if(m_loadErrors){
			sbf.append("Erreurs lors du chargement des interventions.\n");
			sbf.append(getList(intervList));
			userError(!isReloading, sbf.toString());
		}
		else{
			UserLogger.LOGGER.admin(getList(intervList));
		}
		//conversion of our list to array
		Intervention[] result = (Intervention[])intervList.toArray(
				new Intervention[intervList.size()]);

		// Interventions are still returned when parameter files fail the check; only the error
		// flag records it.
		boolean paramsKO = ! checkParamFiles(result);
		m_loadErrors = m_loadErrors || paramsKO;
		return result;
	}

	/**
	 * Pop-up warning on first load, plain user log line on reload.
	 */
	private void userWarning(boolean isPopUp, String msg) {
		if (isPopUp){
			UserLogger.LOGGER.userPopWarning(msg);
		}
		else {
			UserLogger.LOGGER.user(msg);
		}

	}

	/**
	 * Pop-up on first load, admin error log on reload.
	 */
	private static void userError(boolean isPopUp, String msg) {
		if (isPopUp){
			UserLogger.LOGGER.userPopError(msg);
		}
		else {
			UserLogger.LOGGER.adminError(msg);
		}

	}

	/**
	 * Header depends on the count, then one line per name, e.g. two interventions A and B give
	 * "Les 2 interventions chargées sont :\n - A\n - B".
	 */
	private String getList(ArrayList intervList) {
		StringBuffer sbf = new StringBuffer();
		int nb = intervList.size();
		if(nb == 0){
			sbf.append("Aucune intervention chargée");
		}
		else if (nb == 1){
			sbf.append("L'unique intervention chargée est :");
		}
		else{
			sbf.append("Les ").append(nb)
			.append(" interventions chargées sont :");
		}
		Iterator iter = intervList.iterator();
		while(iter.hasNext()){
			Intervention interv = (Intervention)iter.next();
			sbf.append("\n - ").append(interv.getName());
		}
		return sbf.toString();
	}
	
	/**
	 * A command visitor collects the source path of every SetParam command into a set, so each
	 * file is checked once even if many commands share it; each missing or unverified file gets a
	 * pop-up and makes the result false.
	 */
	private boolean checkParamFiles(Intervention[] interv) {
		boolean ok = true;
		final HashSet paramFiles = new HashSet();
		// Only SetParam is handled here; other command types fall to the adapter's own behaviour.
		ICommandProcessor paramFileNamReader = new CommandProcessorAdapter(){
			public void process(SetParam cmd) {
				paramFiles.add(cmd.getSrcPath());
			}
		};
		for(int i = 0; i < interv.length; i++){
			Command[] cmds = interv[i].getCmdSelection();
			for(int j = 0; j < cmds.length; j++){
				try {
					// A ProcessException only means that command's path is not collected.
					cmds[j].processMe(paramFileNamReader);
				} catch (ProcessException ignor){
				}
			} // end for cmds
		} // end for interv
		Iterator iter = paramFiles.iterator();
		final ConfSignatureTool signTool = new ConfSignatureTool();
		while(iter.hasNext()) {
			final String path = (String)iter.next();
			final File paramFile = new File(path);
			if (paramFile.isFile()) {
			    if (!signTool.verifySignature(paramFile)) {
	                ok = false;
	                UserLogger.LOGGER.userPopError("Le fichier de paramètres généraux communs "+path+" est corrompu");
	            }
			    
			} else {
				ok = false;
				UserLogger.LOGGER.userPopError("Le fichier de paramètres généraux communs "+path+" n'existe pas");
			}
		}
		return ok;
	}


	/**
	 * use to load names and initial comp names
	 */
	private void initUtilityFields() throws InterventionParseException {
		// Names ending with "." are prefixes that quickString completes with a 1-based index, e.g.
		// "CMD_NAME." and 3 give "CMD_NAME.3".
		m_cfgCmdListComp = "C_CMD_LIST";
		m_cfgCmdListOpt = "CMD_LIST";
		m_cfgCmdsParamsComp = "CC_CMD_PARAM";
		m_cfgCmdDefComp = "CT_CMD_DEF.";
		m_cfgCmdNameOpt = "CMD_NAME.";
		m_cfgIntervDefComp = "C_INTERVENTION_DEF";
		m_cfgCicuitTypeOpt = "CIRCUIT_TYPE";
		m_cfgCommandSelectionOpt = "CMD_SELECTION";

		m_cfgNameBuffer = new StringBuffer();
		m_cmdInitializer = new CommandInitializer();

		// The command initializer prepares its own lookup names the same way and is cleared with
		// this object's fields.
		m_cmdInitializer.initUtilityFields();
		try {
			initNameToClassMap();
		} catch (IOException e) {
			throw new InterventionParseException(
					"Can not read property file in initNameToClassMap()", e);
		}
	}

	/**
	 * Reads pairs command.N.text and command.N.class for N = 1, 2, ... and stops at the first
	 * missing text key, e.g. entries 1, 2 and 4 load only 1 and 2; a missing class key stores a
	 * null class name.
	 */
	private void initNameToClassMap() throws IOException {
		HashMap n2cMap = new HashMap(30);
		Properties prop = new Properties();
		URL url = Intervention.class.getResource(
				"/com/lordevik/tt/cmmtool/data/intervention/CfgCommands.properties");
		prop.load(url.openStream());

		{
			StringBuffer key = new StringBuffer(20);
			key.append("command.");
			final int len = key.length();
			final String textKey = ".text";
			final String classKey = ".class";
			int index = 1;
			String cmdName = "";
			String cmdClass = "";
			while (cmdName != null) {
				// Truncating back to "command." before each key lets one buffer build both keys
				// for the same index.
				key.setLength(len); 
				cmdName = prop.getProperty(key.append(index).append(textKey).toString());
				key.setLength(len);
				cmdClass = prop.getProperty(key.append(index).append(classKey).toString());
				index++;
				if (cmdName != null) { //avoid search next
					n2cMap.put(cmdName, cmdClass);
				}
			}
			if (LOG.isLoggable(Level.FINE)) {
				LOG.info("Loaded "+n2cMap.size()+" names : "+n2cMap);
			}
		}
		m_nameToClassMap = n2cMap;
	}

	/**
	 * Must follow initUtilityFields, since it calls into m_cmdInitializer, which that method
	 * creates.
	 */
	private void clearUtilityFields() {
		m_cfgCmdListComp = null;
		m_cfgCmdListOpt = null;
		m_cfgCmdsParamsComp = null;
		m_cfgCmdDefComp = null;
		m_cfgCmdNameOpt = null;
		m_cfgIntervDefComp = null;
		m_cfgCicuitTypeOpt = null;
		m_cfgCommandSelectionOpt = null;

		m_cfgNameBuffer = null;
		m_cfgCmdDefinitionComp = null;
		
		m_cmdInitializer.clearUtilityFields();
		m_cmdInitializer = null;
		
		m_nameToClassMap = null;
	}

	/**
	 * Per-load working state, valid only between initUtilityFields and clearUtilityFields.
	 */
	private String m_cfgCmdListComp;
	private String m_cfgCmdListOpt;
	private String m_cfgCmdsParamsComp;
	private String m_cfgCmdDefComp;
	private String m_cfgCmdNameOpt;
	private String m_cfgIntervDefComp;
	private String m_cfgCicuitTypeOpt;
	private String m_cfgCommandSelectionOpt;

	private StringBuffer m_cfgNameBuffer;
	/**
	 * Definition component of the command being built; set by getIntervention just before
	 * getCommand reads it, then reset.
	 */
	private CfgComponent m_cfgCmdDefinitionComp;
	private HashMap m_nameToClassMap; // <String, String>
	private CommandInitializer m_cmdInitializer;

	
	/**
	 * The intervention name is the file name minus ".cfg" and may hold only ASCII letters, digits,
	 * space, underscore and hyphen, e.g. "Plan-A.cfg" gives "Plan-A" and a name with an accented
	 * letter is rejected.
	 */
	private Intervention getIntervention(Configuration cfg, String fileName) throws InterventionParseException, InterventionParseException.ErrorInConfException {
		if(cfg.getError().equals("true")){
			throw new InterventionParseException.ErrorInConfException("The intervention " + 
			fileName + " is on error");		
		}
		String name = fileName.substring(0, fileName.length() - ".cfg".length());
		for(int i = 0; i < name.length(); i++){
			if (! TextFieldFilter.isAccepted(name.charAt(i),
					"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ _0123456789-")) {
				throw new InterventionParseException.ErrorInConfException("The intervention " + 
				fileName + " has non-valid characters in its name");
			}
		}
		
		// Every command in CMD_LIST gets its 1-based position, which picks both its definition
		// component and its name option, e.g. list [X, Y] with Y selected gives index 2 and
		// component "CT_CMD_DEF.2"; a name listed twice keeps its last position.
		String[] cmds = ((CfgOptList)cfg.getComponent(m_cfgCmdListComp)
		        .getOption(m_cfgCmdListOpt).getOptionDetail()).getValues();
		HashMap nameToIndex = new HashMap(cmds.length); // <String, Integer>
		for(int i = 0; i < cmds.length; i++){
			nameToIndex.put(cmds[i], new Integer(i+1));
		}
		CfgComponent defComp = cfg.getComponent(m_cfgIntervDefComp);


		Circuit_type_e circuit = getCircuitType(
				((CfgOptChoiceUniq)defComp.getOption(m_cfgCicuitTypeOpt)
						.getOptionDetail()).getValue());
		
		String[] cmdSelect = ((CfgOptChoiceMultiple)defComp
			.getOption(m_cfgCommandSelectionOpt).getOptionDetail()).getValues();
		HashMap nameToCommand = new HashMap(cmdSelect.length);
		Command[] cmdSelection = new Command[cmdSelect.length];
		for(int i = 0; i < cmdSelect.length; i++){
			
			Integer indexI = (Integer) nameToIndex.get(cmdSelect[i]);
			// A selected command missing from the list aborts this intervention with a pop-up and
			// a parse exception.
			if(indexI == null){
				String msg = "La consigne sélectionnée " + cmdSelect[i]
                     + " ne fait plus partie des consignes élémentaires"
                     + "\nde l'intervention " + name
                     + " dans le fichier " + cfg.getName();
				UserLogger.LOGGER.userPopError(msg);
				throw new InterventionParseException(msg);
			}
			final int index = indexI.intValue();
			CfgComponent cmdsParamComp = cfg.getComponent(
					m_cfgCmdsParamsComp);
			m_cfgCmdDefinitionComp = cmdsParamComp.getComponent(
					quickString(m_cfgCmdDefComp, index));
			// A name selected twice reuses the same Command object in both slots.
			Command cmd = (Command)nameToCommand.get(cmdSelect[i]);
			if(cmd == null){
				cmd = getCommand(cmdSelect[i], index);
				nameToCommand.put(cmdSelect[i], cmd);
			}  
			cmdSelection[i] = cmd;  
			m_cfgCmdDefinitionComp = null;
		}
		return new Intervention(name, circuit, cmdSelection);
	}

	/**
	 * Only these three exact labels are accepted; any other value aborts the intervention.
	 */
	Circuit_type_e getCircuitType(String type) throws InterventionParseException {
		Circuit_type_e typeResult = null;

		if (type.equals("Ordonné")) {
			typeResult = Circuit_type_e.ORDERED_CIRCUIT;
		} else if(type.equals("Non ordonné")) {
			typeResult = Circuit_type_e.FREE_CIRCUIT;
		} else if(type.equals("Générique")) {
			typeResult = Circuit_type_e.NO_CIRCUIT;	 
		} else {
			throw new InterventionParseException(
					"Unknowed circuit type : " +type);
		}

		return typeResult;
	}

	/**
	 * The name argument is replaced by the value of option CMD_NAME.<index> in the current
	 * definition component; the map turns it into a simple class name prefixed with Command's
	 * package, e.g. value "SetParam" gives the class SetParam in that package. The class needs a
	 * public constructor taking a String, and a name absent from the map fails instantiation.
	 */
	private Command getCommand(String name, int index) throws InterventionParseException {
		name = ((CfgOptChoiceUniq)m_cfgCmdDefinitionComp.getOption(
				quickString(m_cfgCmdNameOpt,index)).getOptionDetail()).
				getValue();
		String packageName = Command.class.getName();
		packageName = packageName.substring(0,packageName.lastIndexOf('.')+1);
		String className = packageName + ((String)m_nameToClassMap.get(name));
		Command cmd = null;
		try {
			Class cmdClass = Class.forName(className);

			Class[] cParam = {String.class};
			Constructor cmdConstructor = cmdClass.getConstructor(cParam);
			Object[] oParam = {name};
			cmd = (Command)cmdConstructor.newInstance(oParam);
		} catch (Exception e) {
			LOG.log(Level.SEVERE,"Error instanciating : "+className+" for "+name, e);
			throw new InterventionParseException("Error instanciating : "+className+" for "+name, e);
		}
		// The initializer must know the component and index before processMe so the command reads
		// its own CMD_* options.
		m_cmdInitializer.setCfgCmdDefinitionComp(m_cfgCmdDefinitionComp);
		m_cmdInitializer.setCfgCmdDefinitionIndex(index);
		try {
            cmd.processMe(m_cmdInitializer);
        } catch (ProcessException e) {
            throw new InterventionParseException(e.getMessage(), e);
        }
		return cmd;
	}
	
	/**
	 * Reuses one buffer to build indexed names, e.g. ("CT_CMD_DEF.", 2) gives "CT_CMD_DEF.2";
	 * toString yields a new String, so reuse does not alter earlier results.
	 */
	private String quickString(String compName, int index) {
		return m_cfgNameBuffer.delete(0, m_cfgNameBuffer.length())
		.append(compName).append(index).toString(); 
	}

	/**
	 * Private so instances are only created inside getInterventions for one load.
	 */
	private InterventionManager() {
		super();
	}
	/**
	 * Console check: user log messages are printed to standard output, mandatory properties are
	 * verified, then each loaded intervention and its commands are logged.
	 */
	public static void main(String[] args) {
		try {
		    UserLogger.LOGGER.addHandler(new Handler(){

				public void close() {
				}

				public void flush() {
				}

				public void publish(LogRecord record) {
					System.out.println(record.getMessage());
					
				}});
            Common.checkMandatoryProperties();
			Intervention[] res = getInterventions(false);
			for(int i = 0; i < res.length; i++) {
				LOG.info(res[i].toString());
				Object[] obs = res[i].getCmdSelection();
				StringBuffer sbf = new StringBuffer();
				sbf.append("commands = [");
				for(int j = 0; j < obs.length; j++) {
					sbf.append(obs[j]).append(',');
				}
				LOG.info(sbf.delete(sbf.length()-2, sbf.length()).append(']').toString());
			}
		} catch (Exception e) {
			LOG.log(Level.SEVERE, "Error loading Interventions", e);
		}
	}
	
}
