package com.lordevik.tt.genSrv.Services.RemoteConfigService.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEvent;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.HSqlDBConnectionProvider;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.WelcomeMessagePreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamTypeProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigService;

import java.sql.SQLException;
import java.util.Properties;

import junit.framework.TestCase;

/**
 *
 * Classe de test JUnit pour le ParamTypeProvider.
 * 
 */
public class ParamTypeProviderTest extends TestCase
{
  // un provider de database pour les tests
  private HSqlDBConnectionProvider m_hSqlProvider ;
  // le remoteConfigService utilisé pour les tests 
  private RemoteConfigService m_remoteConfigService ;
  // propriété a fournir au ParamTypeProvider
  private PropertyReader m_propertyReader= new PropertyReader(new Properties());
  // le ParamTypeProvider à tester
  private ParamTypeProvider m_paramTypeProvider = null ;  
  
  /**
   * Construit un PraramTypeProviderTest.
   * 
   * @param name le nom du test.
   * @throws Exception en cas d'erreur
   */
  public ParamTypeProviderTest(final String name) throws Exception
  {
    // The name picks the test method JUnit runs.
    super(name) ;
  }

  /**
   * Prépare l'environnement pour chacun des tests.
   * 
   * @throws Exception en cas de problème lors de la création d'un RemoteConfigService
   * @see junit.framework.TestCase#setUp()
   */
  public void setUp() throws Exception 
  {
    // A new database and provider are built before every test, so tests do not share state.
    super.setUp();
    
    // Création du provider de ObservableConnection HSql
    m_hSqlProvider = new HSqlDBConnectionProvider("RemoteConfigServiceTest", new String[]{"source/com/lordevik/tt/genSrv/Services/RemoteConfigService/database"});
    // RemoteConfigService utilisé pour les tests
    m_remoteConfigService = new RemoteConfigServiceForTest(m_hSqlProvider.getHSqlDbConnection()) ;
    // Construction du paramTypeProvider teste
    m_paramTypeProvider = new ParamTypeProvider(m_remoteConfigService,m_propertyReader) ;
  }

  /**
   * Défait l'environnement à la fin de chacun des tests.
   * 
   * @see junit.framework.TestCase#tearDown()
   */
  public void tearDown() throws Exception 
  {
    super.tearDown() ;
    
    //Libération des ressources
    m_hSqlProvider.closeConnection() ;
    // The connection is closed before the reference is dropped so the database resources are freed
    // after each test.
    m_paramTypeProvider = null ;
  }
  
  /**
   * Test unitaire de la classe.
   */
  public void testParamTypeProvider() throws Exception 
  {
	// The map is filled from the database when the provider is built, so it must not be empty
	// here.
	this.assertFalse(m_paramTypeProvider.getConfigElementsMap().isEmpty());
	// Le paramType ayant 1 comme ID est un WelcomeMessagePreparedConfig
	this.assertEquals(WelcomeMessagePreparedConfig.class,m_paramTypeProvider.getParamTypeClass(1));
	// The id lookup is the reverse of getParamTypeClass(1) checked just above.
	assertEquals(Integer.valueOf(1),m_paramTypeProvider.getParamTypeId(WelcomeMessagePreparedConfig.class));
	  
  }
  
  /**
   * Classe d'aide RemoteConfigService pour le test
   * 
   */
  private class RemoteConfigServiceForTest extends RemoteConfigService
  {
    // connexion
    private ObservableConnection m_observableConnection = null;

    /**
     * Constructeur de la classe
     * @param observableConn observableConn à utilisé 
     * @throws Exception en cas d'erreur
     */
    public  RemoteConfigServiceForTest(ObservableConnection observableConn) throws Exception 
    {
      // The parent is built first; m_dbConnection is then set through AccessUtility so the
      // inherited code uses the test database.
      super() ;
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
      // Returns the same connection that was written into the parent's m_dbConnection.
      return m_observableConnection ;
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
     * Redéfinition du debug pour supprimer les sorties
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigService#debug(String, LogLevel, Object)
     */
    public void debug(final String message, final LogLevel level, final Object cp)
    {
      // Ne fait rien
    }

    /**
     * Redéfinition du logEvent pour permettre les sorties vers la sortie std
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigService#logEvent(LogEvent)
     */
    public void logEvent(LogEvent e)
    {
      // Log events go to standard output, while exceptions below go to standard error.
      System.out.println(e.getText());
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
 

  
}
