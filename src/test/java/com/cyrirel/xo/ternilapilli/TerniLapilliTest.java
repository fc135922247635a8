/*
 * Robolectric tests of TerniLapilli on cells addressed (x, y) from 0 to 6. Pieces are first placed
 * on empty cells, then moved by tapping an own piece to select it, held in cSeleccionada, and then
 * an empty cell along a line. Winning cells read 3, 4 and 5; turno counts turns and reads -1 after
 * a win.
 */
package com.cyrirel.xo.ternilapilli;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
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
public class TerniLapilliTest {
	private static final int VACIO = 0, VERDE = 1, ROJO = 2;
	private TerniLapilli juego;

	@Before
	public void abre() {
		juego = Robolectric.setupActivity(TerniLapilli.class);
	}

	private CasillaTerniLapilli casilla(int x, int y) {
		return (CasillaTerniLapilli) juego.tablero.getCasilla(x, y);
	}

	private void toca(int... xy) {
		for (int k = 0; k < xy.length; k += 2)
			casilla(xy[k], xy[k + 1]).performClick();
	}

	private int estado(int x, int y) {
		return casilla(x, y).getEstado();
	}

	private int imagen(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	/**
	 * Green (1,3) (2,3) (3,2) (4,2) (4,4) (5,1) and red (0,0) (0,6) (1,1) (2,4) (5,5) (6,3), placed
	 * in turn: no line, green moves next.
	 */
	private void colocaTodas() {
		toca(1, 3, 0, 0, 2, 3, 0, 6, 3, 2, 1, 1, 4, 2, 2, 4, 4, 4, 5, 5, 5, 1, 6, 3);
		assertEquals(VERDE, estado(5, 1));
		assertEquals(ROJO, estado(6, 3));
		assertEquals(12, juego.turno);
	}

	@Test
	public void partidaCompleta() {
		// Green takes (0,0), (0,3) and (0,6) while red holds (1,1) and (1,3), so green's third
		// placement wins.
		toca(0, 0, 1, 1, 0, 3, 1, 3);
		assertEquals(VERDE, estado(0, 3));
		assertEquals(ROJO, estado(1, 3));
		toca(0, 6);

		assertEquals(-1, juego.turno);
		assertEquals(3, estado(0, 0));
		assertEquals(4, estado(0, 3));
		assertEquals(5, estado(0, 6));
		// Red's (1,1) now reads green, the winner's colour.
		assertEquals(VERDE, estado(1, 1));
		assertEquals("1", ((TextView) juego.findViewById(R.id.victoriaverde)).getText().toString());
		assertEquals(R.drawable.juegonuevo, imagen(juego.bverde));
		assertEquals(R.drawable.salir, imagen(juego.brojo));
		Object sonidos = ReflectionHelpers.getField(juego, "mSoundManager");
		assertTrue(shadowOf((SoundPool) ReflectionHelpers.getField(sonidos, "mSoundPool")).wasResourcePlayed(R.raw.win));
	}

	@Test
	public void lasFichasSeMuevenPorLasLineas() {
		colocaTodas();
		toca(3, 2);
		assertEquals(R.drawable.verdeseleccionadoternilapilli, imagen(casilla(3, 2)));
		// Neither empty cell is one step along a line from (3,2), so both taps leave the piece
		// where it was.
		toca(4, 3, 3, 0);
		assertEquals(VACIO, estado(4, 3));
		assertEquals(VACIO, estado(3, 0));
		assertEquals(VERDE, estado(3, 2));

		// Tapping another own piece moves the selection and restores the first piece's normal
		// image.
		toca(1, 3);
		assertEquals(R.drawable.verdeternilapilli, imagen(casilla(3, 2)));
		assertSame(casilla(1, 3), juego.cSeleccionada);
		toca(1, 3);
		assertNull(juego.cSeleccionada);
		assertEquals(R.drawable.verdeternilapilli, imagen(casilla(1, 3)));

		// Moving (2,3) to (2,2) completes green's line (2,2), (3,2), (4,2), so a move can win as
		// well as a placement.
		toca(2, 3, 2, 2);
		assertEquals(-1, juego.turno);
		assertEquals(3, estado(2, 2));
		assertEquals(4, estado(3, 2));
		assertEquals(5, estado(4, 2));
		assertEquals(VERDE, estado(2, 3));
	}

	@Test
	public void enLaPartidaQueAbreRojoNadieMueveAntesDeColocarTodas() {
		toca(0, 0, 1, 1, 0, 3, 1, 3, 0, 6);
		juego.bverde.performClick();
		// Red opens this game, so turno starts at 1 and after these eleven placements reads 12
		// while green still has a piece to place.
		toca(1, 3, 0, 0, 2, 3, 0, 6, 3, 2, 1, 1, 4, 2, 2, 4, 4, 4, 5, 5, 5, 1);
		assertEquals(12, juego.turno);
		// Green's own piece cannot be selected yet, and the next tap on an empty cell places a
		// piece instead.
		toca(0, 0);
		assertNull(juego.cSeleccionada);
		toca(6, 3);
		assertEquals(VERDE, estado(6, 3));
	}

	@Test
	public void reiniciarConUnaFichaSeleccionadaEmpiezaLimpio() {
		colocaTodas();
		toca(3, 2);
		// Menu item 2 starts a new game mid-move: the selection is dropped, green opens and turno
		// counts from 0 again.
		shadowOf(juego).clickMenuItem(2);
		toca(3, 1);
		assertEquals(VERDE, estado(3, 1));
		assertEquals(VACIO, estado(3, 2));
		assertEquals(1, juego.turno);
	}
}
