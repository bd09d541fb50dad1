/*
 * Starts a frame with a Period that shows time and a button that writes both dates into a text
 * area. It is used to try out the component by hand.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.period;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class TestPeriod extends JPanel
{

    /**
     * Static, so the anonymous button listener can reach the component and the area.
     */
    public static Period m_period;
    public static JTextArea m_area = new JTextArea();

    public static void main(String[] args)
    {
        JFrame f = new JFrame("TestPeriod");
        
        m_period = new Period(true);
        JPanel p = new JPanel(new FlowLayout());
        
        f.getContentPane().setLayout(new BorderLayout());
        p.add(m_period);
        m_area.setBorder(BorderFactory.createTitledBorder("Dates"));
        // p has not been laid out yet, so its width is 0 here; the CENTER region sets the area's
        // real width.
        m_area.setPreferredSize(new Dimension(p.getWidth(),80));
        JButton b = new JButton("dates");
        b.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                StringBuffer s = new StringBuffer();
                // The no-argument getters never throw, so invalid editor text shows the last valid
                // date.
                s.append("Date from : " + m_period.getDateFrom());
                s.append("\n");
                s.append("Date to : " + m_period.getDateTo());                
                m_area.setText(s.toString());
            }
        });
        p.add(b);
        
        f.getContentPane().add(p, BorderLayout.NORTH);
        f.getContentPane().add(m_area, BorderLayout.CENTER);
        
        f.pack();
        f.setLocation(500, 400);
        f.setVisible(true);
    }
}
