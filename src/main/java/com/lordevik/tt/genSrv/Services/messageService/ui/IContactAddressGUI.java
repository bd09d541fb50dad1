package com.lordevik.tt.genSrv.Services.messageService.ui;

import com.lordevik.tt.genSrv.Services.messageService.IContactAddress;

import java.util.Collection;

/**
 * Manages the ContactAddressEditor.
 */
public interface IContactAddressGUI<T extends IContactAddress> {

    /**
     * Indicate which routes are available for a particular user.
     * @param routesAvailable The routes are available for a particular user to set.
     */
    void setRoutesAvailable(final Collection<String> routesAvailable);

    /**
     * Return the address edited.
     * @return IContactAddress The address edited in the gui.
     */
    T getAddress();
    
    /**
     * Add a listener on the changes of the data in the gui.
     * @param listener the listener to attache on this model.
     */
    void addValueChangedListener(IValueChangedListener listener);
    

}
