package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Modules.TicketEditor.ResourceIMLHeading;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Classe. <BR> La classe TckResImageIML permet de charger un fichier Imagette .RES
 */
public class TckResImageIML implements ITckResource
{
	/**
	 * Shared by all TckResImageIML instances and reset only through RAZPositionList.
	 */
	static private int positionList=1;	// position global dans la liste des objets utilisés par le ticket
	private FileInputStream m_fs;
	private ResourceIMLHeading m_heading;
	private TckBitmap m_bitmap;
	private String m_strFileName;		// nom du fichier d'origine
	private String m_strDir;
	private boolean m_used;					// indique si la resource a été ajoutée dans la liste des objets déja utilisé par un ticket
	private int m_posList;				// position dans la liste des obj déja utilisé. 
	private int m_fileLength;
	
	public TckResImageIML()
	{
	}

	protected int getFileLength()
	{
		return m_fileLength;
	}
	/**
	 * Charger le résource.
	 */
	public void init(String sfile) throws FileNotFoundException, IOException, IllegalAccessException
	{
		init(null,sfile);
	}

	/** 
	 * Version avec recherche dans un sous repertoire de la resource par rapport au repertoire du ticket 
	 * 
	 */
	public void init(String sdir, String sfile) throws FileNotFoundException, IOException, IllegalAccessException
	{
		m_strFileName=sfile;
		m_strDir=sdir;
		String file;
		if (sdir != null)
			file=sdir + sfile;
		else
			file=sfile;
		// The file length is cast to int, so a file over Integer.MAX_VALUE bytes would give a
		// wrong length.
		m_fileLength=(int)openFile(file);	//open file fs
		m_bitmap=loadbitmap();
		closeFile();					//close file
		m_used=false;
		// -1 marks a resource that has no position in the used list yet.
		m_posList=-1;
	}

	/**
	 * Donne la taille de la ressource.
	 * @return la taille de la ressource.
	 */
	public Dimension getSize()
	{
		ResourceIMLHeading heading=getHeading();
		return new Dimension(heading.nWidth, heading.nHeight);
	}
	
	/**
	 * Donne la taille de la ressource.
	 * @return la taille de la ressource.
	 */
	public Dimension getSize(int code)
	{
		return getSize();
	}
	
	/**
	 * Retourn une BufferedImage.
	 * @return une BufferedImage.
	 */
	public BufferedImage getGlyph(int code)
	{
		return getImage(0);
	}

	/**
	 * Retourn une BufferedImage.
	 * @return une BufferedImage.
	 */
	public BufferedImage getGlyph(int code, int orient, boolean invert)
	{
		return getImage(0);
	}

	/**
	 * Retourn une BufferedImage.
	 * @return une BufferedImage.
	 */
	public BufferedImage getImage(int nOrientation)
	{
		return getImage(nOrientation, false);
	}
	
	/**
	 * Retourn une BufferedImage.
	 * @return une BufferedImage.
	 */
	public BufferedImage getImage(int nOrientation, boolean invert)
	{
		return m_bitmap.getImage(nOrientation,invert);
	}

	/**
	 * retourn si la ressource image IML est utilisée par le ticket.
	 * @return si la ressource image IML est utilisée par le ticket.
	 */
	public boolean isUsed()
	{
		return m_used;
	}
	
	/**
	 * Positionne si la ressource image IML est utilisée par le ticket.
	 */
	public void setUsed(boolean _used)
	{
		if (!m_used){						// si la ressource n'etait pas encore utilisé
			setPosList(positionList++);		// sa position des objets utilisés est fixé, et définit.
		}
		m_used=_used;
	}

	/**
	 * @return la position de la ressource image IML dans la liste des objets utilisés par le ticket.
	 */	
	public int getPosList()
	{
		return m_posList;
		
	}

	/**
	 * Initialialise la position de la ressource image IML dans la liste des objets utilisés par le ticket.
	 */	
	public void setPosList(int pos)
	{
		m_posList=pos;
	}

	/**
	 * RAZ le compteur position Objets utilisé par le ticket
	 */	
	public void RAZPositionList()
	{
		positionList=1;
	}

	/**
	 * retourne le nom de la ressource; le nom original charger.
	 * @return le nom de la ressource; le nom original charger.
	 */	
	public String getFileName()
	{
		return m_strFileName;
	}
	
	/**
	 * retourne le repertoire de la ressource
	 * @return le repertoire de la ressource
	 */	
	public String getPathFileName()
	{
		// Returns only the directory, unlike the other resource classes which join directory and
		// file name.
		return m_strDir;
	}
	
	/**
	 * Retourne la version.
	 * @return Retourne la version.
	 */
	public String getVersion()
	{
		return new String();
	}

	/**
	 * Charge la ressource image IML et calcule la transformaion en bitmap.
	 * @return le bitmap issu de la ressource IML.
	 */
	protected TckBitmap loadbitmap() throws IOException, IllegalAccessException
	{
		ResourceIMLHeading heading=getHeading();
		readHeading(heading);
		return computeBitmap(heading);
	}

	/**
	 * Lit l'en-tête de la ressource image IML.
	 * @return le heading de.la ressource IML
	 */
	protected Object readHeading(ResourceIMLHeading heading) throws IOException, IllegalAccessException
	{
		debug("read heading for resource "+m_strFileName);
		byte[] b=new byte[1];
		// Width, height and nSizeCol are single unsigned bytes (0..255); if a byte cannot be read
		// the field keeps its previous value.
		if (m_fs.read(b,0,1)>0)
		{
			heading.nWidth=0x00ff&(int) b[0];
			debug("nWidth="+(0x00ff&(int) b[0]));
		}
		if (m_fs.read(b,0,1)>0)
		{
			heading.nHeight=0x00ff&(int) b[0];
			debug("nHeight="+ (0x00ff&(int) b[0]));
		}
		byte[] word=new byte[2];
		read(word,0,2);
		// nSizeChar is a big-endian word giving the number of data bytes that follow.
		int n=((word[0]&0x00ff)<<8)|((word[1]&0x00ff));
		heading.nSizeChar=n;
		debug("nSizeChar="+n);
		if (m_fs.read(b,0,1)>0)
		{
			heading.nSizeCol=0x00ff&(int) b[0];
			debug("nSizeCol="+(0x00ff&(int) b[0]));
		}
		return heading;
	}

	/**
	 * Charge la ressource image IML et calcule la transformaion en bitmap.
	 * @return le bitmap issu de la ressource IML.
	 */
	protected TckBitmap computeBitmap(ResourceIMLHeading heading) throws IOException
	{
		// The data must hold at least one byte per column band, width*nSizeCol, otherwise the loop
		// below would index past the array.
		if (heading.nSizeChar<0 || heading.nWidth<0 || heading.nHeight<0 || heading.nSizeCol<0
			|| (long)heading.nWidth*heading.nSizeCol>heading.nSizeChar)
			throw new IOException("Invalid IML resource size");
		byte[] data=new byte[heading.nSizeChar];
		TckBitmap bitmap=new TckBitmap(heading.nWidth,heading.nHeight);
		read(data,0,heading.nSizeChar);
		int y;
		boolean bo;
		for (int nCol=0;nCol<heading.nWidth;nCol++)
			for (int nsCol=0;nsCol<heading.nSizeCol;nsCol++)
			{
				int B1 = 0x00ff & (int) data[nCol*heading.nSizeCol+nsCol];
				for (byte b=0;b<8;b++)
				{       
					// Top-down, most significant bit first: byte 1 of a column covers rows 8..15;
					// rows at or beyond nHeight are ignored.
					y=b+8*nsCol;
					bo=((B1&(1<<(7-b)))>0);
					if (y<heading.nHeight)
						bitmap.imgData[heading.nWidth*y+nCol]=bo?0xff000000:0x00000000;
				}//for b=0..7
			}
		return(bitmap);
	}

	protected void debug(String str)
	{
	}

	protected ResourceIMLHeading getHeading()
	{
		if (m_heading==null)
			m_heading=new ResourceIMLHeading();
		return m_heading;
	}

	private long openFile(String sfile) throws FileNotFoundException
	{
		m_fs = new FileInputStream(sfile);
		File f=new File(sfile);
		return f.length();
	}

	private void closeFile() throws IOException
	{
		m_fs.close();
	}

	protected void read(byte[] buff, int off, int len) throws IOException
	{
		m_fs.read(buff,off,len);
	}
}
