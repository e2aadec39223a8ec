/*
 * Runs a fresh Simulation thread on a fresh robot for each test. The last position event is kept
 * in a volatile field written by that thread. Each test sets wheel powers, activates the
 * simulation, polls with attend for the expected motion, then deactivates it and checks the last
 * event.
 */
package obvovan.simulation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvovan.robot.Robot;

import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Règles du modèle cinématique et des codeurs sur lesquelles reposent la simulation et ses vues.
 */
class SimulationTest {

	private Robot robot;
	private Simulation simulation;
	private volatile SimulationEvenement dernier;

	@BeforeEach
	void construit() throws InterruptedException {
		robot = new Robot();
		simulation = new Simulation(robot);
		simulation.ajouteEcouteur(new SimulationEcouteur() {
			public void simulationChange(SimulationEvenement ev) { dernier = ev; }
			public void simulationChangeEtat(SimulationEtatEvenement ev) { }
			public void simulationInitialisation() { }
		});
		simulation.setDaemon(true);
		simulation.start();
		// The 100 ms pause lets the thread start before a test activates it.
		Thread.sleep(100);
	}

	private static void attend(BooleanSupplier condition) throws InterruptedException {
		long limite = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < limite) Thread.sleep(10);
		assertTrue(condition.getAsBoolean());
	}

	@Test
	void puissancesEgalesLigneDroite() throws InterruptedException {
		robot.donneRoueGauche().fixePuissance(50);
		robot.donneRoueDroite().fixePuissance(50);
		simulation.active(true);
		attend(() -> dernier != null && dernier.donnePositionY() > 5);
		simulation.active(false);
		// Equal powers move the robot along +y only: x and the heading stay at 0 within 1e-9.
		assertEquals(0., dernier.donnePositionX(), 1e-9);
		assertEquals(0., dernier.donneAngle(), 1e-9);
	}

	@Test
	void rotationSurPlaceAngleRamene() throws InterruptedException {
		robot.donneRoueGauche().fixePuissance(100);
		// Opposite full powers turn the robot in place.
		robot.donneRoueDroite().fixePuissance(-100);
		simulation.active(true);
		// Après un demi-tour dans le sens horaire, l'angle repasse par -π.
		attend(() -> dernier != null && dernier.donneAngle() < 0);
		simulation.active(false);
		// After the heading wraps past π, it is not below -π.
		assertTrue(dernier.donneAngle() >= -Math.PI);
		assertEquals(0., dernier.donnePositionX(), 1e-9);
		assertEquals(0., dernier.donnePositionY(), 1e-9);
		// The speed is exactly 0, and the position stays at the origin.
		assertEquals(0., dernier.donneVitesse());
	}

	@Test
	void activationAvantLAttenteNEstPasPerdue() throws InterruptedException {
		robot.donneRoueGauche().fixePuissance(50);
		robot.donneRoueDroite().fixePuissance(50);
		simulation.active(true);
		attend(() -> dernier != null);
		// Le moniteur est tenu : la boucle voit la pause mais ne peut pas encore attendre, et
		// la reprise arrive entre les deux.
		synchronized (simulation) {
			simulation.active(false);
			// Waits until the simulation thread is blocked on the monitor that this test holds.
			attend(() -> simulation.getState() == Thread.State.BLOCKED);
			// Reactivation happens before the monitor is released, so the loop must not then wait
			// for an activation it has already missed.
			simulation.active(true);
		}
		double y = dernier.donnePositionY();
		// Motion after the release shows that the reactivation was seen.
		attend(() -> dernier.donnePositionY() > y);
	}

	@Test
	void codeurEnArriereRepartDuMaximum() throws InterruptedException {
		// Going backward from 0, the left encoder can only exceed half its maximum by wrapping
		// round from the maximum.
		robot.donneRoueGauche().fixePuissance(-100);
		simulation.active(true);
		attend(() -> robot.donneRoueGauche().donneCodeur() > robot.donneRoueGauche().donneCodeurMax() / 2);
		simulation.active(false);
		// After wrapping, it is still at most the maximum.
		assertTrue(robot.donneRoueGauche().donneCodeur() <= robot.donneRoueGauche().donneCodeurMax());
	}
}
