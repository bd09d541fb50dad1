package com.lordevik.tt.genSrv.Modules.Admin3T;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Modules.Admin.ITabAdmin;
import com.lordevik.tt.genSrv.Modules.Admin3T.tabs.filters.TabFilters;
import com.lordevik.tt.genSrv.Modules.Admin3T.tabs.managers.TabManager;
import com.lordevik.tt.genSrv.Services.ProfileManager.ProfileManagerConnection;
import com.lordevik.tt.genSrv.Services.ProfileManager.UserProfile;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroupCommon;
import com.lordevik.tt.genSrv.Skeleton.IModule;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JDialog;

/**
 * Implementation of User Frame Panel.
 */
abstract class AbstractUserGroupFramePanel extends FramePanel {
  private static final long serialVersionUID = 1L;

  /**
   * List of managers, which are common for user and group frame.
   */
  private List<ITabAdmin3T> m_lTabAdmin3T = new LinkedList<ITabAdmin3T>();

  /**
   * Construct a Panel for user.
   *
   * @param comp frame component
   * @param moduleAdmin parent
   * @param iStyle window mode
   */
  AbstractUserGroupFramePanel(final Component comp, final Admin3T moduleAdmin, final int iStyle) {
    // Tab order is fixed here: the three common tabs come first, in general, groups, modules
    // order, then the filter tab, then the manager tab, then all other sub modules.
    super(comp, moduleAdmin, iStyle);

    // update() treats element 0 as the 'general' tab and runs implUpdate on it before every other
    // tab, so getTabGeneral() must stay first in this list.
    m_lTabAdmin3T.add(getTabGeneral());
    m_lTabAdmin3T.add(getTabGroups());
    m_lTabAdmin3T.add(getTabModules());

    // Each common tab is initialised with the window style before it is placed on the panel, so
    // its component exists when addToPanel reads it.
    for (ITabAdmin3T tab : m_lTabAdmin3T) {
      tab.init(m_parent, this, iStyle);
      addToPanel(tab.getTabLabel(), tab.getComponent());
    }

    // now we have to ensure that all submodules except the "filter"
    // (which is always the first) and the "manager"
    // (which always should be the second) are at the end !
    Collection<ITabAdmin> subModules = new LinkedList<ITabAdmin>(getSubModules());
    
    // find filter manager
    Iterator<ITabAdmin> iter = subModules.iterator();
    // Only the first TabFilters instance is moved forward; any others stay in the remainder and
    // are appended later in their original order.
    while (iter.hasNext()) {
      ITabAdmin subModule = iter.next();
      if (subModule instanceof TabFilters) {
        addToPanel(subModule.getTabLabel(), subModule.getComponent());
        iter.remove();
        break;
      }
    }

    // find manager (always the second !)
    Iterator<ITabAdmin> managerIter = subModules.iterator();
    // If no TabManager is present, nothing is added here and the remaining sub modules follow
    // straight after the filter tab.
    while (managerIter.hasNext()) {
      ITabAdmin subModule = managerIter.next();
      if (subModule instanceof TabManager) {
        addToPanel(subModule.getTabLabel(), subModule.getComponent());
        managerIter.remove();
        break;
      }
    }

    // append the rest at the end
    Iterator<ITabAdmin> remainingIter = subModules.iterator();
    while (remainingIter.hasNext()) {
      ITabAdmin subModule = remainingIter.next();
      addToPanel(subModule.getTabLabel(), subModule.getComponent());
    }
  }

  /**
   * Change title.
   *
   * @param ug group that used as replacement argument or {@code null}
   */
  private void changeTitle(final IUserGroupCommon ug) {
    // The title is reformatted only for style 1. A null group formats the title with no arguments,
    // so a {0} placeholder is left as it is.
    if (getStyle() == 1) {
      final Object[] arg;
      if (ug == null) {
        arg = new Object[0];
      } else {
        arg = new Object[] {ug.getName()};
      }
      setTitle(MessageFormat.format(getOriginalTitle(), arg));
    }
  }
  
  /**
   * Get tab "general".
   *
   * @return <i>not null</i> tab general
   */
  protected abstract ITabAdmin3T getTabGeneral();

  /**
   * Get tab "groups".
   *
   * @return <i>not null</i> tab groups
   */
  protected abstract ITabAdmin3T getTabGroups();

  /**
   * Get tab "modules".
   *
   * @return <i>not null</i> tab modules
   */
  protected abstract ITabAdmin3T getTabModules();
  
  @Override
  protected final boolean isAcceptedPlugin(final Object obj) {
    // Anything that is not an ITabAdmin is rejected before its sub module type is read, so
    // implIsAcceptedType only ever sees ITabAdmin types.
    if (obj instanceof ITabAdmin) {
      final int type = ((ITabAdmin) obj).getSubModuleType();
      return implIsAcceptedType(type);
    } else {
      return false;
    }
  }

  /**
   * Check whether is allowed by child frame.
   *
   * @param type type
   *
   * @return {@code true} if accepted
   */
  protected abstract boolean implIsAcceptedType(final int type);
  
  @Override
  protected boolean isDatabasePlugin(final Object obj) {
    // Accepted plugins that are also common tabs (ITabAdmin3T) are not counted as database
    // plugins.
    return this.isAcceptedPlugin(obj) && !(obj instanceof ITabAdmin3T);
  }

  @Override
  protected void initPlugin(final Object obj) {
    if (isAcceptedPlugin(obj)) {
      ((ITabAdmin) obj).init(m_parent);
    }
  }

  /**
   * Fill module by object.
   *
   * @param tab module
   * @param obj user/group
   */
  protected abstract void implFillModule(final ITabAdmin3T tab, final Object obj);
  
  /**
   * Fill sub module by object.
   *
   * @param subModule sub module
   * @param obj user/group
   */
  protected abstract void implFillSubModule(final ITabAdmin subModule, final Object obj);

  /**
   * Init dialog.
   * 
   * @param obj object
   */
  private void initFrameImpl(final Object obj) {
    // The selection is set before initState and fillForm, so both of them see the new object.
    setSelectedObject(obj);
    initState();
    fillForm(obj);
  }

  /**
   * Fill form.
   * 
   * @param obj object
   */
  private void fillForm(final Object obj) {
    // The object must implement IUserGroupCommon; a null object still gets through and gives a
    // title with no name.
    changeTitle((IUserGroupCommon) obj);

    // Sub modules are filled before the common tabs, so the common tabs are filled last.
    final Iterator<ITabAdmin> itSubMod = getSubModules().iterator();
    while (itSubMod.hasNext()) {
      final ITabAdmin subModule = itSubMod.next();
      implFillSubModule(subModule, obj);
    }

    final Iterator<ITabAdmin3T> it = m_lTabAdmin3T.iterator();
    while (it.hasNext()) {
      final ITabAdmin3T tab = it.next();
      implFillModule(tab, obj);
    }
  }

  /**
   * Recober the module's state when open a frame VIEW/UPDATE.
   *
   * @param userSelected taken using UserAdministrator
   */
  @Override
  public void initFrame(final IUser userSelected) {
    initFrameImpl(userSelected);
  }

  /**
   * Recober the module's state when open a frame VIEW/UPDATE.
   *
   * @param userGroupSelected taken using UserAdministrator
   */
  @Override
  public void initFrame(final IUserGroup userGroupSelected) {
    initFrameImpl(userGroupSelected);
  }

  /**
   * Delete the user in all accepted plugins, then the user and its profile.
   *
   * @param userSelected selected user
   * @return {@code true} <br/>{@code false}
   */
  @Override
  public boolean delete(final IUser userSelected) {
    try {
      final Collection<IModule> allplugins = getPlugins();
      final Integer selectedUserId = (userSelected).getId();

      // Plugin deletions are grouped between beginForAllPlugins and endForAllPlugins. The first
      // failure ends them with false and stops the loop, and the user itself is not deleted.
      beginForAllPlugins();
      for (IModule module : allplugins) {
          try {
            if (isAcceptedPlugin(module)) {
              ((ITabAdmin) module).deleteUser(selectedUserId);
            }
          } catch (final Exception deleteError) {
            // A failure while ending the plugins is ignored, so the original delete error is the
            // one that gets reported.
            try { endForAllPlugins(false); } catch (final Exception t0) {/* nop */}

            ApplicationContext.handleException(deleteError);
            return false;
          }
      }
      endForAllPlugins(true);

      // The user is removed from the user administrator only after every accepted plugin has
      // succeeded; its profile, looked up by name, is removed after that.
      m_parent.getUserAdmin().deleteUser(userSelected.getId());

      final UserProfile profile = UserProfile.getInstance(userSelected.getName());
      final ProfileManagerConnection conn = ProfileManagerConnection.getInstance();
      conn.removeProfile(profile);
      final String text = "Profile of user : " + userSelected.getName() + " was deleted";
      m_parent.debug(text);

    } catch (final Exception ex1) {
      ApplicationContext.handleException(ex1);
      return false;
    }
    return true;
  }

  /**
   * Delete the group in all accepted plugins, then the group itself,
   * unless the group still has users.
   *
   * @param userGroupSelected selected group
   * @return {@code true} <br/>{@code false}
   */
  @Override
  public boolean delete(final IUserGroup userGroupSelected) {
    try {
      final Collection<IUser> groupUsers = m_parent.getUserAdmin().getUsersForGroup(userGroupSelected.getId());

      // A group that still has users is never deleted: the user is prompted and no plugin is
      // touched. A null or empty user collection lets the deletion go ahead.
      if ((groupUsers != null) && (groupUsers.size() != 0)) {
        m_parent.promptDialog("prmptNoDelUsrGrp", ModuleApplet.ERROR_ACK_MESSAGE);
        return false;
      }

      final Collection<IModule> allplugins = getPlugins();
      final Integer selectedGroupId = (userGroupSelected).getId();

      beginForAllPlugins();
      for (IModule module : allplugins) {
          try {
            if (isAcceptedPlugin(module)) {
              ((ITabAdmin) module).deleteUserGroup(selectedGroupId);
            }
          } catch (final Exception deleteError) {
            try { endForAllPlugins(false); } catch (final Exception t0) {/* nop */}

            ApplicationContext.handleException(deleteError);
            return false;
          }
      }
      endForAllPlugins(true);

      m_parent.getUserAdmin().deleteGroup(userGroupSelected.getId());

    } catch (final Exception ex1) {
      ApplicationContext.handleException(ex1);
      return false;
    }
    return true;
  }
  
  /**
   * Create/update user implementation.
   * 
   * @param tab tab
   * @param obj user/group
   * @return user group / user
   * @throws Exception in case of problem to update/create
   */
  protected abstract Object implUpdate(final ITabAdmin3T tab, final Object obj) throws Exception;
  
  /**
   * Save user object.
   * 
   * @param obj object
   * @throws Exception in case of problem to save
   */
  protected abstract void implSaveUser(final Object obj) throws Exception;

  /**
   * update user implementation.
   * 
   * @return {@code true} <br/>{@code false}
   */
  @Override
  public boolean update() {
    boolean bCheckDataOk = true;
    Iterator<ITabAdmin3T> it;

    // Check the data in the tabs that needs a non empty validation
    it = m_lTabAdmin3T.iterator();
    // Validation stops at the first tab that fails. Sub modules are checked only if every common
    // tab passed.
    while (bCheckDataOk && it.hasNext()) {
      final ITabAdmin3T tab = it.next();
      bCheckDataOk &= tab.checkData();
    }

    // If all are OK for the tabs of the user
    final Iterator<ITabAdmin> itSub = getSubModules().iterator();
    while (bCheckDataOk && itSub.hasNext()) {
      final ITabAdmin tab = itSub.next();
      bCheckDataOk &= tab.checkData();
    }

    if (bCheckDataOk) {
      try {
        // default user name
        String objName = null;
    
        // Get the selected user
        Object obj = getSelectedObject();
    
        // STEP1: collect current user changes in the 'general' tab
        obj = implUpdate(m_lTabAdmin3T.get(0), obj);
  
        // replace username by the one entered into the tab
        objName = ((IUserGroupCommon) obj).getName();
  
        // information to display
        switch (getStyle()) {
          case 1:
            m_parent.setHelpStatusText("msgUserChgProcessing", objName);
          break;
  
          case 2:
          case 3:
            m_parent.setHelpStatusText("msgUserCreateProcessing", objName);
          break;
  
          default:
            m_parent.debug("Bad argument to update the user");
          break;
        }
    
        // STEP2: collect current changes from the 'update tabs' tab's
        // this is done before rolling out the changes in order to
        // be in a safe state
        it = m_lTabAdmin3T.iterator();
        // skip already processed user tab
        it.next();

        // handle the rest (special treatment foru groups !)
        while (it.hasNext()) {
          final ITabAdmin3T tab = it.next();
          obj = implUpdate(tab, obj);
        }
    
        // STEP3: take into account the changes for the database
        boolean mustSave = true;
        // When a database plugin is present, the user is saved before the module plugins run. A
        // later ITabAdmin3T sub module sets mustSave again, which causes a second save at the end.
        if (hasDbPluginInUserPlugins()) {
          // Here must be saved the changes made to the user (general plugins)
          // and all the databases plugins classes updating
          implSaveUser(obj);
          mustSave = false;
        }
    
        // STEP3: if there are any module plugins, begin these operations
        // for each module plugin class in the general framework
        if (getSubModules().size() > 0) {
          beginForUserPlugins();
    
          // For each plugin on modules
          final Iterator<ITabAdmin> itSubMod = getSubModules().iterator();
          while (itSubMod.hasNext()) {
            final ITabAdmin subModule = itSubMod.next();
    
            // Invoke the user update methods for each module class
            objName = subModule.update(objName);
            if (objName == null) {
              // undo the begun plugin operation
              try { endForUserPlugins(false); } catch (final Exception ex2) { m_parent.debug("Not able to roll back"); }
              m_parent.setDefaultCursorAndHelpStatusTextError();
              return false;
            }
    
            // Also handle case that submodule is a ITabAdmin3T.
            if (subModule instanceof ITabAdmin3T) {
              obj = implUpdate((ITabAdmin3T) subModule, obj);
              mustSave = true;
            }
  
            if (obj == null) {
              // undo the begun plugin operation
              try { endForUserPlugins(false); } catch (final Exception ex2) { m_parent.debug("Not able to roll back"); }
              m_parent.setDefaultCursorAndHelpStatusTextError();
              return false;
            }
          }
    
          // finish all processing on the plugins
          endForUserPlugins(true);
        }
    
        // save un sure base plugins
        if (mustSave) {
          implSaveUser(obj);
        }
    
        // set selected object to new obj
        setSelectedObject(obj);
    
        // register the event done
        switch (getStyle()) {
          // Event codes depend on the style: style 1 logs (2, 1) and styles 2 and 3 log (1, 1).
          case 1:
            m_parent.logEvent(2, 1, objName);
          break;
  
          case 2:
          case 3:
            m_parent.logEvent(1, 1, objName);
          break;
  
          default:
            m_parent.debug("Bad argument to update the user");
          break;
        }
    
        initState();
        m_parent.refresh(); // Send by the event trigger
    
        switch (getStyle()) {
          case 1:
            m_parent.setHelpStatusText("msgUserChanged", objName);
          break;
  
          case 2:
          case 3:
            m_parent.setHelpStatusText("msgUserCreated", objName);
          break;
  
          default:
            m_parent.debug("Bad argument to update the user");
          break;
        }
        return true;
      } catch (final Exception ex1) {
        // Any exception rolls back the user plugins. A failure during that rollback is only
        // logged, so the original exception is the one handled.
        try { endForUserPlugins(false); } catch (final Exception ex2) { m_parent.debug("Not able to roll back"); }
        m_parent.setDefaultCursorAndHelpStatusTextError();
        ApplicationContext.handleException(ex1, 2);
      }
    }

    return false;
  }

  @Override
  protected void dispose() {
    ((JDialog) m_comp).dispose();
  }
  
  @Override
  protected void cancel() {
    final Object obj = getSelectedObject();
    m_parent.debug("User cancel");
    initState();
    // Cancelling reloads the form from the selected object, so any edits in the tabs are thrown
    // away.
    fillForm(obj);
  }
}
