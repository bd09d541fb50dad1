/*
 * Connects two users through a UserAdministrator subclass, then disconnects each by its session
 * key, checking after every step that the count of connected sessions goes 1, 2, 1, 0.
 */
package com.lordevik.tt.genSrv.Services.UserAdministrator.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.IUserSessionInfo;
import com.lordevik.tt.genSrv.Services.UserAdministrator.UserAdministrator;
import com.lordevik.tt.genSrv.Services.UserAdministrator.UserSessionInfo;

import java.rmi.RemoteException;

import junit.framework.TestCase;

/**
 * Junit tests for UserAdministrator
 *
 */
public class UserAdministratorTest extends TestCase {

    /**
     * Test disconnectUser method
     */
    public void testDisconnectUser() throws RemoteException {
        final UserAdministratorTest.UserAdminForTest userAdminForTest = new UserAdminForTest();

        final IUserSessionInfo userSession1 = userAdminForTest.addUser("user1");
        assertEquals(1, userAdminForTest.getAllConnectedUsersSessionInfo().size());

        final IUserSessionInfo userSession2 = userAdminForTest.addUser("user2");
        assertEquals(2, userAdminForTest.getAllConnectedUsersSessionInfo().size());

        userAdminForTest.disconnectUser(userSession1.getKey());
        assertEquals(1, userAdminForTest.getAllConnectedUsersSessionInfo().size());

        userAdminForTest.disconnectUser(userSession2.getKey());
        assertEquals(0, userAdminForTest.getAllConnectedUsersSessionInfo().size());
    }

    /**
     * Inner subclass that exposes setUserConnected with the fixed host "host" and silences the
     * fire methods.
     */
    private class UserAdminForTest extends UserAdministrator {

        /**
         * super() can throw RemoteException, so the constructor and the test method declare it.
         */
        UserAdminForTest() throws RemoteException {
            super();
        }

        /**
         * @param userName
         * @return the new IUserSessionInfo
         */
        IUserSessionInfo addUser(final String userName) {
            return setUserConnected("host", userName);
        }

        /**
         * Empty overrides replace the inherited fireUserConnected and fireUserDisconnected, so
         * whatever they do in UserAdministrator does not run during the test.
         */
        public void fireUserConnected(final UserSessionInfo sessionInfo) {
        }

        public void fireUserDisconnected(final UserSessionInfo sessionInfo) {
        }

    }

}
