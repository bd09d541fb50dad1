package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.Components.LogEvent.LogEventFactory;
import com.lordevik.tt.genSrv.Skeleton.Main;

import java.net.URL;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.help.HelpSet;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

/**
 * Using {@link java.util.ResourceBundle ResourceBundle} to resolve all
 * text and resources (tool tips, help messages,etc.)
 * - implemented to support translations.
 *
 * For any given menu item we may define, in property file, by name
 * and according to the item name :
 *
 *
   extension   |   meaning  |  rules                 |  required ?   | case sensitive ?
   ------------+------------+------------------------+---------------+----------
    (none)     | Name       | unique within a module |   yes         | yes
    .tip       | Tool Tip   |                        |   no          | yes
    .acc       | Accelerator| unique within a module |   no          | yes
    .hlp       | HelpStatus |                        |   no          | yes
    .ico       | Icon Name  |        n/a             |   no          | no
 *
 *   The HelpSet file name is given by the "hs" property.
 */
public class TranslatableBundle {


   public static final String MESSAGE_ID = "Messages";
   private static final String NO_KEY_FOUND = "??";
   private static final String IDEXT_TOOL_TIP= ".tip";
   private static final String IDEXT_ACCELERATOR= ".acc";
   private static final String IDEXT_HELP= ".hlp"; // help status text
   private static final String IDEXT_ICON= ".ico";
   private static final String ID_IMAGES = "IMAGES";
   private static final String ID_HELP = "HELP";
   private static final String ID_HELP_SET = "hs";
   private static final String ID_RESOURCES = "RESOURCES";

   ////////////////////////////////////////////////////////////////////////
   // Caching images and text bundles
   ////////////////////////////////////////////////////////////////////////
   private static Map<String, Map<Locale, Bundle>> g_bundles = new HashMap<String, Map<Locale, Bundle>>();   

   ////////////////////////////////////////////////////////////////////////
   //  fallback for messages and images
   ////////////////////////////////////////////////////////////////////////
   static TranslatableBundle g_root = null;
   public static void setRoot(TranslatableBundle root)   {
	   g_root = root;
   }
   
   static {
	   // Every bundle created after class init takes g_root as parent, so setRoot only affects
	   // bundles built later; existing ones keep the old root.
	   g_root = new TranslatableBundle(new JPackage(Main.class));
   }
   private ResourceBundle m_messages;
   private HashMap<String, ImageIcon> m_mapOfIcons;

   // directory of the bundle's package; image, help and resource
   // paths are relative to it
   private String m_dirClassBase;
   private String m_strBundleBase;
   private Locale m_locale;
   private TranslatableBundle m_parent;

   /**
    * Constructs a Ressource object for a given resource bundle name.
    * Uses the default locale.
    *  
    */
   public TranslatableBundle(String strBundle) {
      this(g_root, strBundle);
      
   }
   public TranslatableBundle(Class c) {
      this(g_root, bundleForClass(c), Locale.getDefault());
   }
   public TranslatableBundle(JPackage p) {
      this(g_root, bundleForJPackage(p), Locale.getDefault());
   }
   public TranslatableBundle(Object obj) {
       this(g_root, bundleForClass(obj.getClass()), Locale.getDefault());
    }
   public TranslatableBundle(JPackage p, Locale locale) {
      this(g_root, bundleForJPackage(p), locale);
   }

   public TranslatableBundle(Class c, Locale locale) {
      this(g_root, bundleForClass(c), locale);
   }

   public TranslatableBundle(TranslatableBundle parent, String strBundle) {
      this(parent, strBundle, Locale.getDefault());
   }

   public TranslatableBundle(TranslatableBundle parent, Class c) {
       this(parent, bundleForClass(c), Locale.getDefault());
    }

   public TranslatableBundle(TranslatableBundle parent, Class c, Locale locale) {
       this(parent, bundleForClass(c), locale);
   }
   public TranslatableBundle(TranslatableBundle parent, String strBundle, Locale locale) {
     m_strBundleBase = strBundle;
     // "a.b.FooMessages" gives directory "a/b"; a name with no dot is used whole as the directory.
     int  idxSep = strBundle.lastIndexOf(".");
     m_dirClassBase = strBundle;
     if (idxSep > -1) {
         m_dirClassBase = strBundle.substring(0, idxSep);
     }
     m_dirClassBase = m_dirClassBase.replace('.','/');
     // The locale always carries the variant "app", so ResourceBundle.getBundle searches e.g.
     // Messages_fr_FR_app first and then falls back to fr_FR, fr and the base file.
     m_locale = new Locale(locale.getLanguage(), locale.getCountry(), "app");
     m_parent = parent;
     buildRessources(strBundle);
   }

   private void buildRessources(String strBundle) {
      // Bundles are shared per name and locale: two instances with the same name and locale share
      // one message bundle and one icon cache map.
      synchronized (g_bundles) {
         Map<Locale, Bundle> mapLocToBdl = g_bundles.get(strBundle);
         if (mapLocToBdl == null) {
            mapLocToBdl = new HashMap<Locale, Bundle>();
            g_bundles.put(strBundle, mapLocToBdl);
         }
         Bundle r = mapLocToBdl.get(m_locale);
         if (r != null) {
            m_mapOfIcons = r.getImageIcons();
            m_messages = r.getMessages();
         } else {
            m_mapOfIcons = new HashMap<String, ImageIcon>();
            // Throws MissingResourceException if no file exists for the name, so the constructor
            // fails and nothing is cached for this locale.
            m_messages = ResourceBundle.getBundle(strBundle, m_locale);
            r = new Bundle(m_mapOfIcons, m_messages);
            mapLocToBdl.put(m_locale, r);
         }
      }
   }
   public TranslatableBundle() {
      this(TranslatableBundle.class);
   }

   public void setParent(TranslatableBundle parent) {
	      m_parent = parent;
	   }

   private static String bundleForClass(Class c) {
      return c.getName() + MESSAGE_ID;
   }

   private static String bundleForJPackage(JPackage p) {
      // The package's last element is repeated before the suffix, so package x.y yields bundle
      // "x.yyMessages" only if getName ends with a separator; the result depends on what
      // JPackage.getName returns.
      return p.getName() + p.getLastElementName() + MESSAGE_ID;
   }

   public Locale getLocale() {
      return m_locale;
   }

   ////////////////////////////////////////////////////////////////////////
   // Accessors for local objects.
   ////////////////////////////////////////////////////////////////////////

   public String getMessageWithoutMnemonic(final String strKey) {
      StringBuffer sb = new StringBuffer(strKey);
      getLabelWithMnemonic(sb);
      return sb.toString();
   }

   /**
    * Will locate the resource for a string id and translate.
    * If the string id is not found, NO_KEY_FOUND+" ("+strKey+")" is returned.
    */
   public String getMessage(String strKey) {
      return getMessage(strKey, true);
   }

   public String getMessage(String strKey, boolean defaultMessage) {
     return getMessage(strKey, defaultMessage, true);
   }
   /**
    * Lookup order is own bundle, then parent, then root; parent and root are asked with
    * defaultMessage false so only this call logs and returns the "?? (key)" placeholder.
    */
   public String getMessage(String strKey, boolean defaultMessage, boolean useParent) {
      String msg = null;
      try {
         return m_messages.getString(strKey);
      } catch (MissingResourceException e) {
          if (useParent) {
              // The root never delegates, which stops endless recursion when a parent chain leads
              // back to it.
              if (m_parent!=null && g_root != this) {
                  msg=  m_parent.getMessage(strKey, false);
                  }
              if (msg == null && g_root!= null && g_root != this) {
                  msg=  g_root.getMessage(strKey, false);
              }
          }
          if (msg == null && defaultMessage) {
              ApplicationContext.logEvent(
                      getEventFactory().createEvent(1, 2,
                              new Object[]{strKey, m_strBundleBase, getLocale()}));
              return NO_KEY_FOUND+" ("+strKey+")";
          }
          // Null only when defaultMessage is false or useParent found nothing with defaultMessage
          // false.
          return msg;
      }
   }

   /**
    * Translates a Menu Bar
    *
    * @param menuBar
    */
   public void translateMenuBar(JMenuBar menuBar) {
      for (int i = 0; i < menuBar.getMenuCount(); i++) {
         JMenu m = menuBar.getMenu(i);
         translateMenu(m);
      }
   }

   public void translateMenu(JMenu m) {
      translateTerminalMenuItem(m);
      for (int i = 0; i < m.getItemCount(); i++) {
         JComponent comp = (JComponent) m.getMenuComponent(i);
         if (!(comp instanceof JSeparator)) {
            if (comp instanceof JMenu) {
               translateMenu((JMenu) comp);
            } else {
               translateTerminalMenuItem((JMenuItem) comp);
            }
         }
      }
   }

   public void translatePopupMenu(JPopupMenu m) {
      for (int i = 0; i < m.getComponentCount(); i++) {
         try {
            JMenuItem mi = (JMenuItem) m.getComponent(i);
            translateMenuItem(mi);
         } catch (ClassCastException e) {
            // components other than menu items are skipped
         }
      } //End for
   }

   public void translateMenuItem(JMenuItem mi) {
      if (mi instanceof JMenu) {
         translateMenu((JMenu) mi);
      } else {
         translateTerminalMenuItem(mi);
      }
   }

   /**
    * FOR MENU ONLY FOR Terminal MenuItem a Menu Item without submenu(s)
    */
   private void translateTerminalMenuItem(JMenuItem mi) {
      // A non-null name means the item was already translated, so calling this twice keeps the
      // first translation instead of looking up the translated text as a key.
      if (mi.getName() == null) {
         String strName = mi.getText();
         // Throws NullPointerException if the item has no text.
         if (strName.compareTo("-") != 0) {
            setMenuLabelWithMnemonic(strName, mi);
            // the name keeps the key and marks the item as translated
            mi.setName(strName);
            // The key code from the ".acc" entry overrides the mnemonic set from the '&' in the
            // label.
            setAccelerator(strName, mi);
            if (mi instanceof JMenuItemEx) {
               setHelpStatus(strName, (JMenuItemEx) mi);
            }
            if (mi instanceof JCheckBoxMenuItemEx) {
               setHelpStatus(strName, (JCheckBoxMenuItemEx) mi);
            }
            if (mi instanceof JRadioButtonMenuItemEx) {
               setHelpStatus(strName, (JRadioButtonMenuItemEx) mi);
            }
            setIcon(strName, mi);
         } //End if
      } //End if
   }

   /** FOR TERMINAL MENU ONLY */
   private void setMenuLabelWithMnemonic(String strName, JMenuItem mi) {
      StringBuffer sb = new StringBuffer(strName);
      char c = getLabelWithMnemonic(sb);
      if (c != ' ') {
         mi.setMnemonic(c);
      }
      mi.setText(sb.toString());
   }
   /**
    * Translates the key held in the StringBuffer.
    *
    * @param sbName
    * @return the character right after the '&'.
    * If no mnemonic was found, a space is returned.
    * The given StringBuffer is modified to contain the label but without
    * the '&'.
    */

   public char getLabelWithMnemonic(StringBuffer sbName) {
      // Missing keys are not errors here: the buffer receives "?? (key)" and a log event is
      // emitted.
      return extractMnemonic(sbName, getMessage(sbName.toString()));
   }
   /**
    * Uses the content of the StringBuffer as label, without translation.
    *
    * @param sbName
    * @return the character right after the '&'.
    * If no mnemonic was found, a space is returned.
    * The given StringBuffer is modified to contain the label but without
    * the '&'.
    */

   public char getDirectLabelWithMnemonic(StringBuffer sbName) {
      return extractMnemonic(sbName, sbName.toString());
   }

   /**
    *
    * @param sbName receives the label without the '&'
    * @param s label to parse
    * @return the character right after the '&'.
    * If no mnemonic was found, a space is returned.
    */
   private char extractMnemonic(StringBuffer sbName, String s) {
      boolean flgMnemonic= false;
      char cMnemonic= ' ';
      // "&File" gives "File" and 'F'; "a&&b" gives "ab" with no mnemonic because the second '&'
      // keeps the flag set and 'b' becomes the mnemonic; a trailing '&' is dropped and yields ' '.
      sbName.setLength(0);

      for (int i=0; i<s.length(); i++) {
         char c= s.charAt(i);
         if (c=='&') {
        	 flgMnemonic= true;
         } else {
            sbName.append(c);
            if (flgMnemonic) {
               // With several '&' markers the last marked character wins.
               cMnemonic= c;
               flgMnemonic= false;
            }
         }
      }

      return cMnemonic;
   }

////////////////////////////////////////////////////////////////////////
// Button, checkboxes, radio buttons
////////////////////////////////////////////////////////////////////////
   /**
    *
    * @param btn
    * @return the given button
    */
   public AbstractButton translate(AbstractButton btn) {
      String strName = btn.getText();

      StringBuffer sb = new StringBuffer(strName);
      char c = getLabelWithMnemonic(sb);
      btn.setText(sb.toString());
      setToolTipText(strName, btn);
      if (c != ' ') {
         btn.setMnemonic(c);
      }
      setIcon(strName, btn);
      return btn;
   }
   /**
    *
    * @param act
    * @return the given action
    */
   public Action translate(Action act) {
      String strName = (String) act.getValue(Action.NAME);
      StringBuffer sb = new StringBuffer(strName);
      // the mnemonic is removed from the label but not applied to the action
      getLabelWithMnemonic(sb);
      act.putValue(Action.NAME, sb.toString());
      act.putValue(Action.SHORT_DESCRIPTION, getToolTipText(strName));
      // Stores the action under its own untranslated key so it can be found again by that key.
      act.putValue(strName, act);
      Icon icon = getIcon(strName);
      act.putValue(Action.SMALL_ICON, icon);
      return act;
   }

   /**
    * @see #translate(AbstractButton)
    * @param btn
    * @return the given button
    */
   public JButton translate(JButton btn) {
      return (JButton) translate((AbstractButton) btn);
   }
   /**
    * @see #translate(AbstractButton)
    * @param btn
    * @return the given button
    */
   public JToggleButton translate(JToggleButton btn) {
      return (JToggleButton) translate((AbstractButton) btn);
   }
   /**
    * @see #translate(AbstractButton)
    * @param btn
    * @return the given button
    */
   public JCheckBox translate(JCheckBox btn) {
      return (JCheckBox) translate((AbstractButton) btn);
   }
   /**
    * @see #translate(AbstractButton)
    * @param btn
    * @return the given button
    */
   public JRadioButton translate(JRadioButton btn) {
      return (JRadioButton) translate((AbstractButton) btn);
   }

   /**
    * Translate pop-up menu.
    *
    * @param mnu
    * @return JPopupMenu
    */
   public JPopupMenu translate(JPopupMenu mnu) {
      translatePopupMenu(mnu);
      return mnu;
   }

   /**
    * Translating all values from JComboBox
    */
   public JComboBox translate(JComboBox cmb) {
      int iSelected = cmb.getSelectedIndex();
      for (int i = 0; i < cmb.getItemCount(); i++) {
         // Items must be String keys; removing then inserting at the same index keeps order but
         // fires model events and may change the selection (removing a lone item clears it), so
         // the selection is put back below.
         String str = getMessage((String) cmb.getItemAt(i));
         cmb.removeItemAt(i);
         cmb.insertItemAt(str, i);
      }
      if (cmb.getSelectedIndex() != iSelected) {
         cmb.setSelectedIndex(iSelected);
      }
      return cmb;
   }

   /**
    * Translate a Label.
    *
    * @param lbl
    * @return JLabel
    */
   public JLabel translate(JLabel lbl) {
      String strlabel = lbl.getText();
      StringBuffer sb = new StringBuffer(lbl.getText());
      char c = getLabelWithMnemonic(sb);
      lbl.setText(sb.toString());
      if (c != ' ') {
         lbl.setDisplayedMnemonic(c);
      }
      setIcon(strlabel, lbl);
      setToolTipText(strlabel, lbl);
      return lbl;
   }

   ////////////////////////////////////////////////////////////////////////
   // Utilities
   ////////////////////////////////////////////////////////////////////////
   /**
    * Set a tool tip for
    *
    * @param strName
    * Name of the component
    * @param comp
    * Component to set the tool tip
    */
   void setToolTipText(String strName, JComponent comp) {
      String strTip = getToolTipText(strName);
      if (strTip != null) {
         comp.setToolTipText(strTip);
      }
   }

   /**
    * Returns the tool tip string for the given name, or null if none.
    *
    * @param strName
    * @return String.
    */
   public String getToolTipText(String strName) {
      return getMessage(strName + IDEXT_TOOL_TIP, false);
   }

   /**
    * Uses the key code of the accelerator entry as mnemonic of the item.
    */
   void setAccelerator(String strName, JMenuItem mi) {
      KeyStroke keyS = getAccelerator(strName);
      if (keyS != null) {
         // Only the key code is used, as a mnemonic; the item gets no accelerator and the
         // modifiers are ignored.
         mi.setMnemonic(keyS.getKeyCode());
      }
   }

   /**
    * Get javax.swing.KeyStroke accelerator based on a name key.
    */
   public KeyStroke getAccelerator(String strName) {
      KeyStroke keyS = null;
      String strAccelerator = getMessage(strName + IDEXT_ACCELERATOR, false);
      if (strAccelerator != null) {
         keyS = MenuKeyStroke.getKeyStroke(strAccelerator);
      }
      return keyS;
   }

   /** Setting the Help Status for various menu object types */
   void setHelpStatus(String strName, JMenuItemEx mi) {
      String strHelpStatus = getHelpStatus(strName);
      if (strHelpStatus != null) {
         mi.setHelpStatusText(strHelpStatus);
      }
   }

   void setHelpStatus(String strName, JRadioButtonMenuItemEx mi) {
      String strHelpStatus = getHelpStatus(strName);
      if (strHelpStatus != null) {
         mi.setHelpStatusText(strHelpStatus);
      }
   }

   void setHelpStatus(String strName, JCheckBoxMenuItemEx mi) {
      String strHelpStatus = getHelpStatus(strName);
      if (strHelpStatus != null) {
         mi.setHelpStatusText(strHelpStatus);
      }
   }

   /**
    * Gets the string destined for the status bar.
    */
   public String getHelpStatus(String strName) {
      return getMessage(strName + IDEXT_HELP, false);
   }

   ////////////////////////////////////////////////////////////////////////
   // Icons
   ////////////////////////////////////////////////////////////////////////
   /**
    * Sets the icon found for the given name on buttons and labels.
    */
   void setIcon(String strName, JComponent comp) {
      Icon ico = getIcon(strName);
      if (ico != null) {
         if (comp instanceof AbstractButton) {
            ((AbstractButton) comp).setIcon(ico);
         }
         if (comp instanceof JLabel) {
            ((JLabel) comp).setIcon(ico);
         }
      }
   }

   /** Returns an Icon. Note: Can return a null icon. */
   public Icon getIcon(String strName) {
      return getImage(strName + IDEXT_ICON);
   }

   private Icon getDefaultImage(String strName) {
      if (strName.compareTo("imgDefault")!=0) {
    	  return getImage("imgDefault");
      }
      return null;
   }
   
   public Icon getImage(String strName) {
      // Icon names resolve through the same key lookup; a missing key is tried in parent then root
      // before giving null.
      String strIcon = getMessage(strName, false);
      ImageIcon ic= null;
      if (strIcon == null) {
          if (m_parent!=null && g_root != this) {
              return m_parent.getImage(strName);
              }
          if (g_root!= null && g_root != this) {
              return g_root.getImage(strName);
          }
          return null;
      } else if (strIcon.length() == 0) {
         // empty value: load the icon called "imgDefault"
         // if its != "imgDefault" in-order to avoid circular-definition
         return getDefaultImage(strName);
      } else {
         ic = loadIcon(strIcon);
         if (ic == null) {
          // An icon path present here but not loadable is looked up again in parent and root; the
          // default image is used only when none of them can delegate.
          if (m_parent!=null && g_root != this) {
              return m_parent.getImage(strName);
              }
          if (g_root!= null && g_root != this) {
              return g_root.getImage(strName);
          }
          
        	 debug("getImage("+strName+"): can't load image: "+strIcon);
            return getDefaultImage(strName);
         }
      }
      return ic;
   }

   /**
    * Finds the given image in the package and return ImageIcon. Absolute path
    * used only if path starts with /
    *
    * @return null if not found
    */
   public ImageIcon loadIcon(String path) {
      URL u= null;
      ImageIcon ic= null;
      // The cache key is the resolved absolute path, so "x.png" and "/pkg/IMAGES/x.png" share one
      // entry; failed loads are not cached and are retried each call.
      synchronized (m_mapOfIcons) {
         ic= m_mapOfIcons.get(path);
         if (ic != null)
            return ic;
         if (!path.startsWith("/"))
            path= "/" + m_dirClassBase + "/"+ID_IMAGES+"/" + path;
         try {
           u= getClass().getResource(path);
           if (u != null) {
             ic= new ImageIcon(u);
            }
         } catch (Exception e) {
           ApplicationContext.handleException(e, "Can't find "+path);
         }
         if (ic != null) {
            m_mapOfIcons.put(path, ic);
         }
         return ic;
      }

   }

   /**
    * Gets the URL for the helpset. Returns null if no value given or
    * found.
    *
    * The helpset file name is read from the ID_HELP_SET property; relative
    * names are looked up in the HELP sub-folder of the bundle's package.
    */
   public URL getHelpSetURL() {
      // by default, we set null for URL
      URL hsURL= null;
      try {
         String strFileName= getMessage(ID_HELP_SET, false);
         if (strFileName == null)
            return null;
         else if (strFileName.length() == 0)
            return null;
         else if (!strFileName.startsWith("/")) {
            // Unlike icons and resources, the relative helpset path gets no leading slash, e.g.
            // "a/b/HELP/main.hs", and is resolved by HelpSet.findHelpSet with a null loader.
            strFileName= m_dirClassBase +
                          "/" +
                          ID_HELP +
                          "/" +
                          strFileName;
         }

         debug( "getHelpSetURL(): helpset filename : " +
                         strFileName);

         hsURL= HelpSet.findHelpSet(null, strFileName);

         if (hsURL == null) {
            debug( "getHelpSetURL(): Cannot find helpset file : " +
                         strFileName);
         } else {
            debug( "getHelpSetURL(): helpset URL : " +
                         strFileName);
         }
         return hsURL;
      } catch (Exception ex) {
        debug(
        	    "getHelpSetURL(): " +
                    ex.toString() +
                    " Cannot find helpset file : " +
                    hsURL);
      }
      return null;
   }

   /**
    * Format string
    */
   public String messageFormat(String strKey, String strValue) {
      Object[] obj={strValue};
      return messageFormat(strKey, obj);
   }

   /**
    * Format string
    */
   public String messageFormat(String strKey, Object[] objValue) {
      try {
         // A missing key formats the "?? (key)" placeholder rather than failing; MessageFormat
         // treats single quotes as escapes, so translated text must double them.
         return MessageFormat.format(getMessage(strKey), objValue);
      } catch (Throwable th) {
          ApplicationContext.logEvent(2, th);         
         return NO_KEY_FOUND+"("+strKey+")";
      }
   }

//////////////////////////////////////////////////////////////////////////
//  RESSOURCES
//////////////////////////////////////////////////////////////////////////
   public URL loadResource(String path) {
      if (!path.startsWith("/"))
         path= "/" + m_dirClassBase + "/"+ID_RESOURCES+"/" + path;
      return getClass().getResource(path);
   }

   public URL getResource(String key) {
      String strUrl= getMessage(key, false);
      if (strUrl != null && strUrl.length() != 0) {
         return loadResource(strUrl);
      } else {
         return null;
      }
   }
   
   private LogEventFactory m_evtFactory;

   private LogEventFactory getEventFactory() {
      // Created lazily without synchronization; concurrent first calls may build two factories,
      // which only costs a spare object.
      if (m_evtFactory == null) {
         m_evtFactory = new LogEventFactory(TranslatableBundle.class);
      }
      return m_evtFactory;
   }
   
   ///////////////////////////////////////////////////////////////////////////////
   // debug management, applies to application
   ///////////////////////////////////////////////////////////////////////////////
   private void debug(String msg) {
       String s= "Bundle(" + m_strBundleBase + "): ";
       ApplicationContext.debug(1L, s+msg);
       
   }

   /**
    * Cache entry holding a loaded ResourceBundle and the icon map that all instances with the same
    * name and locale share.
    */
   private static class Bundle {
      private ResourceBundle _messages;
      private HashMap<String, ImageIcon> _mapPathToIcon;
      public Bundle(final HashMap<String,ImageIcon> imageIcons, final ResourceBundle messages) {
         _mapPathToIcon = imageIcons;
         _messages = messages;
      }
      public HashMap<String, ImageIcon> getImageIcons() {
         return _mapPathToIcon;
      }
      public ResourceBundle getMessages() {
         return _messages;
      }

   }

}
