/*
 * Fills in the settings of several command types from a configuration tree, acting as a command
 * visitor: each process overload reads one choice, file or date option and stores the converted
 * value on the command. Callers must run initUtilityFields, then set the definition component and
 * index, before any command is visited. Every lookup builds its keys from a prefix and that index
 * through quickString, which shares one buffer. Labels read from the configuration are mapped to
 * collect-type or parameter constants through three lookup maps, and an unknown label raises
 * ProcessException. clearUtilityFields drops this state, so initUtilityFields must be called again
 * before further visits.
 */
package com.lordevik.tt.cmmtool.data.intervention;

import com.lordevik.tt.cmmtool.data.cfg.CfgComponent;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptChoiceUniq;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptDate;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptFile;
import com.lordevik.tt.cmmtool.data.intervention.command.CommandProcessorAdapter;
import com.lordevik.tt.cmmtool.data.intervention.command.GetAccountingAction;
import com.lordevik.tt.cmmtool.data.intervention.command.GetCoinCardCollectionAction;
import com.lordevik.tt.cmmtool.data.intervention.command.GetEventsAction;
import com.lordevik.tt.cmmtool.data.intervention.command.GetTransactionsAction;
import com.lordevik.tt.cmmtool.data.intervention.command.MoneoAction;
import com.lordevik.tt.cmmtool.data.intervention.command.ProcessException;
import com.lordevik.tt.cmmtool.data.intervention.command.SaoAction;
import com.lordevik.tt.cmmtool.data.intervention.command.SetParam;
import com.lordevik.tt.cmmtool.data.intervention.command.SggcAction;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Fill all required field to enable command normal process.
 *
 */
public class CommandInitializer extends CommandProcessorAdapter  {
	
	private static final Logger
		LOG = Logger.getLogger(CommandInitializer.class.getName()) ;	

	/**
	 * Scratch buffer reused by every quickString call; it is emptied at the start of each call, so
	 * a key string must be taken before the next key is built.
	 */
	private StringBuffer
		m_cfgNameBuffer ; 

	/**
	 * Root configuration component under which each command's settings are looked up; set by
	 * setCfgCmdDefinitionComp and must be non-null while process methods run.
	 */
	private CfgComponent
		m_cfgCmdDefinitionComp ;
	
	/**
	 * Suffix appended to every key prefix, selecting which command definition in the configuration
	 * is read; defaults to 0.
	 */
	private int
		m_cfgCmdDefinitionIndex = 0 ;
	
	/**
	 * Each map links a French display label, as stored in a single-choice option, to the constant
	 * set on the command; filled by initUtilityFields and nulled by clearUtilityFields.
	 */
	private HashMap
		m_cfgMoneoOptionMap, 
		m_cfgSaoOptionMap,
		m_cfgSggcOptionMap ;
	
	/**
	 * Key prefixes, each ending in a dot, to which quickString appends the definition index.
	 */
	private String
		m_cfgPeriodicalParam,
		m_cfgCollectionParam, 
		m_cfgEventsParam, 
		m_cfgTransactionParam,
		m_cfgTransactionDates, 
		m_cfgTransactionBeginDate, 
		m_cfgTransactionEndDate, 
		m_cfgSggcParam, 
		m_cfgMoneoParam,
		m_cfgSetParam ;
	

	protected CommandInitializer(){}
	
	/**
	 * Must run before any process overload, since it creates the name buffer, the prefixes and the
	 * three label maps those methods rely on.
	 */
	protected void initUtilityFields(){
		m_cfgPeriodicalParam 
			= "GET_PERIODICAL." ;
		m_cfgCollectionParam 
			= "GET_COLLECTION." ;
		m_cfgEventsParam 
			= "GET_EVENTS." ;
		m_cfgTransactionParam 
			= "GET_TRANSACTION." ;
		m_cfgTransactionDates 
			= "GET_TRANSACTION_DATES." ;
		m_cfgTransactionBeginDate 
			= "TRANSACTION_BEGIN." ;
		m_cfgTransactionEndDate 
			= "TRANSACTION_END." ;
		m_cfgSggcParam
			= "SGGC." ;
		m_cfgMoneoParam
			= "MONEO." ;
		m_cfgSetParam
			= "SET_PARAM." ;
		m_cfgNameBuffer
			= new StringBuffer() ;
		//init SggcAction option map
		m_cfgSggcOptionMap
			= new HashMap(10) ;
		// Keys must match the option labels in the configuration exactly, accents included; a
		// label differing by one character gives null from get and so a ProcessException.
		m_cfgSggcOptionMap
			.put("Récupération de collecte", SggcAction.SIMPLE_COLLECT) ;
		m_cfgSggcOptionMap
			.put("Récupération avant initialisation", SggcAction.INIT_COLLECT) ;
		m_cfgSggcOptionMap
			.put("Récupération avant désinitialisation", SggcAction.DESINIT_COLLECT) ;
		//init MoneoAction option map
		m_cfgMoneoOptionMap
			= new HashMap(10) ;
		m_cfgMoneoOptionMap
			.put("Collecte", MoneoAction.SIMPLE_COLLECT) ;
		m_cfgMoneoOptionMap
			.put("Initialisation", MoneoAction.INIT_COLLECT) ;
		m_cfgMoneoOptionMap
			.put("Désinitialisation", MoneoAction.DESINIT_COLLECT) ;
		//init SaoAction option map
		m_cfgSaoOptionMap
			= new HashMap(10) ;
		m_cfgSaoOptionMap
			.put("Récupérer systématiquement", SaoAction.COLLECT_ALWAYS) ;
		m_cfgSaoOptionMap
			.put("Récupérer si non déjà transféré", SaoAction.COLLECT_LAST) ;
		m_cfgSaoOptionMap
			.put("Récupérer sur une période", SaoAction.COLLECT_PERIOD) ;
	}

	/**
	 * Reads option MONEO.<index> inside component C_MONEO.<index>, casts its detail to a
	 * single-choice option and maps its label to a collect type; for index 1 the keys are
	 * C_MONEO.1 and MONEO.1.
	 */
	public void process(MoneoAction cmd) throws ProcessException {
		String opt = ((CfgOptChoiceUniq)m_cfgCmdDefinitionComp
				.getComponent(quickString(m_cfgMoneoParam, m_cfgCmdDefinitionIndex, true))
				.getOption(quickString(m_cfgMoneoParam, m_cfgCmdDefinitionIndex, false))
				.getOptionDetail())
				.getValue() ;
		Object cType = m_cfgMoneoOptionMap
			.get(opt) ;
		if (cType == null) throw new ProcessException("MoneoAction option " + opt + " is not valid") ;
		cmd.setCollectType((MoneoAction.CollectType)cType);
		if(LOG.isLoggable(Level.INFO))
			LOG.info("init MoneoAction done : " + cmd) ;
	}

	public void process(SggcAction cmd) throws ProcessException {
		String opt = ((CfgOptChoiceUniq)m_cfgCmdDefinitionComp
				.getComponent(quickString(m_cfgSggcParam, m_cfgCmdDefinitionIndex, true))
				.getOption(quickString(m_cfgSggcParam, m_cfgCmdDefinitionIndex, false))
				.getOptionDetail())
				.getValue() ;
		Object cType = m_cfgSggcOptionMap
			.get(opt) ;
		if (cType == null) throw new ProcessException("SggcAction option " + opt + " is not valid") ;
		cmd.setCollectType((SggcAction.CollectType)cType);
		if(LOG.isLoggable(Level.INFO))
			LOG.info("init SggcAction done : " + cmd) ;
	}

	/**
	 * Periodical settings go through getSaoParam, so the period choice is refused here; the
	 * collection and events overloads below follow the same path with their own prefix.
	 */
	public void process(GetAccountingAction cmd) throws ProcessException {
		String param = ((CfgOptChoiceUniq)m_cfgCmdDefinitionComp
				.getComponent(quickString(m_cfgPeriodicalParam, m_cfgCmdDefinitionIndex, true))
				.getOption(quickString(m_cfgPeriodicalParam, m_cfgCmdDefinitionIndex, false))
				.getOptionDetail())
				.getValue() ;
		cmd.setParam(getSaoParam(param)) ;
		if(LOG.isLoggable(Level.INFO))
			LOG.info("init GetAccountingAction done : " + cmd) ;
	}

	public void process(GetCoinCardCollectionAction cmd) throws ProcessException {
		String param = ((CfgOptChoiceUniq)m_cfgCmdDefinitionComp
				.getComponent(quickString(m_cfgCollectionParam, m_cfgCmdDefinitionIndex, true))
				.getOption(quickString(m_cfgCollectionParam, m_cfgCmdDefinitionIndex, false))
				.getOptionDetail())
				.getValue() ;
		cmd.setParam(getSaoParam(param)) ;
		if(LOG.isLoggable(Level.INFO))
			LOG.info("init GetCoinCardCollectionAction done : " + cmd) ;
	}

	public void process(GetEventsAction cmd)  throws ProcessException {
		String param = ((CfgOptChoiceUniq)m_cfgCmdDefinitionComp
				.getComponent(quickString(m_cfgEventsParam, m_cfgCmdDefinitionIndex, true))
				.getOption(quickString(m_cfgEventsParam, m_cfgCmdDefinitionIndex, false))
				.getOptionDetail())
				.getValue() ;
		cmd.setParam(getSaoParam(param)) ;
		if(LOG.isLoggable(Level.INFO))
			LOG.info("init GetEventsAction done : " + cmd) ;
	}

	/**
	 * Unlike the other SAO-backed commands, transactions accept the period choice, in which case
	 * begin and end dates are also read.
	 */
	public void process(GetTransactionsAction cmd)  throws ProcessException {
		CfgComponent comp = m_cfgCmdDefinitionComp
								.getComponent(quickString(m_cfgTransactionParam, m_cfgCmdDefinitionIndex, true)) ;
		String value = ((CfgOptChoiceUniq)comp
							.getOption(quickString(m_cfgTransactionParam, m_cfgCmdDefinitionIndex, false))
							.getOptionDetail())
							.getValue() ;
		SaoAction.Param sParam = getSaoParam2(value) ;
		cmd.setParam(sParam);
		// Identity comparison works because the map values are the SaoAction constants themselves.
		if (sParam == SaoAction.COLLECT_PERIOD){
			// The date component is nested inside the transaction component rather than under the
			// root, so comp is replaced before reading both dates; for index 2 this reads
			// C_GET_TRANSACTION_DATES.2, then options TRANSACTION_BEGIN.2 and TRANSACTION_END.2.
			comp = comp.getComponent(quickString(m_cfgTransactionDates, m_cfgCmdDefinitionIndex, true)) ;
			value = ((CfgOptDate)comp
									.getOption(quickString(m_cfgTransactionBeginDate, m_cfgCmdDefinitionIndex, false))
									.getOptionDetail())
									.getValue() ;
			cmd.setBeginDate(value) ;
			value = ((CfgOptDate)comp
									.getOption(quickString(m_cfgTransactionEndDate, m_cfgCmdDefinitionIndex, false))
									.getOptionDetail())
									.getValue() ;
			cmd.setEndDate(value);
		}
		if(LOG.isLoggable(Level.INFO))
			LOG.info("init GetTransactionsAction done : " + cmd) ;
	}

	/**
	 * Used for commands that take no date range: any valid label is returned except the period
	 * choice, which raises ProcessException.
	 */
	private SaoAction.Param getSaoParam(String param) throws ProcessException {
		SaoAction.Param sParam = getSaoParam2(param) ;
		if (sParam == SaoAction.COLLECT_PERIOD) throw new ProcessException("SaoAction param " + param + " is not correct") ;
		return sParam ;
	}

	/**
	 * Looks up the label in the SAO map, turning an unknown or null label into ProcessException
	 * instead of returning null.
	 */
	private SaoAction.Param getSaoParam2(String param) throws ProcessException {
		Object sParam = m_cfgSaoOptionMap
			.get(param) ;
		if (sParam == null) throw new ProcessException("SaoAction param " + param + " is not valid") ;
		return (SaoAction.Param)sParam ;
	}
	
	/**
	 * Copies the file option's value into the command as its source path; no label mapping is
	 * done, so no ProcessException is raised here.
	 */
	public void process(SetParam cmd) {
		String opt = ((CfgOptFile)m_cfgCmdDefinitionComp
				.getComponent(quickString(m_cfgSetParam, m_cfgCmdDefinitionIndex, true))
				.getOption(quickString(m_cfgSetParam, m_cfgCmdDefinitionIndex, false))
				.getOptionDetail())
				.getValue() ;
		cmd.setSrcPath(opt) ;
		if(LOG.isLoggable(Level.INFO))
			LOG.info("init SetParam done : " + cmd) ;
	}
	
	/**
	 * For name SET_PARAM. and index 3, returns C_SET_PARAM.3 when comp is true and SET_PARAM.3
	 * when false; toString copies the buffer, so the two keys built in each process method do not
	 * clash.
	 */
	private String quickString(String name, int index, boolean comp){
		// builds the configuration key: name + index, prefixed by "C_" for components
		m_cfgNameBuffer
			.setLength(0) ;
		if (comp) m_cfgNameBuffer
			.append("C_") ;
		return m_cfgNameBuffer
				.append(name)
				.append(index)
				.toString() ;
	}

	/**
	 * Afterwards the buffer, maps and root component are null while the index keeps its last
	 * value, so initUtilityFields and setCfgCmdDefinitionComp must be called again before visiting
	 * another command.
	 */
	protected void clearUtilityFields(){
		m_cfgPeriodicalParam 
			= null ;
		m_cfgCollectionParam 
			= null ;
		m_cfgEventsParam 
			= null ;
		m_cfgTransactionParam 
			= null ;
		m_cfgTransactionDates 
			= null ;
		m_cfgTransactionBeginDate 
			= null ;
		m_cfgTransactionEndDate 
			= null ;
		m_cfgSggcParam
			= null ;
		m_cfgMoneoParam
			= null ;
		m_cfgSetParam
			= null ;
		m_cfgNameBuffer
			= null ;
		m_cfgCmdDefinitionComp
			= null ;
		m_cfgMoneoOptionMap
			= null ;
		m_cfgSaoOptionMap
			= null ;
		m_cfgSggcOptionMap
			= null ;
	}

	protected void setCfgCmdDefinitionComp(CfgComponent cfgCmdDefinitionComp) {
		m_cfgCmdDefinitionComp = cfgCmdDefinitionComp;
	}

	/**
	 * Changing the index between visits points every following lookup at another command
	 * definition.
	 */
	protected void setCfgCmdDefinitionIndex(int cfgCmdDefinitionIndex) {
		m_cfgCmdDefinitionIndex = cfgCmdDefinitionIndex;
	}
	
}
