/*
 * Wraps a JFreeChart XY line chart as a sliding window. Each series starts with timeScale zero
 * points, and every shiftSeries call appends one new value per series at the next x position while
 * the oldest point drops out. The constructor fills the series before building the chart panel
 * from them, and the caller places the result of getChartPanel in a window.
 */
package com.lordevik.tt.genSrv.management.dataFlowAnalyser.gui.jdbc;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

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

public class DataFlowXYCharterSeries {
	
	private List<XYSeries> m_listSeries = new ArrayList<XYSeries>();
	/**
	 * Next x position to write. It starts at timeScale and grows by m_timeIncrement on each shift.
	 */
	private long m_xMax;
	private ChartPanel m_chartPanel;
	private int m_timeScale;
	private int m_nbSeries;
	private JFreeChart m_chart;
	private long m_timeIncrement = 1;
	
	public DataFlowXYCharterSeries(int nbSeries,
			String[] labelSeries,
			Color[] colorSeries,
			String labelX,
			String labelY,
			String title,
			int timeScale) {
				m_nbSeries = nbSeries;
				m_timeScale = timeScale;
				initSeries(labelSeries);
				m_chartPanel = createChartPanel(title,labelX,labelY, colorSeries);
	}
	
	/**
	 * values needs at least m_nbSeries entries, and index i goes to series i. With timeScale 100,
	 * the first call adds x = 100 and the item limit removes x = 0, leaving x 1 to 100 on screen.
	 */
	public void shiftSeries(long[] values) {
		for (int i = 0; i < m_nbSeries; i++) {
			XYSeries serie = m_listSeries.get(i);
			serie.add(m_xMax, values[i]);
		}
		m_xMax += m_timeIncrement;
	}
	
	public void setTimeIncrement(long timeIncrement) {
		m_timeIncrement = timeIncrement;
	}
	
	/**
	 * Zero keeps the range axis on auto range; any other value fixes the top of the axis.
	 */
	public void setUpperValue(long maxValue) {
		XYPlot plot = m_chart.getXYPlot();
		if (maxValue != 0) {
			ValueAxis axis = plot.getRangeAxis();
			axis.setAutoRange(false);
			axis.setUpperBound(maxValue);
		}
	}
	
	public ChartPanel getChartPanel() {
		return m_chartPanel;
	}
	
	private void initSeries(String[] labelSeries) {
		for (int i = 0; i < m_nbSeries; i++) {
			// The series neither sorts points nor accepts duplicate x values, so points stay in
			// the order they are added, with x increasing.
			XYSeries serie = new XYSeries(labelSeries[i],false, false);
			for (int j = 0; j < m_timeScale; j++) { 
				serie.add(j,0d);
				// The item limit makes each later add drop the oldest point, so every series keeps
				// exactly timeScale points.
				serie.setMaximumItemCount(m_timeScale);
				serie.setNotify(true);
			}
			m_listSeries.add(serie);
		}
		m_xMax = m_timeScale;
	}
	
	private ChartPanel createChartPanel(String title, String labelX, String labelY, Color[] colorSeries) {
		XYSeriesCollection xyDataset = new XYSeriesCollection();
		for (int i = 0; i < m_nbSeries; i++) {
			xyDataset.addSeries(m_listSeries.get(i));
		}
		m_chart = ChartFactory.createXYLineChart(title, labelX, labelY, xyDataset, PlotOrientation.VERTICAL, true, true, false);
		XYItemRenderer renderer = new DefaultXYItemRenderer();
		// Colour i is applied to series i, in the order the series were added to the dataset.
		for (int i = 0; i < m_nbSeries; i++) {
			renderer.setSeriesPaint(i, colorSeries[i]);
		}
		
		XYPlot plot = m_chart.getXYPlot();
		plot.setRenderer(renderer);
		ChartPanel pan = new ChartPanel(m_chart);
		pan.setPreferredSize(new Dimension(500, 300));
		return pan;
	}
}
