/*
 * Declares the JVM management view: version, vendor, paths, system properties, heap sizes, a
 * garbage collection trigger, thread count and a text thread dump.
 */
package com.lordevik.tt.genSrv.management.jvm;

import com.lordevik.tt.genSrv.management.GenSrvMBean;

import java.util.Properties;

public interface JvmMBean extends GenSrvMBean {

    @Override
    String getVersion();

    String getVendor();

    String getJavaHome();

    String getClassPath();

    Properties getSystemProperties();

    long getTotalMemory();

    long getFreeMemory();

    void gc();

    int getThreadCount();

    String dumpThreads();
}
