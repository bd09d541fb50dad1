package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Interface de definition des tickets dans l'editeur
 */
public interface ITicket {

  /**
   * Retourne le contexte de l'editeur
   * @return IEditorContext
   */
  public IEditorContext getEditorContext();

  /**
   * Nombre de composants dans le ticket
   * @return le nombre de composants
   */
  public int getNumberOfComponents();

  /**
   * iterator sur les composants
   * @return l'iterateur sur les composants
   */
  public Iterator iterator();

  /**
   * Ajoute un composant au ticket
   * @param comp
   */
  public void addComponent(ITckComponent comp);

  /**
   * supprime un composant du ticket
   * @param cmp
   */
  public void removeComponent(ITckComponent cmp);

  /**
   * Removes every selected component from the ticket.
   */
  public void removeAllSelectedComponents();

  public void unselectAllSelectedComponents();

  /**
   * Selectionne le premier composant present a un point
   * @param pt
   */
  public ITckComponent selectComponent(Point pt);

  /**
   * Selectionne le premier composant present dans un rectangle
   * @param rect
   */
  public ITckComponent selectComponent(Rectangle rect);

  /**
   * Selectionne tous les composants du ticket
   */
  public void selectAllComponents();

  /**
   * Recherche un composant a l'emplacement donne
   * @param pt
   * @return ITckComponent
   */
  public ITckComponent searchComponentAtPoint(Point pt);
  
  /**
   * Recherche un composant block graphique a l'emplacement donne
   * @param pt
   * @param first  si on peur s'ancrer sur le bloc precedant
   * @return TckGraphicBlock
   */
  public TckGraphicBlock searchGrphBlockAtPointOrNearest(Point pt, boolean first);

  /**
   * Retourne le dernier composant selectionne
   * @return le dernier composant selectionne
   */
  public ITckComponent getLastSelectedComponent();

  /**
   * Definit le dernier composant selectionne
   * @param comp
   */
  public void setLastSelectedComponent(ITckComponent comp);

  /**
   * Deplace le composant
   * @param src offset de deplacement
   */
  public void moveComponents(Point src);

  /**
   * Trace le ticket
   * @param ic
   * @param g
   * @param obs
   */
  public void draw(IEditorContext ic, Graphics g, ImageObserver obs);

  /**
   * The tool that edits the given component.
   */
  public ITool getComponentTool(ITckComponent obj);

  /**
   * The index selects the alignment mode applied to the selected components.
   */
  public void alignComponents(int index);

  public void centerComponents(int index);

  public void setMagnetic(TckMagnetic magnetic);

  public TckMagnetic getMagnetic();

  public String getName();

  public void setName(String label);

  /**
   * The cut setting of the ticket, stored as an int.
   */
  public int getTicketCut();

  public void setTicketCut(int val);

  public Collection<String> getLogoNames();

  public void setTicketUseType(int val);

  public void setTicketDigit(int event);

  public int getTicketDigit();

  public int getTicketType();

  public void setFromLayout(boolean val);

  public boolean isTicketFromLayout();

  /**
   * Checks whether the ticket's area for MMS is empty.
   */
  public boolean checkIfAreaForMMSisEmpty();

  /**
   * ajoute les zones avec les positions du layout
   */
  public void addZonesFromLayout(ITicket layout);

  /**
   * verifie la coherence du contexte du ticket et du layout
   * @return la liste des erreurs trouvees
   */
  public ArrayList<InputError> checkLayoutConsistency();

  /**
   * Rebuilds the links between the ticket zones and its layout.
   */
  public void recreateLayoutZonesAssociation();

  public void setTicketType(int event);

  /**
   * The ticket keeps its own copy of the mouse point, separate from the editor context.
   */
  public void setMouseCoord(Point point);

  /**
   * @return true lorsqu une variable a un compteur est definie, sauf si le compteur est dans le graphic block ou s'il est dans un texte en trucks (et non position)
   */
  public boolean checkIfEveryCounterIsInItsGraphBlock();

  /**
   * @return true if the ticket has been modified.
   */
  public boolean isModified();

  /**
   * Sets the modified flag reported by isModified.
   */
  public void setModified(boolean state);
}
