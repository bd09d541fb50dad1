/*
 * Builds a Swing window with a scrolling chart area, a small selectable list, and two labels for
 * total bytes read and written. init() creates every component, so it must run before any setter.
 * Until then the fields are null. An outside controller drives the frame through the setters: it
 * swaps in a JFreeChart ChartPanel, updates the byte totals, supplies the list's model and listens
 * to or sets the list selection.
 */
package com.lordevik.tt.genSrv.management.dataFlowAnalyser.gui.rmi;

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
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionListener;

import org.jfree.chart.ChartPanel;

public class DataFlowFrame extends JFrame{
    private static final long serialVersionUID = 299444784806799740L;
    
    /**
     * Sits in the top bar beside the Exit button. Its contents and selection listeners come only
     * from the setters below.
     */
    private JList m_listIpCtrl;
    private Container      m_cont;
    
    /**
     * Holds at most one chart at a time; setChartPanel replaces its contents.
     */
    private JPanel         m_panForChart;
    private JPanel         m_panLabels;
    private JScrollPane    m_jscChart;
    
    private JLabel         m_labelRead;
    private JLabel         m_labelWritten;
    
    public DataFlowFrame() {
           super();
    }

    /**
     * Layout is a top bar with the button and list, the scrolled chart in the centre, and the two
     * stacked byte labels at the bottom.
     */
    public void init(){
        m_cont = getContentPane();
        m_cont.setLayout(new BorderLayout());
        
        setTitle("PKF Data flow analyser");
        JButton btnExit = new JButton("Exit");
        btnExit.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // Closing the window also ends the JVM through EXIT_ON_CLOSE, but with status 0
                // instead of -1.
                System.exit(-1);
            }
        });
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        
        JPanel panButton = new JPanel(new FlowLayout(FlowLayout.LEADING));
        panButton.add(btnExit);
        
        m_listIpCtrl = new JList();
        JScrollPane jscList = new JScrollPane(m_listIpCtrl);
        jscList.setPreferredSize(new Dimension(150, 75));
        panButton.add(jscList);
        
        m_panForChart = new JPanel(new BorderLayout());
        m_labelRead   = new JLabel("");
        m_labelWritten= new JLabel("");
        m_panLabels   = new JPanel(new StackLayout());
        m_panLabels.add(m_labelRead);
        m_panLabels.add(m_labelWritten);
        
        m_jscChart = new JScrollPane(m_panForChart);
        m_jscChart.setPreferredSize(new Dimension(600,350));
        
        m_cont.add(panButton,   BorderLayout.NORTH);
        m_cont.add(m_jscChart,  BorderLayout.CENTER);
        m_cont.add(m_panLabels, BorderLayout.SOUTH);
        
        // The fixed 500x400 frame size wins over the 600x350 preferred size of the chart scroll
        // pane, so the chart may need scrolling at first.
        setSize(500,400);
        show();
    }

    public void setChartPanel(ChartPanel chartPanel) {
        // removeAll must come before add so the old chart is dropped. invalidate and validate then
        // lay out the scroll pane again so the new chart appears without a resize.
        m_panForChart.removeAll();
        m_panForChart.add(chartPanel, BorderLayout.CENTER);
        m_jscChart.invalidate();
        m_jscChart.validate();
        System.out.println("chartPanel="+chartPanel);
        System.out.println("setChartPanel : done !");
    }

    public void setCumulBytes(long nbRead, long nbWritten) {
        // The Kb figures use integer division and are truncated. For example, 2047 bytes reads as
        // "2047 (1 Kb )" and 1023 bytes as "0 Kb".
        m_labelRead.   setText("Total Bytes read "+nbRead   +" ("+(nbRead   /1024)+" Kb )");
        m_labelWritten.setText("Total Bytes written "+nbWritten+" ("+(nbWritten/1024)+" Kb )");
        System.out.println("setCumulBytes : "+nbRead+" / "+nbWritten);
    }

    public void setIPListModel(ListModel lstMod) {
           m_listIpCtrl.setModel(lstMod);
    }

    public void setSelectionIPListListener(ListSelectionListener listener) {
           // Each call adds one more listener and none are ever removed, so calling this twice
           // with the same listener delivers each event twice.
           m_listIpCtrl.addListSelectionListener(listener);
    }
    
    public void setIndexListIpSelected(int index){
           // Changing the selection here also notifies the listeners added through
           // setSelectionIPListListener.
           m_listIpCtrl.setSelectedIndex(index);
    }
    public int getSelectedIndex(){
           // Returns -1 when nothing is selected.
           return m_listIpCtrl.getSelectedIndex();
    }
}
