package com.lordevik.tt.genSrv.Components.UIUtilities.tables;

import java.util.EventListener;

/**
 * Interface for navigation listener
 * 
 */
public interface NavigationListener extends EventListener
{
    /**
     * Go to the given pages
     */
    public void goTo(int numPage);
}
