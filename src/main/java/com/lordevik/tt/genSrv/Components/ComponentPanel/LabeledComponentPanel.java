/*
 * Puts a titled border on a FieldComponentPanel, with the title text looked up through the message
 * bundle's getMessage for the given id. Each constructor selects a bundle the same way the parent
 * class does and then sets the title. init(String, ModuleApplet) swaps the bundle and rebuilds the
 * title after construction.
 */
package com.lordevik.tt.genSrv.Components.ComponentPanel;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/** An <code>LabeledComponentPanel</code> is a JPanel with a titled border.
 *
 */
public class LabeledComponentPanel extends FieldComponentPanel {

   // Package members
   Border m_border = null;

   // Constructors
   public LabeledComponentPanel() {
      super();
      super.init();
   } // LabeledComponentPanel()

   /**
    * Uses the implicit no-arg parent constructor, so the title is looked up through the
    * NullTranslatableBundle that constructor installs.
    */
   public LabeledComponentPanel(String strTitle) {
      init(strTitle);
   } // LabeledComponentPanel(String)

   public LabeledComponentPanel(ModuleApplet parent, String strTitleId) {
      super(parent);
      init(strTitleId);
   } // LabeledComponentPanel(ModuleApplet, String)

   public LabeledComponentPanel(TranslatableBundle msgBundle, String strTitleId) {
      super(msgBundle);
      init(strTitleId);
   } // LabeledComponentPanel(TranslatableBundle, String)

   // Methods
   private void init(String strTitleId) {
      super.init();
      m_border = new TitledBorder(null,
                                  m_msgBundle.getMessage(strTitleId));
      setBorder(m_border);
   } // init(String)

   /**
    * Unlike the private init, this does not reapply the layout. It changes only the bundle and the
    * title border, replacing any earlier border.
    */
   public void init(String strTitleId, ModuleApplet parent) {
      super.setBundle(parent);
      m_border = new TitledBorder(null,
                                  m_msgBundle.getMessage(strTitleId));
      setBorder(m_border);
   } // init(String, ModuleApplet)


} // class LabeledComponentPanel
