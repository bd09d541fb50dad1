package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * AbstractAttributeEditor is the base class for the attribute editor
 */

public abstract class AbstractAttributeEditor implements IAttributeEditor {
    private TranslatableBundle m_msgBundle;
    private JPanel m_panel;
    private JTabbedPane m_tabbedPane;

    public JTextField m_fldOrgX;
    public JTextField m_fldOrgY;
    public JButton m_btnApply;
    public JButton m_btnCancel;

    private FieldComponentPanel m_flds;
    private AbstractTool m_parentTool;

    private boolean m_pendingChanges = false;

    public AbstractAttributeEditor(final AbstractTool parentTool) {
        m_parentTool = parentTool;

        m_msgBundle = getMessageBundle();

        //build the entire panel
        m_panel = new JPanel(new BorderLayout());
        m_tabbedPane = new JTabbedPane();
        m_tabbedPane.setPreferredSize(new Dimension(300, 300));

        //Origin fields
        m_flds = new FieldComponentPanel(m_msgBundle);
        JPanel panelOrg = new JPanel();
        panelOrg.setLayout(new BoxLayout(panelOrg, BoxLayout.X_AXIS));

        // The initial origin text is 100 and 200; any key typed into either field marks changes
        // pending.
        m_fldOrgX = new JTextField("100", 3);
        // m_keyTypedListener is a field initializer, so it is already set when the constructor
        // body runs.
        m_fldOrgX.addKeyListener(m_keyTypedListener);
        m_fldOrgY = new JTextField("200", 3);
        m_fldOrgY.addKeyListener(m_keyTypedListener);

        panelOrg.add(new JLabel("X : "));
        panelOrg.add(m_fldOrgX);
        panelOrg.add(new JLabel("Y : "));
        panelOrg.add("Before", m_fldOrgY);

        m_flds.addField("orgFld", panelOrg);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridLayout(1, 2));
        //add Apply (btnApply)
        m_btnApply = m_msgBundle.translate(new JButton("btnApply"));
        buttonPanel.add(m_btnApply);
        m_btnApply.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                applyActionPerformed(evt);
                // Apply commits through the subclass hook and only then clears the pending flag,
                // disabling Apply again.
                setPendingChanges(false);
            }
        });
        // Apply stays disabled until a listener reports a change.
        m_btnApply.setEnabled(false);
        //add Cancel (btnCancel)
        m_btnCancel = m_msgBundle.translate(new JButton("btnCancel"));
        buttonPanel.add(m_btnCancel);
        m_btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelActionPerformed(evt);
                setPendingChanges(false);
                //close Attribute editor:
                closeAttributeEditor();
            }
        });


        JPanel fldPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        fldPanel.add(m_flds);

        m_panel.add(BorderLayout.NORTH, fldPanel);
        m_panel.add(BorderLayout.SOUTH, buttonPanel);

        //Add this panel to Tabbed pane:
        m_tabbedPane.addTab(
                m_msgBundle.getMessage("msgAttribute"),
                null,
                m_panel);

        I18NUtils.applyOrientationToComponent(m_tabbedPane);
    }

    /**
     * Requires the parent tool to close the Attribute Editor
     */
    protected void closeAttributeEditor() {
        //close Attribute editor:
        m_parentTool.getEditorContext().setAttributePanel(null);
        //give back focus to the content panel:
        m_parentTool.getEditorContext().getContentPanel().requestFocus();
    }

    protected TranslatableBundle getMessageBundle() { return m_parentTool.getMessageBundle(); }

    protected void debug(String s) { m_parentTool.debug(s); }

    /**
     * The applyActionPerformed method is called when the Apply button is pressed
     *
     * @param evt The ActionEvent
     */
    public void applyActionPerformed(ActionEvent evt) {
    }

    /**
     * The cancelActionPerformed method is called when the Cancel button is pressed
     *
     * @param evt The ActionEvent
     */
    public void cancelActionPerformed(ActionEvent evt) {
    }

    /**
     * Get the attribute editor root panel
     *
     * @return The panel
     */
    public JPanel getPanel() {
        return m_panel;
    }

    /**
     * Loading a new object discards the pending state, so Apply is disabled for it.
     */
    public void setObject(Object obj) {
        setPendingChanges(false);
    }

    public JTabbedPane getTabbedPane() {
        return m_tabbedPane;
    }

    public FieldComponentPanel getFieldComponent() {
        return m_flds;
    }

    /**
     * Sets the pending changes.
     *
     * @param pending Wether there are pending changes
     */
    public void setPendingChanges(boolean pending) {
        m_pendingChanges = pending;
        m_btnApply.setEnabled(m_pendingChanges);
        // Every change of the flag, even to the same value, notifies the editor context.
        m_parentTool.getEditorContext().fireAttributesModified();
    }

    /**
     * Checks for pending changes.
     *
     * @return true if there are pending changes to commit
     */
    public boolean hasPendingChanges() {
        return m_pendingChanges;
    }

    /**
     * The Key typed listener terminology is asymmetric versus ItemListener.
     * Symmetric listeners are AttrChangeListener and AttrItemListener
     */
    public class KeyTypedListener extends KeyAdapter {
        public void keyTyped(KeyEvent e) {
            setPendingChanges(true);
        }
    }

    /**
     * Shared listeners that subclasses attach to their own fields so any edit enables Apply.
     */
    KeyTypedListener m_keyTypedListener = new KeyTypedListener();

    /**
     * Basic action listener
     * The changes are just recorded as pending: the Apply button commits them
     */
    public class AttrChangeListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            setPendingChanges(true);
        }
    }

    AttrChangeListener m_actionListener = new AttrChangeListener();

    public class AttrItemListener implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            setPendingChanges(true);
        }
    }

    AttrItemListener m_itemListener = new AttrItemListener();
}
