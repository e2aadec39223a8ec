package obvovan.robot.equipement;

/**
 * Classe correspondant à un bumper
 * 
 */
public class Bumper extends AEquipement {
	
	/*
	 * INFORMATIONS
	 */
	
	private static final int HORIZONTAL = 0;
	private static final int VERTICAL = 1;

	private int type;
	private double positionCentre;
	private double positionAxe;
	private double largeur;
	
	private Boolean contact;
	
	/**
	 * Retourne la position du centre du bumper par rapport au centre du robot
	 * 
	 * @return position du centre 
	 */
	public double donnePositionCentre() { return positionCentre; }
	
	/**
	 * Retourne la position axiale du bumper par rapport a l'axe du robot
	 * 
	 * @return position de l'axe 
	 */
	public double donnePositionAxe() { return positionAxe; }
	
	/**
	 * Retourne la largeur du bumper
	 * 
	 * @return largeur du bumper
	 */
	public double donneLargeur() { return largeur; }
	
	/**
	 * Retourne le type du bumper
	 * 
	 * @return type du bumper
	 */
	public int donneType() { return type; }
	
	/**
	 * Retourne le contact du bumper
	 * 
	 * @return retourne true si le bumper est en contact et false sinon
	 */
	public Boolean donneContact() { return contact; }
	
	/**
	 * Assigne le contact du bumper
	 * 
	 * @param contact valeur du contact 
	 */
	public void fixeContact(Boolean contact) {
		// Fires on every call, even when the value is unchanged. A null contact is stored and sent
		// as is.
		this.contact = contact;
		signalContact();
	}
	
	
	/*
	 * CONSTRUCTION DU BUMPER
	 */
	
	/**
	 * Construit un bumper
	 * 
	 * @param id identifiant du bumper
	 * @param positionCentre position du centre du bumper par rapport au centre du robot 
	 * @param positionAxe position de l'axe du bumper par rapport au centre du robot 
	 * @param largeur largeur du bumper 
	 * @param type type du bumper 
	 */
	public Bumper(int id, double positionCentre, double positionAxe, double largeur, String type) {
		super(id);
		this.positionCentre = positionCentre;
		this.positionAxe = positionAxe;
		this.largeur = largeur;
		// Exact, case-sensitive match: any other string, including null, gives HORIZONTAL.
		if("vertical".equals(type))
			this.type = VERTICAL;
		else
			this.type = HORIZONTAL;
		// Starts without contact, and no event is fired at construction.
		this.contact = false;
	}
	
	
	/*
	 * SIGNALS DU BUMPER
	 */
	private void signalContact() {
		// getListeners returns a copy, so listeners added or removed during dispatch only affect
		// later signals.
		for(BumperEcouteur ecouteur: donneEcouteurs().getListeners(BumperEcouteur.class))
			ecouteur.bumperChangeContact(new BumperChangeContactEvenement(donneId(), contact));
	}

}
