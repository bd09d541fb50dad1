package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.view;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.GenericSummaryPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.IFilterModel;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import javax.swing.JPanel;

public class SummaryFilterView extends AbstractFilterView
{

    /** The name of this view is use for debug log **/
    private static final String ID_LABEL = "Summary-View";

    /** Bundle for generic summary panel **/
    private TranslatableBundle m_bundle;

    /** Generic summary panel **/
    private GenericSummaryPanel m_summaryFilter;

    /**
     * Create a summary view for filter functionality.
     * 
     * @param model
     *            the model control by this view
     */
    public SummaryFilterView(IFilterModel model, TranslatableBundle bundle)
    {
        super(model);
        // Runs before m_bundle is assigned, so nothing in debug may depend on it.
        debug("Create a SummaryFilterView", Log.DEBUG, this);
        m_bundle = bundle;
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
    }

    /**
     * @see AbstractFilterView.addUserProfilList
     */
    protected void addUserProfilList(String name)
    {
    }

    /**
     * @see AbstractFilterView.removeUserProfilList
     */
    protected void removeUserProfilList(String name)
    {
    }

    /** PRIVATE **/

    private void init()
    {
        m_model.addFilterListener(this);
        initGUI();
    }

    /**
     * Init GUI, falling back to an empty panel if the summary panel cannot be created.
     */
    private void initGUI()
    {
        // If panel creation fails, an empty JPanel keeps getViewComponent() from returning null.
        try
        {
            m_summaryFilter = new GenericSummaryPanel(m_bundle);

            m_viewComponent = m_summaryFilter;
        }
        catch(Exception e)
        {
            debug(e, Log.EXCEPTION, this);
            m_viewComponent = new JPanel();
        }
    }
}
