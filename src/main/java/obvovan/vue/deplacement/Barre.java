/*
 * Builds a horizontal toolbar of display controls for an Animation and relays each user action to
 * one Animation method. The controls are added left to right in the order given in
 * construireBarre. One listener method per event type, change, item or action, tells the controls
 * apart by event source. The bar also shows the robot position pushed in through changePosition.
 */
package obvovan.vue.deplacement;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Barre extends JPanel implements ChangeListener,ItemListener,ActionListener{
	private static final long serialVersionUID = -4929058192955358743L;
	
	private Animation vue;
	private JCheckBox optionInterpolation, optionGrille, optionOriginesGrille;
	private JComboBox<String> listeGraduationsGrille;
	private JSlider sliderZoom;
	private JButton centrerSurRobot;
	private JCheckBox optionSuivi;
	private JLabel coordonneesPosition;
	private int ratioMin, ratioMax, ratio;
	private int largeur, hauteur;
	
	public int donneLargeur(){ return largeur; }
	public int donneHauteur(){ return hauteur; }
	/**
	 * Only the width can change after construction, and the new width is set as preferred, minimum
	 * and maximum so the layout holds it exactly.
	 */
	public void fixeLargeur(int largeur){
		if(this.largeur!=largeur){
			this.largeur=largeur;
			Dimension dimension=new Dimension(this.largeur,hauteur);
			setPreferredSize(dimension);
			setMinimumSize(dimension);
			setMaximumSize(dimension);
			repaint();
		}
	}
	
	public Barre(Animation vue,int largeur,int hauteur,int ratioMin,int ratioMax,int ratio){
		this.vue=vue;
		this.largeur=largeur; this.hauteur=hauteur;
		this.ratioMin=ratioMin; this.ratioMax=ratioMax; this.ratio=ratio;
		
		Dimension dimension=new Dimension(this.largeur,this.hauteur);
		setPreferredSize(dimension);
		setMinimumSize(dimension);
		setBounds(0,0,this.largeur,this.hauteur);
		setBackground(Color.WHITE);
		setForeground(Color.BLACK);
		setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
		setOpaque(true);
		
		setLayout(new BoxLayout(this,BoxLayout.LINE_AXIS));
		// Construction order is also on-screen order. It matters for the listeners too: the grid
		// checkbox exists before the graduation list, and the follow checkbox before the centre
		// button, hence the null checks in stateChanged.
		construireBarre();
	}
	
	private void construireBarre(){
		construireOptionInterpolation();
		construireOptionOriginesGrille();
		construireOptionGrille();
		construireListeGraduationsGrille();
		construireZoom();
		construireOptionSuiviRobot();
		construireCentrerSurRobot();
		construirePosition();
	}
	
	private void construireOptionInterpolation(){
		optionInterpolation=new JCheckBox("Interpolation",true);
		optionInterpolation.setBackground(Color.WHITE);
		optionInterpolation.addChangeListener(this);
		add(optionInterpolation);
	}
	
	private void construireOptionOriginesGrille(){
		optionOriginesGrille=new JCheckBox("Axes",true);
		optionOriginesGrille.setBackground(Color.WHITE);
		optionOriginesGrille.addChangeListener(this);
		add(optionOriginesGrille);
	}
	
	private void construireOptionGrille(){
		optionGrille=new JCheckBox("Grille",true);
		optionGrille.setBackground(Color.WHITE);
		optionGrille.addChangeListener(this);
		add(optionGrille);
	}
	
	private void construireListeGraduationsGrille(){
		Dimension dimension=new Dimension(64,22);
		
		String[] graduations={ "1 cm","2 cm","5 cm","10 cm","20 cm","30 cm","40 cm","50 cm" };
		listeGraduationsGrille=new JComboBox<String>(graduations);
		// Index 2 selects "5 cm". The item listener is attached afterwards, so this initial choice
		// is not sent to the view.
		listeGraduationsGrille.setSelectedIndex(2);
		listeGraduationsGrille.setBackground(Color.WHITE);
		listeGraduationsGrille.setPreferredSize(dimension);
		listeGraduationsGrille.setMaximumSize(dimension);
		listeGraduationsGrille.addItemListener(this);
		add(listeGraduationsGrille);
	}
	
	private void construireZoom(){
		Dimension espacement=new Dimension(7,0),dimension=new Dimension(150,28);

		// The bounds and starting value come from the constructor, and snapping to the 1-step
		// minor ticks keeps the value an integer ratio.
		sliderZoom=new JSlider(JSlider.HORIZONTAL,ratioMin,ratioMax,ratio);
		sliderZoom.addChangeListener(this);
		sliderZoom.setMajorTickSpacing(5);
		sliderZoom.setMinorTickSpacing(1);
		sliderZoom.setPaintTicks(true);
		sliderZoom.setPaintTrack(true);
		sliderZoom.setSnapToTicks(true);
		sliderZoom.setBackground(Color.WHITE);
		sliderZoom.setPreferredSize(dimension);
		sliderZoom.setMaximumSize(dimension);
		
		add(Box.createRigidArea(espacement));
		add(sliderZoom);
		add(Box.createRigidArea(espacement));
	}
	
	private void construireOptionSuiviRobot(){
		optionSuivi=new JCheckBox("Suivi",false);
		optionSuivi.setBackground(Color.WHITE);
		optionSuivi.addChangeListener(this);
		add(optionSuivi);
	}
	
	private void construireCentrerSurRobot(){
		Dimension espacement=new Dimension(2,0);
		centrerSurRobot=new JButton("><");
		centrerSurRobot.setMargin(new Insets(1,1,1,1));
		centrerSurRobot.addActionListener(this);
		add(Box.createRigidArea(espacement));
		add(centrerSurRobot);
		add(Box.createRigidArea(espacement));
	}
	
	private void construirePosition(){
		// A height of hauteur-2 leaves room for the 1 px line border at the top and bottom of the
		// bar.
		Dimension dimension=new Dimension(140,hauteur-2),espacement=new Dimension(3,0);
		coordonneesPosition=new JLabel("(0,0)");
		coordonneesPosition.setPreferredSize(dimension);
		add(Box.createRigidArea(espacement));
		add(coordonneesPosition);
	}
	
	@Override
	public void stateChanged(ChangeEvent ev){
		if(ev.getSource().equals(sliderZoom)){
			// The ratio is applied only once a drag ends, not for every value passed during the
			// drag.
			if(!sliderZoom.getValueIsAdjusting()) vue.fixeRatio(sliderZoom.getValue());
		}else if(ev.getSource().equals(optionInterpolation)){
			vue.changeInterpolation(optionInterpolation.isSelected());
		}else if(ev.getSource().equals(optionGrille)){
			vue.changeAffichageGrille(optionGrille.isSelected());
			// Graduation only matters while the grid is shown, so the list is disabled along with
			// the grid.
			if(listeGraduationsGrille!=null){ listeGraduationsGrille.setEnabled(optionGrille.isSelected()); }
		}else if(ev.getSource().equals(optionOriginesGrille)){
			vue.changeAffichageOrigines(optionOriginesGrille.isSelected());
		}else if(ev.getSource().equals(optionSuivi)){
			vue.fixeSuivi(optionSuivi.isSelected());
			// In follow mode Animation recentres on its own, so the manual centre button is
			// disabled.
			if(centrerSurRobot!=null) centrerSurRobot.setEnabled(!optionSuivi.isSelected());
		}
	}
	
	@Override
	public void itemStateChanged(ItemEvent ev){
		if(ev.getSource().equals(listeGraduationsGrille)){
			//extrait la valeur numerique de la graduation choisie
			Matcher m=Pattern.compile("([0-9]*)").matcher(ev.getItem().toString());
			if(m.find()) vue.changeGraduationGrille(Integer.parseInt(m.group(1)));
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent ev){
		if(ev.getSource().equals(centrerSurRobot)) vue.centreSurRobot();
	}
	
	public void changePosition(double positionNewX,double positionNewY){
		// The cast truncates toward zero: (12.7, -3.9) is shown as "(12,-3)".
		coordonneesPosition.setText(new StringBuilder("(").append((int)positionNewX).append(",").append((int)positionNewY).append(")").toString());
	}
	
	@Override
	public void paintComponent(Graphics g){
		super.paintComponent(g);
	}
	
}
