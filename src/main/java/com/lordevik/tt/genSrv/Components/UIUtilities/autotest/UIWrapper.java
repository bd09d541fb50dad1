/*
 * Opens a visible frame around any component so that UI tests can be inspected by hand. The
 * content pane is fixed at 1000x1000, pack() then sizes the frame to fit it, and closing the
 * window exits the JVM.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.autotest;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JFrame;

public class UIWrapper {
    public static JFrame wrapInFrame(JComponent component){
        JFrame frame = new JFrame(component.getClass().getName());
        frame.getContentPane().setPreferredSize(new Dimension(1000,1000));
        frame.getContentPane().setMinimumSize(new Dimension(1000,1000));
        frame.getContentPane().setMaximumSize(new Dimension(1000,1000));
        // "Center" is the centre constraint of BorderLayout, the content pane's default layout.
        frame.getContentPane().add("Center",component);
        frame.pack();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setTitle(component.getClass().getName()+"  [close me and test will close]");
        frame.getContentPane().setBackground(Color.darkGray);
        frame.setVisible(true);
        return frame;
    }
}
