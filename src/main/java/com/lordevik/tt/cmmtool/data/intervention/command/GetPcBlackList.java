package com.lordevik.tt.cmmtool.data.intervention.command;

/**
 * Commande de récupération de la liste noir pour les tickets des PC.
 * 
 */
public class GetPcBlackList extends GetFile
{
	/**
	 * Constructeur.
	 * @param cmdName Nom du bouton.
	 */
	public GetPcBlackList(String cmdName)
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
		// The static type of this selects process(GetPcBlackList) rather than process(GetFile).
		processor.process(this);
	}
}
