package com.lordevik.tt.cmmtool.data.intervention.command;

/**
 * 
 * Class representant l'action de récupération de Sggc Coin.
 * 
 */
public class GetSggcCoin extends GetFile
{
	public GetSggcCoin(String name)
	{ 
		// The name is passed unchanged to GetFile.
		super(name);
	}
    
    /**
     * Transfère cet objet au processeur transmis en argument
     * @param	processor gestionnaire de commande
     */

    public void processMe(ICommandProcessor processor) throws ProcessException
	{
		// The static type of this selects process(GetSggcCoin) rather than process(GetFile).
		processor.process(this);
	}
}
