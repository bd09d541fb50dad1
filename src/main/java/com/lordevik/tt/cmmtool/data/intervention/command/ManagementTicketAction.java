package com.lordevik.tt.cmmtool.data.intervention.command;

/**
 *
 * Action de collecte des exceptions.
 *
 */
public class ManagementTicketAction extends ExecuteAction
{
	/**
	 * Constructeur.
	 * @param	cmdName Nom de la commande.
	 */
	public ManagementTicketAction(String cmdName)
	{
		// Only the name is stored; all behaviour comes from the processor that receives this
		// command.
		super(cmdName);
	}

	/**
	 * Transfère la commande à un processeur approprié.
	 * @param	processor Gestionnaire de la commande
     */
    public void processMe(ICommandProcessor processor) throws ProcessException
	{
		// The static type of this selects process(ManagementTicketAction) rather than
		// process(ExecuteAction).
		processor.process(this);
	}
}
