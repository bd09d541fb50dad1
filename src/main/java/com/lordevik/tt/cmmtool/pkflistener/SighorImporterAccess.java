package com.lordevik.tt.cmmtool.pkflistener;

import com.lordevik.tt.cmmtool.CmmTool;
import com.lordevik.tt.cmmtool.log.LogLevel;
import com.lordevik.tt.cmmtool.log.UserLogger;
import com.lordevik.tt.cmmtool.utils.Common;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerConnection;
import com.lordevik.tt.genSrv.Services.SighorImporter.SighorImporterServiceConnection;
import com.lordevik.tt.genSrv.Services.UserAdministrator.PasswordAuthenticationData;
import com.lordevik.tt.genSrv.Skeleton.MainFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;

/**
 * Classe donnant la liste des horodateurs par la passerelle ParkTool
 */
public class SighorImporterAccess {

  /**
	 * Connection au service
	 */
  private SighorImporterServiceConnection m_sighorImporterCnx = null;
	/**
	 * <CODE>Logger</CODE> utilisé par cette classe.
	 */
	private Logger m_log;
  /**
   * Référence du controler courant
   */
  public CmmTool m_cmmTool = null;
  
  /**
   * boite de dialogue permettant d'annuler la recherche d'une connection au serveur
   */
  private static CancelConnexionDialog m_cancelDialog = null;
  /**
   * Nombre de tentatives de connexion en cours
   */
  private int m_connectionCounter = 0;

  /**
   * flag indiquant qu'une tentative de connexion vers le serveur parktool est en cours
   */
  static boolean m_isConnectionInProgess = false;


  /**
	 * Constructeur
	 */
	public SighorImporterAccess(CmmTool cmmTool) {
		m_log = Logger.getLogger(CmmTool.class.getName());
    m_cmmTool= cmmTool;
    // This hidden frame owns the dialog so that the dialog takes the application icon.
    JFrame sertASuppIconeDeLaDialog = new JFrame();
    sertASuppIconeDeLaDialog.setIconImage(m_cmmTool.getApplicationFrame().getIconImage());
    // The dialog is static and shared, so each new instance replaces the one used by earlier
    // instances.
    m_cancelDialog = new CancelConnexionDialog(sertASuppIconeDeLaDialog);
    m_cancelDialog.setLocationRelativeTo(m_cmmTool);
	}

	/**
	 * Initialisation de la connexion avec SighorImporter par parkTool 
	 */
	public void init() throws AbortedRequestException, PropertyException, ModuleLoadException {

    Properties pr = new Properties();
    pr.setProperty("serviceManager", Common.getAsString(Common.PKF_SERVICEMANAGER));
    pr.setProperty("debug.class", "com.lordevik.tt.genSrv.Components.Debug.FileDebugSink");

    pr.setProperty("rmi.socketFactory", "CLIENT" );
    pr.setProperty("rmi.socketPort", Common.getAsString( Common.PKF_SOCKETPORT ));
    pr.setProperty("rmi.socketFactory.keepAliveDelay", Common.getAsString( Common.PKF_KEEPALIVEDELAY ));

    pr.setProperty("pollInit", "true");

    PropertyReader propertyReader = new PropertyReader(pr);
    ServiceManagerConnection.init(propertyReader);
		CmmtTreeListener cmmtTreeListener = new CmmtTreeListener();
    m_sighorImporterCnx = new SighorImporterServiceConnection(cmmtTreeListener);

		//attente d'une connection reelle au service, si elle arrive
    while(!cmmtTreeListener.m_connected){};
    UserLogger.LOGGER.log(LogLevel.USER, m_cmmTool.getMessage("connection_to_importer_service"));
    //le niveau de log peut être modifié dans le fichier parmis les levels possibles
    //de java.util.logging
    m_log.log(Level.INFO, m_cmmTool.getMessage("connection_to_importer_service"));
    
	}

  /**
   * Renvoi la date de la dernière mise à jour s'il y lieu
   * @return renvoi la nouvelle date à laquelle il faut reactualiser la base, 
   * renvoi null si la synchronisation est déjà à jour ou est en cours par parkTool.
   * @throws AbortedRequestException si la connexion avec le service est coupée
   */
  public Date getNewDateForUpdate(Date cmmToolDate) throws AbortedRequestException, BusyException {
		Date ret = null;
		Date newDate = null;
		DateFormat formatLocalDate = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.FRANCE);



		try {
			newDate = getNonBusySighorConnection().getLastImportDate();
		} catch (AbortedRequestException ae) {
			throw ae;
		} catch (FailedRequestException fe) {
			UserLogger.LOGGER.log(LogLevel.USER, "Date de dernière mise à jour indisponible : nouvelle mise à jour des données");
			m_log.log(Level.WARNING, "Date de dernière mise à jour indisponible : nouvelle mise à jour des données",fe.getMessage());

			// Returning Date(0) instead of null makes the caller treat the data as never imported
			// and run a full update.
			return new Date(0);
		} catch(BusyException be){
			throw be;
		}

		m_log.finer("Date de dernière mise à jour fournie par Parktool : " + newDate);
		// A null date from ParkTool means its database is in use, not that no import has happened.
		if(newDate == null){
			UserLogger.LOGGER.log(LogLevel.USER_ERROR,"Echec de la mise à jour des données : base de données ParkTool en cours d'utilisation");
			return null;
		}
		// An equal date means this tool already holds the latest data; a null cmmToolDate always
		// leads to an update.
		if (cmmToolDate != null && newDate.equals(cmmToolDate)){
 			UserLogger.LOGGER.log(LogLevel.USER,"Données horodateurs à jour, pas de mise à jour à réaliser");
			return null;
		}
		ret = newDate;
		UserLogger.LOGGER.log(LogLevel.USER, "Nouvelles données à mettre à jour, date des modifications : "+formatLocalDate.format(ret));
		return ret;
	}
  
 
  
  /**
   * Renvoi la liste des horodateurs fournie par ParkTool pour l'utilisateur configuré.
   */
  public HashMap getDeviceList() throws AbortedRequestException, FailedRequestException, BusyException {
  		return getNonBusySighorConnection().getDeviceListForUser(new PasswordAuthenticationData(Common.getAsStringP("pkf.userLogin"), Common.getAsStringP("pkf.userPwd")));
  }

	/**
	 * Renvoie la connexion au serveur, en connectant si necessaire
	 * @throws AbortedRequestException si le nombre de tentatives de connexion est dépassé
	 */
	private SighorImporterServiceConnection getSighorConnection() throws AbortedRequestException {

		if (m_sighorImporterCnx!=null && m_sighorImporterCnx.ping()) {
			return m_sighorImporterCnx;
		}else {
			// A connection that no longer answers the ping is dropped and the service manager
			// ended, so init() starts from scratch.
			if (m_sighorImporterCnx!=null && !m_sighorImporterCnx.ping()){
				((MainFrame)m_cmmTool.getApplicationFrame()).setDataBaseConnexion(false);
				ServiceManagerConnection.end();      
				m_sighorImporterCnx = null;
			}
			if(m_sighorImporterCnx == null)
			try {
			  init();
      } catch (Exception e) {
        // The first init failure starts the retry loop; the cancel dialog clears this flag to stop
        // further attempts.
        m_isConnectionInProgess = true;
        while (m_isConnectionInProgess) {
          try {
            // getPoolFrequency() is in seconds; for example, 5 gives a 5000 ms pause between
            // attempts.
            Thread.sleep(m_cmmTool.getPoolFrequency()*1000);
            m_log.fine("Tentative supplémentaire de connexion au parkTool numéro " + m_connectionCounter);
            m_cancelDialog.setTriesNumber(++m_connectionCounter);
            if(m_isConnectionInProgess){
              m_cancelDialog.setTitle("Connexion à parktool");
              m_cancelDialog.show();
            }
            init();
          } catch (AbortedRequestException ae) {
            m_log.fine("Tentative de connexion au parkTool numéro " + m_connectionCounter + " échouée");
           //ce n'est pas une erreur
          } catch (InterruptedException ie) {
            m_log.log(Level.SEVERE,
              "Thread sleep problem during getSighorConnection()",ie);
          } catch (Exception ie){
            m_log.log(Level.SEVERE,
              "Exception pendant getSighorConnection()",ie);
          } finally {
            // fin des tentatives : connecté, ou abandon si le nombre maximal est atteint
            if (m_connectionCounter >= m_cmmTool.getExtraConnectionAttempt() || (m_sighorImporterCnx!=null && m_sighorImporterCnx.ping())) {
              m_isConnectionInProgess= false;
              m_cancelDialog.hide();
              if (m_sighorImporterCnx==null || !m_sighorImporterCnx.ping()) {
                throw new AbortedRequestException();
              }
            }
          }
        }
      }
        ((MainFrame)m_cmmTool.getApplicationFrame()).setDataBaseConnexion(true);
      }
    return m_sighorImporterCnx;
	}

	
	/**
	 * Retourne une connection active au serveur sighorImporter.
	 * Si le serveur est occupé contacte le parktool à interval réguliers 
	 * jusqu'à ce qu'il y arrive ou que le nombre de tentatives soit dépassé.
	 */
	public SighorImporterServiceConnection getNonBusySighorConnection() throws AbortedRequestException, FailedRequestException, BusyException {

		Date lastImportDate = null;
		// Resets the shared counter used by both the busy wait and the reconnect loop, so one
		// budget covers both.
		m_connectionCounter = 0;
    m_isConnectionInProgess = true;
		
		try{
			// Loops while the server reports no last import date (read as "busy") and the user has
			// not cancelled; each pass pings through getSighorConnection, which may reconnect.
			while((lastImportDate = getSighorConnection().getLastImportDate()) == null && m_isConnectionInProgess){
				// With getExtraConnectionAttempt() at 3, the loop gives up once the counter
				// reaches 4, after four waits of getPoolFrequency() seconds each.
				if(m_connectionCounter > m_cmmTool.getExtraConnectionAttempt()){
					throw new BusyException();
				}
				Thread.sleep(m_cmmTool.getPoolFrequency()*1000);
        if (m_isConnectionInProgess) {
          m_cancelDialog.setTitle("Serveur ParkTool occupé");
          m_cancelDialog.setTriesNumber(++m_connectionCounter);
          m_cancelDialog.show();
        }
			}
		}catch(BusyException be){
			throw new BusyException();
		}catch (AbortedRequestException e) {
			throw new AbortedRequestException();
		}catch (InterruptedException e) {
		}finally{
       m_isConnectionInProgess = false;
      m_cancelDialog.hide();
      if(m_sighorImporterCnx==null || !m_sighorImporterCnx.ping()){
        throw new AbortedRequestException();
      }
      if(lastImportDate == null){
				throw new BusyException();
			}
		}
		// Called again so the connection that is returned is the one just pinged, even if a
		// reconnect has replaced it.
		return getSighorConnection();
	}

  /**
   * Renvoi la date de dernière mise à jour tentée.
   * Renvoi Date(0) si aucune mise à jour n'a été tentée
   */
  public Date getLastDBRefreshDate() throws AbortedRequestException, FailedRequestException, BusyException {
  		Date ret = null;
	  	ret = getNonBusySighorConnection().getLastDoImportDate();
		m_log.finer("Date de dernière tentative de mise à jour Bdd fournie par Parktool : " + ret);
	  	// Maps "no attempt yet" to the epoch so callers never get null.
	  	if(ret == null)ret = new Date(0);
	  	return ret;
  
  }

  /**
   * Renvoi la date de dernière modification des données fournie par ParkTool
   * @return renvoi la date de dernière modification des données fournie par ParkTool, éventuellement null
   */
  public Date getLastDBModifDate() throws AbortedRequestException, FailedRequestException, BusyException {
		Date ret = null;
	  	ret = getNonBusySighorConnection().getLastImportDate();
	  	
	  	return ret;
  }


  
 	/**
	 * Classe de dialogue permet d'annuler la recherche d'une connection au serveur en cours
	 */
	static class CancelConnexionDialog extends JDialog{
		
    /**
		 * identifiant de sérialisation
		 */
		private static final long serialVersionUID = -2956057335022753322L;
		/**
		 * message definissant à partir d'ici le nombre de tentatives de connexion
		 */
		final static String MESS_TRY_NUMBER ="Tentative de connexion à parktool n°";
		
		/**
		 * Composant contenant le nombre de tentaives de connexion au serveur
		 */
		JTextField triesNbTxtF = new JTextField(MESS_TRY_NUMBER);
		
		/**
		 * bouton permettant l'annulation de la tentative de connexion
		 */
		JButton cancelButton = new JButton("Annuler");
		
		/**
		 * Constructeur
		 */
		public CancelConnexionDialog() {
		  init();
		}
		
    /**
     * Constructeur
     */
    public CancelConnexionDialog(JFrame parent){
      super(parent);
      init();
    }

		private void init() {
			setTitle("Connexion à parktool");
			setSize(250, 70);
			triesNbTxtF.setPreferredSize(new Dimension(200, 20));
			triesNbTxtF.setEnabled(false);
			WindowAdapter win = new WindowAdapter(){
				public void windowClosing(WindowEvent e){
					// Closing the window counts as cancelling, the same as the button.
					m_isConnectionInProgess = false;
				}
			};
			addWindowListener(win);
			
			getContentPane().setLayout(new BorderLayout());

			cancelButton.addActionListener(new ActionListener(){
				  public void actionPerformed(ActionEvent e){
				  	hide();
				    m_isConnectionInProgess = false;
				  }
				});
			getContentPane().add(triesNbTxtF, BorderLayout.NORTH);
			getContentPane().add(cancelButton, BorderLayout.EAST);

		}
		
		
		public void setTriesNumber(int nbre){
			triesNbTxtF.setText(MESS_TRY_NUMBER + nbre);
		}
	}
	


}
