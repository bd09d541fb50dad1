package com.lordevik.tt.genSrv.Services.licenseManager;

import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEvent;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEventDispatcher;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEventFactory;
import com.lordevik.tt.genSrv.Components.LogEvent.LoggableException;
import com.lordevik.tt.genSrv.Components.RmiUtilities.RemoteEventDispatcher;
import com.lordevik.tt.genSrv.ServiceManager.ProxyServiceConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.ITreeManager;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility in charge of clearing server data (edition token, user session info and license token)
 * corresponding to dead clients.
 */
public class DeadClientsDataCleaner
{
    /** Tree manager service (initialized in call to method <code>init</code>). */
    private static ITreeManager g_treeManager = null;

    /** User administrator service (initialized in call to method <code>init</code>). */
    private static IUserAdministrator g_userAdministrator = null;

    /** License manager service (initialized in call to method <code>init</code>). */
    private static ILicenseManager g_licenseManager = null;

    /** DebugDispatcher used to log the messages. */
    private static DebugDispatcher g_debugDispatcher = null;

    /** LogEventFactory used to create log events. */
    private static LogEventFactory g_eventFactory = null;

    /** LogEventDispatcher used to log the events. */
    private static LogEventDispatcher g_eventDispatcher = null;

    /** List of the registered RemoteEventDispatcher. */
    private static List<RemoteEventDispatcher> g_remoteEventDispatcherList = new ArrayList<>();

    /** Map between user session info keys and registered clients. */
    private static Map<String, ITokenCallback> g_mapUserSessionInfoKeyToTokenCallback = new HashMap<>();

    /** Map between user session info keys and the user's unique Id for token edition. */
    private static Map<String, Long> g_mapUserSessionInfoKeyToTokenEditionId = new HashMap<>();

    /**
     * Initializes the clean-up mechanism
     * @param debugDispatcher DebugDispatcher used to log the messages
     * @param logEventFactory LogEventFactory used to create log events
     * @param logEventDispatcher LogEventDispatcher used to log the events
     */
    public static void init(final DebugDispatcher debugDispatcher,
                            final LogEventFactory logEventFactory,
                            final LogEventDispatcher logEventDispatcher)
    {
        // Runs before the dispatcher is stored, so this message is only printed when init has
        // already run once before.
        debug(Log.DEBUG_METHOD.getMask(), "DeadClientsDataCleaner init");

        g_debugDispatcher = debugDispatcher;
        g_eventFactory = logEventFactory;
        g_eventDispatcher = logEventDispatcher;

        //Connexion to TreeManager service
        new ProxyServiceConnection<>(
            ITreeManager.class, "",
            new ProxyServiceConnection.ProxyServiceConnectionListener<ITreeManager>() {
                @Override
                public void connected(final ITreeManager treeManager, final String instanceId)
                {
                    g_treeManager = treeManager;
                }
                @Override
                public void reconnected(final ITreeManager remote, final String instanceId)
                {
                }
            });

        //Connexion to UserAdministrator service
        new ProxyServiceConnection<>(
            IUserAdministrator.class, "",
            new ProxyServiceConnection.ProxyServiceConnectionListener<IUserAdministrator>() {
                @Override
                public void connected(final IUserAdministrator userAdministrator, final String instanceId)
                {
                    g_userAdministrator = userAdministrator;
                }
                @Override
                public void reconnected(final IUserAdministrator remote, final String instanceId)
                {
                }
            });

        //Connexion to LicenseManager service
        new ProxyServiceConnection<>(
            ILicenseManager.class, ILicenseManager.DEFAULT_INSTANCE,
            new ProxyServiceConnection.ProxyServiceConnectionListener<ILicenseManager>() {
                @Override
                public void connected(final ILicenseManager licenseManager, final String instanceId)
                {
                    g_licenseManager = licenseManager;
                }
                @Override
                public void reconnected(final ILicenseManager remote, final String instanceId)
                {
                }
            });
    }



    /**
     * Registers the token callback of a client.
     * @param userSessionInfoKey Key of the client to be registered
     * @param tokenCallback Callback of the client to be registered
     */
    public static void registerClientTokenCallback(final String userSessionInfoKey, final ITokenCallback tokenCallback)
    {
        debug(Log.DEBUG.getMask(), "Registration client id: " + userSessionInfoKey);
        // A second registration with the same key replaces the earlier callback.
        g_mapUserSessionInfoKeyToTokenCallback.put(userSessionInfoKey, tokenCallback);
    }



    /**
     * Registers the user Id for token edition of a client, so that this Id can be freed if the client dies.
     * @param userSessionInfoKey Key of the client
     * @param uniqueIdForEditionToken User Id for token edition of the client
     */
    public static void registerClientUniqueIdForEditionToken(final String userSessionInfoKey, final Long uniqueIdForEditionToken)
    {
        g_mapUserSessionInfoKeyToTokenEditionId.put(userSessionInfoKey, uniqueIdForEditionToken);
    }



    /**
     * Cleans all the data that was added on server side for client corresponding to the given key:
     * - edition token (if one was registered for the client);
     * - user session info;
     * - license token (if a token callback was registered for the client).
     * @param userSessionInfoKey Key of the client
     */
    public static void cleanClientData(final String userSessionInfoKey)
    {
        //Check here if a client with the given key is registered. If not, there is nothing to do as
        //the state has already been reset.
        if(g_mapUserSessionInfoKeyToTokenCallback.containsKey(userSessionInfoKey) ||
           g_mapUserSessionInfoKeyToTokenEditionId.containsKey(userSessionInfoKey))
        {
            debug(Log.DEBUG.getMask(), "Clean data for dead client id: " + userSessionInfoKey);

            //Free the edition token, in case this client has the edition token.
            final Long uniqueIdForTokenEdition = g_mapUserSessionInfoKeyToTokenEditionId.get(userSessionInfoKey);

            // Without a tree manager connection the edition token is not freed, yet the
            // registration is still removed below.
            if(uniqueIdForTokenEdition != null && g_treeManager != null)
            {
                try
                {
                    g_treeManager.freeEditionTokenForUserId(uniqueIdForTokenEdition);
                }
                catch(RemoteException e)
                {
                    logEvent(e);
                }
            }

            //Disconnect the dead client (for user session info management and licenses).
            if (userSessionInfoKey != null)
            {
                if (g_userAdministrator != null)
                {
                    try
                    {
                         g_userAdministrator.disconnectUser(userSessionInfoKey);
                    }
                    catch(RemoteException e)
                    {
                      logEvent(e);
                    }
                }

                final ITokenCallback tokenCallback = g_mapUserSessionInfoKeyToTokenCallback.get(userSessionInfoKey);

                if(tokenCallback != null && g_licenseManager != null)
                {
                    try
                    {
                        // Releases exactly one generic login token, the unit held by each
                        // connected client.
                        g_licenseManager.releaseTokens(tokenCallback, ILicenseManager.APP_ID_GENERIC, ILicenseManager.KEY_GENERIC, 1);
                    }
                    catch(RemoteException e)
                    {
                        logEvent(e);
                    }
                    catch(LicenseException e)
                    {
                        logEvent(e);
                    }
                }
            }

            //Remove the registration for this dead client
            unregisterClient(userSessionInfoKey);
        }
    }



    /**
     * Removes the registration entry corresponding to the client with the given key.
     * @param userSessionInfoKey Key of the client
     */
    public static void unregisterClient(final String userSessionInfoKey)
    {
        // Also called for normal disconnection, where no server-side data is freed.
        g_mapUserSessionInfoKeyToTokenCallback.remove(userSessionInfoKey);
        g_mapUserSessionInfoKeyToTokenEditionId.remove(userSessionInfoKey);
        debug(Log.DEBUG.getMask(), "Unregistration for client Id: " + userSessionInfoKey);
    }



    /**
     * Gets the number of clients whose token callback is registered.
     * @return The number of client connected.
     */
    public static int getNbClientConnected()
    {
        // Counts only clients with a token callback; clients with just an edition id are not
        // counted.
        return g_mapUserSessionInfoKeyToTokenCallback.size();
    }



    /**
     * Registers a RemoteEventDispatcher in the list, so that its callbacks get tested.
     * @param remoteEventDispatcher The RemoteEventDispatcher to be registered.
     */
    public static void registerRemoteEventDispatcher(final RemoteEventDispatcher remoteEventDispatcher)
    {
        g_remoteEventDispatcherList.add(remoteEventDispatcher);
    }



    /**
     * Tests the callbacks of each registered RemoteEventDispatcher.
     */
    public static void testCallbacks()
    {
        // Registration and iteration share an unsynchronized list, so registering during this loop
        // is unsupported.
        for(final RemoteEventDispatcher remoteEventDispatcher : g_remoteEventDispatcherList)
        {
            remoteEventDispatcher.testCallbacks();
        }
    }



    /**
     * Log the event.
     * @param t Throwable causing the log event
     */
    public static void logEvent(final Throwable t)
    {
        // A LoggableException logs itself.
        if(t instanceof LoggableException)
        {
            ((LoggableException) t).log();
        }
        else
        {
            // Requires init to have set the event factory; otherwise this throws a
            // NullPointerException.
            logEvent(g_eventFactory.createEvent(3, t));
        }
    }

    /**
     * Log the event.
     * @param evt The LogEvent.
     */
    public static void logEvent(final LogEvent evt)
    {
        // Events are dropped silently before init.
        if(g_eventDispatcher != null)
        {
            g_eventDispatcher.log(evt);
        }
    }

    /**
     * Debug the message.
     * @param lLevel Debug level.
     * @param s The message to be debugged.
     */
    public static void debug(final long lLevel, final String s)
    {
        if(g_debugDispatcher != null)
        {
            g_debugDispatcher.println(lLevel, s);
        }
    }
}
