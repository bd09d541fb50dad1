package com.lordevik.tt.genSrv.Services.ProfileManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * Declare the interface to save on disk an object. Each IProfileValue will be
 * saved on disk using a directory tree.<br>
 * A profile is saved in this path:<br>
 * Profile class name path: /profileDirectory/myClassProfile/nameInstance/key <br>
 * When <code>nameInstance == null</code>, this profile is sored using the
 * "null_ProfileManager_" name: <br>
 * /profileDirectory/myClassProfile/null_ProfileManager_/key <br>
 * Values which do not implement <code>IProfileValue</code> are saved using
 * Java serialization.
 * 
 */
public interface IProfileValue extends Serializable {
  /**
   * The object implementing the interface IProfileValue must know its version
   * which is used when read of the disk (This version can no correspond to the
   * real version used to save the data on the disk)
   * 
   * @return The version of the object
   */
  int getVersion();

  /**
   * Encode the object on the stream. The <code>getVersion()</code> is called to
   * register the current version.
   * 
   * @param os
   *          the stream where the object is encoded
   * @throws IOException
   *           when an error of encoding occurs (encode on <code>os</code>)
   */
  void encode(OutputStream os) throws IOException;

  /**
   * Decode the object with the stream and the version (the version which was
   * returned by <code>getVersion()</code>).
   * 
   * @param ois
   *          the reader of character
   * @param version
   *          the version of the encoded object
   * @throws IOException
   *           when an error of encoding occurs (decode on <code>ois</code>)
   */
  void decode(BufferedReader ois, int version) throws IOException;
}
