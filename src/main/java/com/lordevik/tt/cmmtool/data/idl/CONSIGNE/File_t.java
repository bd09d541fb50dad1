package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

/**
 * Pair of paths for a file transfer; both default to null.
 */
public final class File_t
	implements org.omg.CORBA.portable.IDLEntity
{
	/**
	 * Nom complet du fichier que l'on souhaite emmener ou ramener du côté serveur.
	 */
	public String local_name = null;
	/**
	 * Nom complet du fichier que l'on souhaite envoyer.
	 */
	public String srv_name = null;

	public File_t ()
	{
	}

	/**
	 * Argument order is local name first, then server name, matching field order.
	 */
	public File_t (
		String _local_name,
		String _srv_name)
	{
		local_name = _local_name;
		srv_name = _srv_name;
	}
}
