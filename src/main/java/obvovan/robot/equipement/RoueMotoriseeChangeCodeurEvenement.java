package obvovan.robot.equipement;

/**
 * Classe correspondant à un transporteur d'évènements codeur d'une roue motorisée
 * 
 */
public class RoueMotoriseeChangeCodeurEvenement {
	
	/*
	 * INFORMATIONS
	 */
	
	private int id;
	
	/**
	 * Retourne l'identifiant de la roue motorisée
	 * 
	 * @return identifiant roue motorisée
	 */
	public int donneIdRoueMotorisee() { return id; }	
	
	
	/**
	 * A double, like the wheel's own encoder value, so fractional readings pass through unchanged.
	 */
	private double codeur;
	
	/**
	 * Retourne la valeur du codeur de la roue motorisée
	 * 
	 * @return valeur codeur de la roue motorisée
	 */
	public double donneCodeur() { return codeur; }
	
	
	/*
	 * CONSTRUCTION DU TRANSPORTEUR
	 */
	
	/**
	 * Construit un transporteur
	 * 
	 * @param id identifiant de la roue motorisée
	 * @param valeur valeur du codeur de la roue motorisée 
	 */
	public RoueMotoriseeChangeCodeurEvenement(int id, double valeur) {
		// Both values are fixed when the wheel fires the signal.
		this.id = id;
		this.codeur = valeur;
	}

}
