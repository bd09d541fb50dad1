/*
 * Works like the line-chart window but draws overlapping, half-transparent filled areas with white
 * grid lines. Each series is filled with timeScale zero points at the start. shiftSeries then
 * appends one value per series at a growing x position while the oldest point falls out.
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
import org.jfree.chart.renderer.xy.XYAreaRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class DataFlowXYCharterSeriesArea {
	
	private List<XYSeries> m_listSeries = new ArrayList<XYSeries>();
	/**
	 * Next x to write. It starts at timeScale and advances by m_timeIncrement on each shift.
	 */
	private long m_xMax;
	private ChartPanel m_chartPanel;
	private int m_timeScale;
	private int m_nbSeries;
	private JFreeChart m_chart;
	private long m_timeIncrement = 1;
	
	public DataFlowXYCharterSeriesArea(int nbSeries,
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
	 * values[i] goes to series i, so the array needs m_nbSeries entries. For example, with
	 * timeScale 100 the third call writes x = 102, and the window then holds x 3 to 102.
	 */
	public void shiftSeries(long[] values) {
		for (int i = 0; i < m_nbSeries; i++) {
			XYSeries serie = m_listSeries.get(i);
			serie.add(m_xMax, values[i]);
		}
		m_xMax += m_timeIncrement;
	}
	
	/**
	 * A maximum of zero leaves auto range on, so the caller's default of 0 lets the axis follow
	 * the data.
	 */
	public void setUpperValue(long maxValue) {
		XYPlot plot = m_chart.getXYPlot();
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
	
	private void initSeries(String[] labelSeries) {
		for (int i = 0; i < m_nbSeries; i++) {
			// Each series keeps points in insertion order and rejects duplicate x values.
			XYSeries serie = new XYSeries(labelSeries[i],false, false);
			for (int j = 0; j < m_timeScale; j++) { 
				serie.add(j,0d);
				// Limiting each series to timeScale items turns every later add into a shift of
				// the window.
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
		// The chart is built as a line chart and then given an area renderer, so its axes and
		// legend come from the line chart factory.
		m_chart = ChartFactory.createXYLineChart(title, labelX, labelY, xyDataset, PlotOrientation.VERTICAL, true, true, false);
		
		XYAreaRenderer renderer = new XYAreaRenderer(4);
		XYPlot plot = m_chart.getXYPlot();
		plot.setRenderer(renderer);
		// Half opacity keeps earlier series visible where later series' areas overlap them.
		plot.setForegroundAlpha(0.5F);
		plot.setDomainGridlinesVisible(true);
		plot.setDomainGridlinePaint(Color.white);
		plot.setRangeGridlinesVisible(true);
		plot.setRangeGridlinePaint(Color.white);
		
		ChartPanel pan = new ChartPanel(m_chart);
		pan.setPreferredSize(new Dimension(500, 300));
		return pan;
	}
}
