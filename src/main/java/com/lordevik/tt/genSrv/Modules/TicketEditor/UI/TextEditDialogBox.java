/*
 * Builds a modal Swing dialog where the user assembles a message from pieces: typed literal
 * strings and reference variables picked from a tree of meters. The inner
 * TextComponentsStructureForRefVar keeps the pieces in insertion order and shows each one as a
 * preview label and a code label. For parametrizable variables it also adds an options panel whose
 * combos and index field write back to the piece and refresh its labels. show() blocks until OK or
 * Cancel and returns the pieces only after OK. Typed text passes through a document that applies
 * Arabic shaping with iText's BidiLine before it is stored.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lowagie.text.pdf.BidiLine;
import com.lordevik.tt.genSrv.Components.UIUtilities.CollapsePanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.JDialogCentered;
import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.BoundedNumericJTextField;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.Title;
import com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager.StackLayout;
import com.lordevik.tt.genSrv.Components.UIUtilities.panels.Row;
import com.lordevik.tt.genSrv.Components.UIUtilities.panels.ScrollablePanel;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Skeleton.PromptDialog;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Modal editor dialog; the constructor must finish before show() is called, because show() focuses
 * m_hardString, which is created while the GUI is built.
 */
public class TextEditDialogBox extends JDialogCentered {

	private static final long      serialVersionUID                              = 946208294330410388L;

	// I18N keys
	private static final String    I18N_LEGEND                                   = "title.legend";
	private static final String    IDI18N_FORM_TITLE1                            = "title.pleaseCreateYourString";
	private static final String    IDI18N_FORM_TITLE2                            = "title.advancedEditionOfVariables";
	private static final String    IDI18N_HARD_STRING_PANEL                      = "title.hardStringPanel";
	private static final String    IDI18N_VARIABLE_PANEL                         = "title.variablePanel";
	
	/**
	 * These context keys serve twice: translated through the bundle for the combo labels, and
	 * stored untranslated on a variable via setContext.
	 */
	private static final String IDI18N_VAR_CONTEXT_CUM_COUR = "CUM_COUR";
	private static final String IDI18N_VAR_CONTEXT_CUM_T = "CUM_T";
	private static final String IDI18N_VAR_CONTEXT_D_1 = "D_N1";
	private static final String IDI18N_VAR_CONTEXT_D = "D";
	private static final String IDI18N_VAR_CONTEXT_T_1 = "T_N1";
	private static final String IDI18N_VAR_CONTEXT_T_2 = "T_N2";
	private static final String IDI18N_VAR_CONTEXT_T = "T";

	//DO NOT MODIFY THE ORDER
	private static final Vector<String> VAR_GROUP1_CONTEXT_LIST = new Vector<String>(Arrays.asList(new String[]{IDI18N_VAR_CONTEXT_T, IDI18N_VAR_CONTEXT_T_1, IDI18N_VAR_CONTEXT_D, IDI18N_VAR_CONTEXT_CUM_COUR, IDI18N_VAR_CONTEXT_CUM_T})); 
	//DO NOT MODIFY THE ORDER
	public static final Vector<String> VAR_GROUP2_CONTEXT_LIST = new Vector<String>(Arrays.asList(new String[]{IDI18N_VAR_CONTEXT_T, IDI18N_VAR_CONTEXT_T_1, IDI18N_VAR_CONTEXT_T_2, IDI18N_VAR_CONTEXT_D, IDI18N_VAR_CONTEXT_D_1, IDI18N_VAR_CONTEXT_CUM_COUR, IDI18N_VAR_CONTEXT_CUM_T}));

	/**
	 * Used both to translate widget texts in place and to fetch single messages by key.
	 */
	private TranslatableBundle     m_bundle;
	private IEditorContext         m_context;

	/**
	 * Owns the ordered pieces of the message and the three panels that display them; the dialog
	 * only adds to it, clears it or reads it.
	 */
	private TextComponentsStructureForRefVar m_messageOfComponents;


	private JButton                m_addVarButton;
	private JTextField             m_hardString;
	private JButton                m_addHardStringButton;
	private JButton                m_removeAllButton;
	private JButton                m_removeLastButton;
	private JLabel 				   m_lblPreview;
	private JLabel 				   m_lblStringAndVarCodesPreview;
	
	/**
	 * Created on first use and reused on later clicks, so the same m_hardString and tree pane are
	 * shown each time.
	 */
	private PromptDialog           m_stringAdditionDialog;
	private PromptDialog           m_varPanel;

	/**
	 * Translated copies of the constant key lists in the same order, so combo index i always maps
	 * back to key i of the matching constant list.
	 */
	private Vector<String> m_varGroup1ContextList;
	private Vector<String> m_varGroup2ContextList;
	
	/**
	 * Written by the OK and Cancel buttons and read by show() once the modal setVisible(true)
	 * returns.
	 */
	protected boolean m_changesValidated;
	private JRadioButton     m_userRadioButton;
	private JRadioButton     m_collectRadioButton;
	private JPanel           m_paneForTreeOfMeters;
	private JScrollPane      m_scrollPaneForTreeOfMeters;
	/**
	 * Replaced on every updateTreeOfMeters call; the add-variable listener reads whichever tree is
	 * current when the prompt closes.
	 */
	private JTree            m_tree;
	
	// data to return
	private Vector<TckRefMessage> m_refMessageToInsert = new Vector<TckRefMessage>();
	/**
	 * Raised by manageInsertionOfRefVar and cleared only through
	 * resetAssociationsWithRefVarManaged, so callers must reset it themselves between uses.
	 */
	private boolean m_associationsWithRefVarManaged;
	
	
	/**
	 * The order of steps matters: the component structure must exist before createGUI asks it for
	 * its panels, and the translated context lists must exist before any VarDetailPanel builds its
	 * combo.
	 */
	public TextEditDialogBox(IEditorContext context, TranslatableBundle msgBundle) {
		super(msgBundle.getMessage(I18N_LEGEND));

		m_bundle = msgBundle;
		m_context = context;
		m_messageOfComponents = new TextComponentsStructureForRefVar();
		
		initVarContextList();
		createGUI();
	}
	
	/**
	 * Translates each key in list order; a key missing from the bundle still takes its slot, so
	 * the index mapping stays aligned.
	 */
	private void initVarContextList(){
		m_varGroup1ContextList = new Vector<String>();
		for (int i=0;i<VAR_GROUP1_CONTEXT_LIST.size();i++){
			m_varGroup1ContextList.add(m_bundle.getMessage(VAR_GROUP1_CONTEXT_LIST.get(i)));
		}
		m_varGroup2ContextList = new Vector<String>();
		for (int i=0;i<VAR_GROUP2_CONTEXT_LIST.size();i++){
			m_varGroup2ContextList.add(m_bundle.getMessage(VAR_GROUP2_CONTEXT_LIST.get(i)));
		}
	}

	/**
	 * Stacks the editing panel, the per-variable options panel and the OK/Cancel row; making the
	 * dialog modal is what lets show() wait for the user's choice.
	 */
	private void createGUI() {
		Container cp = getContentPane();
		cp.setLayout(new BorderLayout());
		cp.setBackground(ColorUtils.IVORY);
		
		JPanel panMain = new JPanel(new StackLayout());
		panMain.setOpaque(false);

		JPanel panItems = new JPanel(new StackLayout());
		panItems.setOpaque(false);

		JPanel panItem1 = createEditStringPanel();
		
		JPanel panItem2 = createAdvancedPanel();

		JPanel panItem3 = createButtonsPanel();

		panItems.add(panItem1);
		panItems.add(panItem2);
		panItems.add(panItem3);


		panMain.add (panItems);
		cp.add(BorderLayout.CENTER, panMain);
		pack();
		setModal(true);
		setResizable(false);
		
	}

	/**
	 * OK and Cancel both only set the result flag and hide the dialog; hiding it releases the
	 * blocked setVisible(true) in show().
	 */
	private JPanel createButtonsPanel() {
		// validate and cancel buttons
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(new EmptyBorder(7, 5, 10, 7));
		panel.setOpaque(false);

		JButton okButton = m_bundle.translate(new JButton("optOK"));
		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				m_changesValidated = true;
				setVisible(false);
			}
		});
		
		JButton cancelButton = m_bundle.translate(new JButton("optCancel"));
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				m_changesValidated = false;
				setVisible(false);
			}
		});

		Row row = new Row();
		row.fillSpace();
		row.add(okButton);
		row.addInsets(5);
		row.add(cancelButton);
		panel.add(row, BorderLayout.CENTER);
		return panel;
	}

	private JPanel createAdvancedPanel() {
		
		JPanel panItem1 = new JPanel(new StackLayout(5));
		panItem1.setOpaque(false);
		
		Title title = new Title(m_bundle, IDI18N_FORM_TITLE2, 2);
		title.setOpaque(false);
		
		panItem1.add(title);
		panItem1.add(m_messageOfComponents.getDetailledRepresentationVariables());
		return panItem1;
	}
	
	
	
	/**
	 * Builds the literal-text prompt once around the shared m_hardString field; m_hardString is
	 * created in createEditStringPanel, so this must run only after createGUI, which holds because
	 * only the add-text button reaches it.
	 */
	private PromptDialog getPanelStringAddition() {
		if (m_stringAdditionDialog == null){
			final Row row = new Row();
			row.setBorder(new EmptyBorder(5, 5, 5, 5));

			
			row.add(
					m_bundle.translate(
							new JLabel("hardStringLabel")));
			row.addInsets(2);
			// Caps the field at its preferred size so the Row does not stretch it across the
			// prompt.
			m_hardString.setMaximumSize(m_hardString.getPreferredSize());
			
			row.add(m_hardString);

			m_stringAdditionDialog = new PromptDialog(m_bundle.getMessage(IDI18N_HARD_STRING_PANEL), row, 3);
			m_hardString.requestFocusInWindow();
		}
		return m_stringAdditionDialog;	
	}
	
	
	/**
	 * The first call builds the radio buttons and the tree pane; later calls only rebuild the tree
	 * so it reflects the context's current keys.
	 */
	private PromptDialog getPanelVarAddition() {
		if (m_varPanel == null){
			// treeOfMeters for display user ticket variables or collecting ticket variables
			final JPanel panel = new JPanel(new StackLayout());
			final 	ButtonGroup buttonGroup = new ButtonGroup();

			// panel for keeping only the visible scrollpanel
			m_paneForTreeOfMeters = new ScrollablePanel(); 

			final Row rowOfTicketType = new Row();
			rowOfTicketType.setBorder(new EmptyBorder(5, 5, 0, 5));


			rowOfTicketType.add(
					m_bundle.translate(
							new JLabel("kindOfMeterToShow")));

			rowOfTicketType.addInsets(5);

			// Both radio buttons rebuild the tree on click; being in one ButtonGroup, exactly one
			// stays selected.
			m_userRadioButton = new JRadioButton("userTicket"); //$NON-NLS-1$
				m_userRadioButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Updates the tree of meters
						updateTreeOfMeters();
					}
				});
				buttonGroup.add(m_userRadioButton);
			rowOfTicketType.add(m_bundle.translate(m_userRadioButton));

			rowOfTicketType.addInsets(2);

			m_collectRadioButton = new JRadioButton("collectionTicket");  //$NON-NLS-1$
				m_collectRadioButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Updates the tree of meters
						updateTreeOfMeters();
					}
				});
				buttonGroup.add(m_collectRadioButton);
				
			rowOfTicketType.add(m_bundle.translate(m_collectRadioButton));


			// select user radio button
			m_userRadioButton.setSelected(true);

			// updateTreeOfMeters needs both radio buttons and m_paneForTreeOfMeters to exist.
			// setSelected does not fire an ActionEvent, so the first tree (user kind, argument 1)
			// is built by the explicit call that follows.
			final Row row = new Row();
			row.setBorder(new EmptyBorder(2, 5, 5, 5));
			
			// creates the tree of meters
			updateTreeOfMeters();
			
			row.add(m_paneForTreeOfMeters);

			panel.add(rowOfTicketType);
			panel.add(row);


			m_varPanel = new PromptDialog(m_bundle.getMessage(IDI18N_VARIABLE_PANEL), panel, 3);
		} else
		{
			updateTreeOfMeters();
		}
		return m_varPanel;	
	}


	//****************************************************************************************
	/**
	 * Updates tree of meters.
	 */
	private void updateTreeOfMeters() {
		
		// The pane is emptied first so it only ever holds the newest scroll pane; user selected
		// maps to 1, collection to 0. The width is fixed at 560 and the height follows the tree's
		// own viewport preference, then validate lays out the new child.
		m_paneForTreeOfMeters.removeAll();
		
		// Get the tree from the right ticket
		m_tree = m_context.getListOfKeysAsTree(m_userRadioButton.isSelected() ? 1 : 0);

		// And update it
		m_scrollPaneForTreeOfMeters = new JScrollPane(m_tree);
		m_scrollPaneForTreeOfMeters.setPreferredSize(new Dimension(560, m_tree.getPreferredScrollableViewportSize().height));
		
		m_paneForTreeOfMeters.add(m_scrollPaneForTreeOfMeters);
		
		m_paneForTreeOfMeters.validate();
		
	}
	


	//****************************************************************************************
	/**
	 * Shows the dialog and returns the message structure if the changes were validated
	 */
	public Set<TckObjText> show(String textFieldText) {

		// The flag is reset before showing, so closing the window without either button makes
		// show() return null. On OK the returned set is the live key view of the internal map, so
		// it tracks later edits; the textFieldText argument is not read.
		m_hardString.requestFocusInWindow();
		
		m_changesValidated = false;
		setVisible(true);
		
		if (m_changesValidated){
			return getFullStructureOfMessages();
		} else {
			return null;
		}
	}
	
	
	/**
	 * Returns the map's key set directly, in insertion order, with no copy made.
	 */
	public Set<TckObjText> getFullStructureOfMessages(){
		return m_messageOfComponents.getFullComponentsStructure();
	}

	

	/**
	 * Builds the add-text, add-variable, clear and remove-last buttons above two preview rows that
	 * share one horizontally scrolling pane.
	 */
	private JPanel createEditStringPanel() {
		final JPanel panItem1 = new JPanel(new StackLayout());
		panItem1.setOpaque(false);
	
	
		final Title titleOne = new Title(m_bundle, IDI18N_FORM_TITLE1, 1);

		m_hardString = new JTextField(15);
		// Swapping the document makes every insert into the field, typed or pasted, go through
		// Arabic shaping.
		m_hardString.setDocument(new MySpecialArabicShapeDocument());
		m_addHardStringButton = m_bundle.translate(new JButton("addHardStringButton"));
		m_addHardStringButton.setPreferredSize(m_addHardStringButton.getPreferredSize());
		m_addHardStringButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Clearing first keeps earlier text from being added again; after OK, empty input
				// is ignored, so no blank piece is ever created.
				m_hardString.setText(""); //$NON-NLS-1$

				if (getPanelStringAddition().show()) {
					// Add text x to textArea
					if (m_hardString.getText().length() > 0) {
						final TckObjText textObject = new TckObjText(m_hardString.getText());
						textObject.checkTextContainsLeftToRightCharactersAndReOrder();
						m_messageOfComponents.addComp(textObject);
						getContentPane().repaint();
					}

				}
			}
		});
		
		m_addVarButton = m_bundle.translate(new JButton("addVarButton"));
		m_addVarButton.setPreferredSize(m_addVarButton.getPreferredSize());
		
		m_addVarButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (getPanelVarAddition().show()) {
					// The pending ref-message list is emptied on each accepted pick. Only leaf
					// nodes count; each leaf's user object yields a ref string that becomes one
					// variable piece. For example, picking a folder and two leaves adds exactly
					// two variables, in selection-path order.
					if (!m_tree.isSelectionEmpty()) {
						// reinitialize 
						m_refMessageToInsert = new Vector<TckRefMessage>();
						// Select tree paths
						TreePath[] selection =  m_tree.getSelectionPaths();
						for(TreePath currentSelection : selection) {
							// Only leaves are inserted
							if (((DefaultMutableTreeNode)currentSelection.getLastPathComponent()).isLeaf()) {
								// Add to list
								String comp = ((TicketEditor.RefVarAndTranslation)((DefaultMutableTreeNode)currentSelection.getLastPathComponent()).getUserObject()).getRef();
			            		manageInsertionOfRefVar(comp);
							}
						}
						getContentPane().repaint();
					}
				}
			}
		});
		
		// Clears every piece and rebuilds the three panels, leaving them empty.
		m_removeAllButton = m_bundle.translate(new JButton("dlgVarImpClr"));
		
		m_removeAllButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				m_messageOfComponents.clear();
				getContentPane().repaint();
			}
		});
		
		// Drops only the most recently inserted piece; nothing happens when the message is empty.
		m_removeLastButton = m_bundle.translate(new JButton("dlgVarImpClrLast"));
		m_removeLastButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				m_messageOfComponents.removeLastAdded();
				getContentPane().repaint();
			}
		});
		
		Row rpItem1 = new Row();
		rpItem1.setOpaque(false);
		rpItem1.setBorder(new EmptyBorder(0, 5, 10, 7));
		rpItem1.fillSpace();
		rpItem1.add(m_addHardStringButton);
		rpItem1.addInsets(4);
		rpItem1.add(m_addVarButton);
		rpItem1.addInsets(4);
		rpItem1.add(m_removeAllButton);
		rpItem1.addInsets(4);
		rpItem1.add(m_removeLastButton);
		
		
		// The codes row sits above the preview row, and each holds one label per piece in the same
		// order.
		m_lblStringAndVarCodesPreview = m_bundle.translate(new JLabel("stringAndVarCodes"));
		Row rpItem3 = new Row();
		rpItem3.setOpaque(false);
		rpItem3.setBorder(new EmptyBorder(5, 5, 0, 5));
		rpItem3.add(m_lblStringAndVarCodesPreview);
		rpItem3.addInsets(3);
		rpItem3.fillSpace();
		rpItem3.add(m_messageOfComponents.getCodesRepresentation(), "Wide");
		rpItem3.addInsets(5);
		
		
		
		m_lblPreview = m_bundle.translate(new JLabel("previewLabel"));
		Row rpItem2 = new Row();
		rpItem2.setOpaque(false);
		rpItem2.setBorder(new EmptyBorder(0, 5, 0, 5));
		rpItem2.add(m_lblPreview);
		rpItem2.addInsets(3);
		rpItem2.fillSpace();
		rpItem2.add(m_messageOfComponents.getRepresentation(), "Wide");
		rpItem2.addInsets(5);
		
		
		JPanel scrollPanel = new JPanel(new StackLayout());
		scrollPanel.setOpaque(false);
		scrollPanel.add(rpItem3);
		scrollPanel.add(rpItem2);
		JScrollPane sPane = new JScrollPane(scrollPanel, JScrollPane.VERTICAL_SCROLLBAR_NEVER,
				  JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		sPane.setOpaque(false);
		sPane.getViewport().setOpaque(false);
		// The viewport width is capped at 450: a content width of 700 gives a 450 viewport with a
		// horizontal scrollbar, while 300 stays 300; the vertical bar is disabled.
		sPane.getViewport().setPreferredSize(new Dimension(Math.min(450, sPane.getPreferredSize().width), sPane.getPreferredSize().height));
		sPane.setBorder(new EmptyBorder(0, 0, 0, 0));
		
		
		panItem1.add(titleOne);
		panItem1.add(sPane);
		panItem1.add(rpItem1);
	
		
		return panItem1;
	}

	

	/**
	 * The caller's vector is copied so later changes to it do not touch the dialog; null clears
	 * the message.
	 */
	public void setText(final Vector<TckObjText> vectorComp) {
		m_messageOfComponents.setFullCompStructure((vectorComp != null) ? new Vector<TckObjText>(vectorComp) : null);
	}

	/**
	 * Concatenates each piece's code representation in insertion order, with no separator.
	 */
	public String getTranslatedMessages(){
		return m_messageOfComponents.getFullComponentsTranslation();
	}
	
	
	/**This class is able to display structure details of the full message
	 * so that it fits the application need 
	 */
	public class TextComponentsStructureForRefVar {
		
		private static final long serialVersionUID = 6478951548553112580L;
		
		
		/**
		 * Keys are the pieces in insertion order; each value is {preview label, code label}. The
		 * value is null only between setFullCompStructure and the refreshPanel it then calls.
		 */
		private LinkedHashMap<TckObjText, JLabel[]> m_vectorOfComp;
		
		private ScrollablePanel                      m_compAdvOptionsListPanel;
		private JScrollPane                      m_scrollCompAdvOptionsListPanel;
		
		
		private Row 							m_ticketRepresentationPanel;
		private Row             				m_textObjectCodesPanel;
			
			
			/**
			 * Both rows are forced left-to-right so pieces appear in insertion order whatever the
			 * locale; the options list has a fixed height of 144 and scrolls beyond that.
			 */
			TextComponentsStructureForRefVar(){
				m_vectorOfComp = new LinkedHashMap<TckObjText, JLabel[]>();
				m_ticketRepresentationPanel = new Row();

				m_ticketRepresentationPanel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
				m_ticketRepresentationPanel.fillSpace();
				m_ticketRepresentationPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
				
				m_textObjectCodesPanel = new Row();
				m_textObjectCodesPanel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
				m_textObjectCodesPanel.fillSpace();
				m_textObjectCodesPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
				
				m_compAdvOptionsListPanel = new ScrollablePanel(new StackLayout(7));
				m_compAdvOptionsListPanel.setBorder(new EmptyBorder(0, 5, 5, 5));
				m_compAdvOptionsListPanel.setOpaque(false);
				
				m_scrollCompAdvOptionsListPanel = new JScrollPane(m_compAdvOptionsListPanel); 
				m_scrollCompAdvOptionsListPanel.setOpaque(false); 	
				m_scrollCompAdvOptionsListPanel.getViewport().setOpaque(false); 
				m_scrollCompAdvOptionsListPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
				m_scrollCompAdvOptionsListPanel.setPreferredSize(new Dimension(m_scrollCompAdvOptionsListPanel.getPreferredSize().width, 144));
			}
			
			/**
			 * LinkedHashMap gives no direct access to its last key, so the loop walks to the end;
			 * removal then rebuilds every panel, not just the removed labels.
			 */
			public void removeLastAdded(){
				// mechanism for removing last Comp
				Iterator<TckObjText> compIterator = m_vectorOfComp.keySet().iterator();
				
				TckObjText lastComp = null;
				
				while(compIterator.hasNext()){
					lastComp = compIterator.next();
				}
				
				if (lastComp != null){
					m_vectorOfComp.remove(lastComp);
					// refresh panel
					refreshPanel();
				}
				
			}
			
			
			
			public String getFullComponentsTranslation(){
				StringBuffer buffer = new StringBuffer();
				for (TckObjText text : m_vectorOfComp.keySet()){
					buffer.append(text.getCodeRepresentation());
				}
				
				return buffer.toString();
			}
			
			
			
			
			/**
			 * Keys are inserted with null labels; refreshPanel then creates and stores the real
			 * labels.
			 */
			public void setFullCompStructure(Vector<TckObjText> vectorComp){
				
				m_vectorOfComp.clear();

				if (vectorComp != null){
					for (TckObjText text : vectorComp){
						m_vectorOfComp.put(text, null);
					}	
				}
				
				refreshPanel();
				
				
			}

			public void clear() {
				m_vectorOfComp.clear();
				refreshPanel();
			}
			
			/**
			 * Appends one piece's widgets without rebuilding the existing ones, unlike
			 * refreshPanel; the revalidate calls make the rows lay out the new labels.
			 */
			public void addComp(final TckObjText txtObj)
			{
				addCompInPanels(txtObj);
				
				m_ticketRepresentationPanel.revalidate();
				m_textObjectCodesPanel.revalidate();
				m_compAdvOptionsListPanel.revalidate();
			}
			
			
			public JPanel getRepresentation()
			{
				return m_ticketRepresentationPanel;
			}
			
			public JPanel getCodesRepresentation()
			{
				return m_textObjectCodesPanel;
			}

			
			
			/**
			 * A live view; removing from it would remove pieces from the map without refreshing
			 * the panels.
			 */
			protected Set<TckObjText> getFullComponentsStructure(){
				return m_vectorOfComp.keySet();
			}
			
			public JScrollPane getDetailledRepresentationVariables(){
				return m_scrollCompAdvOptionsListPanel;
			}
			
			/**
			 * Rebuilds all three panels from scratch; fillSpace is re-added first on each row, so
			 * the labels appended after it keep their leading filler.
			 */
			private void refreshPanel(){
				
				m_ticketRepresentationPanel.removeAll();
				m_ticketRepresentationPanel.fillSpace();
				m_textObjectCodesPanel.removeAll();
				m_textObjectCodesPanel.fillSpace();
				m_compAdvOptionsListPanel.removeAll();
				
				for (TckObjText comp : m_vectorOfComp.keySet()) {
					addCompInPanels(comp);
				}
				
				m_compAdvOptionsListPanel.revalidate();
				m_ticketRepresentationPanel.revalidate();
				m_textObjectCodesPanel.revalidate();
			}			
			

			/**
			 * Index -1 appends the label at the end of each row. Preview text comes from the
			 * piece's example value in the current context, the code label from its code
			 * representation.
			 */
			private void addCompInPanels(final TckObjText comp){
				final JLabel[] labels = new JLabel[2];
				
				labels [0] = new JLabel(TckObjText.checkTextContainsLeftToRightCharactersAndReOrder(comp.getExample(m_context)));
				labels [1] = new JLabel(TckObjText.checkTextContainsLeftToRightCharactersAndReOrder(comp.getCodeRepresentation()));
				
				m_ticketRepresentationPanel.add(labels[0], -1);
				
				m_textObjectCodesPanel.add(labels[1], -1);
				
				
				// Associate additional labels which have to be refreshed when the code changes
				m_vectorOfComp.put(comp, labels);
				
				// The labels were stored in the map just above, before the VarDetailPanel is
				// built, because that panel's initGui calls fireTxtObjectChanged, which looks
				// these labels up; reversing the order would find no labels. Only parametrizable
				// pieces are treated as variables here.
				if (comp.isParametrizable()){
					m_compAdvOptionsListPanel.add(new VarDetailPanel((TckObjRefVar)comp));
				}
			}
			
			
			/**
			 * Rewrites both existing labels in place, so option changes show without rebuilding
			 * the rows.
			 */
			private void refreshLabelOfTxtObject(final TckObjRefVar comp){
				final JLabel[] labels = m_vectorOfComp.get(comp);
				
				labels [0].setText(comp.getExample(m_context));
				labels [0].revalidate();
				
				labels [1].setText(comp.getCodeRepresentation());
				labels [1].revalidate();
			}
			
			
			/**panel for displaying ref var details
			 */
			private class VarDetailPanel extends JPanel{
				
				private static final long serialVersionUID           = 7802238076164188484L;
				
				/**
				 * m_varDisplay and m_varIndex are always created even when not shown, because
				 * fireTxtObjectChanged reads both.
				 */
				private JComboBox		   m_varDisplay				 = null;
				private JComboBox 		   m_varContext              = null;
				private BoundedNumericJTextField m_varIndex                = null;
				private JPanel 		   m_optionsPanel            = null;

				private TckObjRefVar 	   m_txtObject               = null;

				public VarDetailPanel(final TckObjRefVar txtObj){
					super();
					

					m_txtObject = txtObj;
					
					initGui();

				}

				
				
				/**
				 * Adds a display-and-index row and a context row only where the context allows
				 * them for this variable's code, then wraps them under a CollapsePanel titled with
				 * the variable's name; if neither applies, the panel stays empty.
				 */
				private void initGui(){
					setLayout(new BorderLayout());
					setOpaque(false);
					
					boolean somethingHasToBeShown=false;
					
					m_optionsPanel = new JPanel(new StackLayout(4));
					m_optionsPanel.setOpaque(false);
					
					// index field
					m_varIndex = new BoundedNumericJTextField(4);
					// Starts with the full non-negative range; it is narrowed below when the
					// variable takes an index.
					m_varIndex.setValidityRange(0, Integer.MAX_VALUE);
					if (m_txtObject.getIndex() != null){
						m_varIndex.setText(m_txtObject.getIndex());
					}
					
					// The index is written back only when focus leaves the field, and no label
					// refresh follows here.
					m_varIndex.addFocusListener(new FocusListener() {
						
						@Override
						public void focusLost(FocusEvent e) {
							m_txtObject.setIndex(m_varIndex.getText());
						}
						
						@Override
						public void focusGained(FocusEvent e) {}
					});
					
					
					// display choice (full value, value, description)
					String[] refVarChoices = {"refVarFullValue", "refVarValue", "refVarDesc"};
					m_varDisplay = m_bundle.translate(new JComboBox(refVarChoices));
					// The combo index is passed straight through as the kind of display, following
					// the choice array order: 0 full value, 1 value, 2 description.
					m_varDisplay.setSelectedIndex(m_txtObject.getKindOfDisplay());
					m_varDisplay.addItemListener(new ItemListener() {
						
						@Override
						public void itemStateChanged(ItemEvent e) {
							// JComboBox sends an item event for both the deselected and the
							// selected item, so this runs twice per change; the second pass writes
							// the same value again.
							m_txtObject.setKindOfDisplay(m_varDisplay.getSelectedIndex());
							fireTxtObjectChanged();

						}
					});
					
					Row row1 = new Row();

					row1.addInsets(10);
					

					// The display choice appears only if the context allows the label and value to
					// be separated for this code.
					if (m_context.isLibAndValueAllowedToBeSeparatedForTextVariable(m_txtObject.getOnlyCode())){
						// display choice
						row1.addRight(
								m_bundle.translate(
										new JLabel("refVarDisplay")));
						row1.addInsets(3);
						row1.addRight(m_varDisplay);
						row1.addInsets(20);
						row1.fillSpace();
						somethingHasToBeShown = true;
					}
					
					
					if (m_context.isIndexAllowedForTextVariable(m_txtObject.getOnlyCode())){
						row1.addRight(
								m_bundle.translate(
										new JLabel("refVarIndex")));
						row1.addInsets(3);
						
						// the index is bounded by the parameters associated with the variable
						final Vector<Integer> paramList = m_context.getParamListAssociatedWithRefVar(m_txtObject.getOnlyCode());
						
						
						// The index range runs from the first to the last parameter: a list [1, 2,
						// 3] allows 1 to 3. An empty list makes firstElement throw.
						m_varIndex.setValidityRange(paramList.firstElement(), paramList.lastElement() );
						

						row1.addRight(m_varIndex);
						
						
						// The filler is added only if the display part has not already added one.
						if (!somethingHasToBeShown){
							row1.fillSpace();
						}
						
						
						somethingHasToBeShown = true;
					}
					
					if (somethingHasToBeShown){
						m_optionsPanel.add(row1);
					}
					
					
					
					// Depending on variable type
					switch(m_context.getContextTypeAvailableForTextVariable(m_txtObject.getOnlyCode())){
					// Type 1 offers the five contexts of group 1, type 2 the seven of group 2, and
					// any other type offers no combo. The stored key is looked up in the constant
					// list (for example D in group 1 gives index 2), and null gives index 0. The
					// listener is added after the initial selection, so that selection does not
					// write back.
					case 1:
						m_varContext = new JComboBox<String>(m_varGroup1ContextList);
						m_varContext.setSelectedIndex((m_txtObject.getContext() != null)? VAR_GROUP1_CONTEXT_LIST.indexOf(m_txtObject.getContext()) : 0);
						m_varContext.addItemListener(new ItemListener() {
							
							@Override
							public void itemStateChanged(ItemEvent e) {
								m_txtObject.setContext(VAR_GROUP1_CONTEXT_LIST.elementAt(m_varContext.getSelectedIndex()));
								fireTxtObjectChanged();

							}
						});
						somethingHasToBeShown = true;
						break;
					// Same as case 1 over the longer list; for example D_N1 gives index 4.
					case 2:
						m_varContext = new JComboBox<String>(m_varGroup2ContextList);
						m_varContext.setSelectedIndex((m_txtObject.getContext() != null)? VAR_GROUP2_CONTEXT_LIST.indexOf(m_txtObject.getContext()) : 0);
						m_varContext.addItemListener(new ItemListener() {
							
							@Override
							public void itemStateChanged(ItemEvent e) {
								m_txtObject.setContext(VAR_GROUP2_CONTEXT_LIST.elementAt(m_varContext.getSelectedIndex()));
								fireTxtObjectChanged();

							}
						});
						somethingHasToBeShown = true;
						break;
					default:
						m_varContext = null;
					}

					
					if (m_varContext != null){
						// Limits the combo width to the options panel's current preferred width.
						m_varContext.setMaximumSize(new Dimension(m_optionsPanel.getPreferredSize().width , m_varContext.getPreferredSize().height));
						Row row2 = new Row();
						
						row2.addInsets(10);
						row2.addRight(
								m_bundle.translate(
										new JLabel("refVarContext")));
						row2.addInsets(3);
						row2.add(m_varContext, "Wide");
						row2.fillSpace();
						
						m_optionsPanel.add(row2);				
					}

					if (somethingHasToBeShown){
						add(
								new CollapsePanel(
									new JLabel(m_txtObject.getNameAndTranslation(m_context)),
									m_optionsPanel, 
									false), 
								BorderLayout.CENTER);
					}
					
					// Syncs the index field's enabled state and both labels with the object's
					// settings as soon as the panel exists.
					fireTxtObjectChanged();
					
					
				}

				
				protected void fireTxtObjectChanged()
				{
					// The index applies only when the display is not full value; for example
					// choosing value (index 1) enables the field.
					m_varIndex.setEnabled(m_varDisplay.getSelectedIndex() != 0);
					refreshLabelOfTxtObject(m_txtObject);
				}
				
			}
		
	}

	
	//****************************************************************************************
	/*
	 * Extract refMessage and variable to insert
	 *************************************************************************/
	public Vector<TckRefMessage> getRefMessageToInsert() {
    	// Returns the list itself, not a copy.
    	return m_refMessageToInsert;
	}

	
	
	/**
	 * Replaces the list rather than clearing it, so a vector already handed out keeps its
	 * contents.
	 */
	public void removeRefMessageToInsert() {
    	m_refMessageToInsert = new Vector<TckRefMessage>();
	}
	
	
	
	// Method to be used for insert a refMessage and manage it properly in the relevant objects
	public void manageInsertionOfRefVar(String comp) {
		
		// The flag is raised before the variable is appended; the new piece goes to the end of the
		// message and gets its own widgets.
		setAssociationsWithRefVarManaged();
		m_messageOfComponents.addComp(new TckObjRefVar(comp));
		
	}

	
	// Indicates whether associations with refVar have been managed or not
	public boolean isAssociationsWithRefVarManaged() {
		return m_associationsWithRefVarManaged;
	}

	
	// Reset marker of managed associations
	public void resetAssociationsWithRefVarManaged() {
		m_associationsWithRefVarManaged = false;
	}

	
	// Set marker of managed associations
	public void setAssociationsWithRefVarManaged() {
		m_associationsWithRefVarManaged = true;
	}
	
	
	// document applying Arabic shaping to the inserted text
	private class MySpecialArabicShapeDocument extends PlainDocument  {
		
		private static final long serialVersionUID = 1L;

		@Override
		public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
				    // Shaping sees only the chunk being inserted, not the characters already in
				    // the document, so typing one character at a time shapes each one alone.
				    super.insertString(offs, getArabicShappingIfAny(str), a);
			}
		}
	
	
	// ==================================================================================
	/**
	 * Applies Arabic shaping to the given text, returns it unchanged on failure
	 * @param str
	 * @return
	 */
	private String getArabicShappingIfAny(String str){
		// Each character is added to the BidiLine as its own piece with no chunk attached before
		// shaping is run over them all.
		BidiLine bidiline = new BidiLine();
		
		for (char c : str.toCharArray()){
			bidiline.addPiece(c, null);
		}
		
		char[] chars=null;
		bidiline.doArabicShapping();
		try {
			// reads the shaped characters from the private buffer of BidiLine
			Field f = BidiLine.class.getDeclaredField("text");
			f.setAccessible(true);
			chars = (char[])f.get(bidiline);
			// The stored length is read, not the array size, because the internal buffer can be
			// longer than the text it holds.
			Field lengthField = BidiLine.class.getDeclaredField("totalTextLength");
			lengthField.setAccessible(true);
			
			// Keeps only the shaped characters of the buffer, whose count shaping may reduce.
			return new String(chars, 0, lengthField.getInt(bidiline));
		
		} catch (Exception e) {
			// nothing;
		}
		// Reached only when reflection fails, in which case the input comes back unshaped.
		return str;
		
	}

}
