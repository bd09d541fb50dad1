/*
 * Builds the analyser window: an Exit button at the top, a scrollable centre area that holds
 * whichever chart panel is supplied, and two stacked labels at the bottom for cumulative byte
 * totals. init must run before setChartPanel or setCumulBytes, because it creates the panels and
 * labels those methods use. Both the Exit button and the window's close box end the JVM.
 */
package com.lordevik.tt.genSrv.management.dataFlowAnalyser.gui.layer;

import com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager.StackLayout;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jfree.chart.ChartPanel;

/**
 * Ihm
 * 
 */
public class DataFlowFrame extends JFrame {

	private static final long serialVersionUID = -5320664128038134608L;

	private Container m_cont;

	private JPanel m_panForChart;
	private JPanel m_panLabels;

	private JScrollPane m_jscChart;

	private JLabel m_labelRead;
	private JLabel m_labelWritten;

	public DataFlowFrame() {
	}

	public void init() {
		m_cont = getContentPane();
		m_cont.setLayout(new BorderLayout());
		setTitle("PKF Data flow analyser");

		JButton btnExit = new JButton("Exit");
		btnExit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Exits with status -1, whereas closing the window through EXIT_ON_CLOSE exits
				// with status 0.
				System.exit(-1);
			}
		});
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		JPanel panButton = new JPanel(new FlowLayout(FlowLayout.LEADING));
		panButton.add(btnExit);
		m_panForChart = new JPanel(new BorderLayout());
		m_labelRead = new JLabel("");
		m_labelWritten = new JLabel("");
		m_panLabels = new JPanel(new StackLayout());
		m_panLabels.add(m_labelRead);
		m_panLabels.add(m_labelWritten);
		m_jscChart = new JScrollPane(m_panForChart);
		m_jscChart.setPreferredSize(new Dimension(600, 350));

		m_cont.add(panButton, BorderLayout.NORTH);
		m_cont.add(m_jscChart, BorderLayout.CENTER);
		m_cont.add(m_panLabels, BorderLayout.SOUTH);
		setSize(500, 400);
		// The window becomes visible at the end of init, before any chart has been placed in it.
		show();
	}

	public void setChartPanel(ChartPanel chartPanel) {
		// Clearing the panel first means a later call replaces the chart rather than adding a
		// second one beside it.
		m_panForChart.removeAll();
		m_panForChart.add(chartPanel, BorderLayout.CENTER);
		// Invalidate then validate so the already visible scroll pane lays out its new content.
		m_jscChart.invalidate();
		m_jscChart.validate();
	}

	public void setCumulBytes(long received, long sent) {
		// Integer division truncates, so 3000 bytes shows as "2 Kb".
		m_labelRead.setText("Total Bytes received " + received + " (" + (received / 1024) + " Kb )");
		m_labelWritten.setText("Total Bytes sent " + sent + " (" + (sent / 1024) + " Kb )");
		System.out.println("setCumulBytes : " + received + " / " + sent);
	}

}
