/*
 * Scrolling two-series line chart like the layer variant, but each instance is tied to one
 * InetAddress, or to null for the aggregate "All" chart. The address supplies the chart title and
 * lets the client find a chart by getAddress. The constructor pre-fills both series with timeScale
 * zero points and caps them at that size, so each shiftSeries call slides the window one step.
 */
package com.lordevik.tt.genSrv.management.dataFlowAnalyser.gui.rmi;

import java.net.InetAddress;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.DefaultXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Functions to generate the graph (gui)/(proxyFactory)
 * 
 */
public class DataFlowCharter {
	private XYSeries m_serie1, m_serie2;
	private long m_xMax;
	private ChartPanel m_chartPanel;
	/**
	 * Null marks the aggregate chart, which the client's index lookup never matches.
	 */
	private InetAddress m_address;

	private int m_timeScale;
	private JFreeChart m_chart;

	private long m_timeIncrement = 1;

	public DataFlowCharter(String labelSerie1, String labelSerie2, InetAddress address, int timeScale) {
		m_timeScale = timeScale;
		initSeries(labelSerie1, labelSerie2);
		// The title is "All" for a null address, otherwise the InetAddress's toString form, the
		// same text used in the client's list.
		String title = null;
		if (address == null) {
			title = "All";
		} else {
			title = address.toString();
		}
		m_chartPanel = createChartPanel(title);
		// Assigned after the panel is built, since createChartPanel uses only the title.
		m_address = address;
	}

	/**
	 * Receives the configured maxValueFlow. Zero leaves the vertical axis auto-ranged.
	 */
	public void setUpperValue(long maxValue) {
		XYPlot plot = m_chart.getXYPlot();
		if (maxValue != 0) {
			ValueAxis axis = plot.getRangeAxis();
			axis.setAutoRange(false);
			axis.setUpperBound(maxValue);
		}
	}

	/**
	 * With timeScale 100 and increment 1, the first call adds x=100 and evicts x=0. A chart
	 * created later starts its own x at timeScale, so x values are not shared across charts.
	 */
	public void shiftSeries(long y1, long y2) {
		m_serie1.add(m_xMax, y1);
		m_serie2.add(m_xMax, y2);
		m_xMax += m_timeIncrement;
	}

	public void setTimeIncrement(long timeIncrement) {
		m_timeIncrement = timeIncrement;
	}

	public ChartPanel getChartPanel() {
		return m_chartPanel;
	}

	public InetAddress getAddress() {
		return m_address;
	}

	private void initSeries(String labelSerie1, String labelSerie2) {
		// No sorting and no duplicate x values, so appends must use strictly increasing x, which
		// m_xMax provides.
		m_serie1 = new XYSeries(labelSerie1, false, false);
		m_serie2 = new XYSeries(labelSerie2, false, false);

	}

	private ChartPanel createChartPanel(String title) {
		int i = 0;
		// Pre-fills x = 0 to timeScale-1 with zeros so the chart opens with a full-width flat
		// window. m_xMax then continues from timeScale.
		for (; i < m_timeScale; i++) {
			m_serie1.add(i, 0.0);
			m_serie2.add(i, 0.0);
		}
		m_xMax = i;

		// Capping after the pre-fill keeps exactly timeScale points per series, so each add drops
		// the oldest.
		m_serie1.setMaximumItemCount(m_timeScale);
		m_serie1.setNotify(true);

		m_serie2.setMaximumItemCount(m_timeScale);
		m_serie2.setNotify(true);

		XYSeriesCollection xyDataset = new XYSeriesCollection();
		xyDataset.addSeries(m_serie1);
		xyDataset.addSeries(m_serie2);

		m_chart = ChartFactory.createXYLineChart(title, "Time (in s)", "Data flow (in bytes)",
				xyDataset, PlotOrientation.VERTICAL, true, false, false);

		// set color
		XYItemRenderer renderer = new DefaultXYItemRenderer();
		// Series 0 ("read" in the client) is drawn blue, and series 1 ("written") red.
		renderer.setSeriesPaint(0, java.awt.Color.BLUE);
		renderer.setSeriesPaint(1, java.awt.Color.RED);
		m_chart.getXYPlot().setRenderer(renderer);

		ChartPanel pan = new ChartPanel(m_chart);

		pan.setPreferredSize(new java.awt.Dimension(500, 300));

		return pan;
	}
}
