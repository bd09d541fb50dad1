/*
 * Modal dialog that asks for the name of a new entity and the user group that will own it. On
 * every edit, the name field is checked against the names of the entities passed in. OK is enabled
 * only for a non-empty name that is not taken while an owner group is selected. A warning label
 * turns red for a taken name. Callers show the dialog, which blocks because it is modal, and
 * afterwards read the name and the owner group id. The name is kept only when the dialog was
 * closed with OK.
 */
package com.lordevik.tt.genSrv.Modules.messageDispatcherConfig.address;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.JTextFieldEx;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.ServiceManager.ProxyServiceConnection;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroupCommon;
import com.lordevik.tt.genSrv.Services.directoryAccessor.IEntity;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.MainFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class CreateEntityDialog extends JDialog {

    private static final UsrComparator USR_COMPARATOR = new UsrComparator();
    /**
     * Caches one translation bundle per locale, so every dialog built under the same default
     * locale reuses a single bundle.
     */
    private static final Map g_localeToBundle = new HashMap();

    /**
     * Returns the stored bundle for the locale, building and storing it on first use.
     */
    private static TranslatableBundle getBundle(Locale locale) {
        TranslatableBundle bundle = (TranslatableBundle) g_localeToBundle.get(locale);
        if (bundle == null) {
            bundle = new TranslatableBundle(CreateEntityDialog.class, locale);
            g_localeToBundle.put(locale, bundle);
        }
        return bundle;
    }

    private Set        m_setEntities;
    private JTextField m_jtf;
    private JLabel     m_jlExist;
    private ActionHandler m_okAction;
    /**
     * Set only by ok. hide reads it to decide whether the typed name survives closing.
     */
    private boolean    m_bQuitByok;
    private JComboBox  m_jcbGroupsOwner;

    public CreateEntityDialog(Collection entities) {
        // The title is read from the bundle here because it must be passed to the super
        // constructor. The true flag makes the dialog modal.
        super(MainFrame.getMainFrame(), getBundle(Locale.getDefault()).getMessage("createTitle"),
                true);

        TranslatableBundle bundle = getBundle(Locale.getDefault());

        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());

        // central panel initialisation
        FieldComponentPanel jpCenter = new FieldComponentPanel(bundle);

        m_jtf = new JTextFieldEx(100, 10);
        jpCenter.addField("contactName", m_jtf);
        m_jlExist = new JLabel("existAlready");
        m_jlExist = bundle.translate(m_jlExist);
        // The warning stays laid out but invisible because its text is drawn in the background
        // colour. checkName switches it to red for a taken name.
        m_jlExist.setForeground(m_jlExist.getBackground());
        jpCenter.add("", m_jlExist);

        contentPane.add(jpCenter, BorderLayout.NORTH);
        // Insertions and removals re-run the name check. changedUpdate only reports attribute
        // changes, which cannot alter the text, so it does nothing.
        m_jtf.getDocument().addDocumentListener(new DocumentListener() {
            public void changedUpdate(DocumentEvent e) {
            }

            public void insertUpdate(DocumentEvent e) {
                checkName();
            }

            public void removeUpdate(DocumentEvent e) {
                checkName();
            }
        });

        // bottom panel initialisation
        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new FlowLayout(FlowLayout.CENTER));

        // Create the 'cancel' action and the associated button
        Action cancelKeyAction = new ActionHandler(bundle, "cancel") {
            public void actionPerformed(ActionEvent e) {
                cancel();
            }
        };

        JButton cancelButton = new JButton(cancelKeyAction);
        // Add the ESCAPE key action to the 'cancel' button
        KeyStroke cancelKeyStroke = KeyStroke.getKeyStroke('\u001b');
        // Binding in the WHEN_IN_FOCUSED_WINDOW map makes the key work whichever component of the
        // dialog has focus.
        InputMap inputMap = cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap actionMap = cancelButton.getActionMap();
        if ((inputMap != null) && (actionMap != null)) {
            inputMap.put(cancelKeyStroke, "cancel");
            actionMap.put("cancel", cancelKeyAction);
        }

        cancelButton.setActionCommand("cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancel();
            }
        });
        buttonPane.add(cancelButton);

        m_okAction = new ActionHandler(bundle, "okAdd") {
            public void actionPerformed(ActionEvent e) {
                ok();
            }
        };
        // Starts disabled; only checkName can enable it.
        m_okAction.setEnabled(false);
        JButton okButton = new JButton(m_okAction);
        buttonPane.add(okButton);

        contentPane.add(buttonPane, BorderLayout.SOUTH);


        // Owner Groups Setting
        UsrRender render = new UsrRender();
        m_jcbGroupsOwner = new JComboBox();
        m_jcbGroupsOwner.setRenderer(render);

        FieldComponentPanel jpGroups = new FieldComponentPanel(bundle);
        jpCenter.addField("groupVisibility", m_jcbGroupsOwner);
        try {
            // Waits up to 1000 ms for the user administrator. Any failure is only logged and
            // leaves the combo empty, in which case checkName keeps OK disabled since no owner
            // group is selected.
            IUserAdministrator userAdministrator = ProxyServiceConnection.waitForConnection(
                    IUserAdministrator.class, "", 1000);
            IUser user = userAdministrator.getUser(Main.g_login.getUserName());
            IUserGroup[] groups;
            // A super user may choose any group; anyone else may only choose groups they belong
            // to.
            if (user.isSuperUser()) {
                groups = userAdministrator.getGroups().toArray(new IUserGroup[0]);
            } else {
                groups = user.getGroups().toArray(new IUserGroup[0]);
            }
            // Sorted by name so the combo lists groups in name order.
            Arrays.sort(groups, USR_COMPARATOR);
            m_jcbGroupsOwner.setModel(new DefaultComboBoxModel(groups));
        } catch (Exception e) {
            ApplicationContext.debug(3, e.toString());
        }
        contentPane.add(jpGroups, BorderLayout.CENTER);

        // Change the look and feel to use window decoration if needed
        if (JDialog.isDefaultLookAndFeelDecorated()) {
            boolean supportsWindowDecorations = UIManager.getLookAndFeel().getSupportsWindowDecorations();
            if (supportsWindowDecorations) {
                getRootPane().setWindowDecorationStyle(5);
            }
        }

        // Packing comes after all components are added, so the dialog is sized to its content
        // before being centred on the main frame.
        pack();
        setLocationRelativeTo(MainFrame.getMainFrame());

        m_setEntities = new HashSet();
        // The set of taken names is created after the UI is built and filled from the given
        // entities. Each element must be an IEntity, or the cast in resetEntities fails.
        resetEntities(entities);

    }

    private void cancel() {
        hide();
    }

    private void ok() {
        m_bQuitByok = true;
        hide();
    }

    /**
     * Example: with an existing entity named Sales, typing Sales disables OK and shows the warning
     * in red. Typing sales, a different string to the set, enables OK if an owner group is
     * selected. An empty field hides the warning and disables OK.
     */
    private void checkName() {
        String name = m_jtf.getText();
        if ((name != null) && (name.length() > 0)) {
            if (m_setEntities.contains(name)) {
                m_okAction.setEnabled(false);
                m_jlExist.setForeground(Color.RED);
            } else {
                m_okAction.setEnabled(m_jcbGroupsOwner.getSelectedItem() != null);
                m_jlExist.setForeground(m_jlExist.getBackground());
            }
        } else {
            m_okAction.setEnabled(false);
            m_jlExist.setForeground(m_jlExist.getBackground());
        }
    }

    /**
     * Replaces the known names so a reused dialog checks against the current entity list. The
     * check itself only runs again on the next edit or show.
     */
    public void resetEntities(Collection entities) {
        m_setEntities.clear();
        for (Iterator iter = entities.iterator(); iter.hasNext();) {
            IEntity entity = (IEntity) iter.next();
            m_setEntities.add(entity.getName());
        }
    }

    public String getEntityName() {
        return m_jtf.getText();
    }

    /**
     * Re-evaluates OK against the current name, known names and group before opening. It also
     * resets the OK flag so that an earlier OK does not carry over.
     */
    public void show() {
        checkName();
        m_bQuitByok = false;
        super.show();
    }

    /**
     * Closing without OK clears the name, so getEntityName then returns an empty string. After OK,
     * the name is kept for the caller.
     */
    public void hide() {
        if (!m_bQuitByok) {
            m_jtf.setText("");
        }
        super.hide();
    }

    /**
     * Meant to be called after an OK close, when a group must have been selected. With no
     * selection the item is null and getId throws a NullPointerException.
     */
    public int getSelectedOwnerGroupId() {
        return ((IUserGroup) m_jcbGroupsOwner.getSelectedItem()).getId();
    }


    /**
     * Shows each group by its name instead of its toString text.
     */
    private static class UsrRender extends DefaultListCellRenderer {
        public Component getListCellRendererComponent(JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            // an empty combo box renders its current value as null
            setText(value == null ? "" : ((IUserGroup) value).getName());
            return this;
        }
    }

    /**
     * Orders groups by name with String.compareTo, which is case-sensitive. For example, Zeta
     * sorts before alpha because upper-case letters come first.
     */
    private static class UsrComparator implements Comparator {

        public int compare(Object o1, Object o2) {
            return ((IUserGroupCommon) o1).getName().compareTo(((IUserGroupCommon) o2).getName());
        }
    }
}
