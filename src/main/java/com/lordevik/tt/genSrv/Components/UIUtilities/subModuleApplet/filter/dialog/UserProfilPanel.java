/*
 * Shows the user profil names in a multi-selection list, with buttons to create and remove profils
 * and to select or deselect all of them. Button clicks return through actionPerformed, which
 * dispatches on the action command. User actions go to the IFilterController: selecting, creating
 * after asking for a name in a modal NewUserProfilDialog, and removing. In this class the list
 * content changes only through setListProfilName, addProfilName and removeProfilName. A created or
 * removed profil therefore appears in or leaves the list only when one of those is called.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.dialog;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager.StackLayout;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.SubModuleApplet;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.IFilterController;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UserProfilPanel extends JPanel implements ActionListener {

    /** Default serial version UID */
    private static final long serialVersionUID = 3928753023783847813L;

    /** I18N KEY USER PROFIL */
    public static final String I18N_USER_PROFIL_LABEL = "user.profil.label";

    /**
     * Action commands set on the buttons and compared in actionPerformed. They must stay distinct
     * so that each click runs exactly one handler.
     */
    public static final String I18N_USER_PROFIL_NEW = "user.profil.new";

    public static final String I18N_USER_PROFIL_REMOVE = "user.profil.remove";

    public static final String I18N_USER_PROFIL_SELECT_ALL = "user.profil.selectAll";

    public static final String I18N_USER_PROFIL_DESELECT_ALL = "user.profil.deselectAll";

    public static final String ACTION_NEW = "newProfil";

    public static final String ACTION_REMOVE = "removeProfil";

    public static final String ACTION_SELECT_ALL = "selectAllProfil";

    public static final String ACTION_DESELECT_ALL = "DeselectAllProfil";

    private PkfModuleApplet m_parent;

    private IFilterController m_controller;

    private TranslatableBundle m_bundle;

    /**
     * Backing model of the list, holding names in insertion order. Adding a name does not check
     * for duplicates.
     */
    protected DefaultListModel m_profilModel;

    private JList m_profilList;

    private JButton m_newButton;

    private JButton m_removeButton;

    private JButton m_selectAllButton;

    private JButton m_deselectAllButton;

    /**
     * Replaced by a fresh dialog on each newProfil call, so a name applied earlier cannot leak
     * into a later, cancelled request.
     */
    private NewUserProfilDialog m_newUserProfilDialog;

    /**
     * UserProfilPanel.
     * 
     * @param parent PkfModuleApplet
     * @param controller filter controller
     */
    public UserProfilPanel(final PkfModuleApplet parent, final IFilterController controller) {
        m_parent = parent;
        m_controller = controller;
        m_bundle = new TranslatableBundle(UserProfilPanel.class);
        initGUI();
    }

    /**
     * <h3>actionPerformed</h3>
     * @param e
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // The commands are checked one after another rather than in an if/else chain. Because the
        // constants differ, at most one branch runs per event.
        if (ACTION_NEW.equals(e.getActionCommand())) {
            newProfil();
        }
        if (ACTION_REMOVE.equals(e.getActionCommand())) {
            removeProfil();
        }
        if (ACTION_SELECT_ALL.equals(e.getActionCommand())) {
            selectAllProfil();
        }
        if (ACTION_DESELECT_ALL.equals(e.getActionCommand())) {
            deselectAllProfil();
        }

    }

    /**
     * <h3>setProfilName</h3> Selects the given profil name in the list.
     * @param name
     */
    public void setProfilName(String name) {
        // Selecting a value fires the list's selection listener, which passes the selected name to
        // the controller's selectUserProfil.
        m_profilList.setSelectedValue(name, true);
    }

    /**
     * <h3>setListProfilName</h3> Adds the given profil names to the list.
     * @param names
     */
    public void setListProfilName(List<String> names) {
        // Names are appended after any already in the list. Entries already present are not
        // cleared.
        updateProfilModel(names);
    }

    /**
     * <h3>addProfilName</h3>
     * @param name
     */
    public void addProfilName(String name) {
        // Appends at the end of the list, even if the name is already there.
        m_profilModel.addElement(name);
    }

    /**
     * <h3>removeProfilName</h3>
     * @param name
     */
    public void removeProfilName(String name) {
        // Removes only the first entry equal to the name. An absent name leaves the list
        // unchanged.
        m_profilModel.removeElement(name);
    }

    private void initGUI() {
        JLabel label;
        m_newUserProfilDialog = new NewUserProfilDialog(m_parent.getApplicationFrame(), "Add New Filter");
        label = m_bundle.translate(new JLabel(I18N_USER_PROFIL_LABEL));
        label.setAlignmentX(I18NUtils.returnComponentLeadingAlignment(this));
        JPanel ctx = new JPanel(new StackLayout());
        ctx.setBackground(SubModuleApplet.getBackground());
        ctx.add(label, "Before");
        ctx.add(initProfilPanel(), "Before");
        this.setBackground(SubModuleApplet.getBackground());
        this.add(ctx);
    }

    /**
     * @return the panel with the profil list and its buttons
     */
    private JPanel initProfilPanel() {
        JPanel profilPanel = new JPanel(new BorderLayout());
        JPanel contents = new JPanel(new StackLayout());
        contents.add(initProfilList(), "Before");
        contents.add(initSelectDeseleclButtonsPanel(), "Before");
        contents.setBackground(SubModuleApplet.getBackground());
        profilPanel.setBackground(SubModuleApplet.getBackground());
        profilPanel.add(contents, BorderLayout.LINE_START);
        // A 10-pixel gap separates the list column from the New and Remove buttons.
        profilPanel.add(Box.createHorizontalStrut(10), BorderLayout.CENTER);
        profilPanel.add(initNewRemoveButtonsPanel(), BorderLayout.LINE_END);
        return profilPanel;
    }

    /**
     * @return the scrolled user profil list
     */
    private JScrollPane initProfilList() {
        /* Create a simple model for the list. */
        m_profilModel = new DefaultListModel<String>();
        m_profilModel.clear();
        /* Use the model in the JList. */

        m_profilList = new JList<String>(m_profilModel);
        // Several rows can be selected at once, so Remove and Select All can act on more than one
        // profil.
        m_profilList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        m_profilList.setLayoutOrientation(JList.VERTICAL);
        m_profilList.setVisibleRowCount(-1);
        m_profilList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Only the final event of a selection change is handled; intermediate events fired
                // while the selection is still changing are ignored.
                if (!e.getValueIsAdjusting()) {
                    // With several rows selected, getSelectedValue returns the one with the lowest
                    // index; selecting rows 1 and 3 passes only row 1's name. An empty selection
                    // yields null, so the controller is not called.
                    String selectName = (String) m_profilList.getSelectedValue();
                    if (null != selectName) {
                        m_controller.selectUserProfil(selectName);
                    }
                }
            }
        });
        JScrollPane listScroller = new JScrollPane(m_profilList);
        // The scroll pane's preferred size fixes the visible list area at 100 by 80 pixels, and
        // longer lists scroll.
        listScroller.setPreferredSize(new Dimension(100, 80));
        listScroller.setBorder(SubModuleApplet.getBorder());
        return listScroller;
    }

    /**
     * <h3>updateProfilModel</h3>
     * @param userProfilNames
     */
    private void updateProfilModel(Collection userProfilNames) {
        // Elements are added in the collection's iteration order. An empty collection adds
        // nothing, and a null one throws NullPointerException on iterator().
        Object element;
        Iterator iter = userProfilNames.iterator();
        while (iter.hasNext()) {
            element = iter.next();
            m_profilModel.addElement(element);
        }
    }

    /**
     * @return the buttons container
     */
    private JPanel initNewRemoveButtonsPanel() {
        JPanel buttons = new JPanel();
        buttons.setBackground(SubModuleApplet.getBackground());
        buttons.setLayout(new StackLayout());
        m_newButton = new JButton(m_bundle.getMessage(I18N_USER_PROFIL_NEW));
        m_newButton.setActionCommand(ACTION_NEW);
        m_newButton.addActionListener(this);
        m_removeButton = new JButton(m_bundle.getMessage(I18N_USER_PROFIL_REMOVE));
        m_removeButton.setActionCommand(ACTION_REMOVE);
        m_removeButton.addActionListener(this);
        buttons.add(m_newButton, "First");
        buttons.add(Box.createVerticalStrut(10));
        buttons.add(m_removeButton);
        // Glue after the buttons takes up the leftover height, so the New and Remove buttons stay
        // together at the top.
        buttons.add(Box.createVerticalGlue(), "Last");
        return buttons;
    }

    /**
     * @return the buttons container
     */
    private JPanel initSelectDeseleclButtonsPanel() {
        JPanel buttons = new JPanel();
        buttons.setBackground(SubModuleApplet.getBackground());
        m_selectAllButton = new JButton(m_bundle.getMessage(I18N_USER_PROFIL_SELECT_ALL));
        m_selectAllButton.setActionCommand(ACTION_SELECT_ALL);
        m_selectAllButton.addActionListener(this);
        m_deselectAllButton = new JButton(m_bundle.getMessage(I18N_USER_PROFIL_DESELECT_ALL));
        m_deselectAllButton.setActionCommand(ACTION_DESELECT_ALL);
        m_deselectAllButton.addActionListener(this);
        buttons.add(m_selectAllButton);
        buttons.add(Box.createRigidArea(new Dimension(10, 0)));
        buttons.add(m_deselectAllButton);
        return buttons;
    }

    /**
     * <h3>newProfil</h3> Asks for a profil name and creates the profil.
     */
    private void newProfil() {
        // Modal, so setVisible blocks here until Apply or Cancel hides the dialog. Only then is
        // the name read.
        m_newUserProfilDialog = new NewUserProfilDialog(m_parent.getApplicationFrame(), "Add New Filter");
        m_newUserProfilDialog.setVisible(true);
        m_newUserProfilDialog.toFront();
        String name = m_newUserProfilDialog.getProfilName();
        // After Cancel the name is null and no profil is created.
        if (null == name) {
            return;
        }
        // The list is not updated here. The name appears only once addProfilName is called for it.
        m_controller.createUserProfil(name);
        m_parent.debug("Create a new Profil name = " + name, Log.DEBUG, this);
    }

    /**
     * <h3>removeProfil</h3> Removes all selected profils.
     */
    private void removeProfil() {
        // The selected values are copied before clearSelection empties the selection. Clearing
        // first also means the selection listener sees null and selects no profil that is about to
        // be removed.
        List selectedNames = Arrays.asList(m_profilList.getSelectedValues());
        m_profilList.clearSelection();
        m_parent.debug("Remove [" + selectedNames.size() + "] User Profil name", Log.DEBUG, this);
        for (Object name : selectedNames) {
            // The raw list model holds Objects, so only String entries are passed to the
            // controller.
            if (name instanceof String) {
                m_controller.removeUserProfil((String) name);
                m_parent.debug("Remove user Profil name = " + (String) name, Log.DEBUG, this);
            }
        }
    }

    /**
     * <h3>selectAllProfil</h3>
     */
    private void selectAllProfil() {
        // The interval runs from 0 to size−1; for three names, rows 0 to 2. The selection listener
        // then passes row 0's name to the controller.
        m_profilList.setSelectionInterval(0, m_profilModel.getSize() - 1);
    }

    /**
     * <h3>deselectAllProfil</h3>
     */
    private void deselectAllProfil() {
        // Clearing every row leaves getSelectedValue null, so the selection listener makes no
        // controller call.
        m_profilList.removeSelectionInterval(0, m_profilModel.getSize() - 1);
    }
}
