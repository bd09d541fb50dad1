package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * class to manage the shadow patern <br>
 *
 */

public
class SelectShadingGroup 
{
	private String                        ID_INI_SHADING_DESCRIPTION_FILE;
	private TranslatableBundle            m_msgBundle;
	private int                           m_curValue;
	private ButtonGroup                   m_bGroup     = new ButtonGroup();
	private JPanel                        m_panelGroup = new JPanel();
	public JComboBox                      m_shadeComboBox;
	ShadingPatternGroup                   m_shadingList = new ShadingPatternGroup();
	private JToggleButton[]               m_btnShade;


	/***********************************************************************************************
	 * Constructor
	 * @param nbOfButtons  : number of ON/OFF buttons for this group <br>
	 * @param absTool      : bounder absTool for this group <br>
	 * @param buttonPrefix : prefix of the name of the buttons handled by this group
	 * @param patternDescFile : name of file
	 */
	public SelectShadingGroup(int nbOfButtons, AbstractTool absTool, String buttonPrefix, String patternDescFile) {
		super();
		m_msgBundle = absTool.getMessageBundle();
		m_btnShade = new JToggleButton[nbOfButtons];
		m_panelGroup.setLayout(new BoxLayout(m_panelGroup, BoxLayout.X_AXIS));
		ID_INI_SHADING_DESCRIPTION_FILE = patternDescFile;
		
		for (int i=0; i < nbOfButtons; i++) {
			m_btnShade[i] = createShadeButton(i, buttonPrefix);
			m_bGroup.add(m_btnShade[i]);
			m_panelGroup.add(m_btnShade[i]);
		}
		
		// Patterns must be loaded before the combo box is built, because it is filled from this
		// list.
		m_shadingList.fillFromFile(ID_INI_SHADING_DESCRIPTION_FILE);
		m_shadeComboBox = new JComboBox(getVectorOfPatterns());
	}


	/***********************************************************************************************
	 * button creation for button group
	 */
	private JToggleButton createShadeButton(int nb, String th_buttonPrefix) {
		JToggleButton tb;
		
		tb = m_msgBundle.translate(new JToggleButton(th_buttonPrefix+nb));
		tb.setMargin(new Insets(1, 1, 1, 1));
		tb.addActionListener(new ShadeButtonActionListener(nb));
		return tb;
	}

	/***********************************************************************************************
	 * class innerclass : action listener for buttons
	 *  
	 */
	class ShadeButtonActionListener implements ActionListener {
		int _val;
		
		public ShadeButtonActionListener(int nb) {
			super();
			_val = nb;
		}
		
		public void actionPerformed (ActionEvent evt) {
			m_curValue = _val;
			// Button 0 disables the pattern combo and any other button enables it, so button 0 is
			// the choice that uses no pattern.
			if (getValue() > 0) {
				m_shadeComboBox.setEnabled(true);
			} else m_shadeComboBox.setEnabled(false);
		}
	}
	
	/***********************************************************************************************
	 * class innerclass : action listener for buttons wich control the action of a group
	 *  
	 */
	
	class ControlShadeButtonActionListener extends ShadeButtonActionListener {
		int[] ctrl;
		
		public ControlShadeButtonActionListener(int nb, int[] ctrl) {
			super(nb);
			this.ctrl = ctrl;
		}

		public void actionPerformed (ActionEvent evt) {
			super.actionPerformed(evt);
			for (int i=0; i < m_btnShade.length; i++) {
				m_btnShade[i].setEnabled(false);
			}
			for (int i=0; i < ctrl.length; i++) {
				m_btnShade[ctrl[i]].setEnabled(true);
				m_btnShade[ctrl[i]].doClick();
			}
		}
	}


	/***********************************************************************************************
	 * Methode to get the panel component from a group
	 * @return JPanel : Panel which contains component of this group
	 */
	public JPanel getPanel() {
		return m_panelGroup;
	}

	
	/***********************************************************************************************
	 * Methode to set the current selected value of this group
	 * @param nb : elected value
	 */
	public void setValue(int nb) {
		m_curValue = nb;
		// nb is used directly as a button index and must be between 0 and nbOfButtons - 1.
		m_btnShade[nb].doClick();
	}

	
	/***********************************************************************************************
	 * Methode to get the current selected value of this group
	 * @return : selected value
	 */
	public int getValue() {
		return m_curValue;
	}

	
	/***********************************************************************************************
	 * Methode to get the buttons array associate to this group
	 * @return JToggleButton[] : button array
	 */
	public JToggleButton[] getBtnArray() {
		return m_btnShade;
	}
	

	/***********************************************************************************************
	 * Methode to get the combo box associate to this group
	 * @return JComboBox : comboBox with Shading pattern
	 */
	public JComboBox getComboBox() {
		return m_shadeComboBox;
	}


	/**
	 * One icon per loaded pattern, in the same order as the description file, so combo indices
	 * match pattern indices.
	 */
	public Vector getVectorOfPatterns() {
		Vector result;
		result = new Vector();
		for(int i=0;i<m_shadingList.getPatternNumber();i++) {
			result.addElement(new ImageIcon(m_shadingList.getPattern(i).toImage()));
		}		
		return result;
	}

}
