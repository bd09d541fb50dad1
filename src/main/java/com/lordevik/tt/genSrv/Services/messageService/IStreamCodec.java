package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This interface should be implemented by the different classes that can
 * handle a transcoding and stream wrapping when a message is transmitted.
 * As a matter of fact, as the message bodies can be handled as anything,
 * and can be linked with easy serialization, then it is necessary
 * to convert the object into a format that can be used for transmission.
 * This format can be a String (for SOAP, XML based transport modes) or
 * a byte stream (for example for RMI).
 * In case the stream was a byte array, then the codec implementation must
 * select a name for the stream if it allows the body class to be handled by
 * the transport mode, and this name must be returned by the getStreamName method.
 * If the stream was a String, then the unique name for this stream
 * could be the className of the codec, and it is selected by the Message Service itself.
 * However in case the sreamwas a byte array, it is possible to provide a meaninful
 * name for this stream, by storing a filename or an alias in the object stream.
 * To do that, the OutputStream received by the encode method can be wrapped by
 * an ObjectOutputStream and the object containing the filename should be written on it.
 * It is then necessary to use an ObjectInputStream to get back this object.
 *
 * The initialization of the Codecs is not managed by the Service itself but
 * by a Delegate that has been initialized with some properties. The DelegateFactory
 * is responsible for the initialization.
 *
 */
public interface IStreamCodec {

	/*
	 * Returns true if the codec can be used to use it with the body class,
	 * for the addressee desribed in the IContactAddress object.
	 * Note the codec can decide not to select the body because the bodyClass
	 * represents a type that doesn't allow to be transmitted outside the current JVM,
	 * for instance it could refer to local file(s).
	 */
	public boolean accept (Class bodyClass);

	/*
	 * Returns true if the codec can be used to handle the encoding of this type of body
	 * or decoding of this type of media, for the addressee desribed in the IContactAddress object.
	 * Note the codec can decide not to select the body because the bodyClass
	 * represents a type that doesn't allow to be transmitted through the transport mode
	 * used (through the IContactAddress instance), for instance it could refer to local file(s).
	 */
	public boolean accept (Object body, IContactAddress dest);

	/**
	 * Returns a name for the byte stream of data, associated to that specific
	 * body content. If the body being transmitted uses several byte streams
	 * (i.e. several files, the method must return a single name, such as "Archive").
	 * The name returned should be as much specific as possible to help the addressee
	 * understand what has been sent.
	 * If the method returns null, then it means the IStreamCodec uses streams
	 * that are encoded as String and not byte arrays, and therefore could not be used
	 * by a transport mode that allows only Objects to be transmitted.
	 * In case the composite body is made of several parts that have independant
	 * types but need to be transcoded by profferent codecs, then the method must
	 * tell whether or not there is at least one part that is represented through
	 * a byte stream and not a String, in which case the method must return a name
	 * for that stream (as previously said). If all codecs put in charge the
	 * transcoding use only character streams, then the method must return null.
	 * Some codecs can deal only with one part, they will always return their unique
	 * codec name.
	 */
	public String getStreamName (Object body, IContactAddress dest);

	/**
	 * Binary codecs may first write the stream name as a serialized object. decode must read it
	 * back in the same order.
	 */
	public void encode (Object body, OutputStream stream, IContactAddress dest) throws
		IOException;

	/**
	 * for binary codecs, a body name must be provided in order to match the object could be written in a stream
	 * character codecs don't need it (the name is already written at the beginning of the character stream)
	 * @param stream InputStream
	 * @param originalStreamName String
	 * @return Object
	 * @throws IOException
	 */
	public Object decode (InputStream stream, String originalStreamName) throws
		IOException;

	/**
	 * Called once before use, with properties scoped to this codec.
	 */
	public void init (PropertyReader prp) throws PropertyException;

	/**
	 * Releases whatever the codec created for the message body, such as temporary files.
	 */
	public void remove (MSMessage msg);


}
