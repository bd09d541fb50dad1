/*
 * Popup menu for the root node that builds its own I18NPopupMenu with a single add entry. Choosing
 * the entry forwards an ActionEvent with the command add to the inherited action handler. The
 * entry is enabled only for a super user reported by the Admin3T module. setNode and getNode just
 * hold a node for callers.
 */
package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Components.UIUtilities.I18NPopupMenu;
import com.lordevik.tt.genSrv.Components.Utilities.JMenuItemEx;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Admin3T.Admin3T;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Root;
import com.lordevik.tt.genSrv.Skeleton.IModule;
import com.lordevik.tt.genSrv.Skeleton.Main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class RootPopupMenu
    extends AbstractGroupPopupMenu
{
    private static final String         ID_BUNDLE_ADD              = "root.popup.add";

    private static final Class<Root>        ID_CLASS            = Root.class;

    /**
     * getPopupMenu returns this menu; each init call appends another add item to it, so calling
     * init twice yields two add items.
     */
    private I18NPopupMenu               m_menu                              = new I18NPopupMenu();
    private IExTreeNode                 m_node                              = null;

    public void init(TranslatableBundle messagebundle)
    {
        JMenuItemEx item = new JMenuItemEx(messagebundle.getMessage(ID_BUNDLE_ADD));
        item.addActionListener(new  ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Without a handler, the click is ignored.
                if (m_actionHandler!= null)
                {
                    // The event source is this menu object, not the menu item, so the handler can
                    // query it, for example through getNode.
                    m_actionHandler.actionPerformed(new ActionEvent(RootPopupMenu.this,0,"add"));
                }
            }
        });
        m_menu.add(item);
        // enable only for a super user
        Admin3T admin3T = (Admin3T)Main.getModule(Admin3T.class);
        if (admin3T!=null)
        {
            item.setEnabled(admin3T.isSuperUser());
        }
        else
        {
            // With no Admin3T module, the add entry stays disabled.
            item.setEnabled(false);
        }
    }
    
    /**
     * Builds the same item under the same super-user rule as the one-argument overload; the module
     * argument is not used, and neither overload calls super.init.
     */
    public void init(TranslatableBundle messagebundle, IModule module)
    {
        JMenuItemEx item = new JMenuItemEx(messagebundle.getMessage(ID_BUNDLE_ADD));
        item.addActionListener(new  ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (m_actionHandler!= null)
                {
                    m_actionHandler.actionPerformed(new ActionEvent(RootPopupMenu.this,0,"add"));
                }
            }
        });
        m_menu.add(item);
        Admin3T admin3T = (Admin3T)Main.getModule(Admin3T.class);
        if (admin3T!=null)
        {
            item.setEnabled(admin3T.isSuperUser());
        }
        else
        {
            item.setEnabled(false);
        }
    }


    public void setNode(IExTreeNode node)
    {
        m_node = node;
    }

    public IExTreeNode getNode()
    {
        return m_node;
    }

    public I18NPopupMenu getPopupMenu()
    {
        return m_menu;
    }

    public Class<Root> getMemberClass()
    {
        return ID_CLASS;
    }
}
