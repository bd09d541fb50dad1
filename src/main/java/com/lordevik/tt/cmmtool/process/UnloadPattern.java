/*
 * Defines the progress steps of an unload as shared constants, plus the title shown for one unload
 * run. Values start at 0 and reach UNLOAD_PURGE_STEP, 12, at the purge step, which is the same
 * base PurgePattern uses for its first step. The end step takes the value of
 * PurgePattern.PURGE8_END, 12+8, so one monitor range covers an unload followed by its purge.
 */
package com.lordevik.tt.cmmtool.process;

public class UnloadPattern implements IProcessPattern {
	
	public static final int UNLOAD_PURGE_STEP = 12;
	
	public static final ProcessStep UNLOAD0_START = new ProcessStep(ProcessMessages.getMessage("start_unloading"), 0);
	public static final ProcessStep UNLOAD1_ARCHIVE = new ProcessStep(ProcessMessages.getMessage("unloading_archive"),1);
	public static final ProcessStep UNLOAD2_FILES = new ProcessStep(ProcessMessages.getMessage("unloading_files"),2);
	public static final ProcessStep UNLOAD3_CONTENTBUILD = new ProcessStep(ProcessMessages.getMessage("analysing_content"), 3);
	public static final ProcessStep UNLOAD4_SIGNATURE_CHECK = new ProcessStep(ProcessMessages.getMessage("checking_signatures"),4);
	public static final ProcessStep UNLOAD5_REPORT_CHECK = new ProcessStep(ProcessMessages.getMessage("analysing_reports"),5);
	public static final ProcessStep UNLOAD6_UNBIN_SGGC = new ProcessStep(ProcessMessages.getMessage("processing_sggcs"), 6);
	public static final ProcessStep UNLOAD7_UNBIN_SAO = new ProcessStep(ProcessMessages.getMessage("processing_saos"), 7);
	public static final ProcessStep UNLOAD8_UNBIN_PARAM = new ProcessStep(ProcessMessages.getMessage("processing_params"), 8);
	public static final ProcessStep UNLOAD9_UNBIN_LIST = new ProcessStep(ProcessMessages.getMessage("processing_lists"), 9);
	public static final ProcessStep UNLOAD10_TRANSFERT_MONEO = new ProcessStep(ProcessMessages.getMessage("transfering_moneo"), 9);
	public static final ProcessStep UNLOAD11_BACKUP = new ProcessStep(ProcessMessages.getMessage("back_up_files"), 10);
	public static final ProcessStep UNLOAD12_PURGE = new ProcessStep(ProcessMessages.getMessage("purging_pocket"), UNLOAD_PURGE_STEP);
	/**
	 * Referencing PurgePattern here makes that class initialize when this one does.
	 */
	public static final ProcessStep UNLOAD13_END = new ProcessStep(ProcessMessages.getMessage("end_unloading"), PurgePattern.PURGE8_END.getValue());

	private String m_message;
	
	public UnloadPattern(String message){
		m_message = message;	
	}
	public String getMessage() {
		return m_message;
	}

	public ProcessStep getFirstStep() {
		return UNLOAD0_START;
	}

	public ProcessStep getLastStep() {
		return UNLOAD13_END;
	}
	
	/**
	 * Text placed between a step note and a pocket PC name by addPPCName.
	 */
	private static String FROMPPC = ProcessMessages.getMessage("from_ppc");
	/**
	 * For a step with value 2 and name X, the result keeps value 2 and has the note "<files text>
	 * <from_ppc text> X". The shared constant is not modified.
	 */
	public static ProcessStep addPPCName(ProcessStep step, String ppcName){
		return new ProcessStep(step.getNote() + " " + FROMPPC + " " + ppcName, step.getValue());
	}
}
