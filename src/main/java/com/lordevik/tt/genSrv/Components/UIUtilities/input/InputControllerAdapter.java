package com.lordevik.tt.genSrv.Components.UIUtilities.input;

/**
 * Listener that does nothing for every controller event, so only the needed ones need overriding.
 */
public class InputControllerAdapter implements InputControllerListener {

    /**
     * when changes are applied...
     */
    @Override
    public void changesApplied()
    {
        // by default do nothing.
    }

    /**
     * the catching of this event is only useful in place where no input
     * controller,  like table row edition, is used for edition and, the
     * combination of 'changesCancelled/changesApplied' is not feasible.
     */
    @Override
    public void inputChanged()
    {
        // by default we do nothing.
    }
    
    /**
     * when no changes have been done and someone ask to quit...
     */
    @Override
    public void changesCancelled()
    {
        // by default we do nothing.
    }
}
