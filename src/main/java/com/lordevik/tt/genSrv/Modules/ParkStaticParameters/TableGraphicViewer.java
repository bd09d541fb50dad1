/*
 * Shows park members in one or more table panels. init(reader, parent) stores the property reader
 * and host and creates an empty panel list. The panels are built on the first getComponentView
 * call, which reads panel class names from the "tab" section under keys 1, 2, 3 and so on until a
 * key is missing, and keeps only the panels the user may access. If exactly one panel is kept, it
 * is returned directly; otherwise the panels are placed in a tabbed pane. view, saveUserProfil and
 * getMenus then pass through to every kept panel in order.
 */
package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.ParkEditor.IEditorContext;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.MenuContainer;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTabbedPane;

public class TableGraphicViewer extends AbstractGraphicViewer {

   /**
    * Name of the property section holding the numbered panel class keys.
    */
   private static final String IDINI_TABS = "tab";


   /**
    * Last list passed to view, returned by getMemberList.
    */
   private List<Member>       m_listMember;

   /**
    * Configuration Tool main applet
    */
   private ModuleApplet             m_parent;

   /**
    * The TranslatableBundle from TranslatableBundle.getBundle()
    */
   private TranslatableBundle       m_messageBundle;

   /**
    * Defined properties
    */
   private PropertyReader           m_reader;


   /**
    * Contains all panels defined for a "Table" View
    */
   private List<AbstractTablePanel>       m_tablePanelList;
   
   private JTabbedPane   m_tabbedPanel;

   /**
    * Constructor
    */
   public TableGraphicViewer(){
      super();

   }

   @Override
   public void init(PropertyReader pr, ModuleApplet parent, IEditorContext context) throws Exception
   {
      super.init (pr, parent, context);
   }
   
   /* (non-Javadoc)
    * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractGraphicViewer#init(com.lordevik.tt.genSrv.Components.Utilities.PropertyReader, 
    *      com.lordevik.tt.genSrv.Skeleton.ModuleApplet)
    */
   @Override
   public void init(PropertyReader reader, ModuleApplet parent) throws Exception {
      m_parent = parent;
      m_reader = reader;
      
      // One bundle is created for this viewer and shared with every panel through initView.
      m_messageBundle = new TranslatableBundle (this);
      
      m_tabbedPanel = new JTabbedPane();
      
      // An empty list also marks that the tabs have not been built yet, which getComponentView
      // checks.
      m_tablePanelList = new ArrayList<AbstractTablePanel>();
   }

   /* (non-Javadoc)
    * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractGraphicViewer#getComponentView()
    */
   @Override
   public Component getComponentView() {

      Component component = null;

      try{
         // The view is built only while the list is empty, so a later call returns null. If no
         // panel passes the access check, the list stays empty and the tabs are read again on the
         // next call.
         if(m_tablePanelList.size() == 0){
            initTabs (m_reader);

            // A single panel is returned without tabs; zero or several panels go into the tabbed
            // pane, so zero gives an empty pane.
            if(1 == m_tablePanelList.size()){
               Iterator<AbstractTablePanel> iter = m_tablePanelList.iterator();               
					component = iter.next();
            } else {
               Iterator<AbstractTablePanel> iter = m_tablePanelList.iterator();

               while(iter.hasNext()){

                  AbstractTablePanel tablePanel =  iter.next();
                  m_tabbedPanel.addTab (tablePanel.getLabel(), tablePanel.getIcon(), tablePanel);
               }

               component = m_tabbedPanel;
            }
         }
      } catch(Exception ex) {
         // Any exception from reading or instantiating a panel is logged and null is returned;
         // panels added before the failure stay in the list.
         m_parent.debug ("Exception : Can not return View component of TableGraphicViewer : " + ex.getMessage());
         return null;
      }
      return component;
   }


   /* (non-Javadoc)
    * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractGraphicViewer#getMemberList()
    */
   @Override
   public List<Member> getMemberList() {
      return m_listMember;
   }

   /* (non-Javadoc)
    * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractGraphicViewer#getSelectionList()
    */
   @SuppressWarnings("unchecked")
   @Override
   public List getSelectionList() {
   	// The table view keeps no selection, so a new empty list is always returned.
   	return new ArrayList<Member>();
   }

   /* (non-Javadoc)
    * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractGraphicViewer#view(java.util.List)
    */
   @Override
   public void view(List<Member> list) {

      m_listMember = list;

      // Only panels already built receive the list, so calling view before getComponentView
      // reaches no panel.
      Iterator<AbstractTablePanel> iter = m_tablePanelList.iterator();

      while(iter.hasNext()){

         AbstractTablePanel tablePanel =  iter.next();
         tablePanel.view (m_listMember);
      }      
   }
   
   @Override
   public void saveUserProfil(){
      Iterator<AbstractTablePanel> iter = m_tablePanelList.iterator();

      while(iter.hasNext()){

         AbstractTablePanel tablePanel =  iter.next();
         tablePanel.saveUserProfil();
      } 
   }
   
   /* (non-Javadoc)
    * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractGraphicViewer#getMenus()
    */
   @Override
   public Collection<MenuContainer> getMenus(){
      // One menu per kept panel, in the order the panels were added.
      Collection<MenuContainer> menuContainerList = new ArrayList<MenuContainer>();
      Iterator<AbstractTablePanel> iter = m_tablePanelList.iterator();

      while(iter.hasNext()){

         AbstractTablePanel tablePanel =  iter.next();
         menuContainerList.add (tablePanel.getMenu());
      }
      return menuContainerList;
   }

   /**
    * Gets the Panels list of this Viewer
    */
   public List<AbstractTablePanel> getTablePanelList(){    
      return m_tablePanelList;
   }


   /**
    * Initializes the Defined Tabs
    */
   private void initTabs(PropertyReader reader) throws Exception {

      // A sub-reader scoped to the "tab" section, read with keys "1", "2" and so on.
      PropertyReader pr = new PropertyReader (reader, IDINI_TABS);
      int index = 1;
      boolean more = true;

      do {
         // Post-increment makes the first key "1". The scan stops at the first missing key, so
         // with keys 1, 2 and 4 only 1 and 2 are read.
         more = addTab (pr, Integer.toString (index++));
      } while (more);
   }

   /**
    * Adds a new tab in the TableGraphicViewer defined by the given key The Panel class are not added if the user is
    * not allowed to access them
    */
   private boolean addTab (PropertyReader reader, String key) throws Exception {

      try {
         Class<?> panelClass = reader.getAsClass (key);
         // The class needs an accessible no-argument constructor; a class that is not an
         // AbstractTablePanel throws ClassCastException, which propagates to getComponentView.
         AbstractTablePanel tablePanel = (AbstractTablePanel) panelClass.newInstance ();
         // A panel the user may not access is dropped, but true is still returned so the scan
         // continues.
         if (tablePanel.hasUserAccess (m_parent)) {
            tablePanel.initView (this, m_messageBundle, m_parent);
            m_tablePanelList.add (tablePanel);
         }
         // Logged for every class read, including dropped panels.
         m_parent.debug ("Add graphic table panel : "+panelClass.toString());

         return true;
      } catch (MissingPropertyException e) {
         // A missing key marks the end of the tab list; other exceptions propagate to the caller.
         return false;
      }
   }


}
