package obvovan.robot.equipement;

/**
 * A motorised wheel. Geometry and encoder limits are fixed at construction, while power and
 * encoder value change, and each change is signalled to RoueMotoriseeEcouteur listeners.
 */
public class RoueMotorisee extends AEquipement {
	
	/*
	 * INFORMTATIONS
	 */
	
	private double rayon;
	private double largeur;
	private int arrondi;
	private double vitesseMax;
	private int codeurMax;
	private int codeurMin;
	private int codeurTour;
	
	/**
	 * Retourne le rayon de la roue motorisée
	 * 
	 * @return rayon de la roue motorisée
	 */
	public double donneRayon() { return rayon; }
	
	/**
	 * Retourne la largeur de la roue motorisée
	 * 
	 * @return largeur de la roue motorisée
	 */
	public double donneLargeur() { return largeur; }
	
	/**
	 * Retourne l'angle d'arrondi de la roue motorisée
	 * 
	 * @return angle d'arrondi de la roue motorisée
	 */
	public int donneArrondi() { return arrondi; }
	
	/**
	 * Retourne la vitesse maximum la roue motorisée
	 * 
	 * @return vitesse maximum la roue motorisée
	 */
	public double donneVitesseMax() { return vitesseMax; }
	
	private int puissance;

	/**
	 * Retourne la puissance de la roue motorisée
	 * 
	 * @return puissance de la roue motorisée
	 */
	public int donnePuissance() { return puissance; }	

	/**
	 * Assigne la puissance de la roue motorisée
	 * 
	 * @param puissance puissance de la roue motorisée 
	 */
	public void fixePuissance(int puissance) {
		// No bound is applied, neither vitesseMax nor any other. Every call fires an event, even
		// when the power is unchanged.
		this.puissance = puissance;
		signalPuissanceMoteurRoue();
	}

	/**
	 * Retourne la valeur maximum du codeur de la roue motorisée
	 * 
	 * @return valeur maximum du codeur de la roue motorisée
	 */
	public int donneCodeurMax() { return codeurMax; }
	
	/**
	 * Retourne la valeur minimum du codeur de la roue motorisée
	 * 
	 * @return valeur minimum du codeur de la roue motorisée
	 */
	public int donneCodeurMin() { return codeurMin; }
	
	/**
	 * Retourne le nombre de graduation du tour du codeur de la roue motorisée
	 * 
	 * @return nombre de graduation du tour du codeur de la roue motorisée
	 */
	public int donneCodeurTour() { return codeurTour; }
	
	private double codeur;
	
	/**
	 * Retourne la valeur du codeur de la roue motorisée
	 * 
	 * @return valeur codeur de la roue motorisée
	 */
	public double donneCodeur() { return codeur; }
	
	/**
	 * Assigne la valeur du codeur de la roue motorisée
	 * 
	 * @param valeur valeur codeur de la roue motorisée 
	 */
	public void fixeCodeur(double valeur) {
		// Not clamped to codeurMin or codeurMax, and stored as a double although those bounds are
		// int. Every call fires an event.
		codeur = valeur;
		signalCodeurMoteurRoue();
	}	


	/*
	 * CONSTRUCTION DE LA ROUE MOTORISEE
	 */
	
	/**
	 * Construit une roue motorisée
	 * 
	 * @param id identifiant de la roue motorisée
	 * @param rayon rayon de la roue motorisée
	 * @param largeur largeur de la roue motorisée
	 * @param arrondi angle d'arrondi de la roue motorisée
	 * @param vitesseMax vitesse maximum de la roue motorisée 
	 * @param codeurMin valeur minimum du codeur de la roue motorisée 
	 * @param codeurMax valeur maximum du codeur de la roue motorisée 
	 * @param codeurTour nombre de graduation du codeur de la roue motorisée par tour
	 */
	public RoueMotorisee(int id, double rayon, double largeur, int arrondi, double vitesseMax, int codeurMin, int codeurMax, int codeurTour) {
		super(id);
		this.rayon = rayon;
		this.largeur = largeur;
		this.arrondi = arrondi;
		this.vitesseMax = vitesseMax;
		// The parameters come min then max, unlike the field order. Robot passes CODEUR_MIN before
		// CODEUR_MAX to match.
		this.codeurMin = codeurMin;
		this.codeurMax = codeurMax;
		this.codeurTour = codeurTour;
		// Both start at 0 without any event, even if 0 lies outside the encoder bounds.
		this.puissance = 0;
		this.codeur = 0;
	}
	

	/*
	 * SIGNALS DE LA ROUE MOTORISEE
	 */
	private void signalPuissanceMoteurRoue() {
		for(RoueMotoriseeEcouteur ecouteur: donneEcouteurs().getListeners(RoueMotoriseeEcouteur.class))
			ecouteur.roueMotoriseeChangePuissance(new RoueMotoriseeChangePuissanceEvenement(donneId(), puissance));
	}

	private void signalCodeurMoteurRoue() {
		// Power and encoder callbacks go to the same listener type, so every registered listener
		// receives both kinds of callback.
		for(RoueMotoriseeEcouteur ecouteur: donneEcouteurs().getListeners(RoueMotoriseeEcouteur.class))
			ecouteur.roueMotoriseeChangeCodeur(new RoueMotoriseeChangeCodeurEvenement(donneId(), codeur));
	}
}
