/*
 * Builds a white, centred label inside a 150x100 BorderLayout panel and a 300x200 ivory container.
 * The single test wraps that panel in a SectionPanel with its own header and body colours, adds it
 * to the container, shows the container through the inherited showGUI, and asserts that it is on
 * screen.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.SectionPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.UITestCase;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class SectionPanelTest extends UITestCase {

    private JLabel m_label = new JLabel("Test", SwingConstants.CENTER);
    private JPanel m_panel = new JPanel(new BorderLayout());
    private JPanel m_container = new JPanel();

    public SectionPanelTest() {
        super("Section Panel");
        m_label.setBackground(Color.WHITE);
        // A JLabel paints no background unless it is opaque, so without this call the white
        // background set above would not show.
        m_label.setOpaque(true);
        m_panel.add(m_label, BorderLayout.CENTER);
        m_panel.setPreferredSize(new Dimension(150, 100));
        m_container.setPreferredSize(new Dimension(300, 200));
        m_container.setBackground(ColorUtils.IVORY);
        m_container.setOpaque(true);
    }

    public void testSetColor() {
        SectionPanel sectionPanel = new SectionPanel("Test Section Panel", m_panel, true);
        sectionPanel.setHeaderColor(ColorUtils.SELRIRIA_BLUE_LIGHT1);
        sectionPanel.setBodyColor(Color.WHITE);
        sectionPanel.setOpaque(false);
        m_container.add(sectionPanel);
        showGUI(m_container);
        assertTrue(m_container.isShowing());
    }
}
