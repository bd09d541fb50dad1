/*
 * Polls a DataFlowAnalyser bean, found by name pattern, for per-InetAddress maps of cumulative and
 * instant byte counts, and charts each address separately plus an "All" chart that sums them. The
 * IP list model and m_arrayChart are kept in step: index 0 is "All", and each newly seen address
 * is appended to both in the same step, so a list position selects the chart at the same index.
 * The polling thread calls drawChart directly each cycle. The selection listener switches
 * m_charter and the displayed panel when the user picks a list entry.
 */
package com.lordevik.tt.genSrv.management.dataFlowAnalyser.gui.rmi;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerConnection;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerRef;
import com.lordevik.tt.genSrv.Skeleton.ExceptionHandler;
import com.lordevik.tt.genSrv.Skeleton.RemoteExceptionHandler;
import com.lordevik.tt.genSrv.management.MBeanServerConnectionFactory;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.swing.AbstractListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Analyse data flow history per InetAddress and display it graphically as the data flow is
 * reported by the DataFlowAnalyser bean. (gui)
 * 
 */
public class DataFlowAnalyserClient {
	private final static String IDINI_SERVICEMANAGER = "services";

	private static long REFRESH_PERIOD = 1; // in seconds
	private static long REFRESH_PERIOD_MS = REFRESH_PERIOD * 1000; // in
	// milliseconds
	private MBeanServerConnection m_jmxServer;
	private ObjectName m_beanName;
	private Map m_mapAddressVsBytesRead = new HashMap();
	private DataFlowCharter m_charter;
	/**
	 * Holds the address strings shown in the list. It grows only in parallel with m_arrayChart.
	 */
	private IPListModel m_ipListModel = new IPListModel();
	private IPListSelectionListener m_ipListSelectionListener = new IPListSelectionListener();
	private ArrayList m_arrayChart = new ArrayList();
	private DataFlowFrame m_frame;
	/**
	 * Its address is null, so getIndexOfIpAddress never returns it for a real address.
	 */
	private DataFlowCharter m_charterAll; // to include all InetAddress's
	// graph
	private int m_maxValueFlow;
	private int m_timeScale;

	public DataFlowAnalyserClient() {
	}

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
		m_maxValueFlow = prop.getAsInteger("maxValueFlow", 0);
		m_timeScale = prop.getAsInteger("timeScale", 100);

		ServiceManagerRef smInfo = ServiceManagerConnection.getServiceManagerInfo();
		MBeanServerConnectionFactory factory = smInfo.getMBeanServerConnectionFactory();
		m_jmxServer = factory.getConnection();

		m_frame = new DataFlowFrame();
		m_frame.init();

		m_frame.setIPListModel(m_ipListModel);
		m_frame.setSelectionIPListListener(m_ipListSelectionListener);

		m_charterAll = new DataFlowCharter("read", "written", null, m_timeScale);
		// With REFRESH_PERIOD 1, x advances by one per poll, which matches the chart's "Time (in
		// s)" axis label.
		m_charterAll.setTimeIncrement(REFRESH_PERIOD);
		m_charterAll.setUpperValue(m_maxValueFlow);
		// "All" is added first so it sits at index 0 in both the list model and m_arrayChart,
		// which drawChart and the selection listener rely on.
		m_ipListModel.addUniqueElement("All");
		m_arrayChart.add(m_charterAll);

		ObjectName query = null;
		// Matches a name in any domain that has the key -name=DataFlowAnalyser, whatever its other
		// keys are.
		query = new ObjectName("*:-name=DataFlowAnalyser,*");

		Set set = m_jmxServer.queryNames(null, query);
		Iterator it = set.iterator();
		// Only the first matched name is used. An empty result makes next() throw, ending init. If
		// several beans match, the one chosen depends on the set's iteration order.
		m_beanName = (ObjectName) it.next();

		Thread th = new Thread(new MyRunner(REFRESH_PERIOD_MS));
		th.start();
	}

	public static void main(String[] arg) {
		DataFlowAnalyserClient client = new DataFlowAnalyserClient();
		try {
			client.init(arg[0]);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(-1);
		}
	}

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
					Map mapCumulRead = (Map) m_jmxServer.getAttribute(m_beanName,
							"MapDataFlowCumulativeReadCount");
					Map mapInstantRead = (Map) m_jmxServer.getAttribute(m_beanName,
							"MapDataFlowInstantReadCount");

					Map mapCumulWritten = (Map) m_jmxServer.getAttribute(m_beanName,
							"MapDataFlowCumulativeWriteCount");
					Map mapInstantWritten = (Map) m_jmxServer.getAttribute(m_beanName,
							"MapDataFlowInstantWriteCount");

					// If the cumulative read map is null, this cycle draws nothing. The other
					// three maps are not checked here.
					if (mapCumulRead != null) {
						drawChart(mapCumulRead, mapInstantRead, mapCumulWritten, mapInstantWritten);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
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

	private void drawChart(Map mapCumulRead, Map mapDeltaRead, Map mapCumulWritten, Map mapDeltaWritten) {
		// Iterates the addresses in the cumulative read map. An address present only in another
		// map is not shown.
		Set s = mapCumulRead.keySet();
		long cumulAllRead = 0;
		long cumulAllWritten = 0;
		long deltaAllRead = 0;
		long deltaAllWritten = 0;
		for (Iterator it = s.iterator(); it.hasNext();) {
			InetAddress addr = (InetAddress) it.next();

			// read
			Long valRead = (Long) mapCumulRead.get(addr);
			// The instant maps are looked up with the same key and may lack it, which gives null.
			Long r = (Long) mapDeltaRead.get(addr);
			System.out.println(addr + " : " + valRead + " bytes read" + " (+" + r + ")");

			// written
			Long valWritten = (Long) mapCumulWritten.get(addr);
			Long w = (Long) mapDeltaWritten.get(addr);
			System.out.println(addr + " : " + valWritten + " bytes written" + " (+" + w + ")");

			// add InetAddress
			boolean begin = false;
			// A size of 1 means only "All" is present, so this address is the first one discovered
			// and the list selection will move to it.
			if (m_ipListModel.getSize() == 1) {
				begin = true;
			}
			// Uniqueness is by the address's string form. The result is true only on first
			// sighting, so each address gets exactly one charter.
			boolean ret = m_ipListModel.addUniqueElement(addr.toString());
			if (ret) {
				DataFlowCharter charter = new DataFlowCharter("read", "written", addr, m_timeScale);
				charter.setUpperValue(m_maxValueFlow);
				charter.setTimeIncrement(REFRESH_PERIOD);
				m_arrayChart.add(charter);
				if (begin) {
					int index = getIndexOfIpAddress(addr);
					m_frame.setIndexListIpSelected(index);
				}
			}

			// drawing the graph
			int index = getIndexOfIpAddress(addr);
			DataFlowCharter charter = (DataFlowCharter) m_arrayChart.get(index);
			// r and w are null for an address not yet sampled by the counters.
			if (r != null && w != null) {
				charter.shiftSeries(r.longValue(), w.longValue());
			}
			// The total labels follow the selected address here. When "All" is selected they are
			// overwritten after the loop.
			if (addr.equals(m_charter.getAddress())) {
				m_frame.setCumulBytes(valRead.longValue(), valWritten.longValue());
			}

			// stat for all InetAddress's
			cumulAllRead += valRead.longValue();
			cumulAllWritten += valWritten.longValue();
			if (r != null) {
				deltaAllRead += r.longValue();
			}
			if (w != null) {
				deltaAllWritten += w.longValue();
			}
		}
		// Index 0 is "All", so the labels show totals summed over all addresses.
		if (m_frame.getSelectedIndex() == 0) {
			m_frame.setCumulBytes(cumulAllRead, cumulAllWritten);
		}
		// The aggregate chart shifts once per cycle, after all addresses, e.g. instant reads of
		// 100 and 50 give a point at 150.
		m_charterAll.shiftSeries(deltaAllRead, deltaAllWritten);
		System.out.println("-----------------------------------------------");
	}

	///// quick and dirty (ListModel implementation)
	private class IPListModel extends AbstractListModel {
		private ArrayList m_array = new ArrayList();

		public int getSize() {
			return m_array.size();
		}

		public Object getElementAt(int index) {
			return m_array.get(index);
		}

		public boolean addUniqueElement(String element) {
			boolean ret = false;
			// A linear scan using String equality.
			if (!m_array.contains(element)) {
				m_array.add(element);
				// Signals a change over the whole range rather than just the new row.
				fireContentsChanged(this, 0, getSize());
				ret = true;
			}
			return ret;
		}
	}

	///// quick and dirty (ListSelectionListener implementation)
	private class IPListSelectionListener implements ListSelectionListener {
		/**
		 * Uses the frame's selected index directly as a chart index, which depends on the list and
		 * chart array staying aligned.
		 */
		public void valueChanged(ListSelectionEvent e) {
			int index = m_frame.getSelectedIndex();
			m_charter = (DataFlowCharter) m_arrayChart.get(index);
			System.out.println("index = " + index + " valueChanged !!!!!");
			m_frame.setChartPanel(m_charter.getChartPanel());
		}
	}

	private int getIndexOfIpAddress(InetAddress address) {
		// Returns -1 when no charter's address equals the argument. The "All" charter's null
		// address never matches.
		int index = -1;
		for (int i = 0; i < m_arrayChart.size(); i++) {
			DataFlowCharter charter = (DataFlowCharter) m_arrayChart.get(i);
			if (address.equals(charter.getAddress())) {
				index = i;
				break;
			}
		}
		return index;
	}

}
