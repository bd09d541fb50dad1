package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.model;

import java.util.EventListener;

/**
 * Listener model change by {@link FilterEvent}.
 */
public interface FilterListener extends EventListener
{
    /**
     * Fired when a user profil has been selected.
     * 
     * @param e
     *            the {@link FilterEvent} which has fired the event
     */
    public void userProfilSelected(FilterEvent e);

    /**
     * Fired when a user profil has been added.
     * 
     * @param e
     *            the {@link FilterEvent} which has fired the event
     */
    public void userProfilAdded(FilterEvent e);

    /**
     * Fired when a user profil has been removed.
     * 
     * @param e
     *            the {@link FilterEvent} which has fired the event
     */
    public void userProfilRemoved(FilterEvent e);
}
