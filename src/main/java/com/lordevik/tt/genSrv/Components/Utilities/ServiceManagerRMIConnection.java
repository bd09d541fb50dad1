/*
 * Checks whether a service manager is bound and answering in the RMI registry on the local host.
 * The registry name and port come from a PropertyReader, and a registry URL is built from them. A
 * lookup followed by ping() decides the boolean result.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.ServiceManager.IServiceManager;

import java.rmi.Naming;

public class ServiceManagerRMIConnection {

    public static final String LOCALHOST = "localhost";

    public static final String PROPERTY_SERVICE_MANAGER_NAME = "rmi." + "name"; // NOI18N

    public static final String PROPERTY_REGISTRY_PORT = "rmi." + "registry.port"; // NOI18N

    public static final long RMI_DEFAULT_PORT = 1099;

    public static String getServiceManagerRegistryName(PropertyReader prop) throws Exception {
        return prop.getAsString(PROPERTY_SERVICE_MANAGER_NAME);
    }

    public static long getServiceManagerRegistryPort(PropertyReader prop) {
        try {
            return prop.getAsLong(PROPERTY_REGISTRY_PORT);
        } catch (Exception ex) {
            return RMI_DEFAULT_PORT; // property missing or invalid: use the default RMI port
        }

    }
    
    public static boolean testConnection(PropertyReader prop) {
        long registry_port = 0;
        String name = "";
        registry_port = ServiceManagerRMIConnection.getServiceManagerRegistryPort(prop);
        try {
            // Without a readable registry name no URL can be built, so the test reports false.
            name = ServiceManagerRMIConnection.getServiceManagerRegistryName(prop);
        } catch (Exception ex) {
            return false;
        }

        boolean result;
        // Port 0 or 1099 gives a URL without a port, for which RMI naming uses 1099. Any other
        // port is written into the URL, e.g. port 2000 and name sm give //localhost:2000/sm.
        if ((registry_port == 0) || (registry_port == RMI_DEFAULT_PORT)) {
            result = ServiceManagerRMIConnection.testConnection(ServiceManagerRMIConnection.LOCALHOST, name);
        } else {
            result = ServiceManagerRMIConnection.testConnection(ServiceManagerRMIConnection.LOCALHOST, name, registry_port);
        }
        return result;
    }

    public static boolean testConnection(String host, String sm_name, long port) {
        return testConnection("//" + host + ":" + port + "/" + sm_name);
    }

    public static boolean testConnection(String host, String sm_name) {
        return testConnection("//" + host + "/" + sm_name);
    }

    /**
     * Any failure, whether in the lookup, the cast to IServiceManager or ping(), yields false;
     * true is returned only after ping() completes.
     */
    public static boolean testConnection(String Address) {
        boolean result = false;

        IServiceManager connect = null;
        try {
            connect = (IServiceManager) Naming.lookup(Address);
            connect.ping();
            result = true;
        } catch (Exception e) {
            // not reachable: result stays false
        }
        return result;
    }
}
