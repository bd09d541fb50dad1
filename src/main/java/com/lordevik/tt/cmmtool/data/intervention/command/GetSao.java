package com.lordevik.tt.cmmtool.data.intervention.command;

/**
 * Commande de récupération des fichiers SAO.
 * 
 */
public class GetSao extends GetFile
{
	
	/**
	 * Constructeur.
	 * @param cmdName Nom de la commande.
	 */
	public GetSao(String cmdName)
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
		// The static type of this selects process(GetSao) rather than process(GetFile).
		processor.process(this);
	}
}
