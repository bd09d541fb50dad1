package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

/**
 * Non-visual tool: it has no mouse handling and only exposes the magnetic attribute editor.
 */
public class MagneticTool extends AbstractTool {
	/**
	 * Initialise l'outil à partir de ses propriétés.
	 */
	public void init(PropertyReader rdr, IEditorContext context) {
		super.init(rdr, context);
		// Null listeners mean clicks on the ticket do nothing while this tool is selected.
		setMouseListener(null);
		setMouseMotionListener(null);

		try {
			setAttributeEditor(new MagneticAttributeEditor(this));
		} catch (Exception exc) {
			ApplicationContext.handleException(exc);
			context.logEvent(exc);
		}

	}

	/**
	 * Renvoie la classe gérée par cet outil.
	 * @return Concret attaché au TckComponent de cet outil ou null si pas de concret associé.
	 */
	public Class getComponentClass() throws ClassNotFoundException {
		return Class.forName("com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckMagnetic");
	}

	/**
	 * Cet outil ne gère pas l'affichage d'un composant.
	 * @return false.
	 */
	public boolean isVisual() {
		return false;
	}


}
