package com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities;

/**
 * Starts the waiting animation for a process. The inherited pause and resume switch the blur on
 * and off by action id.
 */
public interface IWaitingAnimationController extends IWaitingListener
{
    /**
     * Provide a way to start a screen Animation included in a panel's screen occuped.
     * @param currentActionProcess : the associated process
     * @param spinningOnly : defines if only a spinning mouse cursor have to appear or not
     */
    void start(AbstractActionProcess currentActionProcess, boolean spinningOnly);

    /**
     * Is it not the same already used at the current time
     * @param requestedAnimatorId : wanted animator identifier
     * @return if it is a difference
    */
    boolean discoverANew(String requestedAnimatorId);
}
