package com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities;

/**
 * Both calls take the id of the action they belong to.
 */
public interface IWaitingListener
{
    /**
     * Provide a way to 'activate' blur screen filter
     * @param actionID : current action identifier
     */
    public void pause(String actionID);

    /**
     * Provide a way to 'disactivate' blur screen filter
     * @param actionID : current action identifier
     */
    public void resume(String actionID);
}
