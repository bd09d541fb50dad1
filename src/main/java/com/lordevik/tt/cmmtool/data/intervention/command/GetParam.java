package com.lordevik.tt.cmmtool.data.intervention.command;

public class GetParam extends GetFile
{
	/**
	 * Constructeur.
	 * @param	name nom de la commande
	 */
	public GetParam(String name)
	{
		// The name is passed unchanged to GetFile.
		super(name);
	}
    
    /**
     * Transfère cet objet au processeur transmis en argument
     * @param processor gestionnaire de commande
     */

    public void processMe(ICommandProcessor processor) throws ProcessException
	{
		// The static type of this selects process(GetParam) rather than process(GetFile).
		processor.process(this);
	}
}
