package com.lordevik.tt.genSrv.Services.RemoteConfigService.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEvent;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.MiscService.CurrencyObject;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigService;

import java.sql.SQLException;

/**
 * Classe d'aide RemoteConfigService pour les tests
 * 
 */
public class ForTestRemoteConfigService extends RemoteConfigService
{
  // connexion
  private ObservableConnection m_observableConnection = null;

  // properties utilisé pour construction d'une instance ParamTypeProvider
  private PropertyReader m_propertyReader = null;
  
  /**
   * Constructeur de la classe sans connexion
   * @throws Exception en cas d'erreur
   */
  public  ForTestRemoteConfigService() throws Exception
  {
    // Builds a service with no injected connection, so getDb returns null until one is set.
    super() ;
  }
 
  /**
   * Constructeur de la classe
   * @param observableConn observableConn à utilisé 
   * @throws Exception en cas d'erreur
   */
  public  ForTestRemoteConfigService(ObservableConnection observableConn) throws Exception 
  {
    // Stockage de l'ObservableConnection
    m_observableConnection = observableConn ;
    // Stockage de l'ObservableConnection dans la connection par defaut de RemoteConfigService 
    AccessUtility.setField(this,observableConn,new String[] {"m_dbConnection"}) ;  
  }

  /**
   * getter du champ m_observableConnection 
   * @return la connexion de la base de données
   * @see com.lordevik.tt.genSrv.Services.DatabaseService.IDatabaseService#getDb()
   */
  public ObservableConnection getDb()
  {
    // Returns the connection given to the constructor, which is also written into m_dbConnection.
    return m_observableConnection ;
  }

  /**
   * Redéfinition du getter pour ne pas utilisé PropertyReader
   * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService#getPropertyReader()
   */
  public PropertyReader getPropertyReader()
  {
    // m_propertyReader is never assigned here, so this always returns null.
    return m_propertyReader;
  }

  /**
   * Redéfinition du getter pour ne pas utilisé MiscService
   * @param currencyId identifiant de la devise a acquiérir
   * @see com.lordevik.tt.genSrv.Services.MiscService.IMiscService#getCurrency(Integer)
   */
  public CurrencyObject getCurrency(Integer currencyId) throws Exception
  {
    // Fixed currency for every id, so tests never depend on the currency service.
    return new CurrencyObject(1,true,"EUR");
  }

  /**
   * Redéfinition du fire pour ne pas utilisé RmiService
   * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigService#fireEvent(DispatchableEvent)
   */
  public void fireEvent(DispatchableEvent event)
  {
    // Ne fait rien
  }

  /**
   * Redéfinition du debug pour permettre les sorties vers la sortie erreur standart
   * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigService#debug(String, LogLevel, Object)
   */
  public void debug(final String message, final LogLevel level, final Object cp)
  {
    // The level and source are ignored; every message goes to standard error.
    System.err.println(message);
  }

  /**
   * Redéfinition du logEvent pour permettre les sorties vers la sortie erreur standart
   * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigService#logEvent(LogEvent)
   */
  public void logEvent(LogEvent e)
  {
    // Only the event text is printed.
    System.err.println(e.getText());
  }

  /**
   * Redéfinition du logEvent pour permettre les sorties vers la sortie erreur standart
   * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigService#logEvent(Throwable)
   */
  public void logEvent(Throwable e)
  {
    // Stack traces go to standard error.
    e.printStackTrace();
  }

  /**
   * Redéfinition du logEvent pour permettre les sorties vers la sortie erreur standart
   * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigService#logEvent(SQLException)
   */
  public void logEvent(SQLException e)
  {
    // SQL errors are printed the same way as other throwables.
    e.printStackTrace();
  }
}
