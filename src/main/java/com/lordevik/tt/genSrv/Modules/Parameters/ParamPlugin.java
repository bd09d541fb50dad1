package com.lordevik.tt.genSrv.Modules.Parameters;

import javax.swing.AbstractButton;

/**
 * ParamPlugin is a interface. Plugins for the Parameter Module
 * must implements this interface
 * Two methods, init and end, are needed to create, initialize, free and end the components
 * needed at the startup/close of the module.
 * Two types of event are defined a change of selection and a change on the future/current value.
 */
public interface ParamPlugin {
    /**
     * First event type: the selection is changed
     */
    public static final int  CHANGE_SELECTION  = 1;
    
    /**
     * Second event type : the current/future button is pressed
     */
    public static final int  CHANGE_CURRFUTURE = 2;
    
    /**
     * Initializes the plugin to be called before any other method.
     * <p>Creates the components and initialize the plugin.</p>
     * @throws Exception if initialization fails.
     */
    public void init() throws Exception;
    

    /**
     * Ends the plugin to be called when the Module disappears.
     * This could be the place to free components.
     */
    public void end();
    
    /**
     * Get the button corresponding to the plugin to 
     * initialize it
     * @return the button
     */
    public AbstractButton getButton();
    
    /**
     * Notify the plugin that a change occurs.
     * @param iType change type.
     * Possible values : CHANGE_SELECTION, CHANGE_CURRFUTURE.
     */
    public void notifyChange(int iType);
}
