package com.lordevik.tt.genSrv.Components.ComponentPanel;

import com.lordevik.tt.genSrv.Components.Utilities.NullTranslatableBundle;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * FieldComponentPanel
 *
 */
public class FieldComponentPanel extends JPanel {

   // Contants
   private static final int IDX_LBL = 0;
   private static final int IDX_CMP = 1;

   // Public members
   public TranslatableBundle m_msgBundle = null;

   // Private varaiables
   private List m_lRows = new ArrayList(10);
   /**
    * Count of rows added through insertLabeledField; separators are not counted, so with
    * separators on the row list holds 2 * m_nNbFields - 1 entries.
    */
   private int m_nNbFields = 0;
   private GridBagLayout m_gbl = new GridBagLayout();
   /**
    * Shared constraints object reused by every add; each caller sets gridx, gridy, gridwidth and
    * the insets before use.
    */
   private GridBagConstraints m_gbc = new GridBagConstraints();
   private boolean m_bUseSeparator = false;

   // Contructors
   /** Construct a new FieldComponentPanel. */
   public FieldComponentPanel() {
      super();
      m_msgBundle = new NullTranslatableBundle();
      init();
   }

   /** Construct a new FieldComponentPanel.
    * @param  parent of type <code>ModuleApplet</code> parent.
    */
   public FieldComponentPanel(ModuleApplet parent) {
      super();
      m_msgBundle = parent.getMessageBundle();
      init();
   }

   /** Construct a new FieldComponentPanel.
    * @param  msgBundle of type <code>TranslatableBundle</code> used to
    * translate labels.
    */
   public FieldComponentPanel(TranslatableBundle msgBundle) {
      super();
      m_msgBundle = msgBundle;
      init();
   } // FieldComponentPanel(TranslatableBundle)

   /** Initializer */
   void init() {
      setLayout(m_gbl);
      m_gbc.fill = GridBagConstraints.HORIZONTAL;
   } // init()

   /** Enable or disable separators between fields.
    * @param  flag indicate if separator are used.
    */
   public void useSeparator(boolean flag) {
      if (flag != m_bUseSeparator) {
         m_bUseSeparator = flag;
         if (m_bUseSeparator) {
            //add separator
            int sizeList = m_lRows.size();
            List lTmp = new ArrayList(m_lRows);

            // Row i moves to grid row 2 * i and its separator goes at 2 * i - 1; for 3 fields that
            // puts rows at 0, 2, 4 and separators at 1, 3. lTmp holds the original rows because
            // m_lRows grows as separators are inserted.
            for (int i = 1; i < sizeList; i++) {
               int insertIdx = 2 * (i - 1) + 1;

               addSeparator(insertIdx);
               Component[] row = (Component[]) lTmp.get(i);
               // we do not need to check null as every row has at least
               // an element.
               setGridYForRow(row, 2 * i);
            }
         } else {
            // remove separators
            for (int idxSep = 1; idxSep < m_nNbFields; idxSep++) {
               // After each removal the list shifts left, so index idxSep always lands on the next
               // separator and the field after it then sits at idxSep.
               Component[] row = (Component[]) m_lRows.remove(idxSep);
               JSeparator sep = (JSeparator) row[IDX_CMP];

               super.remove(sep);
               // no need to check null as every row has at least an element.
               setGridYForRow((Component[]) m_lRows.get(idxSep), idxSep);
            }
         revalidate();
         repaint();
         }
      }
   } // useSeparator(boolean)

   /** Set insets.
    * @param  inset to set
    */
   public void setInsets(Insets inset) {
      // The Insets object is stored, not copied, and later adds overwrite its fields, so the
      // caller's instance changes too.
      m_gbc.insets = inset;
   } // setInsets(Insets)

   /** Add a component to the FieldComponentPabel
    * @param  comp to add. Note that the component is not associated
    * with any label.
    * @return the component.
    */
   public Component add(Component comp) {
      return myAdd(comp, m_nNbFields);
   } // add(Component)

   /** Add a component to a container using a String.
    * @param  name ignored.
    * @param  comp component to add.
    * @return the component.
    */
   public Component add(String name, Component comp) {
      return myAdd(comp, m_nNbFields);
   } // add(String, Component)

   /** Add a component to a FieldComponentPanel to a given index.
    * @param  comp component to add.
    * @param  index position where to add the component.
    * @return the component.
    */
   public Component add(Component comp, int index) {
      return myAdd(comp, index);
   } // add(Component, int)

   /** Adds the specified component to the end of this container.
    * @param  comp component to add.
    * @param  constraints ignored.
    */
   public void add(Component comp, Object constraints) {
      myAdd(comp, m_nNbFields);
   } // add(Component, Object)

   /** Adds the specified component to the end of this container.
    * @param  comp component to add.
    * @param  constraints ignored.
    * @param  index position where to add the component.
    */
   public void add(Component comp, Object constraints, int index) {
      myAdd(comp, index);
   } // add(Component, Object, int)

   /** Add a labeled field to the end of this panel (label
    * <code>strLblId</code>)
    * @param  strLblId Resource id of label to add
    * @param  component component to add
    */
   public void addField(String strLblId, Component component) {
      insertField(strLblId, component, m_nNbFields);
   } // addField(String, Component)

   /** Insert a labeled field , given its index position (starting
    * from 0), with a label translated from <code>strLblId</code>. If
    * index < 0, index is set to 0. If index > # items, the item is
    * appended at the end of this panel.
    * @param  strLblId Resource id of label to add
    * @param  index position where to add the field
    * @param  component component to add
    */
   public void insertField(String strLblId, Component component, int index) {
      insertLabeledField(createLabel(strLblId, component, true), component,
                         index);
   } // insertField(String, Component, int)

   /** Add a direct field to the end of this panel (label
    * <code>strLblId</code>)
    * @param  strLblId text of label to add
    * @param  component component to add
    */
   public void addDirectField(String strLblId, Component component) {
      insertDirectField(strLblId, component, m_nNbFields);
   } // addDirectField(String, Component)

   /** Insert a direct field , given its index position (starting
    * from 0), with <code>strLblId</code> used untranslated as label text.
    * If index < 0, index is set to 0. If index > # items, the item is
    * appended at the end of this panel.
    * @param  strLblId text of label to add
    * @param  index position where to add the field
    * @param  component component to add
    */
   public void insertDirectField(String strLblId, Component component,
                                 int index) {
      insertLabeledField(createLabel(strLblId, component, false),
                         component, index);
   } // insertDirectField(String, Component, int)

   /**
    * translate is false for direct fields so the text is shown as given; a null text is never
    * passed to the bundle.
    */
   private JLabel createLabel(String strLbl,
                              Component comp,
                              boolean translate) {
      JLabel lbl = null;

      lbl = new JLabel(strLbl);
      if (translate && (strLbl != null)) {
         m_msgBundle.translate(lbl);
      }
      lbl.setLabelFor(comp);
      return lbl;
   } // createLabel(String, Component, boolean)

   /** Update internal list with a new labeled row @ given index.
    * label may be null (unlabeled component or separator).
    */
   private void updateList(Component label, Component comp, int index) {
      Component[] row = new Component[2];

      row[0] = label;
      row[1] = comp;
      m_lRows.add(index, row);
   } // updateList(Component, Component, int)

   /** Add a separator at the given row index.
    * Note, this assume separator are used
    */
   private void addSeparator(int index) {
      JSeparator sep = new JSeparator();
      m_gbc.gridy = index;
      m_gbc.insets.left = 0;
      m_gbc.insets.right = 0;
      m_gbc.insets.top = 2;
      m_gbc.insets.bottom = 2;
      m_gbc.gridx = 0;
      m_gbc.gridwidth = 2;
      m_gbl.setConstraints(sep, m_gbc);
      super.add(sep);
      updateList(null, sep, index);
      revalidate();
      repaint();
   } // addSeparator(int)

   /** Add a labeled field to the end of this panel
    * @param  lbl (JLabel or JButton) to add
    * @param  component component to add
    */
   public Component addLabeledField(Component lbl, Component component) {
      return insertLabeledField(lbl, component, m_nNbFields);
   } // addLabeledField(Component, Component)

   /** Insert a labeled field , given its index position (starting from 0):
    * (or a row index, if not using separator). If index < 0, index is set
    * to 0. If index > # items, the item is appended at the end of this panel.
    * @param  lbl (JLabel or JButton) to add
    * @param  index position where to add the field
    * @param  component component to add
    */
   public Component insertLabeledField(Component lbl, Component component,
                                       int index) {
      int realY;

      // Clamps into 0..m_nNbFields; a negative index becomes 0 and a larger one appends.
      index = Math.max(0, Math.min(m_nNbFields, index));
      realY = index;
      if (m_bUseSeparator &&
          m_nNbFields > 0) {
         // At index 0 the new separator takes grid row 0 and the new field is then inserted before
         // it at row 0, leaving field, separator, old first field.
         if (index == 0) {
            // case of insertion  @ 0
            addSeparator(0);
            realY = 0;
         } else {
            // we are inserting at row index (insertion at 0 is done).
            // we just need to know where for the separator (which sep).
            addSeparator((2 * index) - 1);
            realY = 2 * index;
         }
      }
      // if no separator, realY == index always.


      // default settings for a component spanning both columns
      m_gbc.gridy = realY;
      m_gbc.gridx = 0;
      m_gbc.gridwidth = 2;
      m_gbc.insets.left = 0;
      m_gbc.insets.right = 0;
      m_gbc.insets.top = 2;
      m_gbc.insets.bottom = 2;

      // With a label the label takes column 0 and the component column 1, one cell each; without
      // one the component spans both columns.
      if (lbl != null) {
         m_gbc.gridx = 0;
         m_gbc.gridwidth = 1;
         m_gbc.insets.left = 0;
         m_gbc.insets.right = 2;
         m_gbl.setConstraints(lbl, m_gbc);
         super.add(lbl);
         m_gbc.gridx = 1;
         m_gbc.insets.left = 2;
         m_gbc.insets.right = 0;
      }

      m_gbl.setConstraints(component, m_gbc);
      super.add(component);
      updateList(lbl, component, realY);
      // recompute coordinate of following rows.
      for (int i = realY + 1;
           i < m_lRows.size();
           i++) {
         setGridYForRow((Component[]) m_lRows.get(i), i);
      }
      m_nNbFields++;
      revalidate();
      repaint();
      return component;
   } // insertLabeledField(Component, Component, int)

   /** Internal add method.
    * @param component to add. Note that the component is not associated
    * with any label
    * @param index where to add <code>component</code> in the FieldPanel
    */
   private Component myAdd(Component component, int index) {
      return insertLabeledField(null, component, index);
   } // myAdd(Component, int)

   /** remove a field. Trigger re-identation of fields @ position > index.
    * @param comp component to remove (e.g field)
    * @return true if field was removed. false else.
    */
   public boolean removeField(Component comp) {
      int idx = indexOf(comp);

      if (idx == -1) {
         return false;
      }
      // The field is removed together with one adjacent separator: the one after it for the first
      // field, otherwise the one before it, whose removal shifts the field's own index down one.
      if (m_bUseSeparator) {
         if (idx == 0) {
            if (m_lRows.size() > 1) {
               Component[] row = (Component[]) m_lRows.remove(1);
               // get the separator and remove.
               super.remove(row[IDX_CMP]);
            }
         } else {
            // remove separator before.
            Component[] row = (Component[]) m_lRows.remove(idx - 1);

            super.remove(row[IDX_CMP]);
            idx--;
         }
      }
      // now we can remove component
      Component[] row = (Component[]) m_lRows.remove(idx);

      if (row[IDX_LBL] != null) {
         super.remove(row[IDX_LBL]);
      }
      super.remove(row[IDX_CMP]);
      // may need to recompute only from idx..
      for (int i = idx;
           i < m_lRows.size(); i++) {
         row = (Component[]) m_lRows.get(i);
         setGridYForRow(row, i); // no need to check null -> never
      }
      m_nNbFields--;

      revalidate();
      repaint();
      return true;
   } // removeField(Component)

   /** Remove a component from this panel.
    * @param  comp The component to be removed.
    */
   public void remove(Component comp) {
      removeField(comp);
   } // remove(Component)

   /** Remove all component from this panel.
    */
   public void removeAll() {
      removeAllFields();
   } // removeAll()

   private void setGridYForRow(Component[] row, int newY) {
      GridBagConstraints constraints;

      for (int i = 0; i < row.length; i++) {
         if (row[i] != null) {
            // trigger setting event.
            constraints = m_gbl.getConstraints(row[i]);
            constraints.gridy = newY;
            m_gbl.setConstraints(row[i], constraints);
         }
      }
   } // setGridYForRow(Component[], int)

   /** remove all fields
    */
   public void removeAllFields() {
      super.removeAll();
      m_lRows.clear();
      m_nNbFields = 0;
      revalidate();
      repaint();
   } // removeAllFields()

   /**
    * Replaces only the bundle; labels already created keep their text.
    */
   protected void setBundle(ModuleApplet parent) {
      m_msgBundle = parent.getMessageBundle();
   } // setBundle(ModuleApplet)

   /**
    * Enables or disables every field (label and component) of this panel.
    * The panel itself is left untouched.
    *
    * @param enabled  a boolean value, where true enables the fields and
    * false disables them.
    */
   public void setEnabled(boolean enabled) {
      // Only rows counted in m_nNbFields are walked, so separators are never enabled or disabled
      // here.
      for (int i = 0; i < m_nNbFields; i++) {
         setEnabled(enabled, i);
      }
   } // setEnabled(boolean)

   /**
    * Sets whether a component is enabled or not.
    * This is a convenience method.
    *
    * @param  enabled  a boolean value, where true enables the component and
    * false disables it.
    * @param  compPan to edit <code>Component</code> to enable/disable
    *  (if <code>compPan</code> is not in this panel, nothing is done)
    */
   public void setEnabled(boolean enabled, Component compPan) {
      int idx = indexOf(compPan);

      if (m_bUseSeparator) {
         // With separators the list index of a field is twice its field index, so halving gives
         // the field number; -1 >> 1 stays -1, so an absent component still does nothing.
         idx = (idx >> 1); // check with/without separatot
      }
      if (idx > -1) {
         setEnabled(enabled, idx);
      }
   } // setEnabled(boolean, Component)

   /**
    * Sets whether a field  is enabled or not.
    * This is a convenience method.
    *
    * @param  enabled true enables the component and false disables it.
    * @param  nField field to edit <code>Component</code> to enable/disable
    * (using index: 1st field = 0)
    */
   public void setEnabled(boolean enabled, int nField) {
      Component[] row;

      if (m_bUseSeparator) {
         // Turns a field number into a list index past the separators; field 2 is at list index 4.
         nField = (nField << 1);
      }
      row = (Component[]) m_lRows.get(nField);
      if (row[IDX_LBL] != null) {
         row[IDX_LBL].setEnabled(enabled);
      }
      row[IDX_CMP].setEnabled(enabled);
   } // setEnabled(boolean, int)

   /**
    * Returns the list index, counting separators, of the row whose component (not label) is comp,
    * or -1 when none matches.
    */
   private int indexOf(Component comp) {
      int idx = -1;
      int i = -1;

      for (Iterator iter = m_lRows.iterator(); iter.hasNext(); ) {
         i++;
         Component[] row = (Component[]) iter.next();
         if (row[IDX_CMP] == comp) {
            idx = i;
            break;
         }
      }
      return idx;
   } // indexOf(Component)
} // class FieldComponentPanel
