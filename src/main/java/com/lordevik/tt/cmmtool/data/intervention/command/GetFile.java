package com.lordevik.tt.cmmtool.data.intervention.command;

/**
 * Commande de récupération d'un fichier.
 * 
 *
 */
public abstract class GetFile extends Command
{
	
	/**
	 * Constructeur de la classe. (nom qui se trouve sur le bouton ou menu).
	 * @param cmdName Nom de la commande
	 */
	public GetFile(String cmdName)
	{
		// The class is abstract, so only its concrete subclasses can be built.
		super(cmdName);
	}

}
