package obvovan.robot.equipement;

/**
 * Classe correspondant à un transporteur d'évènements d'un bumper
 * 
 */
public class BumperChangeContactEvenement {
	
	/*
	 * INFORMATIONS
	 */
	
	private int id;
	
	/**
	 * Retourne l'identifiant du bumper
	 * 
	 * @return identifiant bumper
	 */
	public int donneIdBumper() { return id; }	
	
	
	private Boolean contact;
	
	/**
	 * Retourne la valeur du contact du bumper
	 * 
	 * @return valeur contact du bumper
	 */
	public Boolean donneContact() { return contact; }
	
	/*
	 * CONSTRUCTION DU TRANSPORTEUR
	 */
	
	/**
	 * Construit un transporteur
	 * 
	 * @param id identifiant du bumper
	 * @param contact valeur du contact du bumper 
	 */
	public BumperChangeContactEvenement(int id, Boolean contact) {
		// The id is the bumper's equipment id, which Robot sets to its index in the bumper array.
		// Both values are fixed once built.
		this.id = id;
		this.contact = contact;
	}
}
