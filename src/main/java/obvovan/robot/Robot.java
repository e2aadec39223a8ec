package obvovan.robot;

import obvovan.robot.equipement.Bumper;
import obvovan.robot.equipement.Luminosite;
import obvovan.robot.equipement.RoueMotorisee;

/**
 * Classe correspondant à un robot
 * 
 */
public class Robot {
	
	/*
	 * INFORMATIONS
	 */
	
	// Structure du robot
	private Structure structure;
	
	/**
	 * Retourne la structure du robot
	 * 
	 * @return structure du robot
	 */
	public Structure donneStructure() { return structure; }
	
	
	// Identifiants des roues motorisées
	public static final int ROUE_GAUCHE = 11;
	/**
	 * Bumpers and light sensors take their array index as id, counting from 0, so these wheel ids
	 * stay distinct from theirs while each quantity is below 11.
	 */
	public static final int ROUE_DROITE = 12;
	
	// Roues motorisées
	private RoueMotorisee roueGauche; 
	private RoueMotorisee roueDroite;
	private double distanceRoues; 
	
	/**
	 * Retourne la roue motorisée gauche du robot
	 * 
	 * @return roue motorisée gauche
	 */
	public RoueMotorisee donneRoueGauche() { return roueGauche; }	
	/**
	 * Retourne la roue motorisée droite du robot
	 * 
	 * @return roue motorisée droite
	 */
	public RoueMotorisee donneRoueDroite() { return roueDroite; }
	/**
	 * Retourne la distance entre les roues droite et gauche du robot
	 * 
	 * @return distance entre les roues
	 */	
	public double donneDistanceRoues() { return distanceRoues; }	
	
	// Bumpers disposés sur le robot
	private Bumper[] bumper;
	
	/**
	 * Retourne le bumper dont l'identifiant est passé en paramètre
	 * 
	 * @param id identifiant du bumper
	 * @return bumper dont l'identifiant est passé en paramètre
	 */
	public Bumper donneBumper(int id) { return bumper[id]; }	
	
	// Capteurs de luminosité disposés sur le robot
	private Luminosite[] luminosite;
	
	/**
	 * Retourne le capteur de luminosité dont l'identifiant est passé en paramètre
	 * 
	 * @param id identifiant du capteur de luminosité
	 * @return capteur de luminosité dont l'identifiant est passé en paramètre
	 */
	public Luminosite donneLuminosite(int id) { return luminosite[id]; }	
	
	
	/*
	 * CONSTRUCTION DU ROBOT A PARTIR DU FICHIER DE CONFIGURATION
	 */
	
	/**
	 * Construit le robot à partir du fichier de configuration
	 */
    public Robot() {
    	// Création du robot
    	
    	// Structure du robot
		if(obvovan.Obvovan.ROBOT.containsKey("ROBOT_CAISSE_PERSONNALISEE"))
			structure = new Structure(Double.parseDouble(obvovan.Obvovan.ROBOT.getString("ROBOT_LARGEUR_CAISSE").trim()),
					Double.parseDouble(obvovan.Obvovan.ROBOT.getString("ROBOT_LONGUEUR_CAISSE").trim()),
					Integer.parseInt(obvovan.Obvovan.ROBOT.getString("ROBOT_ARRONDI_CAISSE").trim()), 
					obvovan.Obvovan.ROBOT.getString("ROBOT_CAISSE_PERSONNALISEE"));
		else
			structure = new Structure(Double.parseDouble(obvovan.Obvovan.ROBOT.getString("ROBOT_LARGEUR_CAISSE").trim()),
					Double.parseDouble(obvovan.Obvovan.ROBOT.getString("ROBOT_LONGUEUR_CAISSE").trim()),
					Integer.parseInt(obvovan.Obvovan.ROBOT.getString("ROBOT_ARRONDI_CAISSE").trim()));
    	
    	// Roues motorisées
		roueGauche = new RoueMotorisee(ROUE_GAUCHE, 
				Double.parseDouble(obvovan.Obvovan.ROBOT.getString("ROBOT_ROUE_GAUCHE_RAYON").trim()),
				Double.parseDouble(obvovan.Obvovan.ROBOT.getString("ROBOT_ROUE_GAUCHE_LARGEUR").trim()),
				Integer.parseInt(obvovan.Obvovan.ROBOT.getString("ROBOT_ROUE_GAUCHE_ARRONDI").trim()),
				Double.parseDouble(obvovan.Obvovan.ROBOT.getString("ROBOT_ROUE_GAUCHE_VITESSE_MOTEUR_MAX").trim()),
				Integer.parseInt(obvovan.Obvovan.ROBOT.getString("ROBOT_ROUE_GAUCHE_CODEUR_MIN").trim()),
				Integer.parseInt(obvovan.Obvovan.ROBOT.getString("ROBOT_ROUE_GAUCHE_CODEUR_MAX").trim()),
				Integer.parseInt(obvovan.Obvovan.ROBOT.getString("ROBOT_ROUE_GAUCHE_CODEUR_TOUR").trim()));
		// Built exactly like the left wheel, from the DROITE keys. Every value is trimmed first
		// because Integer.parseInt rejects surrounding spaces. A malformed number stops the whole
		// construction with a NumberFormatException.
		roueDroite = new RoueMotorisee(ROUE_DROITE, 
				Double.parseDouble(obvovan.Obvovan.ROBOT.getString("ROBOT_ROUE_DROITE_RAYON").trim()),
				Double.parseDouble(obvovan.Obvovan.ROBOT.getString("ROBOT_ROUE_DROITE_LARGEUR").trim()),
				Integer.parseInt(obvovan.Obvovan.ROBOT.getString("ROBOT_ROUE_DROITE_ARRONDI").trim()),
				Double.parseDouble(obvovan.Obvovan.ROBOT.getString("ROBOT_ROUE_DROITE_VITESSE_MOTEUR_MAX").trim()),
				Integer.parseInt(obvovan.Obvovan.ROBOT.getString("ROBOT_ROUE_DROITE_CODEUR_MIN").trim()),
				Integer.parseInt(obvovan.Obvovan.ROBOT.getString("ROBOT_ROUE_DROITE_CODEUR_MAX").trim()),
				Integer.parseInt(obvovan.Obvovan.ROBOT.getString("ROBOT_ROUE_DROITE_CODEUR_TOUR").trim()));
		// Read from its own key, not derived from the structure or the wheel widths.
		distanceRoues = Double.parseDouble(obvovan.Obvovan.ROBOT.getString("ROBOT_ROUES_DISTANCE").trim());
		
		// Bumpers
		bumper = new Bumper[Integer.parseInt(obvovan.Obvovan.ROBOT.getString("ROBOT_BUMPER_QUANTITE").trim())];
		// The quantity is parsed again on each pass and must equal the array length. With 2, the
		// keys ending in _0 and _1 are read. With 0 the array is empty and no bumper key is read.
		// A negative value throws NegativeArraySizeException.
		for(int i = 0; i < Integer.parseInt(obvovan.Obvovan.ROBOT.getString("ROBOT_BUMPER_QUANTITE").trim()); i++) {
			// The index is the bumper id, so donneBumper(id) returns the bumper built from the
			// keys ending in that id.
			bumper[i] = new Bumper(i,
					Double.parseDouble(obvovan.Obvovan.ROBOT.getString("ROBOT_BUMPER_POSITION_CENTRE_"+i).trim()),
					Double.parseDouble(obvovan.Obvovan.ROBOT.getString("ROBOT_BUMPER_POSITION_AXE_"+i).trim()),
					Double.parseDouble(obvovan.Obvovan.ROBOT.getString("ROBOT_BUMPER_LARGEUR_"+i).trim()),
					obvovan.Obvovan.ROBOT.getString("ROBOT_BUMPER_TYPE_"+i).trim());
		}
		
		// Capteurs de luminosité
		luminosite = new Luminosite[Integer.parseInt(obvovan.Obvovan.ROBOT.getString("ROBOT_LUMINOSITE_QUANTITE").trim())];
		for(int i = 0; i < Integer.parseInt(obvovan.Obvovan.ROBOT.getString("ROBOT_LUMINOSITE_QUANTITE").trim()); i++) {
			// Numbered like the bumpers: the index is both the id and the key suffix, and
			// donneLuminosite(id) relies on it.
			luminosite[i] = new Luminosite(i,
					Integer.parseInt(obvovan.Obvovan.ROBOT.getString("ROBOT_LUMINOSITE_MIN_"+i).trim()),
					Integer.parseInt(obvovan.Obvovan.ROBOT.getString("ROBOT_LUMINOSITE_MAX_"+i).trim()),
					Double.parseDouble(obvovan.Obvovan.ROBOT.getString("ROBOT_LUMINOSITE_POSITION_CENTRE_"+i).trim()),
					Double.parseDouble(obvovan.Obvovan.ROBOT.getString("ROBOT_LUMINOSITE_POSITION_AXE_"+i).trim()),
					Double.parseDouble(obvovan.Obvovan.ROBOT.getString("ROBOT_LUMINOSITE_RAYON_"+i).trim()));
		}
    }
    
}
