package obvovan.robot.equipement;

/**
 * Classe correspondant à un transporteur d'évènements puissance d'une roue motorisée
 * 
 */
public class RoueMotoriseeChangePuissanceEvenement {
	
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
	 * Carries the power exactly as given to fixePuissance, with no bound applied.
	 */
	private int puissance;
	
	/**
	 * Retourne la puissance de la roue motorisée
	 * 
	 * @return puissance de la roue motorisée
	 */
	public int donnePuissance() { return puissance; }

	
	/*
	 * CONSTRUCTION DU TRANSPORTEUR
	 */
	
	/**
	 * Construit un transporteur
	 * 
	 * @param id identifiant de la roue motorisée
	 * @param puissance valeur de la puissance de la roue motorisée 
	 */
	public RoueMotoriseeChangePuissanceEvenement(int id, int puissance) {
		// The id is the wheel's equipment id, ROUE_GAUCHE or ROUE_DROITE when the wheel is built
		// by Robot.
		this.id = id;
		this.puissance = puissance;
	}

}
