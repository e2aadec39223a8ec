package obvovan.robot.equipement;

/**
 * Classe correspondant à un capteur de luminosité
 * 
 */
public class Luminosite extends AEquipement {
	
	/*
	 * INFORMATIONS
	 */
	
	private double positionCentre;
	private double positionAxe;
	private double rayon;
	private int luminositeMin;
	private int luminositeMax;
	private int luminosite;
	private boolean lumiere;
	
	/**
	 * Retourne la position du centre du capteur de luminosité par rapport au centre du robot
	 * 
	 * @return position du centre 
	 */
	public double donnePositionCentre() { return positionCentre; }
	
	/**
	 * Retourne la position axiale du capteur de luminosité par rapport a l'axe du robot
	 * 
	 * @return position de l'axe 
	 */
	public double donnePositionAxe() { return positionAxe; }
	
	/**
	 * Retourne le rayon du capteur de luminosité
	 * 
	 * @return rayon du capteur 
	 */
	public double donneRayon() { return rayon; }
	
	/**
	 * Retourne la valeur minimum de luminosité du capteur
	 * 
	 * @return valeur minimum de luminosité du capteur 
	 */
	public int donneLuminositeMin() { return luminositeMin; }
	
	/**
	 * Retourne la valeur maximum de luminosité du capteur 
	 * 
	 * @return valeur maximum de luminosité du capteur  
	 */
	public int donneLuminositeMax() { return luminositeMax; }
	
	/**
	 * Retourne le niveau de luminosité du capteur
	 * 
	 * @return niveau de luminosité du capteur
	 */
	public int donneLuminosite() { return luminosite; }
	
	/**
	 * Assigne le niveau de luminosité du capteur
	 * 
	 * @param luminosite niveau de luminosité du capteur 
	 */
	public void fixeLuminosite(int luminosite) {
		// A value is kept only if it differs from the current one and lies within [luminositeMin,
		// luminositeMax], bounds included. With 0 and 100, 150 is silently ignored and 100 is
		// accepted. No event fires when nothing changes.
		if(this.luminosite != luminosite && luminositeMin <= luminosite && luminosite <= luminositeMax) {
			this.luminosite = luminosite;
			signalLuminosite();
		}
	}
	
	/**
	 * Retourne l'état de la lumière du capteur
	 * (éteinte ou en marche)
	 * 
	 * @return état de la lumière du capteur
	 */
	public boolean donneLumiere() { return lumiere; }
	
	/**
	 * Assigne l'état de la lumière de la lampe du capteur
	 * (éteinte ou en marche)
	 * 
	 * @param etat état de la lumière du capteur
	 */
	public void fixeLumiere(boolean etat) {
		// Only a real change of state fires an event.
		if(lumiere != etat) {
			lumiere = etat;
			signalLuminosite();
		}
	}
	
	/*
	 * CONSTRUCTION DU CAPTEUR DE LUMINOSITE
	 */
	
	/**
	 * Construit un capteur de luminosité
	 * 
	 * @param id identifiant du capteur de luminosité
	 * @param luminositeMin valeur minimum de luminosité du capteur 
	 * @param luminositeMax valeur maximum de luminosité du capteur 
	 * @param positionCentre position du centre du capteur de luminosité par rapport au centre du robot 
	 * @param positionAxe position de l'axe du capteur de luminosité par rapport au centre du robot 
	 * @param rayon rayon du capteur de luminosité
	 */
	public Luminosite(int id, int luminositeMin, int luminositeMax, double positionCentre, double positionAxe, double rayon) {
		super(id);
		this.luminositeMin = luminositeMin;
		this.luminositeMax = luminositeMax;
		this.positionCentre = positionCentre;
		this.positionAxe = positionAxe;
		this.rayon = rayon;
		// Starts at the minimum, so calling fixeLuminosite(luminositeMin) right after construction
		// fires nothing. If the minimum exceeds the maximum, no level is ever accepted.
		this.luminosite = luminositeMin;
		this.lumiere = false;
	}
	
	
	/*
	 * SIGNALS DU CAPTEUR DE LUMINOSITE
	 */
	private void signalLuminosite() {
		// Level and lamp changes share one event carrying both current values, so a listener
		// cannot tell from the event alone which one changed.
		for(LuminositeEcouteur ecouteur: donneEcouteurs().getListeners(LuminositeEcouteur.class))
			ecouteur.luminositeChange(new LuminositeChangeEvenement(donneId(), luminosite, lumiere));
	}

}
