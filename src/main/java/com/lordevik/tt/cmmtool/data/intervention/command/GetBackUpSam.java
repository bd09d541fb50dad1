package com.lordevik.tt.cmmtool.data.intervention.command;

public class GetBackUpSam extends GetFile
{
	/**
	 * Constructeur.
	 * @param	name nom de la commande
	 */
	public GetBackUpSam(String name)
	{
		// The name is passed unchanged to GetFile.
		super(name);
	}
    
    /**
     * Transfère cet objet au processeur transmis en argument
     * @param processor Gestionnaire de la commande
     */

    public void processMe(ICommandProcessor processor) throws ProcessException
	{
		// The static type of this selects process(GetBackUpSam) rather than process(GetFile).
		processor.process(this);
	}
}
