package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.ServiceManager.IServiceManager;

import java.rmi.Naming;

/**
 * Command-line client that asks a service manager registered over RMI to shut down.
 */
public class Stop
{
    public final static String PROPERTY_SERVICE_MANAGER_NAME = "rmi.name";
    public final static String LOCALHOST = "localhost";
    private String _target;

    public Stop(String computer_name, String sm_name)
    {
        setTarget(computer_name, sm_name);
    }

    public Stop(String computer_name, String sm_name, long registry_port)
    {

        setTarget(computer_name, sm_name, registry_port);
    }

    public Stop(String target)
    {

        setTarget(target);
    }

    /**
     * Looks up the target RMI name and asks the service manager to shut down; lookup and remote
     * errors reach the caller.
     */
    public void stopService() throws Exception
    {

        IServiceManager connect = null;

        System.out.println("Stopping " + getTarget());

        // look up the service manager registered under the target RMI name
        connect = (IServiceManager) Naming.lookup(getTarget());
        connect.shutdown(true);
    }

    public void setTarget(String computer_name, String sm_name)
    {
        // Builds an RMI URL of the form //host/name, using the default registry port.
        _target = "//" + computer_name + "/" + sm_name;
    }

    public void setTarget(String computer_name, String sm_name, long registry_port)
    {
        // With a port the URL becomes //host:port/name, for example //localhost:1099/sm.
        _target = "//" + computer_name + ":" + registry_port + "/" + sm_name;
    }

    public void setTarget(String target)
    {
        _target = target;
    }

    public String getTarget()
    {
        return _target;
    }

    public static void main(String[] args)
    {

        // One argument is a property file whose rmi.name entry names a service manager on the
        // local host; two or more are host then name, and with no arguments nothing happens.
        if (args.length == 1)
        {
            try
            {
                PropertyReader prop = new PropertyReader(args[0]);
                String target = prop.getAsString(PROPERTY_SERVICE_MANAGER_NAME);

                String machine = LOCALHOST;  // pick up local host

                // create a stop object telling it
                // we want to stop a service which registered to  it
                Stop stop = new Stop(machine, target);

                // call the stop method on the stop object
                stop.stopService();

            } catch (Exception ex)
            {
                // Errors are printed rather than thrown, so the process exit does not report
                // failure.
                ex.printStackTrace();
            }
        } else
        {
            try
            {
                if (args.length > 1)
                {

                    String target = args[1];
                    String machine = args[0];

                    // create a stop object telling it
                    // we want to stop a service which registered to  it
                    Stop stop = new Stop(machine, target);

                    // call the stop method on the stop object
                    stop.stopService();
                }
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }
}
