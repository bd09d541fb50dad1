/*
 * JUnit 3 style TestCase for ThreadWithProcessMonitor that declares no test methods.
 */
package com.lordevik.tt.cmmtool.process.test;

import junit.framework.TestCase;

public class ThreadWithProcessMonitorTest extends TestCase {
}
