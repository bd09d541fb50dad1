package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.view;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.IFilterController;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.IFilterModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.model.FilterController;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class ComboFilterView extends AbstractFilterView
{
    /** The name of this view is use for debug log **/
    private static final String ID_LABEL = "Combo-View";

    private IFilterController m_controller = null;

    /** Combo for select the profil **/
    private JComboBox m_comboBox;
    /** Model of combo for auto-update according in model changed **/
    private ComboBoxModel m_comboBoxModel;

    /**
     * Create a combo view for filter functionality.
     * 
     * @param model
     *            the model control by this view
     */
    public ComboFilterView(IFilterModel model)
    {
        super(model);
        // Runs before init(), so the combo and its model do not exist yet.
        debug("Create a ComboFilterView", Log.DEBUG, this);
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
        // The item listener fires only when the item changes, so re-selecting the current name
        // does not call the controller again.
        m_comboBoxModel.setSelectedItem(name);
    }

    /**
     * @see AbstractFilterView.addUserProfilList
     */
    protected void addUserProfilList(String name)
    {
        // Names removed from the model disappear from the combo only through this method. The list
        // is not rebuilt.
        m_comboBox.addItem(name);
    }

    /**
     * @see AbstractFilterView.removeUserProfilList
     */
    protected void removeUserProfilList(String name)
    {
        m_comboBox.removeItem(name);
    }

    /** PRIVATE **/

    /**
     * Init the Combo View.
     */
    private void init()
    {
        // Each view builds its own controller with no view attached.
        m_controller = createDefaultFilterController();
        // Registered before the combo exists. A model event in between would reach a null combo.
        m_model.addFilterListener(this);
        initModel();
        initGUI();
    }

    /**
     * Init data model.
     */
    private void initModel()
    {
        // The initial items come from a snapshot of the profile names at construction time.
        m_comboBoxModel = new DefaultComboBoxModel(m_model.getUserProfilNames().toArray());
    }

    /**
     * Init GUI.
     */
    private void initGUI()
    {
        m_comboBox = new JComboBox(m_comboBoxModel);
        m_comboBox.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                if(ItemEvent.SELECTED == e.getStateChange())
                {
                    // Items are the String profile names added by this view.
                    String name = (String)e.getItem();
                    m_controller.selectUserProfil(name);
                }
            }
        });

        m_viewComponent = m_comboBox;
    }

    private FilterController createDefaultFilterController()
    {
        return new FilterController(m_model);
    }
}
