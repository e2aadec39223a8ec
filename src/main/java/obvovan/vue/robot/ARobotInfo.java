package obvovan.vue.robot;

import obvovan.robot.Robot;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Cette classe est un objet graphique contenant la représentation 
 * du robot ainsi que l'outil de zoom/dézoom associée à cette partie : 
 * <code>JSlider</code> et système d'évenements. 
 *
 */
public class ARobotInfo extends ARobot implements ChangeListener {

	private static final long serialVersionUID = 7806681268921981337L;
	
	private JSlider slider;
	
	/**
	 * Constructeur standard d'un <code>ARobotInfo</code>
	 * @param robot robot associé à la représentation
	 * @param largeur largeur imposée
	 * @param hauteur hauteur imposée
	 * @param ratioMin valeur minimum du ratio
	 * @param ratioMax valeur maximum du ratio
	 * @param ratio ratio courant du robot
	 */
	public ARobotInfo(Robot robot, int largeur,int hauteur,int ratioMin,int ratioMax, int ratio) {
		// The superclass draws the robot before the slider exists, at the fixed size given here.
		super(robot,largeur,hauteur,ratio);

		// The initial position is the current ratio. JSlider throws if that value lies outside
		// ratioMin..ratioMax.
		slider = new JSlider(JSlider.HORIZONTAL,ratioMin,ratioMax,donneRatio());
		slider.addChangeListener(this);
		slider.setMajorTickSpacing(5);
		slider.setMinorTickSpacing(1);
		slider.setPaintTicks(true);
		slider.setPaintTrack(true);
		// Snapping to minor ticks of 1 keeps every selectable value a whole ratio.
		slider.setSnapToTicks(true);
				
		// The height adds the slider so the robot image keeps its full area above it. Preferred,
		// minimum and maximum are all fixed to this size.
		Dimension dimension = new Dimension(donneLargeur(),donneHauteur()+slider.getPreferredSize().height);
		setPreferredSize(dimension);
		setMaximumSize(dimension);
		setMinimumSize(dimension);
		
		
		setBackground(Color.WHITE);
		setForeground(Color.BLACK);
		setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
		setOpaque(true);
		
		setLayout(new BorderLayout());
		add(slider,BorderLayout.SOUTH);
		
	}

	
	@Override
	public void stateChanged(ChangeEvent ev) {
		if(ev.getSource() instanceof JSlider) {
			JSlider source = (JSlider)ev.getSource();
			// The ratio is applied only when a drag ends, so intermediate positions trigger no
			// redraw.
			if(!source.getValueIsAdjusting())
				fixeRatio(source.getValue());
		}
	}

	
	/**
	 * Ce composant est graphique : il s'occupe lui-même
	 * de son affichage.
	 * Cette méthode est appelée lors d'un rafraichissement de ce composant. 
	 */
	@Override
	public void paintComponent(Graphics g) { 
		super.paintComponent(g);
	}
	

}
