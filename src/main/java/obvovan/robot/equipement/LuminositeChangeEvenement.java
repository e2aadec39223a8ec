package obvovan.robot.equipement;

/**
 * Classe correspondant à un transporteur d'évènements d'un capteur de luminosité
 * 
 */
public class LuminositeChangeEvenement {
	
	/*
	 * INFORMATIONS
	 */
	
	private int id;
	
	/**
	 * Retourne l'identifiant du capteur de luminosité
	 * 
	 * @return identifiant capteur de luminosité
	 */
	public int donneIdCapteur() { return id; }	
	
	
	private int luminosite;
	
	/**
	 * Retourne la valeur de la luminosité du capteur
	 * 
	 * @return valeur luminosité du capteur
	 */
	public int donneLuminosite() { return luminosite; }
	
	
	private boolean lumiere;
	
	/**
	 * Retourne l'état de la lumière du capteur (éteinte ou en marche)
	 * 
	 * @return état de la lumière du capteur
	 */
	public boolean donneLumiere() { return lumiere; }
	
	
	/*
	 * CONSTRUCTION DU TRANSPORTEUR
	 */
	
	/**
	 * Construit un transporteur
	 * 
	 * @param id identifiant du capteur de luminosité
	 * @param luminosite valeur de la luminosité du capteur 
	 * @param lumiere état de la lumière du capteur (éteinte ou en marche) 
	 */
	public LuminositeChangeEvenement(int id, int luminosite, boolean lumiere) {
		// Values are copied at signal time, so later changes on the sensor do not alter an event
		// already delivered. The id matches the sensor's index in the robot's array.
		this.id = id;
		this.luminosite = luminosite;
		this.lumiere = lumiere;
	}
}
