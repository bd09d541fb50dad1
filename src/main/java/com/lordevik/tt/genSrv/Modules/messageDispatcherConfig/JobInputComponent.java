/*
 * Builds and drives a Swing form for editing one Job: an active/inactive choice, a recipient
 * picked in an EntitiesViewer, filters moved from a FilterSelector into a FilterSelectionView, a
 * name, and retry and timeout numbers in a collapsible advanced panel. implSetObject copies a Job
 * into the widgets, implCheckData records one InputError per missing value, and applyChanges
 * writes the widgets back into the same Job, rebuilding its filter as an AndFdp of the listed
 * filters. Every widget edit is routed to fireInputChange, which stays silent until an object has
 * been set. applyChanges needs a prior implSetObject, a selected recipient and non-blank numeric
 * fields, which is what implCheckData verifies.
 */
package com.lordevik.tt.genSrv.Modules.messageDispatcherConfig;

import com.lordevik.tt.genSrv.Components.LogEvent.LogEventFactory;
import com.lordevik.tt.genSrv.Components.UIUtilities.CollapsePanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.CollapsePanelEvent;
import com.lordevik.tt.genSrv.Components.UIUtilities.CollapsePanelListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.AbstractInputComponent;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.Title;
import com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager.StackLayout;
import com.lordevik.tt.genSrv.Components.UIUtilities.panels.Row;
import com.lordevik.tt.genSrv.Components.UIUtilities.panels.ScrollablePanel;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.JTextFieldEx;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filters.AndFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Services.filterService.FsFilter;
import com.lordevik.tt.genSrv.Services.filterService.Job;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class JobInputComponent extends AbstractInputComponent
{
	private static final String I18N_INPUT_DESCRIPTION = "inputDescription";
	private static final String I18N_NAME_LABEL = "nameLabel";	
	private static final String I18N_NBRETRY_LABEL = "NbsRetriesLabel";	
	private static final String I18N_TIMEOUT_LABEL = "timeOutLabel";	
		
	private JTextField m_nameField; //name of Job
	private JTextField m_retriesField;
	private JTextField m_timeOutField;
	private JLabel m_jlActivate;
	private JRadioButton m_jrbActivateTrue, m_jrbActivateFalse;
	private FilterSelectionView m_fdpSel;
	private TranslatableBundle m_bundle = new TranslatableBundle(this);
	private EntitiesViewer m_entitiesViewer;
	
	private Job m_currentJob;
	private ScrollablePanel m_jpMain;
	
	/** Constructor */
	public JobInputComponent() 
	{
		initUI();
	}
	
	private void initUI() {
		this.getContentPane().setLayout(new BorderLayout());
		
		// Section counter passed to each Title and post-incremented, so the sections are numbered
		// 1 to 5 in the order they are added: activation, addressee, filters, name, advanced.
		int idx = 1;
		m_jpMain = new ScrollablePanel(new StackLayout());
		JScrollPane jspMain = new JScrollPane(m_jpMain);
		m_jpMain.setBackground(ColorUtils.getColor("FFFFF0"));
		this.getContentPane().add(jspMain, BorderLayout.CENTER);
	
		// Activate jobs
		JPanel jpActivate = new JPanel(new StackLayout());
		jpActivate.setOpaque(false); 

		m_jrbActivateTrue = m_bundle.translate(new JRadioButton("jbActivateTrue"));
		// The true button starts selected, matching the true icon given to the label below, so the
		// form is consistent before any Job is loaded.
		m_jrbActivateTrue.setSelected(true);
		m_jrbActivateFalse = m_bundle.translate(new JRadioButton("jbActivateFalse"));
		m_jrbActivateFalse.setOpaque(false);
		m_jrbActivateTrue.setOpaque(false);
		
		// Grouping makes the two buttons mutually exclusive, so exactly one of them maps to the 1
		// or 0 written by applyChanges.
		ButtonGroup bg = new ButtonGroup();
		bg.add(m_jrbActivateTrue);
		bg.add(m_jrbActivateFalse);

		m_jlActivate = new JLabel(JobEditor.ActivateRenderer.getIconActivateTrue());

		// The icon is swapped here because only user clicks reach these listeners; implSetObject
		// sets the icon itself when it selects a button in code.
		m_jrbActivateFalse.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				fireInputChange();
				m_jlActivate.setIcon(JobEditor.ActivateRenderer.getIconActivateFalse());
			}
		});

		m_jrbActivateTrue.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				fireInputChange();
				m_jlActivate.setIcon(JobEditor.ActivateRenderer.getIconActivateTrue());
			}
		});
		
		jpActivate.add(new Title(m_bundle,"fieldActivate", idx++)); 
		Row rowState = new Row();
		rowState.addInsets(20);
		rowState.addRight(m_jlActivate);
		rowState.addInsets(20);
		rowState.addRight(m_jrbActivateTrue);
		rowState.addInsets(20);
		rowState.addRight(m_jrbActivateFalse);
		rowState.fillSpace();
		jpActivate.add(rowState);
		
		m_jpMain.add(jpActivate);
		m_jpMain.add(Box.createVerticalStrut(15));

		// Addressees
		m_jpMain.add(new Title(m_bundle,"addressee", idx++));  //Liste of entities
		{
			Row row = new Row();
			// A zero-wide filler whose minimum, preferred and maximum sizes are all 200 pixels
			// high, giving the row a fixed 200-pixel height.
			Dimension d = new Dimension(0, 200);
			row.addRight(new Box.Filler(d,d,d));
			row.addInsets(20);
			row.addRight(m_entitiesViewer = new EntitiesViewer());
			m_entitiesViewer.addEntityListener(new EntitiesViewer.EntityListener(){
				public void selectionChanged(AddressItem newSelection) {
					fireInputChange();
				}
			});
			m_jpMain.add(row);
		}
		m_jpMain.add(Box.createVerticalStrut(15));

		// Filters
		m_jpMain.add(new Title(m_bundle,"filters", idx++)); //Frame title
		FilterSelector filterSelector = new FilterSelector();  //The left area
		// A null selection is ignored; otherwise the chosen filter's Fdp is appended to the
		// right-hand list and the change is reported.
		filterSelector.addFilterListener(new FilterSelector.FilterListener(){
			public void filterChanged(FsFilter selection) {
				if (selection != null) {
					m_fdpSel.addFilter(selection.getFdp()); //add filter
					fireInputChange();
				}
			}
		});
		//The right area
		m_fdpSel = new FilterSelectionView(this); 
		Row rowFdp = new Row();
		rowFdp.addInsets(20);
		Dimension d = new Dimension(0, 200);
		rowFdp.addRight(new Box.Filler(d,d,d));
		JPanel jpFLeft = new JPanel(new BorderLayout());	
		jpFLeft.setOpaque(false);	
		jpFLeft.add(filterSelector, BorderLayout.CENTER);
		jpFLeft.add(Box.createHorizontalStrut(4), BorderLayout.LINE_END);
		JPanel jpFRight = new JPanel(new BorderLayout());
		jpFRight.setOpaque(false);
		jpFRight.add(m_fdpSel, BorderLayout.CENTER);
		jpFRight.add(Box.createHorizontalStrut(4), BorderLayout.LINE_START);
		JSplitPane jspFilter = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, jpFLeft, jpFRight);
		jspFilter.setDividerLocation(0.5);//line between left and right
		jspFilter.setDividerSize(2);
		jspFilter.setOpaque(false);
		jspFilter.setBorder(null);
		JPanel jpFilter = new JPanel(new BorderLayout());
		jpFilter.add(jspFilter, BorderLayout.CENTER);
		jpFilter.setOpaque(false);
		rowFdp.addRight(jpFilter);
		m_jpMain.add(rowFdp);
		
		m_jpMain.add(Box.createVerticalStrut(15));


		// Name of job
		JPanel jpName = new JPanel(new StackLayout());						
		jpName.setOpaque(false);							
		jpName.add(new Title(m_bundle,"jobName", idx++));
		// One listener instance is shared by the name, retries and timeout documents, so typing in
		// any of them reports a change.
		DocListener docListener = new DocListener();
		m_nameField = new JTextFieldEx(25);
		m_nameField.setMinimumSize(new Dimension(45,10));
		m_nameField.getDocument().addDocumentListener(docListener);
		Row rowField= new Row();
		rowField.addInsets(20);
		rowField.addRight(m_bundle.translate( new JLabel(I18N_NAME_LABEL)));
		rowField.addInsets(10);
		rowField.addRight(m_nameField);
		rowField.fillSpace();
		jpName.add(rowField);
		m_jpMain.add(jpName);
		
		m_jpMain.add(Box.createVerticalStrut(15));
		
		// Advance information
		JPanel jpAdv = new JPanel(new StackLayout());
		m_retriesField = new JTextField(10);
		m_timeOutField = new JTextField(10);
		// The listener is attached to the replacement document because setDocument discards the
		// one the field created, together with anything listening to it.
		Document doc = new NumberDocument();
		doc.addDocumentListener(docListener);
		m_retriesField.setDocument(doc);
		Document doc1 = new NumberDocument();
		doc1.addDocumentListener(docListener);
		m_timeOutField.setDocument(doc1);
		Row row3 = new Row();
		row3.addInsets(20);
		row3.addRight(m_bundle.translate( new JLabel(I18N_NBRETRY_LABEL)));
		row3.addInsets(10);
		row3.addRight(m_retriesField);
		jpAdv.add(row3);
		Row row4 = new Row();
		row4.addInsets(20);
		row4.addRight(m_bundle.translate( new JLabel(I18N_TIMEOUT_LABEL)));
		row4.addInsets(10);
		row4.addRight(m_timeOutField);
		jpAdv.add(row4);
		jpAdv.setOpaque(false);
		CollapsePanel advancePanel = new CollapsePanel(new Title(m_bundle,"advanced", idx++), jpAdv, false);
		advancePanel.setIconVisible(false);
		advancePanel.addPanelListener(new CollapsePanelListener(){
			public void expanded(CollapsePanelEvent event) {
				// On expansion the panel scrolls its own bounds into view so the newly shown
				// fields are not left below the visible area.
				event.getSource().scrollRectToVisible(event.getSource().getBounds());// Make the border visible in any case...
			}
			public void collapsed(CollapsePanelEvent event) {
			}
		});
		m_jpMain.add(advancePanel);
		
  		// Fill entities
		m_entitiesViewer.loadData();
	}

	/**
	 * The null check suppresses change events during construction and data loading, when no Job
	 * has been assigned yet.
	 */
	protected void fireInputChange() {
		if (this.getObject() != null) {
			super.fireInputChanges();
		}
	}

	protected void implSetObject(Object obj) {
		// Throws ClassCastException for anything that is not a Job; the cast Job is kept for
		// applyChanges to write back into.
		m_currentJob = (Job)obj;
		m_nameField.setText(m_currentJob.getName());
		m_entitiesViewer.setSelection(m_currentJob.getRecipientName(), m_currentJob.getRecipientAddrId());
		m_retriesField.setText(String.valueOf(m_currentJob.getNbRetryMax()));
		m_timeOutField.setText(String.valueOf(m_currentJob.getExpirTimeout()));
		// Only the value 1 counts as active; 0 or any other value, such as 2, selects the inactive
		// button and icon.
		if(m_currentJob.getActivate() == 1) {
			m_jrbActivateTrue.setSelected(true);
			m_jlActivate.setIcon(JobEditor.ActivateRenderer.getIconActivateTrue());
		}
		else {
			m_jrbActivateFalse.setSelected(true);
			m_jlActivate.setIcon(JobEditor.ActivateRenderer.getIconActivateFalse());
		}
		// Clearing first keeps filters of a previously shown Job from staying in the list.
		m_fdpSel.clearFdpList();
		setFdp(m_currentJob.getFdp());   //Fill filters
		// Scrolls back to the top-left corner so each newly loaded Job is shown from its first
		// section.
		m_jpMain.scrollRectToVisible(new Rectangle(m_jpMain.getX(), m_jpMain.getY(), 1, 1));
	}
	
	/**
	 * Flattens one level: an AndFdp contributes each member separately, so a Job holding AndFdp(A,
	 * B) lists A and B, and applyChanges rebuilds AndFdp(A, B); any other Fdp is listed as a
	 * single entry.
	 */
	private void setFdp(IFdp fdp) {
		if(fdp == null) return;
		if (fdp instanceof AndFdp) {
			Iterator iter =  ((AndFdp) fdp).getMembers().iterator();
			while(iter.hasNext()) {
				IFdp fdpIt = (IFdp) iter.next();
				m_fdpSel.addFilter(fdpIt);
			}
		}
		else {
			m_fdpSel.addFilter(fdp);
		}
	}

	/**
	 * The checks are independent, so every missing value is reported at once; whitespace-only text
	 * counts as missing.
	 */
	protected void implCheckData() {
		if(m_entitiesViewer.getSelectedItem() == null) {
			addError(new InputError(m_bundle.getMessage("error.noEntitySelected")));
		}
		if(m_fdpSel.getFdpList().isEmpty()) {
			addError(new InputError(m_bundle.getMessage("error.noFilterSelected")));
		}
		if(m_nameField.getText() == null || m_nameField.getText().trim().equals("")) {
			addError(new InputError(m_bundle.getMessage("error.missname")));
		}
		if(m_retriesField.getText() == null || m_retriesField.getText().trim().equals("")) {
			addError(new InputError(m_bundle.getMessage("error.nbRetry")));
		}
		if(m_timeOutField.getText() == null || m_timeOutField.getText().trim().equals("")) {
			addError(new InputError(m_bundle.getMessage("error.missTimeout")));
		}
	}

	public void applyChanges() { 
		m_currentJob.setName(m_nameField.getText());
		// Assumes a recipient is selected; implCheckData reports the case where none is.
		AddressItem item = m_entitiesViewer.getSelectedItem();
		m_currentJob.setRecipientName(item.getEntityName());
		m_currentJob.setRecipientAddrId(item.getAddr().getIdent());
		// The fields accept only digits, but a value beyond the int range such as 3000000000 still
		// makes parseInt throw NumberFormatException.
		m_currentJob.setNbRetryMax(Integer.parseInt(m_retriesField.getText().trim()));
		m_currentJob.setExpirTimeout(Integer.parseInt(m_timeOutField.getText().trim()));
		m_currentJob.setActivate(m_jrbActivateTrue.isSelected()?1:0);
		IFdp curFdp = m_currentJob.getFdp();
		AndFdp andFdp;
		if(curFdp == null) {
			andFdp = new AndFdp();
		}else if(curFdp instanceof AndFdp) {
			// An existing AndFdp is emptied by removing its last member until null comes back,
			// then refilled, so the Job keeps the same filter object.
			andFdp = (AndFdp)curFdp; 
			while(andFdp.removeLastMember()!=null) {
				//marche tant qu'il peut enlever
			}
		} else {
			// Any other kind of Fdp is reported at level 2 and replaced by a new AndFdp; a failure
			// while logging is swallowed so the replacement still happens.
			try {
				ApplicationContext.logEvent(new LogEventFactory(this.getClass()).createEvent(
						2, new Exception("Current Fdp for job "+m_currentJob.getName()+" "+m_currentJob.getOID()+" MUST BE a AndFdp, but " +
								"is actually "+curFdp+". Will define a NEW AndFdp!")));
			} catch (Exception e) {
				// failed to log ! 
			}
			andFdp = new AndFdp();
		}
		// Members are added in list order; an empty list yields an empty AndFdp, a case
		// implCheckData reports before this point.
		Iterator it = m_fdpSel.getFdpList().iterator(); 
		while(it.hasNext()){
			IFdp fdpInList = (IFdp) it.next();
			andFdp.addFdp(fdpInList);
		}
		m_currentJob.setFdp(andFdp);
	}
	
	public String getDescription() {
		return m_bundle.getMessage(I18N_INPUT_DESCRIPTION);
	}
	
	/**
	 * Treats insertions, removals and attribute changes alike as edits of the form.
	 */
	class DocListener implements DocumentListener {
		public void changedUpdate(DocumentEvent e) {
			fireInputChange();
		}
		public void removeUpdate(DocumentEvent e) {
			fireInputChange();
		}
		public void insertUpdate(DocumentEvent e) {
			fireInputChange();
		}
	}
	
	/**
	 * Keeps only the characters accepted by Character.isDigit and beeps once for each one dropped,
	 * so pasting "1a2 " inserts "12" with two beeps; the kept digits are inserted at the requested
	 * offset in their original order.
	 */
	class NumberDocument extends PlainDocument{
		public void insertString(int offs, String text, AttributeSet attributes) throws BadLocationException {
			char[] source = text.toCharArray();
			char[] result = new char[source.length];
			int j = 0;
			
			for (int i = 0; i < result.length; i++) {
				if (Character.isDigit(source[i])) {
					result[j++] = source[i]; 
				} else {
					Toolkit.getDefaultToolkit().beep();
				}
			}
			super.insertString(offs, new String(result, 0, j), attributes);
		}
	}
	
	public TranslatableBundle getBundle() {
		return m_bundle;
	}	
}
