package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen;

/** Chemins des fichiers images de l'écran INFO TRANS
  *
  */
public class TpalInfoTransScreenFiles extends TpalWakeupScreenFiles{

  /**
   * Created eagerly so the getters can use the holder without a null check.
   */
  TpalPath m_pathInfoTrans = new TpalPath();
  
  /**
   * Sauve le chemin non surchargé pour l'écran INFO TRANS
   * @param path
   */
  public void setPathInfoTrans(String path){
    m_pathInfoTrans.setPath(path);
  }
  
 
  /**
   * Donne le chemin du fichier de l'affichage INFO TRANS
   * @return Le chemin du fichier
   */
  public String getPathInfoTrans(){
    // Delegates to the TpalPath holder, which is never null here.
    return m_pathInfoTrans.getPath();
  }
  
  /**
   * L'objet surchargé des chemins du fichier l'affichage INFO TRANS
   * @return L'objet surchargé des chemins du fichier
   */
  public TpalPath getPathInfoTransObject(){
    // Returns the live holder, so changes made through it change this configuration.
    return m_pathInfoTrans;
  }

  public String toString() {
    // Concatenation shows the holder through its own toString.
    return "InfoTrans:" + m_pathInfoTrans + " Images:" + m_langFiles.toString();
  }
  
}
