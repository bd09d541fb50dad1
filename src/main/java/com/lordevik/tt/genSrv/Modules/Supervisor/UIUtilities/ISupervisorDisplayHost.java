package com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities;

import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.Supervisor.JSelectorPanel;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicState;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Interface implemented by the Supervisor to provide to the result Modules ; needs by Supervisor components
 */
public interface ISupervisorDisplayHost {
    public PkfModuleApplet getHostModuleApplet();

    public IExTreeNode getTreeNode();

    /**
     * Reads a stored user profile value for the module and key.
     */
    public Object getUserProfile(Object module, Object key);

    /**
     * Takes no value argument: the module and key are all that is passed.
     */
    public void putUserProfile(Object module, Object key);

    public Icon getImage(String id);

    public void debug(String message, LogLevel level, Object o);

    public Locale getUserLocale();

    /**
     * @return  Collection<IExTreeNode> : Collection of IExTreeNode
     */
    public Collection<IExTreeNode> getSelectedNode();

    /**
     * Switches from one view to another, used by the Supervisor Events View
     */
    public void setSelectedSupervisorTab(String desiredTab);

    /**
     * @return list of fdps that user is allowed to see
     */
    public IFdp getUserAssignedFdps();


    /**
     * selectCount is the number of selected items that the access check is made against.
     */
    public boolean enableWithAccess(JComponent enableComp, int selectCount);

    public TranslatableBundle getUIMessageBundle();

    /**
     * The member highlighted in the tree; it may be handed down to the status and alarm
     * components.
     */
    public Member getHightlightedMember();

    public JSelectorPanel getSupervisorSelectorPanel();

    /**
     * Indicator states, keyed by Integer.
     */
    void notifyTreeIndicatorsChanged(HashMap<Integer, IndicState> indicators);
    
}
