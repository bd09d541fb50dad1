package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.view;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.dialog.AbstractSmaDialog;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.IFilterController;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.IFilterFactory;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.IFilterModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.dialog.FilterDialog;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.dialog.UserProfilPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.model.FilterController;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.awt.BorderLayout;

public class DialogFilterView extends AbstractFilterView
{

    /** The name of this view is use for debug log **/
    private static final String ID_LABEL = "Dialog-View";

    /** Parent's component **/
    private PkfModuleApplet m_parent;
    /** Title dialog filter */
    private String m_title;

    private IFilterController m_controller = null;

    /** The dialog panel instance. */
    private AbstractSmaDialog m_dialog;

    /** Panel for select or manages user profil **/
    private UserProfilPanel m_userProfilPanel;

    /** Generated filter panel for panel filter or dialog filter */
    private IFilterFactory m_filterFactory;

    /**
     * Create a dialog view for filter functionality.
     * 
     * @param model
     *            the model control by this view
     */
    public DialogFilterView(IFilterModel model, PkfModuleApplet parent, String title, IFilterFactory factory)
    {
        super(model);
        m_parent = parent;
        m_title = title;
        m_filterFactory = factory;
        debug("Create a DialogFilterView called " + title, Log.DEBUG, this);

        // The fields above must be set first, because init() builds the GUI from them.
        init();
    }

    /** LOCAL **/

    /**
     * @see AbstractFilterView.getLabelView
     */
    protected String getLabelView()
    {
        return ID_LABEL;
    }

    /**
     * @see AbstractFilterView.updateUserProfilView
     */
    protected void updateUserProfilView(String name, Object profil)
    {
        // Update user profil panel
        m_userProfilPanel.setProfilName(name);
        // Update filter factory 
        m_filterFactory.setUserProfil(profil);
        // Resize the dialog with the new layout
        m_dialog.pack();
    }

    /**
     * @see AbstractFilterView.addUserProfilList
     */
    protected void addUserProfilList(String name)
    {
        m_userProfilPanel.addProfilName(name);
        // Resize the dialog with the new layout
        m_dialog.pack();
    }

    /**
     * @see AbstractFilterView.removeUserProfilList
     */
    protected void removeUserProfilList(String name)
    {
        m_userProfilPanel.removeProfilName(name);
        // Resize the dialog with the new layout
        m_dialog.pack();
    }

    /** PRIVATE **/

    private void init()
    {
        // The controller is created before the panel, which receives it at construction.
        m_controller = createDefaultFilterController();
        m_model.addFilterListener(this);

        initGUI();
    }

    /**
     * Init GUI.
     */
    private void initGUI()
    {
        // 1. Create user profil panel first
        m_userProfilPanel = new UserProfilPanel(m_parent, m_controller);
        // The panel list is a snapshot. Later changes arrive only through the add and remove
        // events.
        m_userProfilPanel.setListProfilName(m_model.getUserProfilNames());

        // 2. Create the dialog for filtering, inject a filter factory for the generation of the dynamic GUI
        m_dialog = new FilterDialog(m_parent, m_title, m_model, m_filterFactory);

        // 3. Add all panel in the dialog
        m_dialog.getContentPane().add(m_userProfilPanel, BorderLayout.AFTER_LINE_ENDS);
        // The factory panel occupies the centre, and the profile panel sits at the line end.
        m_dialog.getContentPane().add(m_filterFactory.getContentPanel(), BorderLayout.CENTER);

        m_dialog.getContentPane().validate();

        // The view component is the dialog itself, so refreshViewComponent validates the whole
        // dialog.
        m_viewComponent = m_dialog;
    }

    private FilterController createDefaultFilterController()
    {
        return new FilterController(m_model);
    }
}
