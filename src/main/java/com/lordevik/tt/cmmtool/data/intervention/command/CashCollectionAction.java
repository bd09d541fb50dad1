package com.lordevik.tt.cmmtool.data.intervention.command;

/**
 *
 * Action de récupération des fichiers de collecte de monnaies
 *
 */
public class CashCollectionAction extends ExecuteAction
{
	/**
	 * Constructeur.
	 * @param cmdName Nom du bouton.
	 */
	public CashCollectionAction(String cmdName)
	{
		// Only the name is stored; all behaviour comes from the processor that receives this
		// command.
		super(cmdName);
	}

	/**
	 * Transfère la commande à un processeur approprié.
	 * @param processor gestionnaire de commande
	 */
	public void processMe(ICommandProcessor processor) throws ProcessException
	{
		// Here this has the static type CashCollectionAction, so overload resolution picks
		// process(CashCollectionAction) instead of a more general overload.
		processor.process(this);
	}
}
