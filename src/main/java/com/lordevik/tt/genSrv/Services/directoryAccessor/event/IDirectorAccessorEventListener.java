package com.lordevik.tt.genSrv.Services.directoryAccessor.event;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;

/**
 * Listeners of this type receive every DirectoryAccessorEvent dispatched through implDispatch,
 * which casts to this interface.
 */
public interface IDirectorAccessorEventListener extends DispatchableEventListener
{
	/**
	 * Cette fonction doit être appelé lorsque l'annuaire vient d'avoir une création ou une modification
	 * d'un objet qui met à jour de nouvelles informations
	 * @param e évenement qui informe du changement
	 */
	void directoryModified(DirectoryAccessorEvent e);
}
