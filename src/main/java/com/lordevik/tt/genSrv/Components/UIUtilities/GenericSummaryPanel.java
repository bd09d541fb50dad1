/*
 * Keeps a summary of selected items grouped by category and shows it as read-only styled text, one
 * line per category, in a scroll pane. Callers change the content through update, remove and
 * clear, and each of these rebuilds the whole text with updateText. Categories are kept in a
 * LinkedHashMap, so lines appear in the order categories were first added, and replacing a
 * category keeps its place. The category whose name matches the translated element label is
 * re-sorted with ElementComparator before it is stored.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities;

import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckNode;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.IFilterSummaryPanel;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Circuit;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F5Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Root;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Zone;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * Panel displaying basic information (in a readable multi-line box area).
 */

public class GenericSummaryPanel extends JPanel implements IFilterSummaryPanel {

    /**
     * Generated serial id.
     */
    private static final long serialVersionUID = 1865715074846244253L;

    /**
     * I18N
     */
    private static final String IDI18N_SUMMARY_ELEMENT = "summary.element";
    /**
     * Message key for the text that replaces a category's remaining items once its line grows too
     * long.
     */
    private static final String IDI18N_SUMMARY_MORE = "summary.more";

    /**
     * Scroll area holding the text pane.
     */
    private JScrollPane m_scrollarea;

    /**
     * Text pane.
     */
    private JTextPane m_textPane;

    /**
     * Used to store Selected Nodes
     */
    private Map<String, Collection<String>> m_contents;

    /**
     * Seperating String between two lines of written characters on the panel.
     */
    private static final String NEWLINE = System.getProperty("line.separator");

    /**
     * Length of a category's line beyond which the remaining items are replaced
     * by a "more" message.
     */
    private static final int MAX_LENGTH = 120;

    /**
     * Generic Translatable assoctiated with Generic Summary Panel, allowing
     * theoutput of the Summary Panel to be traduced in the proper locale.
     */
    private TranslatableBundle m_translatableBundle;
    
    /**
     * Translated label for the element category; update compares category names against it to
     * decide whether to sort.
     */
    private String m_element;

    /**
     * Constructor.
     * @param translatableBundle provides localisation
     */
    public GenericSummaryPanel(final TranslatableBundle translatableBundle) {
        super();
        m_translatableBundle = translatableBundle;
        // make up the GUI 
        setLayout(new BorderLayout());

        // create the container for all the selected items
        m_contents = new LinkedHashMap<String, Collection<String>>();

        m_element = m_translatableBundle.getMessage(IDI18N_SUMMARY_ELEMENT);
        // scroll panel
        m_textPane = new JTextPane();

        m_textPane.setEditable(false);
        m_scrollarea = new JScrollPane(m_textPane);

        m_scrollarea.setPreferredSize(new Dimension(800, 80));
        m_scrollarea.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        // With the horizontal bar disabled, the pane only scrolls vertically.
        m_scrollarea.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        add(m_scrollarea, BorderLayout.CENTER);
    }

    /**
     * Stores the collection for the category, replacing any earlier one, then redraws. For the
     * element category the items are copied into a TreeSet, so items the comparator ranks as equal
     * are kept only once.
     */
    public void update(String category, Collection<String> data) {
        if (category.equals(m_element)) {
            Collection<String> sorted = new TreeSet(new ElementComparator());
            sorted.addAll(data);
            m_contents.put(category, sorted);
        } else {
            m_contents.put(category, data);
        }
        updateText();
    }
    
    /**
     * Drops the category's line, if it exists, and redraws.
     */
    public void remove(String category) {
        m_contents.remove(category);
        updateText();
    }
    
    /**
     * Removes every category; the redraw then leaves the pane empty.
     */
    public void clear() {
        m_contents.clear();
        updateText();
    }

    public String getText() {
        return m_textPane.getText();
    }

    /**
     * Rebuild the displayed text from the current contents, in a readable form.
     */
    private void updateText() {
        // Fragments and style names are kept in parallel lists, so entry i of styles is the style
        // used when inserting entry i of contents.
        List<String> contents = new ArrayList<String>();
        List<String> styles = new ArrayList<String>();
        for (Map.Entry<String, Collection<String>> category : m_contents.entrySet()) {
            StringBuffer cat = new StringBuffer(category.getKey());
            contents.add(cat.toString());
            contents.add(" : ");

            styles.add("bold");
            styles.add("bold");

            int linelength = 0;
            Iterator<String> iterator = category.getValue().iterator();
            while (iterator.hasNext()) {
                // The length is checked before each item is taken. Example: with 10-character
                // items, each adds 12 (10 plus the separating space plus 1), so after 10 items the
                // total is 120, which is not over the limit; the 11th brings it to 132, and if a
                // 12th remains it is replaced by the more message.
                if (linelength > MAX_LENGTH) {
                    contents.add(m_translatableBundle.getMessage(IDI18N_SUMMARY_MORE) + NEWLINE);
                    styles.add("regular");
                    break;
                } else {
                    StringBuffer sb = new StringBuffer(String.valueOf(iterator.next()));
                    if (iterator.hasNext()) {
                        sb.append(" ");
                    }
                    linelength += sb.length() + 1;
                    contents.add(sb.toString());
                    styles.add("regular");
                }
            }
            // Every category ends with a newline, including one cut short by the more message,
            // which carries its own.
            contents.add(NEWLINE);
            styles.add("regular");
        }

        // The regular style is parented to the shared default style, so the SansSerif family set
        // on the default afterwards still reaches regular and bold through the style hierarchy.
        Style def = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
        Style regular = m_textPane.addStyle("regular", def);
        StyleConstants.setFontFamily(def, "SansSerif");

        // create a bold style
        Style bold = m_textPane.addStyle("bold", regular);
        StyleConstants.setBold(bold, true);

        Document doc = m_textPane.getDocument();
        try {
            // The document is emptied first because the text is always rebuilt from scratch.
            doc.remove(0, doc.getLength());
            int i = 0;
            for (String line : contents) {
                // For right-to-left orientation each fragment goes in at offset 0, so fragments
                // end up in reverse order; otherwise they are appended.
                doc.insertString(I18NUtils.isRightOrientation(this) ? 0 : doc.getLength(), line, m_textPane.getStyle(styles.get(i++)));
            }
            // Drops the trailing line separator. When there are no categories the offset is
            // negative, the call throws BadLocationException, and the catch leaves the pane empty.
            doc.remove(doc.getLength() - NEWLINE.length(), NEWLINE.length());
        } catch (BadLocationException e) {
            /* ignore */
        }
    }

    /**
     * Orders tree nodes by the class of their user object: Root, Park, Zone, Circuit, then F7, F6
     * and F5 devices; any other class gets rank 99 and sorts last.
     */
    private class ElementComparator implements Comparator {
        private Map<Class<? extends DefaultParkMember>, Integer> m_classLookup;

        public ElementComparator() {
            m_classLookup = new HashMap<Class<? extends DefaultParkMember>, Integer>();
            m_classLookup.put(Root.class, 0);
            m_classLookup.put(Park.class, 1);
            m_classLookup.put(Zone.class, 2);
            m_classLookup.put(Circuit.class, 3);

            m_classLookup.put(F7Device.class, 5);
            m_classLookup.put(F6Device.class, 6);
            m_classLookup.put(F5Device.class, 7);
        }

        @Override
        public int compare(Object o1, Object o2) {
            int compare = 0;
            if (o1 instanceof CheckNode && o2 instanceof CheckNode) {
                CheckNode one = (CheckNode) o1;
                CheckNode two = (CheckNode) o2;
                Object oneObj = one.getUserObject();
                Object twoObj = two.getUserObject();
                // The lookup uses the exact runtime class, so a subclass of a listed type gets
                // rank 99.
                Class oneClass = oneObj.getClass();
                Class twoClass = twoObj.getClass();

                Integer oneValue = m_classLookup.get(oneClass);
                if (oneValue == null) {
                    oneValue = 99;
                }
                Integer twoValue = m_classLookup.get(twoClass);
                if (twoValue == null) {
                    twoValue = 99;
                }
                if (oneValue.compareTo(twoValue) == 0) {
                    // Within the same rank, the order comes from the park members' own compareTo.
                    return ((DefaultParkMember) oneObj).compareTo(twoObj);
                } else {
                    return oneValue.compareTo(twoValue);
                }
            }
            // Any pair that is not two CheckNodes compares as 0, so the TreeSet keeps only the
            // first such item.
            return compare;
        }
    }

}
