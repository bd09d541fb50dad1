package com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities;

/**
 * Interface to release an action
 */
public interface IReleasableAction
{
    /**
     * Abstract action
     * @param progressListener : a way to raise information on the progress of this action
     */
    void performAction(IProgressionListener progressListener);

    /**
     * Release the action
     */
    void releaseAction();

    /**
     * Object to release if a action is running
     * @param currentReleasableObject : the releasable object
     */
    void setReleasableObject(IreleasableObject currentReleasableObject);
}
