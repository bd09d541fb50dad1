package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen;

/**
 * Object which contain only files paths of the screen config of the PED's.
 */
public class TpalWakeupScreenFiles implements ITpalScreenFiles {

  // Path of the standby association file
  TpalPath m_pathStandbyAssoc;

  // Path of the wakeup association file
  TpalPath m_pathWakeupAssoc;

  // Paths of the images for different languages.
  TpalTariffScreenFiles m_langFiles;

  /**
   * Return a new instance of TpalWakeupScreenFiles with default fake files name.
   */
  public static TpalWakeupScreenFiles createNewDefaultFiles() {
    TpalWakeupScreenFiles myFiles = new TpalWakeupScreenFiles();

    // Placeholder names used only to fill a default instance.
    myFiles.setPathStandbyAssoc("monStandby.jpg");
    myFiles.setPathWakeupAssoc("monWakeUp.jpg");
    // Adds "fr" with one user holding the placeholder image.
    myFiles.addPathLangFile("fr", "monFicherFr.jpg");

    return myFiles;
  }

  /**
   * initialize into memory all files for a file config. All files are initialize with an empty file
   * name.
   */
  public TpalWakeupScreenFiles() {
    // All paths start as "", so the getters return a non-null value until something else is set.
    m_langFiles = new TpalTariffScreenFiles();
    m_pathStandbyAssoc = new TpalPath();
    m_pathWakeupAssoc = new TpalPath();
  }

  public void addPathLangFile(String lang, String filePath) {
    // Single-image layout: each language uses only user 1.
    m_langFiles.addFile(lang, 1, filePath);
  }

  public void setPathWakeupAssoc(String path) {
    m_pathWakeupAssoc.setPath(path);
  }

  public String getPathWakeupAssoc() {
    return m_pathWakeupAssoc.getPath();
  }

  public TpalPath getPathWakeupAssocObject() {
    return m_pathWakeupAssoc;
  }

  public void setPathStandbyAssoc(String path) {
    m_pathStandbyAssoc.setPath(path);
  }

  public String getPathStandbyAssoc() {
    return m_pathStandbyAssoc.getPath();
  }

  public TpalPath getPathStandbyAssocObject() {
    return m_pathStandbyAssoc;
  }

  public TpalTariffScreenFiles getLangFilesConfig() {
    return m_langFiles;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String toString() {
    return "StandbyAssoc:" + m_pathStandbyAssoc + " WakeupAssoc:" + m_pathWakeupAssoc + " Images:"
           + m_langFiles.toString();
  }

  /**
   * Object containing a file path.
   */
  class TpalPath {
    /**
     * Defaults to "" so that getPath and toString return an empty string until a path is set.
     */
    private String m_path = "";

    public void setPath(String path) {
      m_path = path;
    }

    public String getPath() {
      return m_path;
    }

    @Override
    public String toString() {
      return m_path;
    }
  }

}
