/*
 * Robolectric tests of TresEnLinea on a 3 by 3 board: each side places three pieces, then moves
 * one by tapping it and then an empty neighbouring cell. Cells read 0, 1 or 2, and 3 to 5 on the
 * winning line; turno counts turns and reads -1 after a win. Sound and vibration are read from the
 * game's SoundManager pool and the shadow vibrator, which keeps only the last duration.
 */
package com.cyrirel.xo.tresenlinea;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrirel.xo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TresEnLineaTest {
	private static final int VACIO = 0, VERDE = 1, ROJO = 2;
	private TresEnLinea juego;

	@Before
	public void abre() {
		juego = Robolectric.setupActivity(TresEnLinea.class);
	}

	private void toca(int x, int y) {
		juego.tablero.getCasilla(x, y).performClick();
	}

	private int estado(int x, int y) {
		return juego.tablero.getCasilla(x, y).getEstado();
	}

	private int imagen(int id) {
		return shadowOf(((ImageView) juego.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private boolean sono(int raw) {
		Object sonidos = ReflectionHelpers.getField(juego, "mSoundManager");
		return shadowOf((android.media.SoundPool) ReflectionHelpers.getField(sonidos, "mSoundPool")).wasResourcePlayed(raw);
	}

	private long vibrado() {
		return shadowOf((Vibrator) juego.getSystemService(Activity.VIBRATOR_SERVICE)).getMilliseconds();
	}

	/** Places G(0,0) R(1,0) G(0,1) R(1,1) G(1,2) R(2,2): no line, and green moves next. */
	private void colocaTodas() {
		int[][] jugadas = {{0, 0}, {1, 0}, {0, 1}, {1, 1}, {1, 2}, {2, 2}};
		for (int[] j : jugadas)
			toca(j[0], j[1]);
		assertEquals(6, juego.turno);
	}

	@Test
	public void partidaCompleta() {
		toca(0, 0);
		assertEquals(VERDE, estado(0, 0));
		// After green moves, the red tab shows it is red's turn.
		assertEquals(R.drawable.turnorojo, imagen(R.id.pestanaroja));
		toca(1, 0);
		assertEquals(ROJO, estado(1, 0));
		toca(0, 1);
		toca(1, 1);
		toca(0, 2);

		// Green wins on x = 0: (0,0), (0,1) and (0,2) read 3, 4 and 5, red's (1,0) takes the
		// winner's colour, and the tabs turn into new game and exit.
		assertEquals(-1, juego.turno);
		assertEquals(3, estado(0, 0));
		assertEquals(4, estado(0, 1));
		assertEquals(5, estado(0, 2));
		assertEquals(VERDE, estado(1, 0));
		assertEquals("1", ((TextView) juego.findViewById(R.id.victoriaverde)).getText().toString());
		assertEquals(R.drawable.juegonuevo, imagen(R.id.pestanaverde));
		assertEquals(R.drawable.salir, imagen(R.id.pestanaroja));
		assertTrue(sono(R.raw.win));
		// A win vibrates for 1000 ms.
		assertEquals(1000, vibrado());

		// New game clears all nine cells, and red opens the game that follows green's win.
		juego.findViewById(R.id.pestanaverde).performClick();
		for (int x = 0; x < 3; x++)
			for (int y = 0; y < 3; y++)
				assertEquals(VACIO, estado(x, y));
		toca(2, 2);
		assertEquals(ROJO, estado(2, 2));
	}

	@Test
	public void soloSeMueveAUnaVecinaYMoverPuedeGanar() {
		colocaTodas();
		toca(1, 2);
		// (2,1) lies diagonally from the selected (1,2), and the move is refused with the no sound
		// and a 150 ms buzz.
		toca(2, 1);
		assertEquals(VACIO, estado(2, 1));
		assertTrue(sono(R.raw.no));
		assertEquals(150, vibrado());
		// Selecting (0,0) and tapping (2,0), two cells away, is refused as well.
		toca(0, 0);
		toca(2, 0);
		assertEquals(VACIO, estado(2, 0));
		assertEquals(VERDE, estado(0, 0));

		toca(1, 2);
		toca(0, 2);
		assertEquals(-1, juego.turno);
		assertEquals(VERDE, estado(1, 2));
		assertEquals(5, estado(0, 2));
		assertEquals(R.drawable.juegonuevo, imagen(R.id.pestanaverde));
	}

	@Test
	public void enLaPartidaQueAbreRojoNadieMueveAntesDeColocarTodas() {
		// Green wins with the first five taps; the click after k == 4 starts a game red opens, so
		// the last five taps place red, green, red, green, red and turno ends at 6 with green
		// still holding a piece.
		int[][] jugadas = {{0, 0}, {1, 0}, {0, 1}, {1, 1}, {0, 2}, {0, 0}, {1, 1}, {0, 2}, {0, 1}, {2, 1}};
		for (int k = 0; k < jugadas.length; k++) {
			toca(jugadas[k][0], jugadas[k][1]);
			if (k == 4)
				juego.findViewById(R.id.pestanaverde).performClick();
		}
		assertEquals(6, juego.turno);
		// Green's own piece is not selected while green has a piece left to place; tapping (1,0)
		// places it.
		toca(1, 1);
		assertNull(juego.cSeleccionada);
		toca(1, 0);
		assertEquals(VERDE, estado(1, 0));
	}

	@Test
	public void reiniciarConUnaFichaSeleccionadaEmpiezaLimpio() {
		colocaTodas();
		toca(0, 0);
		// Menu item 2 restarts with (0,0) selected: the board clears, green opens, turno counts
		// from 0 and green's score stays 0.
		shadowOf(juego).clickMenuItem(2);
		toca(1, 0);
		assertEquals(VERDE, estado(1, 0));
		assertEquals(VACIO, estado(0, 0));
		assertEquals(1, juego.turno);
		assertEquals("0", ((TextView) juego.findViewById(R.id.victoriaverde)).getText().toString());
	}

	@Test
	public void volverAtrasYMenu() {
		// The options menu holds two items, and item 1 finishes the game with RESULT_OK.
		assertTrue(juego.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		assertEquals(2, shadowOf(juego).getOptionsMenu().size());
		shadowOf(juego).clickMenuItem(1);
		assertTrue(juego.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(juego).getResultCode());

		// A second activity is built because the first is already finishing; the back key gives
		// the same result.
		TresEnLinea otro = Robolectric.setupActivity(TresEnLinea.class);
		assertTrue(otro.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(otro.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(otro).getResultCode());
	}
}
