/*
 * Draws a compass dial whose needle turns to a given angle in radians. The dial and the needle are
 * drawn once, at construction, into two transparent images. paintComponent draws the dial image as
 * is, draws the needle image inside a rotation about the panel centre, and then writes the angle
 * in degrees. Because the images are built at the construction size, that size is pinned as
 * preferred, minimum and maximum. A checkbox placed on the panel turns bilinear smoothing of the
 * rotated needle on and off through stateChanged and fixeInterpolation.
 */
package obvovan.vue.boussole;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Boussole extends JPanel implements ChangeListener {
	private static final long serialVersionUID = -8033289135536893520L;
	
	private boolean interpolation=true; //interpolation de l'image, on/off
	/**
	 * Held in radians: paintComponent passes it straight to rotate and converts it with
	 * Math.toDegrees for the label.
	 */
	private double angle=0.;
	private int largeur, hauteur;
	private int marge; //marge entre le bord du panneau et l'affichage de la boussole
	/**
	 * dessinerAiguille uses integer division, so a value of zero throws ArithmeticException there,
	 * and a large value can round the needle half-width down to 0.
	 */
	private int finesseAiguille; //facteur 1/finesse, detemine la largeur de l'aiguille
	private BufferedImage imgFond, imgAiguille; //images de fond et de l'aiguille
	private JCheckBox optionInterpolation;
	
	public void fixeAngle(double angle){
		// An unchanged angle skips repaint, so a stream of identical readings costs nothing.
		if(this.angle!=angle){
			this.angle=angle;
			repaint();
		}
	}
	
	public void fixeInterpolation(boolean interpolation){
		this.interpolation=interpolation;
		this.repaint();
	}
	
	public Boussole(int taille,int marge,int finesseAiguille){
		this.largeur=taille; this.hauteur=taille;
		this.marge=marge;
		this.finesseAiguille=finesseAiguille;
		
		Dimension dimension=new Dimension(this.largeur,this.hauteur);
		setPreferredSize(dimension);
		setMaximumSize(dimension);
		setMinimumSize(dimension);
		setBackground(Color.WHITE);
		setForeground(Color.BLACK);
		setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
		setOpaque(true);
		
		// Both images must exist before the first paint, and dessinerAiguille reads
		// finesseAiguille, which is assigned above.
		dessinerFond();
		dessinerAiguille();
		
		optionInterpolation=new JCheckBox();
		optionInterpolation.setSelected(interpolation);
		optionInterpolation.setBackground(Color.WHITE);
		optionInterpolation.addChangeListener(this);
		
		setLayout(new GridBagLayout());
		GridBagConstraints contrainte=new GridBagConstraints();
		// The large top and right insets push the single checkbox toward the bottom-left corner:
		// with size 200 and margin 10 they are top 180, left 10, bottom 10, right 180.
		contrainte.insets=new Insets(hauteur-2*this.marge,this.marge,this.marge,largeur-2*this.marge);
		add(optionInterpolation,contrainte);
	}

	@Override
	public void stateChanged(ChangeEvent ev) {
		// A JCheckBox also sends change events for rollover and press, and each one just
		// re-applies the same selection and repaints.
		if(ev.getSource().equals(optionInterpolation)){
			fixeInterpolation(optionInterpolation.isSelected());
		}
	}
	
	private void dessinerFond(){
		int margeCouronnes=5; //epaisseur emplacement de la couronne interne
		int nbCouronnes=2;
		
		imgFond=new BufferedImage(largeur,hauteur,BufferedImage.TYPE_INT_ARGB);
		Graphics2D g=(Graphics2D)imgFond.getGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		try{
			//couronne externe
			g.setColor(Color.GRAY);
			g.drawOval(marge,marge,largeur-2*marge,hauteur-2*marge);
			//axes
			g.setColor(Color.LIGHT_GRAY);
			g.drawLine(largeur/2,marge,largeur/2,hauteur-marge);
			g.drawLine(marge,hauteur/2,largeur-marge,hauteur/2);
			//couronne(s) internes
			for(int i=margeCouronnes;i<nbCouronnes*margeCouronnes;i+=margeCouronnes){
				g.drawOval(marge+i,marge+i,largeur-2*marge-2*i,hauteur-2*marge-2*i);
			}
		}finally{
			g.dispose();
		}
	}
	
	private void dessinerAiguille(){
		// Half-width of the needle base: size 200, margin 10 and fineness 20 give 180/20 = 9, so
		// the base is 18 px wide.
		int largeurAiguille=(largeur-2*marge)/finesseAiguille;
		
		imgAiguille=new BufferedImage(largeur,hauteur,BufferedImage.TYPE_INT_ARGB);
		Graphics2D g=(Graphics2D)imgAiguille.getGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		int xNord[]={largeur/2,largeur/2+largeurAiguille,largeur/2-largeurAiguille};
		// The tips stop 2 px inside the outer ring.
		int yNord[]={marge+2,hauteur/2,hauteur/2};
		Polygon triangleNord=new Polygon(xNord,yNord,3);
		int xSud[]={largeur/2,largeur/2+largeurAiguille,largeur/2-largeurAiguille};
		int ySud[]={hauteur-marge-2,hauteur/2,hauteur/2};
		Polygon triangleSud=new Polygon(xSud,ySud,3);
		
		try{
			//aiguille nord
			g.setColor(Color.DARK_GRAY);
			g.fillPolygon(triangleNord);
			g.setColor(Color.BLACK);
			g.drawPolygon(triangleNord);
			g.setColor(Color.GRAY);
			// A thin centre line goes over the filled north half.
			g.drawLine(largeur/2,marge,largeur/2,hauteur/2);
			//aiguille sud
			g.setColor(Color.WHITE);
			g.fillPolygon(triangleSud);
			g.setColor(Color.BLACK);
			g.drawPolygon(triangleSud);
			g.setColor(Color.LIGHT_GRAY);
			g.drawLine(largeur/2,hauteur/2,largeur/2,hauteur-marge);
			//bouton central
			int tailleAxe=10;
			g.setColor(Color.GRAY);
			// The 10 px hub is drawn last so that it covers where the two triangles meet.
			g.fillOval(largeur/2-tailleAxe/2,hauteur/2-tailleAxe/2,tailleAxe,tailleAxe);
			g.setColor(Color.BLACK);
			g.drawOval(largeur/2-tailleAxe/2,hauteur/2-tailleAxe/2,tailleAxe,tailleAxe);
		}finally{
			g.dispose();
		}
	}
	
	@Override
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		Graphics2D g2=(Graphics2D)g;
		
		//interpolation
		if(interpolation) g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
		
		g2.drawImage(imgFond,0,0,null);
		// The transform is restored after the needle so that the degree label is drawn unrotated.
		AffineTransform transformationSauvegarde=g2.getTransform();
		// Java2D rotates positive angles clockwise on screen because y grows downward, and the
		// pivot is the centre of the image.
		g2.rotate(angle,largeur/2,hauteur/2);
		g2.drawImage(imgAiguille,0,0,null);
		g2.setTransform(transformationSauvegarde);
		
		// For example, an angle of π/2 prints "90°" with its baseline at (marge, 2*marge).
		g2.drawString(String.format("%.0f\u00b0",Math.toDegrees(angle)),marge,2*marge);
	}
	
}
