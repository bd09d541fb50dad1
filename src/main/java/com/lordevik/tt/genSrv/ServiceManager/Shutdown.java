/*
 * Command-line tool that shuts down a service manager. It loads properties from the file named in
 * args[0] and installs them as the default property reader. It then initializes the service
 * manager connection from a reader built with "services" and requests a recursive shutdown.
 */
package com.lordevik.tt.genSrv.ServiceManager;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * Tiny class to shutdown a service manager, using the connection properties file given as first argument.
 */
public class Shutdown
{
    public static void main(final String[] args)
    {
        try
        {
            System.out.println("Reading Service manager connection properties file...");
    
            Properties prop= new Properties();
            InputStream is= new FileInputStream(args[0]);
    
            prop.load(is);
           
            PropertyReader rdr = new PropertyReader(prop);
            ApplicationContext.setDefaultPropertyReader(rdr);
           
            System.out.println("Connect to Service Manager ...");
            ServiceManagerConnection.init(new PropertyReader(rdr,"services"));
            // true also asks slave service managers to shut down.
            ServiceManagerConnection.shutdown(true);
        }
        catch(Exception e)
        {
            // Any failure, including a missing argument or unreadable file, is printed and main
            // returns normally.
            e.printStackTrace();
            System.out.println("Can not shut down server : " + e);
        }
    }
}
