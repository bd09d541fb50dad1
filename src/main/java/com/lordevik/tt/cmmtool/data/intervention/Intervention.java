/*
 * Holds a named intervention with its circuit type and the commands it runs, and records which
 * kinds of command it contains. At construction, initFlags visits each command with an adapter
 * that sets one flag per recognized type; the has methods and toString only read those flags
 * afterwards.
 */
package com.lordevik.tt.cmmtool.data.intervention;

import com.lordevik.tt.cmmtool.data.idl.CONSIGNE.Circuit_type_e;
import com.lordevik.tt.cmmtool.data.intervention.command.Command;
import com.lordevik.tt.cmmtool.data.intervention.command.CommandProcessorAdapter;
import com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor;
import com.lordevik.tt.cmmtool.data.intervention.command.MoneoAction;
import com.lordevik.tt.cmmtool.data.intervention.command.ProcessException;
import com.lordevik.tt.cmmtool.data.intervention.command.SetOpBlackList;
import com.lordevik.tt.cmmtool.data.intervention.command.SetParam;
import com.lordevik.tt.cmmtool.data.intervention.command.SetPcBlackList;
import com.lordevik.tt.cmmtool.data.intervention.command.SetTarif;

public class Intervention {

	// intervention name
	private String
		m_name ;
	// intervention circuit type
	private Circuit_type_e
		m_circuitType ;
	
	// selected command list for this intervention
	private Command[]
		m_cmdSelection ;

	/**
	 * Computed once by the constructor from the command array; not updated if that array, which
	 * getCmdSelection returns as is, is changed later.
	 */
	private InterventionFlags
		m_intervFlags ;

	public static final String
		NO_NAME = "<SANS NOM>" ;


	private static class InterventionFlags {
		boolean setParam = false ;
		boolean setTarif = false ;
		boolean moneoCmd = false ;
		boolean setOpBL = false ;
		boolean setPcBL = false ;
	}

	/**
	 * Construct Intervention data component.
	 *
	 * @param name the intervention's name or null if none.
	 * @param cType the intervention's circuit type.
	 * @param cmdSelect the list of commands to execute for this intervention.
	 */
	protected Intervention(String name, Circuit_type_e cType, Command[] cmdSelect){
		// Null or empty names become NO_NAME, a null circuit type becomes NO_CIRCUIT and a null
		// array an empty one, so getters and toString never see null.
		m_name = (name == null || name.equals("")) ? NO_NAME : name ;
		m_circuitType = (cType != null) ? cType : Circuit_type_e.NO_CIRCUIT ;
		m_cmdSelection = (cmdSelect != null) ? cmdSelect : new Command[0] ;
		initFlags() ;
	}

	public Circuit_type_e getCircuitType() {
		return m_circuitType;
	}

	public Command[] getCmdSelection() {
		return m_cmdSelection;
	}

	public String getName() {
		return m_name;
	}

	private void initFlags(){
		final InterventionFlags
			intervFlags = new InterventionFlags() ;
		for (int j = 0; j < m_cmdSelection.length; j++) {
			// A fresh adapter is built per command; only the five overridden command types set a
			// flag.
			ICommandProcessor cmdParser = new CommandProcessorAdapter(){
				public void process(MoneoAction cmd) {intervFlags.moneoCmd = true ;}
				public void process(SetParam cmd) {intervFlags.setParam = true ;}
				public void process(SetTarif cmd) {intervFlags.setTarif = true ;}
				public void process(SetOpBlackList cmd) {intervFlags.setOpBL = true ;}
				public void process(SetPcBlackList cmd) {intervFlags.setPcBL = true ;}
			} ;
			// A ProcessException from one command is ignored so that the remaining commands are
			// still scanned.
			try {
				m_cmdSelection[j].processMe(cmdParser) ;
			} catch (ProcessException e) {}
		}
		m_intervFlags
			= intervFlags ;
	}

	public boolean hasSetParam() {
		return m_intervFlags.setParam;
	}
	public boolean hasSetTarif() {
		return m_intervFlags.setTarif ;
	}
	public boolean hasMoneoCmd() {
		return m_intervFlags.moneoCmd ;
	}
	public boolean hasSetOperatorBL() {
		return m_intervFlags.setOpBL ;
	}
	public boolean hasSetParisCardBL() {
		return m_intervFlags.setPcBL ;
	}
	public boolean hasSetParamOrTarif(){
		return (m_intervFlags.setParam || m_intervFlags.setTarif) ;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer sbf = new StringBuffer() ;
		sbf
			.append("Intervention[")
			.append(m_name)
			.append(", cicuit(")
			.append(m_circuitType.value())
			.append("), ")
			.append(m_cmdSelection.length)
			.append(" commands") ;
		// Command names are listed only when a SetParam or SetTarif is present; MoneoAction is
		// then added too, so a Moneo-only intervention shows just its command count. Example:
		// SetParam plus MoneoAction ends in ", with  SetParam, MoneoAction]".
		if (hasSetParamOrTarif()){
			sbf.append(", with ") ;
			if (m_intervFlags.setParam) sbf
				.append(" SetParam,") ;
			if (m_intervFlags.setTarif) sbf
				.append(" SetTarif,") ;
			if (m_intervFlags.moneoCmd) sbf
				.append(" MoneoAction,") ;
			// drop the trailing comma
			sbf
				.delete(sbf.length() - 1, sbf.length()) ;
		}
			return sbf
			.append("]")
			.toString() ;
	}
}
