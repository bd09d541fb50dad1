package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views;

import java.util.Collection;
import java.util.EventListener;

/**
 * Listener that receives the data selection and data gain events of container views.
 */
public interface ContainerViewListener extends EventListener {

    /**
     * Invoked when user selects some new data.
     *
     * @param objSelected Selected nodes
     */
    void dataSelected(Collection<Object> objSelected);

    /**
     * Notifies listener when new data must be displayed.
     *
     * @param objGained New node
     */
    void dataGained(ContainerViewEvent objGained);
    
    /**
     * To check if a container must be still displayed or not.
     * 
     * @param hasData true if a body is associated to the active IContainerView
     */
    void dataAvailable(boolean hasData);
}
