/*
 * Tree selector for users, user groups and modules, where the kind of each node is read from the
 * first letter of its user object: G for group, M for module, U for user. Icons and the parent
 * module are static and shared by every instance. setParent must be called before construction,
 * because the constructor uses the parent for debug binding and to reload the three icons. Popup
 * menus belong to each instance and stay null until the set methods supply them.
 */
package com.lordevik.tt.genSrv.Modules.Admin;

/**
 * implements objects as user, group user and module and the logic behind the tree.
 * Deals with de translation of the object and affect an icon related to the object.
 * Also deals with the Popup menu setting.
 */
class UserSelector extends com.lordevik.tt.genSrv.Components.GroupSelector.GroupSelector
{
    public static javax.swing.Icon
                                    g_iconUser = null,
                                    g_iconGroup = null,
                                    g_iconModule = null;
    /**
     * Supplies the debug dispatcher, images and messages; it is null until setParent runs.
     */
    static com.lordevik.tt.genSrv.Skeleton.ModuleApplet   g_parent = null;

    private javax.swing.JPopupMenu m_Userpopup = null;
    private javax.swing.JPopupMenu m_UserGrouppopup = null;

    public static void setParent (com.lordevik.tt.genSrv.Skeleton.ModuleApplet parent)
    {
        g_parent = parent;
    }
    
    public UserSelector(java.sql.Connection conn, String strTable)
            throws java.sql.SQLException
    {
        super(conn, strTable);
        bindDebug(g_parent.getDebugDispatcher());
        // Reloads the shared icons on each construction, replacing those used by other instances
        // and by TabUser's renderer.
        getResource();
    }

protected javax.swing.Icon getGroupIcon(String strName, boolean flgOpen, Object userobject)
{
    if (userobject instanceof String)
    {
        String str = (String) userobject;
        // Prefixes are checked in the order G, M, U; any other prefix, or a user object that is
        // not a String, gets no icon.
        if (str.startsWith("G"))
            return g_iconGroup;
        else if (str.startsWith("M"))
            return g_iconModule;
        else if (str.startsWith("U"))
            return g_iconUser;
    }
    return null;
}

private void getResource()
    {
    g_iconUser = g_parent.getImage("imgUser");
    g_iconGroup = g_parent.getImage("imgGroup");    
    g_iconModule = g_parent.getImage("imgModule");
    }

protected void setUserPopup(javax.swing.JPopupMenu popup)
    {
    m_Userpopup=popup;
    }   

protected void setUserGroupPopup(javax.swing.JPopupMenu popup)
    {
    m_UserGrouppopup=popup;
    }   

protected javax.swing.JPopupMenu getGroupPopUp(String strName, Object userObject)
    {
    if (userObject instanceof String)
        {
        String str = (String)userObject;
        // Module nodes and all other nodes get null, so only user and group nodes have a popup.
        if (str.startsWith("U")) 
            {
            return m_Userpopup;
            }
        if (str.startsWith("G")) 
            {
            return m_UserGrouppopup;
            }
        }       
    return null;        
    }

protected String translateLabelGroupName(String strName, Object userObject)
    {
    return g_parent.getMessage(strName);
    }
    
protected String translateGroupName(String strName, Object userObject)
    {
    if (userObject instanceof String)
    {
        String str = (String) userObject;
        // Module names are replaced by the label of the loaded module; if loading fails, the error
        // is handled and the node shows "?".
        if (str.startsWith("M"))
            {
            try
                {
                com.lordevik.tt.genSrv.Skeleton.Module m = 
                            new com.lordevik.tt.genSrv.Skeleton.Module(strName);
                com.lordevik.tt.genSrv.Skeleton.IModule ma = m.getModule();
                return ma.getLabel();                
                }
            catch (com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException e)
                {
                com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext.handleException (e);
                return "?";
                }
            }
        else
            return strName;
        }
        else
            return strName;
    }
}
