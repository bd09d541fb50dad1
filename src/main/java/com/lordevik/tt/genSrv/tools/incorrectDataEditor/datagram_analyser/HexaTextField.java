package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;
import javax.swing.text.Keymap;
import javax.swing.text.PlainDocument;

/**
 * TextField to hold one hexadecimal byte.
 * Handles keyboard and mouse events.
 */
public class HexaTextField extends JTextField {
	
	/**
	 * Serial version identifier.
	 */
	private static final long serialVersionUID = -5124881112348428984L;

	/**
	 * Parent hexi editor.
	 */
	private HexaEditor m_parent;
	
	
	/**
	 * Indicate that a text assignment has started.
	 */
	private boolean settingText;
	
	/**
	 * Indicate that selection override is required.
	 */
	private boolean forcingSelection;
	
	/**
	 * Constructor.
	 * Setup the document and Keymaps.
	 */
	public HexaTextField() {
		this("00");
	}
	
	/**
	 * Constructor.
	 * @param text the text to display
	 */
	public HexaTextField(String text) {
		// Only the first two characters are kept; a shorter string throws
		// StringIndexOutOfBoundsException.
		super(text.substring(0, 2), 2);
		setCaret(new MyCaret());
		setDocument(new hexaByteDocument());
		super.setText(text.substring(0, 2));
		setHorizontalAlignment(SwingConstants.CENTER);
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				selectColAt(e.getX());
			}
		});
		
		HexaAction action = new HexaAction();
		// A child keymap of the default one: these arrow bindings and the default action win, and
		// other keys fall back to the parent map.
		Keymap keymap = addKeymap("cell keymap", getKeymap());
		setKeymap(keymap);
		keymap.setDefaultAction(action);

		keymap.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), 
				new AbstractAction() {
					private static final long serialVersionUID = -5293037646106416589L;
					public void actionPerformed(ActionEvent e) {
						// Dot below 2 means the first digit is selected, so left moves to the
						// previous cell; otherwise the first digit is selected.
						if (getCaret().getDot() < 2) {
							m_parent.editPreviousCell();
						}
						else {
							select(0, 1);
						}
					}
				});
		
		keymap.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), 
				new AbstractAction() {
					private static final long serialVersionUID = -1937670909216782260L;
					public void actionPerformed(ActionEvent e) {
						m_parent.editUpperCell();
					}
				});

		keymap.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), 
				new AbstractAction() {
					private static final long serialVersionUID = 7332678448865437624L;
					public void actionPerformed(ActionEvent e) {
						m_parent.editLowerCell();
					}
				});

		keymap.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), 
				new AbstractAction() {
					private static final long serialVersionUID = -3974362023198454893L;
					public void actionPerformed(ActionEvent e) {
						// A mark above 0 means the second digit is selected, so right moves to the
						// next cell.
						if (getCaret().getMark() > 0) {
							m_parent.editNextCell();
						}
						else {
							select(1, 2);
						}
					}
				});

		
		addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				// Any caret change that does not leave exactly one character selected is snapped
				// back, except while this class is itself setting text or selection.
				int dif = Math.abs(e.getDot() - e.getMark());
				if (dif != 1 && !settingText && !forcingSelection) {
					forceSingleCharSelection(e.getDot());
				}
			}});
		
	}
	
	/**
	 * Sets the text, grabs the focus and selects the first character.
	 * @param text the new text.
	 */
	public void setText(String text) {
		// The flag keeps the caret listener from reselecting during the text change; the first
		// digit is then selected.
		settingText = true;
		super.setText(text);
		this.grabFocus();
		select(0, 1);
		settingText = false;
	}

	
	/**
	 * force the selection size to be one byte wide.
	 * @param pos "dot" position of the caret
	 */
	private void forceSingleCharSelection(int pos) {
		forcingSelection = true;
		// A dot of 1 or 2 selects the second digit, 0 selects the first.
		if (pos > 0) {
			select(1, 2);
		}
		else {
			select(0, 1);
		}
		forcingSelection = false;		
	}

	/**
	 * Set the parent hexadecimal editor
	 * @param parent the hexadecimal editor.
	 */
	public void setParent(HexaEditor parent) {
		m_parent = parent;		
	}

	/**
	 * update the selection according to mouse position.
	 * 
	 * @param x position along the x axis.
	 */
	private void selectColAt(int x) {
		if (x > getWidth()/2) {
			select(1,2);
		}
		else {
			select(0,1);
		}
	}

	/**
	 * Selects a range of characters.
	 * @param selectionStart requested start of selection.
	 * @param selectionEnd requested end of selection.
	 */
	public void select(int selectionStart, int selectionEnd){
		// Marked so the caret listener does not react to this selection.
		forcingSelection = true;
		super.select(selectionStart, selectionEnd);
		forcingSelection = false;
	}

	/**
	 * Action linked to keyboard stroke event.
	 */
	private class HexaAction extends AbstractAction {
		
		/**
		 * Serial version identifier.
		 */
		private static final long serialVersionUID = -6323236675759393474L;
		
		/**
		 * Allowed characters.
		 */
		private final String[] acceptedChars = {
				"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", 
				"a", "b", "c", "d", "e", "f", "A", "B", "C", "D", "E", "F"};
		
		/**
		 * Allowed characters.
		 */
		private LinkedList m_acceptedCharList;
		
		/**
		 * Constructor.
		 */
		public HexaAction() {
			m_acceptedCharList = new LinkedList();
			for (int i = 0; i < acceptedChars.length; i++) {
				m_acceptedCharList.add(acceptedChars[i]);
			}
		}


	public void actionPerformed(ActionEvent e) {
		// Only hex digits are accepted; typed lowercase is stored uppercase, for example "a" at
		// the first digit of "00" gives "A0".
		if (m_acceptedCharList.contains(e.getActionCommand())) {
			String s = getText();
			// Typing into the second digit completes the byte and moves on; typing into the first
			// moves to the second.
			if (getCaret().getMark() > 0) {
				setText(s.substring(0, 1) + e.getActionCommand().toUpperCase());
				m_parent.editNextCell();
			}
			else {
				setText(e.getActionCommand().toUpperCase() + s.substring(1));
				select(1, 2);
			}
		}
	}
	
	}
	
	/**
	 * Document for the cell.
	 */
	private class hexaByteDocument extends PlainDocument {

	/**
	 * Serial Version identifier.
	 */
	private static final long serialVersionUID = 7731487573096644714L;

	
	/**
	 * removes characters
	 */
	public void remove(int offs, int len) throws BadLocationException {
		AttributeContext attrib = getAttributeContext();
		int posBefore = getCaret().getDot();
		super.remove(offs, len);
		// Deleting one digit puts a "0" back in its place so the cell always holds two characters.
		if (len == 1) {
			super.insertString(offs, "0", attrib.getEmptySet());
			forceSingleCharSelection(getCaret().getMark());
			// If the caret was at the end before the removal, editing moves to the next cell.
			if (posBefore == 2) {
				m_parent.editNextCell();
			}
		}
	}
	}

	
	/**
	 * Simple caret without drawing.
	 */
	private class MyCaret extends DefaultCaret {
		
		/**
		 * Serial version identifier.
		 */
		private static final long serialVersionUID = 5304200418721831256L;
		
		/**
		 * Paint the caret.
		 * Do nothing for now.
		 */
		public void paint(Graphics g) {
			// do nothing
		}
	}
	
}
