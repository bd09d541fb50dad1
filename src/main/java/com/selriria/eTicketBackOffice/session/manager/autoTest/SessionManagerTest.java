/*
 * JUnit 3 tests for SessionManager, run against the test Hibernate connection that setUp opens and
 * tearDown closes. testCreateSession stores user "test" through
 * UserLoginManagerTest.createUserLogin, creates a session for it and reads it back by id. It also
 * returns that session, so the other two tests call it as their fixture instead of building one
 * themselves. Their expected values come from the data createUserLogin stores: a validity of 10000
 * and, for createETickets, at most 2 tickets per request.
 */
package com.selriria.eTicketBackOffice.session.manager.autoTest;

import com.selriria.eTicketBackOffice.HibernateSessionProvider;
import com.selriria.eTicketBackOffice.eTicket.manager.OtherErrorException;
import com.selriria.eTicketBackOffice.session.StoredSession;
import com.selriria.eTicketBackOffice.session.manager.SessionExpirationException;
import com.selriria.eTicketBackOffice.session.manager.SessionManager;
import com.selriria.eTicketBackOffice.session.manager.SessionNotFoundException;
import com.selriria.eTicketBackOffice.session.manager.UserMethodRightsException;
import com.selriria.eTicketBackOffice.user.StoredUserLogin;
import com.selriria.eTicketBackOffice.user.manager.autoTest.UserLoginManagerTest;
import com.selriria.eTicketBackOffice.util.HibernateUtilTest;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * 
 *	Test class for the session manager
 *
 */
public class SessionManagerTest extends TestCase 
{

	protected void setUp() throws Exception 
	{
		super.setUp();
		// Opens the test connection, then switches HibernateSessionProvider to the test utility,
		// so the managers under test and createUserLogin work through the test setup.
		HibernateUtilTest.createConnection();
		HibernateSessionProvider.setHibernateUtilTest();
	}

	protected void tearDown() throws Exception 
	{
		super.tearDown();
		// Closes the test session after each test, so the next setUp starts a new one.
		HibernateUtilTest.closeSession();
	}
	
	/**
	 * set the suite in order to launch all the tests
	 */
	public static Test suite()
	{
	    // Only the three methods named here run through suite(); a new test must be added to this
	    // list.
	    TestSuite suite = new TestSuite();
	    suite.addTest(new SessionManagerTest("testCreateSession"));
	    suite.addTest(new SessionManagerTest("testIsSessionValid"));
	    suite.addTest(new SessionManagerTest("testGetNbMaxETickets"));
	    return suite;
	}
	
	/**
	 * construct with the name of the function of the test
	 */
	public SessionManagerTest(String name)
    {
    	super(name);
    }
	
	/**
	 * create the session and check that getSession returns the same one
	 *
	 */
	public StoredSession testCreateSession()
	{
		// Login at index 0 and password at index 1, both "test".
		String [] tab = {"test","test"};
		StoredUserLogin userLogin = UserLoginManagerTest.createUserLogin(tab);
		StoredSession session1 = null;
		StoredSession session2 = null;
		SessionManager sessionManager = new SessionManager();
		
		try {
			session1 = sessionManager.createSession(userLogin);
		
			// Reads back the session using the id createSession just assigned.
			session2 = sessionManager.getSession(session1.getSessionID());
		} catch (OtherErrorException e) {
			e.printStackTrace();
			fail(e.getMessage());
		}
		
		assertTrue("la creation de la session s'est bien passee",session1!=null);
		assertTrue("la recuperation de la session s'est bien passee",session2!=null);
		assertEquals("les sessions ont le meme id",session1.getSessionID(),session2.getSessionID());
		assertEquals("les proprietaires sont les memes",session1.getLogin().getLogin(),session2.getLogin().getLogin());
		
		// Returned so testIsSessionValid and testGetNbMaxETickets can reuse a stored session.
		return session2;	
	}
	
	/**
	 * test the function isSessionValid with 3 false values differents and true one
	 *
	 */
	public void testIsSessionValid()
	{
		// Creates the user and a new session again within this test's own setUp.
		StoredSession session = this.testCreateSession();
		assertTrue("la session existe",session!=null);
		SessionManager sManager = new SessionManager();
		
		try {
			assertTrue("la session est valide",sManager.isSessionValid(session.getSessionID(),"createETickets"));
		} catch (Exception e) 
		{
			fail(e.getMessage());
		}
		
		try {
			// A null id must raise an exception with the exact message "session ID is null".
			sManager.isSessionValid(null,"createETickets");
			fail("l'exception session id is null  aurait du etre levee");
		} catch (Exception e) 
		{
			assertEquals("les messages sont egaux","session ID is null",e.getMessage());
		}
		
		try {
			// An id with no stored session must be reported with its value in the message.
			sManager.isSessionValid("toto","createETickets");
			fail("l'exception sessionNotFound  aurait du etre levee");
		} catch (Exception e) 
		{
			assertEquals("les messages sont egaux","the session : "+"toto"+" doesn't exist",e.getMessage());
		}
		
		try {
			// 11000 ms is more than the validity of 10000 that createUserLogin stores, so the same
			// session must now be rejected as expired; any other exception type fails the test.
			Thread.sleep(11000);
			sManager.isSessionValid(session.getSessionID(),"createETickets");
			fail("l'exception sessionExpiration  aurait du etre levee");
		} catch (InterruptedException e) 
		{
			fail(e.getMessage());
		} catch (SessionExpirationException e) 
		{
			assertEquals("les messages sont egaux","the session : "+session.getSessionID()+" has expired",e.getMessage());
		} catch (OtherErrorException e) {
			fail(e.getMessage());
		} catch (UserMethodRightsException e) {
			fail(e.getMessage());
		} catch (SessionNotFoundException e) {
			fail(e.getMessage());
		}
		
	}
	
	/**
	 * test that the number of max tickets is correctly get
	 *
	 */
	public void testGetNbMaxETickets()
	{
		StoredSession session = this.testCreateSession();
		SessionManager sessionManager = new SessionManager();
		try {
			Integer nbMaxEtickets = sessionManager.getNbMaxETickets(session.getSessionID(),"createETickets");
			// 2 matches the maxETicketNumberPerRequest that createUserLogin sets for
			// createETickets.
			assertEquals("nbmax",Integer.valueOf(2),nbMaxEtickets);
		} catch (Exception e) 
		{
			fail(e.getMessage());
		}	
	}
}
