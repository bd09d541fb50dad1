/*
 * Unit tests and a manual demo for BasicMAContainer. setUp builds a fresh container with a null
 * argument before each test and tearDown drops it, while two tests build their own instance with
 * the no-argument constructor. The tests check that the container is a JPanel, that the
 * no-argument form stores the platform default toolkit in its private m_toolkit field, and that
 * the minimum and preferred sizes both equal the drawing size. The main method opens a frame
 * holding a container filled with six scenario buttons, so the layout can be checked by eye.
 */
package com.lordevik.tt.genSrv.Skeleton.container.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Skeleton.container.BasicMAContainer;
import com.lordevik.tt.genSrv.Skeleton.container.BasicScenarioButton;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.jmock.Mock;
import org.jmock.cglib.MockObjectTestCase;

/**
 * 
 * The Class BasicMAContainerTest. This class is the autotest of the
 * BasicMAContainer class.
 * @see BasicMAContainer
 * 
 */
public class BasicMAContainerTest extends MockObjectTestCase {

    /** The tested object. */
    private BasicMAContainer my = null;

    private Mock toolkitMock;

    @Override
    protected void setUp() throws Exception {
        // A new instance is made before each test method, so no state carries over between tests.
        my = new BasicMAContainer(null);
    }

    @Override
    protected void tearDown() throws Exception {
        my = null;
    }

    public void testBasicMAContainerIsAPanel() {
        assertTrue(my instanceof JPanel);
    }

    /**
     * Test that the container uses the default toolkit when no toolkit
     * instance is provided.
     * 
     * @throws Exception
     */
    public void testBasicMAContainerWorksWithDefaultToolkitIfNull() throws Exception {

        my = new BasicMAContainer();
        // The field is private, so AccessUtility reads it by name through reflection; renaming
        // m_toolkit in BasicMAContainer breaks this test without a compile error.
        assertEquals(Toolkit.getDefaultToolkit(), AccessUtility
                .getField(my, "m_toolkit"));

    }

    /**
     * Test that {@link BasicMAContainer#getMinimumSize()} and
     * {@link BasicMAContainer#getPreferredSize()} both return the drawing
     * size given by {@link BasicMAContainer#getDrawingSize()}.
     */
    public void testSizeMethods() {
        my = new BasicMAContainer();
        my.setTitle("");
        // The title and visibility are set before measuring, so the size comparison runs on a
        // shown container rather than a freshly built one.
        my.setVisible(true);
        assertEquals(my.getDrawingSize(), my.getMinimumSize());
        assertEquals(my.getDrawingSize(), my.getPreferredSize());
    }

    public static void main(String... args) {
        JFrame frame = new JFrame();
        BasicMAContainer maContainer = new BasicMAContainer();
        frame.setContentPane(maContainer);

        addButtons(maContainer);

        // pack sizes the frame from the content pane's preferred size, which testSizeMethods ties
        // to the drawing size.
        frame.pack();
        frame.setVisible(true);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    }

    /**
     * @param maContainer the container receiving the buttons
     */
    private static void addButtons(BasicMAContainer maContainer) {
        // Six buttons are added, and some labels appear twice; every listener is empty, so
        // clicking a button does nothing.
        addButton(maContainer, "Your photo albums", "IMAGES/ico_activity.png")
                .addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                    }
                });
        addButton(maContainer, "Build an interactive report",
                "IMAGES/ico_outOfOrder.png").addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                    }
                });

        addButton(maContainer, "Retrace your own steps",
                "IMAGES/ico_collection.png").addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                    }
                });
        addButton(maContainer, "Return to the log in screen",
                "IMAGES/ico_consumables.png").addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                    }
                });
        addButton(maContainer, "Retrace your own steps",
                "IMAGES/ico_maintenance.png").addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                    }
                });
        addButton(maContainer, "Return to the log in screen",
                "IMAGES/ico_cash.png").addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                    }
                });
    }

    private static JButton addButton(BasicMAContainer maContainer, String text,
            String image) {
        JButton button = new BasicScenarioButton(text, image);
        // The button is returned after it is registered with addUniverse, so the caller can chain
        // addActionListener on it.
        maContainer.addUniverse(button);
        return button;
    }
}
