/*
 * Swing panel for inspecting meta files: the user picks a file or directory, then either dumps
 * each file's meta content or lists each file's IDL type. Every button click goes to
 * actionPerformed, which routes to showContent or showFileTypes. Both clear the log, then either
 * handle one file or recurse through directories with dumpDir or showFileTypesInDir, which pick
 * files with the .cdr/.bin filter and subdirectories with DIR_FILTER. getType decodes a file with
 * the shared translator and maps its type id through MetaFileDump. The panel runs standalone from
 * main, or as one shared non-modal dialog that processkeyTyped opens.
 */
package com.lordevik.tt.cmmtool.test;

import com.lordevik.tt.cmmtool.data.MetaFile;
import com.lordevik.tt.cmmtool.dictionary.meta.MetaB2JDictionary;
import com.lordevik.tt.cmmtool.translator.BinaryToJavaTanslator;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;
import com.lordevik.tt.cmmtool.utils.InvalidDictionaryException;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.BadLocationException;

public class MetaFileDumpGui extends JPanel implements ActionListener {
	private JTextArea log;
	private JFileChooser fc;
	private JTextField tf;
	private JButton sendButton, viewButton, fcButton;
	/**
	 * Shared by all instances and created lazily on the first matching key sequence, so repeated
	 * triggers reopen the same dialog instead of stacking new ones.
	 */
	private static JDialog m_MFDGuiDialog;
	/**
	 * Suffix that processkeyTyped looks for at the end of the typed-key buffer.
	 */
	private static final String KEYS = "METAFILE";

	public MetaFileDumpGui() {
		super(new BorderLayout());

		// Read-only output area for every action; each action clears it before writing, except
		// that dumpDir and dumpFiles only append.
		log = new JTextArea(20, 100);
		log.setMargin(new Insets(5, 5, 5, 5));
		log.setEditable(false);
		JScrollPane logScrollPane = new JScrollPane(log);
		
		
		add(logScrollPane, BorderLayout.CENTER);
		
		// the source field
		tf = new JTextField();

		// the source button 
		fcButton = new JButton("Choose Source");
		// All three buttons share this panel as listener, and actionPerformed tells them apart by
		// comparing the event source.
		fcButton.addActionListener(this);
		
		// the panel that contains the source button and field
		JPanel fileChoosePane = new JPanel();
		fileChoosePane.setLayout(new BoxLayout(fileChoosePane, BoxLayout.LINE_AXIS));
		fileChoosePane.add(fcButton);
		fileChoosePane.add(tf);
		
		// the panel that contains the file chooser (source)
		add(fileChoosePane, BorderLayout.PAGE_START);
		
		// buttons for the action
		// only get meta content
		
		sendButton = new JButton("Read MetaFiles ...");
		sendButton.addActionListener(this);
		
		// only list the meta file type of each file
		viewButton = new JButton("Read MetaFile IDs");
		viewButton.addActionListener(this);
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(sendButton, BorderLayout.EAST);
		buttonPanel.add(viewButton, BorderLayout.WEST);
		add(buttonPanel, BorderLayout.PAGE_END);
	}

	public void actionPerformed(ActionEvent e) {

		Object ob = e.getSource();
		
		if (ob == fcButton) {
			// The chooser is built on the first click and then kept, so later dialogs reopen in
			// the directory of the last selection.
			if (fc == null) {
	            fc = new JFileChooser();
	            fc.addChoosableFileFilter(FILE_FILTER);
	            fc.setAcceptAllFileFilterUsed(true);
				fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
				// initialize current directory
				String cFile = new File("tmp").getAbsolutePath();
				// Drops the trailing separator plus "tmp" (4 characters) to get the working
				// directory, e.g. "/home/u/tmp" becomes "/home/u".
				cFile = cFile.substring(0,cFile.length()-4);
				fc.setCurrentDirectory(new File(cFile));
			}
			
			// show the choose dialog
			int returnVal = fc.showDialog(this, "Choose Source");

			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File file = fc.getSelectedFile();
				tf.setText(file.getAbsolutePath());
				fc.setCurrentDirectory(file.getParentFile());
		    } else {
	            System.out.println("Action canceled");
	        }
		} else if (ob == sendButton) {
			// dump the meta content of the source
			showContent();
		
		} else if (ob == viewButton) {
			// list the meta file types of the source
			showFileTypes();
		}
	}

	private void showContent() {
		try {
			log.getDocument().remove(0, log.getDocument().getLength());
		} catch (BadLocationException e1) {
			e1.printStackTrace();
		}
		log.repaint();
		File source = new File(tf.getText());
		// A path that is neither a directory nor a file, such as an empty or missing one, leaves
		// only the cleared log.
		if (source.isDirectory()) {
			dumpDir(source);
		} else if (source.isFile()) {
			showFileContent();
		}
	}
	
	

	/**
	 * Logs the directory, dumps its matching files, then recurses into each subdirectory, so the
	 * whole tree below dir is walked.
	 */
	private void dumpDir(File dir) {
		
		log.append("Dumping of directory ");
		log.append(dir.getName());
		log.append("\n");
		
		File[] listRes = dir.listFiles(METAFILE_FILTER);
		dumpFiles(listRes);
		
		listRes = dir.listFiles(DIR_FILTER);
		if (listRes != null) {
			// listFiles returns null when the directory cannot be read, hence the check; the
			// countdown loop visits entries from last to first.
			for (int i = listRes.length; i-- > 0;) {
				dumpDir(listRes[i]);
			}
		}
	}
	
	/**
	 * For each file, logs its IDL type from getType before dumping it; a null array does nothing.
	 */
	private void dumpFiles(File[] binFiles) {
		
		if (binFiles != null) {
			for (int i = binFiles.length; i-- > 0;) {
				log.append("Dumping of ");
				log.append(binFiles[i].getName());
				log.append(" type = ");
				log.append(getType(binFiles[i]));
				log.append("\n");
				// dump the file
				try {
					MetaFileDump.dumpFile(binFiles[i]);
				}catch(Exception e) {
					log.append(" ***dumping ERROR***");
					log.append("\n");
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Dumps the single file at the text field path, then clears the log and shows the lines of the
	 * file at the same path plus ".txt".
	 */
	private void showFileContent() {		
		try{
			// dumping the file :
			MetaFileDump.dumpFile(new File(tf.getText()));
			// showing it
			log.getDocument().remove(0, log.getDocument().getLength());
			log.repaint();
			// E.g. a source of "a.cdr" is shown from "a.cdr.txt"; if that file is absent the
			// FileReader throws and the catch below reports it.
			File f = new File(tf.getText()+".txt");
			FileReader fr = new FileReader(f);
			BufferedReader bfr = new BufferedReader(fr);
			String line = null;
			log.append("Content of ");
			log.append(f.getName());
			log.append("\n");
			while((line = bfr.readLine()) != null ) {
				log.append(line);
				log.append("\n");
			}
			bfr.close();
		} catch (Exception e3) {
			try {
				// On any failure the partial output is cleared and replaced by the message, cause
				// and stack trace, one frame per line.
				log.getDocument().remove(0, log.getDocument().getLength());
			} catch (BadLocationException e1) {
				e1.printStackTrace();
			}
			log.append("Exception : "+e3.getMessage()+"\n");
			log.append("Cause : "+e3.getCause()+"\n");
			log.append("Stack : ");
			StackTraceElement[] stelt = e3.getStackTrace();
			for (int i = 0; i < stelt.length; i++) {
				log.append(stelt[i].toString()+"\n");
			}
		}		
	}

	private void showFileTypes() {
		try {
			log.getDocument().remove(0, log.getDocument().getLength());
		} catch (BadLocationException e1) {
			e1.printStackTrace();
		}
		log.repaint();
		File source = new File(tf.getText());
		if (source.isDirectory()) {
			showFileTypesInDir(source);
		} else if (source.isFile()) {
			showFileType(source);
		}
	}
	
	private void showFileType(File f) {
		log.append(f.getName());
		log.append(" is of type : ");
		log.append(getType(f));
		log.append("\n");
	}
	
	private void showFileTypesInDir(File dir) {
		
		log.append("Show file types of directory ");
		log.append(dir.getName());
		log.append("\n");

		File[] listRes;
		listRes = dir.listFiles(METAFILE_FILTER);
		if (listRes != null)
			for (int i = listRes.length; i-- > 0;)
				showFileType(listRes[i]);
		
		listRes = dir.listFiles(DIR_FILTER);
		if (listRes != null)
			for (int i = listRes.length; i-- > 0;)
				showFileTypesInDir(listRes[i]);
	}
	
	
	
	public static void main(String[] args) {
		try {
			// Set System L&F
		    UIManager.setLookAndFeel(
		        "com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} 
		catch (Exception e) {
			e.printStackTrace();
		}

		//Make sure we have nice window decorations.
		JFrame.setDefaultLookAndFeelDecorated(true);
		JDialog.setDefaultLookAndFeelDecorated(true);

		//Create and set up the window.
		JFrame frame = new JFrame("MetaFileReader");
		frame.setLocation(20, 20);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		//Create and set up the content pane.
		JComponent newContentPane = new MetaFileDumpGui();
		newContentPane.setOpaque(true); //content panes must be opaque
		frame.setContentPane(newContentPane);

		//Display the window.
		frame.pack();
		frame.setVisible(true);
	}
	
	
	// management of the dialog    
    public static void processkeyTyped(StringBuffer typedKeys) {
		if (typedKeys.toString().endsWith(KEYS)) {
			if (m_MFDGuiDialog == null) {
				m_MFDGuiDialog = new JDialog();
				m_MFDGuiDialog.setTitle("MetaFileReader");
				m_MFDGuiDialog.setContentPane(new MetaFileDumpGui());
				m_MFDGuiDialog.setModal(false);
				m_MFDGuiDialog.pack();
			}
			m_MFDGuiDialog.show();
		}
	} // processkeyTyped
    
    private BinaryToJavaTanslator _b2jT = new BinaryToJavaTanslator();
    
	/**
	 * Returns the IDL class name for f's type id, "<id> unknown" when MetaFileDump has no mapping,
	 * or null when decoding fails.
	 */
	public String getType(File f) {
		// get File Type (IDL type) of f File
		try {
			// The meta dictionary is installed again on each call, so the shared translator always
			// decodes the outer meta wrapper here.
			_b2jT.setDictionary(new MetaB2JDictionary());
		} catch (InvalidDictionaryException e1) {
			e1.printStackTrace();
		}
		MetaFile mtF = null;
		try {
			mtF = (MetaFile)_b2jT.translateFile(f);
		} catch (InvalidDataException e) {
			e.printStackTrace();
		}
		String type = null;
		if (mtF != null) {
			String id = mtF.getTypeId();
			type = MetaFileDump.getIdlClass(id);
			if (type == null) {
				type = ""+id+ " unknown";
			}
		}
		System.out.println("IDL id for "+f+" = "+type);
		return type;
	}
	
	
	
	/**
	 * Used only by the chooser dialog; it accepts directories as well, so the user can navigate
	 * into and select them.
	 */
	private static FileFilter FILE_FILTER = new FileFilter() {
	    // Accept all directories and all meta files.
	    public boolean accept(File f) {
	    	boolean isAccepted = false;
	    	
	        if (f.isDirectory()) {
	        	isAccepted = true;
	        	
	        } else {
	    		String extension = null;
			    String s = f.getName();
			    int i = s.lastIndexOf('.');

				// An extension exists only if the last dot is neither the first nor the last
				// character: "a.CDR" gives "cdr", while ".bin" and "a." have none and are
				// rejected.
				if (i > 0 &&  i < s.length() - 1) {
					extension = s.substring(i+1).toLowerCase();
				}
			    if (extension != null) {
			    	if (extension.equals("cdr") || extension.equals("CDR")
			    			|| extension.equals("bin") || extension.equals("BIN")) {
	    				isAccepted = true;
			    	} else {
			    		isAccepted = false;
			    	}
			    } else {
			    	isAccepted = false;
			    }
	        }
			return isAccepted;
	    }
	    public String getDescription() {
	        return "Just MetaFiles";
	    }
	};

	// THE FILE FILTER
	private static java.io.FileFilter METAFILE_FILTER = new java.io.FileFilter() {
		// Used when walking directories; unlike FILE_FILTER it accepts regular files only, with
		// the same .cdr/.bin extension rule.
		public boolean accept(File f) {
			boolean res = false;
			if (f.isFile()) {
				String extension = null;
			    String s = f.getName();
			    int i = s.lastIndexOf('.');
		
				if (i > 0 &&  i < s.length() - 1) {
					extension = s.substring(i+1).toLowerCase();
				}
			    if (extension != null) {
			    	if (extension.equals("cdr") || extension.equals("CDR")
			    			|| extension.equals("bin") || extension.equals("BIN")) {
	    				res = true;
			    	} else {
			    		res = false;
			    	}
			    } else {
			    	res = false;
			    }
			}
			return res;
			
		}
	};
	
	/**
	 * Selects the subdirectories that dumpDir and showFileTypesInDir recurse into.
	 */
	private java.io.FileFilter DIR_FILTER = new java.io.FileFilter() {
		public boolean accept(File dir) {
			return dir.isDirectory();
		}
	};

}
