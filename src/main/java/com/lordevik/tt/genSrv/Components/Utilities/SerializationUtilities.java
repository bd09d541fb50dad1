package com.lordevik.tt.genSrv.Components.Utilities;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * This class offers serialization helpers.
 * 
 */
public class SerializationUtilities {

	/**
	 * The suffix used for the backup files. The backup file will have the same path, but this string
	 * is appended to the file name.
	 */
	public static final String BACKUP_SUFFIX=".BKP.SER";

	/**
	 * Creates an object from bytes, by reading the bytes to an
	 * ObjectInputStream, then invoking the readObject(); method.
	 * 
	 * @param bytes Array of bytes the object to be deserialized is encoded in.
	 * @return Object the created object.
	 * @exception IOException
	 *                Thrown if an IOException occurs during reading the bytes
	 *                from or creating the object in the stream.
	 * @exception ClassNotFoundException
	 *                Thrown if the ClassLoader couldn't find the class the
	 *                object to be read out of the stream belongs to.
	 */
	public static Object bytesToObject(byte[] bytes) 
	throws IOException,ClassNotFoundException 
	{
		Object obj=null;
		ByteArrayInputStream bis=new ByteArrayInputStream(bytes);
		ObjectInputStream ois=new ObjectInputStream(bis);
		obj=ois.readObject();
		// Closing the object stream also closes the byte array stream.
		ois.close();
		return obj;
	}

	/**
	 * Converts an object's fields into an array of bytes. It
	 * uses the writeObject(); method of a writes it in an ObjectOutputstream.
	 * The bytes are then saved in a ByteArrayOutputStream.
	 * 
	 * @param obj Object The object to be serialized.
	 * @return Array of bytes
	 * @exception IOException
	 *                Thrown by writeObject(); ByteArrayOutputStream,
	 *                ObjectOutputStream.
	 */
	public static byte[] objectToBytes(Object obj) throws IOException {
		ByteArrayOutputStream bos=new ByteArrayOutputStream();
		ObjectOutputStream os=new ObjectOutputStream(bos);
		os.writeObject(obj);
		// The object stream buffers data; closing it before toByteArray flushes everything into
		// bos.
		os.close();
		return bos.toByteArray();
	}

	/**
	 * Inverse of {@link #writeToFile(Object,File) } .
	 *@param f file to be read.
	 * @return Object object that was read in.
	 * @exception IOException
	 *                may be thrown by ObjectInputStream, FileInputStream,
	 *                FileNotFoundException ... or because of serialization
	 *                problems.
	 * @exception ClassNotFoundException
	 *                thrown by readObject(); ClassLoader.
	 */
	public static Object readFromFile(File f) throws IOException, ClassNotFoundException {
		if (f.exists()) {
			try {
				return readFromFile0(f);
			} catch (IOException e) {
				// A damaged original falls back to the backup; if a backup exists, only its
				// exceptions reach the caller.
				return readFromBackup(f, e, null);
				
			} catch (ClassNotFoundException e) {
				return readFromBackup(f, null, e);
			}
		}
		else {
			// A missing original with an existing backup is the state writeToFile leaves after
			// renaming and before finishing the write.
			return readFromBackup(f, null, null);
		}

	}

	/**
	 * Reads the object from the backup file and restores the backup as the original file.
	 * If there is no backup, the given exception (or a FileNotFoundException) is thrown.
	 *
	 * @param f original file
	 * @param ioEx exception from reading the original file, may be null
	 * @param cnfEx exception from reading the original file, may be null
	 * @return the deserialized object read from the backup
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	private static Object readFromBackup(File f, IOException ioEx, ClassNotFoundException cnfEx) throws IOException, ClassNotFoundException {
		File backup=new File(f.getAbsolutePath()+BACKUP_SUFFIX);
		if (backup.exists()) {
			Object ret=readFromFile0(backup);
			// The backup takes the original name, so the restored data is in place for the next
			// read.
			backup.renameTo(f);
			return ret;
		}
		else {
			if (ioEx!=null) {
				throw ioEx;
			}
			
			if (cnfEx!=null) {
				throw cnfEx;
			}
			
			// Neither the original nor a backup exists.
			throw new FileNotFoundException(f.getAbsolutePath());
		}
	}
	
	/**
	 * Inverse of {@link #writeToFile(Object,File) } .
	 *
	 * @param f file to read from
	 * @return the deserialized object that was read
	 * @throws IOException may be thrown by ObjectInputStream, FileInputStream, FileNotFoundException ... or because of serialization problems.
	 * @throws ClassNotFoundException  thrown by readObject(); ClassLoader.
	 */
	private static Object readFromFile0(File f) throws IOException, ClassNotFoundException {
		Object obj=null;
		FileInputStream fis=null;
		ObjectInputStream ois=null;
		try {
			fis=new FileInputStream(f);
			ois=new ObjectInputStream(fis);
			obj=ois.readObject();
		} catch (IOException ioex) {
			// The file path is added to the message so the failing file can be identified.
			throw new IOException(ioex.toString()+", File corrupted is "+f.getAbsolutePath());
		} catch (ClassNotFoundException cnfEx) {
			throw new ClassNotFoundException(cnfEx.getMessage()+", File corrupted is "+f.getAbsolutePath());
		} finally {
			// Closing the object stream closes the file stream too; the file stream is closed on
			// its own only when the object stream could not be created.
			if (ois!=null) {
				ois.close();
			} else
				if (fis!=null) {
					fis.close();
				}
		}
		return obj;
	}

	/**
	 * Serializes objects received crash-safe to a file.
	 * To protect the file against broken writes and improve crash safetly, the method makes a backup copy of the
	 * file the object is supposed to be serialized (written) in. 
	 * After successful writing, the backup is deleted, else restored after the serialisation failed.
	 * 
	 * @param obj Object to be serialized
	 * @param f File to be written
	 * @exception IOException may be thrown by ObjectOutputStream,
	 *                FileOutputStream, FileNotFoundException ... or because of
	 *                serialization problems.
	 */
	public static void writeToFile(Object obj, File f) throws IOException {
		
		// Order: remove an old backup, move the current file to the backup name, write the new
		// file, then delete the backup on success or put it back on failure. If f does not exist,
		// no backup is made.
		File backup=new File(f.getAbsolutePath()+BACKUP_SUFFIX);
		if (backup.exists()) {
			backup.delete();
		}
		f.renameTo(backup);
		
		FileOutputStream fos=null;
		ObjectOutputStream os=null;
		boolean bEx=false;
		try {
			fos=new FileOutputStream(f);
			os=new ObjectOutputStream(fos);
			os.writeObject(obj);
			os.flush();
		} catch (IOException ioex) {
			bEx=true;
			// The original exception is kept as the cause.
			throw new CausableIOException(ioex, " File corrupted is "+f.getAbsolutePath());
		} finally {
			if (os!=null) os.close();
			else if (fos!=null) fos.close();
			if (bEx) {
				// The partial file is deleted first, because File.renameTo onto an existing file
				// fails on some platforms.
				if (f.exists()) {
					f.delete();
				}
				backup.renameTo(f);
			}
			else {
				// The write succeeded, so the copy of the previous contents is no longer needed.
				backup.delete();
			}
			
		}

	}

	/**
	 * class to make IOException constructor causable
	 */
	private static class CausableIOException extends IOException {
	
		/**
		 * Constructor
		 *
		 * @param cause cause
		 * @param msg message
		 */
		public CausableIOException(Throwable cause, String msg) {
			super(msg);
			// Attaches the underlying exception, so it appears in stack traces.
			initCause(cause);
		}
		
	}
	
}
