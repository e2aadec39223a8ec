package obvovan.vue.robot;

import obvovan.robot.Robot;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;

/**
 * Dessine les informations sur la vitesse du robot (graphique)
 */
public class RobotVitesse extends ARobotInfo {

    private static final long serialVersionUID = 7599324076965327384L;

    /**
     * Vitesse maximum de la roue gauche
     */
    private double vitesseMaxGauche;

    /**
     * Vitesse maximum de la roue droite
     */
    private double vitesseMaxDroite;

    /**
     * Puissance de la roue gauche en % [-100;100]
     */
    private Integer puissanceGauche;

    /**
     * Puissance de la roue droite en % [-100;100]
     */
    private Integer puissanceDroite;

    /**
     * Vitesse du robot en cm/s
     */
    private double vitesseRobot;

    /**
     * Fixe la puissance en % de la roue gauche
     * 
     * @param puissance
     *            Entre -100 et 100 %
     */
    public void fixePuissanceGauche(final int puissance) {
        // This repaints only when the value changes, so repeated identical updates cause no
        // redraw.
        if (this.puissanceGauche.intValue() != puissance) {
            this.puissanceGauche = Integer.valueOf(puissance);
            repaint();
        }
    }

    /**
     * Fixe la puissance en % de la roue droite
     * 
     * @param puissance
     *            Entre -100 et 100 %
     */
    public void fixePuissanceDroite(final int puissance) {
        if (this.puissanceDroite.intValue() != puissance) {
            this.puissanceDroite = Integer.valueOf(puissance);
            repaint();
        }
    }

    /**
     * Fixe la vitesse du robot
     * 
     * @param vitesse
     *            En cm/s
     */
    public void fixeVitesseRobot(final double vitesse) {
        if (this.vitesseRobot != vitesse) {
            this.vitesseRobot = vitesse;
            repaint();
        }
    }

    /**
     * Constructeur
     * 
     * @param robot
     *            Le robot à prendre en compte
     * @param largeur
     *            Dimensions de la largeur du panel d'affichage
     * @param hauteur
     *            Dimensions de la hauteur du panel d'affichage
     * @param ratioMin
     *            Le ratio minimal
     * @param ratioMax
     *            Le ratio maximal
     * @param ratio
     *            Le ratio actuel
     */
    public RobotVitesse(final Robot robot, final int largeur, final int hauteur, final int ratioMin,
            final int ratioMax, final int ratio) {
        super(robot, largeur, hauteur, ratioMin, ratioMax, ratio);

        // The maximum wheel speeds are read once here; only these values feed the speed scale.
        this.vitesseMaxGauche = robot.donneRoueGauche().donneVitesseMax();
        this.vitesseMaxDroite = robot.donneRoueDroite().donneVitesseMax();
        this.vitesseRobot = 0;
        this.puissanceGauche = 0;
        this.puissanceDroite = 0;
    }

    /**
     * Dessine les informations du robot
     * 
     * @param g
     *            Objet graphique Java 2D
     */
    private void dessinerInformationsVitesses(final Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Les abcisses des roues et les centres du robot
        final int xG = (int) (this.donneLargeur() / 2 - this.donneDistanceRoues() * this.donneRatio() / 2.0);
        // The wheels sit half the wheel distance, scaled by the ratio, on each side of the centre.
        // Width 400, distance 10 and ratio 20 give xG = 100 and xD = 300.
        final int xD = (int) (this.donneLargeur() / 2 + this.donneDistanceRoues() * this.donneRatio() / 2.0);
        final int xC = this.donneLargeur() / 2;
        final int yC = this.donneHauteur() / 2;

        // Dessine la puissance des roues
        dessinerPuissances(g, xG, xD, xC, yC);

        // Dessine la vitesse du robot
        dessinerVitesse(g, xG, xD, xC, yC);
    }

    /**
     * Dessine la puissance des roues
     * 
     * @param g
     *            L'objet graphique
     * @param xG
     *            La position en x de la roue gauche
     * @param xD
     *            La position en x de la roue droite
     * @param xC
     *            La position en x du centre de la vue
     * @param yC
     *            La position en y du centre de la vue
     */
    private void dessinerPuissances(final Graphics2D g, final int xG, final int xD, final int xC, final int yC) {
        // Le rapport d'affichage des puissances en % [-rapport ; +rapport]
        // L'axe de la puissance des roues sera compris entre la
        // font et
        // le centre
        final int rapport = 100;
        // This keeps 1.5 font heights free so a full-scale bar leaves its label inside the panel.
        final double margeLabel = 1.5 * g.getFont().getSize();
        final int margeLabelPuissancePositive = 2;
        final int decallageLabelPuissanceRoue = 8;

        // la puissance en pixel
        final int yVG = (int) (yC - this.puissanceGauche.intValue() * ((double) yC - margeLabel) / rapport);

        // The power sets the bar end: ±100 % lands margeLabel pixels from the top or bottom edge.
        // With yC = 100 and a 12 pt font, margeLabel is 18, so 50 % gives yVG = 100 - 50 * 82 /
        // 100 = 59. Positive power draws upward because screen y grows downward.
        g.setColor(Color.BLACK);
        g.drawLine(xG, yC, xG, yVG);
        String labelPuissance = String.format("%d%%", this.puissanceGauche);
        g.setColor(Color.DARK_GRAY);
        // The label width is estimated as half a font size per character, then shifted 8 px right.
        // Negative values go one font size below the bar end, positive ones 2 px above it.
        g.drawString(labelPuissance, xG - labelPuissance.length() * g.getFont().getSize() / 2
                + decallageLabelPuissanceRoue, yVG + ((this.puissanceGauche.intValue() < 0) ? g.getFont().getSize()
                : -margeLabelPuissancePositive));

        // la puissance en pixel
        final int yVD = (int) (yC - this.puissanceDroite.intValue() * ((double) yC - margeLabel) / rapport);

        g.setColor(Color.BLACK);
        g.drawLine(xD, yC, xD, yVD);
        labelPuissance = String.format("%d%%", this.puissanceDroite);
        g.setColor(Color.DARK_GRAY);
        g.drawString(labelPuissance, xD - labelPuissance.length() * g.getFont().getSize() / 2
                + decallageLabelPuissanceRoue, yVD + ((this.puissanceDroite.intValue() < 0) ? g.getFont().getSize()
                : -margeLabelPuissancePositive));
    }

    /**
     * Dessine la vitesse du robot
     * 
     * @param g
     *            L'objet graphique
     * @param xG
     *            La position en x de la roue gauche
     * @param xD
     *            La position en x de la roue droite
     * @param xC
     *            La position en x du centre de la vue
     * @param yC
     *            La position en y du centre de la vue
     */
    private void dessinerVitesse(final Graphics2D g, final int xG, final int xD, final int xC, final int yC) {
        // La longueur du trait est proportionnelle à la vitesse du robot
        // rapportée à une vitesse de référence calculée à partir des roues
        final double margeLabel = 1.5 * g.getFont().getSize();
        final int decallageLabelVitesseRobot = 10;
        final int margeLabelVitessePositive = 2;

        // Vitesse de référence : 2Pi * moyenne des vitesses max * moyenne des
        // rayons des roues
        final double rapport = 2 * Math.PI * (this.vitesseMaxGauche + this.vitesseMaxDroite) / 2
                * (this.donneRayonRoueGauche() + this.donneRayonRoueDroite()) / 2;

        // la vitesse en pixel
        final int yVR = (int) (yC - this.vitesseRobot * ((double) yC - margeLabel - g.getFont().getSize()) / rapport);

        g.setColor(Color.BLACK);
        // The speed scale leaves one more font height than the powers because the speed label
        // takes two lines, value and unit. The line reaches yC minus that margin only when
        // vitesseRobot equals rapport, so rapport must be non-zero.
        g.drawLine(xC, yC, xC, yVR);

        // La taille du triangle
        final int tailleFleche = 10;
        // Le seuil minimal à partir duquel ont trace la fleche
        final int seuil = tailleFleche + 2;
        final int nbPoints = 3;
        // The arrow head is 10 px tall, so it is drawn only when the line is at least 12 px long;
        // shorter lines stay bare.
        if (Math.abs(yC - yVR) >= seuil) {
            // Tracer la fleche vers le haut ou vers le bas
            Polygon fleche;
            // A positive difference means a forward speed and an upward line: the tip sits at yVR
            // and the base 10 px below it. Otherwise the base sits 10 px above the tip.
            if (yC - yVR > 0) {
                final int[] x = new int[] { xC, xC + tailleFleche / 2, xC - tailleFleche / 2 };
                final int[] y = new int[] { yVR, yVR + tailleFleche, yVR + tailleFleche };
                fleche = new Polygon(x, y, nbPoints);
            } else {
                final int[] x = new int[] { xC, xC + tailleFleche / 2, xC - tailleFleche / 2 };
                final int[] y = new int[] { yVR, yVR - tailleFleche, yVR - tailleFleche };
                fleche = new Polygon(x, y, nbPoints);
            }
            g.setColor(Color.LIGHT_GRAY);
            g.fillPolygon(fleche);
            g.setColor(Color.BLACK);
            g.drawPolygon(fleche);
        }

        // %.2f follows the default locale, so the decimal separator may be a comma.
        final String labelVitesse = String.format("%.2f", this.vitesseRobot);
        final String labelUnite = "cm/s";
        g.setColor(Color.BLACK);
        // Zero speed counts as positive, so both label lines sit above the line end. Negative
        // speeds put value and unit below it, one font size apart.
        if (this.vitesseRobot >= 0) {
            g.drawString(labelVitesse, xC - labelVitesse.length() * g.getFont().getSize() / 2
                    + decallageLabelVitesseRobot, yVR - g.getFont().getSize() - margeLabelVitessePositive);
            g.drawString(labelUnite, xC - labelUnite.length() * g.getFont().getSize() / 2 + decallageLabelVitesseRobot,
                    yVR - margeLabelVitessePositive);
        } else {
            g.drawString(labelVitesse, xC - labelVitesse.length() * g.getFont().getSize() / 2
                    + decallageLabelVitesseRobot, yVR + g.getFont().getSize());
            g.drawString(labelUnite, xC - labelUnite.length() * g.getFont().getSize() / 2 + decallageLabelVitesseRobot,
                    yVR + 2 * g.getFont().getSize());
        }
    }

    /**
     * Fonction de dessin graphique
     * 
     * @param g
     *            L'objet graphique
     */
    @Override
    public void paintComponent(final Graphics g) {
        super.paintComponent(g);
        final Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        this.dessinerInformationsVitesses(g2);
    }

}
