package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.ORFType;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.ApplyORFObject;

import javax.swing.JPanel;

/**
 * ORF Type editor
 * edit parameters for each orf
 */
public abstract class ORFTypeEditor extends JPanel {

    /**
     * Base class for the editor of one ORF type. Subclasses build their fields in init() and turn
     * them into an ApplyORFObject.
     */
    private static final long serialVersionUID = 5497976700835232976L;

    /**
     * Initialize user interface
     */
    public abstract void init();

    /**
     * Get apply ORF Object for the specified ORF type
     * @return apply object
     */
    public abstract ApplyORFObject getApplyOrfObject();

    /**
     * Get type of apply ORF
     * @return apply type
     */
    public abstract ORFType getOrfType();

}
