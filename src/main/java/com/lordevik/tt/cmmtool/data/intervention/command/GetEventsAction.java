package com.lordevik.tt.cmmtool.data.intervention.command;

/**
 *
 * Class representant l'action de colllect d'évenements.
 * 
 */
public class GetEventsAction extends SaoAction
{
	/**
	 * Constructeur. Positionne à COLLECT_LAST par défaut.
	 * @param	name nom du bouton
	 */
	public GetEventsAction(String name)
	{
		// The collect parameter starts at COLLECT_LAST, set by SaoAction.
		super(name);
	}

	/**
	 * Transfère la commande à un processeur approprié.
	 * @param	processor processeur de commandes
	 */
	public void processMe(ICommandProcessor processor) throws ProcessException
	{
		// The static type of this selects process(GetEventsAction) rather than process(SaoAction).
		processor.process(this);
	}
}
