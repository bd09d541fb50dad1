/*
 * Pairs a `FilterModel` with a test filter factory for manual filter tests. The factory comes from
 * the `filter.autotest` package, not the `ForTestFilterFactory` in this package. Each constructor
 * builds both objects once, and the getters return those same instances.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.manutest.filter;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.IFilterFactory;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.IFilterModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.model.FilterModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.manutest.modules.ForTestPkfModuleApplet;
import com.lordevik.tt.genSrv.Components.filter.IFiltersManager;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

public class ForTestFilter
{
    private IFilterModel m_model;
    private IFilterFactory m_factory;
    
    public ForTestFilter(ForTestPkfModuleApplet parent)
    {
        // The test applet implements `IFiltersManager`, so it serves as both the parent and the
        // filters manager.
        m_model = new FilterModel(parent, parent);
        m_factory = new com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.autotest.ForTestFilterFactory();
    }

    /**
     * Lets any applet be paired with a separate filters manager.
     */
    public ForTestFilter(PkfModuleApplet parent, IFiltersManager filtersManager)
    {
        m_model = new FilterModel(parent, filtersManager);
        m_factory = new com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.autotest.ForTestFilterFactory();
    }
    
    public IFilterFactory getFactory()
    {
        return m_factory;
    }
    
    public IFilterModel getModel()
    {
        return m_model;
    }
}
