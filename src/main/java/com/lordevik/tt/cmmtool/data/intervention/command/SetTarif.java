package com.lordevik.tt.cmmtool.data.intervention.command;

/**
 * Commande à la mise à jour du fichier de tarifs sur le TP.
 * 
 *
 */
public class SetTarif extends SetFile
{
	
	/**
	 * Constructeur de la commande.
	 * @param name Nom de la comande à exécuter
	 */
	public SetTarif(String name)
	{
		// No default source path is set; it stays empty until setSrcPath is called.
		super(name);
	}
	

	/**
	 * Transfère la commande à un traiteur de commande approprié.
	 * @param	processor traiteur de commande
	 */
	public void processMe(ICommandProcessor processor) throws ProcessException
	{
		// The static type of this selects process(SetTarif) rather than process(SetFile).
		processor.process(this);
	}
}
