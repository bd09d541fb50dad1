package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.Services.FileStore.IRemoteFileFilter;
import com.lordevik.tt.genSrv.Services.FileStore.RemoteFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.NoSuchElementException;

/**
 * un NullFileCapsule représente une capsule qui ne fait que référencer les
 * fichiers d'un repertoire : elle ne les charge pas et ne calcule pas leur
 * taille. Elle contient en plus un objet utilisateur.
 */
public class NullFileCapsule extends AbstractFileCapsule implements Serializable {

	static final private long serialVersionUID = -4310877636151793178L;

	private File m_baseDir;

	private Object m_userObject;

	private ArrayList<String> m_files;

	// accepte uniquement les fichiers (pas les repertoires).
	private static FilenameFilter g_allFileFilter = new FilenameFilter() {
		public boolean accept(File dir, String name) {
			File f = new File(dir, name);
			return f.isFile();
		}
	};

	/**
	 * constructeur
	 * 
	 * @param baseDir  repertoire pour lequel on ouvre la capsule.
	 * @param userObject à contenir dans la capsule.
	 */
	public NullFileCapsule(File baseDir, Object userObject) {
		this(baseDir, userObject, null);
	}

	/**
	 * constructeur
	 * 
	 * @param baseDir    repertoire pour lequel on ouvre la capsule.
	 * @param userObject à contenir dans la capsule.
	 * @param filter     le filtre à appliquer sur les fichiers du repertoire
	 *                   (optionnel)
	 */
	public NullFileCapsule(final File baseDir, Object userObject, final IRemoteFileFilter filter) {
		this(baseDir, userObject, filter, false);
	}

	/**
	 * constructeur
	 * 
	 * @param baseDir    repertoire pour lequel on ouvre la capsule.
	 * @param userObject à contenir dans la capsule.
	 * @param filter     le filtre à appliquer sur les fichiers du repertoire
	 *                   (optionnel)
	 * @param needSubDirs le user souhaite il parcourir les sous repertoires du repertoire
	 */
	public NullFileCapsule(final File baseDir, Object userObject, final IRemoteFileFilter filter,
			   boolean needSubDirs) {
		m_userObject = userObject;
		m_baseDir = baseDir;

		// The filter sees only the bare name and whether the entry is a directory, so with a
		// filter set, directories must pass it to be listed at all.
		FilenameFilter fileNameFilter = new FilenameFilter() {
			public boolean accept(File dir, String name) {
				File file = new File(dir, name);
				return (filter == null || filter.accept(new RemoteFile(name, file.isDirectory())));
			}
		};

		// With subdirectories, entries are paths relative to baseDir joined with File.separator,
		// e.g. "a" + sep + "b.txt"; without, only bare names of plain files directly in baseDir.
		if (needSubDirs) {
			m_files = new ArrayList<>();

			File[] files = baseDir.listFiles(fileNameFilter);

			// listFiles returns null when baseDir is missing or unreadable; the capsule then stays
			// empty instead of failing.
			if (files != null) {
				// traitement récursif des fichiers:
				String relativePath = "";
				processFilesList(files, relativePath, fileNameFilter);
			}
		} else {

			// on recupere la liste des noms de fichiers de ce repertoire:
			if (filter == null) {
				// Without a caller filter, only plain files are kept, so subdirectory names never
				// enter the list in this mode.
				fileNameFilter = g_allFileFilter;
			}

			String[] files = baseDir.list(fileNameFilter);

			// A null listing yields an empty list rather than a null m_files, so every later
			// method can rely on it.
			if (files != null) {
				m_files = new ArrayList<>(Arrays.asList(files));
			} else {
				m_files = new ArrayList<>();
			}
		}
	}

	/**
	 * Walks directories depth first, adding only files; each directory name is appended to
	 * relativePath, and the empty path at the top avoids a leading separator.
	 */
	private void processFilesList(File[] files, String relativePath, FilenameFilter filter) {
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {

				String newRelativePath;

				if (relativePath.length() > 0) {
					newRelativePath = relativePath + File.separator + files[i].getName();
				} else {
					newRelativePath = files[i].getName();
				}

				// on traite de maniere recursive les fichiers
				File[] newFiles = files[i].listFiles(filter);
				if (newFiles != null) {
					processFilesList(newFiles, newRelativePath, filter);
				}

			} else { // processing des fichiers de ce repertoire.
						// recuperation du file path, en incluant le relativePath

				String filename;

				if (relativePath.length() > 0) {
					filename = relativePath + File.separator + files[i].getName();
				} else {
					filename = files[i].getName();
				}

				m_files.add(filename);
			}
		}
	}

	public boolean isEmpty() {
		return m_files.isEmpty();
	}

	public InputStream getInputStream(String fileName) throws IOException {
		// Only names already recorded in the list can be opened, even if the file exists on disk.
		if (!m_files.contains(fileName)) {
			throw new NoSuchElementException(fileName);
		}
		return new FileInputStream(new File(m_baseDir, fileName));
	}

	public boolean contains(String fileName) {
		return m_files.contains(fileName);
	}

	public OutputStream getOutputStream(String fileName, boolean append) throws IOException {
		// The name is recorded before the stream opens, so a failing open still leaves it in the
		// list, and repeated calls add duplicates.
		m_files.add(fileName);
		return new FileOutputStream(new File(m_baseDir, fileName).getPath(), append);
	}

	public Object getUserObject() {
		return m_userObject;
	}

	public int size() {
		return m_files.size();
	}

	/**
	 * Returns the live internal list; changes made by the caller affect contains and size.
	 */
	public Collection<String> getFileList() {
		return m_files;
	}

	public void write(File dir) {
		throw new UnsupportedOperationException();
	}

	public void write(File dir, FileCapsule.Monitor m) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Sizes are never computed, so this is always 0.
	 */
	public long getFilesSize() {
		return 0;
	}

	public long getFileSize(String fileName) {
		if (!m_files.contains(fileName)) {
			throw new NoSuchElementException(fileName);
		}
		return 0;
	}

	/**
	 * The capsule holds no sizes, so there is no biggest file; an empty item is returned.
	 */
	public FileItem getBiggestFile() {
		return new FileItem(null, false);
	}

	/**
	 * Content is never loaded; always an empty array, whatever the name.
	 */
	public byte[] getFileContent(String fileName) {
		return new byte[] {};
	}

}
