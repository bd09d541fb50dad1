/*
 * Callbacks for a users panel: amount or number edits, and users being added or removed.
 */
package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

public interface UserPanelListener {
    void userPanelAmountChanged(UserPanelEvent event);

    void userPanelNumberChanged(UserPanelEvent event);

    /**
     * Carries no event, unlike the other callbacks.
     */
    void userAdded();

    void userRemoved(UserPanelEvent event);

}
