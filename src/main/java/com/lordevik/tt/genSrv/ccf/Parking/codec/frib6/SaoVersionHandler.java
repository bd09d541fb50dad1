package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6;

import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.ccf.Parking.codec.BinaryModuleCodec;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Objet cartographiant les codecs de modules de la FRIB6 en fonction de la
 * version de SAO.
 * <p>
 * Par defaut si la version SAO n'est acceptee par aucun codec du module on
 * retourne le codec par defaut du module.
 * 
 * 
 */
public class SaoVersionHandler implements ICodecVersionHandler
{
	// entier identifiant le module
	MultiHashMap<Integer, BinaryModuleCodec> m_hashMap = new MultiHashMap<Integer, BinaryModuleCodec>();

	HashMap<Integer, BinaryModuleCodec> m_defaultcodecs = new HashMap<Integer, BinaryModuleCodec>();

	@Override
	public BinaryModuleCodec getCodec(PkSaoEncodingVersion version,
			Integer moduleID) throws Exception
	{
		Iterator<BinaryModuleCodec> it;
		BinaryModuleCodec codec;

		// An unknown module gets null even when a default codec was set for it.
		if (m_hashMap.containsKey(moduleID))
		{
			// parcours l'ensemble des codecs declares pour le module
			Collection<BinaryModuleCodec> collection = m_hashMap
					.getCollection(moduleID);
			// Codecs are tried in the collection's order and the first that accepts the version
			// wins.
			for (it = collection.iterator(); it.hasNext();)
			{
				codec = it.next();
				if (codec.acceptSaoVersion(version))
				{
					return codec;
				}
			}
		}
		else
		{
			// le module n'est pas mentionne, on ne peut decoder son
			// enregistrement binaire SAO
			return null;
		}

		// par defaut le codec du module est retourne
		return m_defaultcodecs.get(moduleID);
	}

	@Override
	public void setDefaultCodec(BinaryModuleCodec defaultcodec, Integer moduleId)
	{
		m_defaultcodecs.put(moduleId, defaultcodec);
	}

	@Override
	public void addCodec(BinaryModuleCodec codec, Integer moduleId)
	{
		// Several codecs can be registered per module; a default must be set separately.
		m_hashMap.put(moduleId, codec);
	}
}
