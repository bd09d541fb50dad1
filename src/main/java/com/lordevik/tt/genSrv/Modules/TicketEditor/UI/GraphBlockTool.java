package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Block graphic tool
 */
public class GraphBlockTool extends AbstractTool {

  /**
   * Initialise l'outil
   * @param rdr instance de PropertyReader pour l'initialisation
   * @param context contexte general de l'editeur
   */
  public void init(PropertyReader rdr, IEditorContext context) {
	super.init(rdr, context);
    try{ 
      // Here the editor and listeners are set up inside the try. If the editor throws, no mouse
      // listeners are installed either.
      setAttributeEditor(new GraphBlockAttributeEditor(this));
      setMouseListener(new GraphBlockToolMouseAdapter(context));
      setMouseMotionListener(new GraphBlockToolMouseMotionAdapter(context));
    } catch (Exception exc) {
	  ApplicationContext.handleException(exc);
	  context.logEvent(exc);
    }
  }

  /**
   * Retourne le type de composant associe a l'outil
   */
  public Class getComponentClass() throws ClassNotFoundException {
    // A class literal, so this is checked at compile time and never actually throws.
    return TckGraphicBlock.class;
  }

  /**
   * Classe listener de la souris pour l'outil
   */
  class GraphBlockToolMouseAdapter extends MouseAdapter {
    IEditorContext m_ed;

    /**
     * Constructeur de l'outil
     * @param editor le contexte de l'editeur
     */
    GraphBlockToolMouseAdapter(IEditorContext editor) {
	  m_ed = editor;
    }

	/**
	 * Cree un bloc graphique a la position de la souris lors d'un click dans l'editeur
	 * @param evt evenement de click
	 */
    public void mouseClicked(MouseEvent evt) {
      ((Ticket) (m_ed.getCurTicket())).createNewBlockAtPosition(m_ed.getMouseCoord());
      m_ed.repaintTicketPanel();
      // Switches back to the select tool after each block, so each creation needs a new tool
      // choice.
      m_ed.selectSelectTool();
    }
  }

  /**
   * listener general de la souris pour l'outil
   */
  class GraphBlockToolMouseMotionAdapter extends MouseMotionAdapter {

	private IEditorContext m_ed;

	/**
	 * Constructeur
	 * @param context le contexte de l'editeur
	 */
	public GraphBlockToolMouseMotionAdapter(IEditorContext context) {
	  m_ed = context;
	}
    public void mouseMoved(MouseEvent evt) {
	  // Consumes the event so that other listeners do not process the move.
	  evt.consume();
	  m_ed.setMouseCoord(evt.getPoint());
	}
  }
}
