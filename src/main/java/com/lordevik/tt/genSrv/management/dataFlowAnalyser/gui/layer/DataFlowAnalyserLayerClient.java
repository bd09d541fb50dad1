/*
 * Loads a property file, connects to the service manager and its JMX server, then polls one
 * stack-layer MBean once per refresh period and charts its byte counters in a Swing window. init
 * sets things up in a fixed order: configuration, connection, bean name, frame, chart, and last
 * the background polling thread. Each MyRunner cycle reads the bean's attributes and hands the
 * four byte counters to drawChart, which moves the chart and label updates onto the Swing event
 * thread. The instant counters feed the chart series, while the cumulative counters only feed the
 * frame's total labels.
 */
package com.lordevik.tt.genSrv.management.dataFlowAnalyser.gui.layer;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerConnection;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerRef;
import com.lordevik.tt.genSrv.Skeleton.ExceptionHandler;
import com.lordevik.tt.genSrv.Skeleton.RemoteExceptionHandler;
import com.lordevik.tt.genSrv.management.MBeanServerConnectionFactory;

import java.io.File;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.swing.SwingUtilities;

/**
 * Analyse data flow history and display it graphically as the data flow is reported by
 * DataFlowAnalyserLayer(s). (gui)
 * 
 */
public class DataFlowAnalyserLayerClient {
	private final static String IDINI_SERVICEMANAGER = "services";

	private static long REFRESH_PERIOD = 1; // in seconds
	/**
	 * Derived from REFRESH_PERIOD, so 1 second gives a 1000 ms sleep between polls.
	 */
	private static long REFRESH_PERIOD_MS = REFRESH_PERIOD * 1000; // in
	// milliseconds
	private MBeanServerConnection m_jmxServer;
	private ObjectName m_beanName;
	private DataFlowCharter m_charter;
	private DataFlowFrame m_frame;

	/**
	 * Exceptions while reading configuration or initialising the service manager connection go to
	 * ApplicationContext.handleException with code 1. Exceptions from the later JMX and GUI steps
	 * propagate to main.
	 */
	public void init(String dataFileName) throws Exception {
		PropertyReader prop = null;
		try {
			prop = new PropertyReader(new File(dataFileName));
			ApplicationContext.setDefaultPropertyReader(prop);
			ApplicationContext.setExceptionHandler(new ExceptionHandler());

			PropertyReader servicesProp = new PropertyReader(prop, IDINI_SERVICEMANAGER);
			ServiceManagerConnection.setExceptionHandler(new RemoteExceptionHandler());
			ServiceManagerConnection.init(servicesProp);
		} catch (Exception e) {
			ApplicationContext.handleException(e, 1);
		}

		// bean Interaction
		int maxValueFlow = prop.getAsInteger("maxValueFlow", 0);
		int timeScale = prop.getAsInteger("timeScale", 100);

		ServiceManagerRef smInfo = ServiceManagerConnection.getServiceManagerInfo();
		MBeanServerConnectionFactory factory = smInfo.getMBeanServerConnectionFactory();
		m_jmxServer = factory.getConnection();
		// Prints the number of MBeans visible through the new connection to standard output.
		System.out.println("m_jmxServer.getMBeanCount() = " + m_jmxServer.getMBeanCount());

		// Every poll uses this exact name. If no registered bean matches it, each getAttribute
		// call throws, and the loop prints the exception and tries again next period.
		m_beanName = new ObjectName(
				"genSrv:-gsType=StackLayer,-name=dataFlowAnalyser,Service=StackManager,~class=com.lordevik.tt.genSrv.management.dataFlowAnalyser.DataFlowAnalyserLayer");

		// DataFlowFrame.init makes the window visible before the chart panel is inserted, and
		// setChartPanel revalidates the layout afterwards.
		m_frame = new DataFlowFrame();
		m_frame.init();
		m_charter = new DataFlowCharter("Received", "Sent", "PKF <-> Online", timeScale);
		m_charter.setUpperValue(maxValueFlow);
		m_frame.setChartPanel(m_charter.getChartPanel());

		// The thread starts only after m_jmxServer, m_beanName, m_charter and m_frame are set,
		// because its first cycle uses all four.
		Thread th = new Thread(new MyRunner(REFRESH_PERIOD_MS));
		th.start();
	}

	public static void main(String[] arg) {
		DataFlowAnalyserLayerClient client = new DataFlowAnalyserLayerClient();
		try {
			// A missing argument raises an exception inside the try, so it is printed and the
			// process exits with status -1, like any init failure.
			client.init(arg[0]);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(-1);
		}
	}

	/**
	 * Repeats poll-then-sleep until stopMe sets the flag. The flag is checked only at the top of
	 * each cycle, so a stop takes effect after the current sleep.
	 */
	private class MyRunner implements Runnable {
		private boolean m_bStop = false;
		private long m_period;

		public MyRunner(long period) {
			m_period = period;
		}

		public void run() {
			while (!m_bStop) {
				try {
					// getAttribute (snapshot)) to get current data
					String vers = (String) m_jmxServer.getAttribute(m_beanName, "Version");

					// Each attribute is a separate remote call, so the four counters can come from
					// slightly different moments on the server.
					Long cumulReceived = (Long) m_jmxServer.getAttribute(m_beanName,
							"CumulativeBytesReceived");
					Long cumulSent = (Long) m_jmxServer.getAttribute(m_beanName, "CumulativeBytesSent");
					Long instantReceived = (Long) m_jmxServer.getAttribute(m_beanName,
							"InstantBytesReceived");
					Long instantSent = (Long) m_jmxServer.getAttribute(m_beanName, "InstantBytesSent");

					// The Long values are unboxed into the long parameters, so a null attribute
					// throws here. The cycle is then skipped by the catch below.
					drawChart(cumulReceived, cumulSent, instantReceived, instantSent);
				} catch (Exception e) {
					// Failures are printed and the loop continues, so an unreachable server
					// produces one stack trace per period rather than ending polling.
					e.printStackTrace();
				}
				try {
					// Sleeps after every cycle, whether or not it succeeded. An interrupt only
					// cuts one wait short.
					Thread.sleep(m_period);
				} catch (InterruptedException e) {
				}
			}
		}

		public void stopMe() {
			m_bStop = true;
		}
	}

	/**
	 * Called from the polling thread; the chart and labels are updated on the Swing event thread.
	 */
	private void drawChart(final long cumulReceived, final long cumulSent, final long instantReceived,
			final long instantSent) {
		// The series and labels are changed only on the event thread. The final parameters are
		// captured by the anonymous Runnable, so later polls cannot alter a queued update.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				m_charter.shiftSeries(instantReceived, instantSent);
				m_frame.setCumulBytes(cumulReceived, cumulSent);
			}
		});
	}
}
