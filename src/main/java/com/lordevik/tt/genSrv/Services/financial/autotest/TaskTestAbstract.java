/*
 * Base for financial-server task tests. Each test gets its own HSQLDB database built from SQL
 * script folders, a dbunit connection on the same transaction, and a TestFinancialServer wired to
 * that database. The server stub answers device, attribute, card-type and currency lookups from
 * the fixed codes and ids declared here, and it collects alarms in a list. Subclasses build
 * encoded T-based files with createAValidTBasedFileReceived or createAValidTBasedFileNameReceived.
 * They can swap the alarm-server connection of the InternalCollectionEvent singleton with a mock,
 * and they must call the matching teardown method after using it.
 */
package com.lordevik.tt.genSrv.Services.financial.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.CDR.CDRByteArrayOutputStream;
import com.lordevik.tt.genSrv.Components.Utilities.HSqlDBConnectionProvider;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.HostContextDelegate;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Modules.CachesModule.autotest.TreeManagerCacheTest;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.F6StatusDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DbUniqueId;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.financial.FinancialServer;
import com.lordevik.tt.genSrv.Services.financial.InternalCollectionEvent;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.UnknownDeviceIdType;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedBatch;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedFile;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedFileReceived;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.FileTB_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.FileTB_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileType_e;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased.TBasedFileMapper;
import com.lordevik.tt.genSrv.ccf.newArch.object.AccountingModeEnum;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dbunit.database.DatabaseConnection;
import org.dbunit.database.IDatabaseConnection;
import org.jmock.Mock;
import org.jmock.cglib.MockObjectTestCase;

public abstract class TaskTestAbstract extends MockObjectTestCase {

    /**
     * Park codes used in the device ids below: 12 and 13 for the two main devices, and 1111 for
     * the "BC" and "VDP" devices.
     */
    protected static final int PARK_CODE_1 = 12;
    protected static final int PARK_CODE_2 = 13;
    protected static final int PARK_CODE_1111 = 1111;
    protected static final String DEVICE_ID_1 = "1";
    /**
     * Values derived from the literals: DEVICE_ID_1_INT is 1, DEVICE_ID_2 is "2", and
     * DEVICE_CODE_2 is "66" (65 + 1).
     */
    protected static final int DEVICE_ID_1_INT = Integer.valueOf(DEVICE_ID_1);
    private static final String DEVICE_CODE_1 = "65";
    private static final String DEVICE_CODE_12 = "12";
    private static final String DEVICE_CODE_11 = "11";
    protected static final String DEVICE_ID_12 = "6";
    protected static final String DEVICE_ID_11 = "5";
    protected static final String DEVICE_ID_2 = "" + (DEVICE_ID_1_INT + 1);
    protected static final int DEVICE_ID_2_INT = Integer.valueOf(DEVICE_ID_2);
    protected static final String DEVICE_CODE_2 = "" + (Integer.valueOf(DEVICE_CODE_1) + 1);
    protected static final String FILE_NAME_Z = "monFichier.Z";
    /**
     * Drops the last two characters of "monFichier.Z", so FILE_NAME is "monFichier". Being
     * non-numeric, it makes createAFileByteArray keep batch id 1.
     */
    protected static final String FILE_NAME = FILE_NAME_Z.substring(0, FILE_NAME_Z.length() - 2);
    protected final PkgDeviceId m_devicePnd1 = new F7DeviceId(DEVICE_CODE_1, PARK_CODE_1, "002v238H");
    protected final PkgDeviceId m_devicePnd2 = new F7DeviceId(DEVICE_CODE_2, PARK_CODE_2, "002v238H");
    /**
     * These devices are static, so every test instance shares them. The one-argument constructor
     * writes their codes and ids, and TestFinancialServer.getDevice returns these same objects.
     */
    protected final static F7Device m_device1 = new F7Device();
    protected final static F7Device m_device2 = new F7Device();
    protected final PkgDeviceId m_deviceBCId2 = new F7DeviceId(DEVICE_CODE_12, PARK_CODE_1111, "004v238H");
    protected final PkgDeviceId m_deviceBCId1 = new F7DeviceId(DEVICE_CODE_11, PARK_CODE_1111, "004v238H");
    protected final static F7Device m_deviceBC1 = new F7Device();
    protected final static F7Device m_deviceBC2 = new F7Device();
    /**
     * Equals "3" (DEVICE_ID_2_INT 2 + 1).
     */
    protected static final String DEVICE_ID_VDP = "" + (DEVICE_ID_2_INT + 1);
    protected static final String DEVICE_CODE_VDP = "5555";
    protected final PkgDeviceId m_deviceVDPId = new F7DeviceId(DEVICE_CODE_VDP, PARK_CODE_1111, "PARIS ");
    protected final static F7Device m_deviceVDP = new F7Device();

    /**
     * The transaction and the dbunit connection share one JDBC connection from the per-test HSQLDB
     * provider. tearDown closes both.
     */
    protected final Transaction m_dbTransaction;
    protected final HSqlDBConnectionProvider m_hSqlProvider;
    public final HostContext m_hostContext;

    protected final IDatabaseConnection m_dbConnection;

    protected final FinancialServer m_financialServerTest;

    private Mock m_asConnMock;

    /**
     * Runs the superclass teardown first, then closes the transaction, then the dbunit connection.
     * The null checks cover a constructor that threw before these fields were set.
     */
    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
        if (m_dbTransaction != null)
            m_dbTransaction.close();
        if (m_dbConnection != null)
            m_dbConnection.close();
    }

    /**
     * Chains to the script-based constructor with the common tables plus the tree-manager and
     * financial schema folders. It then assigns codes and ids to the shared static devices, so
     * every new instance rewrites the same values.
     */
    public TaskTestAbstract(String name) throws Exception {
        this(name, new String[] {
                "database/Common/Create/MiscTables", //$NON-NLS-1$
                "source/com/lordevik/tt/genSrv/Services/TreeManager/database", //$NON-NLS-1$
                "source/com/lordevik/tt/genSrv/Services/financial/database", //$NON-NLS-1$
        });
        m_device1.setCode(DEVICE_CODE_1);
        m_device1.setId(DEVICE_ID_1);
        m_device2.setCode(DEVICE_CODE_2);
        m_device2.setId(DEVICE_ID_2);

        m_deviceBC1.setCode(DEVICE_CODE_11);
        m_deviceBC1.setId(DEVICE_ID_11);
        m_deviceBC2.setCode(DEVICE_CODE_12);
        m_deviceBC2.setId(DEVICE_ID_12);

        m_deviceVDP.setCode(DEVICE_CODE_VDP);
    }

    public TaskTestAbstract(String name, String[] databaseInitScripts) throws Exception {
        super(name);
        // The provider is keyed by the test class simple name, a dash and the test name, for
        // example "MyTaskTest-testRun". This keeps one test method's database apart from
        // another's.
        m_hSqlProvider = new HSqlDBConnectionProvider(getClass().getSimpleName() + '-' + name, databaseInitScripts);
        m_dbTransaction = m_hSqlProvider.getHSqlDbConnection().getTransaction();
        // Wraps the transaction's JDBC connection for dbunit with schema "PKFS". With qualified
        // table names on, dataset tables are addressed as schema-qualified names.
        m_dbConnection = new DatabaseConnection(m_dbTransaction.getConnection(), "PKFS");
        m_dbConnection.getConfig().setFeature("http://www.dbunit.org/features/qualifiedTableNames", true);

        m_financialServerTest = new TestFinancialServer();
        // The server's lifecycle init is stubbed out, so its database handles are injected by
        // field name. The update connection and the select connection both point at the same
        // HSQLDB connection.
        AccessUtility.setField(m_financialServerTest, m_hSqlProvider.getHSqlDbConnection(),
                new String[] {"m_financialDbConnection"});
        AccessUtility.setField(m_financialServerTest, m_hSqlProvider.getHSqlDbConnection(),
                new String[] {"m_financialDbConnectionForSelect"});
        // The select context delegates to the server but overrides getDb to return
        // getDbForRequest. Queries made through m_contextForSelect therefore use the request
        // connection.
        AccessUtility.setField(m_financialServerTest, new HostContextDelegate(m_financialServerTest) {
            @Override
            public ObservableConnection getDb() {
                return m_financialServerTest.getDbForRequest();
            }
        },
                new String[] {"m_contextForSelect"});
        m_hostContext = m_financialServerTest;
    }

    /**
     * Injects the reader into the server's m_propertyReader field, which
     * TestFinancialServer.getPropertyReader then returns.
     */
    public void setFinancialPropertyReader(PropertyReader propertyReader) throws Exception {
        AccessUtility.setField(m_financialServerTest, propertyReader, new String[] {"m_propertyReader"});
    }

    /**
     * FinancialServer with empty init and shutdown hooks. Logging goes to stdout and stderr,
     * alarms are recorded, and lookups return canned data tied to the enclosing class's constants.
     */
    public static class TestFinancialServer extends FinancialServer {
        private static final long serialVersionUID = 1L;

        public static final String CARD2_NAME = "CHIPONE";
        public static final String CARD1_NAME = "PAY-ONE";
        /**
         * When non-null, it overrides the connection returned by getDb. When null, getDb falls
         * back to the superclass.
         */
        ObservableConnection m_testObservableConnection = null;

        private PropertyReader m_propertyReader;

        /**
         * Alarm texts in generation order, only ever appended to. Tests read it through
         * getGeneratedAlarms.
         */
        private List<String> m_generatedAlarms = new ArrayList<String>();

        public TestFinancialServer() throws RemoteException {
        }

        @Override
        protected void pkfServiceInit(ServiceContext context, RemoteService parent) {
        }

        @Override
        protected String getInterfaceId() {
            return null;
        }

        @Override
        protected void shutdown() {
        }

        @Override
        public void debug(Exception arg0, LogLevel arg1, Object arg2) {
            System.err.println(arg0.getMessage());
            arg0.printStackTrace(System.err);
        }

        @Override
        public void debug(String arg0, LogLevel arg1, Object arg2) {
            System.out.println(arg0 + '\n' + arg2);
        }

        @Override
        public void debug(String message) {
            System.out.println(message);
        }

        @Override
        public void debug(long lLevel, String message) {
            System.out.println(message);
        }

        @Override
        public void debug(String arg0, LogLevel arg1, String arg2) {
            System.out.println(arg0 + arg1.toString() + arg2);
        }

        /**
         * Prints and records the alarm as text, for example "Alarm generated : 7, Device id:1".
         * uniqDevId must not be null, because intValue is called on it.
         */
        @Override
        public void generateAlarm(int eventTypeCode, Integer uniqDevId, String moreData) {
            String alarm = "Alarm generated : " + eventTypeCode + ", Device id:" + uniqDevId.intValue();
            System.out.println(alarm);
            this.m_generatedAlarms.add(alarm);
        }

        @Override
        public Device getDevice(String deviceDB_id) {
            return new TreeManagerCacheTest.TestDevice(deviceDB_id);
        }

        /**
         * For an UnknownDeviceIdType, the PD code picks a shared device: "65" gives m_device1,
         * "66" gives m_device2, "11" gives m_deviceBC1 and "12" gives m_deviceBC2. Any other code
         * gives a new TestDevice built from that code. A DbUniqueId gives a TestDevice built from
         * its numeric value as a string, and any other reference falls back to DEVICE_ID_1 ("1").
         */
        @Override
        public Device getDevice(IExternalReference ref) {
            Device ret = null;
            String deviceId = DEVICE_ID_1;
            if (ref instanceof UnknownDeviceIdType) {
                if (((UnknownDeviceIdType) ref).getPDCode().equals(DEVICE_CODE_1))
                    ret = m_device1;
                else if (((UnknownDeviceIdType) ref).getPDCode().equals(DEVICE_CODE_2))
                    ret = m_device2;
                else if (((UnknownDeviceIdType) ref).getPDCode().equals(DEVICE_CODE_11))
                    ret = m_deviceBC1;
                else if (((UnknownDeviceIdType) ref).getPDCode().equals(DEVICE_CODE_12))
                    ret = m_deviceBC2;
                else
                    ret = new TreeManagerCacheTest.TestDevice(((UnknownDeviceIdType) ref).getPDCode());
            } else if (ref instanceof DbUniqueId) {
                ret = new TreeManagerCacheTest.TestDevice(
                        ((DbUniqueId) ref).getDbUniqueId().intValue() + "");
            } else
                ret = new TreeManagerCacheTest.TestDevice(deviceId);
            return ret;
        }

        /**
         * Lets a test route getDb to its own connection. Passing null restores the superclass
         * connection.
         */
        public void setObservableConnection(ObservableConnection oc) {
            this.m_testObservableConnection = oc;
        }

        @Override
        public ObservableConnection getDb() {
            if (m_testObservableConnection != null)
                return m_testObservableConnection;
            return super.getDb();
        }

        public PropertyReader getPropertyReader() {
            return m_propertyReader;
        }

        @Override
        public void logEvent(Throwable t) {
            System.err.println(t.getMessage());
        }

        @Override
        public void addCardTypeIfNecessary(Integer cardType, Device device, Transaction trs) throws Exception {
        }

        /**
         * Builds a new map on every call: 1 maps to "PAY-ONE" and 2 maps to "CHIPONE".
         */
        @Override
        public Map<Integer, String> getNSquareCardTypes() {
            Map<Integer, String> cardNames = new HashMap<Integer, String>();
            cardNames.put(new Integer(1), CARD1_NAME);
            cardNames.put(new Integer(2), CARD2_NAME);
            return cardNames;
        }

        @Override
        public Integer getParkCurrencyCodeOfDevice(Integer deviceId) throws Exception {
            // Ignores deviceId and always returns the default instance's currency code.
            return PKFCurrency.getDefaultInstance().getFrib6CurrencyCode();
        }

        /**
         * aatrClass is compared with the text Class.toString gives for F6StatusDeviceParamAttr,
         * that is "class " plus the full name. On a match the result has accounting mode TB.
         * Otherwise a generic attribute is returned with firmware version "PARIS 1" for the VDP
         * code "5555", or "version 1" for any other code.
         */
        @Override
        public IAttributes getAttributes(Device device, String aatrClass) {
            F6StatusDeviceParamAttr attr = new F6StatusDeviceParamAttr();
            GenericDeviceParamAttr ret = new GenericDeviceParamAttr();
            if (aatrClass.equals("class com.lordevik.tt.genSrv.Services.AttributeManager.F6StatusDeviceParamAttr")) {
                attr.setAccountingMode(AccountingModeEnum.TB);
                return attr;
            }
            if (device.getCode().equals(DEVICE_CODE_VDP))
                ret.setFribVersion("PARIS 1");
            else
                ret.setFribVersion("version 1");
            return ret;
        }

        public List<String> getGeneratedAlarms() {
            return m_generatedAlarms;
        }
    }

    /**
     * The payload is encoded for devicePndOfBatch, while the received file is attributed to
     * devicePndSender. A test can therefore send one device's batch through another device. The
     * descriptor marks the file as TRBASED under FILE_NAME.
     */
    protected TBasedFileReceived createAValidTBasedFileReceived(F7DeviceId devicePndSender, F7Device deviceIdSender,
            PkgDeviceId devicePndOfBatch) throws Exception {
        TBasedFileReceived file = new TBasedFileReceived(createAFileByteArray(devicePndOfBatch, FILE_NAME),
                devicePndSender,
                new FileDesc_t(FileType_e.TRBASED, FILE_NAME));
        file.setDeviceBatchSender(deviceIdSender);
        return file;
    }

    /**
     * Same as createAValidTBasedFileReceived, except that the caller's file name is used for both
     * the descriptor and the payload. A numeric name such as "42" also becomes the batch id.
     */
    protected TBasedFileReceived createAValidTBasedFileNameReceived(F7DeviceId devicePndSender, F7Device deviceIdSender,
            PkgDeviceId devicePndOfBatch, String FileName) throws Exception {
        TBasedFileReceived file = new TBasedFileReceived(createAFileByteArray(devicePndOfBatch, FileName),
                devicePndSender,
                new FileDesc_t(FileType_e.TRBASED, FileName));
        file.setDeviceBatchSender(deviceIdSender);
        return file;
    }

    /**
     * Builds one T-based batch in memory, maps it to the IDL FileTB_t form and CDR-encodes it into
     * the byte array that TBasedFileReceived carries.
     */
    private byte[] createAFileByteArray(PkgDeviceId devicePnd, String FileName) throws Exception {
        Calendar openDate = Calendar.getInstance();
        openDate.add(Calendar.DAY_OF_YEAR, (int)Math.random()*-10);
        Calendar closeDate = Calendar.getInstance();
        // Default batch id, used when the file name does not parse as an integer.
        int batchId = 1;
        try {
            batchId = Integer.valueOf(FileName).intValue();
        } catch (Exception e) {
            // non-numeric file name: keep the default batch id
        }
        // The batch closes now for reason Duration, with an empty transaction list. It takes its
        // park and PND codes from devicePnd, so the encoded file identifies that device.
        TBasedBatch batch = new TBasedBatch(openDate.getTime(), closeDate.getTime(),
                TBasedBatch.TBasedClosingReason.Duration, batchId,
                devicePnd.getParkCode(), devicePnd.getPndCodeAsInt(), new ArrayList<>());
        // Wraps the single batch in a file whose format version is "1.1". The mapper is given
        // devicePnd as well, for the IDL conversion.
        TBasedFile file = new TBasedFile("1.1", Collections.singletonList(batch), FileName);
        TBasedFileMapper mapper = new TBasedFileMapper();
        FileTB_t idlFile = (FileTB_t) mapper.toIdlEntities(file, devicePnd);
        CDRByteArrayOutputStream os = new CDRByteArrayOutputStream();
        FileTB_tHelper.write(os, idlFile);
        return os.toByteArray();
    }

    /**
     * InternalCollectionEvent is a singleton, so the mocked connection stays in place for later
     * tests until tearDownMockOfAlarmServerConnectionInInternalCollectEvent clears it. The cglib
     * mock is constructed with a ServiceConnectionAdapter as its constructor argument. It requires
     * insertInternalAlarm to be called at least once, which MockObjectTestCase verifies after the
     * test.
     */
    protected void initMockOfAlarmServerConnectionInInternalCollectEvent() throws Exception {
        InternalCollectionEvent internalCollectEvent = InternalCollectionEvent.getInstance();
        m_asConnMock =
                mock(AlarmServerConnection.class, new Class[] { ServiceConnectionListener.class },
                        new Object[] { new ServiceConnectionAdapter() });
        m_asConnMock.expects(atLeastOnce()).method("insertInternalAlarm");
        AccessUtility.setField(internalCollectEvent, m_asConnMock.proxy(),
                new String[] { "m_alarmServiceConnection" });
    }

    /**
     * Drops the mock and nulls the singleton's alarm-server field, so later tests do not see this
     * test's mock.
     */
    protected void tearDownMockOfAlarmServerConnectionInInternalCollectEvent() throws Exception {
        m_asConnMock = null;
        InternalCollectionEvent internalCollectEvent = InternalCollectionEvent.getInstance();
        AccessUtility.setField(internalCollectEvent, null,
                new String[] { "m_alarmServiceConnection" });
    }
}
