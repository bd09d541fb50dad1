package com.lordevik.tt.cmmtool.data.sao;

/** les Types de cartes 
   <TypeCarte CodeSao="1" Libelle="Type1" /> */
public class TypeCarte
    {
    private String _codeSao     = "0";
    /**
     * The default is already LIBELLE_LENGTH blanks, so the stored label is always exactly 11
     * characters long.
     */
    private String _libelle     = "           "; //11 espaces par defaut
    public static final int LIBELLE_LENGTH = 11;
    public TypeCarte()
        {
        super();
        }
    /**
     * @return the CodeSao
     */
    public String getCodeSao()
        {
        return _codeSao;
        }    
    /**
     * @return the libelle
     */
    public String getLibelle()
        {
        return _libelle;
        }
    /**
     * @param codeSao the CodeSao to set
     */
    public void setCodeSao(String codeSao)
        {
        _codeSao = codeSao;
        }
    /** la taille du libelle sera forcee a LIBELLE_LENGTH (replete avec des espaces si
        necessaire ou coupe) */
    public void setLibelle(String libelle)
        {
        // NUL characters become spaces first, so padding and truncation work on printable text. A
        // null label throws here.
        libelle = libelle.replace( (char)0, (char)32);
        if( libelle.length() == LIBELLE_LENGTH)
            _libelle = libelle;
        else if( libelle.length() < LIBELLE_LENGTH)
            {
            StringBuffer sbf = new StringBuffer(LIBELLE_LENGTH);
            sbf.append(libelle);
            // Pads with spaces up to LIBELLE_LENGTH, e.g. "Type1" (5 characters) gets 6 spaces
            // added.
            int i = LIBELLE_LENGTH- libelle.length();
            for( ; i-->0; )
                sbf.append(" ");
            _libelle = sbf.toString();
            }
        else
            _libelle = libelle.substring(0, LIBELLE_LENGTH);
        }
    public String toString()
        {
        StringBuffer sbf = new StringBuffer(50);
        return sbf.append(" --> TypeCarte : ")
                  .append( "CodeSao=").append(_codeSao).append(", ")
                  .append( "Libelle=").append(_libelle)
                  .toString();
        }
    }
