package com.lordevik.tt.genSrv.Skeleton;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import javax.swing.AbstractAction;

/**
 * An abstract action implementation allowing to enable / disable actions based on whether the
 * selected module has enough rights or not. To set the "enable / disable" status, the
 * {@link #enableIfAuthorized()} method should be called.
 * <p/>
 * If module is null, then the action will not be checked against rights.
 */
public abstract class ActionHandler extends AbstractAction {
    private int m_iAccess;

    private IModule m_module;

    /**
     * Creates an action for the given module using a TranslatableBundle and a request to check
     * access.
     *
     * @param msgs - may be null, in which case the module's translatableBundle will be use
     * @param module the hosting module. if null, no rights-checking will be done
     * @param strName the name of the action
     * @param iAccess the access needed for the action to be enable
     */
    public ActionHandler(TranslatableBundle msgs, IModule module, String strName, int iAccess) {
        super(strName);
        // The access is only checked when a module is given. Without one the action is always
        // enabled and iAccess is ignored.
        if (module != null) {
            m_iAccess = iAccess;
            m_module = module;
            enableIfAuthorized();
        } else {
            m_module = null;
            setEnabled(true);
        }
        // An explicit bundle wins. Otherwise the module's bundle translates the action, and with
        // neither the action keeps its raw name.
        if (msgs == null) {
            if (m_module != null) {
                m_module.getMessageBundle().translate(this);
            }
        } else {
            msgs.translate(this);
        }
    }

    /**
     * Creates an action for the given module and also checks the access.
     *
     * @param parent the hosting module
     * @param strName the name of the action
     * @param iAccess the access needed for the action to be enable
     */
    public ActionHandler(IModule parent, String strName, int iAccess) {
        this(null, parent, strName, iAccess);
    }

    /**
     * Creates an action for the given module and also checks the access.
     *
     * @param parent the hosting module
     * @param strName the name of the action
     * @param iAccess the access needed for the action to be enable
     */
    public ActionHandler(ModuleApplet parent, String strName, int iAccess) {
        this((IModule) parent, strName, iAccess);
    }

    /**
     * Creates an action which is always active.
     *
     * @param msgs the bundle to translate this Action
     * @param strName the name of the action
     */
    public ActionHandler(TranslatableBundle msgs, String strName) {
        // -1 is never used for a check because the module is null.
        this(msgs, null, strName, -1);
    }

    /**
     * Enables the action if authorized.
     *
     * @return TRUE if (not only) enabled, but also allowed.
     */
    public boolean enableIfAuthorized() {
        if (m_module != null) {
            // Call this again whenever the module's rights change, since the enabled state is not
            // refreshed automatically.
            boolean isEnabled = m_module.checkAccessFor(m_iAccess);
            setEnabled(isEnabled);
            return isEnabled;
        }
        setEnabled(true);
        return true;
    }
}
