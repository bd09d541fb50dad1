package com.lordevik.tt.cmmtool.data.intervention.command;

/**
 *
 * Action de collecte des tickets.
 *
 */
public class SaoTicketAction extends ExecuteAction
{
	/**
	 * Constructeur.
	 * @param	cmdName de la commande
	 */
	public SaoTicketAction(String cmdName)
	{
		// Only the name is stored; all behaviour comes from the processor that receives this
		// command.
		super(cmdName);
	}

    /**
	 * Transfère la commande à un processeur approprié.
	 * @param	processor gestionnaire de commande
     */
    public void processMe(ICommandProcessor processor) throws ProcessException
	{
		// The static type of this selects process(SaoTicketAction) rather than
		// process(ExecuteAction).
		processor.process(this);
	}
}
