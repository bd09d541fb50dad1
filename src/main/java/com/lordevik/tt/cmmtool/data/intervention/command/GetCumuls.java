package com.lordevik.tt.cmmtool.data.intervention.command;

/**
 * Action liée à la récupération des cumuls.
 * 
 */
public class GetCumuls extends ExecuteAction
{
	/**
	 * Constructeur.
	 * @param cmdName Nom du bouton à afficher.
	 */
	public GetCumuls(String cmdName)
	{
		// Only the name is stored; all behaviour comes from the processor that receives this
		// command.
		super(cmdName);
	}
    
    /**
     * Transfère cet objet au processeur transmis en argument
     * @param processor gestionnaire de commande
     */

    public void processMe(ICommandProcessor processor) throws ProcessException
	{
		// The static type of this selects process(GetCumuls) rather than process(ExecuteAction).
		processor.process(this);
	}
}
