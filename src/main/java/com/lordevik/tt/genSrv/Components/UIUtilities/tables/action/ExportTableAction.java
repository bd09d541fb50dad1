package com.lordevik.tt.genSrv.Components.UIUtilities.tables.action;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JTableGeneric;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.filechooser.FileFilter;

/**
 * Provide generic functionality to export a jTable to excel. Actually, it creates a comma separated
 * file. Use it with a jTable by creating an instance of this class and passing the jTable to this
 * class. A new menu item can then call the 'actionPerformed'. Don't forget to use 'addObjectFormatter'
 * to add extra format for reading some special object type. <br>
 * 
 */
public class ExportTableAction extends ActionHandler {
	/**
	 * Separator used in the csv exported file
	 */
	private static final char SEPARATOR = ',';

	// text for the menu item (from the i18n bundle)
	private static final String IDI18N_ACTION_PRINT_TABLE = "actionExportTable"; //$NON-NLS-1$

	/**
	 * message displayed when the table is empty
	 */
	private static final String IDI18N_EMPTY_TABLE_MESSAGE = "export.EmptyTableMessage"; //$NON-NLS-1$

	private static final String IDI18N_FILE_FILTER_DESC = "export.fileFilterDesc"; //$NON-NLS-1$

	private static final String IDI18N_ERROR_SAVING = "export.errorSaving"; //$NON-NLS-1$

	private static final String IDI18N_EXPORT_SUCCESS = "export.successful"; //$NON-NLS-1$

	// the table to export
	private JTableGeneric m_tableToExport;
	// message bundle
	private TranslatableBundle m_bundle;
	// local to store the fileChooser (used to store the last choosen dir within the session)
	private JFileChooser m_fileChooser;
	// the panel which embed the exported table
	// (fileChooser is showDialog for this component)
	private ModuleApplet m_parent;
	// Map between Class and formatter. Used to handle special Object which
	// need a special "toString()".
	private Map<Class<?>, Object> m_mapClassToFormatter = new HashMap<Class<?>, Object>();

	/**
	 *
	 * Creates the action with the default access level.
	 *
	 * @param parent
	 *            panel which embed the exported table ('fileChooser')
	 */
	public ExportTableAction(ModuleApplet parent, JTableGeneric table) {
		// Default access level is 1, the read right.
		this(parent, table, 1); // READ = 1
	}

	/**
	 *
	 * Creates the action.
	 *
	 * @param parent
	 *            panel which embed the exported table ('fileChooser')
	 * @param accessLevel
	 *            the access right
	 */
	public ExportTableAction(ModuleApplet parent, JTableGeneric table, int accessLevel) {
		super(new TranslatableBundle(ExportTableAction.class), parent, IDI18N_ACTION_PRINT_TABLE, accessLevel);

		m_parent = parent;
		m_tableToExport = table;
		m_bundle = new TranslatableBundle(ExportTableAction.class);
	}

	/**
	 *
	 * Is called when the associated menu item is selected
	 *
	 */
	public void actionPerformed(ActionEvent evt) {
		
		// Check for values exist in the table
		if(m_tableToExport.getRowCount() == 0) {

			JOptionPane.showMessageDialog(
					m_parent,
					m_bundle.getMessage(IDI18N_EMPTY_TABLE_MESSAGE));

			return;
		}

		// create the fileChooser if needed
		if (m_fileChooser == null) {
			m_fileChooser = new JFileChooser();
			m_fileChooser.setAcceptAllFileFilterUsed(false);

			m_fileChooser.addChoosableFileFilter(new CustomFilter("csv")); //$NON-NLS-1$
		}

		int ret = m_fileChooser.showSaveDialog(m_parent);
		// Only Cancel stops here; other results such as an error carry on to the selected file.
		if (ret == JFileChooser.CANCEL_OPTION) {
			return;
		}
		
		File f = m_fileChooser.getSelectedFile();

		String fileName = m_fileChooser.getSelectedFile().getAbsolutePath();
		if (fileName != null) {
			String format = ((CustomFilter)m_fileChooser.getFileFilter()).getChosenExtension();
			// Adds the filter extension only when the name has none; a name with a different
			// extension is kept as typed.
			if (getExtension(f) == null) {
				fileName += "." + format;
			}
			File file = new File(fileName);

			FileWriter fileWriter = null;
			try {
				// Overwrites an existing file without asking.
				fileWriter = new FileWriter(file);

				// create the bufferedWriter
				BufferedWriter writer = new BufferedWriter(fileWriter);
				exportTable(m_tableToExport, writer);
				writer.flush();
			} catch (Exception ex) {
				// Print the message to the debug console
				m_parent.debug(ex.getMessage());
				
				JOptionPane.showMessageDialog(
						m_parent,
						m_bundle.getMessage(IDI18N_ERROR_SAVING),
						m_parent.getLabel(),
						JOptionPane.ERROR_MESSAGE);
				return;
			} finally {
				// Closing the FileWriter also covers the buffered writer, which was already
				// flushed on success.
				if (fileWriter != null) {
					try {
						fileWriter.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			// Show a confirm dialog
			JOptionPane.showMessageDialog(
					m_parent,
					m_bundle.getMessage(IDI18N_EXPORT_SUCCESS),
					m_parent.getLabel(),
					JOptionPane.INFORMATION_MESSAGE);		
		}
	}


	/**
	 *
	 * extract data from the JTable and write it in the buffered writer
	 *
	 * @param table
	 * @param writer
	 * @throws IOException
	 */
	public void exportTable(JTable table, BufferedWriter writer) throws IOException {
		int rowsCount = table.getRowCount();
		int columnsCount = table.getColumnCount();
		
		// A table with no columns gives an empty file, not even a header line.
		if(columnsCount == 0) {
			return;
		}

		// Take care of first column
		StringBuffer buffer0 = new StringBuffer();

		// write header
		buffer0.append("\"" + table.getColumnName(0) + "\"");  //$NON-NLS-1$//$NON-NLS-2$
		for (int k = 1; k < columnsCount; k++) {
			buffer0.append(SEPARATOR);
			buffer0.append("\"" + table.getColumnName(k) + "\"");  //$NON-NLS-1$//$NON-NLS-2$
		}
		writer.write(buffer0.toString());
		writer.newLine();

		// write data
		for (int i = 0; i < rowsCount; i++) {
			StringBuffer buffer1 = new StringBuffer();
			Object obj0 = table.getValueAt(i, 0);

			// Formatters get the row index and the export table held by this action, even when
			// another table is passed in.
			buffer1.append(formatObject(obj0, i, m_tableToExport));
			for (int j = 1; j < columnsCount; j++) {
				buffer1.append(SEPARATOR);
				Object obj = table.getValueAt(i, j);
				buffer1.append(formatObject(obj, i, m_tableToExport));
			}
			writer.write(buffer1.toString());
			writer.newLine();
		}
	}

	/**
	 *
	 * get the String to write in the exported file from the object. For Object without a
	 * formatter, use the 'toString()' method.
	 *
	 * @param obj
	 * @return the quoted value
	 */
	protected String formatObject(Object obj, int line, JTableGeneric table) {
		String str = null;
		if (obj == null) {
			str = "";
		} else {
			IExportFormatter form = getFormatter(obj);
			if (form == null) {
				str = obj.toString();
			} else {
				str = form.format(obj, line, table);
			}
		}
		// Inner quotes are doubled as CSV requires, e.g. a"b becomes "a""b".
		if (str.indexOf('"') != -1) {
			str = str.replaceAll("\\\"", "\"\""); //$NON-NLS-1$//$NON-NLS-2$
		}
		return "\"" + str + "\""; //$NON-NLS-1$//$NON-NLS-2$
	}

	/**
	 *
	 * To retrieve the formatter.<br>
	 * Use the class of 'obj' as a key to retrieve the formatter.
	 *
	 * @param obj
	 * @return the expected
	 */
	private IExportFormatter getFormatter(Object obj) {

		Object form = null;
		Class<?> cl = obj.getClass();
		// An exact class match wins; otherwise the first registered supertype found is used, in
		// HashMap order, so with several matching supertypes the choice is not fixed.
		form = m_mapClassToFormatter.get(cl);
		if (form != null) {
			return (IExportFormatter) form;
		}
		// can't find a formatter for 'cl'. We can try to find a formatter for
		// one of its super class (or for one of its interface)
		Iterator<Class<?>> iter = m_mapClassToFormatter.keySet().iterator();
		Class<?> clKey = null;
		while (iter.hasNext()) {
			clKey = (Class<?>) iter.next();
			if (clKey.isInstance(obj)) {
				// means 'obj' is an instance of clKey (or an instance of a
				// class which extends clKey, or which implements clKey)
				form = m_mapClassToFormatter.get(clKey);
				break;
			}
		}
		if (form != null) {
			// 'form' is searched, reuse it by putting it into the map with
			// 'cl' as a key
			m_mapClassToFormatter.put(cl, form);
		}
		return (IExportFormatter) form;
	}

	/**
	 * Add a formatter in the map.
	 */
	public void addObjectFormatter(Class objClass, IExportFormatter formatter) {
		m_mapClassToFormatter.put(objClass, formatter);
	}

	/**
	 * get the extension of a file.
	 */
	protected static String getExtension(File f) {
		String ext = null;
		String s = f.getName();
		int i = s.lastIndexOf('.');

		// A leading dot (hidden file name) or a trailing dot gives no extension; the result is
		// lower-cased.
		if (i > 0 && i < s.length() - 1) {
			ext = s.substring(i + 1).toLowerCase();
		}
		return ext;
	}

	/**
	 * filtre for the file chooser(.csv extension to export). Use it by calling addFileFilter on the
	 * JFileChooser.
	 */
	protected class CustomFilter extends FileFilter {

		private String _extension;

		public CustomFilter(String extension) {
			_extension = extension;
		}

		public boolean accept(File f) {
			if (f.isDirectory()) {
				return true;
			}
			String extension = getExtension(f);
			if (extension != null) {
				if (extension.equals(_extension)) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}

		public String getChosenExtension() {
			return _extension;
		}

		public String getDescription() {
			return m_bundle.getMessage(IDI18N_FILE_FILTER_DESC) + " (." + _extension + ")"; //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
