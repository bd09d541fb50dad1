package com.lordevik.tt.cmmtool.data.intervention.command;

/**
 * Classe representant une action de Desinitialisation de l'equipement COM/SAO.
 * 
 */
public class DesinitAction extends ExecuteAction
{
	/**
	 * Constructeur.
	 * @param cmdName Nom du bouton.
	 */
	public DesinitAction(String cmdName)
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
		// The static type of this selects process(DesinitAction) rather than
		// process(ExecuteAction).
		processor.process(this);
	}
}
