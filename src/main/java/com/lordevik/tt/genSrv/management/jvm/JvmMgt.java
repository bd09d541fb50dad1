/*
 * Shows the running JVM through its MBean interface. Each getter reads the system property or
 * runtime figure again on every call, so nothing is cached. It can also request a garbage
 * collection and produce a thread dump.
 */
package com.lordevik.tt.genSrv.management.jvm;

import com.lordevik.tt.genSrv.ServiceManager.ServiceManager;
import com.lordevik.tt.genSrv.management.AbstractGenSrvManageableObject;

import java.util.Properties;

import javax.management.NotCompliantMBeanException;

/**
 * Management view of the Java virtual machine running the server.
 */
public class JvmMgt extends AbstractGenSrvManageableObject implements JvmMBean {

    public JvmMgt() throws NotCompliantMBeanException {
        // The two names, the ServiceManager class and the JvmMBean interface are passed to the
        // common manageable object base.
        super("Jvm", "Jvm", ServiceManager.class, JvmMBean.class);
    }

    @Override
    public String getVersion() {
        return System.getProperty("java.version");
    }

    public String getVendor() {
        return System.getProperty("java.vendor");
    }

    public String getJavaHome() {
        return System.getProperty("java.home");
    }

    public String getClassPath() {
        return System.getProperty("java.class.path");
    }

    public Properties getSystemProperties() {
        // Returns the JVM's own system Properties object, not a snapshot of it.
        return System.getProperties();
    }

    public long getTotalMemory() {
        // Both memory figures come from Runtime and are in bytes; the free memory is the unused
        // part of the total.
        return Runtime.getRuntime().totalMemory();
    }

    public long getFreeMemory() {
        return Runtime.getRuntime().freeMemory();
    }

    public void gc() {
        // System.gc only asks the JVM to collect, so memory may not drop right away.
        System.gc();
    }

    public int getThreadCount() {
        // Thread.activeCount gives an estimate of the live threads in the calling thread's group,
        // not a count for the whole JVM.
        return Thread.activeCount();
    }

    public String dumpThreads() {
        return ThreadDumper.dumpThreadsToString();
    }
}
