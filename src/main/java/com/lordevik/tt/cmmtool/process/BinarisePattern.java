package com.lordevik.tt.cmmtool.process;

public class BinarisePattern implements IProcessPattern
{

    /**
     * Step values 0 to 4 are ordered; BIN_START and BIN_END bound the range reported by this
     * pattern.
     */
    public static final ProcessStep BIN_START = new ProcessStep(ProcessMessages.getMessage("start_binarising"),0);
    public static final ProcessStep BIN_GETMONEO = new ProcessStep(ProcessMessages.getMessage("transfering_moneoFiles"),1);
    /**
     * BinariseTourProcess itself only sets BIN_START and BIN_END, so the middle steps are left to
     * other code.
     */
    public static final ProcessStep BIN_CONSIGNFILE = new ProcessStep(ProcessMessages.getMessage("binarising_consignFile"),2);
    public static final ProcessStep BIN_PARAMFILES = new ProcessStep(ProcessMessages.getMessage("binarising_paramFiles"),3);
    public static final ProcessStep BIN_END = new ProcessStep(ProcessMessages.getMessage("end_binarising"),4);
    
	private String m_message;
	
	/**
	 * construction with message 
	 * @param message for default dialog display
	 */
	public BinarisePattern(String message){
		m_message = message ;
	}
	
	/**
	 * @return message for display in the dialog
	 */
	public String getMessage(){
	    return m_message;
	}
	
	/**
	 * @return the first step of the process 
	 */
	public ProcessStep getFirstStep() 
	{
		return BIN_START;
	}
	
	/**
	 * @return the last process step 
	 */
	public ProcessStep getLastStep() 
	{
		return BIN_END;
	}
}
