package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.dialog;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.SubModuleApplet;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.dialog.AbstractSmaDialog;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.IFilterFactory;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.IFilterModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.model.FilterController;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.model.FilterEvent;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.model.FilterListener;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.awt.BorderLayout;

/**
 * Dialog that pairs the list of user profil names with the filter content panel from the factory,
 * and follows the model through the FilterListener callbacks.
 */
public class FilterDialog extends AbstractSmaDialog implements FilterListener {
    private static final long serialVersionUID = -5686201378866469793L;

    private IFilterModel m_model;

    private FilterController m_controller = null;

    private UserProfilPanel m_userProfilPanel;

    private IFilterFactory m_filterFactory;

    public FilterDialog(PkfModuleApplet parent, String title, IFilterModel model, IFilterFactory factory) {
        super(parent, new TranslatableBundle(FilterDialog.class), title);
        m_model = model;
        m_filterFactory = factory;
        m_parent.debug("Create a FilterDialog called " + title, Log.DEBUG, this);
        init();
    }

    public Object getUserProfil() {
        return m_filterFactory.getUserProfil();
    }

    /**
     * Shows the user profil named by the event, if the model knows it.
     * 
     * @param e the filter event
     */
    @Override
    public void userProfilSelected(FilterEvent e) {
        String name = e.getName();
        // The lookup runs before the null check on the name, so the model is asked even when the
        // event carries no name.
        Object profil = m_model.getUserProfil(name);
        // Both name and profil must be non-null; otherwise the view is left as it is and only a
        // warning is logged.
        if (null != name && null != profil) {
            updateUserProfilView(name, profil);
        } else {
            m_parent.debug("Wrong value {name, profil} for update UserProfilView !", Log.WARNING, this);
        }
    }

    @Override
    public void userProfilAdded(FilterEvent e) {
        addUserProfilList(e.getName());
    }

    @Override
    public void userProfilRemoved(FilterEvent e) {
        removeUserProfilList(e.getName());
    }

    /**
     * @return the m_model
     */
    public IFilterModel getModel() {
        return m_model;
    }

    /**
     * @param model the m_model to set
     */
    public void setModel(IFilterModel model) {
        // Only the field is replaced: this dialog stays registered as a listener on the old model
        // and the controller keeps the old model.
        m_model = model;
    }

    private void init() {
        // The controller must exist before initGUI, because the profil panel is built with it.
        m_controller = createDefaultFilterController();
        // Add Listener on the Model
        m_model.addFilterListener(this);
        initGUI();
    }

    private void initGUI() {
        m_userProfilPanel = new UserProfilPanel(m_parent, m_controller);
        // The panel starts with the names the model holds at construction; later changes arrive
        // only through the listener callbacks.
        m_userProfilPanel.setListProfilName(m_model.getUserProfilNames());
        // Initialize the look and feel
        int space = SubModuleApplet.getSpace();
        // Four equal spacing values go to setBounds as x, y, width and height, so the panel gets a
        // space-by-space rectangle at (space, space).
        m_contentPanel.setBounds(space, space, space, space);
        m_contentPanel.setBackground(SubModuleApplet.getBackground());
        /*
         * Build up the dialog with the users profile panel and the filter
         * content panel.
         */
        m_contentPanel.add(m_userProfilPanel, BorderLayout.LINE_END);
        m_contentPanel.add(m_filterFactory.getContentPanel(), BorderLayout.CENTER);
        this.repaint();
        this.validate();
        // pack runs last so the dialog size follows the preferred sizes of both panels.
        this.pack();
    }

    /**
     * Creates a default filter controller on the model.
     */
    private FilterController createDefaultFilterController() {
        FilterController controller = null;
        controller = new FilterController(m_model);
        return controller;
    }

    /**
     * Selects the profil name and shows the profil in the filter content.
     * 
     * @param name
     * @param profil
     */
    private void updateUserProfilView(final String name, final Object profil) {
        m_userProfilPanel.setProfilName(name);
        m_filterFactory.setUserProfil(profil);
        // The factory may change the content panel for the new profil, so the dialog is packed
        // again to fit it.
        this.pack();
        this.validate();
    }

    /*
     * Add the user profile to the list
     */
    private void addUserProfilList(final String name) {
        m_userProfilPanel.addProfilName(name);
        this.pack();
        this.validate();
    }

    /*
     * Remove the user profile from the list
     */
    private void removeUserProfilList(final String name) {
        m_userProfilPanel.removeProfilName(name);
        this.pack();
        this.validate();
    }

}
