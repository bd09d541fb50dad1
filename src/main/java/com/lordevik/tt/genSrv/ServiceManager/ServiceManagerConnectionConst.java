package com.lordevik.tt.genSrv.ServiceManager;

/**
 * Constants used by the {@link ServiceManagerConnection}.
 */
public interface ServiceManagerConnectionConst {

    /** Event ID: service manager access error */
    static final int IDEVENT_MANAGER_ACCESS_ERROR = 1;

    /** Event ID: service access error */
    static final int IDEVENT_SERVICE_ACCESS_ERROR = 2;

    /** Event ID: service not found */
    static final int IDEVENT_SERVICE_NOT_FOUND = 3;

    /** Event ID: service manager reconnected */
    static final int IDEVENT_MANAGER_RECONNECTED = 4;

    /** Event ID: service reconnected */
    static final int IDEVENT_SERVICE_RECONNECTED = 5;

    /** Debug level for main {@link ServiceManagerConnection} tasks */
    static final int DEBUG_LEVEL_MAIN = 1;

    /** Debug level for pinger related tasks */
    static final int DEBUG_LEVEL_PINGER = 2;

    /** Debug level for service connection tasks */
    static final int DEBUG_LEVEL_SERVICE = 4;

    /** Debug level for remote site operations */
    static final int DEBUG_LEVEL_REMOTESITE = 8;

    /**
     * Property key for the address of the service manager to connect to.
     */
    static final String IDINI_MANAGER_ADDRESS = "serviceManager";

    /**
     * Property key read at initialisation for polling.
     */
    static final String IDINI_POLL_INIT = "pollInit";

    /**
     * Ping period key used while the connection is healthy.
     */
    static final String IDINI_PING_TIMER_OK = "pingTimer.ok";

    /**
     * Ping period key used while the connection is down.
     */
    static final String IDINI_PING_TIMER_KO = "pingTimer.ko";

    /**
     * Key for the multiplier applied to ping periods for a remote site.
     */
    static final String IDINI_PING_TIMER_REMOTE_COEF = "pingTimer.remoteSiteCoef";

    static final String IDINI_REMOTE_SITE = "remoteSite";

    /**
     * Property key for the flag behind useInvokeWithSessionID.
     */
    static final String IDINI_USE_INVOKE_WITH_SESSION_ID = "useInvokeWithSessionID";

    /**
     * Upper bound for ping periods, in the same unit as the defaults.
     */
    static final long PING_TIMER_MAX = 3600;

    /**
     * Default period between pings while connected: 60, six times the period used after a failure.
     */
    static final long DEFAULT_PING_TIMER_OK = 60;

    /**
     * Default period while disconnected; it is shorter so a reconnect is noticed sooner.
     */
    static final long DEFAULT_PING_TIMER_KO = 10;

}
