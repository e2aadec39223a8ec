package obvovan.vue.robot;

import obvovan.Obvovan;
import obvovan.robot.Robot;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;

/**
 * Graphique sur l'état des capteurs d'information du robot : bumpers (en tant que contact effectif ou non) et capteurs de luminosité (en tant
 * que niveau perçu). Ces informations sont regroupées sur le même panneau.
 * 
 */
public class RobotCapteurs extends ARobotInfo {

	private static final long	serialVersionUID	= -794296418544184644L;

	/**
	 * Informations d'un bumper.
	 * 
	 */
	private static final class Bumper {

		private static final Color	COULEUR_CONTACT			= Color.DARK_GRAY;
		private static final Color	COULEUR_SANS_CONTACT	= Color.WHITE;

		/**
		 * Only these two values are drawn; any other type leaves the bumper invisible, since the
		 * switch has no default.
		 */
		private static final int	HORIZONTAL				= 0;
		private static final int	VERTICAL				= 1;

		private int					type;

		/**
		 * l'état du bumper (en contact effectif ou non)
		 */
		private Boolean				contact;

		/**
		 * la position du bumper selon l'axe des ordonnées du robot <br />
		 * la position est donnée par rapport au centre du robot et est positive vers l'avant
		 */
		private double				positionCentre;

		/**
		 * la position du bumper selon l'axe des abscisses du robot <br />
		 * la position est donnée par rapport au centre du robot
		 */
		private double				positionAxe;

		/**
		 * la largeur du bumper
		 */
		private double				largeur;

		/**
		 * des informations de sur un bumper
		 * 
		 * @param contact
		 *            l'état du bumper (en contact effectif ou non)
		 * @param positionCentre
		 *            la position du bumper en axe des Y
		 * @param positionAxe
		 *            la position du bumper en axe des X
		 * @param largeur
		 *            la largeur du bumper
		 * @param type
		 *            le type
		 */
		private Bumper(Boolean contact, double positionCentre, double positionAxe, double largeur, int type) {

			this.contact = contact;
			this.positionCentre = positionCentre;
			this.positionAxe = positionAxe;
			this.largeur = largeur;
			this.type = type;
		}
	}

	/**
	 * The panel keeps its own copies of the bumper and sensor state, taken once from the robot in
	 * the constructor. After that only the fixe* methods change them, each followed by a repaint.
	 */
	private Bumper[]	bumper;
	private int			bumperQuantite;

	/**
	 * fixe si le bumper a détecté ou non un contact
	 * 
	 * @param i
	 *            l'indice du bumper du robot concerné
	 * @param contact
	 *            la valeur donnée au bumper
	 */
	public void fixeContactBumper(int i, boolean contact) {

		// i must lie between 0 and bumperQuantite - 1, or the array access throws.
		this.bumper[i].contact = contact;
		repaint();
	}

	/**
	 * Informations d'un capteur de luminosité.
	 * 
	 */
	private static final class Luminosite {

		/**
		 * la position du capteur selon l'axe des ordonnées du robot <br />
		 * la position est donné par rapport au centre du robot et est positif vers l'avant
		 */
		private double	positionCentre;

		/**
		 * la position du capteur selon l'axe des abscisses du robot <br />
		 * la position est donné par rapport au centre du robot
		 */
		private double	positionAxe;

		/**
		 * le rayon du capteur (taille physique)
		 */
		private double	rayon;

		/**
		 * les valeurs de mesure maximale et minimal du capteur (valeur physiquement mesurable)
		 */
		private int		luminositeMin, luminositeMax;

		/**
		 * la valeur de la luminosité mesurée
		 */
		private int		luminosite;

		/**
		 * l'état de l'émitteur de lumière placé sur le capteur de luminosité pour informer les autres capteurs (s'il y en a un)
		 */
		private boolean	lumiere;

		/**
		 * des informations d'un capteur de luminosité.
		 * 
		 * @param luminositeMin
		 *            la valeur de mesure minimale
		 * @param luminositeMax
		 *            la valeur de mesure maximale
		 * @param luminosite
		 *            la valeur mesurée (l'intensité lumineuse captée)
		 * @param lumiere
		 *            l'état de l'émetteur de lumière
		 * @param positionCentre
		 *            la position en axe des Y
		 * @param positionAxe
		 *            la position en axe des X
		 * @param rayon
		 *            le rayon du capteur
		 */
		private Luminosite(int luminositeMin, int luminositeMax, int luminosite, boolean lumiere, double positionCentre, double positionAxe, double rayon) {

			this.luminositeMin = luminositeMin;
			this.luminositeMax = luminositeMax;
			this.luminosite = luminosite;
			this.lumiere = lumiere;
			this.positionCentre = positionCentre;
			this.positionAxe = positionAxe;
			this.rayon = rayon;
		}
	}

	private Luminosite[]	luminosite;
	private int				luminositeQuantite;

	/**
	 * fixe la luminosité et l'émetteur lumineux d'un capteur de luminosité.
	 * 
	 * @param i
	 *            l'indice du capteur de luminosité du robot concerné
	 * @param niveau
	 *            la valeur donné au capteur de luminosité
	 * @param lumiere
	 *            l'état de l'émetteur de lumière
	 */
	public void fixeLuminosite(int i, int niveau, boolean lumiere) {

		// Stored without a range check, but drawing later needs min <= niveau <= max.
		luminosite[i].luminosite = niveau;
		luminosite[i].lumiere = lumiere;
		repaint();
	}

	private double	codeurGauche;
	private double	codeurDroite;

	public void fixeCodeurGauche(double codeurGauche) {

		this.codeurGauche = codeurGauche;
		repaint();
	}

	public void fixeCodeurDroite(double codeurDroite) {

		this.codeurDroite = codeurDroite;
		repaint();
	}

	/**
	 * initialise les principaux composants de ce panneau
	 * 
	 * @param robot
	 *            le robot à afficher
	 * @param largeur
	 *            la largeur du panneau d'information
	 * @param hauteur
	 *            la hauteur du panneau d'information
	 * @param ratioMin
	 *            le ratio minimum d'agrandissement (défini par les tailles physiques minimales supportées)
	 * @param ratioMax
	 *            le ratio maximal d'agrandissement (défini par les tailles physiques maximales supportées)
	 * @param ratio
	 *            le ratio actuel d'agrandissement
	 */
	public RobotCapteurs(Robot robot, int largeur, int hauteur, int ratioMin, int ratioMax, int ratio) {

		super(robot, largeur, hauteur, ratioMin, ratioMax, ratio);

		// infos sur les codeurs
		this.codeurGauche = robot.donneRoueGauche().donneCodeur();
		this.codeurDroite = robot.donneRoueDroite().donneCodeur();

		// infos sur les bumper
		this.bumperQuantite = Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_BUMPER_QUANTITE").trim());
		bumper = new Bumper[this.bumperQuantite];
		for (int i = 0; i < this.bumperQuantite; i++) {
			bumper[i] = new Bumper(
				robot.donneBumper(i).donneContact(), robot.donneBumper(i).donnePositionCentre(), robot
						.donneBumper(i)
						.donnePositionAxe(), robot.donneBumper(i).donneLargeur(), robot.donneBumper(i).donneType()
			);
		}

		// infos sur les capteurs de luminosité
		this.luminositeQuantite = Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_LUMINOSITE_QUANTITE").trim());
		luminosite = new Luminosite[this.luminositeQuantite];
		for (int i = 0; i < this.luminositeQuantite; i++) {
			luminosite[i] = new Luminosite(
					robot.donneLuminosite(i).donneLuminositeMin(), robot.donneLuminosite(i).donneLuminositeMax(),
					robot.donneLuminosite(i).donneLuminosite(), robot.donneLuminosite(i).donneLumiere(),
					robot.donneLuminosite(i).donnePositionCentre(), robot.donneLuminosite(i).donnePositionAxe(), robot.donneLuminosite(i)
														.donneRayon()
			);
		}

	}

	/**
	 * affiche un détecteur de contact
	 * 
	 * @param bumper
	 *            le bumper à représenter
	 * @param g
	 *            le rendu
	 */
	private void dessinerBumper(Bumper bumper, Graphics2D g) {

		switch (bumper.type) {
			case Bumper.HORIZONTAL:
				dessinerBumperHorizontal(bumper, g);
				break;
			case Bumper.VERTICAL:
				dessinerBumperVertical(bumper, g);
				break;
		}
	}

	/**
	 * affiche un bumper horizontal : une flèche sur le devant du robot
	 * 
	 * @param bumper
	 *            le bumper à représenter
	 * @param g
	 *            le rendu
	 */
	private void dessinerBumperHorizontal(Bumper bumper, Graphics2D g) {

		// le centre du robot
		int xC = donneLargeur() / 2;
		int yC = donneHauteur() / 2;
		// le centre du bumper
		int xCB = (int) (xC + bumper.positionAxe * donneRatio());
		// Screen y grows downward while positionCentre is positive towards the front, hence the
		// subtraction: yC 100, positionCentre 5 and ratio 4 give yCB 80.
		int yCB = (int) (yC - bumper.positionCentre * donneRatio());

		// les extrémités du bumper
		int xCBG = (int) (xC + bumper.positionAxe * donneRatio() - ((bumper.largeur * donneRatio()) / 2));
		int xCBD = (int) (xC + bumper.positionAxe * donneRatio() + ((bumper.largeur * donneRatio()) / 2));

		// le symbole du bumper :
		// une petite flèche vers le centre du robot
		int rapport = 4;
		int nbPoints = 3;
		int[] x = { xCBG, xCBD, xCB };
		// The tip sits a quarter of the way from the bumper towards the centre: yCB 80 and yC 100
		// put the tip at 85. A bumper at positionCentre 0 collapses into a flat line.
		int[] y = { yCB, yCB, yCB + (yC - yCB) / rapport };
		Polygon fleche = new Polygon(x, y, nbPoints);

		// affiche le bumper
		if (bumper.contact) {
			g.setColor(Bumper.COULEUR_CONTACT);
		}
		else {
			g.setColor(Bumper.COULEUR_SANS_CONTACT);
		}
		g.fillPolygon(fleche);
		g.setColor(Color.BLACK);
		g.drawPolygon(fleche);
	}

	/**
	 * affiche un bumper vertical : une petit bandeau sur le côté du robot
	 * 
	 * @param bumper
	 *            le bumper à afficher
	 * @param g
	 *            le Graphics sur lequel dessiner
	 */
	private void dessinerBumperVertical(Bumper bumper, Graphics2D g) {

		// le centre du robot
		int xC = donneLargeur() / 2;
		int yC = donneHauteur() / 2;

		// les extrémités du bumper (haut & bas)
		int yCBH = (int) (yC - bumper.positionCentre * donneRatio() - ((bumper.largeur * donneRatio()) / 2));
		int yCBB = (int) (yC - bumper.positionCentre * donneRatio() + ((bumper.largeur * donneRatio()) / 2));

		// les extrémités du bumper (gauche & droite)
		int xCBG = (int) (xC + bumper.positionAxe * donneRatio() - ((bumper.largeur * donneRatio()) / 2));
		int xCBD = (int) (xC + bumper.positionAxe * donneRatio() + ((bumper.largeur * donneRatio()) / 2));

		// le symbole du bumper :
		// une petite bande verticale
		int nbPoints = 4;
		int[] x = { xCBG, xCBD, xCBD, xCBG };
		int[] y = { yCBH, yCBH, yCBB, yCBB };
		Polygon fleche = new Polygon(x, y, nbPoints);

		// affiche le bumper
		if (bumper.contact) {
			g.setColor(Bumper.COULEUR_CONTACT);
		}
		else {
			g.setColor(Bumper.COULEUR_SANS_CONTACT);
		}
		g.fillPolygon(fleche);
		g.setColor(Color.BLACK);
		g.drawPolygon(fleche);
	}

	/**
	 * affiche un capteur de luminosité : un rond de couleur adapté au niveau de luminosité mesuré
	 * 
	 * @param capteur
	 *            le capteur à afficher
	 * @param g
	 *            le Graphics sur lequel dessiner
	 */
	private void dessinerCapteurLuminosite(Luminosite capteur, Graphics2D g) {

		// le centre du robot
		int xC = donneLargeur() / 2;
		int yC = donneHauteur() / 2;

		// affiche une couronne indiquant si le capteur émet de la lumière
		if (capteur.lumiere) {
			g.setColor(Color.WHITE);
		}
		else {
			g.setColor(Color.GRAY);
		}
		// The ring is one physical unit wider in radius and is drawn before the sensor disc, which
		// then covers its middle. Swapping the order would hide the sensor.
		double rayonCouronne = capteur.rayon + 1.0;
		// The oval's bounding box has left = centre x - radius and top = centre y + radius in
		// robot units, flipped onto screen y.
		g.fillOval(	(int) (xC + (capteur.positionAxe - rayonCouronne) * donneRatio()),
					(int) (yC - (capteur.positionCentre + rayonCouronne) * donneRatio()),
					(int) (2 * rayonCouronne * donneRatio()), (int) (2 * rayonCouronne * donneRatio())
		);
		g.setColor(Color.BLACK);
		g.drawOval(	(int) (xC + (capteur.positionAxe - rayonCouronne) * donneRatio()),
					(int) (yC - (capteur.positionCentre + rayonCouronne) * donneRatio()),
					(int) (2 * rayonCouronne * donneRatio()), (int) (2 * rayonCouronne * donneRatio())
		);

		// affiche le capteur
		float luminosite = ((float) (capteur.luminosite - capteur.luminositeMin)) / ((float) (capteur.luminositeMax - capteur.luminositeMin));
		Color couleur = new Color(luminosite, luminosite, luminosite);
		g.setColor(couleur);
		g.fillOval(	(int) (xC + (capteur.positionAxe - capteur.rayon) * donneRatio()),
					(int) (yC - (capteur.positionCentre + capteur.rayon) * donneRatio()),
					(int) (2 * capteur.rayon * donneRatio()), (int) (2 * capteur.rayon * donneRatio())
		);
		g.setColor(Color.BLACK);
		g.drawOval(	(int) (xC + (capteur.positionAxe - capteur.rayon) * donneRatio()),
					(int) (yC - (capteur.positionCentre + capteur.rayon) * donneRatio()),
					(int) (2 * capteur.rayon * donneRatio()), (int) (2 * capteur.rayon * donneRatio())
		);
	}

	/**
	 * affiche les informations de codeur sur les roues : la valeur du codeur de chaque roue
	 * 
	 * @param g
	 *            le Graphics sur lequel dessiner
	 */
	private void dessinerCodeurs(Graphics2D g) {

		// répartition des infos sur les roues du robot
		int margeFondH = donneRatio(), margeFondV = donneRatio();
		// The label baseline sits one and a half font sizes below the bottom of the wheel.
		int margeLabel = (int) Math.ceil(1.5 * g.getFont().getSize());
		int decallageLabelVg = (int) Math.ceil(donneRayonRoueGauche() * donneRatio());
		int decallageLabelVd = (int) Math.ceil(donneRayonRoueDroite() * donneRatio());
		// The wheels are placed symmetrically, half the wheel distance either side of the panel
		// centre.
		int xG = (int) (donneLargeur() / 2 - (donneDistanceRoues() * donneRatio()) / 2);
		int xD = (int) (donneLargeur() / 2 + (donneDistanceRoues() * donneRatio()) / 2);
		int yC = donneHauteur() / 2;

		// affiche codeur gauche
		String labelCodeurGauche = String.format("%d", (int) codeurGauche);
		// This is a rough half-width of the text: 4 digits at font size 12 give 48 / 3 = 16 px.
		// The label then starts 16 px left of the wheel, and its box is 2 * (16 + ratio) wide.
		int dGd = (labelCodeurGauche.length() * g.getFont().getSize()) / 3;
		int xGd = xG - dGd;
		int yGd = yC + decallageLabelVg + margeLabel;
		g.setColor(Color.WHITE);
		// The box top is one pixel above the text height, estimated as the font size, and its
		// height adds one ratio of margin below the baseline.
		g.fillRect(	xGd - margeFondH, yGd - (g.getFont().getSize()) - 1, 2 * (dGd + margeFondH),
					(g.getFont().getSize() + margeFondV)
		);
		g.setColor(Color.GRAY);
		g.drawRect(	xGd - margeFondH, yGd - (g.getFont().getSize()) - 1, 2 * (dGd + margeFondH),
					(g.getFont().getSize() + margeFondV)
		);
		g.setColor(Color.BLACK);
		g.drawString(labelCodeurGauche, xGd, yC + decallageLabelVg + margeLabel);

		// affiche codeur droite
		String labelCodeurDroite = String.format("%d", (int) codeurDroite);
		int dDd = (labelCodeurDroite.length() * g.getFont().getSize()) / 3;
		int xDd = xD - dDd;
		int yDd = yC + decallageLabelVd + margeLabel;
		g.setColor(Color.WHITE);
		g.fillRect(	xDd - margeFondH, yDd - (g.getFont().getSize()) - 1, 2 * (dDd + margeFondH),
					(g.getFont().getSize() + margeFondV)
		);
		g.setColor(Color.GRAY);
		g.drawRect(	xDd - margeFondH, yDd - (g.getFont().getSize()) - 1, 2 * (dDd + margeFondH),
					(g.getFont().getSize() + margeFondV)
		);
		g.setColor(Color.BLACK);
		g.drawString(labelCodeurDroite, xDd, yC + decallageLabelVd + margeLabel);
	}

	/**
	 * dessine les informations des capteurs du robot
	 * 
	 * @param g
	 *            le rendu
	 */
	@Override
	public void paintComponent(Graphics g) {

		// Calls the parent painting first so its output lies under the sensor shapes.
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		// Antialiasing smooths the ovals and polygons. The painting order below sets the overlap:
		// encoder labels first, then bumpers, then light sensors on top.
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// affiche les informations des codeurs du robot
		dessinerCodeurs(g2);

		// affiche les bumpers du robot
		for (int i = 0; i < bumperQuantite; i++) {
			dessinerBumper(bumper[i], g2);
		}

		// affiche les capteurs de luminosité du robot
		for (int i = 0; i < luminositeQuantite; i++) {
			dessinerCapteurLuminosite(luminosite[i], g2);
		}
	}
}
