package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Interface pour les editeurs d'attributs
 */
public interface  IAttributeEditor {
  
  /**
   * Retourne le panel qui affiche l'editeur en lui meme
   */
  public JPanel getPanel();

  /**
   * Retourne le tabbed panel qui affiche l'editeur en lui meme
   */
  public JTabbedPane getTabbedPane();

  /**
   * Definit l'objet en cours d'edition
   */
  public void setObject(Object obj);

  /**
   * Initialise l'editeur a partir de l'objet associe
   */
  public void parseObject();
  
  /**
   * Met a jour l'objet a partir des champs de l'objet
   */
  public void updateObject();

  /**
   * Deplace l'objet associe
   */
  public void moveObject();
  
  /**
   * True when the editor holds edits not yet applied to its object. parseObject implementations
   * reset it to false.
   */
  public boolean hasPendingChanges();

  public void setPendingChanges(boolean pendingChanges);
}
