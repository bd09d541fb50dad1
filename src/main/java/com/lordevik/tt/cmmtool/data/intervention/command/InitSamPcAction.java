package com.lordevik.tt.cmmtool.data.intervention.command;

public class InitSamPcAction extends ExecuteAction
{
	/**
	 * Constructeur.
	 * @param cmdName Nom du bouton.
	 */
	public InitSamPcAction(String cmdName)
	{
		// The name is passed unchanged to ExecuteAction.
		super(cmdName);
	}
    
    /**
     * Transfère cet objet au processeur transmis en argument
     * @param	processor gestionnaire de commande
     */

    public void processMe(ICommandProcessor processor) throws ProcessException
	{
		// The static type of this selects process(InitSamPcAction) rather than
		// process(ExecuteAction).
		processor.process(this);
	}
}
