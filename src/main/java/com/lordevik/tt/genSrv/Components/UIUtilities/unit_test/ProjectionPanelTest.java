package com.lordevik.tt.genSrv.Components.UIUtilities.unit_test;

import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.ProjectionPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.SectionPanel;
import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * This test don't make assert but show a window with created panels. Open a window to show a
 * png near a color. The resulting panels must be "transparent".
 */
public class ProjectionPanelTest extends PkfTestCase {

    /**
     * @param name is the name of the test
     */
    public ProjectionPanelTest(String name) {
        super(name);
    }

    /*
     * Nothing to prepare; the inherited setup is deliberately skipped.
     */
    @Override
    protected void setUp() throws Exception {
    }

    /*
     * Shows projection panels, one of them inside a shadowed section panel.
     */
    public void testDisplay() throws Exception {
        // The frame is never disposed, so the window stays open after the method returns.
        JFrame testFrame = new JFrame();
        // Leading flow layout with 16 pixel gaps, so each panel keeps its preferred size and the
        // colour can be seen around it.
        testFrame.getContentPane().setLayout(new FlowLayout(FlowLayout.LEADING, 16, 16));
        JComponent panel1 = getPanel("cell.png", ColorUtils.SELRIRIA_SERVICE);
        testFrame.getContentPane().add(panel1);
        JComponent panel2 = getPanel("pda.png", ColorUtils.SELRIRIA_BLUE);
        testFrame.getContentPane().add(panel2);
        SectionPanel section = new SectionPanel("Test", getPanel("printer.png", ColorUtils.SELRIRIA_AFC));
        section.castShadow(true);
        testFrame.getContentPane().add(section);
        testFrame.pack();
        testFrame.setVisible(true);
    }

    private JComponent getPanel(String string, Color color) throws IOException {
        // The images are loaded as test resources; a missing file makes ImageIO.read fail and the
        // test error out.
        File f = getResourceAsFile(string);
        BufferedImage image = ImageIO.read(f);
        return new ProjectionPanel(image, color);
    }

}
