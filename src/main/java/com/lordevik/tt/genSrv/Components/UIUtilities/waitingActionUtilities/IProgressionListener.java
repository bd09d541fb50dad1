package com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities;

/**
 * Set the total first, since a non-zero total shows the bar; then report the steps done.
 */
public interface IProgressionListener
{
    /**
     * Provide a way to 'activate' this interface
     * A non zero value allow the display the progressbar
     * @param NumberOfSteps : total number of Steps
     */
    void setTotalNumberOfSteps(long NumberOfSteps);

    /**
     * Provide a way to progress the associated progressbar
     * @param offset : number of steps incremented
     */
    void setNumberOfStepsProceed(long offset);
}
