package com.lordevik.tt.genSrv.ccf.codec;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.pluginLoader.AbstractPlugin;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDUId;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDUMatcher;
import com.lordevik.tt.genSrv.ccf.APDU.IEncodingVersionMatcher;

/**
 * <p>
 * Title: AbstractCodec
 * </p>
 * <p>
 * Description: Abstract codec implementation.<br>
 * Stores its host, delegates initialization to {@link #implInit(PropertyReader)}
 * and {@link #end() ending} to {@link #implEnd()}.
 * </p>
 */

public abstract class AbstractCodec extends AbstractPlugin implements ITDCodec {
   /**
    * <em>Core method of the plugin</em>.
    * It is implemented by the child class which is meant to perform the specific
    * tasks; deriving classes <em>must</em> define it! 
    * 
    * @param propRdr The property reader instance to use
    * @throws Exception If anything fails
    */
   protected abstract void implInit(PropertyReader propRdr)
         throws Exception;
   
   /**
    * Initialization method for the codec.
    * 
    * @param host The codec's host instance
    * @param propRdr The property reader instance to use
    * @throws Exception If anything fails
    * @see ITDCodec#init(ITDCodecHost, PropertyReader) 
    */
   public final void init(ITDCodecHost host, PropertyReader propRdr)
          throws Exception {
      // The host is stored before implInit runs, so subclasses can call the register methods from
      // implInit.
      m_host = host;
      // The plugin base is also given the host, so both share the same instance.
      setHost(m_host);
      // Exceptions from the subclass propagate unchanged to the caller of init.
      implInit(propRdr);
   }

   /**
    * Method for terminating a plugin.<br>
    * The method resides on {@link #implEnd()}.
    */
   public final void end() {
      // end is final, so subclasses hook termination only through implEnd.
      implEnd();
   }

   /**
    * Hook for concrete classes that implement their own termination.
    * This method is meant to be overridden in classes extending
    * {@link AbstractCodec} instead of the {@link AbstractCodec#end()}
    * method itself.<br>
    * In {@link AbstractCodec} this method does nothing.
    * 
    * @see #end()
    */
   protected void implEnd() {}

   /**
    * Register itself as codec for an APDU.
    * 
    * @param apduId The APDU's ID
    * @param encodingMatcher The encoding version
    * @see ITDCodecHost#registerCodecForAPDU(ITDCodec, IAPDUId, IEncodingVersionMatcher)
    */
   protected void registerCodecForAPDU(IAPDUId apduId,
                                       IEncodingVersionMatcher encodingMatcher) {
      // Must not be called before init; until then m_host is null.
      m_host.registerCodecForAPDU(this, apduId, encodingMatcher);
   }
   
   /**
    * Register itself as codec.
    * 
    * @param matcher The object that determines which APDUs the codec will handle
    * @see ITDCodecHost#registerCodecForAPDU(ITDCodec, IAPDUMatcher)
    */
   protected void registerCodecForAPDU(IAPDUMatcher matcher) {
      m_host.registerCodecForAPDU(this, matcher);
   }
   
   /**
    * Register itself as codec for an object.
    * 
    * @param cls The class of the object
    * @param encodingMatcher The encoding version
    * @see ITDCodecHost#registerCodecForObject(ITDCodec, Class, IEncodingVersionMatcher)
    */
   protected void registerCodecForObject(Class cls,
                                         IEncodingVersionMatcher encodingMatcher) {
      m_host.registerCodecForObject(this, cls, encodingMatcher);
   }
   
   /**
    * Register itself as codec for objects that match the specified matcher.
    * 
    * @param objMatcher The object matcher
    * @param encodingMatcher The encoding version
    * @see ITDCodecHost#registerCodecForObject(ITDCodec, ITDObjectMatcher, IEncodingVersionMatcher)
    */
   protected void registerCodecForObject(ITDObjectMatcher objMatcher,
                                         IEncodingVersionMatcher encodingMatcher) {
      m_host.registerCodecForObject(this, objMatcher, encodingMatcher);
   }

   /**
    * Provides easy debug print functionalities.
    * 
    * @param strMsg The message to be displayed.
    */
   protected void debug(String strMsg) {
      // Logs at a fixed debug level of 16 for every codec message.
      debug(16L, strMsg);
   }
   
   protected ITDCodecHost m_host;
}
