/*
 * Builds a frame with an empty HTML JEditorPane in a bordered centre panel and a JTextArea along
 * the bottom. It copies the editor's document text into the text area, replacing the message the
 * area started with. main shows the frame, then reads an integer property from an ini file through
 * PropertyReader. It puts either the value or the exception message into the title bar.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.unit_test;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.LineBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

public class test1 extends JFrame
{
	private static final long serialVersionUID = -394742806135737729L;

	public test1()
		
	{
		JPanel panel = new JPanel();
        panel.setBorder(new LineBorder(Color.black,1 )) ;
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(panel,BorderLayout.CENTER);
		// One row and three columns with a vertical gap of 15, though only the editor pane is
		// added to the grid.
		panel.setLayout(new GridLayout(1,3,0,15));
        ProtocolBuffer buf=new ProtocolBuffer("abcdefgh ABCDEFGH");
        JEditorPane edPane=new JEditorPane();
        HTMLEditorKit edk=new HTMLEditorKit();
        edPane.setEditorKit(edk);
        panel.add(edPane);
        JTextArea alertTA=new JTextArea("exception thrown by F5FrameParser.class\n type : ParseException\n Exception Message : Not enough bytes left to read apdu Id and length");
        // "killer" stays only if getText throws BadLocationException, which is swallowed.
        String text="killer";
        // The text range runs from offset 0 to the offset of the document's end position.
        int lenHTML=((HTMLDocument)edPane.getDocument()).getEndPosition().getOffset();
		try { text=((HTMLDocument)edPane.getDocument()).getText(0,lenHTML); } catch(BadLocationException e) {}
        alertTA.setText(text);
		
		getContentPane().add(new JPanel(),BorderLayout.NORTH);
        getContentPane().add(alertTA,BorderLayout.SOUTH);
		// AFTER_LINE_ENDS and BEFORE_LINE_BEGINS depend on orientation; in left-to-right they are
		// the east and west sides, padded here with empty panels.
		getContentPane().add(new JPanel(),BorderLayout.AFTER_LINE_ENDS);
        getContentPane().add(new JPanel(),BorderLayout.BEFORE_LINE_BEGINS);
	}

  public static void main(String[] Args)
  {
    test1 frame = new test1();
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });
    frame.show();
    // pack runs after setSize, so the 50 by 100 size is replaced by the layout's preferred size.
    frame.setSize(50,100);
    frame.pack();
	Properties prop=new Properties();
	prop.setProperty("field.color.1","153");
	try
	{
	// Each of the three caught exceptions puts its message in the title instead of the value.
	PropertyReader pr=new PropertyReader("C:\\richardson\\prTest.ini");
	// getAsLong is narrowed with an int cast, so a value outside the int range wraps around.
	int value=(int)pr.getAsLong("field.color.1");
	frame.setTitle(String.valueOf(value));
	}
	catch(FileNotFoundException e){ frame.setTitle(e.getMessage());}
	catch(IOException e){ frame.setTitle(e.getMessage());}
	catch(PropertyException e){ frame.setTitle(e.getMessage());}

	
  }
}
