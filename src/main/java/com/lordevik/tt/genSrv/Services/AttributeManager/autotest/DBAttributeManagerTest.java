/*
 * Checks that the attribute manager stores a GSM address for one device and replaces it on a
 * second update instead of adding another. setUp opens an HSQL database through
 * HSqlDBConnectionProvider, wraps its transaction connection for DbUnit and builds a
 * MyAttributeManager subclass. That subclass sends database access to the provider's connection,
 * resolves every device to the stub device neops_1, and supplies its own factories, logging and
 * service context. The assertions read results back through getAttributesMap, keyed by the stub
 * device's unique id. tearDown closes the provider connection after each test.
 */
package com.lordevik.tt.genSrv.Services.AttributeManager.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.HSqlDBConnectionProvider;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceHost;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManager;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixAddressParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixParamAttr;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAddressType;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsNetworkType;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.DeviceInfosObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import junit.framework.TestCase;

import org.dbunit.database.DatabaseConnection;
import org.dbunit.database.IDatabaseConnection;
import org.jmock.Mock;

public class DBAttributeManagerTest extends TestCase{

    private AttributeManager service = null;
    // for GSM test case
    private DeviceInfosObject neops1_1WithGsmAddress = null;
    /**
     * Stub device built by instanciateNeops1; both the fixture id and MyAttributeManager.getMember
     * depend on it.
     */
    private F7Device neops_1 = null;
    // DB
   private HSqlDBConnectionProvider m_hSqlProvider;
   private Transaction m_dbTransaction;
   private HostContext m_hostContext;
   
   /**
    * DbUnit view of the same JDBC connection the provider's transaction uses, under schema "PKFS".
    */
   private IDatabaseConnection m_dbConnection;


    protected void setUp() throws Exception {
        super.setUp();
        // The provider is given the name "pkf" and two directory paths; every test starts from
        // what it builds from them.
        m_hSqlProvider= new HSqlDBConnectionProvider("pkf", new String[]{"source/com/lordevik/tt/genSrv/Services/AttributeManager/database","database/Common/Create/MiscTables"});
          m_dbTransaction = m_hSqlProvider.getHSqlDbConnection().getTransaction();
          
          m_dbConnection = new DatabaseConnection(m_dbTransaction.getConnection(), "PKFS");
          // With qualified table names on, DbUnit names tables as schema.table, here PKFS.table.
          m_dbConnection.getConfig().setFeature("http://www.dbunit.org/features/qualifiedTableNames", true);
          service = new MyAttributeManager();
        // Caches are initialised before any test calls updateDeviceInfo or reads the attribute
        // map.
        service.initCaches();
        neops_1 = instanciateNeops1();
        // This must follow instanciateNeops1, because the device id comes from
        // neops_1.getPkgDeviceId("1").
        neops1_1WithGsmAddress = new DeviceInfosObject(neops_1.getPkgDeviceId("1"), CgsNetworkType.GSM.toString(), "0123456789", CgsAddressType.PHONE_NUMBER.toString());
    }

    @Override
    protected void tearDown() throws Exception {
        m_hSqlProvider.closeConnection();
        super.tearDown();
    }

    /**
     * The second address has the same network and address type but a different number, so the
     * count staying at 1 shows the entry was replaced, not added.
     */
    public void testUpdateGSMAddressOfOneNeopsWhenNoOnePresent() throws Exception{
        assertNbOfAddressEquals(0);
        service.updateDeviceInfo(neops1_1WithGsmAddress);
        assertNbOfAddressEquals(1);
        assertRecordOfAddress(neops1_1WithGsmAddress);
        DeviceInfosObject newGsmAddress = new DeviceInfosObject(neops_1.getPkgDeviceId("1"), CgsNetworkType.GSM.toString(), "0123456780", CgsAddressType.PHONE_NUMBER.toString());
        service.updateDeviceInfo(newGsmAddress);
        assertNbOfAddressEquals(1);
        assertRecordOfAddress(newGsmAddress);
    }

	/**
	 * Expects a MixParamAttr entry for neops_1, then checks that at least one address in it
	 * matches network type, network address and address type all at once.
	 */
	private void assertRecordOfAddress(DeviceInfosObject deviceinfo) throws Exception {
        final Map<Integer, IAttributes> mix = service.getAttributesMap(MixParamAttr.class
                .toString(), null);
        MixParamAttr param = (MixParamAttr) mix.get(neops_1.getUniqueDeviceId());
        List<MixAddressParamAttr> addrs = param.getAddressFieldList();
        boolean found = false;
        for (MixAddressParamAttr mixAddressParamAttr : addrs) {
            // && binds tighter than ||, so this reads found || (all three fields equal); once
            // found is true it stays true.
            found = found || mixAddressParamAttr.getNetworkType()
                    .equals(deviceinfo.getNetworkType())
                    && mixAddressParamAttr.getNetworkAddress().equals(deviceinfo.getNetworkAddress())
                    && mixAddressParamAttr.getAddressType().equals(deviceinfo.getAddressType());
            if (found) {
            	break;
            }
        }
        assertTrue(found);
    }

    /**
     * A null map and a missing entry for the device both count as zero addresses; otherwise the
     * size of the address list is compared.
     */
    private void assertNbOfAddressEquals(int expectedNbOfAddress) throws Exception {
        final Map<Integer, IAttributes> mix = service.getAttributesMap(MixParamAttr.class
                .toString(), null);
        if (mix == null) {
            assertEquals(0, expectedNbOfAddress);
        } else {
        	MixParamAttr param = (MixParamAttr) mix.get(neops_1.getUniqueDeviceId());
        	if (param == null) {
        		assertEquals(0, expectedNbOfAddress);
        	} else {
        		assertEquals(expectedNbOfAddress, param.getAddressFieldList().size());
        	}
        }
        
    }

    private F7Device instanciateNeops1() {
        // getPkgDeviceId builds an F7DeviceId from "1" and the park code parsed as an int, so a
        // non-numeric code throws NumberFormatException.
        F7Device f = new F7Device() {
            private static final long serialVersionUID = 1L;
            @Override
            public PkgDeviceId getPkgDeviceId(String parkCode) {
                return new F7DeviceId("1", Integer.parseInt(parkCode),
                        null);
            }
            
        };
        try {
            // Sets the field m_id on the anonymous device to "1" by reflection; any exception is
            // swallowed.
            AccessUtility.setField(f, "1", new String[] {
                "m_id"
            });
        } catch (Exception e1) {
        }
        return f;
    }

    /**
     * Test double for AttributeManager that replaces its collaborators with local ones and prints
     * log calls to the console.
     */
    public class MyAttributeManager extends AttributeManager {

        public MyAttributeManager() throws RemoteException {
            super();
        }

        public void pkfServiceInit(ServiceContext pkgServiceContext,
                RemoteService remoteService) {
        }

        protected String getInterfaceId() {
            return null;
        }

        @Override
        public ObservableConnection getDb() {
            // Every call returns the connection of the provider that setUp opened and tearDown
            // closes.
            return DBAttributeManagerTest.this.m_hSqlProvider.getHSqlDbConnection(); 
        }

        @Override
        public DefaultParkMember getMember(PkgDeviceId deviceId) {
            // Every device id resolves to neops_1, whatever id is passed.
            return DBAttributeManagerTest.this.neops_1;
        }
        
        public PropertyReader getPropertyReader() {
        	Properties p =new Properties(); 
        	// Numbered factory.N.class keys name the two attribute factory classes the manager
        	// reads from this reader.
        	p.put("factory.1.class", "com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttrFactory");
        	p.put("factory.2.class", "com.lordevik.tt.genSrv.Services.AttributeManager.MixParamAttrFactory");
        	return new PropertyReader(p);
        }
        
        public void debug(Exception arg0, LogLevel arg1, Object arg2){
        	System.err.println(arg0.getMessage());
        }
        
        public void debug(String arg0, LogLevel arg1, Object arg2){
        	System.out.println(arg0 + "\n" + arg2);
        }
        
		public void debug(String message) {
			System.out.println(message);
		}

		public void debug(long lLevel, String message) {
			System.out.println(message);
		}

		public void logEvent(Throwable t) {
			t.printStackTrace();
		}
		
		public ServiceContext getServiceContext(){
			try{
				// Builds a context over a jMock proxy of ServiceHost with no arguments and empty
				// property readers; any exception gives null.
				return new ServiceContext((ServiceHost) new Mock(ServiceHost.class).proxy(),new String[]{},new PropertyReader(""),new PropertyReader(""));
			}catch(Exception e){
				return null;
			}
		}
    }
}
