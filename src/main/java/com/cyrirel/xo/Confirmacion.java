/*
 * Exit-confirmation screen that Main opens with startActivityForResult: it loads two sounds under
 * keys 1 and 2, wires the yes and no buttons, and reports the choice as the activity result. The
 * yes button returns RESULT_CANCELED, which Main treats as the order to close, while the no button
 * and the back key return RESULT_OK, which leaves Main open.
 */
package com.cyrirel.xo;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class Confirmacion extends Activity {
    
    Button b1;
    Button b2;
    
    /** Contiene sonidos */
    private SoundManager mSoundManager;
	Vibrator vibrator;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.confirmacion);

        vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);

        mSoundManager = new SoundManager();
        mSoundManager.initSounds(getBaseContext());
        mSoundManager.addSound(1, R.raw.click);
        mSoundManager.addSound(2, R.raw.no);
        
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        b1 = (Button)findViewById(R.id.botonyes);
        b2 = (Button)findViewById(R.id.botonno);
        
        b1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Yes answers with RESULT_CANCELED, because Main's onActivityResult finishes
				// itself only on that code.
				vibrator.vibrate(50);
				setResult(RESULT_CANCELED);
				mSoundManager.playSound(1);
				finish();
			}
		});
        
        b2.setOnClickListener(new View.OnClickListener() {     	
			public void onClick(View v) {
				vibrator.vibrate(50);
				setResult(RESULT_OK);
				mSoundManager.playSound(1);
				finish();
			}
		});
    }
    
    
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
	  	 boolean resultado = false;
	  	 switch (keyCode) { 
		  	   case KeyEvent.KEYCODE_BACK: 
		  		// Back counts as declining, and returning true stops the default back handling.
		  		setResult(RESULT_OK);
		    	mSoundManager.playSound(1);
		    	finish();
	    		resultado=true;
	    	break; 
	  	 } 
  	 return resultado; 
	}
	
}
