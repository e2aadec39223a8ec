package obvovan.vue.robot;

import obvovan.robot.Robot;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * La classe <code>ARobot</code> est une classe graphique représentant un robot
 * selon des paramètres tels que la largeur de sa structure, son arrondi (si rectangulaire) 
 * ou sa forme (si personnalisée), les dimensions des ses roues (et leur arrondi) 
 * et la distance qui les sépare.
 * <p>
 * L'objet possède deux modes : une taille d'image imposée dans le constructeur, ou une
 * auto-calibration. Avec l'auto-calibration, la largeur et la hauteur de l'image sont égales
 * et calculées en fonction du ratio, de manière à contenir l'intégralité du robot ; elles sont
 * recalculées à chaque modification du ratio via la méthode <code>fixeRatio</code>.
 * Sans auto-calibration, la taille de l'image reste celle du constructeur et l'image ne contient
 * pas forcément l'intégralité du robot.
 * <p>
 * La classe <code>ARobot</code> dessine graphiquement le robot à l'aide des méthodes privées 
 * suivantes :
 * <ul>
 * 	<li> la méthode <code>effacerRobot</code> rend l'image du robot transparente.
 * 	<li> la méthode <code>dessinerRobot</code> calcule la position de chaque élément du robot en fonction
 * 		 des dimensions qui le compose.
 * 	<li> c'est la méthode <code>calibration</code> qui corrige la taille de l'image si besoin (auto-calibration)
 * 		 afin de garder tout le robot dans l'image.
 * </ul>
 */
public abstract class ARobot extends JPanel { 
	
	private static final long serialVersionUID = 7759133947731886525L;
	
	/** rayon de la roue de gauche */
	private double rayonRoueGauche;
	/** rayon de la roue de droite */
	private double rayonRoueDroite;
	/** largeur de la roue de gauche */
	private double largeurRoueGauche;
	/** largeur de la roue de droite */
	private double largeurRoueDroite;
	/** arrondi de la roue de gauche */
	private int arrondiRoueGauche;
	/** arrondi de la roue de droite */
	private int arrondiRoueDroite;
	
	/** distance entre les roues */
	private double distanceRoues;
	
	/** largeur de la caisse */
	private double largeurCaisse; 
	/** longueur de la caisse */
	private double longueurCaisse; 
	/** arrondi de la caisse */
	private int arrondiCaisse;
	/** forme de la caisse personnalisée */
	private Polygon caissePersonnalisee;
		
	/** largeur de l'image */
	private int largeur;
	/** hauteur de l'image */ 
	private int hauteur; 
	
	/** ratio associé au robot */
	private int ratio;
	/** indique s'il existe un système d'auto-calibration */
	private boolean autoCalibration;
	
	/** image assoiciée au robot */
	private BufferedImage imgRobot;

	
	/**
	 * Donne la largeur du <code>ARobot</code>. 
	 * Cette dimension est recalculée si le ratio est modifié via la méthode 
	 * <code>fixeRatio</code> et s'il y a une auto-calibration.
	 * @return largeur
	 */
	public int donneLargeur() {
		return largeur;
	}


	/**
	 * Donne la hauteur du <code>ARobot</code>. 
	 * Cette dimension est recalculée si le ratio est modifié via la méthode 
	 * <code>fixeRatio</code> et s'il y a une auto-calibration.
	 * @return hauteur
	 */
	public int donneHauteur() {
		return hauteur;
	}
	
	
	/**
	 * Donne la distance qui sépare les roues
	 * @return distance entre les roues
	 */
	protected double donneDistanceRoues() {
		return distanceRoues;
	}
	
	/**
	 * Donne le rayon de la roue de gauche
	 * @return rayon de la roue de gauche
	 */
	protected double donneRayonRoueGauche() {
		return rayonRoueGauche;
	}
	
	/**
	 * Donne le rayon de la roue de droite
	 * @return rayon de la roue de droite
	 */
	protected double donneRayonRoueDroite() {
		return rayonRoueDroite;
	}
	
	/**
	 * La méthode donne la valeur du ratio du <code>ARobot</code>
	 * qui a un impact sur l'ensemble des paramètres graphiques : 
	 * chaque dimension du robot est multipliée par ce ratio
	 * @return ratio du <code>ARobot</code>
	 */
	public int donneRatio() {
		return ratio;
	}
	
	/**
	 * Fixe la nouvelle valeur du ratio du <code>ARobot</code>.
	 * L'image du robot est redessinée en fonction de cette modification.
	 * S'il existe la notion de calibration automatique, le ratio peut altérer la
	 * hauteur et la largeur de l'image. Sinon, la taille de l'image reste inchangée 
	 * (cf. description de la classe).
	 * @param ratio 
	 */
	public void fixeRatio(int ratio) {
		// An unchanged ratio does nothing, which avoids a needless erase and redraw.
		if(this.ratio != ratio) {
			// The image is erased before the ratio changes. In fixed-size mode the same image is
			// reused, and the old drawing would otherwise stay under the new one.
			effacerRobot();
			this.ratio = ratio;
			
			if(autoCalibration)
				calibration();

			dessinerRobot();
			repaint();
		}
	}
	
	/**
	 * Constructeur de la classe ARobot : impose une taille de l'image. 
	 * Utilisée s'il n'y a pas la notion de calibration
	 * @param robot robot à représenter
	 * @param largeur largeur imposé 
	 * @param hauteur hauteur imposée
	 * @param ratio ratio de départ appliqué au <code>ARobot</code>
	 */
	public ARobot(Robot robot, int largeur, int hauteur, int ratio) { 
		// Double buffering is turned on for this panel's painting.
		setDoubleBuffered(true);

		this.largeur = largeur;
		this.hauteur = hauteur;
		this.ratio = ratio;
		autoCalibration = false;
				
		// The robot's dimensions are read once here. The drawing does not follow later changes to
		// the robot's numeric values.
		initialisation(robot);

		// In fixed-size mode the image keeps the constructor size for the panel's whole life.
		imgRobot = new BufferedImage(this.largeur,this.hauteur,BufferedImage.TYPE_INT_ARGB_PRE);
		dessinerRobot();

	}
	
	/**
	 * Constructeur de la classe ARobot pour l'auto-calibration.
	 * 
	 * @param robot robot à représenter
	 * @param ratio ratio du <code>ARobot</code>
	 */
	public ARobot(Robot robot, int ratio) {
		setDoubleBuffered(true);
		this.ratio = ratio;
		autoCalibration = true;
				
		initialisation(robot);
		// calibration creates imgRobot, which is still null in this constructor, so it must run
		// before dessinerRobot.
		calibration();
		dessinerRobot();
	}
	
	
	/**
	 * Récupère les paramètres intéressant le robot et les instancie
	 */
	private void initialisation(Robot robot) {
		largeurCaisse = robot.donneStructure().donneLargeur();
		longueurCaisse = robot.donneStructure().donneLongueur();
		arrondiCaisse = robot.donneStructure().donneArrondi();
		caissePersonnalisee = robot.donneStructure().donneCaissePersonnalisee();

		rayonRoueGauche = robot.donneRoueGauche().donneRayon();
		rayonRoueDroite = robot.donneRoueDroite().donneRayon();
		largeurRoueGauche = robot.donneRoueGauche().donneLargeur();
		largeurRoueDroite = robot.donneRoueDroite().donneLargeur();
		arrondiRoueGauche = robot.donneRoueGauche().donneArrondi();
		arrondiRoueDroite = robot.donneRoueDroite().donneArrondi();

		distanceRoues = robot.donneDistanceRoues();
	
	}
	
	/**
	 * Calcule la hauteur et la largeur de manière à ce que le robot
	 * ne dépasse pas les limites de l'image.
	 */
	private void calibration() {
		// Each dimension is rounded up in robot units before scaling. The square side is the
		// diagonal of the bounding box, so the robot fits at any rotation about the centre.
		// Example: distanceRoues 10, wheel widths 2 and 2, longueurCaisse 12, ratio 3 give 36 and
		// 36, so taille = ceil(50.91) = 51.
		double largeurTh = Math.ceil(distanceRoues + largeurRoueDroite/2.0 + largeurRoueGauche/2.0) * ratio;
		double hauteurTh = Math.ceil(longueurCaisse) * ratio;
		
		int taille = (int) Math.ceil(Math.sqrt(Math.pow(largeurTh,2)+Math.pow(hauteurTh,2)));

		largeur = taille;
		hauteur = taille;		
		
		// The new image is blank, so no erase is needed after a calibration.
		imgRobot = new BufferedImage(largeur,hauteur,BufferedImage.TYPE_INT_ARGB_PRE);
	}
	
	/**
	 * Dessine la partie physique du robot : la caisse, les axes, les rectangles
	 * des roues (et les axes associés)
	 */
	private void dessinerRobot() {
		// Each drawing pass gets its own Graphics and disposes of it in the finally block.
		Graphics2D g = (Graphics2D)imgRobot.getGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		try {
			g.setColor(Color.DARK_GRAY);
			// Every element is centred on (largeur/2, hauteur/2), and the axle spans
			// distanceRoues*ratio pixels.
			g.drawLine((int)(largeur/2-(distanceRoues*ratio)/2),hauteur/2,(int)(largeur/2+(distanceRoues*ratio)/2),hauteur/2);

			// A custom shape takes precedence; largeurCaisse, longueurCaisse and arrondiCaisse are
			// then not used for the body.
			if(caissePersonnalisee != null) {
				dessineStructurePersonnalisee(g);

			} else {
				dessineStructureRectangulaire(g);
			}
			
			g.setColor(Color.GRAY);
			// This line is drawn after the body so it shows on top of the fill.
			g.drawLine((int)(largeur/2-(largeurCaisse*ratio)/2),hauteur/2,(int)(largeur/2+(largeurCaisse*ratio)/2),hauteur/2);

			g.setColor(Color.LIGHT_GRAY);
			
			// The left wheel is centred on the axle's left end and is twice its radius tall.
			// Example: largeur 51, distanceRoues 10, width 2, ratio 3 give x = (int)(25-15-3) = 7
			// and a width of 6.
			g.fillRoundRect((int)(largeur/2-(distanceRoues*ratio)/2-(largeurRoueGauche*ratio)/2),(int)(hauteur/2-(rayonRoueGauche*ratio)),(int)(largeurRoueGauche*ratio),(int)(rayonRoueGauche*ratio*2),arrondiRoueGauche*ratio,arrondiRoueGauche*ratio);
			g.setColor(Color.BLACK);
			g.drawRoundRect((int)(largeur/2-(distanceRoues*ratio)/2-(largeurRoueGauche*ratio)/2),(int)(hauteur/2-(rayonRoueGauche*ratio)),(int)(largeurRoueGauche*ratio),(int)(rayonRoueGauche*ratio*2),arrondiRoueGauche*ratio,arrondiRoueGauche*ratio);
			g.setColor(Color.GRAY);
			// This vertical line marks the left wheel's centre line over its outline.
			g.drawLine((int)(largeur/2-(distanceRoues*ratio)/2),(int)(hauteur/2-((rayonRoueGauche)*ratio)),(int)(largeur/2-(distanceRoues*ratio)/2),(int)(hauteur/2+((rayonRoueGauche)*ratio)));
			
			g.setColor(Color.LIGHT_GRAY);
			// This mirrors the left wheel about the centre, using the right wheel's radius, width
			// and arrondi.
			g.fillRoundRect((int)(largeur/2+(distanceRoues*ratio)/2-(largeurRoueDroite*ratio)/2),(int)(hauteur/2-(rayonRoueDroite*ratio)),(int)(largeurRoueDroite*ratio),(int)(rayonRoueDroite*ratio*2),arrondiRoueDroite*ratio,arrondiRoueDroite*ratio);
			g.setColor(Color.BLACK);
			g.drawRoundRect((int)(largeur/2+(distanceRoues*ratio)/2-(largeurRoueDroite*ratio)/2),(int)(hauteur/2-(rayonRoueDroite*ratio)),(int)(largeurRoueDroite*ratio),(int)(rayonRoueDroite*ratio*2),arrondiRoueDroite*ratio,arrondiRoueDroite*ratio);			
			g.setColor(Color.GRAY);
			g.drawLine((int)(largeur/2+(distanceRoues*ratio)/2),(int)(hauteur/2-(rayonRoueDroite*ratio)),(int)(largeur/2+(distanceRoues*ratio)/2),(int)(hauteur/2+((rayonRoueDroite)*ratio)));
			
		} finally {
			g.dispose();
		}
	}
	
	/**
	 * Dessine les caractéristiques d'une caisse rectangulaire
	 * @param g instance courante du <code>Graphics2D</code> de l'image
	 */
	private void dessineStructureRectangulaire(Graphics2D g) {
		g.setColor(Color.LIGHT_GRAY);
		g.fillRoundRect((int)(largeur/2-(largeurCaisse*ratio)/2),(int)(hauteur/2-(longueurCaisse*ratio)/2),(int)(largeurCaisse*ratio),(int)(longueurCaisse*ratio),arrondiCaisse*ratio,arrondiCaisse*ratio);
		
		g.setColor(Color.GRAY);
		
		g.drawRoundRect((int)(largeur/2-(largeurCaisse*ratio)/2),(int)(hauteur/2-(longueurCaisse*ratio)/2),(int)(largeurCaisse*ratio),(int)(longueurCaisse*ratio),arrondiCaisse*ratio,arrondiCaisse*ratio);

	}

	/**
	 * Dessine les caractéristiques d'une caisse de forme personnalisée
	 * @param g instance courante du <code>Graphics2D</code> de l'image
	 */
	private void dessineStructurePersonnalisee(Graphics2D g) {
		int cX = largeur/2;
		int cY = hauteur/2;

		Polygon dessinCaisse = new Polygon();
		for(int i=0;i<caissePersonnalisee.npoints;i++)
			dessinCaisse.addPoint((cX+caissePersonnalisee.xpoints[i]*ratio),(cY-caissePersonnalisee.ypoints[i]*ratio));
		
		g.setColor(Color.LIGHT_GRAY);
		g.fillPolygon(dessinCaisse);
		g.setColor(Color.GRAY);
		g.drawPolygon(dessinCaisse);

	}
		
	
	/**
	 * Efface le robot en y appliquant une couleur transparente
	 */
	private void effacerRobot() {
		Graphics2D g = (Graphics2D)imgRobot.getGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		try {
			// clearRect writes the background colour directly, so a colour with zero alpha leaves
			// the pixels transparent.
			g.setBackground(new Color(0,0,0,0));
			g.clearRect(0,0,largeur,hauteur);
		} finally {
			g.dispose();
		}
	}
	
	
	/**
	 * Dessine la représentation graphique du robot
	 * (peu importe où et quel est son emplacement à cet instant)
	 */
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		Graphics2D g2 = (Graphics2D)g;
		g2.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
		// The image is drawn unscaled at the top-left corner. A child slider, if present, is
		// painted over it.
		g2.drawImage(imgRobot,0,0,null);
	}
	
}
