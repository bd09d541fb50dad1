/*
 * Checks that the V205 SAO importer rejects an object it does not handle, with the message "not a
 * valid instance type". setUp pairs a fixed device id with an importer subclass. That subclass's
 * financial connection is a local empty subclass, created on first request. The test feeds a
 * BlackListObject through a session stub that answers null or false to every query.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer.saoV205.autotest;

import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;
import com.lordevik.tt.genSrv.Services.financial.FinancialServerConnection;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.importer.saoV205.V205SaoImporter;
import com.lordevik.tt.genSrv.ccf.Parking.object.BlackListObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;

import junit.framework.TestCase;

public class V205SaoImporterTest extends TestCase {
	
	public final static int PND_NUMBER = 0x18;
	public final static int PARK_NUMBER = 1;
	
	F6DeviceId m_deviceId;
	V205SaoImporter m_importer;

	@Override
	protected void setUp() throws Exception {
		m_deviceId = new F6DeviceId(PND_NUMBER, PARK_NUMBER, 9);
		m_importer = new V205SaoImporter() {
			FinancialServerConnectionForTest my_cnx;

			// Builds the connection lazily and then reuses it. If the constructor throws, the
			// stack trace is printed, null is returned, and the next call tries again.
			protected FinancialServerConnection getFinancialServiceConnection() {
				if (my_cnx == null) {
					try {
						my_cnx = new FinancialServerConnectionForTest();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return my_cnx;
			}
		};
	}
	
	public void testHasAImplimportobjectMethodWhichThrowsAnExceptionWithAnotherObjectThanF6saoobject() {
		BlackListObject obj = new BlackListObject(m_deviceId);
		try {
			m_importer.implImportObject(new DummyImporterSession(), obj);
			// Reached only if no exception was thrown, which the test treats as failure.
			fail();
		} catch (Exception e) {
			assertEquals("not a valid instance type", e.getMessage());
		}
	}
	
	private class FinancialServerConnectionForTest extends FinancialServerConnection {
		public FinancialServerConnectionForTest() throws ServiceNotFoundException, AbortedRequestException {
		}
	}
	
	/**
	 * Session stub: it has no properties, reports itself as not open and has no device id.
	 */
	private class DummyImporterSession implements IImporterSession {
		
	    public Object getProperty(String name) {
	    	return null;
	    }
	    public boolean isOpen() {
	    	return false;
	    }
	    public IDeviceId getDeviceId() {
	    	return null;
	    }
	}
}
