package obvovan.vue.deplacement;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Cette classe est un objet graphique contenant le plan 
 * (grille et origines) du robot. 
 * Le plan s'occupe de gérer les déplacements et le zoom qui lui sont opérés 
 * (à travers les méthodes <code>fixeDeltaXY</code> et <code>fixeRatio</code>). Il
 * peut se redimensionner en fonction des besoins graphiques de son parent (à travers
 * la méthode <code>fixeLargeurHauteur</code>).
 * <p>
 * Voici les informations relatives à la grille : 
 * <ul>
 * 	<li> L'affichage de la grille peut être désactivé (à travers la méthode <code>fixeAffichageGrille</code>)</li>
 * 	<li> L'écart entre deux lignes de la grille vaut <code>ratio</code> multiplié par la graduation (5 par défaut)</li>
 * 	<li> Les lignes de division de la grille sont présentes en gris clair</li>
 * </ul>
 * Voici les informations relatives aux origines : 
 * <ul>
 * 	<li> L'affichage des origines peut être désactivé (à travers la méthode <code>fixeAffichageOrigines</code>)</li>
 * 	<li> Les axes des abscisses et ordonnées des origines sont tracés en gris foncé</li>
 * </ul>
 */
public class Plan extends JPanel { 
	
	private static final long serialVersionUID = 4984777356523021013L;
		
	/** largeur */
	private int largeur;
	/** hauteur */
	private int hauteur;
	
	/** décallage en X */
	private double deltaX;
	/** décallage en Y */
	private double deltaY;
	
	/** décallage en X (valeur calculée en int)*/
	private int deltaXi; 
	/** décallage en Y (valeur calculée en int) */
	private int deltaYi; 
	
	/** ratio du plan (échelle d'affichage) */
	private int ratio;

	/** indique si la grille est affichée */
	private boolean affichageGrille;
	/** indique si les origines sont affichées */
	private boolean affichageOrigines;
	/** indique de combien une graduation doit impacter la grille */
	private int graduationGrille;

	/* le plan */
	private BufferedImage imgPlan;
	private Graphics2D buffer; 
	
	
	/**
	 * Donne le la largeur du <code>Plan</code> 
	 * @return la largeur (non calculée)
	 */
	public int donneLargeur() {
		return largeur;
	}

	/**
	 * Donne le la hauteur du <code>Plan</code> 
	 * @return la hauteur (non calculée)
	 */
	public int donneHauteur() {
		return hauteur;
	}
	
	/**
	 * Fixe la largeur et la hauteur du <code>Plan</code> et redessine le plan en 
	 * conséquence. Si l'une des deux valeurs est inférieure ou égale à 0, alors une valeur 
	 * de 1 lui est forcée. 
	 * @param largeur nouvelle largeur du <code>Plan</code>
	 * @param hauteur nouvelle hauteur du <code>Plan</code> 
	 */
	public void fixeLargeurHauteur(int largeur, int hauteur) { 
		// BufferedImage rejects a width or height of zero or less, so both sizes are clamped to at
		// least 1 before the image is rebuilt.
		if(largeur > 0)
			this.largeur = largeur;
		else
			this.largeur = 1;
			
		if(hauteur > 0)
			this.hauteur = hauteur;
		else 
			this.hauteur = 1;
		
		// The image and its Graphics must be rebuilt at the new size before drawing. Otherwise
		// dessinerPlan would paint into the old buffer.
		initialiserPlan();
		dessinerPlan();
		repaint();
	}
	
	/**
	 * Donne la valeur du décallage en X du <code>Plan</code>
	 * @return décallage en X
	 */
	public double donneDeltaX() {
		return deltaX;
	}
	
	/**
	 * Donne la valeur du décallage en Y du <code>Plan</code>
	 * @return décallage en Y
	 */
	public double donneDeltaY() {
		return deltaY;
	}
	
	/**
	 * Donne la valeur du décallage en X du <code>Plan</code> dans un format <code>int</code>
	 * @return décallage en X
	 */
	public int donneDeltaXi() {
		return deltaXi;
	}

	/**
	 * Donne la valeur du décallage en Y du <code>Plan</code> dans un format <code>int</code>
	 * @return décallage en Y
	 */
	public int donneDeltaYi() {
		return deltaYi;
	}

	/**
	 * Fixe la valeur de décallage en X et Y du <code>Plan</code>. 
	 * Celui-ci est redessiné si l'un, ou les deux, décallages sont 
	 * modifiés. 
	 * @param deltaX décallage en X
	 * @param deltaY décallage en Y
	 */
	public void fixeDeltaXY(double deltaX, double deltaY) {
		fixeDeltaXY(deltaX,deltaY,false);
	}

	/**
	 * Fixe la valeur de décallage en X et Y du <code>Plan</code>. 
	 * Le <code>Plan</code> est redessiné si l'un ou les deux décallage est
	 * modifié ou l'attribut <code>force</code> est à <code>true</code>
	 * @param deltaX décallage en X
	 * @param deltaY décallage en Y
	 * @param force force le rafraichissement du plan lors du calcul (si vrai)
	 */
	private void fixeDeltaXY(double deltaX, double deltaY, boolean force) {
		// The old whole-pixel offsets are kept so a redraw can be skipped when only the fractional
		// part moves.
		int exDeltaXi = deltaXi;
		int exDeltaYi = deltaYi;
		this.deltaX = deltaX;
		this.deltaY = deltaY;
		// The cast truncates toward zero, so 2.7 gives 2 and -2.7 gives -2.
		deltaXi = (int)deltaX;
		deltaYi = (int)deltaY;
		
		// The image is redrawn only when a whole-pixel offset changes or a redraw is forced.
		// Repaint always runs, so the panel still refreshes.
		if(force || exDeltaXi != deltaXi || exDeltaYi != deltaYi) 
			dessinerPlan();		
				
		repaint();
	}	
	
	/**
	 * Donne la valeur du ratio du <code>Plan</code>
	 * @return ratio
	 */
	public int donneRatio() {
		return ratio;
	}

	/**
	 * Fixe le nouveau ratio du <code>Plan</code>. 
	 * Le décallage est recalculé de manière à conserver le point situé
	 * au centre du plan, puis le plan est redessiné.
	 * @param ratio
	 */
	public void fixeRatio(int ratio) {		
		// This must be computed before this.ratio is replaced, and the current ratio must not be
		// zero or the division throws. Example: largeur 400, deltaXi 100, ratio 2 to 4 gives
		// diffCx = (200-100)*4/2 = 200, so the new deltaX is 200-200 = 0. The point at the centre
		// keeps its place on the plan.
		int diffCx = (largeur/2-deltaXi)*(ratio)/this.ratio;
		int diffCy = (hauteur/2-deltaYi)*(ratio)/this.ratio;
		
		this.ratio = ratio;
		// The redraw is forced because the grid spacing changed even when the offsets stay the
		// same.
		fixeDeltaXY(largeur/2-diffCx,hauteur/2-diffCy,true);
	}
	
	/**
	 * Fixe l'affichage de la grille.
	 * Le plan est rafraichi en fonction du nouveau choix.
	 * @param affichage vrai pour que la grille soit affichée, faux pour la/les cacher
	 */
	public void fixeAffichageGrille(boolean affichage) {
		affichageGrille = affichage;
		dessinerPlan();
		repaint();
	}
	
	/**
	 * Fixe l'affichage des origines.
	 * Le plan est rafraichi en fonction du nouveau choix.
	 * @param affichage vrai pour que les origines soient affichées, faux pour les cacher
	 */
	public void fixeAffichageOrigines(boolean affichage) {
		affichageOrigines = affichage;
		dessinerPlan();
		repaint();
	}
	
	/**
	 * Fixe la graduation de la grille.
	 * Le plan est rafraichi en fonction du nouveau choix.
	 * @param graduationGrille graduation
	 */
	public void fixeGraduationGrille(int graduationGrille) {
		this.graduationGrille = graduationGrille;
		dessinerPlan();
		repaint();
	}
	
	/**
	 * Constructeur du <code>Plan</code>
	 * @param largeur largeur du <code>Plan</code>
	 * @param hauteur hauteur du <code>Plan</code>
	 * @param ratio ratio utilisé
	 */
	public Plan(int largeur, int hauteur, int ratio) { 
		this.largeur = largeur; 
		this.hauteur = hauteur;
		this.ratio = ratio;
		
		// The origin starts at the centre of the plan.
		deltaX = this.largeur/2;
		deltaY = this.hauteur/2;
		deltaXi = (int) deltaX;
		deltaYi = (int) deltaY;
		
		affichageGrille = true;
		affichageOrigines = true;
		graduationGrille = 5;

		// Unlike fixeLargeurHauteur, the constructor does not clamp the sizes. A width or height
		// of zero or less makes the BufferedImage constructor throw.
		initialiserPlan();
		dessinerPlan();
	}

	/**
	 * Charge les paramètres nécessaires à l'initialisation du plan
	 */
	private void initialiserPlan() {		
		setPreferredSize(new Dimension(largeur, hauteur));
		setBounds(0,0,largeur,hauteur);
		setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
		setOpaque(false);
	
		// Each resize creates a new image, and the old drawing is not carried over.
		imgPlan = new BufferedImage(largeur, hauteur, BufferedImage.TYPE_INT_ARGB_PRE);
		// buffer is null only on the first call, from the constructor. After that the previous
		// Graphics is released before it is replaced.
		if(buffer != null)
			buffer.dispose();
		buffer = (Graphics2D)imgPlan.getGraphics();	
		buffer.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		
		
	}
	
	/**
	 * Dessine le plan en fonction des paramètres initiaux : 
	 * affichage de la grille et/ou des origines.
	 * Le fond du plan est forcé en blanc.
	 */
	private void dessinerPlan() { 
		// The image is reused between redraws, so the white fill erases the previous grid and
		// axes.
		buffer.setColor(Color.WHITE);
		buffer.fillRect(0,0,largeur,hauteur);
		
		if(affichageGrille)
			dessineGrille();
		
		if(affichageOrigines)
			dessineAxesOrigines();
		
	}

	/**
	 * Dessine la grille du plan : abscisses et ordonnées
	 */
	private void dessineGrille() {
		buffer.setColor(Color.LIGHT_GRAY);
		
		dessineAbscisses();
		dessineOrdonnees();
	}

	
	/**
	 * Dessine la grille du plan : les abscisses
	 */
	private void dessineAbscisses() {
		/*
		 * Si l'origine est visible, les lignes sont tracées de part et d'autre
		 * de celle-ci ; sinon, elles partent d'une première ligne calculée
		 * à partir de l'origine hors du plan.
		 */
	
		if(deltaXi >= 0 && deltaXi <= largeur) {
			// This is the pixel distance from the origin line to the right edge.
			int margeX = largeur - deltaXi;
			// The origin column is drawn in the grid colour here. dessineAxesOrigines later draws
			// over it in dark grey when it lies strictly inside.
			buffer.drawLine(deltaXi,0,deltaXi,hauteur);
			
			// Lines are spaced every ratio*graduationGrille pixels: ratio 2 with graduation 5
			// gives one line every 10 px. Lines beyond the image are clipped.
			for(int i=1;i<=margeX/ratio;i++)
				buffer.drawLine(deltaXi+(i*ratio*graduationGrille),0, deltaXi+(i*ratio*graduationGrille),hauteur);
			
			for(int i=1;i<=deltaXi/ratio;i++)
				buffer.drawLine(deltaXi-(i*ratio*graduationGrille),0, deltaXi-(i*ratio*graduationGrille),hauteur);
			
		} else if(deltaXi < 0) {
			// The origin is off the left edge. debutX differs from deltaXi by a whole number of
			// steps, so the lines stay aligned on the origin.
			int debutX = deltaXi + ((int)Math.ceil(Math.abs(deltaXi)/(ratio*graduationGrille))) * (ratio*graduationGrille);
			for(int i=0;i<=largeur/ratio;i++)
				buffer.drawLine(debutX+(i*ratio*graduationGrille),0, debutX+(i*ratio*graduationGrille),hauteur);
			
		} else if(deltaXi > largeur) {
			// This mirrors the case above: the origin is off the right edge, and the lines step
			// leftward from debutX.
			int debutX = deltaXi - ((int)Math.ceil((deltaXi-largeur)/(ratio*graduationGrille))) * (ratio*graduationGrille);
			for(int i=0;i<=largeur/ratio;i++)
				buffer.drawLine(debutX-(i*ratio*graduationGrille),0, debutX-(i*ratio*graduationGrille),hauteur);
			
		}
	}

	/**
	 * Dessine la grille du plan : les ordonnées
	 */
	private void dessineOrdonnees() {

		/*
		 * Même principe que pour les abscisses, appliqué à la hauteur du plan.
		 */
		
		if(deltaYi >= 0 && deltaYi <= hauteur) {
			// This applies the same rules as dessineAbscisses, measured along the height.
			int margeY = hauteur - deltaYi;
			buffer.drawLine(0,deltaYi,largeur,deltaYi);
			
			for(int i=1;i<=margeY/ratio;i++)
				buffer.drawLine(0,deltaYi+(i*ratio*graduationGrille),largeur,deltaYi+(i*ratio*graduationGrille));
			
			for(int i=1;i<=deltaYi/ratio;i++)
				buffer.drawLine(0,deltaYi-(i*ratio*graduationGrille),largeur,deltaYi-(i*ratio*graduationGrille));
			
		} else if(deltaYi < 0) {
			// debutY stays a whole number of steps away from deltaYi, so the rows stay aligned on
			// the origin.
			int debutY = deltaYi + (int)Math.ceil((Math.abs(deltaYi)/(ratio*graduationGrille)))*(ratio*graduationGrille);
			for(int i=0;i<=hauteur/ratio;i++)
				buffer.drawLine(0,debutY+(i*ratio*graduationGrille),largeur,debutY+(i*ratio*graduationGrille));
			
		} else if(deltaYi > hauteur) {
			int debutY = deltaYi - (int)Math.ceil((deltaYi-hauteur)/(ratio*graduationGrille))*(ratio*graduationGrille);
			for(int i=0;i<=hauteur/ratio;i++)
				buffer.drawLine(0,debutY-(i*ratio*graduationGrille),largeur,debutY-(i*ratio*graduationGrille));
			
		}   
	}

	
	/**
	 * Dessine les axes des origines du plan : deux droites se coupant au point (0,0) 
	 */
	private void dessineAxesOrigines() {
		buffer.setColor(Color.DARK_GRAY);
		
		// The axes are drawn after the grid so they cover its origin lines. At exactly 0 or the
		// edge, only the light grid line remains.
		if(deltaXi > 0 && deltaXi < largeur)
			buffer.drawLine(deltaXi,0,deltaXi,hauteur);
		
		if(deltaYi > 0 && deltaYi < hauteur)
			buffer.drawLine(0,deltaYi,largeur,deltaYi);
		
	}

	/**
	 * Dessine l'image du plan
	 */
	@Override
	public void paintComponent(Graphics g) { 
		// The image is drawn unscaled at the top-left corner.
		super.paintComponent(g);
		g.drawImage(imgPlan,0,0,null);
	}
	
}
