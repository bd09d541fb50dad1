package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import java.awt.Image;
import java.awt.image.MemoryImageSource;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JPanel;

/**
 * Un objet de cette classe représente une image au format PCX
 * Pour lire un fichier PCX l'exécution se fait de la sorte :
 *     PCXutils img = new PCXutils("nom du fichier PCX");
 * Pour fabriquer une Image (Java) à partir de cet image PCX :
 *     Image image = img.toImage();
 */


public class PCXutils  {
	/**
	 * Les données PCX.
	 */
	private DataInputStream data;

	/**
	 * Image PCX
	 */
	private byte[] imageData;

	/**
	 * Largeur.
	 */
	private int width;

	/**
	 * Hauteur
	 */
	private int height;

	private int xmin;

	private int ymin;

	private int xmax;

	private int ymax;

	/**
	 * 1x1 placeholder so toImage does not fail on a null array if reading stops before the pixel
	 * table is built.
	 */
	private boolean [][] tableau = new boolean[1][1];


	/**
	 * Instancie une image PCX à partir d'un fichier binaire PCX.
	 * @param filename Nom du fichier PCX.
	 */
	public PCXutils(String filename) {
		File f = new File(filename);
		try {
			FileInputStream m_fis = new FileInputStream(f);
			data = new DataInputStream(m_fis);
			try {
				// Manufacturer, version, encoding and bits per pixel are read and discarded.
				readUnsignedByte();
				readUnsignedByte();
				readUnsignedByte();
				readUnsignedByte();
				// Header words are little-endian; see readShort.
				xmin = readShort();
				ymin = readShort();
				xmax = readShort();
				ymax = readShort();
				// Bounds are inclusive, e.g. xmin 0 and xmax 99 give a width of 100.
				width = xmax - xmin + 1;
				height = ymax - ymin + 1;
				// Dimensions are reset to 0 on rejection so toImage returns an empty image instead
				// of indexing an unsized table.
				if (width <= 0 || height <= 0 || (long) width * height > Integer.MAX_VALUE) {
					width = 0;
					height = 0;
					throw new IOException("Invalid PCX dimensions");
				}
				readShort();
				readShort();
				// Skips the 48-byte palette and one reserved byte before the plane count.
				data.skip(48);
				data.skip(1);
				readByte();
				int m_bytes_per_line = readShort();
				readShort();
				// Skips the rest of the 128-byte header, so pixel data begins at offset 128.
				data.skip(58);
				imageData = new byte[width * height];
				int position = 0;

				// Décompression RLE jusqu'à la fin du fichier.
				boolean eof = false;
				while (eof == false) {
					try {
						byte m_curbyte = readByte();
						// Top two bits set means a run: the low 6 bits give the count (0-63) and
						// the next byte is the repeated value.
						if ( (m_curbyte & 0xC0) == 0xC0) {
							byte m_bcount = (byte) (m_curbyte & 0x3F);
							byte m_bdata = readByte();
							// Runs past the buffer end are cut off rather than overflowing.
							for (int k = 1; k <= m_bcount && position < imageData.length; k++) {
								imageData[position] = m_bdata;
								position++;
							}
						}
						else if (position < imageData.length) {
							imageData[position] = m_curbyte;
							position++;
						}
					}
					catch (IOException m_ioe) {
						// Decoding ends on end of file or any read error, so a truncated file
						// leaves the remaining bytes at zero.
						eof = true;
					}
				}

				int nbBitsLostPerLine = 0;
				if ( (width % 8) > 0 || m_bytes_per_line * 8 > width) {
					// Each line is padded to bytes-per-line bytes, e.g. width 100 with 14 bytes
					// gives 112 - 100 = 12 bits skipped per line.
					nbBitsLostPerLine = m_bytes_per_line * 8 - width;
				}

				position = 0;
				byte cmp = 0;
				int ligne = 0;
				int colonne = 0;
				tableau = new boolean[height][width];
				// Treats the data as one bit per pixel, most significant bit first; a set bit
				// becomes true.
				for (int j = 1; j <= width * height; j++) {
					int pos = (position % 8);
					if (pos == 0) {
						cmp = (byte) 0x80;
					}
					if (pos == 1) {
						cmp = (byte) 0x40;
					}
					if (pos == 2) {
						cmp = (byte) 0x20;
					}
					if (pos == 3) {
						cmp = (byte) 0x10;
					}
					if (pos == 4) {
						cmp = (byte) 0x08;
					}
					if (pos == 5) {
						cmp = (byte) 0x04;
					}
					if (pos == 6) {
						cmp = (byte) 0x02;
					}
					if (pos == 7) {
						cmp = (byte) 0x01;
					}
					int index = position / 8;
					if (index >= 0 && index < imageData.length) {
						tableau[ligne][colonne] = (imageData[index] &
												   cmp) == cmp;
					}
					colonne++;
					position++;
					// Saute les bits de remplissage en fin de ligne.
					if ( ( (position -
							ligne * m_bytes_per_line * 8) %
						 width) == 0) {
						position += nbBitsLostPerLine;
					}
					if (colonne == width) {
						colonne = 0;
						ligne++;
					}
				}
			}
			catch (IOException ioe) {
				// Errors are only printed; the object still exists, possibly with zero size or
				// partly filled pixels.
				System.out.println("IO Error");
			}
		}
		catch (java.io.FileNotFoundException fnfe) {
			System.out.println("File not found error");
		}
	}


	public final byte readByte() throws IOException {
		int ch = data.read();
		if (ch < 0) {
			throw new EOFException();
		}
		return (byte) (ch);
	}


	public final int readUnsignedByte() throws IOException {
		int ch = data.read();
		if (ch < 0) {
			throw new EOFException();
		}
		return ch;
	}


	public final short readShort() throws IOException {
		int ch1 = data.read();
		int ch2 = data.read();
		if ( (ch1 | ch2) < 0) {
			throw new EOFException();
		}
		// Low byte first, then high byte, sign-extended to short, e.g. bytes 0x10 0x00 give 16.
		return (short) ( (ch1 << 0) + (ch2 << 8));
	}


	/**
	 * Fabrique une Image (Java) à partir de cette image PCX.
	 * @return Image fabriquée.
	 */
	public Image toImage() {
		// Recopie les données dans un tableau pour MemoryImageSource.
		int[] pix = new int[width * height];
		int value;
		for (int line = 0; line < height; line++) {
			for (int column = 0; column < width; column++) {
				if (tableau[line][column]) {
					// Set bits become fully transparent white (alpha 0) and clear bits opaque
					// black.
					value = 0xff;
					pix[line * width + column] = (0 | (value << 16) |
												  (value << 8) |
												  (value << 0));
				}
				else {
					value = 0x00;
					pix[line * width + column] = (0xFF000000 | (value << 16) |
												  (value << 8) |
												  (value << 0));
				}
			}
		}
		//fabrique l'image.
		JPanel m_panel = new JPanel();

		// Uses the panel's toolkit to build the image; it does not need to be displayed.
		Image img = m_panel.createImage(new MemoryImageSource(width, height,
				pix, 0, width));
		return img;
	}
}
