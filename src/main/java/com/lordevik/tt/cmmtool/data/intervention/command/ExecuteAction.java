package com.lordevik.tt.cmmtool.data.intervention.command;

/**
 *
 * Represente une action correspondant a une execution d'un programme.
 * 
 */
public class ExecuteAction extends Command
{
	/**
	 * Constructeur à utiliser si aucune information d'intialisation est
	 * à passer à la commande.
	 * @param cmdName nom de la commande
	 */
	public ExecuteAction(String cmdName)
	{
		// The name is passed unchanged; a null name becomes empty in Command.
		super(cmdName);
	}
    
    /**
     * Transfère cet objet au processeur transmis en argument
     * @param processor gestionnaire de commande
     */

    public void processMe(ICommandProcessor processor) throws ProcessException
	{
		// Routes to process(ExecuteAction); subclasses without their own override also land here.
		processor.process(this);
	}
}
