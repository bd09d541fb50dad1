/*
 * Tests that NeopsTarifTypeImporter passes a device's tarif type on to the attribute manager. The
 * constructor builds a jMock IAttributeManager and injects its proxy into an
 * AttributeManagerConnection, setting the m_link field by reflection. setUp then puts that
 * connection into a new importer in the same way. Each test sets a mock expectation and calls the
 * non-public implImportObject with a stub session: tarif byte 1 must give one
 * updateDeviceTarifType call with Standard, and byte 0 must give none.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer.autoTest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.importer.NeopsTarifTypeImporter;
import com.lordevik.tt.genSrv.ccf.Parking.object.InitObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.TarifTypeEnum;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;

public class NeopsTarifTypeImporterTest extends MockObjectTestCase {

    private NeopsTarifTypeImporter m_importer;

    private F7DeviceId m_deviceId = new F7DeviceId("1", 1, "");

    private Mock m_attributeManagerMock;

    /**
     * linkService and checkConnection are overridden with empty bodies, so the connection runs no
     * linking or connection check of its own during the test.
     */
    private AttributeManagerConnection m_attributeManagerConnection = new AttributeManagerConnection() {
        protected void linkService(String strInstanceId) {
        }

        protected void checkConnection() {
        }            	
    };

    public NeopsTarifTypeImporterTest() throws Exception  {
        m_attributeManagerMock = mock(IAttributeManager.class);

        // JUnit 3 creates one test-case instance per test method, so each test gets a fresh mock
        // even though the mock is built here rather than in setUp.
        AccessUtility.setField(m_attributeManagerConnection, m_attributeManagerMock.proxy(), new String[] { "m_link" });
    }

    protected void setUp() throws Exception {
        super.setUp();

        m_importer = new NeopsTarifTypeImporter();

        AccessUtility.setField(m_importer, m_attributeManagerConnection, new String[] { "m_attributeManagerConnection" });
    }

    public void testImplImportObjectTarifStandard() throws Exception {
        m_attributeManagerMock.expects(once()).method("updateDeviceTarifType").with(eq(m_deviceId), eq(TarifTypeEnum.Standard.toString()));

        InitObjectList initObjectList = new InitObjectList(m_deviceId);
        initObjectList.setTarifType((byte)1);

        AccessUtility.call(m_importer, "implImportObject", new Object[] { new FakeImporterSession(), initObjectList });
    }

    public void testImplImportObjectTarifUnkown() throws Exception {
        m_attributeManagerMock.expects(never()).method("updateDeviceTarifType");

        InitObjectList initObjectList = new InitObjectList(m_deviceId);
        initObjectList.setTarifType((byte)0);

        AccessUtility.call(m_importer, "implImportObject", new Object[] { new FakeImporterSession(), initObjectList });
    }

    /**
     * Minimal session: it reports the shared m_deviceId, returns null for every property and says
     * it is not open.
     */
    public class FakeImporterSession implements IImporterSession {

		public IDeviceId getDeviceId() {
			return m_deviceId;
		}

		public Object getProperty(String name) {
			return null;
		}

		public boolean isOpen() {
			return false;
		}
    	
    }
}
