/*
 * Builds the monitor window: an Exit button at the top, a scrollable area for the two chart panels
 * in the centre, and four text labels at the bottom. init must be called first to create the
 * panels. After that, setChartsPanel installs the charts once and setCumulBytes refreshes the
 * labels on each poll.
 */
package com.lordevik.tt.genSrv.management.dataFlowAnalyser.gui.jdbc;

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

public class DataFlowFrame extends JFrame {

	private static final long serialVersionUID = 1393381194930533495L;
	private JPanel m_panForChart;
	private JPanel m_panLabels;
	private JScrollPane m_jscChart;
	private JLabel m_labelRead;
	private JLabel m_labelWritten;
	private JLabel m_labelNbRequest;
	private JLabel m_labelMsg;
	
	public void init() {
		Container cont = getContentPane();
		JPanel mainPan = new JPanel(new BorderLayout());
		JScrollPane jsc = new JScrollPane(mainPan);
		cont.add(jsc);
		
		setTitle("PKF Data flow JDBC analyser");

		JButton btnExit = new JButton("Exit");
		// Both the Exit button and closing the window end the whole JVM; the button exits with
		// status -1.
		btnExit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.exit(-1);
			}
		});
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		//Panel with button
	    JPanel panButton = new JPanel(new FlowLayout(FlowLayout.LEADING));
	    panButton.add(btnExit);
		
		//Panel for charts
		m_panForChart = new JPanel(new StackLayout());
		
		//Panel for labels
		m_labelRead = new JLabel("");
		m_labelWritten = new JLabel("");
		m_labelNbRequest = new JLabel("");
		m_labelMsg = new JLabel("");
		m_panLabels = new JPanel(new StackLayout());
		m_panLabels.add(m_labelRead);
		m_panLabels.add(m_labelWritten);
		m_panLabels.add(m_labelNbRequest);
		m_panLabels.add(m_labelMsg);
		
		//Adding of the components to the main panel
		m_jscChart = new JScrollPane(m_panForChart);
		// Preferred size of the chart viewport. It is smaller than the 600x800 frame, leaving room
		// for the button panel and the label panel.
		m_jscChart.setPreferredSize(new Dimension(500, 350));

		mainPan.add(panButton, BorderLayout.NORTH);
		mainPan.add(m_jscChart, BorderLayout.CENTER);
		mainPan.add(m_panLabels, BorderLayout.SOUTH);
		
		setSize(600,800);
		show();
	}
	
	/**
	 * The charts are added after the frame has been shown, so the scroll pane is invalidated and
	 * validated to lay out its contents again.
	 */
	public void setChartsPanel(ChartPanel chartPanel1, ChartPanel chartPanel2) {
		m_panForChart.add(chartPanel1);
		m_panForChart.add(chartPanel2);
		m_jscChart.invalidate();
		m_jscChart.validate();
	}
	
	/**
	 * Kilobyte figures use integer division by 1024, so 5000 bytes shows as 4 Kb and anything
	 * under 1024 bytes shows as 0.
	 */
	public void setCumulBytes(long received, long sent, long nbRequests, String msg) {
		m_labelRead.setText("Total Bytes received " + received + " (" + (received / 1024) + " Kb )");
		m_labelWritten.setText("Total Bytes sent " + sent + " (" + (sent / 1024) + " Kb )");
		m_labelNbRequest.setText(nbRequests + " JDBC requests sent");
		m_labelMsg.setText(msg);
	}
	
}
