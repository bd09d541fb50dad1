package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen;

/** Chemin du fichier image de l'écran Hors Service
  *
  */
public class TpalHSScreenFiles implements ITpalScreenFiles{

  /**
   * null until setPath is called; toString then returns null too.
   */
  String m_filePath = null;

  /** Permet de créer des fichiers de configuration par défaut
    * @return la configuration par défaut
    */
  public static TpalHSScreenFiles createNewDefaultFiles(){
    TpalHSScreenFiles myFiles = new TpalHSScreenFiles();
    // The default is a bare relative name and is not checked to exist.
    myFiles.setPath("monFichier.jpg");
    return myFiles;
  }


  /**
   * Sauve le chemin non surchargé
   * @param filePath
   */
  public void setPath(String filePath){
    m_filePath = filePath;
  }  
  
  /**
   * Donne le chemin du fichier de l'affichage Hors Service
   * @return Le chemin du fichier
   */
  public String getPath(){
    return m_filePath;
  }
  
  public String toString(){
    // Returns the raw path, so it is null when no path was set.
    return m_filePath;
  }
}
