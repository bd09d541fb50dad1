/*
 * Starts a desktop monitor for JDBC traffic. init loads a property file, connects to the service
 * manager, opens a JMX connection and finds a DataFlowAnalyser MBean. It then builds a frame
 * holding a byte-flow line chart and a request area chart. A background MyRunner thread reads the
 * MBean attributes every REFRESH_PERIOD_MS and passes each sample to the Swing event thread, which
 * appends a point to both charts and refreshes the cumulative labels. The charts, frame, JMX
 * connection and bean name are fields set in init and read afterwards by the poller, so init
 * builds all of them before it starts the thread.
 */
package com.lordevik.tt.genSrv.management.dataFlowAnalyser.gui.jdbc;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerConnection;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerRef;
import com.lordevik.tt.genSrv.Skeleton.ExceptionHandler;
import com.lordevik.tt.genSrv.Skeleton.RemoteExceptionHandler;
import com.lordevik.tt.genSrv.management.MBeanServerConnectionFactory;

import java.awt.Color;
import java.io.File;
import java.util.Iterator;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.swing.SwingUtilities;

public class DataFlowAnalyserJDBCClient {
	
	private final static String IDINI_SERVICEMANAGER = "services";
	/**
	 * Polling period in seconds. REFRESH_PERIOD_MS is derived from it once, when the class loads,
	 * as 1 * 1000 = 1000 ms, so changing this field later does not change the period.
	 */
	private static long REFRESH_PERIOD = 1;
	private static long REFRESH_PERIOD_MS = REFRESH_PERIOD * 1000;
	private MBeanServerConnection m_jmxServer;
	private ObjectName m_beanName;
	private DataFlowXYCharterSeries m_charterBytes;
	private DataFlowXYCharterSeriesArea m_charterRequests;
	private DataFlowFrame m_frame;
	
	/**
	 * Order matters here. The property reader and the service manager connection must be set up
	 * before the JMX lookup, and the charts and frame must exist before the poller thread starts,
	 * because the thread uses them directly.
	 */
	public void init(String dataFileName) throws Exception {
		PropertyReader prop=null;
		try {
			prop = new PropertyReader(new File(dataFileName));
			ApplicationContext.setDefaultPropertyReader(prop);
			ApplicationContext.setExceptionHandler(new ExceptionHandler());
			PropertyReader prop2 = new PropertyReader(prop, IDINI_SERVICEMANAGER);
			ServiceManagerConnection.setExceptionHandler(new RemoteExceptionHandler());
			ServiceManagerConnection.init(prop2);
		} catch (Exception e) {
			ApplicationContext.handleException(e, 1);
		}
		// A maximum of zero, which is the default when the key is absent, leaves that chart's
		// vertical axis on auto range. timeScale sets how many points each chart keeps on screen
		// and defaults to 100.
		int maxValueFlow = prop.getAsInteger("maxValueFlow", 0);
		int maxValueRequests = prop.getAsInteger("maxValueRequests", 0);
		int timeScale = prop.getAsInteger("timeScale", 100);
		
		ServiceManagerRef smInfo = ServiceManagerConnection.getServiceManagerInfo();
		MBeanServerConnectionFactory factory = smInfo.getMBeanServerConnectionFactory();
		m_jmxServer = factory.getConnection();
		ObjectName query = null;
		// Pattern query for the analyser MBean. Only the first name the server returns is used,
		// and an empty result makes it.next() throw NoSuchElementException, which leaves init and
		// makes main exit.
		query = new ObjectName("*:-name=DataFlowAnalyser,*");
		Set set = m_jmxServer.queryNames(null,query);
		Iterator it = set.iterator();
		m_beanName = (ObjectName) it.next();
		
		//Creation of the frame displaying the graphics
		m_frame = new DataFlowFrame();
		m_frame.init();
		
		//Creation of the diagram displaying number of bytes in/out
		String[] labelSeries = {"Received","Sent"};
		Color[] colorSeries = {Color.BLUE,Color.RED};
		String labelX = "Time (in s)";
		String labelY = "Data flow (in bytes)";
		// The two series are in the same order as val in the poller: instantaneous received bytes,
		// then sent bytes.
		m_charterBytes= new DataFlowXYCharterSeries(2, labelSeries, colorSeries, labelX, labelY, "PKF <-> JDBC", timeScale);
		m_charterBytes.setUpperValue(maxValueFlow);
		
		//Creation of the diagram displaying number of request in/out
		String[] labelSeries2 = {"Requests sent", "Select", "Insert", "Update", "Delete"};
		Color[] colorSeries2 = {Color.GREEN, Color.BLUE, Color.ORANGE,Color.CYAN,Color.RED};
		String labelX2 = "Time (in s)";
		String labelY2 = "Number of requests";
		// The five series are in the order of val2: total instantaneous requests, then select,
		// insert, update and delete.
		m_charterRequests = new DataFlowXYCharterSeriesArea(5, labelSeries2, colorSeries2, labelX2, labelY2, "PKF <-> JDBC", timeScale);
		m_charterRequests.setUpperValue(maxValueRequests);

		m_frame.setChartsPanel(m_charterBytes.getChartPanel(), m_charterRequests.getChartPanel());
		// The thread is started last so that the first poll finds the charts and frame fully
		// built.
		Thread th = new Thread(new MyRunner(REFRESH_PERIOD_MS));
		th.start();
	}

	public static void main(String[] arg) {
		DataFlowAnalyserJDBCClient client = new DataFlowAnalyserJDBCClient();
		try {
			// The first argument is the property file path. With no argument, an
			// ArrayIndexOutOfBoundsException is caught below, which prints a stack trace and exits
			// with -1.
			client.init(arg[0]);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(-1);
		}
	}
	
	/**
	 * Polling loop run on its own thread. stopMe sets the flag that is checked before each cycle,
	 * so a cycle already in progress still finishes.
	 */
	private class MyRunner implements Runnable {
		
		private boolean m_bStop = false;
		private long m_period;
		
		public MyRunner(long period) {
			m_period = period;
		}
		
		public void run() {
			while (!m_bStop) {
	    		// Each value comes from a separate getAttribute call, so one sample is not read at
	    		// a single instant. A failed read, or a null attribute when it is unboxed into the
	    		// arrays, aborts the whole sample and the exception is only printed.
	    		try {
	    			//Data flow bytes
	    			final Long cumulReceived = (Long) m_jmxServer.getAttribute(m_beanName, "JDBCCumulativeDataFlowReceived");
	    			final Long cumulSent = (Long) m_jmxServer.getAttribute(m_beanName, "JDBCCumulativeDataFlowSent");
	    			Long instantReceived = (Long) m_jmxServer.getAttribute(m_beanName, "JDBCInstantDataFlowReceived");
	    			Long instantSent = (Long) m_jmxServer.getAttribute(m_beanName, "JDBCInstantDataFlowSent");
	    			
	    			//Data flow requests
	    			final Long nbCumulRequest = (Long) m_jmxServer.getAttribute(m_beanName, "JDBCCumulativeNbRequest");
	    			Long nbInstantRequest = (Long) m_jmxServer.getAttribute(m_beanName, "JDBCInstantNbRequest");
	    			Long nbInstantSelectRequest = (Long) m_jmxServer.getAttribute(m_beanName, "JDBCInstantSelectRequest");
	    			Long nbInstantInsertRequest = (Long) m_jmxServer.getAttribute(m_beanName, "JDBCInstantInsertRequest");
	    			Long nbInstantUpdateRequest = (Long) m_jmxServer.getAttribute(m_beanName, "JDBCInstantUpdateRequest");
	    			Long nbInstantDeleteRequest = (Long) m_jmxServer.getAttribute(m_beanName, "JDBCInstantDeleteRequest");
	    			Long nbCumulSelectRequest = (Long) m_jmxServer.getAttribute(m_beanName, "JDBCCumulativeSelectRequest");
	    			Long nbCumulInsertRequest = (Long) m_jmxServer.getAttribute(m_beanName, "JDBCCumulativeInsertRequest");
	    			Long nbCumulUpdateRequest = (Long) m_jmxServer.getAttribute(m_beanName, "JDBCCumulativeUpdateRequest");
	    			Long nbCumulDeleteRequest = (Long) m_jmxServer.getAttribute(m_beanName, "JDBCCumulativeDeleteRequest");
	    			
	    			//Diagram for number of bytes in/out
	    			final long[] val = {instantReceived, instantSent};

	    			//Diagram for number of requests
	    			final long[] val2 = {nbInstantRequest, nbInstantSelectRequest, nbInstantInsertRequest, nbInstantUpdateRequest, nbInstantDeleteRequest};
	    			
	    			// Builds the cumulative per-type line, for example "select request : 12 /
	    			// insert request : 3 / update request : 0 / delete request : 1".
	    			StringBuffer buf = new StringBuffer("");
	    			buf.append("select request : ");
	    			buf.append(nbCumulSelectRequest);
	    			buf.append(" / ");
	    			buf.append("insert request : ");
	    			buf.append(nbCumulInsertRequest);
	    			buf.append(" / ");
	    			buf.append("update request : ");
	    			buf.append(nbCumulUpdateRequest);
	    			buf.append(" / ");
	    			buf.append("delete request : ");
	    			buf.append(nbCumulDeleteRequest);
	    			
	    			final String cumulDetail = buf.toString();
	    			// Chart and label updates are posted to the Swing event thread. The values are
	    			// held in final locals so the posted task uses this cycle's sample even after
	    			// the next cycle has started.
	    			SwingUtilities.invokeLater(new Runnable() {
	    				public void run() {
	    					m_charterBytes.shiftSeries(val);
	    					m_charterRequests.shiftSeries(val2);
	    					m_frame.setCumulBytes(cumulReceived, cumulSent, nbCumulRequest, cumulDetail);
	    				}
	    			});
	    			
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    		}

				// Sleeps a full period after every cycle, whether it succeeded or failed, so the
				// real interval is the period plus the time spent reading. An interrupt only ends
				// the sleep early.
				try {
					Thread.sleep(m_period);
				} catch (InterruptedException e) {
				}
			}
		}
		
		public void stopMe() {
			m_bStop = true;
		}
	}
}
