package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * Interface representant un outil.
 * Un outil est visible ou pas. Cela permet de dissocier l'action associee
 * de sa presentation (icone/libelle...)
 */
public interface ITool {

  /**
   * Initialise l'outil.
   * @param rdr instance de PropertyReader
   * @param context contexte general de l'editeur
   */
  public void init(PropertyReader rdr, IEditorContext context) throws Exception;
  
  /**
   * Termine l'utilisation de l'outil.
   */
  public void end() ;

  /** getName
  * Retourne le nom de l'outil
  * @return le nom de l'outil en cours
  */
  public String getName();

  /** getToggleButton
  * retourne le bouton associe
  * @return le boutton associe a l'outil
  */
  public JToggleButton getToggleButton();

  /** retourne l'icone associee a l'outil
  * @return l'icone associee a cet outil
  */
  public Icon getIcon();

  /** getTooltipText
  * retourne le texte de l'aide associe
  * @return le texte de l'aide associe a l'outil
  */
  public String getToolTipText();
  /** getMouseListener
  * retourne le listener souris de l'outil
  * @return le listener souris de l'outil
  */
  public MouseListener getMouseListener();
  /** getMouseMotionListener
  * retourne le listener souris/dragging de l'outil
  * @return le listener souris de l'outil
  */
  public MouseMotionListener getMouseMotionListener();
  /** getKeyListener
  * retourne le listener clavier
  * @return le listener clavier de l'outil
  */
  public KeyListener getKeyListener();
  /** getAttributeEditor
  * retourne l'editeur d'attributs associes
  * @return l'editeur d'attributs
  */
  public IAttributeEditor getAttributeEditor();
  /** getEditorContext
  * retourne le contexte d'edition associe
  * @return le contexte d'edition
  */
  public IEditorContext getEditorContext();
  /** isVisual
  * retourne vrai si c'est un outil visuel. Dans ce cas il faut un bouton matching
  * @return etat visuel
  */
  public boolean isVisual();
  /** getComponentClass
  * retourne la classe matching du bouton
  * @return la classe associee au composant
  */
  public Class getComponentClass() throws ClassNotFoundException;
  /** attributeEditorHasPendingChanges
  * dit si l'editeur utilise a des changements en attente
  * @return vrai si l'editeur a des changements en attente
  */
  public boolean attributeEditorHasPendingChanges();
  
}
