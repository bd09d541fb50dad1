package com.lordevik.tt.cmmtool.data.intervention.command;

public class GetTarif extends GetFile
{
	/**
	 * Constructeur.
	 * @param	name nom de la commande
	 */
	public GetTarif(String name)
	{
		// The name is passed unchanged to GetFile.
		super(name);
	}
    
    /**
     * Transfère la commande à un processeur approprié.
     * @param	processor processeur de commandes
     */

    public void processMe(ICommandProcessor processor) throws ProcessException
	{
		// The static type of this selects process(GetTarif) rather than process(GetFile).
		processor.process(this);
	}
}
