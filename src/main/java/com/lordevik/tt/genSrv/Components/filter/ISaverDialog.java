package com.lordevik.tt.genSrv.Components.filter;

/**
 * Dialog of the filters manager that saves a filter profile.
 */
public interface ISaverDialog {

    /**
     * Shows the dialog.
     *
     * @param actionDoneOnFilter the action the user is doing on the profile
     */
    void show(int actionDoneOnFilter);
}
