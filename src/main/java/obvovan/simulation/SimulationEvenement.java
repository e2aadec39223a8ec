/*
 * Snapshot of the robot's position, speed and heading sent by the simulation to its listeners; the
 * values are set at construction and only read afterwards.
 */
package obvovan.simulation;

public class SimulationEvenement {
	
	/**
	 * The angle is in radians and kept within [-π, π] by the simulation.
	 */
	private double positionX, positionY, vitesse, angle ;
	
	public double donnePositionX() { return positionX ; }
	
	public double donnePositionY() { return positionY ; }
	
	public double donneVitesse() { return vitesse ; }
	
	public double donneAngle() { return angle ; }
	
	public SimulationEvenement(double positionX, double positionY, double vitesse, double angle) {
		this.positionX = positionX ;
		this.positionY = positionY ;
		this.vitesse = vitesse ;
		this.angle = angle ;
	}
		

}
