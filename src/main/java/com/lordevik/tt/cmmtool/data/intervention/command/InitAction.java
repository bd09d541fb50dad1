package com.lordevik.tt.cmmtool.data.intervention.command;

/**
 * Class representant une action liée à l'Initialisation de l'équipement.
 * 
 *
 */
public class InitAction extends ExecuteAction
{
	/**
	 * Constructeur.
	 * @param cmdName Nom du bouton.
	 */
	public InitAction(String cmdName)
	{
		// Only the name is stored; all behaviour comes from the processor that receives this
		// command.
		super(cmdName);
	}
    
    /**
     * Transfère cet objet au processeur transmis en argument
     * @param	processor gestionnaire de commande
     */

    public void processMe(ICommandProcessor processor) throws ProcessException
	{
		// The static type of this selects process(InitAction) rather than process(ExecuteAction).
		processor.process(this);
	}
}
