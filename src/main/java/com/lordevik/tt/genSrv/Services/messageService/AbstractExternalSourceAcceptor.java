package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.Components.Utilities.InvalidPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

/**
 * Base class for external source acceptors bound to a configured codec alias.
 */
public abstract class AbstractExternalSourceAcceptor implements IExternalSourceAcceptor {
	/** Name of the key that provides the IStreamCodec alias to be used to encode/decode. */
	private final String IDINI_CODEC_ALIAS = "codecAlias";

	/** Codec alias. */
	private String 	m_strCodecAlias;

	/**
	 * Final so every acceptor validates the codec alias before its own implInit runs.
	 */
	public final void init(PropertyReader rdr, ITransportMode transportMode) throws PropertyException {
	    m_strCodecAlias	= rdr.getAsString(IDINI_CODEC_ALIAS);
	    // The alias must name a codec already registered on the transport mode host; otherwise
	    // init fails before implInit.
	    if (transportMode.getTransportModeHost().getStreamCodecForAlias(m_strCodecAlias) == null)
	    	throw new InvalidPropertyException(rdr, IDINI_CODEC_ALIAS, "String, as an existing StreamCodec ALIAS", m_strCodecAlias);
	    implInit(rdr);
	}
	
	/**
	 * Implementation initializer.
	 * @param rdr property reader to use.
	 * @throws PropertyException as required.
	 */
	protected abstract void implInit(PropertyReader rdr) throws PropertyException;
	
	/**
	 * Obtain the codec alias. It cannot be changed by the acceptor operation.
	 * @return codec alias.
	 */
	protected String getCodecAlias() { return m_strCodecAlias; }
}
