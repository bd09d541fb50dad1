/*
 * Renders a read-only summary in which each item is shown as a bold label followed by its elements
 * in regular text, one line per item. addItem and removeItem update an insertion-ordered map from
 * item to elements, then rebuild the whole document. refreshTextArea turns the map into styled
 * entries, and refreshDocument writes them. refreshDocument stops early with a bold italic warning
 * from the bundle once the entry count or an entry's length passes its limit. The named styles are
 * created once at construction and shared by every rebuild.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.textArea;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * Component used to display in different style (font/italic...) text 
 * for summary of applet.
 */
public class SummaryTextArea extends JTextPane
{   
   /**
    * Constant serial UID for serialization. 
    */
   private static final long serialVersionUID = 6516920743058269955L;

   /** Key Constants for field messages. */
   public static final String I18N_ITEM_MAX_NUMBER = "summary.item.maxNumber";
   /**
    * Both keys are looked up in the bundle only when refreshDocument cuts the summary short.
    */
   public static final String I18N_ENTRY_MAX_LENGTH = "summary.entry.maxLength";

   /* Default Max number of Item. */
   private static final int DEFAULT_MAX_ITEM = 10;
   
   /* Default max length per entry. */
   private static final int DEFAULT_MAX_LENGTH = 120;

   /** Line separator char. */
   private static final String g_NewLine = System.getProperty("line.separator");

   /** Separator between Items in item Entry. */
   private static final String g_ItemSeparator = " : ";

   /** Separator between Elements in item Entry. */
   private static final String g_EltSeparator = " ";

   /** Default style for GuiTextArea. */
   private static final Style g_DefaultStyle = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);

   /**
    * Each style name is both registered on the pane through addStyle and used as the key into
    * m_styles.
    */
   private static final String g_StyleBold = "Bold";

   private static final String g_StyleRegular = "Regular";

   private static final String g_StyleWarning = "Warning";

   /** translatable messages for warning, field labels etc. */
   TranslatableBundle m_bundle;

   /** Comparator to sort the elements. */
   private Comparator m_itemComparator = null;

   /** Map that contains for one item a collection of informations. */
   private Map<String, Collection> m_itemToElements;

   /** Map that contains style.*/
   private Map<String, Style> m_styles;

   /** Max length of a displayed entry. */
   private int m_entryMaxLength = DEFAULT_MAX_LENGTH;

   /**
    * Counted against entries, not items: every item yields two entries, its label and its element
    * line.
    */
   private int m_itemMaxNumber = DEFAULT_MAX_ITEM;

   /**
    * Default constructor.
    */
   public SummaryTextArea(TranslatableBundle bundle)
   {
      // A null comparator keeps elements in the order the caller's collection iterates them.
      this(bundle, null);
   }

   /**
    * Constructor with a comparator used to sort the elements.
    */
   public SummaryTextArea(TranslatableBundle bundle, Comparator comparator)
   {
      this.m_bundle = bundle;
      this.m_itemComparator = comparator;
      // init runs after the fields are set, and initStyleTextArea registers the styles on this
      // pane.
      this.init();
   }

   public void addItem(String item, Collection elements)
   {
      // Without a comparator the caller's collection reference is stored, so later changes to it
      // appear at the next refresh.
      Collection sortElements = elements;

      if (null != this.m_itemComparator) {
         // The TreeSet keeps one element from each group the comparator calls equal, so such
         // duplicates disappear from the display.
         sortElements = new TreeSet(this.m_itemComparator);
         sortElements.addAll(elements);
      }

      // Putting an existing item replaces its elements but keeps its first position, since
      // LinkedHashMap iterates in insertion order.
      this.m_itemToElements.put(item, sortElements);
      this.refreshTextArea();
   }

   public void removeItem(String item)
   {
      if (this.m_itemToElements.containsKey(item)) {
         this.m_itemToElements.remove(item);
      }
      // The document is rebuilt even when the item was absent.
      this.refreshTextArea();
   }

   private void init()
   {
      this.initData();
      this.initGui();
   }

   private void initData()
   {
      this.m_itemToElements = new LinkedHashMap<String, Collection>();
      this.m_styles = this.initStyleTextArea();
   }

   private void initGui()
   {
      this.setEditable(false);
      this.setOpaque(true);
      repaint();
      revalidate();
   }

   private Map<String, Style> initStyleTextArea()
   {
      Map<String, Style> styles = new HashMap<String, Style>();
      // All three styles derive from the default style: regular only changes the font family, bold
      // adds weight, and warning adds both bold and italic.
      Style regularStyle = this.addStyle(g_StyleRegular, g_DefaultStyle);
      StyleConstants.setFontFamily(regularStyle, "SansSerif");

      Style boldStyle = this.addStyle(g_StyleBold, g_DefaultStyle);
      StyleConstants.setBold(boldStyle, true);

      Style warningStyle = this.addStyle(g_StyleWarning, g_DefaultStyle);
      StyleConstants.setBold(warningStyle, true);
      StyleConstants.setItalic(warningStyle, true);

      styles.put(g_StyleRegular, regularStyle);
      styles.put(g_StyleBold, boldStyle);
      styles.put(g_StyleWarning, warningStyle);

      return styles;
   }

   private void refreshTextArea()
   {
      List<Entry> entries = new LinkedList<Entry>();
      Iterator<String> iter = this.m_itemToElements.keySet().iterator();
      String item = null;
      Collection elements = null;
      StringBuffer itemEntry = null;
      StringBuffer eltBuffer = null;
      String eltString = null;
      while (iter.hasNext()) {
         // append Item
         item = iter.next();
         elements = this.m_itemToElements.get(item);
         itemEntry = new StringBuffer();
         itemEntry.append(item).append(g_ItemSeparator);
         entries.add(new Entry(this.m_styles.get(g_StyleBold), itemEntry.toString()));
         // append Elements
         eltBuffer = new StringBuffer();
         Iterator iterElt = elements.iterator();
         while (iterElt.hasNext()) {
            eltString = iterElt.next().toString();
            eltBuffer.append(eltString);
            // Elements are joined by a space and the last one ends the line; an empty collection
            // adds no line separator, so the next item's label continues on the same line.
            eltBuffer.append(iterElt.hasNext() ? g_EltSeparator : g_NewLine);
         }
         entries.add(new Entry(this.m_styles.get(g_StyleRegular), eltBuffer.toString()));
      }
      // The whole text is regenerated on each change rather than edited in place.
      this.refreshDocument(this.getDocument(), entries);

   }

   /**
    * Replaces the document content with the entries, stopping with a warning
    * when the number of entries or the length of an entry is too big.
    *
    * @param entries
    */
   private void refreshDocument(Document document, List<Entry> entries)
   {
      try {
         int itemNumber = 0;
         // Clearing first makes the document hold only the entries of this rebuild.
         document.remove(0, document.getLength());
         Iterator<Entry> iter = entries.iterator();
         for (Entry entry = null; iter.hasNext();) {
            entry = iter.next();
            // The test uses the count before the increment, so with the default limit of 10,
            // entries 0 to 10 are written and the twelfth entry is replaced by the warning. That
            // output is five full items plus the sixth item's label.
            if (this.m_itemMaxNumber < itemNumber++) {
               entry = this.createWarningEntry(I18N_ITEM_MAX_NUMBER);
               document.insertString(document.getLength(), entry.getValue(), entry.getStyle());
               return;
            } else
               if (this.m_entryMaxLength < entry.getValue().length()) {
                  entry = this.createWarningEntry(I18N_ENTRY_MAX_LENGTH);
                  document.insertString(document.getLength(), entry.getValue(), entry.getStyle());
                  return;
               } else {
                  document.insertString(document.getLength(), entry.getValue(), entry.getStyle());
               }
         }
      } catch (BadLocationException e) {
      }
   }

   private Entry createWarningEntry(String warningKey)
   {
      // The warning text carries its own line separator and uses the bold italic style.
      return new Entry(this.m_styles.get(g_StyleWarning), m_bundle.getMessage(warningKey) + g_NewLine);
   }

   /**
    * Pairs a text chunk with the style it is inserted with; refreshTextArea builds these and
    * refreshDocument consumes them in list order.
    */
   private class Entry
   {
      /** Display style of Entry. */
      private Style m_style = null;

      /** Display text of entry. */
      private String m_value = null;

      public Entry(Style style, String value)
      {
         this.m_style = style;
         this.m_value = value;
      }

      public Style getStyle()
      {
         return this.m_style;
      }

      public void setStyle(Style style)
      {
         this.m_style = style;
      }

      public String getValue()
      {
         return this.m_value;
      }

      public void setValue(String value)
      {
         this.m_value = value;
      }

   }
}
