/*
 * Holds two XY series shown as a scrolling line chart, one per direction of data flow. The
 * constructor pre-fills both series with timeScale zero points at x = 0 to timeScale-1 and caps
 * them at that size. Each shiftSeries call then appends one point at the next x while the oldest
 * point drops out, so the visible window slides right. setUpperValue optionally pins the top of
 * the vertical axis.
 */
package com.lordevik.tt.genSrv.management.dataFlowAnalyser.gui.layer;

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
 * Functions to generate the graph
 * 
 */
public class DataFlowCharter {
	private XYSeries m_serie1, m_serie2;
	/**
	 * The x value for the next appended point. It starts at timeScale after the pre-fill and grows
	 * by m_timeIncrement per shift.
	 */
	private long m_xMax;
	private ChartPanel m_chartPanel;

	private int m_timeScale;
	private JFreeChart m_chart;

	/**
	 * The x step per shiftSeries call. This class defaults it to 1, and the layer client never
	 * changes it.
	 */
	private long m_timeIncrement = 1;

	public DataFlowCharter(String labelSerie1, String labelSerie2, String title, int timeScale) {
		m_timeScale = timeScale;
		initSeries(labelSerie1, labelSerie2);
		m_chartPanel = createChartPanel(title);
	}

	/**
	 * With timeScale 100, the first call adds x=100 and removes x=0, leaving the window at x 1 to
	 * 100. y1 goes to the first series and y2 to the second.
	 */
	public void shiftSeries(long y1, long y2) {
		m_serie1.add(m_xMax, y1);
		m_serie2.add(m_xMax, y2);
		m_xMax += m_timeIncrement;
	}

	public void setUpperValue(long maxValue) {
		XYPlot plot = m_chart.getXYPlot();
		// Zero means no configured maximum, so the axis keeps auto-ranging to the data.
		if (maxValue != 0) {
			ValueAxis axis = plot.getRangeAxis();
			axis.setAutoRange(false);
			axis.setUpperBound(maxValue);
		}
	}

	public void setTimeIncrement(long timeIncrement) {
		m_timeIncrement = timeIncrement;
	}

	public ChartPanel getChartPanel() {
		return m_chartPanel;
	}

	private void initSeries(String labelSerie1, String labelSerie2) {
		// The series is neither auto-sorted nor allowed duplicate x values, so points must arrive
		// with strictly increasing x. shiftSeries guarantees this through m_xMax.
		m_serie1 = new XYSeries(labelSerie1, false, false);
		m_serie2 = new XYSeries(labelSerie2, false, false);

	}

	private ChartPanel createChartPanel(String title) {
		int i = 0;
		for (; i < m_timeScale; i++) {
			m_serie1.add(i, 0.0);
			m_serie2.add(i, 0.0);
		}
		m_xMax = i;

		// The cap is set after the pre-fill, so the series holds exactly timeScale points from the
		// start and every later add evicts the oldest one.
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
		// Series 0 (the first label, e.g. "Received") is drawn blue, and series 1 is drawn red.
		renderer.setSeriesPaint(0, java.awt.Color.BLUE);
		renderer.setSeriesPaint(1, java.awt.Color.RED);
		m_chart.getXYPlot().setRenderer(renderer);

		ChartPanel pan = new ChartPanel(m_chart);

		pan.setPreferredSize(new java.awt.Dimension(500, 300));

		return pan;
	}

}
