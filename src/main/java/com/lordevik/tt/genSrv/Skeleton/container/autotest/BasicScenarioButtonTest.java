/*
 * Manual demo for BasicScenarioButton. main lays out six buttons on a GridBagLayout panel inside a
 * frame. addButton turns a running index into a grid cell, so the buttons fill three columns and
 * two rows.
 */
package com.lordevik.tt.genSrv.Skeleton.container.autotest;

import com.lordevik.tt.genSrv.Skeleton.container.BasicScenarioButton;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import junit.framework.TestCase;

/**
 * This class is the autotest class of the BasicScenarioButton class.
 * @see BasicScenarioButton
 */
public class BasicScenarioButtonTest extends TestCase {

    public void testGetPreferredSize() {

    }

    public static void main(String... args) {
        JFrame frame = new JFrame();
        JPanel buttonPanel = new JPanel();

        buttonPanel.setLayout(new GridBagLayout());
        // The counter starts at -1 because each counter++ runs before its addButton call, which
        // gives indexes 0 through 5 in call order.
        int counter = -1;
        counter++;addButton(buttonPanel, counter, "Your photo albums",
                "IMAGES/ico_activity.png").addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                    }
                });
        counter++;addButton(buttonPanel, counter, "Build an interactive report",
                "IMAGES/ico_outOfOrder.png").addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                    }
                });

        counter++;
        addButton(buttonPanel, counter, "Retrace your own steps",
                "IMAGES/ico_collection.png").addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                    }
                });
        counter++;
        addButton(buttonPanel, counter, "Return to the log in screen",
                "IMAGES/ico_consumables.png").addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                    }
                });
        counter++;
        addButton(buttonPanel, counter, "Retrace your own steps",
                "IMAGES/ico_maintenance.png").addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                    }
                });
        counter++;
        addButton(buttonPanel, counter, "Return to the log in screen",
                "IMAGES/ico_cash.png").addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                    }
                });

        frame.setContentPane(buttonPanel);
        // The frame gets a fixed size instead of pack, so the stretched buttons fill a 1000 by 700
        // window.
        frame.setSize(1000, 700);
        frame.setVisible(true);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    }

    private static JButton addButton(JPanel panel, int pos, String text,
            String image) {
        JButton button = new BasicScenarioButton(text, image);
        // The index maps to column pos % 3 and row pos / 3. For example, index 4 goes to column 1,
        // row 1. Equal weights of 1.0 with BOTH fill make every cell share the spare space and
        // stretch each button to fill its cell, with no insets or padding.
        panel.add(button, new GridBagConstraints(pos % 3, pos / 3, 1, 1, 1.0,
                1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        return button;
    }
}
