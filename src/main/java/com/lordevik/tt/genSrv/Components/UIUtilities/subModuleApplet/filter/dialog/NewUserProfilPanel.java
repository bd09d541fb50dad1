/*
 * Builds the form inside NewUserProfilDialog: a caption, a name field and a warning line, stacked
 * vertically with StackLayout. The field starts with a translated default name, selected so that
 * the first keystroke replaces it. After every key release, checkName validates the text and
 * toggles the Apply button of the owning ISmaDialog. The dialog reads the entered text through
 * getProfilName when Apply is pressed.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.dialog;

import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager.StackLayout;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.SubModuleApplet;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.dialog.ISmaDialog;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class NewUserProfilPanel extends JPanel {

    private static final long serialVersionUID = 3928753023783847813L;

    /**
     * Number of columns given to setColumns, which sets the field's preferred width but does not
     * limit how many characters can be typed.
     */
    private static final int MAX_SIZE_PROFIL_NAME = 32;

    /**
     * Bundle keys for the caption, the default name and the empty-name warning, all looked up in
     * this class's TranslatableBundle.
     */
    public static final String I18N_NEW_USER_PROFIL_LABEL = "new.profil.label";

    public static final String I18N_NEW_USER_PROFIL_DEFAULT = "new.profil.default";

    public static final String I18N_NEW_USER_PROFIL_WARNING = "new.profil.warning";

    /**
     * Dialog whose Apply button checkName enables or disables. It must be non-null before the
     * first key release in the field.
     */
    private ISmaDialog m_dialog;

    private TranslatableBundle m_bundle;

    private JTextField m_profilName;

    private JLabel m_warningLabel;

    /**
     * NewUserProfilPanel.
     * @param filterDialog
     */
    public NewUserProfilPanel(final ISmaDialog filterDialog) {
        m_dialog = filterDialog;
        m_bundle = new TranslatableBundle(NewUserProfilPanel.class);
        initGUI();
    }

    /**
     * @return the dialog
     */
    public ISmaDialog getDialog() {
        return m_dialog;
    }

    /**
     * @param dialog the dialog to set
     */
    public void setDialog(ISmaDialog dialog) {
        m_dialog = dialog;
    }

    /**
     * <h3>getProfilName</h3>
     * @return the new profil name
     */
    public String getProfilName() {
        return m_profilName.getText();
    }

    /**
     * <h3>setProfilName</h3>
     * @param profilName
     */
    public void setProfilName(String profilName) {
        m_profilName.setText(profilName);
    }

    private void initGUI() {
        JLabel label;
        label = new JLabel(m_bundle.getMessage(I18N_NEW_USER_PROFIL_LABEL));
        label.setAlignmentX(I18NUtils.returnComponentLeadingAlignment(this));
        label.getFont().deriveFont(Font.PLAIN);
        m_profilName = new JTextField();
        m_profilName.setColumns(MAX_SIZE_PROFIL_NAME);
        m_profilName.getFont().deriveFont(Font.PLAIN);
        // Prefilled text is non-empty, so the name starts out valid before any key is released.
        m_profilName.setText(m_bundle.getMessage(I18N_NEW_USER_PROFIL_DEFAULT));
        // Selecting the whole default text lets typing overwrite it instead of appending to it.
        m_profilName.selectAll();
        // keyTyped fires before the typed character reaches the document, so the name is checked
        // on keyReleased, once the key has changed the text.
        m_profilName.addKeyListener(new KeyListener() {
            @Override
            public void keyPressed(KeyEvent e) {
                //nothing
            }

            @Override
            public void keyReleased(KeyEvent e) {
                checkName();
            }

            @Override
            public void keyTyped(KeyEvent e) {
                //nothing
            }
        });
        // A single space gives the label a line of height before any warning is shown.
        m_warningLabel = new JLabel(" ");
        m_warningLabel.getFont().deriveFont(Font.PLAIN);
        m_warningLabel.setAlignmentX(I18NUtils.returnComponentLeadingAlignment(this));
        m_warningLabel.setVisible(true);
        this.setBackground(SubModuleApplet.getBackground());
        this.setLayout(new StackLayout());
        this.add(label);
        this.add(m_profilName);
        this.add(m_warningLabel);
        revalidate();
    }

    /**
     * Only emptiness is tested. For example, "" shows the warning and disables Apply, while "a" or
     * even a lone space clears the warning and enables Apply.
     */
    private void checkName() {
        if (m_profilName.getText().length() == 0) {
            m_warningLabel.setText(m_bundle.getMessage(I18N_NEW_USER_PROFIL_WARNING));
            m_dialog.setApplyEnable(false);
        } else {
            m_dialog.setApplyEnable(true);
            m_warningLabel.setText("");
        }
        // The warning text changes size, so the layout is redone and the panel repainted.
        revalidate();
        repaint();
    }

}
