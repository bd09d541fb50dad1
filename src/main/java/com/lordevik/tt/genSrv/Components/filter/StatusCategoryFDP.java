/*
 * Filter parameters holding the status categories to keep. getDefaultImplementation names
 * StatusCategoryFilter, which matches objects by category id against this collection.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.AbstractFdp;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Services.StatusService.IStatusCategory;

import java.util.ArrayList;
import java.util.Collection;

public class StatusCategoryFDP extends AbstractFdp {

    private static final long serialVersionUID = -73994211180082051L;

    private Collection<IStatusCategory> m_filteredStatusCategories;

    public StatusCategoryFDP() {
        super();
        // Starts empty, so the filter accepts nothing until categories are added.
        m_filteredStatusCategories = new ArrayList<IStatusCategory>();
    }

    public StatusCategoryFDP(Collection<IStatusCategory> statusCategory) {
        super();
        // Keeps the caller's collection itself, so addStatusCategory adds to that same collection
        // and later outside changes are seen by the filter.
        m_filteredStatusCategories = statusCategory;
    }

    @Override
    public Class< ? extends IFilter> getDefaultImplementation() {
        return StatusCategoryFilter.class;
    }

    public Collection<IStatusCategory> getFilteredStatusCategories() {
        return m_filteredStatusCategories;
    }

    public void setFilteredStatusCategories(Collection<IStatusCategory> filteredStatusCategories) {
        m_filteredStatusCategories = filteredStatusCategories;
    }

    public void addStatusCategory(IStatusCategory evCat) {
        m_filteredStatusCategories.add(evCat);
    }

}
