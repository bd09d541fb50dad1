package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 * Hexa Editor Control Panel. Contains control elements for the Hexi editor.
 */
public class HexaEditorControlPanel extends JPanel {

	/**
	 * Serial version identifier.
	 */
	private static final long serialVersionUID = 4279396373813847923L;

	/**
	 * Host object for call back.
	 */
	private IHexaEditorControlPanelHost m_host;
	
	/**
	 * Title
	 */
	private JLabel title;
	
	/**
	 * Panel contains the column number display and buttons.
	 */
	private JPanel colNbPanel;
	
	/**
	 * the column number display.
	 */
	private JLabel colNbLabel;
	
	/**
	 * increase col nb
	 */
	private JButton colNbUpButton;
	
	/**
	 * decrease col nb
	 */
	private JButton colNbDownButton;
	
	/**
	 * Action listener.
	 */
	private ActionListener m_buttonListener;
	
	/**
	 * ASCII display control.
	 */
	private JCheckBox asciiCheckBox;
	
	/**
	 * Action listener.
	 */
	private ActionListener m_checkBoxListener;
	
	/**
	 * line numbering control.
	 */
	private JCheckBox offsetCheckBox;
	
	/**
	 * Context help control.
	 */
	private JCheckBox contextHelpCheckBox;
	
	/**
	 * Display the analyse results.
	 */
	private JCheckBox analysisResCheckBox;
	
	/**
	 * Display the objects result descriptions.
	 */
	private JCheckBox objectDescCheckBox;
	
	
	/**
	 * Constructor.
	 * @param host host object.
	 */
	public HexaEditorControlPanel(IHexaEditorControlPanelHost host) {
		
		m_host = host;

		// Y_AXIS box layout stacks the title, the column row and the check boxes vertically; each
		// child sets LEFT_ALIGNMENT so they line up on the left edge.
		setLayout(new BoxLayout (this, BoxLayout.Y_AXIS));		
		setBorder(new BevelBorder(BevelBorder.LOWERED));
		title = new JLabel("HexaDecimal edition");		
		title.setAlignmentX(LEFT_ALIGNMENT);
		add(title);
		
		setToolTipText("Control hexa editor appearance.");

		// Must run before the buttons and check boxes are built, since each one registers
		// m_buttonListener or m_checkBoxListener and would get null otherwise.
		initListeners();
		
		colNbPanel = new JPanel();
		// The column controls sit side by side in their own panel, which itself needs
		// LEFT_ALIGNMENT to line up with the other rows.
		colNbPanel.setLayout(new BoxLayout(colNbPanel, BoxLayout.X_AXIS));
		colNbPanel.setAlignmentX(LEFT_ALIGNMENT);

		colNbLabel = new JLabel("Col nb. ");
		colNbPanel.add(colNbLabel);
		
		colNbDownButton = new JButton("<<");
		colNbDownButton.addActionListener(m_buttonListener);
		colNbPanel.add(colNbDownButton);
		
		colNbUpButton = new JButton(">>");
		colNbUpButton.addActionListener(m_buttonListener);
		colNbPanel.add(colNbUpButton);
		
		add(colNbPanel);

		// All check boxes start selected, so the host is expected to begin with every display
		// option on until setAsciiVisible or setOffsetVisible says otherwise.
		asciiCheckBox = new JCheckBox("show ASCII", true);
		asciiCheckBox.setAlignmentX(LEFT_ALIGNMENT);
		asciiCheckBox.addActionListener(m_checkBoxListener);
		add(asciiCheckBox);
		
		offsetCheckBox = new JCheckBox("show line offset", true);
		offsetCheckBox.setAlignmentX(LEFT_ALIGNMENT);
		offsetCheckBox.addActionListener(m_checkBoxListener);
		add(offsetCheckBox);
		
		contextHelpCheckBox = new JCheckBox("show context help", true);
		contextHelpCheckBox.setAlignmentX(LEFT_ALIGNMENT);
		contextHelpCheckBox.addActionListener(m_checkBoxListener);
		add(contextHelpCheckBox);
		
		analysisResCheckBox = new JCheckBox("show exceptions", true);
		analysisResCheckBox.setAlignmentX(LEFT_ALIGNMENT);
		analysisResCheckBox.addActionListener(m_checkBoxListener);
		add(analysisResCheckBox);
		
		objectDescCheckBox = new JCheckBox("show objects description", true);
		objectDescCheckBox.setAlignmentX(LEFT_ALIGNMENT);
		objectDescCheckBox.addActionListener(m_checkBoxListener);
		add(objectDescCheckBox);
	}

	
	/**
	 * initialise buttons listeners.
	 */
	private void initListeners() {
		
		// One listener serves both column buttons and tells them apart by identity of the event
		// source; a new button must be added to this chain or its clicks are ignored.
		m_buttonListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object source = e.getSource();
				if (source == colNbUpButton) {
					m_host.notifyIncColNbReq();
				} else if (source == colNbDownButton) {
					m_host.notifyDecColNbReq();
				}
			}
		};
		
		
		// The new state is read back from the check box itself, so the host receives the state
		// after the click.
		m_checkBoxListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object source = e.getSource();
				if (source == asciiCheckBox) {
					m_host.notifyShowASCIIReq(asciiCheckBox.isSelected());
				} else if (source == offsetCheckBox) {
					m_host.notifyShowOffsetReq(offsetCheckBox.isSelected());
				} else if (source == contextHelpCheckBox) {
					m_host.notifyShowCTHelpReq(contextHelpCheckBox.isSelected());
				} else if (source == objectDescCheckBox) {
					m_host.notifyShowObjectsReq(objectDescCheckBox.isSelected());
				} else if (source == analysisResCheckBox) {
					m_host.notifyShowAnalyseReq(analysisResCheckBox.isSelected());
				}
				
			}
		};
		
		
	}
	
	/**
	 * notify the offset display control that offset display state has changed.
	 * @param flag new offset display state.
	 */
	public void setOffsetVisible(boolean flag) {
		// setSelected does not fire an ActionEvent, so syncing the box from the host does not call
		// the host back.
		offsetCheckBox.setSelected(flag);
	}


	/**
	 * notify the ascii display control that ascii display state has changed.
	 * @param flag new ascii display state.
	 */
	public void setAsciiVisible(boolean flag) {
		// As with the offset box, this only updates the display and sends no notification.
		asciiCheckBox.setSelected(flag);
	}
	
}
