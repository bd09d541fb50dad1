package com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities;

/**
 * An object that can release himself
 */
public interface IreleasableObject
{
    /**
     * Method to raise release
     */
    void releaseProcess();
}
