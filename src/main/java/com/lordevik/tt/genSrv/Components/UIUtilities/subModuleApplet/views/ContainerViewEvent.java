package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views;

import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.GroupingViewer;

import java.util.EventObject;

/**
 * Event fired when new data is gained from a grouping viewer.
 */
public class ContainerViewEvent extends EventObject {
    
    /**
     * Id for serialisation.
     */
    private static final long serialVersionUID = -4866859152858789192L;

    /**
     * Creates new instance of the current class.
     * @param source Grouping viewer
     */
    public ContainerViewEvent(final GroupingViewer source) {
        super(source);
    }
}
