/*
 * JUnit 3 tests for UserLoginManager, each run on the test Hibernate connection that setUp opens
 * and tearDown closes. Each test first stores user "test" through createUserLogin, then reads it
 * back through a UserLoginManager call and compares the result with the values that were stored.
 * createUserLogin is static and public, so SessionManagerTest also uses it to get a saved user. It
 * gives the user a validity of 10000, two field filters and limits for three request names. The
 * expected values in the assertions depend on those stored numbers, so changing the fixture means
 * changing the assertions with it.
 */
package com.selriria.eTicketBackOffice.user.manager.autoTest;

import com.selriria.eTicketBackOffice.HibernateSessionProvider;
import com.selriria.eTicketBackOffice.user.StoredUserFilter;
import com.selriria.eTicketBackOffice.user.StoredUserLogin;
import com.selriria.eTicketBackOffice.user.StoredUserMethod;
import com.selriria.eTicketBackOffice.user.manager.UserLoginManager;
import com.selriria.eTicketBackOffice.util.HibernateUtilTest;

import java.util.Date;
import java.util.HashSet;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * 
 *	Test class for the UserLoginManager
 *
 */

public class UserLoginManagerTest extends TestCase 
{
	protected void setUp() throws Exception 
	{
		super.setUp();
		// Opens the test connection, then points HibernateSessionProvider at the test utility
		// before any manager is used.
		HibernateUtilTest.createConnection();
		HibernateSessionProvider.setHibernateUtilTest();
	}

	protected void tearDown() throws Exception 
	{
		super.tearDown();
		HibernateUtilTest.closeSession();
	}
	
	/**
	 * calls all the test functions
	 */
	public static Test suite()
	{
	    // Only these five named tests run through suite(); a new test method must also be added
	    // here.
	    TestSuite suite = new TestSuite();
	    suite.addTest(new UserLoginManagerTest("testCheckAndGetUserLogin"));
	    suite.addTest(new UserLoginManagerTest("testGetUserMethod"));
	    suite.addTest(new UserLoginManagerTest("testGetRequestCount"));
	    suite.addTest(new UserLoginManagerTest("testGetLastRequestDate"));
	    suite.addTest(new UserLoginManagerTest("testGetAllowedRequests"));
	    return suite;
	}
	
	/**
	 * construct with the function name
	 */
	public UserLoginManagerTest(String name)
	{
		super(name);
	}
	
	/**
	 * check if the user test exists
	 * 
	 *
	 */
	public void testCheckAndGetUserLogin()
	{
		String [] tab = {"test","test"};
		createUserLogin(tab);

		UserLoginManager userLoginManager = new UserLoginManager();
		StoredUserLogin userLogin = null;
		try 
		{
			// Looks the user up by login and password, both "test" as stored just above.
			userLogin = userLoginManager.checkAndGetUser("test", "test");
		} catch (Exception e) 
		{			
			e.printStackTrace();
			fail(e.getMessage());
		}

		assertTrue("L'utilisateur test existe : ",userLogin!=null);
		assertEquals("les login sont identiques","test",userLogin.getLogin());
		// The password read back must equal the one stored, "test".
		assertEquals("les mots de passe sont identiques","test",userLogin.getPassword());
		
	}
	
	/**
	 * create user test in the database
	 * @param tab login at index 0, password at index 1
	 */
	public static StoredUserLogin createUserLogin(String [] tab)
	{
		// Builds a user from tab, with two filters and three request limits, and saves it in one
		// transaction; tab must hold at least two entries.
		StoredUserLogin userLogin = new StoredUserLogin();
		userLogin.setLogin(tab[0]);
		userLogin.setPassword(tab [1]);
		// SessionManagerTest waits 11000 ms and then expects its session to have expired under
		// this value.
		userLogin.setValidityDuration(10000L);
		
		StoredUserFilter userFilter1 = new StoredUserFilter();
		userFilter1.setFieldName("localisationCity");
		userFilter1.setAllowedValues("besancon");
		userFilter1.setLogin(tab[0]);
		
		StoredUserFilter userFilter2 = new StoredUserFilter();
		userFilter2.setFieldName("localisationPlaceNumber");
		// Two allowed values joined by ";" in a single string.
		userFilter2.setAllowedValues("place007;place009");
		userFilter2.setLogin(tab[0]);
		HashSet storedUserFilters= new HashSet();
		storedUserFilters.add(userFilter1);
		storedUserFilters.add(userFilter2);
		userLogin.setUserFilters(storedUserFilters);
		
		StoredUserMethod userMethod1 = new StoredUserMethod();
		userMethod1.setLogin(tab[0]);
		// createETickets limits: 10 requests a day, a delay of 5, and 2 tickets per request;
		// testGetUserMethod and SessionManagerTest check these values.
		userMethod1.setRequestName("createETickets");
		userMethod1.setMaxRequestNumberPerDay(10);
		userMethod1.setMinDelayBetweenRequest(5L);
		userMethod1.setMaxETicketNumberPerRequest(2);
		
		StoredUserMethod userMethod2 = new StoredUserMethod();
		userMethod2.setLogin(tab[0]);
		userMethod2.setRequestName("updateETickets");
		userMethod2.setMaxRequestNumberPerDay(5);
		userMethod2.setMinDelayBetweenRequest(6L);
		userMethod2.setMaxETicketNumberPerRequest(2);
		
		StoredUserMethod userMethod3 = new StoredUserMethod();
		userMethod3.setLogin(tab[0]);
		userMethod3.setRequestName("getETickets");
		userMethod3.setMaxRequestNumberPerDay(50);
		userMethod3.setMinDelayBetweenRequest(5L);
		// getETickets allows only 1 ticket per request.
		userMethod3.setMaxETicketNumberPerRequest(1);
		
		HashSet storedUserMethods = new HashSet();
		storedUserMethods.add(userMethod1);
		storedUserMethods.add(userMethod2);
		storedUserMethods.add(userMethod3);
		userLogin.setUserMethods(storedUserMethods);
		
		// Set here as well, so that callers from other classes save through the test provider.
		HibernateSessionProvider.setHibernateUtilTest();
		
		Transaction tx=null;
		try
		{
			// Saves userLogin in one transaction; on any exception it rolls back if the
			// transaction was begun and fails the test.
			Session hSession = HibernateSessionProvider.getSession();
			tx = hSession.beginTransaction();
			hSession.save(userLogin);
			tx.commit();
		} catch (Exception e) 
		{
			e.printStackTrace();
			if (tx!=null) 
			{
				tx.rollback();
			}
			// fail throws, so a failed save never reaches the return.
			fail("Error in creation of user "+e.getMessage());
		}
		
		return userLogin;
	}
	
	/**
	 * test the fucntion getUserMethod
	 */
	public void testGetUserMethod()
	{
		String [] tab = {"test","test"};
		createUserLogin(tab);
		
		UserLoginManager uManager = new UserLoginManager();
		StoredUserMethod userMethod = null;
		try {
			userMethod =uManager.getUserMethod("test", "createETickets");
		} catch (Exception e)
		{
			fail(e.getMessage());
		}
		
		assertEquals("les login sont les memes","test",userMethod.getLogin());
		assertEquals("les requestName sont les memes","createETickets",userMethod.getRequestName());
		// 10 and 5 are the createETickets values stored by createUserLogin.
		assertEquals("les nb max par jour sont egaux",Integer.valueOf(10),userMethod.getMaxRequestNumberPerDay());
		assertEquals("les delais minimums sont egaux",Long.valueOf(5),userMethod.getMinDelayBetweenRequest());
	
	}
	
	
	/**
	 * test getRequestCount
	 */
	public void testGetRequestCount()
	{
		String [] tab = {"test","test"};
		createUserLogin(tab);
		
		UserLoginManager uManager = new UserLoginManager();
		Integer nbRequestCount = 0;
		try {
			nbRequestCount = uManager.getRequestCount("test", "createETickets");
		} catch (Exception e)
		{
			fail(e.getMessage());
		}
		
		// A newly stored user has made no requests, so the count must be 0.
		assertEquals("le nombre de requetes executees est 0",Integer.valueOf(0),nbRequestCount);
	}
	
	/**
	 *test getLastRequestDate
	 */
	public void testGetLastRequestDate()
	{
		String [] tab = {"test","test"};
		createUserLogin(tab);
		
		UserLoginManager uManager = new UserLoginManager();
		Date lastRequestDate =null;
		
		try {
			lastRequestDate=uManager.getLastRequestDate("test","createETickets");
		}
	    catch (Exception e)
		{
			fail(e.getMessage());
		}
		// With no request made yet, the date expected is new Date(0), the epoch.
		assertEquals("les dates sont les memes",lastRequestDate,new Date(0));	
	}
	
	/**
	 * test getAllowedRequests
	 */
	public void testGetAllowedRequests()
	{
		String [] tab = {"test","test"};
		createUserLogin(tab);
		
		UserLoginManager uManager = new UserLoginManager();
		Date lastRequestDate =null;
		String [] allowedRequests = new String [0];
		
		try {
			allowedRequests=uManager.getAllowedRequests("test");
		}
	    catch (Exception e)
		{
			fail(e.getMessage());
		}
		// 3 is the number of StoredUserMethod entries stored by createUserLogin.
		assertEquals("la taiile des methodes est 3",3,allowedRequests.length);	
	}
}
