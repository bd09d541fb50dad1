package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Bar Code tool
 */
public class BarCodeTool extends AbstractTool {
  
  /**
   * Initialise l'outil
   * @param rdr instance de PropertyReader pour l'initialisation
   * @param context contexte general de l'editeur
   */
  public void init(PropertyReader rdr, IEditorContext context) {
    // The listeners are installed before the editor is built. If the editor constructor throws,
    // the tool still reacts to the mouse but has no attribute editor.
    super.init(rdr, context);
    setMouseListener(new BarCodeToolMouseAdapter(context));
    setMouseMotionListener(new BarCodeToolMouseMotionAdapter(context));

    try {
      setAttributeEditor(new BarCodeAttributeEditor(
        this, 
        rdr.getAsBoolean("isInverseAllowed", false)));
    } catch (Exception exc) {
      ApplicationContext.handleException(exc);
      context.logEvent(exc);
    }
  }

  /**
   * Retourne le type de composant associe a l'outil
   */
  public Class getComponentClass() throws java.lang.ClassNotFoundException {
    // Resolved by name at runtime, so renaming or moving TckBarCode breaks this without any
    // compile error.
    return Class.forName("com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckBarCode");
  }

  /**
   * Classe listener de la souris pour l'outil
   */
  class BarCodeToolMouseAdapter extends MouseAdapter {

    IEditorContext m_ed;

    /**
     * Constructeur.
     * @param editor le contexte de l'editeur
     */
    BarCodeToolMouseAdapter(IEditorContext editor) {
      m_ed = editor;      
    }

    /**
     * Cree un bar code avec les proprietes par defaut lors d'un click dans l'editeur
     * @param evt evenement de click
     */
    public void mouseClicked(MouseEvent evt) {
      // The new bar code is placed at the last coordinate recorded by mouseMoved, not at the click
      // event's point.
      ITckComponent logo =
        new TckBarCode(
          m_ed.getDefaultLogoAllowed(),
          m_ed.getMouseCoord().x,
          m_ed.getMouseCoord().y);
      m_ed.getCurTicket().addComponent(logo);
      m_ed.repaintTicketPanel();
    }
  }

  /**
   * listener general de la souris pour l'outil
   */
  class BarCodeToolMouseMotionAdapter extends MouseMotionAdapter {

    private IEditorContext m_ed;

    /**
     * Constructeur
     * @param context le contexte de l'editeur
     */
    public BarCodeToolMouseMotionAdapter(IEditorContext context) {
      m_ed = context;
    }

    /**
     * Appele lors d'un deplacement simple de la souris dans l'editeur. Redefinit le mouseCoord du context
     * @param evt l'evenement associe au deplacement de la souris
     */
    public void mouseMoved(MouseEvent evt) {
      // Keeps the context coordinate current so that mouseClicked can place the component.
      m_ed.setMouseCoord(evt.getPoint());
    }
  }
}
