package obvovan.robot;

import java.awt.Polygon;

/**
 * Classe correspondant à la structure d'un robot
 * 
 */
public class Structure {
	
	/*
	 * INFORMATIONS
	 */
	
	private double largeurCaisse;
	private double longueurCaisse;
	private int arrondiCaisse;
	/**
	 * Stays null when the three-argument constructor is used, so callers of
	 * donneCaissePersonnalisee must handle null.
	 */
	private Polygon caissePersonnalisee;
	
	/**
	 * Retourne la largeur de la structure
	 * 
	 * @return largeur de la structure
	 */
	public double donneLargeur() { return largeurCaisse; }
	/**
	 * Retourne la longueur de la structure
	 * 
	 * @return longueur de la structure
	 */
	public double donneLongueur() { return longueurCaisse; }
	/**
	 * Retourne l'angle d'arrondi de la structure
	 * 
	 * @return angle d'arrondi de la structure
	 */
	public int donneArrondi() { return arrondiCaisse; }
	/**
	 * Retourne un Polygon correspondant aux points qui décrivent la structure
	 * 
	 * @return Polygon correspondant à la structure
	 */
	public Polygon donneCaissePersonnalisee() { return caissePersonnalisee; }

	
	/*
	 * CONSTRUCTION DE LA STRUCTURE
	 */
	
	/**
	 * Construit la structure à partir de sa largeur, sa longueur et de son arrondi
	 * 
	 * @param largeur largeur de la structure
	 * @param longueur longueur de la structure
	 * @param arrondi angle d'arrondi de la structure
	 */
	public Structure(double largeur, double longueur, int arrondi) {
		largeurCaisse = largeur;
		longueurCaisse = longueur;
		arrondiCaisse = arrondi;
	}
	
	/**
	 * Construit la structure à partir de sa largeur, sa longueur, de son arrondi et d'un String contenant les points du Polygon de dessin de la structure
	 * 
	 * @param largeur largeur de la structure
	 * @param longueur longueur de la structure
	 * @param arrondi angle d'arrondi de la structure
	 * @param caisse String contenant les points du Polygon de dessin de la structure
	 */
	public Structure(double largeur, double longueur, int arrondi, String caisse) {
		this(largeur, longueur, arrondi);
		caissePersonnalisee = new Polygon();
		// Expects integer pairs separated by single spaces: "0 0 10 0 10 5" gives the points
		// (0,0), (10,0) and (10,5). An odd count of numbers overruns the array at i+1. Doubled
		// spaces give empty tokens that parseInt rejects.
		String[] donneesCaisse = caisse.split(" ");
		for(int i = 0; i < donneesCaisse.length; i+=2)
			caissePersonnalisee.addPoint(Integer.parseInt(donneesCaisse[i]), Integer.parseInt(donneesCaisse[i+1]));
	}
}
