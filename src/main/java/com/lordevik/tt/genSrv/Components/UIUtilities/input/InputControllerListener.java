package com.lordevik.tt.genSrv.Components.UIUtilities.input;

import java.util.EventListener;

/**
 * Tells a listener about the outcomes of an edit session driven by an InputController.
 */
public interface InputControllerListener extends EventListener{

    /**
     * notify the user when changes has been validated and applied to 
     * the corresponding object.
     */
    void changesApplied();

    /**
     * the catching of this event is only useful in place where no input
     * controller,  like table row edition, is used for edition and, the
     * combination of 'changesCancelled/changesApplied' is not feasible.
     */
    void inputChanged();

    /**
     * when no changes have been done and someone ask to quit...
     */
    void changesCancelled();
    
}
