/*
 * Start menu that runs full screen without a title bar, loads three sounds and wires image buttons
 * that launch the three games, open a store page or ask to quit. Each button pairs a touch
 * listener, which swaps its pressed and released images, with a click listener, which vibrates,
 * acts and plays sound 1. Quitting goes through Confirmacion with request code ACTIVITY_CONFIRM,
 * and onActivityResult closes the menu only when that screen answers RESULT_CANCELED.
 */
package com.cyrirel.xo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cyrirel.xo.conectacuatro.ConectaCuatro;
import com.cyrirel.xo.ternilapilli.TerniLapilli;
import com.cyrirel.xo.tresenlinea.TresEnLinea;

public class Main extends Activity {
	/**
	 * Request code that onActivityResult matches to recognise the reply from Confirmacion.
	 */
	private static final int ACTIVITY_CONFIRM=1;
	ImageView m1;
	ImageView m2;
	ImageView m5;
	ImageView bsalir;
	ImageView btitulo;
	ImageView ads;
	
	/** Contiene sonidos */
    SoundManager mSoundManager;
	
	Vibrator vibrator;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {

    	super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because the framework throws if a
        // feature is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                              WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.main);

        vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        
        // Makes the hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        mSoundManager = new SoundManager();
        mSoundManager.initSounds(getBaseContext());
        mSoundManager.addSound(1, R.raw.click);
        mSoundManager.addSound(2, R.raw.yes);
        mSoundManager.addSound(3, R.raw.no);
        
        m1 = (ImageView) findViewById(R.id.modouno);
        m2 = (ImageView) findViewById(R.id.mododos);
        m5 = (ImageView) findViewById(R.id.modocinco);
        bsalir = (ImageView) findViewById(R.id.menusalir);
        btitulo = (ImageView) findViewById(R.id.titulo);
        ads = (ImageView) findViewById(R.id.ads);
        
        
        m1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibracion(1);
		    	Intent juego = new Intent(Main.this,TresEnLinea.class);
		        startActivity(juego);
		        mSoundManager.playSound(1);
			}
		});
		// Returning false leaves the touch unconsumed, so the view's own handling still runs and
		// the click listener fires after ACTION_UP.
		m1.setOnTouchListener(new View.OnTouchListener() {	
			public boolean onTouch(View v, MotionEvent event) {
	            if (event.getAction() == MotionEvent.ACTION_DOWN) 
	            	((ImageView)v).setImageResource(R.drawable.xo_10);
              else if (event.getAction() == MotionEvent.ACTION_UP) 
            	  ((ImageView)v).setImageResource(R.drawable.xo_1);
              
		        return false;
			}
		});
		m2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibracion(1);
		    	Intent juego = new Intent(Main.this,TerniLapilli.class);
		        startActivity(juego);
		        mSoundManager.playSound(1);
			}
		});
		m2.setOnTouchListener(new View.OnTouchListener() {	
			public boolean onTouch(View v, MotionEvent event) {
	            if (event.getAction() == MotionEvent.ACTION_DOWN) 
	            	((ImageView)v).setImageResource(R.drawable.xo_20);
               else if (event.getAction() == MotionEvent.ACTION_UP) 
            	   ((ImageView)v).setImageResource(R.drawable.xo_2);
               
		        return false;
			}
		});
		m5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibracion(1);
		    	Intent juego = new Intent(Main.this,ConectaCuatro.class);
		        startActivity(juego);
		        mSoundManager.playSound(1);

			}
		});
		m5.setOnTouchListener(new View.OnTouchListener() {	
			public boolean onTouch(View v, MotionEvent event) {
	            if (event.getAction() == MotionEvent.ACTION_DOWN) 
	            	((ImageView)v).setImageResource(R.drawable.xo_30);
                else if (event.getAction() == MotionEvent.ACTION_UP) 
                	((ImageView)v).setImageResource(R.drawable.xo_3);

		        return false;
			}
		});
		bsalir.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) {
				vibracion(1);
				salir();
	        	mSoundManager.playSound(1);


			}
		});       
		bsalir.setOnTouchListener(new View.OnTouchListener() {	
			public boolean onTouch(View v, MotionEvent event) {
	            if (event.getAction() == MotionEvent.ACTION_DOWN) 
	            	((ImageView)v).setImageResource(R.drawable.exit_1);
                else if (event.getAction() == MotionEvent.ACTION_UP) 
                	((ImageView)v).setImageResource(R.drawable.exit);

		        return false;
			}
		});       
        ads.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) {
				vibracion(1);
				// The store listing opens through a market URI. On a device with no app for that
				// scheme, startActivity throws ActivityNotFoundException, which is caught so the
				// click sound still plays.
				String url="market://details?id=com.example.app";
				Intent ii=new Intent(Intent.ACTION_VIEW);
				ii.setData(Uri.parse(url));
				try {
					startActivity(ii);
				} catch (ActivityNotFoundException e) {
					// No store on this device: the tap does nothing.
				}
				mSoundManager.playSound(1);
			}
		});
	}
	/**
	 * Starts the confirmation screen for a result instead of finishing directly, and the reply
	 * arrives in onActivityResult.
	 */
	private void salir() {
			Intent confirmacion = new Intent(Main.this,Confirmacion.class);
	        startActivityForResult(confirmacion,ACTIVITY_CONFIRM);
	}
	
	/**
	 * Back is intercepted to ask for confirmation, and every other key returns false, so it is
	 * reported as unhandled here.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) { 

  	 boolean resultado = false;

  	switch (keyCode) { 
  	case KeyEvent.KEYCODE_BACK: 

  		salir();
  		mSoundManager.playSound(1);
  		resultado=true;

  		break; 

  	} 

  	return resultado; 

 }
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       switch (requestCode) {
       case ACTIVITY_CONFIRM:
    	   // Confirmacion's yes button sends RESULT_CANCELED, so this is the confirmed exit, while
    	   // RESULT_OK from no or back keeps the menu open.
    	   if(resultCode==RESULT_CANCELED){
    		   finish();
    		   
    	   }
       break;   
       }
    }
    
    /**
     * Vibrates for 50 ms when n is 1 or 2, and any other n does nothing; for example, vibracion(1)
     * from each click listener gives one 50 ms pulse.
     */
    void vibracion(int n){
    	switch(n){
    	case 1: vibrator.vibrate(50);
    	break;
    	case 2: vibrator.vibrate(50);
    	}
    }
}
