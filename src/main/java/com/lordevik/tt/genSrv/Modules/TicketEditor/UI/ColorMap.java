package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

/** Structure de mapping pour la table des couleurs
* Index des couleurs de l'editeur
*/
public interface ColorMap {
  
  // initial color index range
  public static final int  DEFAULT                      = 0;
  /**
   * These values are indexes into the editor colour table, passed to IEditorContext.getColor.
   */
  public static final int  BACKGROUND                   = 1;
  public static final int  FOCUS                        = 2;
  public static final int  SELECTED_FOCUS               = 3;
  public static final int  LAST_SELECTED_FOCUS          = 4;
  public static final int  SUPPORT                      = 5;
  public static final int  PRINTABLE_SUPPORT            = 6;
  /**
   * NB_KEYS is the number of entries and must stay one past the highest index.
   */
  public static final int  NB_KEYS                      = 7;
}
