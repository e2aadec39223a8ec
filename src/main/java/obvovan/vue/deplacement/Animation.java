/*
 * Shows a robot moving over a plan by stacking a Plan below a RobotMouvement in a layered pane.
 * Robot positions are in world units, multiplied by ratio to get pixels, with y inverted for the
 * screen. Without follow mode the robot component moves over a fixed plan. With follow mode the
 * plan offset moves against the robot's motion so the robot stays where it is on screen.
 */
package obvovan.vue.deplacement;

import obvovan.robot.Robot;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLayeredPane;

public class Animation extends JLayeredPane{
	private static final long serialVersionUID = -6164795690814805038L;
	
	private Plan plan;
	private RobotMouvement robot;
	private int ratio;
	private boolean suivi;
	
	public void fixeRatio(int ratio){
		this.ratio=ratio;
		robot.fixeRatio(ratio);
		plan.fixeRatio(ratio);
		// The robot's pixel location depends on ratio, so it is recomputed after the new scale is
		// pushed down.
		positionneRobot();
	}
	
	public void fixeSuivi(boolean suivi){ this.suivi=suivi; if(this.suivi){ centreSurRobot(); } }
	
	public Animation(Robot robotNew,int largeurPlan,int hauteurPlan,int ratio){
		this.ratio=ratio;
		this.suivi=false;
		
		plan=new Plan(largeurPlan,hauteurPlan,ratio);
		plan.setDoubleBuffered(true);
		robot=new RobotMouvement(robotNew,ratio,0.,0.,0.);
		robot.setDoubleBuffered(true);
		positionneRobot();
		
		setPreferredSize(new Dimension(plan.donneLargeur(),plan.donneHauteur()));
		setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
		setOpaque(false);
		
		// Layer 2 sits above layer 1, so the robot is always painted over the plan.
		add(plan,new Integer(1));
		add(robot,new Integer(2));
	}
	
	public void changePosition(double positionNewX,double positionNewY,double angle){
		if(suivi){
			//en suivi, le plan se deplace sous le robot
			double deltaX=(positionNewX-robot.donnePositionX())*ratio;
			double deltaY=(positionNewY-robot.donnePositionY())*ratio;
			plan.fixeDeltaXY(plan.donneDeltaX()-deltaX,plan.donneDeltaY()+deltaY);
			robot.fixeAnglePositions(positionNewX,positionNewY,angle);
		}else{
			robot.fixeAnglePositions(positionNewX,positionNewY,angle);
			positionneRobot();
		}
	}
	
	private void positionneRobot(){
		// For example, offset 100, robot width 20, x = 2 and ratio 10 give 100 - 10 + 20 = 110. Y
		// is subtracted because screen y grows downward.
		robot.setLocation(plan.donneDeltaXi()-robot.donneLargeur()/2+(int)(robot.donnePositionX()*ratio),plan.donneDeltaYi()-robot.donneHauteur()/2-(int)(robot.donnePositionY()*ratio));
	}
	
	public void centreSurRobot(){
		// The plan offset shifts by the distance between the robot's centre and the pane centre,
		// using the robot's location before it is moved on the next line.
		plan.fixeDeltaXY(plan.donneDeltaXi()-(robot.getLocation().x+robot.donneLargeur()/2-plan.donneLargeur()/2),plan.donneDeltaYi()-(robot.getLocation().y+robot.donneHauteur()/2-plan.donneHauteur()/2));
		robot.setLocation(plan.donneLargeur()/2-robot.donneLargeur()/2,plan.donneHauteur()/2-robot.donneHauteur()/2);
	}
	
	public void changeInterpolation(boolean interpolation){
		robot.fixeInterpolation(interpolation);
	}
	
	public void changeAffichageGrille(boolean affichage){
		plan.fixeAffichageGrille(affichage);
	}
	
	public void changeAffichageOrigines(boolean affichage){
		plan.fixeAffichageOrigines(affichage);
	}
	
	public void changeGraduationGrille(int graduation){
		plan.fixeGraduationGrille(graduation);
	}
	
	public void changeDimensions(int largeur,int hauteur){
		setPreferredSize(new Dimension(largeur,hauteur));
		plan.fixeLargeurHauteur(largeur,hauteur);
		// In follow mode a new size moves the centre, so the robot is recentred.
		if(suivi){ centreSurRobot(); }
	}

}
