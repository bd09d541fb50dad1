/*
 * Read-only styled text area in a scroll pane that shows an array of strings as alternating bold
 * and regular runs. updateDetailsArea can be called again at any time to replace the whole
 * content, and getText returns that content without styling.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class FiltersDetailsPanel extends JPanel {

	private static final long serialVersionUID = 3257562906328512311L;
	
	private JScrollPane m_jscDetailsArea;
    private JTextPane m_tpDetailsArea;

    public static final String NEWLINE = System.getProperty("line.separator");

    public FiltersDetailsPanel(String[] arrDetailsArea) throws Exception {
        this.setLayout(new BorderLayout());
        m_tpDetailsArea = new JTextPane();
        updateDetailsArea(arrDetailsArea);
        m_tpDetailsArea.setEditable(false);

        m_jscDetailsArea = new JScrollPane(m_tpDetailsArea);
        // Preferred size is 800 by 80 pixels, and the horizontal scrollbar is never shown.
        m_jscDetailsArea.setPreferredSize(new Dimension(800, 80));
        m_jscDetailsArea.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        m_jscDetailsArea.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        add(m_jscDetailsArea, BorderLayout.CENTER);

        I18NUtils.applyOrientationToComponent(FiltersDetailsPanel.this);
    }
    
    public void updateDetailsArea(String[] arrDetailsArea) throws Exception {
    	// Entry i gets style initStyles[i], so even entries are bold and odd ones regular: {"Name:
    	// ", "A"} shows "Name: " bold and "A" regular. A ninth entry overruns this array, and the
    	// exception is caught below.
    	String [] initStyles = { "bold", "regular", "bold", "regular", "bold", "regular", "bold", "regular"};
    	  
    	Style def = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
    	 
    	Style regular = m_tpDetailsArea.addStyle("regular", def);
    	// def belongs to the shared default StyleContext, so the font family is set there and
    	// inherited by regular and, through it, bold.
    	StyleConstants.setFontFamily(def, "SansSerif");

    	Style s = m_tpDetailsArea.addStyle("bold", regular);
    	StyleConstants.setBold(s, true);
    	
    	Document doc = m_tpDetailsArea.getDocument();

        try {
        	// The old content is cleared, then each entry is appended at the end in array order.
        	doc.remove (0, doc.getLength());
    		for (int i=0; i<arrDetailsArea.length; i++)
    			doc.insertString(doc.getLength(), arrDetailsArea[i], m_tpDetailsArea.getStyle(initStyles[i]));
        } catch (Exception e) {
        	doc = m_tpDetailsArea.getDocument();
            ApplicationContext.debug(1L, "EXCEPTION in FiltersDetailsPanel.updateDetailsArea(): "+e.getMessage());
        }
    }
    
    public String getText()
    {
    	return m_tpDetailsArea.getText();
    }
}
