/*
 * Callback interface with a single method: implementers put their work in performAction.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities;

public interface IPerformingAction
{

    /**
     * Perform action
     */
    public abstract void performAction();

}
