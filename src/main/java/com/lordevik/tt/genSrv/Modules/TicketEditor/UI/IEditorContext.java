package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.Utilities.PropertySectionSet;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Color;
import java.awt.Image;
import java.awt.Point;
import java.util.Collection;
import java.util.Map;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTree;

public interface IEditorContext {

  /** logEvent
  * enregistre une erreur en fonction de la configuration du logger.
  * @param th throwable a ajouter
  */
  public void logEvent(java.lang.Throwable th);

  /** debug
  * Ajoute un message de debuggage
  * @param msg message associe
  */
  public void debug(String msg);

  /** promptErrorDialog
  * affiche une fenetre contenant le message passe en parametre
  * @param sMsg message a afficher
  */
  public void promptErrorDialog(String sMsg);

  /**
   * Set by the tools' mouseMoved handlers. Tools that create components read it back through
   * getMouseCoord.
   */
  public void setMouseCoord(Point point);

  public Point getMouseCoord();

  /**
   * Separate from getMouseCoord; computeRealMouseCoord derives a coordinate from a given point.
   */
  public Point getRealMouseCoord();

  public Point computeRealMouseCoord(Point mp);

  public ITicket getCurTicket();

  public void setCurTicket(ITicket tck);

  public void addTicket(ITicket tck);

  public void repaintMe();

  public void repaintTicketPanel();

  public void keyAction(int keyCode);

  public JPanel getContentPanel();

  public JPanel getAttributePanel();

  public void setAttributePanel(IAttributeEditor ed);

  public int getPrinterResolution();

  public float getPrinterStepWidth();

  public String getPrinterType();

  public int getAnchorPos();

  public int getZoom();

  public Point getOriginDraw();

  public Point getOriginPrintableDraw();

  /**
   * Holds fonts and logos together; callers tell them apart by file extension, using
   * getLogoExtension and getFontExtension.
   */
  public Vector<ITckResource> getResourcesAllowedVector();

  public ITckResource getDefaultFontAllowed();

  /**
   * The resource given to each newly created bar code.
   */
  public ITckResource getDefaultLogoAllowed();

  public PropertySectionSet getPrintingVarProperties();

  public String getEncoding();

  public String getLogoExtension();

  public String getFontExtension();

  public String getShadingDescriptionFile();

  /**
   * Resets all resources. Together with setResUsedForAllComponents it can recompute which
   * resources are in use.
   */
  public void RAZAllResources();

  public void setResUsedForAllComponents();

  /**
   * Resources ordered by their getPosList value.
   */
  public ITckResource[] orderResByPosList();

  public Support getCurSupport();

  public void setCurSupport(Support newSupport);

  public ITool getToolForComponent(ITckComponent obj);

  public boolean isFocusVisible();

  public void setFocusVisible(boolean b);

  public Collection getTools();

  /**
   * The argument is one of the ColorMap indexes.
   */
  public Color getColor(int col);

  public Image getBackgroundImage();

  public boolean isMouseAllowed();

  public void fireTicketSizeChanged();

  public boolean isPointValid(Point point);

  public Map<String,String> getRefVars();

  public String getRefVarTranslationOf(String refVar);

  public String getRefMessageTranslation();
  
  public String getExampleForRefVar(String refVar);

  public ITckResource findResourceByFileName(String fileName);
  
  public int getContextTypeAvailableForTextVariable(String textVariable);
  
  public boolean isIndexAllowedForTextVariable(String textVariable);
  
  public boolean isLibAndValueAllowedToBeSeparatedForTextVariable(String textVariable);

  public void fireTicketEncodingChanged(int encoding);

  public void fireAttributesModified();  
  
  /**
   * Used by tools that return to selection after a single creation.
   */
  public void selectSelectTool();

  /**
   * Accesseur de la liste des cles disponibles
   * @return la liste des cles
   */
  public Vector<Vector<String>> getListOfKeys();

  /**
   * Accesseur de la liste des cles sous forme d'arbre exploitable par l'editeur
   * @param type le type de cle a afficher
   * @return l'arbre associe
   */
  public JTree getListOfKeysAsTree(int type);
  
  
  /**
   * booleen servant a identifier une page de layout ou un ticket standard
   */
  public boolean isStandardTckOrLayout();
  
 
  /**
   * @return true si le ticket est issu d'un layout
   */
 public boolean isTicketFromLayout();
 
 /**
  * @return true si le ticket est un ticket graphique
  */
 public boolean isGraphicalTck();

 /**
  * @return true si le ticket est de type layout
  */
 public boolean isLayout();
 
 public TranslatableBundle getMessageBundle() ;
 
 public boolean isRefVariableAssociatedWithRefMessage (String refVariable);
 
 public String getRefMessageAssociatedWithRefVar (String refVariable);
 
 public boolean isRefVariableAssociatedWithParameters(String refVar);
 
 public Vector<Integer> getParamListAssociatedWithRefVar (String refVar);
 
 /**
  * Manage insertion of refvar in the TckString, attached to the ticket.
  * @param aTckString the string to process
  * @return the resulting TckString
  */
 public TckString manageInsertionOfRefVars(TckString aTckString) ;

 /**
  * An overload of getRefMessageTranslation() that takes a message key.
  */
 public String getRefMessageTranslation(String keyMessage) ;

}
