/*
 * Builds the right-hand column of the collect viewer. It holds a toggle between cumulated and
 * single-collect values, a print button that sends the ticket panel to a printer, a history list
 * and a close button. The constructor wires the button actions, and initGui lays them out
 * afterwards, so initGui must run after construction, as CollectViewerPanel.initGUI does. Toggling
 * calls the viewer's displayCumulatedValues and relabels the button. setSelected stores a channel
 * list and asks the current collect to call back the matching buildCollectGUI overload; for coin
 * and banknote collects that overload refreshes the table model from the list.
 */
package com.lordevik.tt.genSrv.Modules.Financial.collectViewer;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.TotaledTableModel;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Financial.collectScreen.CreationScreen;
import com.lordevik.tt.genSrv.Modules.Financial.collectScreen.HistoryPanel;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ABanknotesCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ICollectWithChanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.print.PrinterJob;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class DetailPanel extends CollectPanel {

	/**
	 * Serial UUID for SerializableInterface.
	 */
	private static final long serialVersionUID = 1L;

	// the selected channel
	private ArrayList<Object> m_selectedChanel = null;

	private JButton m_close;
	private TotaledTableModel m_tableModel;
	
	private JToggleButton m_cumulatedButton;
	private String m_i18nCumul;
	private String m_i18nDelta;
	private JButton m_print;
	
	/**
	 * ticket is final because the print listener captures it and passes it to the printer job as
	 * its Printable.
	 */
	public DetailPanel(CollectViewerPanel parent, Collect collect, final CollectTicketPanel ticket) {
		super(parent, collect);
		setLayout(new BorderLayout());
		
		m_close = getTranslatableBundle().translate(new JButton("close"));
		m_close.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				getCollectViewer().close();
			}
		});

		m_print = getTranslatableBundle().translate(new JButton("print"));
		m_print.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				PrinterJob pj = PrinterJob.getPrinterJob();
				pj.setPrintable(ticket);
				// printDialog returns false when the user cancels, so nothing is printed in that
				// case; a failure while printing goes to ApplicationContext.handleException.
				boolean ok = pj.printDialog();
				try {
					if (ok) {
						pj.print();
					}
				} catch (Exception pex) {
					ApplicationContext.handleException(pex);
				}
			}
		});
		
		// Adding the listener on the cumulated button.
		m_i18nCumul = getTranslatableBundle().getMessage("cumulated")+" ";
		m_i18nDelta = getTranslatableBundle().getMessage("cumulated.selectedText")+" ";
		// Both message strings must be read before this label is built. The label is the cumulated
		// prefix, then the collect number, with the reconstituted start number and a hyphen in
		// front when the collect is reconstituted. For example, start 12 and number 15 give the
		// prefix followed by "12-15".
		m_cumulatedButton = new JToggleButton(m_i18nCumul+(getCurrentCollect().isReconstituted() ? getCurrentCollect().getReconstitutedStartCollectNumber()+"-" : "")+String.valueOf(getCurrentCollect().getNumber()));
		m_cumulatedButton.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// SELECTED shows the cumulated values, and the label then switches to the delta
				// text; deselecting restores the original values and the cumulated text. The
				// number part is rebuilt exactly as in the constructor.
				getCollectViewer().displayCumulatedValues(e.getStateChange() == ItemEvent.SELECTED);
				if (e.getStateChange() == ItemEvent.SELECTED){
					m_cumulatedButton.setText(m_i18nDelta+(getCurrentCollect().isReconstituted() ? getCurrentCollect().getReconstitutedStartCollectNumber()+"-" : "")+String.valueOf(getCurrentCollect().getNumber()));
				}
				else{
					m_cumulatedButton.setText(m_i18nCumul+(getCurrentCollect().isReconstituted() ? getCurrentCollect().getReconstitutedStartCollectNumber()+"-" : "")+String.valueOf(getCurrentCollect().getNumber()));
				}
			}
		});
	}

	/**
	 * Returns the list last given to setSelected, or null before the first call.
	 */
	private ArrayList<Object> getAllChanels(){
		return m_selectedChanel;
	}
	
	@Override
	protected void initGui() {
		final int myHgap = 10;
		// Create a sub-panel with the 2 buttons
		Box buttonsBox = Box.createVerticalBox();
		buttonsBox.add(Box.createVerticalStrut(15));
		buttonsBox.add(this.m_cumulatedButton);
		this.m_cumulatedButton.setAlignmentX(JComponent.CENTER_ALIGNMENT);
		buttonsBox.add(Box.createVerticalStrut(15));
		buttonsBox.add(this.m_print);
		this.m_print.setAlignmentX(JComponent.CENTER_ALIGNMENT);

		// size the panel and add the history panel below the buttons.
		this.setMaximumSize(new Dimension(400, 500));
		this.setPreferredSize(new Dimension(400, 500));
		HistoryPanel historicData = new HistoryPanel(new TranslatableBundle(CreationScreen.class));
		historicData.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(myHgap/2, myHgap/2, myHgap/2, myHgap/2), 
				BorderFactory.createTitledBorder(null, getTranslatableBundle().getMessage("historicTitle"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null)
				));
		
		// The cast assumes the current collect is an ACollect; another type throws
		// ClassCastException here.
		historicData.setAllEvent(((ACollect)getCurrentCollect()).getHistoryCollection().getHistories());
		
		buttonsBox.add(historicData);
		
		buttonsBox.add(Box.createVerticalGlue());
		
		this.m_close.setAlignmentX(JComponent.CENTER_ALIGNMENT);
		buttonsBox.add(m_close);
		buttonsBox.add(Box.createVerticalStrut(5));
		this.setBorder(new EmptyBorder(myHgap/2, myHgap, 1, myHgap));
		this.add(buttonsBox, BorderLayout.CENTER);
	}
	
	@Override
	public void setSelected(Object chanels) {
		// The cast is unchecked; an argument that is not an ArrayList throws ClassCastException.
		this.m_selectedChanel = (ArrayList<Object>)chanels;
		
		// The collect picks the buildCollectGUI overload on this panel that matches its own type,
		// which then updates the model.
		getCurrentCollect().buildCollectGUI(DetailPanel.this);
	}

	@Override
	public void buildCollectGUI(Collect collect) {}

	@Override
	public void buildCollectGUI(ACoinsCollect collect) {
		buildCommonGUI(collect);
	}

	@Override
	public void buildCollectGUI(ABanknotesCollect collect) {
		buildCommonGUI(collect);
	}
	
	public void buildCommonGUI(ICollectWithChanel collect){
		updateModel();
	}
	
    private void updateModel(){
    	// With no selection, an empty list is passed so the table is cleared and does not keep old
    	// rows.
    	if (getAllChanels()==null) {
    		this.m_tableModel.updateElements(new ArrayList());
    	} else {
    		// data is a fresh list, so the model never receives the list object held in
    		// m_selectedChanel.
    		ArrayList<Object> data = new ArrayList<Object>();
    		data.addAll(getAllChanels());
    		this.m_tableModel.updateElements(data);
    	}
    }
    
  }
