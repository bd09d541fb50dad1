package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6;

import com.lordevik.tt.genSrv.ccf.Parking.codec.BinaryModuleCodec;

/**
 * Objet gestionnaire de codecs pour les entites de la FRIB6
 * 
 */
public interface ICodecVersionHandler
{

	/**
	 * Retourne le codec du module designe par son identificateur et compatible
	 * le numero de version SAO Sinon retourne le codec par defaut
	 */
	public BinaryModuleCodec getCodec (PkSaoEncodingVersion version,
			Integer moduleID) throws Exception;

	/**
	 * Ajoute un codec au gestionnaire d'enregistreur SAO
	 */
	public void addCodec (BinaryModuleCodec codec, Integer moduleId);

	/**
	 * Place un codec de traitement par defaut pour le module designe
	 */
	public void setDefaultCodec (BinaryModuleCodec defaultcodec, Integer moduleId);
}
