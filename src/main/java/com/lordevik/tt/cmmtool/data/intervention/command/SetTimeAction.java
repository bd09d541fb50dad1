package com.lordevik.tt.cmmtool.data.intervention.command;

/**
 * CLasse representant l'action de Set Time en Alphanumerique (bouton).
 * 
 */
public class SetTimeAction extends ExecuteAction
{
	/**
	 * Constructeur.
	 * @param cmdName Nom du bouton.
	 */
	public SetTimeAction(String cmdName)
	{
		// Only the name is stored; all behaviour comes from the processor that receives this
		// command.
		super(cmdName);
	}
    
    /**
     * Transfère cet objet au processeur transmis en argument
     * @param	processor gestionnaire de la commande
     */

    public void processMe(ICommandProcessor processor) throws ProcessException
	{
		// The static type of this selects process(SetTimeAction) rather than
		// process(ExecuteAction).
		processor.process(this);
	}
}
