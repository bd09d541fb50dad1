/*
 * Unit tests for TariffPPMLPreparedConfig: construction, copying, deletion and insertion through
 * the file store, loading from an in-memory HSQL database, packing into a device config object,
 * and mapping file store names back to tariff names. Each test instance owns one HSQL provider and
 * one shared transaction, built in the constructor and closed in tearDown, while setUp rebuilds
 * the config under test and a FinancialServer stub before every test. File store access is cut off
 * by anonymous FileStoreConnection subclasses that skip linkService. File content comes from a
 * jMock FileCapsule primed by prepareFileCapsuleMock.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.tariffPpml.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.HSqlDBConnectionProvider;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.StreamWbxmler;
import com.lordevik.tt.genSrv.Components.Utilities.wbxml.WbxmlRulesEnum;
import com.lordevik.tt.genSrv.Services.FileStore.FileStoreConnection;
import com.lordevik.tt.genSrv.Services.FileStore.IRemoteFileFilter;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.FileStorable;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.tariffPpml.TariffPPMLPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.autotest.ForTestRemoteConfigService;
import com.lordevik.tt.genSrv.Services.financial.FinancialServer;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileEnum;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Arrays;

import junit.framework.Assert;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;

public class TariffPPMLPreparedConfigTest extends MockObjectTestCase
{

    /**
     * Every mocked getInputStream returns these bytes, and every content check compares against
     * them; the same text is also passed to each FileStoreConnection stub's constructor.
     */
    private static final String TARIFF_PPML =
            "<ppml></ppml>";

    private static final int ELEMENT_ID = 1;

    private static final int CONFIG_DB_UNIQUE_ID = 2;

    private static final String TARIFF_FILENAME = "Tariff-01";

    /**
     * Name as held in the file store and in the URL column; testGetFileStorable checks that
     * getFileStorable maps it back to TARIFF_FILENAME.
     */
    private static final String FILESTORE_TARIFF_FILENAME = "Ppml-00000001-Tariff-01";

    /**
     * Name under which insertIntoConfigObject's output is read back from the config object's file
     * capsule.
     */
    private static final String PND_FILENAME = "TariffPPML";

    private HSqlDBConnectionProvider m_hSqlProvider;

    private FinancialServer m_financialServer;

    private Transaction m_dbTransaction;

    private HostContext m_hostContext;

    private Mock m_fileCapsuleMock;

    private PkgDeviceId m_device;

    private Mock m_configsProviderMock;

    /**
     * Rebuilt in setUp, so no state carries over from one test to the next.
     */
    private TariffPPMLPreparedConfig m_config;

    public TariffPPMLPreparedConfigTest(
            String name) throws SQLException
    {
        super(name);
        // One provider per test instance, named after the test and loaded from the given database
        // directory; the transaction taken from it below is shared by all the insert helpers and
        // by implDelete and implInsert.
        m_hSqlProvider =
            new HSqlDBConnectionProvider(
                    name,
                    new String[] { "source/com/lordevik/tt/genSrv/Services/RemoteConfigService/database" });
        m_dbTransaction = m_hSqlProvider.getHSqlDbConnection().getTransaction();
        m_fileCapsuleMock = mock(FileCapsule.class);
        // testInsertIntoConfigObject casts this device's new config object to F7ConfigObject, so
        // the device must stay an F7 one.
        m_device = new F7DeviceId("h1", 1, "1");
        m_configsProviderMock = mock(IConfigsProvider.class);
    }
    
    /* (non-Javadoc)
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    protected void setUp() throws Exception
    {
        super.setUp();
        // The capsule proxy has no expectations yet; tests that read file content call
        // prepareFileCapsuleMock first.
        m_config =
                new TariffPPMLPreparedConfig((FileCapsule) m_fileCapsuleMock.proxy(),
                                             TARIFF_FILENAME);
        m_config.setElementId(ELEMENT_ID);
        m_config.setDbUniqueId(CONFIG_DB_UNIQUE_ID);
        m_config.setServer(new ForTestRemoteConfigService());
        // Stub server: debug and log calls go to stderr, and getDb hands out the provider's own
        // connection, which testCreateConfigFromDb injects into the config.
        m_financialServer = new FinancialServer()
        {
            private static final long serialVersionUID = 1L;

            public void debug(String message, LogLevel gravity, Object caller)
            {
                System.err.println("--> Debug [" + gravity.getMask() + "] : " + message);
            }

            @Override
            public void logEvent(Throwable t)
            {
                System.err.println("--> LogEvent(Throwable) : " + t.getMessage());
            }

            @Override
            public void logEvent(SQLException e)
            {
                System.err.println("--> LogEvent(SQLException) : " + e.getMessage());
            }

            @Override
            public ObservableConnection getDb()
            {
                return m_hSqlProvider.getHSqlDbConnection();
            }
        };
        // Only used for getDb in testCreateConfigFromDb.
        m_hostContext = m_financialServer;
    }
    

    /* (non-Javadoc)
     * @see junit.framework.TestCase#tearDown()
     */
    @Override
    protected void tearDown() throws Exception
    {
        super.tearDown();
        // Runs after super.tearDown so every test, passed or failed, releases its HSQL connection.
        m_hSqlProvider.closeConnection();
    }

    /**
     * Test TariffPPMLPreparedConfig().
     * 
     * @throws Exception
     */
    public void testTariffPpmlPreparedConfigWithoutValue() throws Exception
    {
        // The default constructor must leave URL, tariff name and file all null.
        assertTariffPpmlPreparedConfig(new TariffPPMLPreparedConfig(), null, null, null);
    }

    /**
     * Test TariffPPMLPreparedConfig(fileCapsule, filename)
     * 
     * @throws Exception
     */
    public void testTariffPpmlPreparedConfigWithValue() throws Exception
    {
        prepareFileCapsuleMock(TARIFF_FILENAME);
        // URL stays null because nothing has been stored yet; the content check reads the capsule
        // once, which uses the single primed getInputStream call.
        assertTariffPpmlPreparedConfig(m_config, null, TARIFF_PPML.getBytes(), TARIFF_FILENAME);
    }

    /**
     * Test getCopyImpl().
     * 
     * @throws Exception
     */
    public void testGetCopyImpl() throws Exception
    {
        prepareFileCapsuleMock(TARIFF_FILENAME);
        // The copy must be a distinct object yet report the same tariff name and file content,
        // with no URL.
        TariffPPMLPreparedConfig clone = (TariffPPMLPreparedConfig) m_config.getCopyImpl();
        assertNotSame(clone, m_config);
        assertTariffPpmlPreparedConfig(clone, null, TARIFF_PPML.getBytes(), TARIFF_FILENAME);
    }

    public void testImplDelete() throws Exception
    {
        // The URL field is set directly by reflection, so implDelete has a file store name to
        // remove without any DB row being inserted first.
        AccessUtility.setField(m_config, FILESTORE_TARIFF_FILENAME, new String[] { "m_tariffFileUrl" });
        FileStorable fileStorable = (FileStorable) AccessUtility.call(m_config, "getFileStorable");
        // The goal is just to intercept the filestore deletion.
        fileStorable.setFileStoreCnx(new FileStoreConnection(TARIFF_PPML)
        {

            /* (non-Javadoc)
             * @see com.lordevik.tt.genSrv.Services.FileStore.FileStoreConnection#linkService(java.lang.String)
             */
            protected void linkService(String strInstanceId)
            {
                // Override linkService to skip it
            }

            /*
             * (non-Javadoc)
             * 
             * @see com.lordevik.tt.genSrv.Services.FileStore.FileStoreConnection#delete(java.io.File, java.lang.String)
             */
            public void delete(File subDirName, String filename)
            {
                // Fails the test if implDelete asks the file store to delete any name other than
                // the stored URL.
                Assert.assertEquals(FILESTORE_TARIFF_FILENAME, filename);
            }

        });
        m_config.implDelete(m_dbTransaction);
    }

    /**
     * Test implInsert()
     * 
     * @throws Exception
     */
    public void testImplInsert() throws Exception
    {
        // The config row with id 2 is inserted before implInsert runs against the shared
        // transaction.
        prepareTariffPpmlConfig();
        prepareFileCapsuleMock(TARIFF_FILENAME);
        FileStorable fileStorable = (FileStorable) AccessUtility.call(m_config, "getFileStorable");
        // The goal is just to intercept the filestore insertion.
        fileStorable.setFileStoreCnx(new FileStoreConnection(TARIFF_PPML)
        {

            /* (non-Javadoc)
             * @see com.lordevik.tt.genSrv.Services.FileStore.FileStoreConnection#getFilesAndSubDirs(java.io.File, com.lordevik.tt.genSrv.Services.FileStore.IRemoteFileFilter, java.lang.Integer)
             */
            public FileCapsule getFilesAndSubDirs(File subDirName, IRemoteFileFilter filter, Integer limit)
            {
                // Any three-argument listing implInsert asks for yields null.
                return null;
            }

            protected void linkService(String strInstanceId)
            {
                // Override linkService to skip it
            }

            // Upload is swallowed, so the test only checks that implInsert completes without
            // throwing.
            public void put(FileCapsule fileToUpload, File subdirName, Integer limit)
            {
                // Override put to skip the upload
            }
        });
        m_config.implInsert(m_dbTransaction);
    }
    
    /**
     * Test createConfigFromDb().
     * 
     * @throws Exception
     */
    public void testCreateConfigFromDb() throws Exception
    {
        // Prepare DB
        prepareTariffPpmlConfig();
        // URL row keyed by the same config id 2 as the config row.
        prepareTariffPpmlPreparedConfig();
        // Unlike the other tests, the expected read uses the file store name, since the capsule
        // comes back from a file store listing.
        prepareFileCapsuleMock(FILESTORE_TARIFF_FILENAME);
        // Create config from DB
        m_config = new TariffPPMLPreparedConfig();
        m_config.setElementId(ELEMENT_ID);
        m_config.setDbUniqueId(CONFIG_DB_UNIQUE_ID);
        m_config.setServer(new ForTestRemoteConfigService());
        // Reflection puts the HSQL connection into the config's m_dbConnection field so
        // createConfigFromDb reads the rows inserted above.
        AccessUtility.setField(m_config, m_hostContext.getDb(), new String[] { "m_dbConnection" });
        FileStorable fileStorable = (FileStorable) AccessUtility.call(m_config, "getFileStorable");
        fileStorable.setFileStoreCnx(new FileStoreConnection(TARIFF_PPML)
        {

            /* (non-Javadoc)
             * @see com.lordevik.tt.genSrv.Services.FileStore.FileStoreConnection#getFilesAndSubDirs(java.io.File, com.lordevik.tt.genSrv.Services.FileStore.IRemoteFileFilter, java.lang.Integer)
             */
            public FileCapsule getFilesAndSubDirs(File subDirName, IRemoteFileFilter filter, Integer limit)
            {
                // Every listing returns the mock capsule, whatever directory, filter or limit is
                // given.
                return (FileCapsule) m_fileCapsuleMock.proxy();
            }

            /* (non-Javadoc)
             * @see com.lordevik.tt.genSrv.Services.FileStore.FileStoreConnection#linkService(java.lang.String)
             */
            protected void linkService(String strInstanceId)
            {
                // Override linkService to skip it
            }
        });
        m_config.createConfigFromDb();
        // Check if the config is what is expected
        assertTariffPpmlPreparedConfig(m_config,
                                       FILESTORE_TARIFF_FILENAME,
                                       TARIFF_PPML.getBytes(),
                                       TARIFF_FILENAME);
    }
    
    /**
     * Test insertIntoConfigObject(). This test shall check if the WBXML file is stored within the ConfigObject. In
     * order to check that, a byte array is created from the WBXML file (tariff PPML) and is compared with the
     * potential one.
     * 
     * @throws Exception
     */
    public void testInsertIntoConfigObject() throws Exception
    {
        prepareFileCapsuleMock(TARIFF_FILENAME);
        // Override filename to use FileCapsule
        AccessUtility.setField(m_config, TARIFF_FILENAME, new String[] { "m_tariffFileName" });
        // Intercept the filestore to return the mocked FileCapsule
        FileStorable fileStorable = (FileStorable) AccessUtility.call(m_config, "getFileStorable");
        // This stub overrides the two-argument getFilesAndSubDirs overload, unlike the
        // three-argument one used in the other tests.
        fileStorable.setFileStoreCnx(new FileStoreConnection(TARIFF_PPML)
        {

            /* (non-Javadoc)
             * @see com.lordevik.tt.genSrv.Services.FileStore.FileStoreConnection#getFilesAndSubDirs(java.io.File, com.lordevik.tt.genSrv.Services.FileStore.IRemoteFileFilter)
             */
            public FileCapsule getFilesAndSubDirs(File subDirName, IRemoteFileFilter filter)
            {
                return (FileCapsule) m_fileCapsuleMock.proxy();
            }

            /* (non-Javadoc)
             * @see com.lordevik.tt.genSrv.Services.FileStore.FileStoreConnection#linkService(java.lang.String)
             */
            protected void linkService(String strInstanceId)
            {
                // Override linkService to skip it
            }
        });
        ConfigObject configObject = m_device.getNewConfigObject();
        m_config.insertIntoConfigObject(configObject, (IConfigsProvider) m_configsProviderMock.proxy());
        F7ConfigObject f7ConfigObject = (F7ConfigObject) configObject;
        // Exactly one file must be stored under the TARIFF_PPML_FILE id.
        assertEquals(1, f7ConfigObject.getFiles(NewArchFileEnum.TARIFF_PPML_FILE.getValue()).size());
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Expected bytes are the PPML text converted with the Ppml WBXML rules, so the stored file
        // must hold WBXML, not the raw XML.
        StreamWbxmler.toWbxml(WbxmlRulesEnum.Ppml, new ByteArrayInputStream(TARIFF_PPML.getBytes()), os);
        // The stored file is read under PND_FILENAME, not under the tariff name.
        assertFileCapsule(os.toByteArray(),
                          PND_FILENAME,
                          f7ConfigObject.getFiles(NewArchFileEnum.TARIFF_PPML_FILE.getValue())
                                                      .iterator()
                                                      .next());
        // The misc config must hold exactly one key, TARIFF_PPML, and that key's value must be
        // null.
        assertEquals(1, f7ConfigObject.getMiscConfigObj().getValueKeys().size());
        assertEquals(MiscConfigObject.TARIFF_PPML, f7ConfigObject.getMiscConfigObj().getValueKeys().iterator().next());
        assertNull(f7ConfigObject.getMiscConfigObj().getValue(MiscConfigObject.TARIFF_PPML));
    }

    /**
     * Test getFileStorable(), i.e. the conversion from file url to filename. See creatConfigFromDb(),
     * insertIntoConfigObject(), implDelete() and implInsert() for examples.
     * 
     * @throws Exception
     */
    public void testGetFileStorable() throws Exception
    {
        // getFileStorable is reached through reflection rather than called directly.
        FileStorable fileStorable = (FileStorable) AccessUtility.call(m_config, "getFileStorable");
        // We need to test from FileStore file to filename.
        assertEquals(TARIFF_FILENAME, fileStorable.getFileName(FILESTORE_TARIFF_FILENAME));
    }

    /**
     * Checks if the tariff ppml config is as it is expected.
     * 
     * @param config
     * @param fileName
     * @param fileContent
     * @param tariffFileName
     * @throws Exception 
     */
    private void assertTariffPpmlPreparedConfig(TariffPPMLPreparedConfig config,
                                                String fileName,
                                                byte[] fileContent,
                                                String tariffFileName) throws Exception
    {
        // assertEquals treats null as equal to null, so a null expectation checks that the field
        // is still unset.
        assertEquals(fileName, (String) AccessUtility.getField(config, new String[] { "m_tariffFileUrl" }));
        assertEquals(tariffFileName, (String) AccessUtility.getField(config, new String[] { "m_tariffFileName" }));

        // A null expected content means the config must hold no file at all; otherwise the capsule
        // is read under the expected tariff name.
        FileCapsule tariffFile = (FileCapsule) AccessUtility.getField(config, new String[] { "m_tariffFile" });
        if (fileContent == null)
        {
            assertNull(tariffFile);
        }
        else
        {
            assertFileCapsule(fileContent, tariffFileName, tariffFile);
        }
    }

    /**
     * Checks that the fileContent matches the data contained in the fileCapsule.
     * 
     * @param fileContent
     * @param tariffFileName
     * @param tariffFile
     * @throws IOException
     */
    private void assertFileCapsule(byte[] fileContent, String tariffFileName, FileCapsule tariffFile)
            throws IOException
    {
        // The buffer is sized to the expected length, and Arrays.equals then compares equal-length
        // arrays, so only that many leading bytes of the capsule are checked; for "<ppml></ppml>"
        // that is 13 bytes.
        byte[] tariffFileBuffer = new byte[fileContent.length];
        tariffFile.getInputStream(tariffFileName).read(tariffFileBuffer);
        assertTrue(Arrays.equals(fileContent, tariffFileBuffer));
    }

    /**
     * Sets up the behaviour expectations for the filecapsule mock.
     * 
     * @param fileName
     */
    private void prepareFileCapsuleMock(String fileName)
    {
        // Allows exactly one getInputStream call, with this exact name; the ByteArrayInputStream
        // is built now, so that single call gets one fresh stream over the PPML bytes.
        m_fileCapsuleMock.expects(once())
                         .method("getInputStream")
                         .with(eq(fileName))
                         .will(returnValue(new ByteArrayInputStream(TARIFF_PPML.getBytes())));
    }

    /**
     * Insert basic tariff ppml config into DB.
     * 
     * @throws SQLException
     */
    private void prepareTariffPpmlConfig() throws SQLException
    {
        // Column names come from the repository constants, and the values come out as (2,
        // 'TariffPpmlConfig', 70, 0, 0): the id is CONFIG_DB_UNIQUE_ID, 70 is written into
        // PARAM_TYPE_ID as is, and the hidden and locked flags are both 0.
        StringBuffer query = new StringBuffer("INSERT INTO ");
        query.append("PKF_RCS_CONFIGS");
        query.append(" (");
        query.append(RemoteConfigRepository.PKF_RCS_CONFIGS.CONFIG_ID).append(", ");
        query.append(RemoteConfigRepository.PKF_RCS_CONFIGS.CONFIG_NAME).append(", ");
        query.append(RemoteConfigRepository.PKF_RCS_CONFIGS.PARAM_TYPE_ID).append(", ");
        query.append(RemoteConfigRepository.PKF_RCS_CONFIGS.IS_HIDDEN).append(", ");
        query.append(RemoteConfigRepository.PKF_RCS_CONFIGS.IS_LOCKED);
        query.append(") VALUES (");
        query.append(CONFIG_DB_UNIQUE_ID).append(", ");
        query.append("'TariffPpmlConfig'").append(", ");
        query.append(70).append(", ");
        query.append("0, 0");
        query.append(")");
        // Runs on the shared transaction, so later queries in the same test that use this
        // transaction see the row.
        m_dbTransaction.executeUpdate(query.toString());

    }
    
    /**
     * Insert tariff ppml prepared config into DB.
     * 
     * @throws SQLException 
     */
    private void prepareTariffPpmlPreparedConfig() throws SQLException
    {
        // Gives VALUES (2, 'Ppml-00000001-Tariff-01'); the quotes are added by hand, which works
        // because the name contains no quote character.
        StringBuffer query = new StringBuffer("INSERT INTO ");
        query.append("PKF_RCS_TARIFF_PPML");
        query.append(" (");
        query.append(RemoteConfigRepository.PKF_RCS_TARIFF_PPML.CONFIG_ID).append(", ");
        query.append(RemoteConfigRepository.PKF_RCS_TARIFF_PPML.TARIFF_PPML_URL);
        query.append(") VALUES (");
        query.append(CONFIG_DB_UNIQUE_ID).append(", ");
        query.append("'").append(FILESTORE_TARIFF_FILENAME).append("'");
        query.append(")");
        // createConfigFromDb finds this URL by CONFIG_ID, so the id here must match
        // CONFIG_DB_UNIQUE_ID set on the config.
        m_dbTransaction.executeUpdate(query.toString());
    }

}
