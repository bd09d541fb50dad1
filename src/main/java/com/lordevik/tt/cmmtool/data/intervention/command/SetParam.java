package com.lordevik.tt.cmmtool.data.intervention.command;

public class SetParam extends SetFile
{
	
	/**
	 * Constructeur.
	 * @param	name nom de la commande;
	 */
	public SetParam(String name)
	{
		// No default source path is set; it stays empty until setSrcPath is called.
		super(name);
	}

	/**
	 * Transfère la commande à un processeur approprié.
	 * @param	processor processeur de commandes
	 */
	public void processMe(ICommandProcessor processor) throws ProcessException
	{
		// The static type of this selects process(SetParam) rather than process(SetFile).
		processor.process(this);
	}
}
