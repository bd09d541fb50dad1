package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen;

/**
 * Object which contain only files paths of the screen config of the WakeUp2's.
 */
public class TpalWakeUpSecondScreenFiles extends TpalWakeupScreenFiles {

  // Path of the keypad association file
  TpalPath m_pathKeypadAssoc;

  /**
   * initialize into memory all files for a file config. All files are initialize with an empty file
   * name.
   */
  public TpalWakeUpSecondScreenFiles() {
    // TpalPath starts with an empty path; the language config comes from the superclass
    // constructor.
    m_pathKeypadAssoc = new TpalPath();
  }

  public void setPathKeypadAssoc(String path) {
    m_pathKeypadAssoc.setPath(path);
  }

  public String getPathKeypadAssoc() {
    return m_pathKeypadAssoc.getPath();
  }

  public TpalPath getPathKeypadAssocObject() {
    return m_pathKeypadAssoc;
  }

  @Override
  public String toString() {
    // The keypad path is listed in front of the inherited image config.
    return "KeypadAssoc:" + m_pathKeypadAssoc + " Images:" + m_langFiles.toString();
  }
}
