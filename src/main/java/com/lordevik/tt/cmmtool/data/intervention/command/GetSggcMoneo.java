package com.lordevik.tt.cmmtool.data.intervention.command;

public class GetSggcMoneo extends GetFile
{
	/**
	 * Constructeur.
	 * @param	name nom de la commande
	 */
	public GetSggcMoneo(String name)
	{ 
		// The name is passed unchanged to GetFile.
		super(name);
	}
    
    /**
     * Transfère cet objet au processeur transmis en argument
     * @param processor gestionnaire de la commande
     */

    public void processMe(ICommandProcessor processor) throws ProcessException
	{
		// The static type of this selects process(GetSggcMoneo) rather than process(GetFile).
		processor.process(this);
	}
}
