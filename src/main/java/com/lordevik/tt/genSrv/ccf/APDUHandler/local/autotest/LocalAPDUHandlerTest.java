package com.lordevik.tt.genSrv.ccf.APDUHandler.local.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.ccf.APDUHandler.ISession;
import com.lordevik.tt.genSrv.ccf.APDUHandler.local.LocalAPDUHandler;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgSession;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.LastCommStatusObject;
import com.lordevik.tt.genSrv.ccf.importer.IImportManager;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.frame.LastCommAPDU;

import java.util.LinkedList;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;
import org.jmock.core.Constraint;
import org.jmock.core.constraint.IsSame;

/**
 * The Class LocalAPDUHandlerTest aims at ensuring that the local APDU Handler works correctly.
 * @see LocalAPDUHandler
 * 
 */
public class LocalAPDUHandlerTest extends MockObjectTestCase {

    /**
     * Test notify inbound apdu.
     * Scenario :
     * <li> 
     * Test method is <code>LocalAPDUHandler:notifyInboundAPDU</code>
     * <li>
     * Expectations are : <code>notifyInboundAPDU</code> (the method tested)<p> 
     * should extract a <code>PkgAPDU</code> object (<code>LastCommAPDU</code>) and create and call
     * the importManager to add a <code>LastCommStatusObject</code> to the Importer.
     * @throws Exception 
     *
     */
    public void testNotifyInboundAPDU_forLastComm() throws Exception {
        final F7DeviceId deviceId = new F7DeviceId("1", 1, "VERSION");
        final ISession session = new PkgSession(deviceId, null);

        // An empty anonymous subclass, so the handler can be created on its own.
        LocalAPDUHandler handler = new LocalAPDUHandler() {};
        Mock mockIM = mock(IImportManager.class);
        // Exactly one import call is expected, with a status object for this device and the very
        // same session instance.
        mockIM.expects(once()).method("importObject").with(
                new LastCommConstraint(deviceId),
                new IsSame(session)).will(returnValue(true));

        // The collaborators are injected through reflection into private fields; an empty codec
        // context list keeps decoding out of the path under test.
        AccessUtility.setField(handler,(IImportManager) mockIM.proxy(), "m_importManager");

        AccessUtility.setField(handler, new LinkedList<>(),"m_codecContexts");

        assertTrue(handler.notifyInboundAPDU(session, new LastCommAPDU()));
    }

    /**
     * Test notify inbound apdu. Scenario : Test method is
     * <code>LocalAPDUHandler:notifyInboundAPDU</code>.
     * <li/>
     * Expectations are : <code>notifyInboundAPDU</code> (the method tested)should extract a PkgAPDU
     * object (not a <code>LastCommAPDU</code>) and false is returned.
     *
     */
    public void testNotifyInboundAPDU_forNotALastCommAPDU()  throws Exception {
        final F7DeviceId deviceId = new F7DeviceId("1", 1, "VERSION");
        final ISession session = new PkgSession(deviceId, null);

        LocalAPDUHandler handler = new LocalAPDUHandler() {};

        Mock mockIM = mock(IImportManager.class);
        AccessUtility.setField(handler,(IImportManager) mockIM.proxy(), "m_importManager");

        AccessUtility.setField(handler, new LinkedList<>(),"m_codecContexts");

        // An APDU that is not a LastCommAPDU must give false; the mock has no expectations, so any
        // import call fails the test.
        assertFalse(handler.notifyInboundAPDU(session, new PkgAPDU() {

            @Override
            public String toString() {

                return "";
            }}));
    }

    /**
     * Matches only a LastCommStatusObject whose device id equals the one given; any other value,
     * including null, does not match.
     */
    private class LastCommConstraint implements Constraint {

        private PkgDeviceId deviceId;

        public LastCommConstraint(PkgDeviceId device) {

            this.deviceId = device;
        }
 
        public boolean eval(Object value) {

            if (value instanceof LastCommStatusObject){
                LastCommStatusObject object = (LastCommStatusObject) value;
                if (deviceId.equals(object.getDeviceId())){

                    return true;
                }
            }

            return false;
        }

        public StringBuffer describeTo(StringBuffer buffer) {

            // The buffer passed in is not appended to; a new one holding only the fixed text is
            // returned.
            return new StringBuffer("check Last comm object with deviceid");
        }
    }
}
