package com.lordevik.tt.cmmtool.data.intervention.command;

import com.lordevik.tt.cmmtool.utils.Common;

/**
 * Commande de mise à niveau de la liste noire pour les tickets des TP.
 *
 */
public class SetOpBlackList extends SetFile
{
	/**
	 * Constructeur.
	 * @param name Nom de la commande.
	 */
	public SetOpBlackList(String name)
	{
		super(name);
		// Takes its source path from configuration at construction. If the lookup returns null,
		// the path stays empty.
		setSrcPath(Common.getAsStringP("pc.path.config.consigneSimple.blackListOP"));
	}
    
    /**
     * Transfère la commande à un processeur approprié.
     * @param	processor gestionnaire de commande
     */

    public void processMe(ICommandProcessor processor) throws ProcessException
	{
		// The static type of this selects process(SetOpBlackList) rather than process(SetFile).
		processor.process(this);
	}
}
