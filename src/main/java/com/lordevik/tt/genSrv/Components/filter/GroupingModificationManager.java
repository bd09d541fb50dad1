package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.groups.JGroupView;

/**
 * Forwards grouping modifications of a group view to the filters manager.
 */
public class GroupingModificationManager {

    /**
     * Set once in the constructor and used as given.
     */
    private IFiltersManagerSaver                  m_fltManager        = null;
    
    
    /**
     * Constructor.
     * @param fltManager
     * @param groupView
     */
    public GroupingModificationManager(IFiltersManagerSaver fltManager,
            final JGroupView groupView) {
        super();
        m_fltManager = fltManager;
        // Registers itself with the view's viewer so grouping changes there reach the filters
        // manager.
        groupView.getViewer().setModificationManager(this);
    }

    public void notifyProfileHasChanged() {
        m_fltManager.notifyProfileHasChanged();
    }
     
}
