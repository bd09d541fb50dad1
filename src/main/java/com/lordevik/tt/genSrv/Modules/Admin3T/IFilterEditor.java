package com.lordevik.tt.genSrv.Modules.Admin3T;

import com.lordevik.tt.genSrv.Modules.Admin.IFramePanelSubModule;
import com.lordevik.tt.genSrv.Services.UserAdministrator.GenericFilterDataProvider;

import java.awt.Component;

/**
 * Interface for classes (ie plugins) who wants to provide an additional panel for the edition of
 * specific filters.
 */
public interface IFilterEditor extends IFramePanelSubModule
{
    // ------
    // constants
    // ------
    
    /** means that this sub module will be used for user operations only. */ 
    public static final int   USR_SUB_MODULE     = 0x1;
    
    /** means that this sub module will be used for user group operations only. */
    public static final int   USR_GRP_SUB_MODULE = 0x2;
    
    /** means that this sub module will be used for both user and user group operations. */
    public static final int   BOTH_SUB_MODULE    = 0x3;

    /**
     * Determines whether the filter is accepted by the editor.
     * 
     * @param filter The filter to test.
     * @return true, if the filter can be treated by the editor, false otherwise.
     */
    public boolean accepts(GenericFilterDataProvider filter);

    /**
     * Checks the data entered in the editor.
     * 
     * @return true, if the data is valid, false otherwise.
     */
    public boolean checkData();

    /**
     * Clears the form and set listeners.
     * 
     * @return the new filter.
     * @see com.lordevik.tt.genSrv.Modules.Admin3T.IFilterEditor#create()
     */
    public GenericFilterDataProvider create();
    
    /**
     * fill the form with the data given by the filter.
     * @param filter the filter to perform a display of the properties.
     */
    public void fillForm( final GenericFilterDataProvider filter );

    /**
     * Fill the form with the data given in name.
     * 
     * @param filterName the filter name to use.
     */
    public void fillForm(final String filterName);

    /**
     * @return the component of the editor.
     */
    @Override
    public Component getComponent();

    /**
     * @return String The category of filter.
     */
    public String getCategoryName();

    /**
     * @return the type of the sub module (USR_MODULE, USR_GRP_MODULE or BOTH_MODULE).
     */
    public int getSubModuleType();

    /**
     * the name of the Tab in the panel.
     * 
     * @return the category name.
     * @see com.lordevik.tt.genSrv.Modules.Admin3T.IFilterEditor#getTabLabel()
     */
    public String getTabLabel();

    /**
     * the name of the label to display.
     * 
     * @return the name of the label.
     */
    public String toString();

    /**
     * Performs the update of the filter.
     * 
     * @param filter The filter to update.
     * @return the updated filter (the same instance as <TT>filter</TT>), or null              if the provided filter is not suitable for this editor;
     * @throws Exception if any problem arose while updating the filter.
     */
    public GenericFilterDataProvider update(final GenericFilterDataProvider filter) throws Exception;
    
    /**
     * check if it is allowed to Create filter.
     * @return true if it is allowed false if not allowed.
     * @see com.lordevik.tt.genSrv.Modules.Admin3T.IFilterEditor#canCreate()
     */
    public boolean canCreate();
    
    /**
     * check if it is allowed to Delete filter.
     * @return true if it is allowed false if not allowed.
     * @see com.lordevik.tt.genSrv.Modules.Admin3T.IFilterEditor#canDelete()
     */
    public boolean canDelete();
    
    /**
     * When deleting a filter, allows to clean (or whatever interaction) with the given component.
     * 
     * @param filter The filter which is being deleted.
     * @throws Exception propagates any errors that have occurred in the deletion action.
     */
    public void deleteFilterDataProvider(final GenericFilterDataProvider filter) throws Exception;

}
