/*
 * A lazily created single instance wraps one JFileChooser and forwards each call to it unchanged.
 * Filters, current directory, selection mode and last selection therefore carry over from one
 * dialog to the next and from one caller to another. The show methods return JFileChooser's option
 * codes, which callers compare with CANCEL_OPTION before reading the selected file or files.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities;

import java.awt.Component;
import java.awt.HeadlessException;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class JSingleFileChooser
{
  /** Value returned by the dialogs when the user cancels. */
  public static final int CANCEL_OPTION = JFileChooser.CANCEL_OPTION;

  /**
   * Null until the first getInstance call creates it; that check is not synchronized.
   */
  private static JSingleFileChooser m_instance = null;
  private JFileChooser m_fileChooser = new JFileChooser();

  private JSingleFileChooser()
  {
  }

  public static JSingleFileChooser getInstance()
  {
    if (m_instance==null)
      m_instance=new JSingleFileChooser();
    return m_instance;
  }

  /**
   * Filters accumulate on the shared chooser until resetChoosableFileFilters is called, so a
   * caller that wants only its own filters resets them first.
   */
  public void addChoosableFileFilter(FileFilter filter)
  {
    m_fileChooser.addChoosableFileFilter(filter);
  }

  public void resetChoosableFileFilters()
  {
    m_fileChooser.resetChoosableFileFilters();
  }

  public FileFilter getFileFilter()
  {
    return m_fileChooser.getFileFilter();
  }

  public File getSelectedFile()
  {
    return m_fileChooser.getSelectedFile();
  }

  public void setFileFilter(FileFilter filter)
  {
    m_fileChooser.setFileFilter(filter);
  }

  public int showOpenDialog(Component parent) throws HeadlessException
  {
    return m_fileChooser.showOpenDialog(parent);
  }

  public int showSaveDialog(Component parent) throws HeadlessException
  {
    return m_fileChooser.showSaveDialog(parent);
  }

  public File[] getSelectedFiles()
  {
    return m_fileChooser.getSelectedFiles();
  }

  public void setMultiSelectionEnabled(boolean b)
  {
    m_fileChooser.setMultiSelectionEnabled(b);
  }

  public int showDialog(Component parent,String approveButtonText) throws HeadlessException
  {
    return m_fileChooser.showDialog(parent,approveButtonText);
  }

  public void setVisible(boolean aFlag)
  {
    m_fileChooser.setVisible(aFlag);
  }

  public void setCurrentDirectory(File dir)
  {
    m_fileChooser.setCurrentDirectory(dir);
  }

  public void setFileSelectionMode(int mode)
  {
    m_fileChooser.setFileSelectionMode(mode);
  }

  public void setAcceptAllFileFilterUsed(boolean b)
  {
    m_fileChooser.setAcceptAllFileFilterUsed(b);
  }

  /**
   * Because the chooser is shared, a file set here remains the preselection for later callers
   * until something changes it.
   */
  public void setSelectedFile(File file)
  {
    m_fileChooser.setSelectedFile(file);
  }
}
