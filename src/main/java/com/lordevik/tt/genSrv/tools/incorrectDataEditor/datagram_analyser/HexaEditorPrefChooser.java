package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

import com.lordevik.tt.genSrv.Components.Utilities.InvalidPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.tools.Common.numberChooser.NumberChooser;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.PreferenceManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Dialog to allow user to customise the HexaEditor component.
 */
 
public class HexaEditorPrefChooser extends JDialog {

	/**
	 * Serial version identifier.
	 */
	private static final long serialVersionUID = -204762649612484252L;
	
	/**
	 * Preference manager : provide access to user's custom settings.
	 */
	private PreferenceManager m_prefs;
	
	/**
	 * Column number.
	 */
	private NumberChooser colNbChooser;

	/**
	 * Editor font size.
	 */
	private NumberChooser fontSizeChooser;
	
	/**
	 * Editor font.
	 */
	private JComboBox fontNameCombo;
	
	/**
	 * ASCII on startup.
	 */
	private JCheckBox asciiCheckBox;
	
	/**
	 * Offset on startup.
	 */
	private JCheckBox offsetCheckBox;
	
	/**
	 * Row Spacing on startup.
	 */
	private NumberChooser rowSpacingChooser;

	/**
	 * Save and exit button.
	 */
	private JButton saveButton;
	
	/**
	 * cancel and exit button.
	 */
	private JButton cancelButton;
	
	/**
	 * Default column number.
	 */
	private static final int DEFAULT_COL_NB = 16;
	
	/**
	 * Default size .
	 */
	private static final int DEFAULT_FONT_SIZE = 12;

	/**
	 * Default style.
	 */
	private static final int DEFAULT_FONT_STYLE = Font.PLAIN;
	
	/**
	 * Default font name.
	 */
	private static final String DEFAULT_FONT_NAME = "Tahoma";
	
	/**
	 * Font of HexaEditor
	 */
	private Font m_font;
	
	/**
	 * Row spacing.
	 */
	private int rowSpacing;
	
	/**
	 * Column number
	 */
	private int m_columns;

	/**
	 * ASCII display at startup state.
	 */
	private boolean m_asciiShowingOnStartUp;
	
	/**
	 * Offset display at startup state.
	 */
	private boolean m_offsetShowingOnStartUp;

	
	/**
	 * Minimum row spacing
	 */
	private final static int MIN_ROW_SPACING = 0;
	
	/**
	 * Default row spacing
	 */
	private final static int DEFAULT_ROW_SPACING = 0;
	
	/**
	 * Maximum row spacing
	 */
	private final static int MAX_ROW_SPACING = 15;
	
	/**
	 * Maximum number of columns
	 */
	private final static int MAX_COL_NUMBER = 30;

	/**
	 * Minimum number of columns
	 */
	private final static int MIN_COL_NUMBER = 1;
	
	/**
	 * key of the row spacing property.
	 */
	private static final String ROW_SPACING_KEY = "rowSpacing";

	/**
	 * key of the column number property.
	 */
	private static final String COL_NB_KEY = "nbColumns";

	/**
	 * action listener
	 */
	private ActionListener m_listener;
	
	/**
	 * Property change listener.
	 */
	private PropertyChangeListener m_propListener;
	
	/**
	 * key of the ASCII showing property.
	 */
	private static final String ASCII_KEY = "showASCII";

	/**
	 * key of the offset showing property.
	 */
	private static final String OFFSET_KEY = "showLineOffset";
	
	/**
	 * list of available fonts for this platform.
	 */
	protected static String[] availableFonts = null;
	
	/**
	 * font size
	 */
	private long fontSize;

	/**
	 * font style
	 */
	private long fontStyle;
	
	/**
	 * chose the font's style.
	 */
	private JComboBox fontStyleCombo;

	/**
	 * key for the font size property.
	 */
	private static final String FONT_SIZE_KEY = "font.size";

	/**
	 * key for the font style property.
	 */
	private static final String FONT_STYLE_KEY = "font.style";

	/**
	 * key for the font name property.
	 */
	private static final String FONT_NAME_KEY = "font.name";
	
	/**
	 * font name
	 */
	private String fontName;

	/**
	 * Font sample display.
	 */
	private JLabel fontLabel;
	
	
	/**
	 * Constructor.
	 */
	public HexaEditorPrefChooser(String fileName) {
		// Preferences must be loaded before initComponents, which seeds every control from the
		// loaded fields.
		m_prefs = new PreferenceManager(fileName);
		initUserPrefs();
		setTitle("HexaEditor User Preferences : ");
		// initListener comes after initComponents because it registers on controls created there;
		// the reverse order would fail on null controls.
		initComponents();
		initListener();
	}	
	
	/**
	 * Init listeners for controls
	 */
	private void initListener() {
		
		m_listener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object src = e.getSource();
				if (src == saveButton) {
					// Only Save writes the file; each control change already went into m_prefs, so
					// Exit hides without storing but leaves those values in memory.
					m_prefs.store();
					JOptionPane.showMessageDialog(saveButton, "Modifications stored." +
							" Will take effect on application next startup.");
					hide();
				}
				else if (src == cancelButton) {
					hide();
				}
				else if (src == asciiCheckBox) {
					m_asciiShowingOnStartUp = asciiCheckBox.isSelected();
					m_prefs.setProperty(ASCII_KEY, "" +m_asciiShowingOnStartUp);
				}
				else if (src == offsetCheckBox) {
					m_offsetShowingOnStartUp = offsetCheckBox.isSelected();
					m_prefs.setProperty(OFFSET_KEY, "" +m_offsetShowingOnStartUp);
				}
				else if (src == fontNameCombo) {
					fontName = (String) fontNameCombo.getSelectedItem();
					m_prefs.setProperty(FONT_NAME_KEY, fontName);
					setNewFont();
				}
				else if (src == fontStyleCombo) {
					// The combo index is used directly as the Font style constant: Plain 0, Bold
					// 1, Italic 2, Bold Italic 3, matching Font.PLAIN, BOLD, ITALIC and
					// BOLD|ITALIC.
					int size = fontStyleCombo.getSelectedIndex();
					fontStyle = size;
					m_prefs.setProperty(FONT_STYLE_KEY, "" +fontStyle);
					setNewFont();
				}
			}
			
		};

		m_propListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				Object src = evt.getSource();
				if (src == rowSpacingChooser) {
					// Each change is written to m_prefs at once as a string, for example a spacing
					// of 3 is stored as "3".
					rowSpacing = rowSpacingChooser.getValue();
					m_prefs.setProperty(ROW_SPACING_KEY, "" +rowSpacing);
				}
				else if (src == colNbChooser) {
					m_columns = colNbChooser.getValue();
					m_prefs.setProperty(COL_NB_KEY, "" +m_columns);
				}
				else if (src == fontSizeChooser) {
					fontSize = fontSizeChooser.getValue();
					m_prefs.setProperty(FONT_SIZE_KEY, "" +fontSize);
					setNewFont();
				}
			}
		}; 
		
		fontNameCombo.addActionListener(m_listener);
		saveButton.addActionListener(m_listener);
		cancelButton.addActionListener(m_listener);
		rowSpacingChooser.addPropertyChangeListener(m_propListener);
		colNbChooser.addPropertyChangeListener(m_propListener);
		asciiCheckBox.addActionListener(m_listener);
		offsetCheckBox.addActionListener(m_listener);
		fontSizeChooser.addPropertyChangeListener(m_propListener);
		fontStyleCombo.addActionListener(m_listener);
		
	}
	
	/**
	 * Set font of HexaEditor.
	 */
	private void setNewFont() {
		// The long fields are narrowed to int because Font takes int style and size.
		m_font = new Font(fontName, (int)fontStyle, (int)fontSize);
		fontLabel.setFont(m_font);
	}

	/**
	 * Load user settings from the preference manager.
	 */
	private void initUserPrefs() {
		PropertyReader pr = m_prefs.getPropertyReader();
		
		setTitle(getTitle()+ ", User name : " +m_prefs.getUserName());
		
		// If the reader is null no field is set, so numeric fields stay 0, the booleans false and
		// fontName null, and the controls are built from those values.
		if (pr != null) {
			try {
				// An invalid stored value falls back to the default instead of stopping the
				// dialog.
				fontStyle = pr.getAsLong(FONT_STYLE_KEY, DEFAULT_FONT_STYLE);
			} 
			catch (InvalidPropertyException e) {
				fontStyle = DEFAULT_FONT_STYLE;
			}
			try {
				fontSize = pr.getAsLong(FONT_SIZE_KEY, DEFAULT_FONT_SIZE);
			} 
			catch (InvalidPropertyException e) {
				fontSize = DEFAULT_FONT_SIZE;
			}
			fontName = pr.getAsString(FONT_NAME_KEY, DEFAULT_FONT_NAME);
			m_font = new Font(fontName, (int)fontStyle, (int)fontSize);
			
			try {
				// Row spacing is read within 0 to 15 and columns within 1 to 30, the same bounds
				// given to the number choosers.
				rowSpacing = (int) pr.getAsLong(ROW_SPACING_KEY, MIN_ROW_SPACING, 
						MAX_ROW_SPACING, DEFAULT_ROW_SPACING);
			} 
			catch (InvalidPropertyException e) {
				rowSpacing = DEFAULT_ROW_SPACING;
			}
			try {
				m_columns = (int) pr.getAsLong(COL_NB_KEY, MIN_COL_NUMBER, MAX_COL_NUMBER, DEFAULT_COL_NB);
			}
			catch (InvalidPropertyException e) {
				m_columns = DEFAULT_COL_NB;
			}
			try {
				m_asciiShowingOnStartUp = pr.getAsBoolean(ASCII_KEY, true);
			}
			catch (InvalidPropertyException e) {
				m_asciiShowingOnStartUp = true;
			}			
			try {
				m_offsetShowingOnStartUp = pr.getAsBoolean(OFFSET_KEY, true);
			}
			catch (InvalidPropertyException e) {
				m_offsetShowingOnStartUp = true;
			}
		}
	}

	/**
	 * initialise components.
	 */
	private void initComponents() {
			
		JPanel jPanel1 = new JPanel(new GridLayout(8,2,5,5));
		jPanel1.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));

		JLabel jlabel8 = new JLabel("Font sample :");
		jPanel1.add(jlabel8);
		
		fontLabel = new JLabel("00 FA C5 D0");
		fontLabel.setHorizontalAlignment(JLabel.CENTER);
		fontLabel.setForeground(Color.black);
		jPanel1.add(fontLabel);
		
		JLabel jLabel2 = new JLabel();
		jLabel2.setText("Font name");
		jPanel1.add(jLabel2);

		// The font family list is fetched once and shared by every instance through the static
		// field.
		if (availableFonts == null) {
			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
			availableFonts = ge.getAvailableFontFamilyNames();
		}
		fontNameCombo = new JComboBox(availableFonts);
		// Selects the loaded family in the list; a name not offered on this platform leaves the
		// combo selection unchanged.
		fontNameCombo.setSelectedItem(m_font.getFamily());
		jPanel1.add(fontNameCombo);
		
		JLabel jLabel6 = new JLabel("Font size");
		jPanel1.add(jLabel6);
		// Font size is limited to 7 through 40 in the chooser, although the loaded value is not
		// bounded.
		fontSizeChooser = new NumberChooser(7, 40, (int)fontSize);
		jPanel1.add(fontSizeChooser);
		
		JLabel jlabel7 = new JLabel("Font style");
		jPanel1.add(jlabel7);
		String[] fontStyles = {"Plain", "Bold", "Italic", "Bold Italic"};
		fontStyleCombo = new JComboBox(fontStyles);
		// The stored style is used as an index, so it must lie in 0 to 3 for the combo.
		fontStyleCombo.setSelectedIndex((int)fontStyle);
		jPanel1.add(fontStyleCombo);
		
		JLabel jLabel3 = new JLabel("show ASCII on startup");
		jPanel1.add(jLabel3);
		asciiCheckBox = new JCheckBox("", m_asciiShowingOnStartUp);	
		jPanel1.add(asciiCheckBox);

		JLabel jLabel4 = new JLabel("show offset on startup");
		jPanel1.add(jLabel4);
		offsetCheckBox = new JCheckBox("", m_offsetShowingOnStartUp);
		jPanel1.add(offsetCheckBox);
		
		JLabel jLabel5 = new JLabel("Row Spacing");
		jPanel1.add(jLabel5);
		rowSpacingChooser = new NumberChooser(MIN_ROW_SPACING, MAX_ROW_SPACING, rowSpacing);
		jPanel1.add(rowSpacingChooser);


		JLabel jLabel1 = new JLabel("Column number");
		jPanel1.add(jLabel1);
		colNbChooser = new NumberChooser(MIN_COL_NUMBER, MAX_COL_NUMBER, m_columns);
		jPanel1.add(colNbChooser);
		
		getContentPane().add(jPanel1, BorderLayout.CENTER);

		JPanel jPanel2 = new JPanel();
		saveButton = new JButton();
		saveButton.setText("Save");
		jPanel2.add(saveButton);
		
		cancelButton = new JButton();
		cancelButton.setText("Exit");
		jPanel2.add(cancelButton);
		
		getContentPane().add(jPanel2, BorderLayout.SOUTH);

		// Applies the loaded font to the sample label once it exists.
		setNewFont();
		
		pack();
	}

	/**
	 * Get current hexadecimal editor font.
	 * @return the font.
	 */
	public Font getUserFont() {
		return m_font;
	}
	
	/**
	 * Get user's defined row spacing.
	 * @return spacing between each row.
	 */
	public int getRowSpacing() {
		return rowSpacing;
	}
	

	/**
	 * Get number of columns to display.
	 * @return number of columns.
	 */
	public int getColumnCount() {
		return m_columns;
	}


	/**
	 * Get ASCII to be shown on startup user preference.
	 * @return whether to show ASCII or not.
	 */
	public boolean getShowASCIIOnStartup() {
		return m_asciiShowingOnStartUp;
	}
	
	/**
	 * Get offset to be shown on startup user preference.
	 * @return whether to show offset or not.
	 */
	public boolean getShowOffsetOnStartup() {
		return m_offsetShowingOnStartUp;
	}
}
