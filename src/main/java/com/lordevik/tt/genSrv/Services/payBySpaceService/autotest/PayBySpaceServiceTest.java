/*
 * Unit tests for PayBySpaceService that replace the remote managers inside its server contexts
 * with jMock proxies, then check that each call is forwarded with the expected arguments and
 * returns the mock's result. setUp builds a service with console logging, a default context on ORB
 * port 3700 and one extra context on port 3800 tied to parks 1 and 3 and two PND versions. Each
 * test fetches a context by reflection, plants a proxy in one field, declares expectations and
 * calls the service; MockObjectTestCase verifies every expectation when the test ends.
 */
package com.lordevik.tt.genSrv.Services.payBySpaceService.autotest;

import com.selriria.paybyspace.core.connectors.eTF.EtfPkfTicketTransaction;
import com.selriria.paybyspace.core.entity.Profile;
import com.selriria.paybyspace.core.manager.ETicketManagerRemote;
import com.selriria.paybyspace.core.manager.TariffPpmlManagerRemote;
import com.selriria.paybyspace.core.manager.pkf.ProfileManagerRemoteForPkf;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEvent;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.payBySpaceService.PayBySpaceService;
import com.lordevik.tt.genSrv.Services.payBySpaceService.PayBySpaceService.PaybySpaceContext;

import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

import javax.ejb.EJBException;
import javax.ejb.NoSuchEJBException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;
import org.jmock.core.Stub;
import org.jmock.core.stub.StubSequence;
import org.jmock.core.stub.VoidStub;

/**
 * <code>PayBySpaceServiceTest</code> automatic tests.
 */
public class PayBySpaceServiceTest extends MockObjectTestCase {
	/**
	 * Fresh instance per test, built in setUp; tests reach into its private contexts through
	 * AccessUtility, so renaming those fields breaks the tests without a compile error.
	 */
	private PayBySpaceService m_payBySpaceService;

	private Mock m_tariffPpmlManagerRemoteMock;

	private Mock m_profileManagerRemoteForPkfMock;

	private Mock m_eticketManagerRemoteMock;

	/**
	 * Mock for naming lookups, used only by the reconnect tests, which forward an InitialContext's
	 * lookup to it so that lookups can be counted and made to fail.
	 */
	private Mock m_initialContextMock;

	/**
	 * The three naming settings and the address are passed unchanged both to the default context
	 * and to the extra context; tests never check them.
	 */
	static final String JAVA_NAMING_FACTORY_INITIAL = "com.lordevik.tt.genSrv.Services.payBySpaceService.naming.SerialInitContextFactorySelriria";

	static final String JAVA_NAMING_FACTORY_URL_PKGS = "com.sun.enterprise.naming";

	static final String JAVA_NAMING_FACTORY_STATE = "com.sun.corba.ee.impl.presentation.rmi.JNDIStateFactoryImpl";

	static final String PBS_ADDRESS = "localhost";

	/**
	 * Port of the default context; testGetContext tells the contexts apart only by port, so this
	 * must differ from PBS_ORB_PORT_OTHER.
	 */
	static final String PBS_ORB_PORT_DEFAULT = "3700";

	/**
	 * Port given to the extra context "paybyspace.server.1"; getting it back from getContext shows
	 * that the extra context was chosen.
	 */
	private static final String PBS_ORB_PORT_OTHER = "3800";

	/**
	 * Park code absent from the extra context's park list "1,3", so with any PND version it should
	 * resolve to the default context.
	 */
	private static final int PARK_CODE = 12;

	/**
	 * Both PARK_CODE_OTHER values appear in the "1,3" list that setUp gives the extra context.
	 */
	private static final int PARK_CODE_OTHER = 1;

	private static final int PARK_CODE_OTHER_BIS = 3;

	private static final int PND_CODE = 48003;

	/**
	 * The two *_OTHER versions are the exact entries of applyForPndVersions; PND_VERSION matches
	 * neither, so calls that pass it go to the default context.
	 */
	private static final String PND_VERSION_OTHER = "NEOPS NAM002V200A";

	private static final String PND_VERSION_OTHER_BIS = "NEOPS NAM002V200B";

	private static final String PND_VERSION = "NEOPS 002V130";

	private static final int PLACE_NUMBER = 22;

	/**
	 * Expected unchanged by the mocked synchronizeTariff; jMock's eq compares it with equals, so
	 * an equal list would also match.
	 */
	private static final List<Integer> PND_CODES = Arrays.asList(new Integer[] { 123, 45, 89 });

	private static final String TARIF_CONTENT = "abc";

	private static final Integer TRANSAC_AMOUNT = 800;

	private static final String SESSION_ID = "DummySession";

	/*
	 * (non-Javadoc)
	 * 
	 * @see junit.framework.TestCase#setUp()
	 */
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		// Anonymous subclass: debug output is dropped, log events print their text and exceptions
		// print stack traces, so the tests need no logging setup.
		m_payBySpaceService = new PayBySpaceService() {
			public void debug(String pi_strDescription, LogLevel pi_enuLogLevel, Object object) {
			}

			public void logEvent(LogEvent pi_objLogEvent) {
				System.out.println(pi_objLogEvent.getText());
			}

			public void logEvent(Throwable pi_objException) {
				pi_objException.printStackTrace();
			}
		};
		// Mocks are built before the contexts exist but are only planted into context fields
		// inside each test.
		m_tariffPpmlManagerRemoteMock = mock(TariffPpmlManagerRemote.class);
		m_eticketManagerRemoteMock = mock(ETicketManagerRemote.class);
		m_profileManagerRemoteForPkfMock = mock(ProfileManagerRemoteForPkf.class);
		// The default context must be set up before the others, because initOthersPbsContexts
		// receives the same default settings and getContext falls back to the default context.
		AccessUtility.call(
				m_payBySpaceService,
				"initDefaultPbsContext",
				new Object[] { JAVA_NAMING_FACTORY_INITIAL,
						JAVA_NAMING_FACTORY_URL_PKGS, JAVA_NAMING_FACTORY_STATE,
						PBS_ADDRESS, PBS_ORB_PORT_DEFAULT });
		// Others context
		Properties otherPbsContextProperties = new Properties();
		// Properties for one extra server with index 1: address, a different ORB port, and the
		// parks and PND versions it applies to, each given as a comma-separated list.
		otherPbsContextProperties.setProperty("paybyspace.server.1", "test");
		otherPbsContextProperties.setProperty("paybyspace.server.1.address", PBS_ADDRESS);
		otherPbsContextProperties.setProperty("paybyspace.server.1.ORBPort", PBS_ORB_PORT_OTHER);
		otherPbsContextProperties.setProperty("paybyspace.server.1.applyForParks", "1,3");
		otherPbsContextProperties.setProperty("paybyspace.server.1.applyForPndVersions",
				"NEOPS NAM002V200A,NEOPS NAM002V200B");

		// PropertyReader wraps the properties built above; the remaining arguments match the
		// defaults given to initDefaultPbsContext.
		AccessUtility.call(m_payBySpaceService,
				"initOthersPbsContexts",
				new Object[] { new PropertyReader(otherPbsContextProperties),
						JAVA_NAMING_FACTORY_INITIAL,
						JAVA_NAMING_FACTORY_URL_PKGS, JAVA_NAMING_FACTORY_STATE, PBS_ADDRESS,
						PBS_ORB_PORT_DEFAULT });

		// Mocks the MyInitialContext interface rather than InitialContext, which is a class; the
		// reconnect tests wrap it in an InitialContext subclass.
		m_initialContextMock = mock(MyInitialContext.class);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see junit.framework.TestCase#tearDown()
	 */
	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
	}

	/**
	 * Test method for
	 * {@link com.lordevik.tt.genSrv.Services.payBySpaceService.PayBySpaceService#synchronizeTariff(java.lang.String, int, java.util.List, java.lang.String)}
	 * .
	 */
	public void testSynchronizeTariff() throws Exception {
		// Context
		m_tariffPpmlManagerRemoteMock.expects(once()).method("synchronizeTariff").with(
				eq(TARIF_CONTENT), eq(PARK_CODE), eq(PND_CODES));
		// PND_VERSION selects the default context, so planting the mock here makes the service's
		// call reach it.
		PaybySpaceContext defaultContext = (PaybySpaceContext) AccessUtility
				.getField(m_payBySpaceService, new String[] { "m_defaultPbsContext" });
		// Replaces the context's tariff manager with the proxy; if the service used any other
		// field, the expectation stays unmet and verification fails.
		AccessUtility.setField(defaultContext, m_tariffPpmlManagerRemoteMock.proxy(),
				new String[] { "m_tariffPpmlManagerRemote" });

		// Call
		m_payBySpaceService.synchronizeTariff(TARIF_CONTENT, PARK_CODE, PND_CODES, PND_VERSION);
	}

	/**
	 * Test method for
	 * {@link com.lordevik.tt.genSrv.Services.payBySpaceService.PayBySpaceService#getProfilesOfMeter(int, int, java.lang.String)}
	 * .
	 */
	public void testGetProfilesOfMeter() throws Exception {
		// Expects
		Collection<Profile> collectionProfile = new ArrayList<Profile>();
		// Returns a fresh empty collection, so the assertEquals below proves that the service
		// passes back the manager's result.
		m_profileManagerRemoteForPkfMock.expects(once()).method("getProfilesOfMeter").with(
				eq(PND_CODE), eq(PARK_CODE)).will(returnValue(collectionProfile));
		PaybySpaceContext defaultContext = (PaybySpaceContext) AccessUtility
				.getField(m_payBySpaceService, new String[] { "m_defaultPbsContext" });
		AccessUtility.setField(defaultContext, m_profileManagerRemoteForPkfMock.proxy(),
				new String[] { "m_profileManagerRemoteForPkf" });

		// Run & check return value
		assertEquals(
				collectionProfile,
				m_payBySpaceService.getProfilesOfMeter(PND_CODE, PARK_CODE, PND_VERSION));
	}

	/**
	 * Test method for
	 * {@link com.lordevik.tt.genSrv.Services.payBySpaceService.PayBySpaceService#registerTickets(int, java.util.Collection, java.lang.String)}
	 * .
	 */
	public void testRegisterTickets() throws Exception {
		// Expects
		Collection<EtfPkfTicketTransaction> col = Arrays
				.asList(new EtfPkfTicketTransaction[] { new EtfPkfTicketTransaction() });
		// The single-element list is matched by equals against the collection the service
		// forwards, so the test passes whether the service passes it on as is or as an equal copy.
		m_eticketManagerRemoteMock.expects(once()).method("registerTickets").with(eq(PARK_CODE),
				eq(col));
		PaybySpaceContext defaultContext = (PaybySpaceContext) AccessUtility
				.getField(m_payBySpaceService, new String[] { "m_defaultPbsContext" });
		AccessUtility.setField(defaultContext, m_eticketManagerRemoteMock.proxy(),
				new String[] { "m_eticketManagerRemote" });
		// Run
		m_payBySpaceService.registerTickets(PARK_CODE, col, PND_VERSION);

	}

	/**
	 * Same pattern as testGetProfilesOfMeter, but on the e-ticket manager and with the place
	 * number forwarded as the second argument.
	 */
	public void testGetValidTickets() throws Exception {
		// Expects
		Collection<EtfPkfTicketTransaction> col = Arrays
				.asList(new EtfPkfTicketTransaction[] { new EtfPkfTicketTransaction() });
		m_eticketManagerRemoteMock.expects(once()).method("getValidTickets").with(eq(PARK_CODE),
				eq(PLACE_NUMBER)).will(returnValue(col));
		PaybySpaceContext defaultContext = (PaybySpaceContext) AccessUtility
				.getField(m_payBySpaceService, new String[] { "m_defaultPbsContext" });
		AccessUtility.setField(defaultContext, m_eticketManagerRemoteMock.proxy(),
				new String[] { "m_eticketManagerRemote" });

		// Run & check return value
		assertEquals(col,
				m_payBySpaceService.getValidTickets(PARK_CODE, PLACE_NUMBER, PND_VERSION));
	}

	public void testRequestQuotation() throws Exception {
		// Objects
		EtfPkfTicketTransaction tIn = new EtfPkfTicketTransaction();
		// Input and output amounts differ by 100 (800 in, 900 out), so the assertion can tell the
		// returned transaction from the one passed in.
		tIn.setTransacAmount(TRANSAC_AMOUNT);
		EtfPkfTicketTransaction tOut = new EtfPkfTicketTransaction();
		tOut.setTransacAmount(TRANSAC_AMOUNT + 100);

		// Expects
		m_eticketManagerRemoteMock.expects(once()).method("requestQuotation").with(eq(PARK_CODE),
				eq(tIn)).will(returnValue(tOut));
		PaybySpaceContext defaultContext = (PaybySpaceContext) AccessUtility
				.getField(m_payBySpaceService, new String[] { "m_defaultPbsContext" });
		AccessUtility.setField(defaultContext, m_eticketManagerRemoteMock.proxy(),
				new String[] { "m_eticketManagerRemote" });

		// Check return
		assertEquals(tOut,
				m_payBySpaceService.requestQuotation(PARK_CODE, tIn, PND_VERSION));
	}

	/**
	 * No return value; the test passes only if confirmQuotation reaches the mock once with
	 * PARK_CODE and SESSION_ID.
	 */
	public void testConfirmQuotation() throws Exception {
		// Expects
		m_eticketManagerRemoteMock.expects(once()).method("confirmQuotation").with(
				eq(PARK_CODE), eq(SESSION_ID));
		PaybySpaceContext defaultContext = (PaybySpaceContext) AccessUtility
				.getField(m_payBySpaceService, new String[] { "m_defaultPbsContext" });
		AccessUtility.setField(defaultContext, m_eticketManagerRemoteMock.proxy(),
				new String[] { "m_eticketManagerRemote" });

		// Run
		m_payBySpaceService.confirmQuotation(PARK_CODE, SESSION_ID, PND_VERSION);
	}

	public void testCancelQuotation() throws Exception {
		// Expects
		m_eticketManagerRemoteMock.expects(once()).method("cancelQuotation").with(eq(PARK_CODE),
				eq(SESSION_ID));
		PaybySpaceContext defaultContext = (PaybySpaceContext) AccessUtility
				.getField(m_payBySpaceService, new String[] { "m_defaultPbsContext" });
		AccessUtility.setField(defaultContext, m_eticketManagerRemoteMock.proxy(),
				new String[] { "m_eticketManagerRemote" });

		// Run
		m_payBySpaceService.cancelQuotation(PARK_CODE, SESSION_ID, PND_VERSION);
	}

	// Verify that correct exception are thrown
	public void testExecuteNoSuchEJBExceptionReconnectOk() throws Exception {
		// Two lookups are expected across the single service call, and both return the same proxy,
		// so the retried call reaches that proxy again.
		m_initialContextMock.expects(exactly(2)).method("lookup").with(
				eq(ETicketManagerRemote.class.getName())).will(
				returnValue(m_eticketManagerRemoteMock.proxy()));

		// The first call fails with NoSuchEJBException and the second succeeds; exactly(2) asserts
		// that the service retries once after reconnecting.
		m_eticketManagerRemoteMock.expects(exactly(2)).method("cancelQuotation").with(
				eq(PARK_CODE), eq(SESSION_ID)).will(
				new StubSequence(new Stub[] { throwException(new NoSuchEJBException()),
						new VoidStub() }));
		PaybySpaceContext context = (PaybySpaceContext) AccessUtility.getField(
				m_payBySpaceService, new String[] { "m_defaultPbsContext" });
		// Subclass whose lookup forwards to the mock, planted as the context's m_context so that
		// reconnects go through counted lookups.
		AccessUtility.setField(context, new InitialContext() {
			@Override
			public Object lookup(String arg0) throws NamingException {
				return ((MyInitialContext) m_initialContextMock.proxy()).lookup(arg0);
			}
		}, new String[] { "m_context" });

		// No exception is expected; any exception that escapes fails the test.
		m_payBySpaceService.cancelQuotation(PARK_CODE, SESSION_ID, PND_VERSION);
	}

	public void testExecuteNoSuchEJBExceptionReconnectKo() throws Exception {
		NoSuchEJBException exception = new NoSuchEJBException();
		// The first lookup returns the proxy and the second throws NamingException, so the
		// reconnect after the failure cannot succeed.
		m_initialContextMock.expects(exactly(2)).method("lookup").with(
				eq(ETicketManagerRemote.class.getName())).will(
				new StubSequence(new Stub[] {
						returnValue(m_eticketManagerRemoteMock.proxy()),
						throwException(new NamingException()) }));

		// Only one call is expected, because the failed second lookup leaves nothing to retry on.
		m_eticketManagerRemoteMock.expects(once()).method("cancelQuotation").with(
				eq(PARK_CODE), eq(SESSION_ID)).will(throwException(exception));
		PaybySpaceContext context = (PaybySpaceContext) AccessUtility.getField(
				m_payBySpaceService, new String[] { "m_defaultPbsContext" });
		AccessUtility.setField(context, new InitialContext() {
			@Override
			public Object lookup(String arg0) throws NamingException {
				return ((MyInitialContext) m_initialContextMock.proxy()).lookup(arg0);
			}
		}, new String[] { "m_context" });
		// The service must report the failure as a RemoteException whose cause is the original
		// NoSuchEJBException, not the later NamingException; fail() guards against returning
		// normally.
		try {
			m_payBySpaceService.cancelQuotation(PARK_CODE, SESSION_ID, PND_VERSION);
			fail();
		} catch (RemoteException e) {
			assertEquals(exception, e.getCause());
		}
	}

	public void testExecuteEJBExceptionMarshalCompleteMaybe() throws Exception {
		// Set stub returning the correct remote object
		EJBException exception = new EJBException(new MarshalException("completed: Maybe"));
		// Only one lookup is allowed, so the NamingException in the sequence is never reached.
		m_initialContextMock.expects(exactly(1)).method("lookup").with(
				eq(ETicketManagerRemote.class.getName())).will(
				new StubSequence(new Stub[] {
						returnValue(m_eticketManagerRemoteMock.proxy()),
						throwException(new NamingException()) }));
		// An EJBException wrapping a MarshalException with message "completed: Maybe" on the first
		// call, then success; two calls are expected in total.
		m_eticketManagerRemoteMock.expects(exactly(2)).method("cancelQuotation").with(
				eq(PARK_CODE), eq(SESSION_ID)).will(
				new StubSequence(new Stub[] { throwException(exception), new VoidStub() }));
		PaybySpaceContext context = (PaybySpaceContext) AccessUtility.getField(
				m_payBySpaceService, new String[] { "m_defaultPbsContext" });
		AccessUtility.setField(context, new InitialContext() {
			@Override
			public Object lookup(String arg0) throws NamingException {
				return ((MyInitialContext) m_initialContextMock.proxy()).lookup(arg0);
			}
		}, new String[] { "m_context" });
		// The manager is planted directly as well, so the first call reaches the proxy without a
		// lookup.
		AccessUtility.setField(
				context,
				m_eticketManagerRemoteMock.proxy(),
				new String[] { "m_eticketManagerRemote" });
		// If an exception escapes, its cause must be the EJBException thrown by the mock; if none
		// does, the test relies on the call counts alone.
		try {
			m_payBySpaceService.cancelQuotation(PARK_CODE, SESSION_ID, PND_VERSION);
		} catch (Exception e) {
			assertEquals(exception, e.getCause());
		}
	}

	public void testExecuteEJBExceptionMarshalCompleteNo() throws Exception {
		// Set stub returning the correct remote object
		EJBException exception = new EJBException(new MarshalException("completed: No"));
		// exactly(1): with "completed: No" the service must not call the manager a second time.
		m_eticketManagerRemoteMock.expects(exactly(1)).method("cancelQuotation").with(
				eq(PARK_CODE), eq(SESSION_ID)).will(
				new StubSequence(new Stub[] { throwException(exception), new VoidStub() }));

		PaybySpaceContext context = (PaybySpaceContext) AccessUtility.getField(
				m_payBySpaceService, new String[] { "m_defaultPbsContext" });
		AccessUtility.setField(
				context,
				m_eticketManagerRemoteMock.proxy(),
				new String[] { "m_eticketManagerRemote" });

		// The EJBException must come back as the cause of a RemoteException, and returning
		// normally fails the test.
		try {
			m_payBySpaceService.cancelQuotation(PARK_CODE, SESSION_ID, PND_VERSION);
			fail();
		} catch (RemoteException exc) {
			assertEquals(exception, exc.getCause());
		}
	}

	/**
	 * Test that the correct context is return for the park code and pnd
	 * version.
	 * 
	 * @throws Exception
	 */
	public void testGetContext() throws Exception {

		PaybySpaceContext context;

		// Park code other pnd version
		context = (PaybySpaceContext) AccessUtility.call(m_payBySpaceService, "getContext",
				new Object[] { PARK_CODE_OTHER, PND_VERSION });
		// Park 1 is in the extra park list, but PND_VERSION is not in its version list, so the
		// default context is chosen; the next case is the reverse.
		assertEquals(PBS_ORB_PORT_DEFAULT, context.getPbsORBPort());
		context = (PaybySpaceContext) AccessUtility.call(m_payBySpaceService, "getContext",
				new Object[] { PARK_CODE, PND_VERSION_OTHER });
		assertEquals(PBS_ORB_PORT_DEFAULT, context.getPbsORBPort());
		// Default park code and pnd version
		context = (PaybySpaceContext) AccessUtility.call(m_payBySpaceService, "getContext",
				new Object[] { PARK_CODE, PND_VERSION });
		assertEquals(PBS_ORB_PORT_DEFAULT, context.getPbsORBPort());
		// Other park code and pnd version
		context = (PaybySpaceContext) AccessUtility.call(m_payBySpaceService, "getContext",
				new Object[] { PARK_CODE_OTHER, PND_VERSION_OTHER });
		// Only when both the park code and the PND version appear in the extra context's lists
		// does getContext return it; the next three cases cover the remaining pairs from those
		// lists.
		assertEquals(PBS_ORB_PORT_OTHER, context.getPbsORBPort());
		context = (PaybySpaceContext) AccessUtility.call(m_payBySpaceService, "getContext",
				new Object[] { PARK_CODE_OTHER_BIS, PND_VERSION_OTHER });
		assertEquals(PBS_ORB_PORT_OTHER, context.getPbsORBPort());
		context = (PaybySpaceContext) AccessUtility.call(m_payBySpaceService, "getContext",
				new Object[] { PARK_CODE_OTHER, PND_VERSION_OTHER_BIS });
		assertEquals(PBS_ORB_PORT_OTHER, context.getPbsORBPort());
		context = (PaybySpaceContext) AccessUtility.call(m_payBySpaceService, "getContext",
				new Object[] { PARK_CODE_OTHER_BIS, PND_VERSION_OTHER_BIS });
		assertEquals(PBS_ORB_PORT_OTHER, context.getPbsORBPort());
		// Other pnd version
		context = (PaybySpaceContext) AccessUtility.call(m_payBySpaceService, "getContext",
				new Object[] { PARK_CODE_OTHER, "version not defined for this park" });
		// Parks listed for the extra context still fall back to the default context when their
		// version is not listed.
		assertEquals(PBS_ORB_PORT_DEFAULT, context.getPbsORBPort());
		context = (PaybySpaceContext) AccessUtility.call(m_payBySpaceService, "getContext",
				new Object[] { PARK_CODE_OTHER_BIS, "version not defined for this park" });
		assertEquals(PBS_ORB_PORT_DEFAULT, context.getPbsORBPort());

	}

	// Interface for initial context lookup
	public static interface MyInitialContext {
		/**
		 * Lets jMock's interface-based Mock stand in for InitialContext.lookup, keeping the same
		 * NamingException signature so that the stubbed exceptions can be thrown.
		 */
		Object lookup(String lookupName) throws NamingException;
	}

}
