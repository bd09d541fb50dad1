/*
 * Supplies JMX settings read from a separate properties file, whose name is the "jmx.configFile"
 * entry of the application's default property reader, and registers the MainMonitor MBean when the
 * plugin is initialised. Each public static getter loads its value on demand while the static
 * cache is null, opening a new reader each time. It logs any read error and leaves the cache null,
 * so a later call tries again. Because the caches are static, all instances and callers share one
 * set of values. The constructor fills most caches up front.
 */
package com.lordevik.tt.genSrv.management.mainMonitor;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.InitPlugin;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManager;

public class MainMonitorManager implements InitPlugin {

    /**
     * IDNI_JMX_CONFIG_FILE is the Property Name Identifier for JMX configuration files name.
     */
    private static String IDNI_JMX_CONFIG_FILE = "jmx.configFile";

    /**
     * IDNI_PARK_CODE_JMX is the Property Name Identifier for park code.
     */
    private static String IDNI_PARK_CODE_JMX = "parcCodeJMX";

    /**
     * IDNI_NEOPS_DEVICE_CODE_JMX is the Property Name Identifier for neops device code.
     */
    private static String IDNI_NEOPS_DEVICE_CODE_JMX = "NeopsDeviceCodeJMX";


    /**
     * IDNI_NEOPS_DEVICE_FOR_REAL_ACTIONS is the Property Name Identifier for a neops device.
     */
    private static String IDNI_NEOPS_DEVICE_FOR_REAL_ACTIONS = "NeopsDeviceForRealActions";

    /**
     * IDNI_FRIB6_DEVICE_FOR_REAL_ACTIONS is the Property Name Identifier for a frib6 device.
     */
    private static String IDNI_FRIB6_DEVICE_FOR_REAL_ACTIONS = "Frib6DeviceForRealActions";


    /**
     * IDNI_VERSION_NEOPS is the Property Name Identifier for the version of neops.
     */
    private static String IDNI_VERSION_NEOPS = "versionNeops";


    /**
     * IDNI_VERSION_FRIB6 is the Property Name Identifier for the version of frib6.
     */
    private static String IDNI_VERSION_FRIB6 = "versionFrib6";


    /**
     * IDNI_FAILURE_EVENT_CODE is the Property Name Identifier for the code of the failure event.
     */
    private static String IDNI_FAILURE_EVENT_CODE = "failureEventCode";


    /**
     * IDNI_CANCEL_FAILURE_EVENT_CODE is the Property Name Identifier for the code of the cancel failure event.
     */
    private static String IDNI_CANCEL_FAILURE_EVENT_CODE = "cancelFailureEventCode";


    /**
     * IDNI_NB_SAO_OBJECTS is the Property Name Identifier for the nb of sao objects.
     */
    private static String IDNI_NB_SAO_OBJECTS = "nbSaoObjects";


    /**
     * IDNI_TIMEOUT is the Property Name Identifier for the timeout.
     */
    private static String IDNI_TIMEOUT = "timeout";

    /**
     * These caches stay null until a read succeeds. A null value makes the matching getter read
     * the file again.
     */
    private static String parcCodeJMX;

    private static String neopsDeviceForRealActions;

    private static String neopsDeviceCodeJMX;

    private static String frib6DeviceForRealActions;

    private static String versionNeops;

    private static String versionFrib6;

    private static String failureEventCode;

    private static String cancelFailureEventCode;

    /**
     * They are boxed so that null can mean "not read yet". Their getters turn null into 0.
     */
    private static Long timeout;

    private static Integer nbSaoObjects;


    /**
     * Fills the caches once. Every getter called here handles its own read errors, so a missing
     * property leaves only that cache empty.
     */
    public MainMonitorManager() {
        try {
            // The returned reader is discarded. A configuration problem is still logged here
            // before the getters each open their own reader.
            getPropertyReader();
            parcCodeJMX = getParcCodeJMX();
            neopsDeviceForRealActions = getNeopsDeviceForRealActions();
            neopsDeviceCodeJMX = getNeopsDeviceCodeJMX();
            frib6DeviceForRealActions = getFrib6DeviceForRealActions();
            // The versionFrib6 cache is not filled here. It is read on the first call to
            // getVersionFrib6.
            versionNeops = getVersionNeops();
            failureEventCode = getFailureEventCode();
            cancelFailureEventCode = getCancelFailureEventCode();
            // Storing the primitive results boxes them back. When the property could not be read,
            // 0 is stored rather than null, so later calls to getTimeout return 0 without reading
            // the file again.
            timeout = getTimeout();
            // The same holds here: a failed read stores 0, which fixes nbSaoObjects at 0 for later
            // callers.
            nbSaoObjects = getNbSaoObjects();

        } catch (Exception e) {
            // The message goes to debug output at level 1, and the exception itself is also
            // recorded as an event.
            ApplicationContext.debug(1L, "Error in MBean MainMonitorManager : " + e.getMessage());
            ApplicationContext.logEvent(1, e);
        }
    }


    /**
     * Initialise this plugin
     *
     * @param host the container calling this method
     * @param pr   the property reader instance
     */
    @Override
    public void init(HostContext host, PropertyReader pr) throws ModuleLoadException {
        // The host is cast to ServiceManager. A failed cast, MBean construction or registration is
        // only logged at debug level, so init never throws and the plugin still loads without the
        // MBean.
        try {
            MainMonitorMgt mainMonitor = new MainMonitorMgt((ServiceManager) host);
            mainMonitor.registerMBean(host.getMBeanServer());
        } catch (Exception e) {
            host.debug(1L, "MBean MainMonitor is not correctly registered");
        }
    }

    /**
     * @return cancel failure event code
     */
    public static String getCancelFailureEventCode() {
        // The file is read only while the cache is null. A null reader skips the read, and an
        // exception is logged. In both cases the method returns null and the next call retries.
        if (cancelFailureEventCode == null) {
            PropertyReader rdr = getPropertyReader();
            if (rdr != null) {
                try {
                    cancelFailureEventCode = rdr.getAsString(IDNI_CANCEL_FAILURE_EVENT_CODE);
                } catch (Exception e) {
                    ApplicationContext.debug(1L, "Error in reading property in MainMonitorManager : " + e.getMessage());
                }
            }
        }
        return cancelFailureEventCode;
    }

    /**
     * @return failure event code
     */
    public static String getFailureEventCode() {
        // Lazy read of "failureEventCode". It behaves like the other string getters and returns
        // null when the value is unavailable.
        if (failureEventCode == null) {
            PropertyReader rdr = getPropertyReader();
            if (rdr != null) {
                try {
                    failureEventCode = rdr.getAsString(IDNI_FAILURE_EVENT_CODE);
                } catch (Exception e) {
                    ApplicationContext.debug(1L, "Error in reading property in MainMonitorManager : " + e.getMessage());
                }
            }
        }
        return failureEventCode;
    }

    /**
     * @return frib6 device
     */
    public static String getFrib6DeviceForRealActions() {
        // Lazy read of "Frib6DeviceForRealActions". It returns null until a read succeeds.
        if (frib6DeviceForRealActions == null) {
            PropertyReader rdr = getPropertyReader();
            if (rdr != null) {
                try {
                    frib6DeviceForRealActions = rdr.getAsString(IDNI_FRIB6_DEVICE_FOR_REAL_ACTIONS);
                } catch (Exception e) {
                    ApplicationContext.debug(1L, "Error in reading property in MainMonitorManager : " + e.getMessage());
                }
            }
        }
        return frib6DeviceForRealActions;

    }

    /**
     * @return nb of sao objects
     */
    public static int getNbSaoObjects() {
        // The value is read as an Integer. If the reader returned null or failed, the cache stays
        // null.
        if (nbSaoObjects == null) {
            PropertyReader rdr = getPropertyReader();
            if (rdr != null) {
                try {
                    nbSaoObjects = rdr.getAsInteger(IDNI_NB_SAO_OBJECTS);
                } catch (Exception e) {
                    ApplicationContext.debug(1L, "Error in reading property in MainMonitorManager : " + e.getMessage());
                }
            }
        }

        // With no value available this gives 0. For example, a config file without "nbSaoObjects"
        // yields 0 on every call, and each call rereads the file.
        return nbSaoObjects != null ? nbSaoObjects : 0;

    }

    /**
     * @return neops device code
     */
    public static String getNeopsDeviceCodeJMX() {
        // Lazy read of "NeopsDeviceCodeJMX". It returns null until a read succeeds.
        if (neopsDeviceCodeJMX == null) {
            PropertyReader rdr = getPropertyReader();
            if (rdr != null) {
                try {
                    neopsDeviceCodeJMX = rdr.getAsString(IDNI_NEOPS_DEVICE_CODE_JMX);
                } catch (Exception e) {
                    ApplicationContext.debug(1L, "Error in reading property in MainMonitorManager : " + e.getMessage());
                }
            }
        }
        return neopsDeviceCodeJMX;
    }

    /**
     * @return neops device
     */
    public static String getNeopsDeviceForRealActions() {
        // Lazy read of "NeopsDeviceForRealActions". It returns null until a read succeeds.
        if (neopsDeviceForRealActions == null) {
            PropertyReader rdr = getPropertyReader();
            if (rdr != null) {
                try {
                    neopsDeviceForRealActions = rdr.getAsString(IDNI_NEOPS_DEVICE_FOR_REAL_ACTIONS);
                } catch (Exception e) {
                    ApplicationContext.debug(1L, "Error in reading property in MainMonitorManager : " + e.getMessage());
                }
            }
        }
        return neopsDeviceForRealActions;
    }

    /**
     * @return park code
     */
    public static String getParcCodeJMX() {
        // Lazy read of "parcCodeJMX". It returns null until a read succeeds.
        if (parcCodeJMX == null) {
            PropertyReader rdr = getPropertyReader();
            if (rdr != null) {
                try {
                    parcCodeJMX = rdr.getAsString(IDNI_PARK_CODE_JMX);
                } catch (Exception e) {
                    ApplicationContext.debug(1L, "Error in reading property in MainMonitorManager : " + e.getMessage());
                }
            }
        }
        return parcCodeJMX;
    }

    /**
     * @return timeout
     */
    public static long getTimeout() {
        // The value is read as a long. A failed read leaves the cache null, and the return line
        // maps that null to 0.
        if (timeout == null) {
            PropertyReader rdr = getPropertyReader();
            if (rdr != null) {
                try {
                    timeout = rdr.getAsLong(IDNI_TIMEOUT);
                } catch (Exception e) {
                    ApplicationContext.debug(1L, "Error in reading property in MainMonitorManager : " + e.getMessage());
                }
            }
        }
        // Unboxes the cached value, or returns 0L when nothing has been read.
        return timeout != null ? timeout : 0L;
    }

    /**
     * @return the version of neops
     */
    public static String getVersionNeops() {
        // Lazy read of "versionNeops". It returns null until a read succeeds.
        if (versionNeops == null) {
            PropertyReader rdr = getPropertyReader();
            if (rdr != null) {
                try {
                    versionNeops = rdr.getAsString(IDNI_VERSION_NEOPS);
                } catch (Exception e) {
                    ApplicationContext.debug(1L, "Error in reading property in MainMonitorManager : " + e.getMessage());
                }
            }
        }
        return versionNeops;
    }

    /**
     * @return the version Frib6
     */
    public static String getVersionFrib6() {
        // This cache is filled only here, on first use, because the constructor never touches it.
        if (versionFrib6 == null) {
            PropertyReader rdr = getPropertyReader();
            if (rdr != null) {
                try {
                    versionFrib6 = rdr.getAsString(IDNI_VERSION_FRIB6);
                } catch (Exception e) {
                    ApplicationContext.debug(1L, "Error in reading property in MainMonitorManager : " + e.getMessage());
                }
            }
        }
        return versionFrib6;
    }

    /**
     * @return the property reader of the main monitor manager
     */
    private static PropertyReader getPropertyReader() {
        // Looks up "jmx.configFile" in the default reader and opens a new PropertyReader on the
        // file name it holds. Each call builds a fresh reader. Any failure is logged both as debug
        // output and as an event, and null is returned, which the getters treat as "skip the
        // read".
        try {
            PropertyReader defaultPropertyReader = ApplicationContext
                    .getDefaultPropertyReader();
            return new PropertyReader(defaultPropertyReader
                    .getAsString(IDNI_JMX_CONFIG_FILE));
        } catch (Exception e) {
            ApplicationContext.debug(1L,
                    "Error in getting property reader of MainMonitorManager : "
                            + e.getMessage());
            ApplicationContext.logEvent(1, e);
            return null;
        }


    }

}
