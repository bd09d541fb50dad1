/*
 * Opens a manual test window for the sub-module applet layout. `main` sets the system look and
 * feel, then calls `init` and `setVisible`. `init` builds a `ForTestPkfModuleApplet`, which opens
 * its own frame, and `initGui` places a blue left panel and a `RightModulePanel` in a horizontal
 * split inside that applet. `init` must run before `setVisible`, because the right panel only
 * exists after `initGui`.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.manutest;

import com.lordevik.tt.genSrv.Components.UIUtilities.JSplitPaneI18N;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.manutest.modules.ForTestPkfModuleApplet;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.RightModulePanel;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.UIManager;

/**
 * Mini test launcher.
 * Shows a ForTestPkfModuleApplet in its own frame, with an empty left panel
 * and a RightModulePanel split side by side.
 */
public class SubModuleAppletGui
{

    private PkfModuleApplet m_parent = null;
    private RightModulePanel m_rightPanel = null;


    public SubModuleAppletGui() throws Exception
    {
        super();
    }

    public void setVisible()
    {
        // `m_rightPanel` stays null until `initGui` runs, so calling this before `init` throws a
        // `NullPointerException`.
        m_rightPanel.setVisible(true);
    }

    /** Main entry point. */
    public static void main(String[] args)
    {
        try
        {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            SubModuleAppletGui subModuleAppletGui = new SubModuleAppletGui();
            subModuleAppletGui.init();
            subModuleAppletGui.setVisible();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void init() throws Exception
    {
        m_parent = new ForTestPkfModuleApplet();
        ((ForTestPkfModuleApplet)m_parent).initWithFrame();
        // The applet must already exist, because `initGui` hands it to `RightModulePanel` and adds
        // the split pane to it.
        initGui();
    }

    private void initGui()
    {
        m_rightPanel = new RightModulePanel(m_parent);
        // forTest : Add a left empty panel to test split resizing.
        JPanel leftPanel = new JPanel();
        leftPanel.setBackground(Color.BLUE);
        JSplitPaneI18N splitPane = new JSplitPaneI18N(JSplitPane.HORIZONTAL_SPLIT);
        // The left panel starts 200 pixels wide and the right panel takes the rest.
        splitPane.setDividerLocation(200);
        splitPane.setLeftComponent(leftPanel);
        splitPane.setRightComponent(m_rightPanel);
        m_parent.add(splitPane, BorderLayout.CENTER);
        // The frame was already shown by `initWithFrame`, so the layout is redone here to show the
        // newly added split pane.
        m_parent.revalidate();
    }
}
