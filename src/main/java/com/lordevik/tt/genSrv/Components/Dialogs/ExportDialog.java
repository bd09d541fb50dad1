package com.lordevik.tt.genSrv.Components.Dialogs;

import com.lordevik.tt.genSrv.Components.Utilities.BasicFileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.InaccessibleMediaException;
import com.lordevik.tt.genSrv.Skeleton.PromptDialog;

import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Dialog exporting file capsules to a selected root, asking for further media when needed.
 */
public class ExportDialog extends AbstractMediaIODialog implements FileCapsule.Monitor {
  /**
   * The capsules to export.
   */
  private Collection m_dataCollection;

  /**
   * The selected export root directory.
   */
  private File m_fExportDir;

  /**
   * Current disc number.
   */
  private int m_nDisc = 0;

  /**
   * Constructs an export dialog getting a single selected capsule ready.
   * @param f (<CODE>Frame</CODE>) parent frame.
   * @param strTitle (<CODE>String</CODE>) dialog title.
   * @param c (FileCapsule) selected capsule to export.
   */
  public ExportDialog(Frame f, String strTitle, FileCapsule c) {
    // Wraps the single capsule in an immutable one-element collection, so the export loop treats
    // it like a list of one.
    this(f, strTitle, Collections.singleton(c));
  }

  /**
   * Constructs an export dialog getting the selected capsules ready.
   * @param frame (<CODE>Frame</CODE>) parent frame.
   * @param strTitle (<CODE>String</CODE>) dialog title.
   * @param coll (Collection<FileCapsule>) selected capsules to export.
   */
  public ExportDialog(Frame frame, String strTitle, Collection coll) {
    super(frame, strTitle, ExportDialog.class);
    m_dataCollection = coll;
  }

  /*
   * public so that it can be tested.
   */
  public void show() {
    // The progress is sized by the number of capsules, so the count must be final before show is
    // called.
    initDialog(m_dataCollection.size());

    super.show();
  }
  
  /**
   * Get the destination path for a capsule.
   * @param root the root directory under which all capsules will land
   * @param fc the capsule
   * @return the destination directory
   */
  protected File getDirForCapsule(File root, FileCapsule fc) {
    // Every capsule lands directly under the root here; subclasses may override this to give each
    // capsule its own subdirectory.
    return root;
  }
  
  /**
   * Get the text for a capsule (log and progress).
   * @param fc the capsule
   * @return the text
   */
  protected String getTextForCapsule(FileCapsule fc) {
    Object userObj = fc.getUserObject(); 
    if (userObj != null) {
        return userObj.toString();
    }
    
    // A capsule with no user object is shown with empty text rather than failing.
    return "";
  } // getTextForCapsule
  
  /**
   * {@inheritDoc}
   */
  protected boolean process() {
    boolean bContinue = true;
    boolean bMediaChanged = false;

    m_fExportDir = getSelectedRoot();
    // Resets the disc counter so that a second run starts again at disc 1, since displayNextDisc
    // increments before logging.
    m_nDisc = 0;
    debug("export " + m_dataCollection.size() + " capsule(s) ...");
    displayNextDisc();
    
    // bContinue stops the remaining capsules once the user declines a prompt.
    for (Iterator itExport = m_dataCollection.iterator(); itExport.hasNext() && bContinue;) {
      FileCapsule bfc = (FileCapsule)itExport.next();
      boolean bSuccess = false;
      File dir = getDirForCapsule(m_fExportDir, bfc);
      
      // create destination dir
      dir.mkdirs();
      
      startCapsule(bfc);

      // Retries the same capsule until it is written, the user gives up, or the dialog is
      // canceled; each failure prompts again, so there is no fixed retry limit.
      while (bContinue && !bSuccess && !isCanceled()) {
        try {
          // write data to disk
          bfc.write(dir, this);
          bSuccess = true;
          // The next disc is announced only after a write succeeds on the new media, so the log
          // shows the disc number where data actually landed.
          if (bMediaChanged == true) {
            displayNextDisc();
            bMediaChanged = false;
          }
        }
        catch (InaccessibleMediaException imExcep) {
          // Create a dialog saying the drive is innaccessible
          bContinue = displayInnacessibleMedia();
        }
        catch (IOException ioExcep) {
          // Create a dialog asking for the next media
          bContinue = displayChangeMedia();

          // The media was swapped, so the destination tree must be created again on it before the
          // retry.
          if (bContinue) {
            // Marks the media as changed and recreates the destination dir.
            bMediaChanged = true;
            dir.mkdirs();
          }
        }
      } // while

      // Returns before displayCapsule, so an unfinished capsule is never logged as saved and its
      // group is never closed.
      if (!bContinue || isCanceled()) {
        return false;
      }
      
      displayCapsule(bfc);
    }

    return true;
  }

  /* (non-Javadoc)
   * @see com.lordevik.tt.genSrv.Components.Utilities.FileCapsule.Monitor#writeStart(java.lang.String)
   */
  public boolean writeStart(String strFile) {
    // The file callbacks feed the progress; their return value comes from the base dialog and is
    // passed back to the writer unchanged.
    return fileStart(strFile);
  }

  /* (non-Javadoc)
   * @see com.lordevik.tt.genSrv.Components.Utilities.FileCapsule.Monitor#writeEnd(java.lang.String)
   */
  public boolean writeEnd(String strFile) {
    return fileEnd();
  }

  /**
   * Write a text in the monitor describing that a new media (floppy) is required.
   */
  private void displayNextDisc() {
    m_nDisc++;
    addLog(messageFormat("prmptDiscN", m_nDisc));  //$NON-NLS-1$
  }

  /////////////////////////////////////////////
  // Utility display functions  
  
  /**
   * Writes a text in the monitor describing that a capsule is being saved
   * @param fc the capsule
   */  
  private void startCapsule(FileCapsule fc) {
    groupStart(getTextForCapsule(fc), fc.size());
  }  

  /**
   * Writes a text in the monitor describing that a capsule has been saved
   * @param fc the capsule
   */  
  private void displayCapsule(FileCapsule fc) {
    addLog("    " + getTextForCapsule(fc));  //$NON-NLS-1$
    groupEnd();
  }

  /**
   * If an IOException occurred, ask the user to insert the next media.
   * @return true if the user wants to proceed.
   */
  private boolean displayChangeMedia() {
    debug("IOException : " + m_fExportDir.getAbsolutePath()); //$NON-NLS-1$

    Object[] objExportDir = { m_fExportDir.getAbsolutePath() };
    String strDrivePb  = messageFormat("prmptNextMedia", objExportDir);  //$NON-NLS-1$

    // 3 and 0 are PromptDialog styles; the change-media prompt uses 3 and the inaccessible prompt
    // uses 0.
    PromptDialog pd = new PromptDialog(getTitle(), strDrivePb, 3);
    return showDialogLater(pd);
  }

  /**
   * If an InaccessibleMediaException occurred that means that the drive is not
   * accessible, so tell the user.
   * @return the negation of the prompt dialog result.
   */
  private boolean displayInnacessibleMedia() {
    debug("InaccessibleMediaException : " + m_fExportDir.getAbsolutePath()); //$NON-NLS-1$

    String strDrivePb = messageFormat("prmptInaccessibleMediaException", m_fExportDir.getAbsolutePath()); //$NON-NLS-1$

    PromptDialog pd = new PromptDialog(getTitle(), strDrivePb, 0);
    return !showDialogLater(pd);
  }

  // for debugging
  public static void main (String[] args) {
    try {
      LinkedList capsules = new LinkedList();
      for (int i=0; i<args.length; i++) {
        String strDir = args[i];
        System.out.println("Capsule " + strDir);

        BasicFileCapsule bfc = new BasicFileCapsule(strDir);

        File[] files = ExportDialog.listFiles(strDir);
        for (int j=0; j<files.length; j++) {
          File f = files[j];
          if (f.isFile()) {
            System.out.println("Reading " + f.getName());

            FileInputStream fis = new FileInputStream(f);
            OutputStream fos = bfc.getOutputStream(f.getName(), false);
            for (;;) {
              int b = fis.read();
              if (b == -1) {
                break;
              }
              fos.write(b);
            }
            fos.close();
            fis.close();
          }
        }

        capsules.add(bfc);
      }

      String[] devices = { "A:", "D:" };

      System.out.println("Calling constructor");
      ExportDialog dlg = new ExportDialog(null, "Export test", capsules);
      dlg.setRootChoices(Arrays.asList(devices));
      System.out.println("Calling show");
      dlg.show();
      System.out.println("Show done");
      System.exit(0);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  } // main

  // for debugging
  private static File[] listFiles(String strDir) {
    File dir = new File(strDir);
    String[] strFiles = dir.list();
    // Fails with NullPointerException if strDir is not a readable directory, because list() then
    // returns null.
    File[] ret = new File[strFiles.length];

    for (int i=0; i<strFiles.length; i++) {
      ret[i] = new File(strDir, strFiles[i]);
    }

    return ret;
  } // listFiles

}
