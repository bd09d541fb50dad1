/*
 * Exports every view held by an IGlobalActions object to one file the user picks. actionPerformed
 * shows a plain save dialog and passes a buffered writer to exportViews with no plugin;
 * actionPerformed___ runs the export through WaitingActionController, appends the chosen
 * extension, confirms overwrites, picks a plugin by format and closes the writer in a finally
 * block. Both paths log errors through the host and pass them to
 * ApplicationContext.handleException.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions;

import com.lordevik.tt.genSrv.Components.UIUtilities.JSingleFileChooser;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.IGlobalActions;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.IPerformingAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingActionController;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.Utilities.export.AbstractExportToFile;
import com.lordevik.tt.genSrv.Components.Utilities.export.AbstractExportToFileAction;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/******************************************************
 * Class GlobalExportAction
 * 
 ******************************************************/

@SuppressWarnings("deprecation")
public class GlobalExportAction extends AbstractExportToFileAction
{
	private static final long serialVersionUID = 1L;

	/**
	 * One id per instance, reused by every invoke, pause and resume call that instance makes.
	 */
	private String m_actionId = WaitingActionController.getUniqueActionId();

	private IGlobalActions m_globalActions; 
	
	
	public GlobalExportAction (ModuleApplet parent, IGlobalActions ga)
	{
		super(parent, new TranslatableBundle(GlobalExportAction.class));
		m_globalActions = ga;
	}
	
	public void actionPerformed(ActionEvent event)
	{
		try
		{
			// get a file name
			JFileChooser fc = new JFileChooser();
			int ret = fc.showSaveDialog(getHost());
            if (ret == JFileChooser.CANCEL_OPTION)
            {
                return;
            }
            String fileName = fc.getSelectedFile().getAbsolutePath();
            if (fileName != null)
			{
            	final File file = new File(fileName);
				// FileWriter truncates an existing file without asking, unlike the confirmation
				// step in actionPerformed___.
				BufferedWriter fw = new BufferedWriter(new FileWriter(file));

				// no export plugin: the views use their default format
				AbstractExportToFile exportPlugin = null;
				
				m_globalActions.exportViews(fw, exportPlugin);
				
				// fw is closed only when exportViews and flush succeed. An exception skips close
				// and is passed to handleException.
				fw.flush();
				fw.close();
			}
		}
		catch (Exception e)
		{
			// The message is logged and the error is passed to handleException.
			getHost().debug(e.getMessage());
			ApplicationContext.handleException(e);
		}
	}
	
	public void actionPerformed___(ActionEvent e)
	{
		WaitingActionController.invoke(m_actionId, new IPerformingAction()
		{
			public void performAction()
			{
				try
				{
					// pause brackets each dialog and resume each non-interactive step, so the
					// controller is paused whenever the user is being asked something.
					WaitingActionController.pause(m_actionId);

					JSingleFileChooser fileChooser = getFileChooser();

					int ret = fileChooser.showSaveDialog(getHost());
					if (ret == JSingleFileChooser.CANCEL_OPTION)
					{
						return;
					}

					File f = fileChooser.getSelectedFile();
					String fileName = f.getAbsolutePath();
					if (fileName != null)
					{
						WaitingActionController.resume(m_actionId);

						// The chooser's current filter is cast to CustomFilter; its chosen
						// extension serves both as the suffix to append and as the format used to
						// pick the export plugin.
						String format = ((CustomFilter) fileChooser.getFileFilter()).getChosenExtension();
						if (getExtension(f) == null)
						{
							// Example: with no extension on the selected file and csv chosen,
							// report becomes report.csv.
							fileName += "." + format;
						}

						final File file = new File(fileName);
						
						// Short-circuit: an absent file skips the dialog; otherwise OK passes
						// because YES_OPTION and OK_OPTION are both 0, and Cancel ends the action
						// without writing.
						WaitingActionController.pause(m_actionId);
						// if the file already exist, ask for overwriting
						if (!file.exists() || JOptionPane.showConfirmDialog(getHost(), getHost().messageFormat("export.fileExists",
								fileName), getHost().getMessage("actionExportTable"),
								JOptionPane.OK_CANCEL_OPTION) == JOptionPane.YES_OPTION)
						{
							// Declared outside the try so the finally block can close it; it stays
							// null if the FileWriter constructor throws.
							BufferedWriter fw = null;
							try
							{
								WaitingActionController.resume(m_actionId);
								
								fw = new BufferedWriter(new FileWriter(file));
								
								AbstractExportToFile exportPlugin = getExportPlugin(format);
								m_globalActions.exportViews(fw, exportPlugin);
								
								fw.flush();
							}
							
							finally
							{
								if (fw != null)
								{
									try
									{
										fw.close();
									}
									catch (IOException e)
									{
										// A failure on close is only printed, not passed to
										// handleException.
										e.printStackTrace();
									}
								}
							}

						}

					}
				}
				catch (Exception e)
				{
					getHost().debug(e.getMessage());
					// Errors from the writer or plugin reach this catch after the finally block
					// has already closed the file.
					WaitingActionController.pause(m_actionId);
					ApplicationContext.handleException(e);
				}
				
				
			}
		}, "WAC_exportTree");

	}

}
