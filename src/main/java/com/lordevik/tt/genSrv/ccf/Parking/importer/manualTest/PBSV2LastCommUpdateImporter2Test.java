/*
 * Manual jMock test that feeds LastCommStatusObjects to PBSV2LastCommUpdateImporter, sequentially
 * and with one thread per device, to exercise the importer's shared state under concurrency. setUp
 * builds the importer with mocked download, tree and attribute managers and a mocked host, and
 * replaces the pay-by-space check with a constant true. Each imported device expects exactly one
 * sendPbsV2Enforcement call with its park code and a one-element pnd array, matched by
 * EqIntArrayConstraint. Elapsed times are printed relative to the end of setUp.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer.manualTest;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager;
import com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadManager;
import com.lordevik.tt.genSrv.Services.TreeManager.ITreeManager;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.importer.PBSV2LastCommUpdateImporter;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.LastCommStatusObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterHost;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import java.util.Properties;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;
import org.jmock.core.Constraint;

/**
 * this unittest tests multithreading on global inner variables ...
 */
public class PBSV2LastCommUpdateImporter2Test extends MockObjectTestCase {

	/*
	 * Dummy device for test
	 */
	private final F7DeviceId[] devicesNotExisting = {
			new F7DeviceId("83000002", 159, "parc not exist"), // parc 159 is not available
			new F7DeviceId("11111111", 933, "pnd not exist"),
	};

	/**
	 * Fifty devices, all in park 933; some pnd codes repeat, such as 83000002 at VERSION1, 7, 13
	 * and 19, so the same pnd is imported several times and, in the threaded test, concurrently.
	 */
	private final F7DeviceId[] devices = {
			new F7DeviceId("83000002", 933, "VERSION1"),
			new F7DeviceId("83000004", 933, "VERSION2"),
			new F7DeviceId("83002001", 933, "VERSION3"),
			new F7DeviceId("83002002", 933, "VERSION4"),
			new F7DeviceId("83003001", 933, "VERSION5"),
			new F7DeviceId("83003002", 933, "VERSION6"),
			new F7DeviceId("83000002", 933, "VERSION7"),
			new F7DeviceId("83000004", 933, "VERSION8"),
			new F7DeviceId("83002001", 933, "VERSION9"),
			new F7DeviceId("83002002", 933, "VERSION10"),
			new F7DeviceId("83003001", 933, "VERSION11"),
			new F7DeviceId("83003002", 933, "VERSION12"),
			new F7DeviceId("83000002", 933, "VERSION13"),
			new F7DeviceId("83000004", 933, "VERSION14"),
			new F7DeviceId("83002001", 933, "VERSION15"),
			new F7DeviceId("83002002", 933, "VERSION16"),
			new F7DeviceId("83003001", 933, "VERSION17"),
			new F7DeviceId("83003002", 933, "VERSION18"),
			new F7DeviceId("83000002", 933, "VERSION19"),
			new F7DeviceId("83000004", 933, "VERSION20"),
			new F7DeviceId("83005002", 933, "VERSION21"),
			new F7DeviceId("83005004", 933, "VERSION22"),
			new F7DeviceId("83006001", 933, "VERSION23"),
			new F7DeviceId("83006002", 933, "VERSION24"),
			new F7DeviceId("83006003", 933, "VERSION25"),
			new F7DeviceId("83006004", 933, "VERSION26"),
			new F7DeviceId("83006006", 933, "VERSION27"),
			new F7DeviceId("83010001", 933, "VERSION28"),
			new F7DeviceId("83012001", 933, "VERSION29"),
			new F7DeviceId("83100002", 933, "VERSION30"),
			new F7DeviceId("83102001", 933, "VERSION31"),
			new F7DeviceId("83102002", 933, "VERSION32"),
			new F7DeviceId("83102003", 933, "VERSION33"),
			new F7DeviceId("83102004", 933, "VERSION34"),
			new F7DeviceId("83103001", 933, "VERSION35"),
			new F7DeviceId("83103003", 933, "VERSION36"),
			new F7DeviceId("84700001", 933, "VERSION37"),
			new F7DeviceId("84700003", 933, "VERSION38"),
			new F7DeviceId("84701001", 933, "VERSION39"),
			new F7DeviceId("84701003", 933, "VERSION40"),
			new F7DeviceId("84702001", 933, "VERSION41"),
			new F7DeviceId("84702003", 933, "VERSION42"),
			new F7DeviceId("84703001", 933, "VERSION43"),
			new F7DeviceId("84703003", 933, "VERSION44"),
			new F7DeviceId("84703003", 933, "VERSION45"),
			new F7DeviceId("84705002", 933, "VERSION46"),
			new F7DeviceId("86900001", 933, "VERSION47"),
			new F7DeviceId("86900002", 933, "VERSION48"),
			new F7DeviceId("86900004", 933, "VERSION49"),
			new F7DeviceId("89000001", 933, "VERSION50"),
	};

	/*
	 * Importer we're testing.
	 */
	private PBSV2LastCommUpdateImporter myImporter;

	/*
	 * Mocks
	 */
	private Mock m_mockDownloadManager;
	private Mock m_mockTreeManager;
	private Mock m_mockAttributeManager;
	/**
	 * Mocks created through mock() are verified by MockObjectTestCase after each test, so any
	 * unmet once() expectation fails it.
	 */
	private Mock  m_mockHost;

	/**
	 * Build Property Reader.
	 *
	 * @return
	 */
	private PropertyReader buildPropertyReader() {
		// build property reader
		Properties props = new Properties();
		// callback method name
		props.put("callbackMethodName", "MeterService.callback");
		// defaultKeepAliveInSec
		props.put("defaultKeepAliveInSec", "40");
		// Number of retry attempt
		props.put("connectionRetry", "1");
		// Timeouts
		props.put("connectionTimeout", "10000");
		props.put("replyTimeout", "10000");
		// Xmlrpc log file
		props.put("logFile", "logs/xmlrpc.log");
		props.put("keystore", "path to key store");
		props.put("keystorePassword", "pwd");
		props.put("payBySpaceServer.1.ignore", "false");
		props.put("payBySpaceServer.1",
				"http://pbs-server.example:8080/enforce/xmlrpc");
		// applyForPark applies to first PkgServer
		props.put("payBySpaceServer.1.applyForPark", "933, 159"); // 159 is unconfigured park
		return new PropertyReader(props);
	}

	/**
	 * While false, the overridden checkPayBySpaceMode returns true without calling the real check.
	 */
	private boolean isPayBySpaceModeUseMock = false;
	/**
	 * Shared by all Runner threads and reset in setUp; it counts successful imports for the
	 * progress printout.
	 */
	private short counter = 0;
	/**
	 * Start time taken at the end of setUp; every printed duration is measured from it.
	 */
	long time;
	/**
	 * Called before every single test case method.
	 *
	 * @throws Exception
	 */
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		counter = 0;

		// mock download manager - this is called by Importer internally
		m_mockDownloadManager = mock(IDownloadManager.class);
		// Proxies are held in final locals so the anonymous importer below can return them from
		// its factory methods.
		final IDownloadManager downloadManager = (IDownloadManager) m_mockDownloadManager.proxy();

		// mock treeManager
		m_mockTreeManager = mock(ITreeManager.class);
		final ITreeManager treeManager = (ITreeManager) m_mockTreeManager.proxy();

		// mock attributeManager
		m_mockAttributeManager = mock(IAttributeManager.class);
		final IAttributeManager attributeManager = (IAttributeManager) m_mockAttributeManager.proxy();


		// build importer
		myImporter = new PBSV2LastCommUpdateImporter() {
			@Override
			protected IDownloadManager buildDownloadManager() {
				return downloadManager;
			}

			@Override
			protected ITreeManager buildTreeManager() {
				return treeManager;
			}

			@Override
			protected IAttributeManager buildAttributeManager() {
				return attributeManager;
			}

			@Override
			public boolean checkPayBySpaceMode(int parkCode, PkgDeviceId device) {
				// use mock to avoid call outside
				if (isPayBySpaceModeUseMock) {
					return super.checkPayBySpaceMode(parkCode, device); // will not happen in MockTest
				} else {
					return true;
				}
			}
		};

		// build host
		m_mockHost = mock(IImporterHost.class);

		// expect debug messages to be sent on behalf of importer
		m_mockHost.expects(atLeastOnce()).method("debug");

		// expect the importer to register for LastCommStatusObject.class
		m_mockHost.expects(once()).method("registerImporterForObject")
        .with(eq(myImporter), eq(LastCommStatusObject.class));

		// init importer
		IImporterHost host= (IImporterHost)(m_mockHost.proxy());
		// init must call registerImporterForObject exactly once with this importer and
		// LastCommStatusObject.class; debug must be called at least once before the test ends.
		myImporter.init(host, buildPropertyReader());

		time = System.currentTimeMillis();
	}

	/**
	 * Called after every single test case method.
	 *
	 * @throws Exception
	 */
	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
	}

	
	/**
	 * Importer should call PB even if attributes not known.
	 */
	
	public void testImportObjectNotExistingSequential() throws Exception {
		// No sendPbsV2Enforcement expectation is registered here, so any such call on the download
		// manager mock fails the test.
		for (F7DeviceId device : devicesNotExisting) {
			LastCommStatusObject lastcom = new LastCommStatusObject(device);
			// A null session is passed; the importer is expected to work without one.
			myImporter.importObject(null, lastcom);
		}
		System.out.println("*** test ran in (ms) " + (System.currentTimeMillis()-time));
	}

	/**
	 * Importer should call PB even if attributes not known.
	 */
	
	public void testImportObjectSequential() throws Exception {
		for (F7DeviceId device : devices) {
			// Each iteration adds its own once() expectation, so a device listed twice must
			// produce two calls.
			m_mockDownloadManager.expects(once()).method("sendPbsV2Enforcement")
			                     .with(eq(device.getParkCode()),
			                    		 ANYTHING, ANYTHING,
			                    		 new EqIntArrayConstraint(new int[] { device.getPndCodeAsInt() }));
			LastCommStatusObject lastcom = new LastCommStatusObject(device);
			myImporter.importObject(null, lastcom);
		}
		System.out.println("*** test ran in (ms) " + (System.currentTimeMillis()-time));
	}

	/**
	 * Builds its LastCommStatusObject up front and imports it in run through the shared myImporter
	 * field; exceptions are printed rather than rethrown, so a failing thread alone does not fail
	 * the test.
	 */
	private class Runner implements Runnable {
		F7DeviceId _device = null;
		private LastCommStatusObject lastcom;
		public Runner(PBSV2LastCommUpdateImporter importer, F7DeviceId device) {
			this._device = device;
			this.lastcom = new LastCommStatusObject(_device);
		}
		@Override
		public void run() {
			try
			{
				myImporter.importObject(null, lastcom);
				// Reached only when the import returns normally.
				counter++;
				System.out.println("** imported " + _device + " after (ms) " + (System.currentTimeMillis()-time) + " TOTAL: " + counter);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Every expectation is registered before any thread starts, because the threads call the mock
	 * concurrently and in no fixed order.
	 */
	public void testImportObjectMultiThread() throws Exception {
		
		// One thread per device; i fills the array in the same order as devices.
		Thread runners[] = new Thread[devices.length];
		int i = 0;
		for (F7DeviceId device : devices) {
			m_mockDownloadManager.expects(once()).method("sendPbsV2Enforcement")
			                     .with(eq(device.getParkCode()),
			                    		 ANYTHING, ANYTHING,
			                    		 new EqIntArrayConstraint(new int[] { device.getPndCodeAsInt() }));
			runners[i++] = new Thread(new Runner(myImporter, device));
		}
		
		for (Thread runner: runners) {
			runner.start();
		}
		
		// Polls each thread every 500 ms until it ends, logging every wait, so the test does not
		// return while imports are still running.
		for (Thread runner: runners) {
			while (runner.isAlive()) { // wait until the thread ends
				System.out.println("waiting for thread ended " + runner);
				Thread.sleep(500);
			}
		}
		
		// A short pause after all threads end, before the test returns and the mocks are verified.
		Thread.sleep(100);
	}
	
	/**
	 * Expect a certain int array
	 * Constraint int array equality test
	 */
	private class EqIntArrayConstraint implements Constraint {
		int[] expected;
		public EqIntArrayConstraint(int[] expect) {
			this.expected = expect;
		}
		
		/**
		 * Lists the expected values, each followed by ", "; for {83000002} it appends "equal to
		 * [83000002, ]".
		 */
		public StringBuffer describeTo(StringBuffer arg0) {
			arg0.append("equal to [");
			for (int exp:expected) {
				arg0.append(exp);
				arg0.append(", ");
			}
			return arg0.append("]");
		}
		
		/**
		 * Compares the shared prefix, then the lengths: {1,2} against {1,2,3} matches the prefix
		 * but fails on length, and null or any non-int[] argument gives false.
		 */
		public boolean eval(Object arg0) {
			if (arg0 instanceof int[]) {
				int[] array = (int[]) arg0;
				for (int i=0; i<array.length && i<expected.length; i++) {
					if (array[i] != expected[i]) {
						return false;
					}
				}
				return array.length == expected.length;
			} else {
			    return false;
			}
		}
		
	}
}
