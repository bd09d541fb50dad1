package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.LicenseInfoProvider;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif.TarifEntryDayConfigEditor;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceHost;
import com.lordevik.tt.genSrv.ServiceManager.ServiceLifecycleAdapter;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifEntryDayPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigService;
import com.lordevik.tt.genSrv.Services.StatusService.autotest.HSqlDBConnectionProvider;
import com.lordevik.tt.genSrv.Services.licenseManager.LicenseManagerConnection;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Properties;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;

/**
 * Integration test that saves an entry-day tariff config to an in-memory HSQL database, reloads
 * it, and checks that a copy of the reloaded config equals the original, both as raw configs and
 * as seen through the editor.
 */
public class TarifCoherenceEbaucheTest extends MockObjectTestCase
{

  private TarifEntryDayConfigEditor m_slote_sel = null;
  private TarifEntryDayPreparedConfig m_prepslote;
  private TarifEntryDayPreparedConfig m_prepsloteCopy;
  private TarifEntryDayConfigEditor m_slote_selCopy;

  /**
   * The order matters: the property reader and license provider must be in place before the
   * service is initialised, and the service context's database must exist before the seed row is
   * inserted.
   */
  public void testTarifWithDatabase() throws Exception
  {
    RemoteConfigService my = initNewRemoteService();
    PropertyReader reader = initNewPropertyReader();
    Mock mockServiceHost = createMockOfServiceWithHSqlDbConnection();
    ServiceContext servicecontext = createNewServiceContext(reader, mockServiceHost);

    initApplicationContextAndLicenceReader(reader);
    // The null second argument is what this test passes for the remaining init parameter; the
    // mocked host supplies the database, debug, MBean and lifecycle calls that init makes.
    my.init(servicecontext, null);
    initAllNeedInDatabase(servicecontext);

    // The config is inserted before the comparison, because the comparison reloads it from the
    // database with createConfigFromDb.
    insertTarifEntryDayPreparedConfigVide(my);
    compareCopyOfTheInsertConfig(my);
  }

  /**
   * Seeds the PKF_TM_ELEMENT row that the inserted config points at through element id 1, then
   * commits so later reads over the same connection see it.
   */
  protected void initAllNeedInDatabase(ServiceContext servicecontext)
                                                                     throws SQLException
  {
    servicecontext.getDb().doUpdate(new String("INSERT INTO PKF_TM_ELEMENT VALUES (1, 1, 1,1,0)"));
    servicecontext.getDb().commit(); // On enregistre les initialisations
  }

  /**
   * Builds a config of param type 26, which is the dbId that params.1 ("**Tariff Entry Day")
   * declares in the property reader, then names it through the editor and inserts it.
   */
  protected void insertTarifEntryDayPreparedConfigVide(RemoteConfigService my)
                                                                              throws RemoteException,
                                                                              SQLException
  {
    m_slote_sel = new TarifEntryDayConfigEditor();
    m_slote_selCopy = new TarifEntryDayConfigEditor();
    m_prepslote = new TarifEntryDayPreparedConfig();

    // getParamType(26) only resolves if params.1.dbId stays "26" in initNewPropertyReader.
    m_prepslote.setParamType(my.getParamType(26));
    // Element id 1 matches the row seeded in initAllNeedInDatabase.
    m_prepslote.setElementId(1);

    try
    {
      // Any failure from setObject is only written to the service debug output, so the test goes
      // on with whatever state the editor holds.
      m_slote_sel.setObject(m_prepslote);
    }
    catch(Exception e)
    {
      my.debug(e.getMessage());
    }

    m_slote_sel.setName(new String("slote all close"));
    // applyChanges pushes the editor name into m_prepslote; without it the inserted config would
    // not carry "slote all close".
    m_slote_sel.applyChanges();

    // The server has to be set before insert, since the config saves itself through it.
    m_prepslote.setServer(my);
    m_prepslote.insert();
  }

  /**
   * Reloads the inserted config from the database, copies it, loads the copy into a second editor,
   * and asserts equality on both the configs and the editor objects.
   */
  private void compareCopyOfTheInsertConfig(RemoteConfigService my)
  {
    try
    {
      m_prepslote.createConfigFromDb();
      m_prepsloteCopy = (TarifEntryDayPreparedConfig)m_prepslote.getCopy();

    }
    catch(Exception e)
    {
      // This fails the test at once, so the printStackTrace after it never runs.
      assertTrue(false);
      e.printStackTrace();
    }

    try
    {
      m_slote_selCopy.setObject(m_prepsloteCopy);
    }
    catch(Exception e)
    {
      my.debug(e.getMessage());
    }

    // This relies on TarifEntryDayPreparedConfig's equals comparing content, because getCopy
    // produces a separate instance.
    assertEquals(m_prepslote, m_prepsloteCopy);
    assertEquals(m_slote_sel.getObject(), m_slote_selCopy.getObject());
  }

  private ServiceContext createNewServiceContext(PropertyReader reader, Mock mockServiceHost)
                                                                                             throws PropertyException,
                                                                                             ModuleLoadException
  {
    // An empty argument array is passed; the same reader is given for both property-reader
    // parameters.
    ServiceContext servicecontext = new ServiceContext((ServiceHost)mockServiceHost.proxy(),
                                                       new String[0],
                                                       reader,
                                                       reader);
    return servicecontext;
  }

  private void initApplicationContextAndLicenceReader(PropertyReader reader)
  {
    ApplicationContext.setDefaultPropertyReader(reader);
    initLicence(reader);

  }

  /**
   * Mocks ServiceHost over an HSQL connection. The provider's database name is arbitrary; the
   * three script directories build the tarif, parking tree and remote-config schemas.
   */
  private Mock createMockOfServiceWithHSqlDbConnection()
  {
    Mock mockServiceHost = new Mock(ServiceHost.class);
    // nom de la database qui n'a pas d'importance, puis les scripts relatifs a la base de donnees a preparer
    HSqlDBConnectionProvider hsqlProvider = new HSqlDBConnectionProvider("RemoteConfigServiceTest",
        "source/com/lordevik/tt/genSrv/Modules/RemoteConfigurator/Editors/Tarif/autotest/tarifdb/database",
        "source/com/lordevik/tt/genSrv/Services/TreeManager/parking/database",
        "source/com/lordevik/tt/genSrv/Services/RemoteConfigService/database");

    // Every expectation is atLeastOnce, so the mock verification fails if init or the test never
    // calls one of these methods.
    mockServiceHost.expects(atLeastOnce()).method("getDb").will(returnValue(hsqlProvider.getHsqlDbConnection()));

    // debug is stubbed with the connection as its return value as well; the returned value plays
    // no part in the test.
    mockServiceHost.expects(atLeastOnce()).method("debug").will(returnValue(hsqlProvider.getHsqlDbConnection()));
    mockServiceHost.expects(atLeastOnce()).method("getMBeanServer").will(returnValue(null));
    mockServiceHost.expects(atLeastOnce()).method("getMBean").will(returnValue(null));
    mockServiceHost.expects(atLeastOnce()).method("getLifecycleObserver").will(returnValue(new ServiceLifecycleAdapter()));
    return mockServiceHost;
  }

  private RemoteConfigService initNewRemoteService() throws RemoteException
  {
    // initORF is overridden to do nothing, so init does not run that step during the test.
    RemoteConfigService my = new RemoteConfigService() {
      protected void initORF() throws Exception
      {
      }

    };
    return my;
  }

  /**
   * Builds the service configuration: debug output, a license that enables the
   * "configuration.tariff" option every params entry requires, and six tariff param types with
   * their database ids.
   */
  private PropertyReader initNewPropertyReader()
  {
    Properties config = new Properties();
    config.setProperty("debug.class", "com.lordevik.tt.genSrv.Components.Debug.FileDebugSink"); //$NON-NLS-1$
    config.setProperty("debug.defaults", "debug"); //$NON-NLS-1$ //$NON-NLS-2$
    config.setProperty("debug.mask", "0xFFFF"); //$NON-NLS-1$ //$NON-NLS-2$

    // The ".configuration.tariff" suffix on this license key matches each params.N.licence.option
    // value; if they differ, the tariff param types are not licensed.
    config.setProperty("pkfsLicense.license.soft.1", "ParkFolio Neo");
    config.setProperty("pkfsLicense.license.soft.1.configuration.tariff", "yes");

    config.setProperty("parkTreeNode", "PARK");

    // hour chosen to perform an application date verification
    config.setProperty("applicationDateVerification.hour", "0");

    config.setProperty("params.1", "**Tariff Entry Day");
    // service specific id
    config.setProperty("params.1.dbId", "26");
    // type of tree node that should be shown, leave empty or
    // comment
    // out to show on all tree nodes.
    config.setProperty("params.1.parent", "tarification");
    // sub tree to select root tree node (ROOT/sub)
    config.setProperty("params.1.subparent", "tarif");
    // class used as config editor
    config.setProperty("params.1.configEditor",
                                         "com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif.TarifEntryDayConfigEditor");
    // class used as config chooser
    config.setProperty("params.1.configChooser",
                                         "com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors.PreparedConfigSelector");
    // name of extended licence options
    config.setProperty("params.1.licence.option", "configuration.tariff");

    config.setProperty("params.2", "**Tariff Entry Week");
    // service specific id
    config.setProperty("params.2.dbId", "27");
    // type of tree node that should be shown, leave empty or
    // comment
    // out to show on all tree nodes.
    config.setProperty("params.2.parent", "tarification");
    // sub tree to select root tree node (ROOT/sub)
    config.setProperty("params.2.subparent", "tarif");
    // class used as config editor
    config.setProperty("params.2.configEditor",
                                         "com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif.TarifEntryWeekConfigEditor");
    // class used as config chooser
    config.setProperty("params.2.configChooser",
                                         "com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors.PreparedConfigSelector");
    // name of extended licence options
    config.setProperty("params.2.licence.option", "configuration.tariff");

    config.setProperty("params.3", "**Tariff Element");
    // service specific id
    config.setProperty("params.3.dbId", "22");
    // type of tree node that should be shown, leave empty or
    // comment
    // out to show on all tree nodes.
    config.setProperty("params.3.parent", "tarification");
    // sub tree to select root tree node (ROOT/sub)
    config.setProperty("params.3.subparent", "tarif");
    // class used as config editor
    config.setProperty("params.3.configEditor",
                                         "com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif.StrongCurrencyTarifElementConfigEditor");
    // class used as config chooser
    config.setProperty("params.3.configChooser",
                                         "com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors.PreparedConfigSelector");
    // name of extended licence options
    config.setProperty("params.3.licence.option", "configuration.tariff");

    config.setProperty("params.4", "**Tariff User Day");
    // service specific id
    config.setProperty("params.4.dbId", "21");
    // type of tree node that should be shown, leave empty or
    // comment
    // out to show on all tree nodes.
    config.setProperty("params.4.parent", "tarification");
    // sub tree to select root tree node (ROOT/sub)
    config.setProperty("params.4.subparent", "tarif");
    // class used as config editor
    config.setProperty("params.4.configEditor",
                                         "com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif.TarifUserDayConfigEditor");
    // class used as config chooser
    config.setProperty("params.4.configChooser",
                                         "com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors.PreparedConfigSelector");
    // name of extended licence options
    config.setProperty("params.4.licence.option", "configuration.tariff");

    config.setProperty("params.5", "**Tariff User Week");
    // service specific id
    config.setProperty("params.5.dbId", "23");
    // type of tree node that should be shown, leave empty or
    // comment
    // out to show on all tree nodes.
    config.setProperty("params.5.parent", "tarification");
    // sub tree to select root tree node (ROOT/sub)
    config.setProperty("params.5.subparent", "tarif");
    // class used as config editor
    config.setProperty("params.5.configEditor",
                                         "com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif.TarifUserWeekConfigEditor");
    // class used as config chooser
    config.setProperty("params.5.configChooser",
                                         "com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors.PreparedConfigSelector");
    // name of extended licence options
    config.setProperty("params.5.licence.option", "configuration.tariff");

    config.setProperty("params.6", "**Tariff");
    // service specific id
    config.setProperty("params.6.dbId", "18");
    // type of tree node that should be shown, leave empty or
    // comment
    // out to show on all tree nodes.
    config.setProperty("params.6.parent", "tarification");
    // sub tree to select root tree node (ROOT/sub)
    config.setProperty("params.6.subparent", "tarif");
    // class used as config editor
    config.setProperty("params.6.configEditor",
                                         "com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif.TarifConfigEditor");
    // class used as config chooser
    config.setProperty("params.6.configChooser",
                                         "com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors.PreparedConfigSelector");
    // name of extended licence options
    config.setProperty("params.6.licence.option", "configuration.tariff");

    config.setProperty("acceptedIndicatorsTypes", "1,2,4,5,6");
    config.setProperty("sendIndicatorsToFilterService", "no");
    config.setProperty("tree.id", "PARK");
    return new PropertyReader(config);

  }

  /**
   * Registers the license provider with a LicenseManagerConnection whose linkService does nothing,
   * so no license service is contacted.
   */
  private void initLicence(PropertyReader reader)
  {
    LicenseInfoProvider.getInstance(null,
                                    reader,
                                    new LicenseManagerConnection(null, new ServiceConnectionAdapter()) {
                                      protected void linkService(String strInstanceId)
                                      {
                                      }
                                    });
  }

}
