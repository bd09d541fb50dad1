package com.lordevik.tt.cmmtool.data.intervention.command;

import com.lordevik.tt.cmmtool.utils.Common;

/**
 * Commande de mise à niveau de la liste noire pour les tickets des PC.
 *
 */
public class SetPcBlackList extends SetFile
{
	/**
	 * Constructeur.
	 * @param name Nom de la commande
	 */
	public SetPcBlackList(String name)
	{
		super(name);
		// Takes its source path from configuration at construction. If the lookup returns null,
		// the path stays empty.
		setSrcPath(Common.getAsStringP("pc.path.config.consigneSimple.blackListPC"));
	}
    
    /**
     * Transfère la commande à un processeur approprié.
     * @param	processor gestionnaire de la commande
     */

    public void processMe(ICommandProcessor processor) throws ProcessException
	{
		// The static type of this selects process(SetPcBlackList) rather than process(SetFile).
		processor.process(this);
	}
}
