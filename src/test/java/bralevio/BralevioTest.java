/*
 * Tests start one Bralevio instance, find its timer thread, and drive the game as a player would:
 * they send key events straight to the window's listeners and write its public fields between
 * ticks. All synchronisation rests on step. It waits until muc changes and the timer thread is
 * parked in wait with no bralevio frame, so field writes never race a running tick. Every test
 * shares the one game, so each begins with step and resets what it needs, often through play.
 * Speeds are checked against the change in stc, not against a fixed number of ticks.
 */
package bralevio;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.sound.midi.Sequence;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Drives one real game, its window, timer and loading, as a player does. */
class BralevioTest {

	/**
	 * The single game shared by every test, so each test must set the state it relies on.
	 */
	static Bralevio g;
	/**
	 * Found by the "Timer-" name prefix. findFirst picks any such thread if there are several, and
	 * get throws if none exists.
	 */
	static Thread timer;

	@BeforeAll
	static void start() {
		g = new Bralevio();
		timer = Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.getName().startsWith("Timer-")).findFirst().get();
		// Loading can take long, hence the 60 second limit. The three steps make sure ticks are
		// running before any test starts.
		waitFor(() -> g.graphic == 0, 60000);
		steps(3);
	}

	@AfterEach
	void releaseKeys() {
		// Zeroing the key array releases every key without sending events, so a key held at the
		// end of one test cannot act in the next.
		Arrays.fill(g.key, 0);
	}

	/**
	 * Polls every millisecond and fails the test through assertTrue once the deadline passes. An
	 * interrupt is rethrown unchecked.
	 */
	static void waitFor(BooleanSupplier done, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	static void waitFor(BooleanSupplier done) {
		waitFor(done, 20000);
	}

	/** Waits until the next tick has run and the timer thread is idle again. */
	static void step() {
		int m = g.muc;
		// Both parts are needed: a change in muc shows that a tick began, and idle shows that it
		// has ended, so writes made after this call fall between ticks.
		waitFor(() -> g.muc != m && idle(timer.getStackTrace()));
	}

	static boolean idle(StackTraceElement[] stack) {
		// The top frame is the Object.wait that the timer thread sleeps in, and no frame from this
		// package means no game code is running on it.
		return stack.length > 0 && stack[0].getMethodName().equals("wait")
				&& Arrays.stream(stack).noneMatch(f -> f.getClassName().startsWith("bralevio"));
	}

	static void steps(int n) {
		for (int k = 0; k < n; k++) {
			step();
		}
	}

	static void key(int code, boolean down) {
		// The listeners are called directly on the test thread, bypassing the AWT event queue, so
		// the key takes effect at the next tick that reads it.
		KeyEvent e = new KeyEvent(g.frame1, down ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED,
				System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED);
		for (KeyListener l : g.frame1.getKeyListeners()) {
			if (down) {
				l.keyPressed(e);
			} else {
				l.keyReleased(e);
			}
		}
	}

	/** Puts the game straight into play, past every wave, with the boss waiting off screen. */
	static void play(int level, int wepon) {
		// Stepping first puts the resets between two ticks.
		step();
		// Empties every bullet, enemy, shot and item slot with the values the tests treat as free:
		// 0 for dan_ and -1 for the rest.
		Arrays.fill(g.dan_, 0);
		Arrays.fill(g.dx, -1);
		Arrays.fill(g.dy, -1);
		Arrays.fill(g.teki_, -1);
		Arrays.fill(g.sh_, -1);
		Arrays.fill(g.item_, -1);
		g.level = level;
		g.wepon = wepon;
		g.stc = 1300;
		g.bs = 0;
		g.bhp = 400;
		g.bx = 375;
		g.by = -30;
		g.zx = 225;
		g.zy = 300;
		// A large life keeps stray hits from ending the game mid-test.
		g.life = 100000;
		g.sc = 0;
		g.ms = 0;
		g.pk = 0;
		g.sns = 0;
		g.tkk = 0;
		g.ik = 0;
		// Set last, so play begins with all the fields above already in place.
		g.graphic = 3;
	}

	/** Whether the window shows a pixel of this colour, as the placeholder pictures are flat. */
	static boolean onScreen(int rgb) throws Exception {
		Point p = g.frame1.getLocationOnScreen();
		// Reads back the real screen, so the window must be visible and not covered by another
		// window.
		BufferedImage shot = new Robot().createScreenCapture(new Rectangle(p.x, p.y, g.frame1.getWidth(), g.frame1.getHeight()));
		return Arrays.stream(shot.getRGB(0, 0, shot.getWidth(), shot.getHeight(), null, 0, shot.getWidth()))
				.anyMatch(c -> (c & 0xffffff) == rgb);
	}

	/** Waits for a new title sequence on the sequencer. */
	static void titleMusicAfter(Sequence old) {
		// Compares by reference: any new Sequence object counts, even one loaded from the same
		// music.
		waitFor(() -> g.midiseq.getSequence() != old);
	}

	@Test
	void startLoadsEverythingAndShowsTheTitle() {
		for (Object o : new Object[] { g.dan, g.ziki, g.teki, g.item, g.boss, g.sh, g.bg, g.bgo, g.bg2, g.bgo2,
				g.levelbox, g.l, g.mbox, g.ya1, g.ya2, g.kas, g.snh, g.snb, g.load, g.back, g.ar, g.cn, g.del,
				g.en, g.it, g.sh1, g.sh2, g.bgm1, g.bgm2, g.bgm3, g.bgm4 }) {
			assertNotNull(o);
		}
		assertTrue(g.frame1.isShowing());
		assertNotNull(g.midiseq.getSequence());
	}

	@Test
	void zOnTheTitleGoesToTheLevelChoice() {
		step();
		g.ms = 0;
		g.kawn = 0;
		g.graphic = 0;
		key(KeyEvent.VK_Z, true);
		// With kawn at 0, Z has no effect for at least ten steps before the level choice opens.
		steps(10);
		assertEquals(0, g.graphic);
		waitFor(() -> g.graphic == 1);
		assertEquals(0, g.level);
		waitFor(() -> "敵弾が少なく、クリアできる".equals(g.out[0]));
	}

	@Test
	void levelChoice() {
		step();
		g.level = 0;
		g.sns = 3;
		g.graphic = 1;
		key(KeyEvent.VK_DOWN, true);
		waitFor(() -> g.level == 1 && "敵弾が多い 難易度です。".equals(g.out[0]));
		key(KeyEvent.VK_DOWN, false);
		key(KeyEvent.VK_UP, true);
		waitFor(() -> g.level == 0 && "敵弾が少なく、クリアできる".equals(g.out[0]));
		key(KeyEvent.VK_UP, false);
		key(KeyEvent.VK_Q, true);
		waitFor(() -> g.level == 2 && "Seqel Story".equals(g.out[0]));
		key(KeyEvent.VK_Q, false);
		// After Q picks level 2, the boss x is 225 and sns is back at 0.
		step();
		assertEquals(225, g.bx);
		assertEquals(0, g.sns);
		g.kawn = 0;
		key(KeyEvent.VK_Z, true);
		steps(10);
		assertEquals(1, g.graphic);
		waitFor(() -> g.graphic == 2);
		assertEquals(0, g.wepon);
	}

	@Test
	void weaponChoiceStopsAtEachEndAndStartsPlay() {
		step();
		g.life = 100000;
		g.wepon = 0;
		g.kawn = 0;
		g.level = 0;
		g.bs = 0;
		g.stc = 1300;
		g.graphic = 2;
		key(KeyEvent.VK_DOWN, true);
		// Holding DOWN climbs to 3 and stays there for 15 more steps. Holding UP stays at 0 the
		// same way.
		waitFor(() -> g.wepon == 3);
		steps(15);
		assertEquals(3, g.wepon);
		assertEquals("自弾が高威力の", g.out[0]);
		key(KeyEvent.VK_DOWN, false);
		key(KeyEvent.VK_UP, true);
		waitFor(() -> g.wepon == 0);
		steps(15);
		assertEquals(0, g.wepon);
		assertEquals("自弾が広範囲に広がる", g.out[0]);
		key(KeyEvent.VK_UP, false);
		key(KeyEvent.VK_Z, true);
		waitFor(() -> g.graphic == 3);
		assertEquals(1, g.mut);
		assertTrue(g.muc > 0);
		waitFor(() -> g.bgm1.isRunning());
		key(KeyEvent.VK_Z, false);

		step();
		g.level = 2;
		// With level 2, Z starts play with mut 3 and the third stage music.
		g.kawn = 31;
		g.graphic = 2;
		key(KeyEvent.VK_Z, true);
		waitFor(() -> g.graphic == 3);
		assertEquals(3, g.mut);
		waitFor(() -> g.bgm3.isRunning());
	}

	@Test
	void movingIsFiveOrThreeAndStaysOnTheField() {
		play(0, 3);
		key(KeyEvent.VK_RIGHT, true);
		step();
		int x = g.zx, s = g.stc;
		step();
		// Holding RIGHT moves 5 per stc unit, e.g. if stc advanced by 1, zx goes from 225 to 230.
		// With SHIFT held it moves 3.
		assertEquals(x + 5 * (g.stc - s), g.zx);
		key(KeyEvent.VK_SHIFT, true);
		step();
		x = g.zx;
		s = g.stc;
		step();
		assertEquals(x + 3 * (g.stc - s), g.zx);
		g.zx = 448;
		steps(2);
		// 448 + 3 = 451 is clamped to 450, and below, 2 - 3 = -1 is clamped to 0.
		assertEquals(450, g.zx);
		key(KeyEvent.VK_RIGHT, false);
		key(KeyEvent.VK_UP, true);
		step();
		g.zy = 2;
		steps(2);
		assertEquals(0, g.zy);
	}

	@Test
	void eachWeaponFiresItsVolleyEverySixthTick() throws Exception {
		// Expected shot types in the first six shot slots for each weapon. Offsets from zx are
		// checked only for types 5 and 6.
		int[][] types = { { 1, 2, 3, 4, 5, 6 }, { 6, 6, 6, 6, 6, 6 }, { 1, 2, 3, 6, 7, 8 }, { 6, 6, 6, 6, 6, 6 } };
		int[][] offsets = { { 0, 0, 0, 0, 0, 0 }, { -50, -30, -10, 10, 30, 50 }, { -10, -6, -2, 2, -10, -6 },
				{ 0, 0, 0, 0, 0, 0 } };
		for (int w = 0; w < 4; w++) {
			play(0, w);
			g.shk = 0;
			key(KeyEvent.VK_Z, true);
			waitFor(() -> g.shk == 6);
			int s = g.stc;
			for (int k = 0; k < 6; k++) {
				assertEquals(types[w][k], g.sh_[k]);
				if (types[w][k] >= 5 && types[w][k] <= 6) {
					assertEquals(g.zx + offsets[w][k], g.shx[k]);
				}
			}
			waitFor(() -> g.shk == 12);
			// shk grows by 6 per volley, and stc advances 6 between two volleys. Slot 9, from the
			// second volley, rises 10 per stc unit.
			assertEquals(s + 6, g.stc);
			step();
			int y = g.shy[9];
			s = g.stc;
			step();
			assertEquals(y - 10 * (g.stc - s), g.shy[9]);
		}
		assertTrue(onScreen(0x40ffff), "shots are drawn");
	}

	@Test
	void homingShotSteersAtAnEnemyRightOfThePlayerElseAtTheBoss() {
		play(0, 2);
		// The boss at x 100 lies left of the shot, while the enemy at 300 lies to its right, so a
		// rise of 3 per tick shows the enemy was chosen. The second half removes the enemy and
		// puts the boss at 375.
		g.zx = 150;
		g.bx = 100;
		g.teki_[0] = 1;
		g.tx[0] = 300;
		g.ty[0] = 20;
		g.tc[0] = 0;
		g.thp[0] = 100;
		g.sh_[0] = 7;
		g.shx[0] = 200;
		g.shy[0] = 300;
		int s = g.stc;
		steps(3);
		assertEquals(200 + 3 * (g.stc - s), g.shx[0]);

		step();
		g.teki_[0] = -1;
		g.bx = 375;
		g.shx[0] = 200;
		g.shy[0] = 300;
		s = g.stc;
		steps(3);
		assertEquals(200 + 3 * (g.stc - s), g.shx[0]);
	}

	@Test
	void wavesAppearAtTheirStepsAndKillsScoreAndDropItems() {
		play(0, 1);
		// With tkk 45 and stc 0, eight type-6 enemies appear. Slots 45 through 49 are checked, up
		// to 49.
		g.tkk = 45;
		g.stc = 0;
		step();
		assertEquals(8, Arrays.stream(g.teki_).filter(t -> t == 6).count());
		assertEquals(100, g.tx[45]);
		int y = g.ty[49], s = g.stc;
		step();
		assertEquals(y + 4 * (g.stc - s), g.ty[49], "slots up to 49 move too");

		// The same stc on level 0 spawns nothing, while on level 1 it spawns eight at tx 350.
		play(0, 1);
		g.stc = 49;
		steps(3);
		assertEquals(0, Arrays.stream(g.teki_).filter(t -> t != -1).count());

		play(1, 1);
		g.stc = 49;
		steps(3);
		assertEquals(8, Arrays.stream(g.teki_).filter(t -> t == 6).count());
		assertEquals(350, g.tx[0]);

		play(0, 1);
		g.teki_[0] = 4;
		g.tx[0] = 180;
		g.ty[0] = 100;
		g.tc[0] = -100000;
		g.thp[0] = 3;
		key(KeyEvent.VK_Z, true);
		waitFor(() -> g.teki_[0] == -1);
		key(KeyEvent.VK_Z, false);
		step();
		// thp ends below zero, e.g. 5 hits leave -2, and the expected score is 5 * 10 + 50 + 1000
		// = 1100 once the item is collected.
		int hits = 3 - g.thp[0];
		assertTrue(hits >= 4);
		assertEquals(g.tx[0], g.ix[0]);
		waitFor(() -> g.item_[0] == 0);
		assertEquals(hits * 10 + 50 + 1000, g.sc);
	}

	@Test
	void bulletsGrazeHitAndEndTheGame() {
		play(0, 3);
		g.life = 2;
		g.graze = 0;
		g.dan_[0] = 1;
		// A bullet 15 px to the side only grazes, leaving life unchanged. At 5 px it hits, costing
		// one life and freeing the slot.
		g.dx[0] = g.zx + 15;
		g.dy[0] = g.zy;
		g.ds[0] = 0;
		steps(3);
		assertTrue(g.graze >= 2);
		assertEquals(2, g.life);
		g.dx[0] = g.zx + 5;
		waitFor(() -> g.life == 1);
		assertEquals(0, g.dan_[0]);

		step();
		Sequence old = g.midiseq.getSequence();
		// Zero life ends the run: the game must return to the title, reset level and mut, clear
		// the filled slots and load a new title sequence.
		g.life = 0;
		g.level = 1;
		g.teki_[3] = 1;
		g.sh_[3] = 6;
		g.item_[3] = 1;
		g.dan_[1] = 1;
		g.dx[1] = g.zx;
		g.dy[1] = g.zy;
		g.ds[1] = 0;
		waitFor(() -> g.graphic == 0);
		step();
		assertEquals(0, g.level);
		assertEquals(0, g.mut);
		assertEquals(-1, g.teki_[3]);
		assertEquals(-1, g.sh_[3]);
		assertEquals(-1, g.item_[3]);
		assertEquals(0, g.dan_[1]);
		titleMusicAfter(old);
	}

	@Test
	void bossEntersFightsTalksAndClearsTheGame() {
		play(0, 3);
		g.zx = 20;
		g.zy = 380;
		// stc 999 brings the boss in at 225,120. A bhp of 99 then moves it on to bs 2.
		g.stc = 999;
		waitFor(() -> g.bs == 1);
		assertEquals(225, g.bx);
		assertEquals(120, g.by);
		g.bhp = 99;
		waitFor(() -> g.bs == 2);
		step();
		Arrays.fill(g.dan_, 0);
		// The first 600 slots get on-field coordinates and slots 600 to 699 get -1. From this
		// layout, with bsc 9, one tick must add 40 bullets.
		Arrays.fill(g.dx, 0, 600, 100);
		Arrays.fill(g.dy, 0, 600, 100);
		Arrays.fill(g.ds, 0, 600, 0);
		Arrays.fill(g.dx, 600, 700, -1);
		g.dk = 0;
		g.bsc = 9;
		step();
		assertEquals(40, Arrays.stream(g.dan_).sum(), "a full volley when the next slot is in use");
		g.bhp = -1;
		waitFor(() -> g.bs == 4);
		step();
		g.stc = 1399;
		waitFor(() -> g.bs == 5);
		waitFor(() -> "ｹﾛx: 俺達の池を返せ！".equals(g.out[0]));
		// The talk waits for Z: without it bs stays 5 for twenty steps.
		steps(20);
		assertEquals(5, g.bs);
		key(KeyEvent.VK_Z, true);
		waitFor(() -> "ｹﾛz:名前くらい聞かせてもらおう".equals(g.out[0]));
		waitFor(() -> g.bs == 10);
		key(KeyEvent.VK_Z, false);
		assertEquals(2, g.mut);
		waitFor(() -> g.bgm2.isRunning());
		step();
		g.bhp = -1;
		waitFor(() -> g.bs == 11);
		// Beating the second form refills bhp to 400, and a bhp of 0 then leads to the credits.
		assertEquals(400, g.bhp);
		Sequence old = g.midiseq.getSequence();
		g.bhp = 0;
		waitFor(() -> g.bs == -1);
		waitFor(() -> g.graphic == 5);
		titleMusicAfter(old);
	}

	@Test
	void sequelKasLeavesReturnsAndTheSnakeFightClearsTheGame() {
		play(2, 3);
		g.snx[0] = 100;
		g.sny[0] = 100;
		g.sh_[0] = 6;
		g.shx[0] = 100;
		g.shy[0] = 120;
		steps(2);
		// A shot placed on the snake's position must not lower bhp while the snake is hidden.
		assertEquals(400, g.bhp, "no hidden snake takes shots");
		g.bx = 225;
		g.zx = 440;
		g.zy = 380;
		g.stc = 599;
		waitFor(() -> g.bs == 2);
		g.bhp = 29;
		waitFor(() -> g.bs == 3);
		g.bhp = -1;
		waitFor(() -> g.bs == 5);
		step();
		g.stc = 1299;
		waitFor(() -> g.bs == 7);
		assertEquals(225, g.bx);
		key(KeyEvent.VK_Z, true);
		waitFor(() -> g.bs == 8);
		waitFor(() -> g.bs == -1);
		key(KeyEvent.VK_Z, false);
		assertEquals(1, g.sns);
		assertEquals(4, g.mut);
		waitFor(() -> g.bgm4.isRunning());
		waitFor(() -> g.sny[1] >= 72);
		// The second snake y stays above the first once it has moved down to 72.
		assertTrue(g.sny[1] < g.sny[0]);
		g.bhp = 199;
		waitFor(() -> g.sns == 2);
		int x = g.snx[0];
		waitFor(() -> g.snx[0] != x);
		g.bhp = -1;
		waitFor(() -> g.sns == 3);
		g.bhp = 199;
		waitFor(() -> g.sns == 4);
		Sequence old = g.midiseq.getSequence();
		g.bhp = -1;
		waitFor(() -> g.sns == 5);
		waitFor(() -> g.graphic == 5);
		titleMusicAfter(old);
	}

	@Test
	void qPausesWithTheBackgroundStillAndResumes() throws Exception {
		play(0, 3);
		key(KeyEvent.VK_Q, true);
		waitFor(() -> g.graphic == 4);
		step();
		int y = g.bgy;
		int s = g.stc;
		steps(10);
		assertEquals(4, g.graphic);
		// While paused, neither bgy nor stc changes. Holding Q returns to play, and after release
		// bgy moves again.
		assertEquals(y, g.bgy);
		assertEquals(s, g.stc);
		waitFor(() -> g.graphic == 3);
		key(KeyEvent.VK_Q, false);
		steps(2);
		assertNotEquals(y, g.bgy);

		play(0, 3);
		g.bs = 10;
		g.bgm1.stop();
		waitFor(() -> g.bgm2.isRunning());
		key(KeyEvent.VK_Q, true);
		waitFor(() -> g.graphic == 4);
		steps(5);
		// Pausing during the boss fight must not restart the stage music that was stopped.
		assertFalse(g.bgm1.isRunning(), "no stage music over the boss music");
		waitFor(() -> g.graphic == 3);
		key(KeyEvent.VK_Q, false);

		play(2, 3);
		g.bs = -1;
		g.sns = 2;
		g.sny[0] = 100;
		key(KeyEvent.VK_Q, true);
		waitFor(() -> g.graphic == 4);
		step();
		// 0xffff40 is the snake's flat colour, used to check that it is drawn during the pause.
		assertTrue(onScreen(0xffff40), "the snake stays drawn while paused");
	}

	@Test
	void creditsRollUpAndReturnToTheTitle() {
		step();
		g.roly = 420;
		g.graphic = 5;
		int m = g.muc;
		steps(5);
		// roly changes by exactly as much as muc across the five steps, e.g. a change of -5 in muc
		// leaves roly at 415.
		assertEquals(420 - (m - g.muc), g.roly);
		Sequence old = g.midiseq.getSequence();
		g.roly = -779;
		waitFor(() -> g.graphic == 0);
		assertEquals(0, g.mut);
		titleMusicAfter(old);
	}

	@Test
	void dshDropsSpawnsOffTheFieldAndReusesAFreeSlot() {
		step();
		g.kawn = 0;
		// dsh is called from the test thread while the weapon choice is showing.
		g.graphic = 2;
		step();
		Arrays.fill(g.dx, 100);
		Arrays.fill(g.dy, 100);
		g.dx[9] = -5;
		g.dan_[5] = 0;
		g.dk = 5;
		g.dsh(-1, 100, 0, 1);
		// Spawn points left of or below the field add nothing and leave dk at 5.
		g.dsh(100, 401, 0, 1);
		assertEquals(5, g.dk);
		assertEquals(0, g.dan_[5]);
		g.dsh(200, 200, 0, 1);
		assertEquals(1, g.dan_[5]);
		// The on-field spawn fills free slot 5, and dk then moves to 9, the slot whose dx is -5.
		assertEquals(9, g.dk);
		// Frees the slot again for the other tests.
		g.dan_[5] = 0;
	}
}
