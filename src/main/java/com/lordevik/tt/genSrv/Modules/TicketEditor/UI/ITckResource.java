package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Interface representant un objet resource. Une ressource est un fichier defini
 * par un nom et une version. Les images et les fontes sont des types de ressources.
 */
public interface ITckResource {

  /**
   * Initialise la ressource a partir de son path complet. Le nom du fichier est
   * deduit de ce path. 
   * @param aFileName
   */
  public void init(String aFileName)  throws java.io.FileNotFoundException, java.io.IOException, IllegalAccessException;

  /**
   * Initialise la ressource a partir de son path complet. Le nom du fichier est
   * deduit de ce path. Le numero de version est explicitement defini.
   * @param aFileName
   * @param aVersion
   */
  public void init(String aFileName, String aVersion) throws java.io.FileNotFoundException, java.io.IOException, IllegalAccessException;

  /**
   * Retourne l'image a l'orientation fournie.
   * @param orientation orientation geometrique
   * @return l'image a l'orientation fournie
   */
  public BufferedImage getImage(int orientation);

  /**
   * Retourne l'image a l'orientation fournie.
   * @param orientation orientation geometrique
   * @param inverse si vrai l'image est inversee
   * @return l'image a l'orientation fournie
   */
  public BufferedImage getImage(int orientation, boolean inverse);


  /**
   * Returns the glyph for a character code of a font resource. The second form adds a rotation and
   * inversion.
   */
  public BufferedImage getGlyph(int ordinal);

  public BufferedImage getGlyph(int ordinal, int angle, boolean inverse);


  /**
   * Retourne la taille de la ressource (image)
   * @return la taille de l'image
   */
  public Dimension getSize();

  /**
   * Retourne la taille de la ressource (image)
   * @param aOrientation orientation de l'image
   * @return la taille de l'image
   */
  public Dimension getSize(int aOrientation);
  
  /**
   * Retourne le nom de la ressource (c-a-d a la fin du path complet)
   * @return le nom du fichier physique
   */
  public String getFileName();

  /**
   * Retourne le path complet de la ressource
   * @return le path du fichier de la resource
   */
  public String getPathFileName();

  /**
   * Retourne la version de la ressource
   * @return la version
   */
  public String getVersion();

  /**
   * Indique si la ressource est utilisee
   * @return vrai si la ressource est utilisee
   */
  public boolean isUsed();

  /**
   * Active ou desactive le flag d'utilisation 
   * @param isUsed
   */
  public void setUsed(boolean isUsed);

  /**
  * Retourne la position associee dans la liste des ressources
  * @return la position dans la liste
  */
  public int getPosList();

  /**
  * Positionne la position associee dans la liste des ressources
  * @param pos
  */
  public void setPosList(int pos);

  /**
  * Initialise la position associee dans la liste des ressources
  */
  public void RAZPositionList();
}
