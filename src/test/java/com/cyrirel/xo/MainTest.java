/*
 * Robolectric tests of the Main menu activity, each run on a fresh instance built in arranca. They
 * press or touch its image views and check the outcome through shadows: the drawable resource each
 * ImageView was built from, the intents Main queued, the Confirmacion round trip that guards
 * leaving, and the sound and vibration a tap makes.
 */
package com.cyrirel.xo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cyrirel.xo.conectacuatro.ConectaCuatro;
import com.cyrirel.xo.ternilapilli.TerniLapilli;
import com.cyrirel.xo.tresenlinea.TresEnLinea;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private Main main;

	@Before
	public void arranca() {
		main = Robolectric.setupActivity(Main.class);
	}

	/**
	 * Images are compared by resource id, since the shadow drawable records which R.drawable it
	 * was created from.
	 */
	private int imagen(int id) {
		return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void elMenuAbrePantallaCompletaConSusImagenes() {
		assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(R.drawable.titulo, imagen(R.id.titulo));
		assertEquals(R.drawable.xo_1, imagen(R.id.modouno));
		assertEquals(R.drawable.xo_2, imagen(R.id.mododos));
		assertEquals(R.drawable.xo_3, imagen(R.id.modocinco));
		assertEquals(R.drawable.exit, imagen(R.id.menusalir));
		assertEquals(R.drawable.ads, imagen(R.id.ads));
	}

	@Test
	public void cadaImagenAbreSuJuego() {
		int[] ids = {R.id.modouno, R.id.mododos, R.id.modocinco};
		Class<?>[] juegos = {TresEnLinea.class, TerniLapilli.class, ConectaCuatro.class};
		// ids and juegos are parallel, pairing view k with the activity it must start;
		// getNextStartedActivity removes the intent it returns, so each pass sees only its own
		// click.
		for (int k = 0; k < ids.length; k++) {
			main.findViewById(ids[k]).performClick();
			assertEquals(juegos[k].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void unaImagenPulsadaMuestraSuOtraImagen() {
		// Each row holds a view, the image it must show while pressed and the image it must show
		// again once released.
		int[][] casos = {{R.id.modouno, R.drawable.xo_10, R.drawable.xo_1},
				{R.id.mododos, R.drawable.xo_20, R.drawable.xo_2},
				{R.id.modocinco, R.drawable.xo_30, R.drawable.xo_3},
				{R.id.menusalir, R.drawable.exit_1, R.drawable.exit}};
		for (int[] c : casos) {
			main.findViewById(c[0]).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
			assertEquals(c[1], imagen(c[0]));
			main.findViewById(c[0]).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
			assertEquals(c[2], imagen(c[0]));
		}
	}

	/** Opens Confirmacion as the menu does, answers it with the given action and hands the result back. */
	private void confirma(boolean porTecla, int boton) {
		// Main must have opened Confirmacion for a result for this queue to hold its intent.
		ShadowActivity.IntentForResult abierta = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Confirmacion.class.getName(), abierta.intent.getComponent().getClassName());
		Confirmacion conf = Robolectric.buildActivity(Confirmacion.class, abierta.intent).setup().get();
		// A button id of zero answers with the back key instead of a button.
		if (boton != 0)
			conf.findViewById(boton).performClick();
		else
			assertTrue(conf.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(conf.isFinishing());
		// receiveResult matches the request intent to its request code and hands Confirmacion's
		// result code to Main, with no data.
		shadowOf(main).receiveResult(abierta.intent, shadowOf(conf).getResultCode(), null);
	}

	@Test
	public void salirPasaPorLaConfirmacion() {
		main.findViewById(R.id.menusalir).performClick();
		// No and the back key in Confirmacion both leave Main running; only yes finishes it.
		confirma(false, R.id.botonno);
		assertFalse(main.isFinishing());

		// The back key on Main opens the same confirmation rather than finishing at once.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		confirma(true, 0);
		assertFalse(main.isFinishing());

		main.findViewById(R.id.menusalir).performClick();
		confirma(false, R.id.botonyes);
		assertTrue(main.isFinishing());
	}

	@Test
	public void laPublicidadAbreLaTienda() {
		main.findViewById(R.id.ads).performClick();
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("market", i.getData().getScheme());
		// Without a store to handle the link, the tap is simply lost.
		shadowOf(main.getApplication()).checkActivities(true);
		// With checkActivities on, an unresolvable startActivity throws ActivityNotFoundException,
		// so this click passes only if Main absorbs that error.
		main.findViewById(R.id.ads).performClick();
		assertFalse(main.isFinishing());
	}

	@Test
	public void cadaToqueSuenaYVibra() {
		main.findViewById(R.id.ads).performClick();
		assertTrue(shadowOf(main.mSoundManager.mSoundPool).wasResourcePlayed(R.raw.click));
		// The shadow vibrator keeps the last duration asked for: 50 ms for a tap.
		assertEquals(50, shadowOf((Vibrator) main.getSystemService(Activity.VIBRATOR_SERVICE)).getMilliseconds());
	}
}
