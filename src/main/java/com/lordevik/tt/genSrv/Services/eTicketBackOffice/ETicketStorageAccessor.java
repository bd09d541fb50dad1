package com.lordevik.tt.genSrv.Services.eTicketBackOffice;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.Time.MiscTimeUtilities;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.parameter.CloseSessionOrGetAllowedRequestsParameter;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * Ce service est le proxy du gagent pour accèder au webservice
 * d'eTicketStorage.
 * 
 */
public class ETicketStorageAccessor {

	private ETicketManagerDispatcherService ticketManagerService;
    private String sessionID;
    private Object m_lock;
    private String m_parkfolioPassword;
    private String m_parkfolioLogin;
    private HostContext m_host;

    /**
     * Constructeur d'initialisation du webService.
     * On crée une session au sein de l'eticketStorage avec le login/password du gérant
     * On crée une TimerTask qui va renouveler la session chaque 24h
     *
     * @param host
     * @param ETicketStorageEndpointAddress : adresse du webService utilisé à appeler
     * @param hourOfRenewal : heure du renouvellement quotidien de la session
     * @param parkfolioLogin
     * @param parkfolioPassword
     * @throws Exception
     */
    public ETicketStorageAccessor(HostContext host, String ETicketStorageEndpointAddress, String hourOfRenewal, String parkfolioLogin, String parkfolioPassword) throws Exception {
        m_host = host;
        m_parkfolioPassword = parkfolioPassword;
        m_parkfolioLogin = parkfolioLogin;
        m_lock = new Object();

        ETicketManagerDispatcherServiceLocator locator = new ETicketManagerDispatcherServiceLocator();
        
        m_host.debug(1, "ETicketStorageEndpointAddress " + ETicketStorageEndpointAddress);
        
        locator.setETicketStorageEndpointAddress(ETicketStorageEndpointAddress);
        
        ticketManagerService = locator;
        
        // sessionID is still null here in the constructor, so this block always runs.
        if (sessionID == null) {
            m_host.debug(1, "initialization of the session to call functions of ETicket Storage for login : " + parkfolioLogin);
            try {

            	// If the first connection fails, construction still completes with a null session,
            	// and a retry timer keeps trying every minute.
            	sessionID = initSession();
            } catch (Exception e) {

            	this.m_host.logEvent(5, 3, null, new Exception ("ERROR ETicket Storage is not available"));
            	System.err.println("ERROR ETicket Storage is not available :" + e.getMessage());
            	
            	// On tente de reconnecter
            	new TimerConnectionRetry ();
            }

            // Non-daemon timer: its thread keeps the JVM alive. The first renewal happens at the
            // next occurrence of hourOfRenewal.
            Timer sessionScheduler = new Timer();
            Date dateOfInjection = MiscTimeUtilities.computeDateOfNextOccurence(hourOfRenewal);
            sessionScheduler.schedule(new TimerTask() {
                public void run() {
                    try {
                        renewalSession();
                    } catch (Exception e) {
                        m_host.debug(1, "error in renewalSession : " + e.getMessage());
                        m_host.logEvent(e);
                    }
                }
            }, dateOfInjection, Long.valueOf(86400000L).longValue());
        }
    }

    /**
     * Initialise une Session au sein du WebService eTicketStorage
     *
     * @return l'identifiant de la session (string)
     * @throws Exception erreur lors de l'initialisation de session
     */
    private String initSession() throws Exception {
        // Login goes at index 0 and password at index 1, the order beginSession expects.
        String[] paramUser = new String[2];
        paramUser[0] = m_parkfolioLogin;
        paramUser[1] = m_parkfolioPassword;
        return getETicketStorage().beginSession(paramUser);
    }

    /**
     * Renouvele le id de la session au sein du WebService d'eTicketStorage
     * A chaque renouvelement (selon les restrictions de threads) on détruit d'abord l'ancienne session
     * Avant d'en créer une nouvelle.
     */
    private void renewalSession() throws Exception {
        // The lock serializes renewal with reads in getSessionID. The retry timer writes sessionID
        // without taking this lock.
        synchronized (m_lock) {
            m_host.debug(1, "re-initialization of the session for the ETicket Storage");
            CloseSessionOrGetAllowedRequestsParameter params = new CloseSessionOrGetAllowedRequestsParameter();
            params.setSessionID(sessionID);
            
            // If closing the old session fails, the error is logged and a new session is
            // opened anyway.
            try {
                getETicketStorage().closeSession(params);
            } catch (Exception e) {
                m_host.debug(1, "error while closing the session : " + e.getMessage());
            }
            try
            {
            	sessionID = initSession();
            }
            catch (Exception e)
            {
            	this.m_host.logEvent(5, 3, null, new Exception ("ERROR ETicket Storage is not available"));
            	System.err.println("ERROR ETicket Storage is not available :" + e.getMessage());
            	
            	// On tente de reconnecter
            	new TimerConnectionRetry ();
            }
        }
    }

    /**
     * Retourne l'identifiant de la session utilisée
     *
     * @return une chaine de caractères représentant l'identifiant de la session, null symbolisant que la session ne peut se faire
     */
    public String getSessionID() {
        // When sessionID is null, this returns null without taking the lock; otherwise the value
        // is re-read under the lock.
        if (sessionID != null) {
        	String sessionID;
            synchronized (m_lock) {
                sessionID = this.sessionID;
            }
            return sessionID;
        }
        return null;
    }

    /**
     * Récupération d'un webService
     *
     * @return la classe de communication d'interface avec le webService d'eTicketStorage
     * @throws Exception erreur lors de la création du stub
     */
    public ETicketManagerDispatcher getETicketStorage() throws Exception {
        return ticketManagerService.getETicketStorage();
    }

    /**
     * 
     * Classe qui va initier une thread de reconnexion, cette thread va regarder toutes les minutes
     * si le etiketStorage est pret ou non. A chaque échec, on va recommencer. A la première réussite,
     * on arrête cette tâche.
     * 
     *
     */
    private class TimerConnectionRetry extends Timer
    {
    	public TimerConnectionRetry ()
    	{
    		// Starts right away and repeats every 60000 ms = 1 minute. cancel stops only this
    		// task, not the Timer thread.
    		schedule(new TimerTask() {
                public void run() {
                    try {
                    	 sessionID = initSession();
                         m_host.debug(1, "ETicket Storage is available, session is initialized!");
                         cancel();
                    } catch (Exception e) {
                        m_host.debug(1, "trying to get a sessionID from ETicketStorage :" + e.getMessage());
                    }
                }
            }, new Date(), Long.valueOf(60000L).longValue());
    	}
    }
}
