/*
 * Robolectric tests of the ConectaCuatro board, addressed (row, column) with row 0 at the top.
 * Pieces are dropped by clicking any cell of a column. Cells read 0 empty, 1 green, 2 red, or 3 to
 * 6 along the winning four. turno counts the pieces dropped and reads -1 once the game ends, by a
 * line or by a full board.
 */
package com.cyrirel.xo.conectacuatro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.SoundPool;
import android.os.Vibrator;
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
public class ConectaCuatroTest {
	private static final int VACIO = 0, VERDE = 1, ROJO = 2;
	/** 42 drops, one column each, that fill the board with no line of four for either side. */
	private static final String TABLAS = "545062455041104565311226266362030334314210";
	private ConectaCuatro juego;

	@Before
	public void abre() {
		juego = Robolectric.setupActivity(ConectaCuatro.class);
	}

	/** Taps the top cell of each column given, as a player may tap anywhere in a column. */
	private void suelta(String columnas) {
		// c - '0' turns each digit into a column index; the tap on row 0 still drops to the lowest
		// empty cell.
		for (char c : columnas.toCharArray())
			juego.tablero.getCasilla(0, c - '0').performClick();
	}

	private int estado(int fila, int columna) {
		return juego.tablero.getCasilla(fila, columna).getEstado();
	}

	private int imagen(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	private boolean sono(int raw) {
		Object sonidos = ReflectionHelpers.getField(juego, "mSoundManager");
		return shadowOf((SoundPool) ReflectionHelpers.getField(sonidos, "mSoundPool")).wasResourcePlayed(raw);
	}

	/**
	 * The k-th cell given must hold 3 + k, so the line is checked in order, 3 through 6.
	 */
	private void marcas(int[][] linea) {
		for (int k = 0; k < 4; k++)
			assertEquals(3 + k, estado(linea[k][0], linea[k][1]));
	}

	@Test
	public void partidaCompleta() {
		suelta("0");
		assertEquals(VERDE, estado(5, 0));
		assertEquals(VACIO, estado(4, 0));
		// Tapping row 3 drops red onto green at row 4, the lowest free cell, not where tapped.
		juego.tablero.getCasilla(3, 0).performClick();
		assertEquals(ROJO, estado(4, 0));
		// Green ends with (5,0) to (5,3), the bottom row.
		suelta("11223");

		assertEquals(-1, juego.turno);
		marcas(new int[][] {{5, 0}, {5, 1}, {5, 2}, {5, 3}});
		// After the win, cells off the line read the winner's colour: (4,0) was red and (0,6) was
		// never filled.
		assertEquals(VERDE, estado(4, 0));
		assertEquals(VERDE, estado(0, 6));
		assertEquals("1", ((TextView) juego.findViewById(R.id.victoriaverde)).getText().toString());
		assertEquals(R.drawable.juegonuevo, imagen(juego.bverde));
		assertEquals(R.drawable.salir, imagen(juego.brojo));
		assertTrue(sono(R.raw.win));
	}

	@Test
	public void columnaLlenaYPartidaAcabadaSeRechazan() {
		suelta("000000");
		assertEquals(ROJO, estado(0, 0));
		// A seventh drop into the full column is refused: turno stays 6 and the no sound plays.
		suelta("0");
		assertEquals(6, juego.turno);
		assertTrue(sono(R.raw.no));

		suelta("1121213");
		assertEquals(-1, juego.turno);
		// A drop after the win is refused too, and the last vibration recorded is 150 ms.
		suelta("4");
		assertEquals(-1, juego.turno);
		assertEquals(150, shadowOf((Vibrator) juego.getSystemService(Activity.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void seGanaEnLasCuatroDirecciones() {
		suelta("0101010");
		marcas(new int[][] {{2, 0}, {3, 0}, {4, 0}, {5, 0}});

		juego.bverde.performClick();
		// Red opens this game, so the first, third and every odd drop are red's, and red wins on
		// the diagonal falling to the right.
		suelta("65543443033");
		assertEquals(-1, juego.turno);
		assertEquals("1", ((TextView) juego.findViewById(R.id.victoriarojo)).getText().toString());
		marcas(new int[][] {{2, 3}, {3, 4}, {4, 5}, {5, 6}});

		juego.bverde.performClick();
		suelta("01123223633");
		marcas(new int[][] {{5, 0}, {4, 1}, {3, 2}, {2, 3}});
	}

	@Test
	public void elTableroLlenoAcabaLaPartidaAbraQuienAbra() {
		// The first 41 drops of TABLAS leave one cell free; the 42nd fills the board and ends the
		// game with no winner.
		suelta(TABLAS.substring(0, 41));
		assertEquals(41, juego.turno);
		suelta(TABLAS.substring(41));
		assertEquals(-1, juego.turno);
		assertEquals(R.drawable.juegonuevo, imagen(juego.bverde));

		juego.bverde.performClick();
		suelta("0101010");
		juego.bverde.performClick();
		// The other side opens this game, so turno starts at 1 and reads 42 one drop before the
		// board fills.
		assertEquals(1, juego.turno);
		suelta(TABLAS.substring(0, 41));
		assertEquals(42, juego.turno);
		suelta(TABLAS.substring(41));
		assertEquals(-1, juego.turno);
		assertEquals("0", ((TextView) juego.findViewById(R.id.victoriarojo)).getText().toString());
	}
}
