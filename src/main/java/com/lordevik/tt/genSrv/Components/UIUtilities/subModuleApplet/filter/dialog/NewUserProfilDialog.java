/*
 * Shows a modal dialog that asks for a new profil name, with a NewUserProfilPanel in the center
 * for the text field and a DialogTaskPanel at the bottom for the Apply and Cancel buttons. Both
 * panels receive this dialog as their ISmaDialog. Because the dialog is modal, a caller's
 * setVisible(true) blocks until performApply or performCancel hides it. After that, getProfilName
 * returns the name captured on Apply, or null on a fresh dialog that was cancelled.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.dialog;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.SubModuleApplet;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.dialog.DialogTaskPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.dialog.ISmaDialog;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JDialog;

public class NewUserProfilDialog extends JDialog implements ISmaDialog {

    /** Default serial version UID */
    private static final long serialVersionUID = -5686201378866469793L;

    /** Panel holding the profil name field. */
    private NewUserProfilPanel m_newUserProfilPanel;

    /** Apply and Cancel button containment. */
    private DialogTaskPanel m_taskPanel;

    /**
     * Name captured by performApply. It stays null until Apply runs, and performCancel leaves it
     * unchanged.
     */
    private String m_newUserProfil;

    public NewUserProfilDialog(Dialog parent, String title) {
        // The true argument makes the dialog modal, so setVisible(true) does not return until the
        // dialog is hidden again.
        super(parent, title, true);
        initGUI();
    }

    /**
     * Same modal construction, for a Frame owner.
     */
    public NewUserProfilDialog(Frame parent, String title) {
        super(parent, title, true);
        initGUI();
    }

    @Override
    public void setApplyEnable(boolean enable) {
        // NewUserProfilPanel calls this after each key release, so Apply is enabled only while the
        // name field is non-empty.
        m_taskPanel.setApplyEnable(enable);
    }

    /** Keep the entered profil name and hide the dialog. */
    @Override
    public void performApply() {
        // This is the only place the result is set, so the text is read as it stands at the moment
        // Apply is pressed.
        m_newUserProfil = m_newUserProfilPanel.getProfilName();
        this.setVisible(false);
    }

    /** Hide the dialog without keeping a profil name. */
    @Override
    public void performCancel() {
        this.setVisible(false);
    }

    /**
     * <h3>getProfilName</h3>
     * @return the profil name
     */
    public String getProfilName() {
        return m_newUserProfil;
    }

    /**
     * <h3>setProfilName</h3>
     * @param name
     */
    public void setProfilName(String name) {
        m_newUserProfilPanel.setProfilName(name);
    }

    private void initGUI() {
        // The panel gets this dialog as its ISmaDialog, and its key checks call setApplyEnable,
        // which needs m_taskPanel. Both fields are therefore built here before the dialog can be
        // shown.
        m_newUserProfilPanel = new NewUserProfilPanel(this);
        m_taskPanel = new DialogTaskPanel(this, new TranslatableBundle(NewUserProfilDialog.class));
        /*
         * Build up the dialog.
         */
        this.getContentPane().add(m_newUserProfilPanel, BorderLayout.CENTER);
        this.getContentPane().add(m_taskPanel, BorderLayout.SOUTH);
        this.setResizable(false);
        this.getRootPane().setBorder(BorderFactory.createCompoundBorder(SubModuleApplet.getMenuBorder(), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        this.getRootPane().setBackground(SubModuleApplet.getBackground());
        // Packing sizes the dialog to its panels' preferred sizes, and setResizable(false) then
        // keeps that size.
        this.pack();
    }

}
