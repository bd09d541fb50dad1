/*
 * Shows the glyphs of a font resource as a scrollable grid of labels, with the resource's file
 * name above it. setCurFont clears the panel and asks getFontPanel for the glyph view, which is
 * built once per resource and then reused from the map. TckResFontIML5 resources get one tab per
 * group value, and any other resource gets a single grid at offset 0.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class TckFontPanel extends JPanel {

	private static final long serialVersionUID = 3256718477086438968L;
	
	/**
	 * Entries are only ever added, so each resource's panel is built on first request and reused
	 * afterwards.
	 */
	Map<ITckResource, JPanel>	m_mapFontPanel = new HashMap<ITckResource,JPanel>();
	
	public TckFontPanel() {
		super(new BorderLayout());
	}

	JPanel getFontPanel(ITckResource tckRes) throws Exception {
		JPanel pan;
		if((pan = m_mapFontPanel.get(tckRes)) != null)
			return pan;
		
		if(tckRes instanceof TckResFontIML5) {
			pan = new JPanel(new BorderLayout());
			JTabbedPane tabbedPane = new JTabbedPane();
			for(Iterator<Integer> groups = ((TckResFontIML5)tckRes).getGroupPlaneRow(); groups.hasNext(); ) {
				int GPR = groups.next().intValue();
				JPanel childPan = getRowFontPanel(tckRes, GPR);
				// Inserting every tab at index 0 places the tabs in reverse of the iterator's
				// order.
				tabbedPane.insertTab("GPR " + Integer.toHexString(GPR), null, childPan, null, 0);
			}
			pan.add(tabbedPane);
		} else
			pan = getRowFontPanel(tckRes, 0);
		m_mapFontPanel.put(tckRes, pan);
		return pan;
	}
	
	JPanel getRowFontPanel(ITckResource tckRes, int GPR) throws Exception {
		JPanel pan = new JPanel();
		// Sixteen rows of sixteen cells hold exactly the 256 glyphs of one group.
		pan.setLayout(new GridLayout(16,16));
		for(int i=0; i<256; i++) {
			// The glyph code is the cell index plus the group offset, e.g. GPR 0x100 and cell 5
			// request glyph 261.
			Image img = tckRes.getGlyph(i+GPR);
            JLabel lbl = new JLabel("|"+i);
            // if the glyph does not exist don't draw it (case of IML5 font) keep only the index
			if(img != null) {
				ImageIcon imgIco = new ImageIcon(img);
				lbl.setIcon(imgIco);
			}
			pan.add(lbl);
		}
		return pan;
	}
	
	public void setCurFont(ITckResource res) {
		removeAll();
		try {
			// Since removeAll already ran, a failure here leaves the center empty, yet the name
			// label below is still added.
			add(BorderLayout.CENTER, new JScrollPane(getFontPanel(res)));
		} catch(Exception exc) {
			ApplicationContext.handleException(exc);
		}
		
		JLabel lblFontName = new JLabel();
		lblFontName.setText(res.getFileName());
		add(BorderLayout.NORTH, lblFontName);
		revalidate();
		repaint();
	}
	
}
