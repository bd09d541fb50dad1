package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen;

/** Chemins des fichiers images de l'écran RECAP TICKET
  *
  */
public class TpalRecapTicketScreenFiles extends TpalWakeupScreenFiles {

  /**
   * Created eagerly so the getters can use the holder without a null check.
   */
  TpalPath m_pathRecapTicket = new TpalPath();
  
  /**
   * Sauve le chemin non surchargé pour l'écran RECAP TICKET
   * @param path
   */
  public void setPathRecapTicket(String path) {
    m_pathRecapTicket.setPath(path);
  }
  
 
  /**
   * Donne le chemin du fichier de l'affichage RECAP TICKET
   * @return Le chemin du fichier
   */
  public String getPathRecapTicket() {
    // Delegates to the TpalPath holder, which is never null here.
    return m_pathRecapTicket.getPath();
  }
  
  /**
   * L'objet surchargé des chemins du fichier l'affichage RECAP TICKET
   * @return L'objet surchargé des chemins du fichier
   */
  public TpalPath getPathRecapTicketObject() {
    // Returns the live holder, so changes made through it change this configuration.
    return m_pathRecapTicket;
  }

  public String toString() {
    // Concatenation shows the holder through its own toString.
    return "RecapTicket:" + m_pathRecapTicket + " Images:" + m_langFiles.toString();
  }
  
}
