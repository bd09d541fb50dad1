package com.lordevik.tt.cmmtool.data.sao;

/**
 * Classe qui défini un élement de type Courant
 */
public class Courant {

	
	/** les entetes de l'élement */
	private Entete _entete = new Entete();
	
	/**
	 * Pieces, billets, cheques, mixed payment, STR and free time stay null until set, and toString
	 * skips them; callers must check the getters for null.
	 */
	private ParkInfoNbrCan _pieces = null;
	
	private ParkInfoNbrCan _billets = null;
	
	private Cheques _cheques = null;
	
	/**
	 * The eight card-type slots start null.
	 */
	private CarteType _carteTypes[] = new CarteType[NB_CARTE_TYPE];
	
	public static final int NB_CARTE_TYPE = 8;
	
	private PaiementMixte _paiemantMixte = null;
	
	/**
	 * The two parking-duration elements and the ticket element are created up front, so their
	 * getters return non-null values after construction.
	 */
	private DureeStationnement _dureeStationnement = new DureeStationnement();
	
	private Str _str = null;
	
	private TempsGratuit _tempsGratuit = null;
	
	private TicketParTrancheDePaiement _ticketParTrancheDePaiement = new TicketParTrancheDePaiement();
	
	private DureeStationnement _dureeStationnement2 = new DureeStationnement("DureeStationnement2");

	private String _name = "Courant";
	
	
	/**
	 * Constructeur
	 * 
	 */
	public Courant() {
	}

	public Courant(String value) {
		_name = value;
	}

	public ParkInfoNbrCan getBillets() {
		return _billets;
	}

	public CarteType[] getCarteTypes() {
		return _carteTypes;
	}

    /**
     * getter(getCarteTypes)
     * @param i l'index du type de carte
     * @return le type de carte
     */
    public CarteType getCarteType(int i) {
        // 1-based: card type 1 is slot 0, and valid indexes run from 1 to 8.
        return _carteTypes[i-1];
    }

    
	public Cheques getCheques() {
		return _cheques;
	}

	public DureeStationnement getDureeStationnement() {
		return _dureeStationnement;
	}

	public DureeStationnement getDureeStationnement2() {
		return _dureeStationnement2;
	}

	public Entete getEntete() {
		return _entete;
	}

	public PaiementMixte getPaiemantMixte() {
		return _paiemantMixte;
	}

	public ParkInfoNbrCan getPieces() {
		return _pieces;
	}

	public Str getStr() {
		return _str;
	}

	public TempsGratuit getTempsGratuit() {
		return _tempsGratuit;
	}

	public TicketParTrancheDePaiement getTicketParTrancheDePaiement() {
		return _ticketParTrancheDePaiement;
	}

	/**
	 * @param billets
	 * @link setter(getBillets)
	 */
	public void setBillets(ParkInfoNbrCan billets) {
		_billets = billets;
	}

	/**
	 * @param carteTypes
	 * @link setter(getCarteTypes)
	 */
	public void setCarteTypes(CarteType[] carteTypes) {
		// Any length is stored, but toString reads exactly NB_CARTE_TYPE entries, so a shorter
		// array throws ArrayIndexOutOfBoundsException there.
		_carteTypes = carteTypes;
	}

    /**
     * @param i L'index du type de carte
     * @param carteType le type de carte
     * @link setter(getCarteType)
     */
    public void setCarteType(int i, CarteType carteType) {
        // 1-based, like getCarteType.
        _carteTypes[i-1] = carteType;
    }

	/**
	 * @param cheques
	 * @link setter(getCheques)
	 */
	public void setCheques(Cheques cheques) {
		_cheques = cheques;
	}

	/**
	 * @param dureeStationnement
	 * @link setter(getDureeStationnement)
	 */
	public void setDureeStationnement(DureeStationnement dureeStationnement) {
		_dureeStationnement = dureeStationnement;
	}

	/**
	 * @param dureeStationnement2
	 * @link setter(getDureeStationnement2)
	 */
	public void setDureeStationnement2(DureeStationnement dureeStationnement2) {
		_dureeStationnement2 = dureeStationnement2;
	}

	/**
	 * @param entete
	 * @link setter(getEntete)
	 */
	public void setEntete(Entete entete) {
		_entete = entete;
	}

	/**
	 * @param paiemantMixte
	 * @link setter(getPaiemantMixte)
	 */
	public void setPaiemantMixte(PaiementMixte paiemantMixte) {
		_paiemantMixte = paiemantMixte;
	}

	/**
	 * @param pieces
	 * @link setter(getPieces)
	 */
	public void setPieces(ParkInfoNbrCan pieces) {
		_pieces = pieces;
	}

	/**
	 * @param str
	 * @link setter(getStr)
	 */
	public void setStr(Str str) {
		_str = str;
	}

	/**
	 * @param tempsGratuit
	 * @link setter(getTempsGratuit)
	 */
	public void setTempsGratuit(TempsGratuit tempsGratuit) {
		_tempsGratuit = tempsGratuit;
	}

	/**
	 * @param ticketParTrancheDePaiement
	 * @link setter(getTicketParTrancheDePaiement)
	 */
	public void setTicketParTrancheDePaiement(
			TicketParTrancheDePaiement ticketParTrancheDePaiement) {
		_ticketParTrancheDePaiement = ticketParTrancheDePaiement;
	}

	/*
	 * @see java.lang.Object#toString()
	 */
	public String toString() {

		StringBuffer sbf = new StringBuffer(50);
		sbf.append( " --> ").append(_name).append(" :");

		// Only non-null parts are printed; the order is the header, the counts, the eight card
		// types, then the remaining elements.
		appendNotNull(sbf, _entete);
		appendNotNull(sbf, _pieces );
		appendNotNull(sbf, _billets );
		appendNotNull(sbf, _cheques );

		for (int i=0;i<NB_CARTE_TYPE;i++) 
			appendNotNull(sbf, _carteTypes[i] );

		appendNotNull(sbf, _paiemantMixte );
		appendNotNull(sbf, _dureeStationnement );
		appendNotNull(sbf, _str );
		appendNotNull(sbf, _tempsGratuit );
		appendNotNull(sbf, _ticketParTrancheDePaiement );
		appendNotNull(sbf, _dureeStationnement2 );
		return sbf.toString( );
	}

	/**
	 * Leaves out absent optional parts instead of printing "null".
	 */
	private void appendNotNull(StringBuffer sbf, Object obj) {
		if ( obj != null) {
			sbf.append("\n-- -- ").append(obj);
		}
	}


}
