/*
 * Describes the steps of a tour-loading process as shared static ProcessStep constants with values
 * from 0 to 6. Every instance reports LOAD0_START as its first step and LOAD6_END as its last.
 * Only the display message differs between instances. addPPCName derives a PPC-specific copy of
 * any step for display.
 */
package com.lordevik.tt.cmmtool.process;

/**
 * implements the IProcessPattern interface for loading process
 *
 */
public class LoadPattern implements IProcessPattern
{
    public static final ProcessStep LOAD0_START = new ProcessStep(ProcessMessages.getMessage("start_loading"),0);
    public static final ProcessStep LOAD1_WORKDIR = new ProcessStep(ProcessMessages.getMessage("loading_working_dir"),1);
    public static final ProcessStep LOAD2_DOWNLOADDIR = new ProcessStep(ProcessMessages.getMessage("loading_download_dir"),2);
    public static final ProcessStep LOAD3_UPLOADDIR = new ProcessStep(ProcessMessages.getMessage("loading_upload_dir"),3);
    public static final ProcessStep LOAD4_OTHERS  = new ProcessStep(ProcessMessages.getMessage("loading_other_dir"),4);
    public static final ProcessStep LOAD5_CONSIGNE  = new ProcessStep(ProcessMessages.getMessage("loading_consign"),5);
    /**
     * These tar-based steps reuse values 1, 3 and 5 of the directory steps. They therefore fall at
     * the same positions within the 0..6 range.
     */
    public static final ProcessStep LOAD11_TAR  = new ProcessStep("Regroupement des fichiers à charger (Tar)",1);
    public static final ProcessStep LOAD12_COPY_TAR  = new ProcessStep("Chargement du fichier tar",3);
    public static final ProcessStep LOAD13_CHECK_LOAD = new ProcessStep("Vérification du chargement",5);
    public static final ProcessStep LOAD6_END = new ProcessStep(ProcessMessages.getMessage("End_loading"),6);
    
    private String m_message ; 
    
    public LoadPattern(String message){
        m_message = message ; 
    }
    
    /**
     * @see com.lordevik.tt.cmmtool.process.IProcessPattern#getMessage()
     */
    public String getMessage()
    {
        return m_message;
    }

    /**
     * @see com.lordevik.tt.cmmtool.process.IProcessPattern#getFirstStep()
     */
    public ProcessStep getFirstStep()
    {
        return LOAD0_START;
    }

    /**
     * @see com.lordevik.tt.cmmtool.process.IProcessPattern#getLastStep()
     */
    public ProcessStep getLastStep()
    {
        return LOAD6_END;
    }
    
    /**
     * Resolved once when the class initializes and shared by every addPPCName call.
     */
    private static String ONPPC = ProcessMessages.getMessage("on_ppc"); 
    
    /**
     * Returns a new step and leaves the shared constant untouched. The note is the step's note, a
     * space, the on_ppc text, a space, then ppcName, and the value is kept. For example, a step
     * valued 2 stays at value 2.
     */
    public static ProcessStep addPPCName(ProcessStep step, String ppcName) {
        return new ProcessStep(step.getNote()+" "+ONPPC+" "+ppcName, step.getValue());
        }

}
