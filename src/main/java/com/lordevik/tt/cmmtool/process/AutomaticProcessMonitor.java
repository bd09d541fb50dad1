package com.lordevik.tt.cmmtool.process;

import com.lordevik.tt.cmmtool.CmmTool;
import com.lordevik.tt.cmmtool.log.LogLevel;
import com.lordevik.tt.cmmtool.log.UserLogger;
import com.lordevik.tt.cmmtool.pkflistener.BusyException;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;

import java.util.logging.Level;

/**
 * Special process monitor dedicated to Automatic process. It provides specific behaviors in case of
 * process interruption.  
 */
public class AutomaticProcessMonitor extends ProcessMonitorWithGui
{
    /** reference to the CmmTool used to reload the parameters and update the data */
    CmmTool m_cmmtool = null;
    
    /**
     * Launch mode 1 makes end() report an update failure in a popup; any other value only writes
     * it to the user log.
     */
    int m_launchMode = 0;

    /**
     * contstruction
     * @param pattern of the process
     * @param cmmtool instance of cmmtool used to update the data
     * @param launchMode launch mode of the process
     */
    public AutomaticProcessMonitor(IProcessPattern pattern, CmmTool cmmtool, int launchMode) {
		super(pattern);
		m_cmmtool = cmmtool;
		m_launchMode = launchMode;
	}
    
    /**
     * Informs the user when the process is canceled before it starts
     * @see com.lordevik.tt.cmmtool.process.ProcessMonitor#cancelProcess()
     */
    public void cancelProcess()
    {
        // The message is shown only when neither cancelled nor started, so a second cancel or a
        // cancel during the run stays silent.
        if (!isCanceled() && !isStarted())
        {
            // If the process is stopped before it starts
            UserLogger.LOGGER.userPopInfo("Le traitement automatique n'a pas été lancé");
        }
        
        super.cancelProcess();
    }
    
    
    protected void end()
    {
        // The parent end runs first; the reload and data update below happen after it, whatever
        // the process result.
        super.end();
        
        // Any exception is caught and reported, so a failed update never propagates out of end().
        try{
            // update parameters
            m_cmmtool.reloadParams();
            //  Check files and update data if needed 
            m_cmmtool.checkAndUpdateData(false);
        }catch (Exception e){
            String message = "Echec de la mise à jour des données";
            if (e instanceof AbortedRequestException){
                message = message.concat(" : pas de connexion avec ParkTool");
            }
            if (e instanceof BusyException){
                message = message.concat(" : ParkTool en cours d'utilisation");
            }
            
            // Both branches send the message to the user, and the technical log below always
            // records the exception.
            if (m_launchMode == 1) {
                // show the error message in a popup
                UserLogger.LOGGER.userPopError(message);
            }else{
                UserLogger.LOGGER.log(LogLevel.USER_ERROR, message);
            }
            LOG.log(Level.SEVERE, message, e);
        }
    }
}
