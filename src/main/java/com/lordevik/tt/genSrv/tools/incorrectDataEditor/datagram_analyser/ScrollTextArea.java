package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 * Text Area into a Scroll Panel
 * Generic for plain text and HTML text
 */

public class ScrollTextArea extends JScrollPane {
	private static final long serialVersionUID = -4069418287614854696L;
	
	private JTextPane textPane = new JTextPane();

/**
 * HTML Content type for the Text Area
 */
 public static final String HTML_CONTENT ="text/html"; 

/**
 * Plain Text  Content type for the Text Area
 */
 public static final String PLAIN_TEXT_CONTENT ="text/plain"; 

/**
 * @param contentType Type of content:
 *                    HTML_CONTENT or PLAIN_TEXT_CONTENT
 * @param editable True if text written in the text area is editable
 *                 false otherwise
 */
 public ScrollTextArea(String contentType, boolean editable) {
	// Swing scrollbar policies: 20 is vertical as needed, 30 is horizontal as needed.
	super(20, 30);
	setViewportView(textPane);
	// The content type is set before any text, because setContentType installs a new document and
	// would discard text already present.
	textPane.setContentType(contentType);
	textPane.setEditable(editable);
	// The preferred size is small, and the maximum bounds growth to 700x130 within layouts that
	// honour it.
	setPreferredSize(new Dimension(150, 60));
	setMaximumSize(new Dimension(700, 130));
 }

 public void setText(String s) {
	textPane.setText(s);
 }
 
 public String getText() {
 	return textPane.getText();
 }
 
 public void clear() {
  textPane.setText("");
 }
}
