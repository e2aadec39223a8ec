/*
 * Tests the movement view as a simulation listener: the robot's position and rotation on the plan,
 * zoom by slider, follow mode and recentring. Its public helpers trouve and bouton are also used
 * by the other window tests.
 */
package obvovan.vue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvovan.robot.Robot;
import obvovan.simulation.SimulationEvenement;
import obvovan.vue.deplacement.Plan;
import obvovan.vue.deplacement.RobotMouvement;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JSlider;

import org.junit.jupiter.api.Test;

/**
 * La vue de déplacement, écouteur de la simulation comme dans le programme.
 */
public class VueDeplacementRobotTest {

	/**
	 * Walks the component tree depth first, adding each component before its own descendants, so
	 * get(0) is the first match in that order.
	 */
	public static <T> List<T> trouve(Container parent, Class<T> type) {
		List<T> trouves = new ArrayList<T>();
		for (Component c : parent.getComponents()) {
			if (type.isInstance(c)) trouves.add(type.cast(c));
			if (c instanceof Container) trouves.addAll(trouve((Container) c, type));
		}
		return trouves;
	}

	public static AbstractButton bouton(Container parent, String texte) {
		for (AbstractButton b : trouve(parent, AbstractButton.class)) if (texte.equals(b.getText())) return b;
		// If no button has that exact text, the test fails with the text as its message.
		throw new AssertionError(texte);
	}

	private static BufferedImage dessin(RobotMouvement robot) {
		BufferedImage image = new BufferedImage(robot.getWidth(), robot.getHeight(), BufferedImage.TYPE_INT_ARGB);
		// ARGB keeps the transparent corners of the non-opaque component, which concordance relies
		// on.
		robot.print(image.getGraphics());
		return image;
	}

	/** Pixels opaques du dessin tourné qui le sont aussi dans le dessin de face, tourné de sens fois l'angle. */
	private static int concordance(BufferedImage face, BufferedImage tourne, double angle, int sens) {
		// Both axes use the same centre because the image is square.
		int centre = face.getWidth() / 2, n = 0;
		double cos = Math.cos(angle), sin = sens * Math.sin(angle);
		for (int x = 0; x < tourne.getWidth(); x++) for (int y = 0; y < tourne.getHeight(); y++) {
			if ((tourne.getRGB(x, y) >>> 24) < 128) continue;
			// Each opaque pixel of the rotated image is rotated back by sens times the angle. For
			// example, with angle π/2 and sens 1, the pixel 10 right of centre maps to 10 above
			// centre in the face image, which is a clockwise turn on screen.
			int xs = (int) Math.round(centre + (x - centre) * cos + (y - centre) * sin);
			int ys = (int) Math.round(centre - (x - centre) * sin + (y - centre) * cos);
			if (xs >= 0 && ys >= 0 && xs < face.getWidth() && ys < face.getHeight() && (face.getRGB(xs, ys) >>> 24) >= 128) n++;
		}
		return n;
	}

	private static void assertPlaceSurLePlan(RobotMouvement robot, Plan plan, int ratio) {
		// Screen y grows downwards, so position y is subtracted: ratio 3 and position (10, 20) put
		// the robot's centre at (deltaXi + 30, deltaYi - 60).
		assertEquals(plan.donneDeltaXi() + (int) (robot.donnePositionX() * ratio), robot.getX() + robot.donneLargeur() / 2);
		assertEquals(plan.donneDeltaYi() - (int) (robot.donnePositionY() * ratio), robot.getY() + robot.donneHauteur() / 2);
	}

	@Test
	void suitLaSimulationEtLeZoom() {
		Robot modele = new Robot();
		VueDeplacementRobot vue = new VueDeplacementRobot(modele, 600, 500);
		RobotMouvement robot = trouve(vue, RobotMouvement.class).get(0);
		Plan plan = trouve(vue, Plan.class).get(0);
		int ratio = robot.donneRatio();
		assertEquals(robot.donneLargeur(), robot.getWidth());

		BufferedImage face = dessin(robot);
		// Moves the robot to (10, 20) with heading π/4.
		vue.simulationChange(new SimulationEvenement(10, 20, 0, Math.PI / 4));
		assertEquals(10., robot.donnePositionX());
		assertEquals(20., robot.donnePositionY());
		assertPlaceSurLePlan(robot, plan, ratio);
		// Un angle positif tourne le dessin dans le sens horaire.
		BufferedImage tourne = dessin(robot);
		// Undoing a clockwise turn matches more pixels than undoing a counterclockwise one.
		assertTrue(concordance(face, tourne, Math.PI / 4, 1) > concordance(face, tourne, Math.PI / 4, -1));
		assertTrue(concordance(face, tourne, 0, 1) < concordance(face, tourne, Math.PI / 4, 1), "le robot n'est pas tourné");

		// Zoom de la barre : le robot est recalibré et reste à sa place sur le plan.
		int largeurAvant = robot.getWidth();
		// The first slider is the zoom: doubling the ratio rescales the robot and places it again.
		trouve(vue, JSlider.class).get(0).setValue(2 * ratio);
		assertEquals(2 * ratio, robot.donneRatio());
		assertEquals(robot.donneLargeur(), robot.getWidth());
		assertTrue(robot.getWidth() > largeurAvant);
		assertPlaceSurLePlan(robot, plan, 2 * ratio);

		// Suivi : le robot reste au centre et le plan se déplace sous lui.
		bouton(vue, "Suivi").doClick();
		int xCentre = robot.getX(), yCentre = robot.getY();
		// In follow mode, the robot's centre is the plan's horizontal centre.
		assertEquals(plan.donneLargeur() / 2, xCentre + robot.donneLargeur() / 2);
		// A new position leaves the robot where it is, and the plan shifts so that the placement
		// rule still holds.
		vue.simulationChange(new SimulationEvenement(15, 25, 0, 0));
		assertEquals(xCentre, robot.getX());
		assertEquals(yCentre, robot.getY());
		assertPlaceSurLePlan(robot, plan, 2 * ratio);

		// Sans suivi le robot part du centre, "><" l'y ramène.
		bouton(vue, "Suivi").doClick();
		vue.simulationChange(new SimulationEvenement(40, 25, 0, 0));
		// Without follow mode, a move to x = 40 shifts the robot right of the centre.
		assertTrue(robot.getX() > xCentre);
		bouton(vue, "><").doClick();
		// "><" brings it back to the centre column.
		assertEquals(xCentre, robot.getX());
		assertPlaceSurLePlan(robot, plan, 2 * ratio);
	}
}
