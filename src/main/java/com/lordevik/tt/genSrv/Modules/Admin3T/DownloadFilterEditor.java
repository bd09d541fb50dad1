package com.lordevik.tt.genSrv.Modules.Admin3T;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.FactoryNotFoundException;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputControllerListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.DefaultInputControllerSwing;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.DownloadFdp;
import com.lordevik.tt.genSrv.Components.filter.ui.impl.DownloadFdpFactory;
import com.lordevik.tt.genSrv.Modules.Admin.IFramePanel;
import com.lordevik.tt.genSrv.Services.UserAdministrator.GenericFilterDataProvider;
import com.lordevik.tt.genSrv.Skeleton.AbstractModule;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Class which can create and edit the download Filter Data Provider.
 * 
 */
public class DownloadFilterEditor extends AbstractModule implements IFilterEditor, InputControllerListener {

    /** Reference on the Module administrator. */
    private Admin3T                   m_moduleAdmin;

    /** Reference on the Frame administrator. */
    private FramePanel                m_framePanel;

    /** Style of the frame. */
    private int                       m_iStyle;

    /** The panel which displays the user administration. */
    private JPanel                    m_thisPanel;

    /** Input controller. */
    private DefaultInputControllerSwing m_inputControler;

    private static final int MAX_ACCESS_RIGHT = 2;

    private TranslatableBundle m_bundle;

    /**
     * Initializes the module.
     */
    public void init(ModuleApplet moduleAdmin, IFramePanel framePanel, int iStyle) {

        m_bundle = new TranslatableBundle(this);
        m_moduleAdmin = (Admin3T) moduleAdmin;
        m_framePanel = (FramePanel) framePanel;
        m_iStyle = iStyle;
        initFrame();
    }

    /**
     * Initializes the frame.
     */
    private void initFrame() {

        m_thisPanel = new JPanel();
        m_thisPanel.setLayout(new BorderLayout());
        m_inputControler = new DefaultInputControllerSwing();
        m_inputControler.addInputControllerListener(this);
        Vector factories = new Vector();

        // Without the create right the input controller is put into editor mode 2 before init, so
        // the factories are installed in that mode.
        if (!canCreate()) {
            m_inputControler.setEditorMode(2);
        }
        // DownloadFdpFactory is the only factory registered, so the form can only hold DownloadFdp
        // objects.
        factories.addElement(new DownloadFdpFactory());
        m_inputControler.init(factories);
        m_thisPanel.add("Center", m_inputControler);
    }

    /**
     * gets the component that the Frame should add when this sub-module is selected.
     */
    public Component getComponent() {

        return m_thisPanel;
    }

    /**
     * Tells if the module can deal with this type of filter data provider.
     * 
     */
    public boolean accepts(GenericFilterDataProvider dataProvider) {

        return (dataProvider instanceof DownloadFdp);
    }

    public boolean checkData() {
        // A style of 1 skips the name check entirely, and any exception while reading the form or
        // looking up the name counts as valid data.
        if (m_iStyle != 1) {
            try {
                DownloadFdp fdp = ((DownloadFdp) m_inputControler.getObject());
                // The repository name must be unused: an existing provider under the same name
                // makes the check fail after an error dialog.
                GenericFilterDataProvider filter = m_moduleAdmin.getUserAdministrator().getFilterDataProvider(
                                                                                                                 fdp.getRepositoryName());
                if (filter == null) {
                    return true;
                }
                else {
                    JOptionPane.showMessageDialog(m_moduleAdmin, m_bundle.getMessage("prmptBadFilterName"),
                                                  m_bundle.getMessage("prmptBadFilterNameTitle"),
                                                  JOptionPane.ERROR_MESSAGE);
                }
                return false;
            }
            catch (Exception noExist) {
                return true;
            }
        }
        return true;
    }

    /**
     * Creates an empty DownloadFDP
     */
    public GenericFilterDataProvider create() {

        DownloadFdp fdp = new DownloadFdp();
        fdp.setNameFileldVisible(true);
        return fdp;
    }

    /**
     * Does nothing.
     * 
     * @param filterDataProvider The filter data provider to be deleted.
     */
    public void deleteFilterDataProvider(GenericFilterDataProvider filterDataProvider) throws Exception {

    }

    /**
     * Fills the fields with the given filter data provider in the arguments. A new one is used when it is null.
     */
    public void fillForm(GenericFilterDataProvider filterDataProvider) {

        try {
            if (filterDataProvider == null) {

                // A null argument is replaced by a blank DownloadFdp whose name field is visible
                // and editable.
                filterDataProvider = new DownloadFdp();
                ((DownloadFdp) filterDataProvider).setNameFileldVisible(true);
                ((DownloadFdp) filterDataProvider).setNameFileldEditable(true);
            }

            // The name stays editable only in style 2; every other style locks the name field,
            // even on a newly built provider.
            if (m_iStyle != 2) {
                ((DownloadFdp) filterDataProvider).setNameFileldEditable(false);
            }
            // A FactoryNotFoundException is only logged, so the form keeps its previous object.
            m_inputControler.setObjectForced(filterDataProvider);
        }
        catch (FactoryNotFoundException e) {
            m_moduleAdmin.debug("Error while filling input component with FDP : " + e.getMessage());
        }

    }

    /**
     * Sets the name <code>fdpName</code> on the filter data provider currently held by the form.
     */
    public void fillForm(String fdpName) {

        // This assumes the form already holds a DownloadFdp, so fillForm with a provider or a
        // create has to come first.
        DownloadFdp fdp = (DownloadFdp) m_inputControler.getObject();
        fdp.setRepositoryName(fdpName);
    }

    /**
     * Gets the name of the category associated with the filters to be edited by this object (for example
     * "SurveyAccess").
     */
    public String getCategoryName() {

        return "DownloadAccess";
    }

    /**
     * Tells the type of the module.
     */
    public int getSubModuleType() {

        return 1;
    }

    /**
     * Gets the name of the tab containing this form.
     */
    public String getTabLabel() {

        return getMessage("msgDownloadFilter");
    }

    /**
     * Updates the given dataProvider with the given fields.
     */
    public GenericFilterDataProvider update(GenericFilterDataProvider dataProvider) throws Exception {

        // Only DownloadFdp instances are accepted; any other type, or null, throws before anything
        // is copied.
        if (!(dataProvider instanceof DownloadFdp)) {
            throw new Exception("Invalid data provider : DownloadFdp awaited");
        }

        // The argument is changed in place and returned, so the caller gets back the same
        // instance.
        DownloadFdp fdp = (DownloadFdp) dataProvider;

        new ArrayList();
        // Get the DownloadFdp
        DownloadFdp downloadFdp = (DownloadFdp) m_inputControler.getObject();

        // Set modified fields
        fdp.setFilteredDownloadPrep(downloadFdp.getFilteredDownloadPrep());
        fdp.setFilteredDownloadQueue(downloadFdp.getFilteredDownloadQueue());
        fdp.setRepositoryName(downloadFdp.getRepositoryName());
        fdp.setAcceptAllPrep(downloadFdp.isAcceptAllPrep());
        fdp.setAcceptAllQueue(downloadFdp.isAcceptAllQueue());
        fdp.setNameFileldVisible(downloadFdp.isNameFileldVisible());
        // The editable flag comes from the frame style, not from the form, so in style 2 the saved
        // provider has its name locked.
        fdp.setNameFileldEditable(m_framePanel.getStyle() != 2);
        return fdp;
    }

    /**
     * 
     * Tells if the administrator can create this filter data provider.
     * 
     */
    public boolean canCreate() {

        // Creating and deleting both need access level 2, the same value as MAX_ACCESS_RIGHT.
        return checkAccessFor(2);
    }

    /**
     * Tells if the administrator can delete this filter data provider.
     */
    public boolean canDelete() {

        return checkAccessFor(2);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lordevik.tt.genSrv.Modules.Admin3T.IFilterEditor#toString();
     */
    public String toString() {

        // FDPBranch sorts editors on toString, so this tab label sets where the editor appears in
        // the tree.
        return getTabLabel();
    }

    /**
     * Gets the highest level of access right this editor can understand or manage.
     * 
     * @see AccessRights
     * @return The maximum AccessRights-level integer accepted by this editor.
     */
    public int getMaximunAccessRight() {

        return MAX_ACCESS_RIGHT;
    }

    public void changesApplied() {
        // Notify the frame that values have changed.
        m_framePanel.setValuesChange();

    }

    public void changesCancelled() {

    }

    public void inputChanged() {
    }
}
