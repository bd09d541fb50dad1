/*
 * Writes the subtree under the node selected in the tree to a file the user picks, running inside
 * WaitingActionController under this instance's action id. The controller is paused before each
 * modal dialog and resumed for the work between them. The chooser's CustomFilter supplies the
 * format, which is appended to a name without extension and also selects the export plugin through
 * getExportPlugin. Any exception is sent to the host's debug output and then to
 * ApplicationContext.handleException.
 */
package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Components.UIUtilities.JSingleFileChooser;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.IPerformingAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingActionController;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.export.AbstractExportToFile;
import com.lordevik.tt.genSrv.Components.Utilities.export.AbstractExportToFileAction;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.JTree;

/**
 * Exports the park tree into a file
 */
public class ExportParkTreeAction extends AbstractExportToFileAction {

	private static final long serialVersionUID = -8977631674265797317L;

	/**
	 * Identifier for the 'no node' message
	 */
	private final static String IDI18N_NO_NODE_MESSAGE = "export.NoNodeSelectedMessage";

	/**
	 * currently displayed tree
	 */
	private JTree m_tree;

	/**
	 * JTree getter
	 */
	protected JTree getJTree() {
		return m_tree;
	}
	
	/**
	 * Taken once per instance, so every pause and resume inside actionPerformed addresses the same
	 * waiting action that invoke started.
	 */
	protected String m_actionId = WaitingActionController.getUniqueActionId();
	
	/**
	 * Constructor
	 * 
	 * @param hostContainer
	 *            main GUI module.
	 * @param tree
	 *            currently displayed tree
	 */
	public ExportParkTreeAction(ModuleApplet hostContainer, JTree tree) {
		super(hostContainer);
		m_tree = tree;
	}

	/** invoked by the action */
	@Override
	public void actionPerformed(ActionEvent e) {
		WaitingActionController.invoke(m_actionId, new IPerformingAction() {
			public void performAction() {
				try {
					IExTreeNode node = (IExTreeNode) (getJTree()).getLastSelectedPathComponent();
					// Paused before the no-node message or the save dialog can appear; the early
					// returns below leave it in this paused state.
					WaitingActionController.pause(m_actionId);
					if (node == null) { // Node selected?
						JOptionPane.showMessageDialog(getHost(), getHost().getMessage(IDI18N_NO_NODE_MESSAGE));
						return;
					}
					// Get the internal file choosen by the user
					JSingleFileChooser fileChooser = getFileChooser();
					int ret = fileChooser.showSaveDialog(getHost());
					// Only a return value of 1 exits here; any other result goes on to read the
					// selected file.
					if (ret == 1) {
						return; // cancelled -> exit out
					}
					File f = fileChooser.getSelectedFile();
					String fileName = fileChooser.getSelectedFile().getAbsolutePath();
					if (fileName != null) {
						WaitingActionController.resume(m_actionId);
						//use only extension
						String format = ((CustomFilter)fileChooser.getFileFilter()).getChosenExtension();
						// create the file
						if (getExtension(f) == null) {
							//Add extension to file name.
							fileName = fileName + "." + format;
						}
						File file = new File(fileName);
						
						// Paused again because the overwrite confirmation may be shown next.
						WaitingActionController.pause(m_actionId);
						// Check if the file already exists
						if (!file.exists()
								|| JOptionPane.showConfirmDialog(getHost(), getHost().messageFormat(
										"export.fileExists", fileName), getHost().getMessage("actionExportTable"), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
							BufferedWriter writer = null;
							try {
								WaitingActionController.resume(m_actionId);
								// FileWriter truncates an existing file, which is why the
								// overwrite confirmation must come before this line.
								writer = new BufferedWriter(new FileWriter(file));

								// Do the export
								AbstractExportToFile exportPlugin = getExportPlugin(format);
								exportPlugin.exportParkTree(node, writer);

								writer.flush();
							} finally {
								if (writer != null) {
									try {
										// A failure while closing is only printed, so it does not
										// replace an exception thrown by the export itself.
										writer.close();
									} catch (IOException ex) {
										ex.printStackTrace();
									}
								}
							}
						}
					}
				} catch (Exception ex) {
					getHost().debug(ex.getMessage());
					// Paused before handing the exception on, as before the other dialogs in this
					// method.
					WaitingActionController.pause(m_actionId);
					ApplicationContext.handleException(ex);
				}
			}
		}, "WAC_exportTree");
	}
}
