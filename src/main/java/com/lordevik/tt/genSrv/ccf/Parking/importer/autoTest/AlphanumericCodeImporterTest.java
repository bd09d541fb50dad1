/*
 * Checks that AlphanumericCodeImporter forwards a device's alphanumeric code to the attribute
 * manager, which is replaced by a jMock proxy. The constructor puts the proxy inside an
 * AttributeManagerConnection, and that connection inside the importer, by reflective field writes,
 * so no real service is contacted. Each test sets an expectation on updateDeviceAlphanumericCode
 * and then calls the importer's implImportObject reflectively with a FakeImporterSession. The code
 * is sent once when it arrives as an AlphanumericCodeObject or as the ALPHA_NUMERIQUE misc value
 * of an F7ConfigObject, and never in the other cases tested.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer.autoTest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.importer.AlphanumericCodeImporter;
import com.lordevik.tt.genSrv.ccf.Parking.object.AlphanumericCodeObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;

public class AlphanumericCodeImporterTest extends MockObjectTestCase
{

    private static final String ALPHANUMERIC_CODE = "Code1234";

    /**
     * The imported objects carry this same instance and the fake session returns it, and the
     * expectations match it with eq.
     */
    private F7DeviceId m_deviceId = new F7DeviceId("1", 1, "");

    /** Mock object for the AttributeManagerConnection */
    private Mock m_attributeManagerMock = mock(IAttributeManager.class);

    /** AlphanumericCodeImporter under test */
    private AlphanumericCodeImporter m_importer;

    /**
     * Wiring happens in the constructor, after the field initialisers have created the mock, so
     * each test instance gets its own importer bound to its own mock.
     */
    public AlphanumericCodeImporterTest() throws Exception
    {
        // Both connection hooks are emptied so that building and using the connection never tries
        // to reach the real service; the proxy written below stands in for the link.
        AttributeManagerConnection attributeManagerConnection = new AttributeManagerConnection()
        {

            @Override
            protected void linkService(String strInstanceId)
            {
                // Do nothing; service connection set directly in AccessUtility
            }

            @Override
            protected void checkConnection()
            {
                // Do nothing; service connection is mocked
            }

        };
        // Writes the proxy into the connection's private field m_link, so calls made through the
        // connection land on the mock.
        AccessUtility.setField(attributeManagerConnection, m_attributeManagerMock.proxy(), new String[] { "m_link" });

        m_importer = new AlphanumericCodeImporter();
        // Same reflective injection one level up, so the importer talks only to the mocked
        // connection.
        AccessUtility.setField(m_importer, attributeManagerConnection, new String[] { "m_attributeManagerConnection" });
    }

    public void testImplImportAlphanumericCodeObject() throws Exception
    {
        // MockObjectTestCase verifies this after the test, so a missing call or a second call
        // fails it.
        m_attributeManagerMock.expects(once()).method("updateDeviceAlphanumericCode").with(eq(m_deviceId), eq(ALPHANUMERIC_CODE));

        AlphanumericCodeObject alphanumericCodeObject = new AlphanumericCodeObject(m_deviceId);
        alphanumericCodeObject.setAlphanumericCode(ALPHANUMERIC_CODE);

        AccessUtility.call(m_importer, "implImportObject", new Object[] { new FakeImporterSession(), alphanumericCodeObject });
    }

    public void testImplImportF7ConfigObject() throws Exception
    {
        m_attributeManagerMock.expects(once()).method("updateDeviceAlphanumericCode").with(eq(m_deviceId), eq(ALPHANUMERIC_CODE));

        F7ConfigObject f7ConfigObject = new F7ConfigObject(m_deviceId);
        // getOrCreateMiscConfigObject makes the misc object exist, and the code is stored under
        // the ALPHA_NUMERIQUE key.
        f7ConfigObject.getOrCreateMiscConfigObject().setValue(MiscConfigObject.ALPHA_NUMERIQUE, ALPHANUMERIC_CODE);

        AccessUtility.call(m_importer, "implImportObject", new Object[] { new FakeImporterSession(), f7ConfigObject });
    }

    public void testImplImportF7ConfigObjectNoMiscObject() throws Exception
    {
        // No misc object is created in this case, so there is no code to forward.
        m_attributeManagerMock.expects(never()).method("updateDeviceAlphanumericCode");

        F7ConfigObject f7ConfigObject = new F7ConfigObject(m_deviceId);

        AccessUtility.call(m_importer, "implImportObject", new Object[] { new FakeImporterSession(), f7ConfigObject });
    }

    public void testImplImportF7ConfigObjectOtherMiscData() throws Exception
    {
        m_attributeManagerMock.expects(never()).method("updateDeviceAlphanumericCode");

        F7ConfigObject f7ConfigObject = new F7ConfigObject(m_deviceId);
        // A misc object exists but holds only a welcome message, so the presence of misc data
        // alone must not trigger an update.
        f7ConfigObject.getOrCreateMiscConfigObject().setValue(MiscConfigObject.WELCOME_MESSAGE, "welcome message");

        AccessUtility.call(m_importer, "implImportObject", new Object[] { new FakeImporterSession(), f7ConfigObject });
    }

    public void testImplImportUnexpectedObject() throws Exception
    {
        // An object of no known type must be ignored: there must be no update, and the call must
        // not throw, because any exception fails the test.
        m_attributeManagerMock.expects(never()).method("updateDeviceAlphanumericCode");

        // Invoke importer with an unknown (Object) type as the second argument
        AccessUtility.call(m_importer, "implImportObject", new Object[] { new FakeImporterSession(), new Object() });
    }

    /**
     * Minimal session that exposes the test's shared device id, has no properties and reports
     * itself closed; as an inner class it reads m_deviceId from the enclosing test.
     */
    public class FakeImporterSession implements IImporterSession
    {
        public IDeviceId getDeviceId()
        {
            return m_deviceId;
        }

        public Object getProperty(String name)
        {
            return null;
        }

        public boolean isOpen()
        {
            return false;
        }
    }
}
