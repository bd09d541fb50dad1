package com.lordevik.tt.genSrv.Services.messageService.ui;

import java.util.Collection;
import java.util.Locale;

/**
 * Interface for the factory host.
 * The host is given to the factory before building the ContactAddressEditor
 * (Swing or trading Studio) in order to provides some contextuals data like
 * the langues and if the address is external or not.
 */
public interface IContactAddressFactoryHost {
    /**
     * Provides to address the locale to use when forming messages.
     * 
     * @return  isUserLocale
     * 			True if the user locale is by default used.
     */
    boolean isUserLocaleUsed();
    
    /**
     * Provides to address if the routing is here displayed or only the external flag
     * have to be displayed.
     * 
     * @return  True if the routing is displayed, false if only the external flag is.
     */
    boolean isRoutingDisplayed();
    
    /**
     * Provides to address the available locales to use when forming messages.
     * @return Collection of Locale
     */
    Collection<Locale> getAvailableLocales();

    /**
     * Provides to address if the external field is displayed
     * 
     * @return  isExternalDisplayed
     *          True if the external field is displayed.
     */
    boolean isExternalDisplay();
    
    
    /**
     * Provides to address if external by default.
     * @return Returns the defaultExternal.
     */
    boolean getDefaultExternal();

    /**
     * Provides to address if the given id is already taken of not.
     * 
     * @param myId the id to look for if it exists of not.
     * @return <code>true</code> if the id is not taken yet.
     */
    boolean isIdentAvailable(String myId);

    /**
     * Provides list of available external routes within a routing service.
     * 
     * @return available path string names.
     */
    Collection<String>getWanManHostSiteNames();
}
