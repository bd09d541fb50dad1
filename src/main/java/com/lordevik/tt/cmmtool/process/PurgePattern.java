/*
 * Defines the fixed progress steps of a purge as shared constants, plus the message shown for one
 * purge run. A monitor reads the range of a run from getFirstStep and getLastStep. Step values run
 * from 12 to 20, so a purge continues the numbering that an unload reaches at its own purge step.
 */
package com.lordevik.tt.cmmtool.process;

public class PurgePattern implements IProcessPattern {
	/**
	 * Base value for the purge steps. Each step below adds its index, giving 12 for the start step
	 * and 20 for the end step.
	 */
	private static final int UNLOAD_PURGE_STEP = 12;
	public static final ProcessStep PURGE0_START = new ProcessStep(ProcessMessages.getMessage("start_purging"), UNLOAD_PURGE_STEP);
	public static final ProcessStep PURGE1_CONSIGNE = new ProcessStep(ProcessMessages.getMessage("purging_consign"),UNLOAD_PURGE_STEP+1);
	public static final ProcessStep PURGE2_DOWNLOADDIR = new ProcessStep(ProcessMessages.getMessage("purging_download_dir"), UNLOAD_PURGE_STEP+2);
	public static final ProcessStep PURGE3_UPLOADDIR = new ProcessStep(ProcessMessages.getMessage("purging_upload_dir"), UNLOAD_PURGE_STEP+3);
	public static final ProcessStep PURGE4_WORKDIR = new ProcessStep(ProcessMessages.getMessage("purging_working_dir"), UNLOAD_PURGE_STEP+4);
	public static final ProcessStep PURGE5_MKDIR_ROOT = new ProcessStep(ProcessMessages.getMessage("making_working_dir"), UNLOAD_PURGE_STEP+5);
	public static final ProcessStep PURGE6_MKDIR_DOWNLOAD = new ProcessStep(ProcessMessages.getMessage("making_download_dir"), UNLOAD_PURGE_STEP+6);
	public static final ProcessStep PURGE7_MKDIR_UPLOAD = new ProcessStep(ProcessMessages.getMessage("making_upload_dir"), UNLOAD_PURGE_STEP+7);
	public static final ProcessStep PURGE8_END = new ProcessStep(ProcessMessages.getMessage("End_purging"), UNLOAD_PURGE_STEP+8);
	private String m_message;
	public PurgePattern(String message){
		m_message = message;	
	}
	public String getMessage() {
		return m_message;
	}

	public ProcessStep getFirstStep() {
		return PURGE0_START;
	}

	public ProcessStep getLastStep() {
		return PURGE8_END;
	}

	/**
	 * Loaded from the message bundle during class initialization and used only by addPPCName.
	 */
	private static String ONPPC = ProcessMessages.getMessage("on_ppc");
	/**
	 * Builds a new step and leaves the shared constant as it is. For example, the start step with
	 * name X gets the note "<start text> <on_ppc text> X" and keeps value 12.
	 */
	public static ProcessStep addPPCName(ProcessStep step, String ppcName){
		return new ProcessStep(step.getNote() + " " + ONPPC + " " + ppcName , step.getValue());
	}
}
