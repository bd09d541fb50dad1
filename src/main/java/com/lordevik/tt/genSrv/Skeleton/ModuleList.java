/*
 * Builds the current user's top-level modules, each with its submodules attached, from the user's
 * effective permissions (or, in the deprecated constructor, from a database query) and then runs
 * their lifecycle. `init` applies the stored user profile (hidden class names and a preferred id
 * order), rebuilds the modules menu and initialises the modules to show. `init(int)` and
 * `exit(int)` switch single modules on or off and rebuild the menu each time. `disconnect` exits
 * every module, saves the hidden class names back to the profile and empties the list. `getModule`
 * builds a class-to-module cache once, on its first call.
 */
package com.lordevik.tt.genSrv.Skeleton;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.JMenuItemEx;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IModuleDescriptor;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IModulePermissions;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JMenu;
import javax.swing.JProgressBar;

/**
 * Iterates only the top-level modules, in their current order; submodules are reached through
 * their parent `Module`, not through this list.
 */
class ModuleList implements Iterable<Module> {
	/**
	 * Profile key for a list of module class names: `removeAllElements` writes it, and `init` and
	 * `ParkCnxNbModuleFilter` read it to hide modules.
	 */
	static final String USER_PROFILE_CLOSED_MODULES_KEY = "LIST_OF_CLOSED_MODULES";
	/**
	 * Profile key for a list of module ids giving the preferred order; `init` reads it but nothing
	 * here writes it.
	 */
	static final String USER_PROFILE_ORDER_MODULES_KEY = "LIST_OF_ORDERED_OPEN_MODULES";
	/**
	 * Top-level modules; `init` replaces the whole list when a stored order exists, so hold no
	 * long-lived reference to the old list.
	 */
	private List<Module> m_modulesList = new LinkedList<Module>();
	/**
	 * Lazily filled by `getModule`; it stays null until the first call and is not rebuilt
	 * afterwards.
	 */
	private Map<Class, IModule> m_mapModuleClassToModule;

	@Deprecated
	ModuleList(ObservableConnection dbConn, String strUserName) throws Exception {
		// Submodules are only collected during the query and linked to their parents afterwards,
		// because a submodule row may be read before its parent's row.
		final LinkedList subModules = new LinkedList();
		// Maps a `SubModule` to itself, so that an equal `SubModule` from a later row can be found
		// and merged with `addAccess` instead of being added twice.
		final HashMap  allSubModules = new HashMap();
		final HashMap  id2Module = new HashMap();
		QueryBuilder qbuild = new QueryBuilder(null);
		Object[] objRet = new Object[] {
								SkeletonRepository.MODULEVSUSER.CLASSNAME,
								SkeletonRepository.MODULEVSUSER.ACCESSLEVEL,
								SkeletonRepository.MODULEVSUSER.PARENTMODULE,
								SkeletonRepository.MODULEVSUSER.MODULETABLEID
							};
		String strSql = qbuild.createEquals(objRet, "ADM_MODULEVSUSER", SkeletonRepository.MODULEVSUSER.USERNAME, strUserName, true, SkeletonRepository.MODULEVSUSER.MODULETABLEID);
		dbConn.executeQuery( strSql, null, new ResultIterator() {
				@Override
                public boolean process(int iIndex, ResultSet result, Object obj ) throws SQLException {
					String strClassName = SkeletonRepository.MODULEVSUSER.CLASSNAME.getAsString(result);
					int 	 iAccess		= SkeletonRepository.MODULEVSUSER.ACCESSLEVEL.getAsInt(result);
					int 	 iParent		= SkeletonRepository.MODULEVSUSER.PARENTMODULE.getAsInt(result);
					Integer  iId		= SkeletonRepository.MODULEVSUSER.MODULETABLEID.getAsInteger(result);
					try {
						// A parent of 0 marks a top-level module; if the same id comes up again,
						// the existing `Module` is reused and `setAccessRight` is called again
						// with that row's level.
						if (iParent == 0) {
							Module m = (Module) id2Module.get(iId);
							if (m == null) {
								m = new Module(strClassName);
								m.setId(iId);
								m_modulesList.add(m);
								id2Module.put(iId, m);
							}
							m.setAccessRight(iAccess);
						} else {
							SubModule newSM = new SubModule(strClassName, iParent, iAccess);
							SubModule existingSM = (SubModule) allSubModules.get(newSM);
							if (existingSM == null) {
								allSubModules.put(newSM, newSM);
								subModules.add(newSM);
							} else {
								existingSM.addAccess(iAccess);
							}
						}
						return true;
					}
					catch (ModuleLoadException e) {
						Main.debug("can't load module : " + strClassName + ": " + e);
						ApplicationContext.handleException(e);
						return true;
					}
				}
		});
		Iterator i = subModules.iterator();
		while (i.hasNext()) {
			SubModule sm = (SubModule) i.next();
			Module modParent = (Module)id2Module.get(sm.getParentId());
			if (modParent != null) {
				sm.setParent(modParent);
				modParent.addSubModule(sm);
			} else {
				Main.debug("can't find parent for " + sm);
			}
		}
	}
    
	/**
	 * Each permission is turned into a bitmask; descriptors with no parent become `Module` entries
	 * keyed by id, and the others become `SubModule` entries that are merged when equal and linked
	 * once all permissions are read.
	 */
	public ModuleList(IUserAdministrator admin, String userName) {
        final LinkedList<SubModule> subModules = new LinkedList<SubModule>();
        final Map<SubModule, SubModule> allSubModules = new HashMap<SubModule, SubModule>();
        // A `TreeMap` keyed by module id, so the final list comes out in ascending id order,
        // whatever order the permissions arrive in.
        final TreeMap<Integer, Module> id2Module = new TreeMap<Integer, Module>();
        Collection permissions;

        try {
            permissions = admin.getUser(userName).getEffectivePermissions();
            IModulePermissions tempModulePermissions = null;
            Iterator collectionIterator = permissions.iterator();
            while (collectionIterator.hasNext()) {
                tempModulePermissions = (IModulePermissions) collectionIterator.next();
                IModuleDescriptor tempModuleDescriptor = tempModulePermissions.getModule();
                IModuleDescriptor parentModule = tempModuleDescriptor.getParent();
                if (parentModule == null) {
                    Module tempModule = getModuleFromModDesc(id2Module, tempModuleDescriptor);
                    int accessPermissions[] = tempModuleDescriptor.getDefinedPermissions();
                    int mask = 0;
                    for (int i = 0; i < accessPermissions.length; i++) {
                        if (tempModulePermissions.isPermissionGranted(accessPermissions[i])) {
                            // Each granted permission number p sets bit p-1: for example, granting
                            // 1 and 3 out of {1,2,3} gives 1|4 = 5.
                            mask = mask | (1 << (accessPermissions[i] - 1));
                        }
                    }
                    tempModule.setAccessRight(mask);
                } else {
                	int accessPermissions[] = tempModuleDescriptor.getDefinedPermissions();
                	int access = 0;
                	for (int i = 0; i < accessPermissions.length; i++) {
                		if (tempModulePermissions.isPermissionGranted(accessPermissions[i])) {
                			access = access | (1 << (accessPermissions[i] - 1));
                		}
                	}
            		// make sure the parent module exists in the map
            		getModuleFromModDesc(id2Module, parentModule);
					SubModule newSubModule = new SubModule(tempModuleDescriptor.getClassName(), parentModule.getId(), access);
					SubModule existingSubModule = allSubModules.get(newSubModule);
					if (existingSubModule == null) {
						allSubModules.put(newSubModule, newSubModule);
						subModules.add(newSubModule);
					} else {
						// The same submodule granted through more than one permission entry keeps
						// a single object, with the access values combined by `addAccess`.
						existingSubModule.addAccess(access);
					}
                }
            }
        } catch (Exception anException) {
        	Main.debug("Error while loading modules : " + anException);
        	ApplicationContext.handleException(anException);
        } 
        for (SubModule aSubModule: subModules) {
            Module modParent = id2Module.get(aSubModule.getParentId());
            if (modParent != null) {
                aSubModule.setParent(modParent);
                modParent.addSubModule(aSubModule);
            } else {
                Main.debug("can't find parent for " + aSubModule);
            }
        }
        
        // Copies the modules in ascending id order, because the `TreeMap` iterates its keys
        // sorted.
        Iterator iter = id2Module.keySet().iterator();
		while (iter.hasNext()) {
			m_modulesList.add(id2Module.get((Integer)iter.next()));
        }

    }

	/**
	 * Returns the cached `Module` for the descriptor's id, creating and storing it the first time
	 * that id is seen; a `ModuleLoadException` from the `Module` constructor goes to the
	 * constructor's catch.
	 */
	private Module getModuleFromModDesc(Map<Integer, Module> id2Module, IModuleDescriptor modDesc) throws ModuleLoadException {

		Integer i = modDesc.getId();
		Module tempModule = id2Module.get(i);
		if (tempModule == null) {
		    tempModule = new Module(modDesc);
		    id2Module.put(i, tempModule);
		}
		return tempModule;
	}
    
	public void filter(IModuleFilter filter) {
		// The filter may remove or clear entries, and those changes reach `m_modulesList`
		// directly, but any attempt to add throws.
		filter.filter(new UnaddableCollection(m_modulesList));
	}

	/**
	 * Applies the user profile (hidden modules and module order), builds the
	 * modules menu and initialises the modules to be shown.
	 */
	void init() {
		int nProgress = 0;
		JProgressBar progress = new JProgressBar();
		progress.setMinimum(0);
		progress.setValue(nProgress);
		Main.getStatusBar().add(progress, 9);
		int moduleVisibleCount = 0;
		// try to get this hidde modules from user profile first
		List<String> moduleNamesInUserProfile = (List<String>) Main.g_userProfile.getProfileValue(USER_PROFILE_CLOSED_MODULES_KEY);
		
		List<Integer> orderedModulesInUserProfile = (List<Integer>) Main.g_userProfile.getProfileValue(USER_PROFILE_ORDER_MODULES_KEY);

		// Starts from all modules and drops one for each profile class name found in the list;
		// unknown names are ignored. The result is the progress bar's maximum.
		moduleVisibleCount = m_modulesList.size();
        Map<String, Module> mapModuleClassName2Module = new HashMap<String, Module>();
        Map<Integer, Module> mapModuleIndex2Module = new HashMap<Integer, Module>();
		for (Module module: m_modulesList) {
		    mapModuleClassName2Module.put(module.getClassName(), module);
		    mapModuleIndex2Module.put(module.getId(), module);
		}
		if (moduleNamesInUserProfile != null) {
		    for (String clazz : moduleNamesInUserProfile) {
		        Module mSearch = mapModuleClassName2Module.get(clazz);
		        if (mSearch != null) {
		        	mSearch.setModuleVisible(false);
			        Main.debug("Module hidden: " + clazz);
		            moduleVisibleCount--;
		        }
			}
		}
		progress.setMaximum(moduleVisibleCount);
		
		// first look for users order modules list:
		if (orderedModulesInUserProfile != null) {
			// Example: a list of ids [1,2,3,4] with a stored order [3,9,1] becomes [3,1,2,4]: id 9
			// is skipped, and modules not in the profile keep their previous relative order after
			// the listed ones.
			List<Module> copyOfModuleList = new LinkedList<Module>(m_modulesList);
        	List<Module> newModuleList = new LinkedList<Module>();
	        for (Integer moduleIndex : orderedModulesInUserProfile) {
	        	Module module = mapModuleIndex2Module.get(moduleIndex);
	        	// possibly a removed module index, deal with it
	        	if (module!=null) {
	        		newModuleList.add(module);
	        		copyOfModuleList.remove(module);
	        	}
			}
	        // add modules that were not in user profile
	        for (Module module : copyOfModuleList) {
				// a new module
	        	newModuleList.add(module);
			}
	        m_modulesList = newModuleList;
	    }
		// The menu is built here before any module is initialised, then rebuilt after each
		// `initModule`.
		initMenuModules();

		// then initialize them.
		for (Module module: m_modulesList) {
			// A module hidden by the profile is still initialised when its applet has no display
			// zone, and `initModule` then marks it visible.
			if (module.isModuleVisible() || !module.getModuleApplet().hasDisplayZone()) {
				progress.setValue(nProgress++);
				initModule(module);
			}
		}
		Main.validate();
		Main.SetCursor(3);
		Main.getStatusBar().remove(progress);
	}
	

	/**
	 * Rebuilds the menu from scratch, in list order, with one entry for each module that has a
	 * display zone and no parent module; hidden modules get a marker prefix on their label.
	 */
	protected void initMenuModules() {
		JMenu mnu = MainFrame.getMainFrame().accessMenu("mnuMods", Main.g_messageBundle);
		mnu.removeAll();
		for (Module module : m_modulesList) {
			// only modules where a display already exists appear in the menu
			if (module.hasDisplayZone() && (module.getModuleApplet().getParentModule() == null)) {
				JMenuItemEx mi1 = new JMenuItemEx("tabLabel");
				module.getModuleApplet().getMessageBundle().translateMenuItem(mi1);
				if (!module.isModuleVisible()) {
					mi1.setText(" \u00A4 "+ mi1.getText());
				}
				mnu.add(mi1);
				// The id is copied into a final local so the listener can select that module's
				// applet later.
				final int idx = module.getId();
				mi1.addActionListener(new ActionListener() {
					@Override
                    public void actionPerformed(ActionEvent e) {
						MainFrame.getModuleContainer().selectModuleApplet(idx);
					}
				});

			}
		}
	}

	/**
	 * Stops at the first module that refuses; the modules after it are not asked.
	 */
	public boolean askForExit() {
		for (Module module: m_modulesList) {
			if (!module.askForExit())
				return false;
		}
		return true;
	}	
	/**
	 * Initialises only the first module with a matching id; an unknown id does nothing.
	 */
	public void init(int moduleIdx) {
		for (Module module: m_modulesList) {
			if (module.getId() == moduleIdx) {
		  	  initModule(module);
		  	  break;
			}
		}
	}

	private void initModule(Module module) {
		Main.setHelpStatusText(Main.g_messageBundle.messageFormat("msgInitialise", module.getModuleApplet().getLabel()));
		module.init();
		// Marking the module visible before rebuilding the menu removes its hidden-marker prefix.
		module.setModuleVisible(true);
		initMenuModules();
	}

	public void exit(int moduleIdx) {
		for (Module module: m_modulesList) {
			if (module.getId() == moduleIdx) {
				exitModule(module);
				// Marked hidden after exiting, so the menu shows the marker and `disconnect` saves
				// it as closed.
				module.setModuleVisible(false);
				initMenuModules();
				break;
			}
		}
	}

	void disconnect() {
		removeAllElements();
	}


	/**
	 * Hidden class names are collected before each module exits and saved under the closed-modules
	 * key; the stored order is left untouched, then the list is emptied.
	 */
	private void removeAllElements() {
		LinkedList<String> closedModules = new LinkedList<String>();
		for(Module module: this) {
			if (!module.isModuleVisible())
				closedModules.add(module.getClassName());
			exitModule(module);
		}
		Main.g_userProfile.putProfileValue(USER_PROFILE_CLOSED_MODULES_KEY, closedModules);
		m_modulesList.clear();
	}

	/**
	 * Any `Throwable` from `exit` is logged instead of propagated, so one failing module does not
	 * stop the others from exiting.
	 */
	private void exitModule(Module module) {
		try {
			module.exit();
		} catch (Throwable t) {
			ApplicationContext.logEvent(3, t);
		}
	}


    @Override
    public Iterator<Module> iterator() {
        // Returns the live list's iterator, so removing through it changes this list.
        return m_modulesList.iterator();
    }

	/**
	 * Passes the look-and-feel change notice on to each module in list order; `fireAfterChangeLAF`
	 * does the same after the change.
	 */
	protected void fireBeforeChangeLAF() {
		for(Iterator iter = iterator(); iter.hasNext();) {
			((Module)iter.next()).fireBeforeChangeLAF();
		}

	}
	protected void fireAfterChangeLAF() {
		for(Iterator iter = iterator(); iter.hasNext();) {
			((Module)iter.next()).fireAfterChangeLAF();
		}
	}
	
	
	/**
	 * get Module from its Module Applet class
	 * @param moduleClass
	 * @return
	 */
	IModule getModule(Class moduleClass) {
		// Built only once: modules without an applet are skipped, each applet's submodules are
		// registered under their own class, and a later entry with the same class replaces an
		// earlier one.
		if (m_mapModuleClassToModule == null) {
			m_mapModuleClassToModule = new HashMap<Class, IModule>(m_modulesList.size());
			for (Module mod : m_modulesList) {
				ModuleApplet ma = mod.getModuleApplet();
				if (ma == null)
					continue;
				m_mapModuleClassToModule.put(ma.getClass(), ma);
				//FIXME : Expose the same information between IMoule and Module and maybe merge them
				for (Iterator itsm = ma.getSubModules().iterator(); itsm.hasNext();) {
					IModule subMod = (IModule)itsm.next();
					m_mapModuleClassToModule.put(subMod.getClass(), subMod);
				}
			}
		}
		// Returns null for a class that no module or submodule has.
		return m_mapModuleClassToModule.get(moduleClass);
	}
    
	//Avoid to add module to m_mapModuleClassToModule if added to modulelist after the creation 
	//This is the easy way ...
	private static class UnaddableCollection implements Collection {
		Collection c;

		UnaddableCollection(Collection c) {
			if (c == null)
				throw new NullPointerException();
			this.c = c;
		}

		@Override
        public int     size()                 { return c.size();       }
		@Override
        public boolean isEmpty()              { return c.isEmpty();    }
		@Override
        public boolean contains(Object o)     { return c.contains(o);  }
		@Override
        public Object[] toArray()             { return c.toArray();    }
		@Override
        public Object[] toArray(Object[] a)   { return c.toArray(a);   } 
		@Override
        public String   toString()            { return c.toString();   }

		@Override
        public Iterator iterator() {
		    return c.iterator();
		}

		@Override
        public boolean add(Object o) {
		    throw new UnsupportedOperationException();
		}
		@Override
        public boolean addAll(Collection coll) {
		    throw new UnsupportedOperationException();
		}

		@Override
        public boolean remove(Object o) {
		    return c.remove(o);
		}
		@Override
        public boolean containsAll(Collection coll) {
		    return c.containsAll(coll);
		}
		@Override
        public boolean removeAll(Collection coll) {
		    return c.removeAll(coll);
		}
		@Override
        public boolean retainAll(Collection coll) {
		    return c.retainAll(coll);
		}
		@Override
        public void clear() {
		    c.clear();
		}
	}

}
