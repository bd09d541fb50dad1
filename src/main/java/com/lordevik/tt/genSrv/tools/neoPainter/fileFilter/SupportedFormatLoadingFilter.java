package com.lordevik.tt.genSrv.tools.neoPainter.fileFilter;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.filechooser.FileFilter;

/**
 * This class filter only loadable image format.
 */
public class SupportedFormatLoadingFilter extends FileFilter {
  /** To have decent message. */
  private TranslatableBundle m_bundle;
  /** The extension to accept. */
  private Set<String> m_formatsNames;
  /**
   * Create a filename filter for all the format supported by the
   * {@link javax.imageio.ImageIO#read} mechanism.
   * 
   * @param bundle The master bundle to get translated text.
   */
  public SupportedFormatLoadingFilter(TranslatableBundle bundle) {
    m_bundle = bundle;
    m_formatsNames = new HashSet<String>();
    // Reader names are stored in lower case and the set drops duplicates, so names differing only
    // by case (such as "JPEG" and "jpeg") count once.
    String[] readerFormatNames = ImageIO.getReaderFormatNames();
    for (int i = 0; i < readerFormatNames.length; i++) {
      String lowerName = readerFormatNames[i].toLowerCase();
      m_formatsNames.add(lowerName);
    }
  }
  
  /**
   * Accept the format read into the {@link ImageIO}, and directories.
   * 
   * @param f The file to check.
   */
  public boolean accept(File f) {
    Iterator<String> iter = m_formatsNames.iterator();
    while (iter.hasNext()) {
      String extension = '.' + iter.next().toLowerCase();
      // A directory is accepted on the first pass of the loop so the user can browse into it. With
      // an empty set the loop never runs, and directories are rejected too.
      if ((f.getName().toLowerCase().endsWith(extension)) || (f.isDirectory())) {
        return true;
      }
    }
    
    return false;
  }
  /**
   * This concatenate the extension that are accepted with the text that says so.
   * 
   */
  public String getDescription() {
    // Set order is unspecified, so the listed extensions may appear in any order.
    StringBuffer formats = new StringBuffer();

    // Compute the accepted list, with braces and separators.
    formats.append('(');
    Iterator<String> iter = m_formatsNames.iterator();
    while (iter.hasNext()) {
      String extension = iter.next().toLowerCase();
      formats.append("*.");
      formats.append(extension);
      // Separators go only between entries, giving text like "(*.png;*.gif)". An empty set gives
      // "()".
      if (iter.hasNext()) {
        formats.append(';');
      }
    }
    formats.append(')');

    // Get the message for the format.
    return m_bundle.getMessage("supportedFileFormat") + ' ' + formats;
  }
  
}
