/*
 * Runs one two-player Connect Four screen on a 6 by 7 grid, with green and red taking turns on one
 * device. onCreate ties each layout cell to a TableroConectaCuatro and gives it a click handler.
 * The handler drops a piece, asks the board whether that colour has won and then calls
 * cambiarTurno. The shared field turno drives everything: its parity picks the colour to move, and
 * -1 freezes the board and turns the two turn tabs into new-game and exit buttons. reiniciar
 * clears the grid, and the count of won games decides which side opens next.
 */
package com.cyrirel.xo.conectacuatro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrirel.xo.R;
import com.cyrirel.xo.SoundManager;

import java.util.ArrayList;
import java.util.List;

public class ConectaCuatro extends Activity {

	 /**
	  * Menu item ids, matched by the switch in onMenuItemSelected.
	  */
	 private static final int REINICIAR = 2;
	 private static final int VOLVER = 1;
	
	 /**
	  * Rows and columns of the board; the cell list built in onCreate must hold DIMX*DIMY = 42
	  * views in row order.
	  */
	 private static final int DIMX = 6;
	 private static final int DIMY = 7;
	
	ImageView ads;
	TableroConectaCuatro tablero;
		
	    CasillaConectaCuatro cAux1, cAux2;
	    
	    ImageView bverde, brojo;
	    	    
	    /**
	     * Number of won games, never reset and left unchanged by a draw. reiniciar uses its
	     * parity: when it is odd, red opens.
	     */
	    private int primero;
	
		/**
		 * turno counts the moves of the current game, with even meaning green to play and odd
		 * meaning red. The value -1 means the game is over. The two piece counters together detect
		 * a full board.
		 */
		int turno, nFichasVerde, nFichasRojo;
	 
		/**
		 * The scores are kept across reiniciar and reset only when the activity is created again.
		 */
		private int victoriasVerde, victoriasRojo;
		
		Vibrator vibrator;
		
		private TextView vicVerde, vicRojo;
	
		private SoundManager mSoundManager;
	
		 /** Called when the activity is first created. */
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        setContentView(R.layout.conectacuatro);
	                
	        ads = (ImageView) findViewById(R.id.ads);
	        // Opens a store page through an ACTION_VIEW intent, with click feedback.
	        ads.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					vibracion(1);
					String url = "market://details?id=com.example.otherapp";
					   Intent i = new Intent(Intent.ACTION_VIEW);
					   i.setData(Uri.parse(url));
					   startActivity(i);
					   
					   mSoundManager.playSound(1);
				}							
			});
	        
	        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
	        
	        //Sound
	        mSoundManager = new SoundManager();
	        mSoundManager.initSounds(getBaseContext());
	  	  	// Sound keys used by playSound throughout: 1 for a placed piece, 2 for a refused move,
	  	  	// 3 for a button or key, and 4 for a win.
	  	  	mSoundManager.addSound(1, R.raw.yes);
	  	  	mSoundManager.addSound(2, R.raw.no);
	  	  	mSoundManager.addSound(3, R.raw.click);
	  	  	mSoundManager.addSound(4, R.raw.win);
	        
	        setVolumeControlStream(AudioManager.STREAM_MUSIC);
	        	       
	        animacion(findViewById(R.id.tablero));
	        
	    	turno=0;
	    	nFichasVerde=0; nFichasRojo=0;
	    	
	    	tablero = new TableroConectaCuatro(DIMX,DIMY);
	    	
	    	List<CasillaConectaCuatro> l = new ArrayList<CasillaConectaCuatro>();
	    	
	    	victoriasVerde = 0;
	    	victoriasRojo = 0;	    	
	    	
	    	vicVerde = (TextView) findViewById(R.id.victoriaverde);
	    	vicRojo = (TextView) findViewById(R.id.victoriarojo);
	    	
	    	vicVerde.setText("0");
	    	vicRojo.setText("0");
	    	
	    	bverde = (ImageView) findViewById(R.id.pestanaverde);
	    	brojo = (ImageView) findViewById(R.id.pestanaroja);
	    	
	    	// The tabs only respond after a game has ended; until then they just show whose turn
	    	// it is.
	    	bverde.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					if(turno == -1) {
						vibracion(1);
						reiniciar();
						mSoundManager.playSound(3);
					}
				}
			});
	    	
	        brojo.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					if(turno==-1){
						vibracion(1);
						volver();
						mSoundManager.playSound(3);
					}
				}
			});
	        
	        // Swaps in the pressed image only while the game is over. It returns false so the
	        // click listener still receives the gesture.
	        brojo.setOnTouchListener(new View.OnTouchListener(){
	            public boolean onTouch(View v, MotionEvent event) {
	                if(turno == -1) {
	                	if( event.getAction( ) == MotionEvent.ACTION_DOWN )
	                		((ImageView) v).setImageResource(R.drawable.salirfocus);
	                	else if( event.getAction( ) == MotionEvent.ACTION_UP )
	                		((ImageView) v).setImageResource(R.drawable.salir);
	                }
	                return false;
	            }
	        });
	                           
	        
	        bverde.setOnTouchListener(new View.OnTouchListener(){
	            public boolean onTouch(View v, MotionEvent event) {
	                if(turno == -1) {
	                	if( event.getAction( ) == MotionEvent.ACTION_DOWN )
	                		((ImageView) v).setImageResource(R.drawable.juegonuevofocus);
	                	else if( event.getAction( ) == MotionEvent.ACTION_UP )
	                		((ImageView) v).setImageResource(R.drawable.juegonuevo);
	                }
	                return false;
	            }
	        });
	        
	        // Ids are added row by row, then column by column; the loop below relies on this order
	        // to give each view its position.
	        l.add((CasillaConectaCuatro)findViewById(R.id.img11));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img12));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img13));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img14));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img15));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img16));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img17));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img21));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img22));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img23));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img24));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img25));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img26));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img27));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img31));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img32));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img33));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img34));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img35));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img36));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img37));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img41));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img42));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img43));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img44));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img45));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img46));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img47));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img51));	        	        
	        l.add((CasillaConectaCuatro)findViewById(R.id.img52));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img53));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img54));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img55));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img56));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img57));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img61));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img62));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img63));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img64));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img65));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img66));
	        l.add((CasillaConectaCuatro)findViewById(R.id.img67));
	        	       
	        int cont = 0;        
	        // Walks the list in the same row-major order, so list index cont = i*DIMY + j; for
	        // example, index 8 becomes row 1, column 1.
	        for(int i = 0; i < DIMX; i++){
	    		for(int j = 0; j < DIMY; j++){
	    			final CasillaConectaCuatro c = l.get(cont);
	    			cont++;
	    			c.setPosX(i);
	    			c.setPosY(j);
	    			
	    			tablero.setCasilla(c);	    			
	    			
					c.setOnClickListener(new View.OnClickListener() {
						
						public void onClick(View v) {
							cAux1 = (CasillaConectaCuatro) v;
							
							cAux2 = null;
							
							boolean fin = false;
							long delay = 25;
							boolean colocada = false;
							
							// Only the clicked cell's column matters. The scan starts at the
							// bottom row and moves up to the first empty cell, and fin stops it
							// after one placement. A frozen board (turno -1) skips the scan
							// entirely.
							if(turno != -1) {
								for(int i = DIMX-1; i >= 0 && fin==false; i--){
									cAux2 = (CasillaConectaCuatro)tablero.getCasilla(i, cAux1.getPosY());
									
									if(cAux2.getEstado()==getResources().getInteger(R.attr.vacio)){
										
									// An even turno places green and an odd one places red. The
									// piece counter is raised before cambiarTurno checks for a
									// full board.
									if(turno%2==0){
										cAux2.setEstado(getResources().getInteger(R.attr.verde));
										colocada = true;
										nFichasVerde++;
										
										vibracion(1);
										mSoundManager.playSound(1);
										
										animacionCasilla(cAux2);
										
										// victoria also repaints the board with the winning line
										// marked, so the replay below animates the final picture.
										if(tablero.victoria(getResources().getInteger(R.attr.verde))){
											
											// Every cell falls again one after another, starting
											// at the bottom row, with each offset 40 ms later than
											// the last. The offsets run from 25 ms up to 25 +
											// 41*40 = 1665 ms for the 42nd cell.
											for(int i2 = DIMX-1; i2 > -1; i2--){
												for(int j2 = 0; j2 < DIMY; j2++){
													animacionCasilla(tablero.getCasilla(i2, j2), delay);
													delay += 40;
												}
											}
											
											vibracion(3);
											mSoundManager.playSound(4);
									    	victoriasVerde++;
									    	if(victoriasVerde < 10)
									    		vicVerde.setText(victoriasVerde+"");
									    	else vicVerde.setText(victoriasVerde+"");
									    	
									    	// Freezes the board and counts the win toward the next
									    	// opener. The cambiarTurno call below then sees -1 and
									    	// shows the new-game and exit tabs.
									    	turno = -1;
									    	
									    	primero++;									    	
										}							
									}
									else{
										cAux2.setEstado(getResources().getInteger(R.attr.rojo));
										colocada = true;
										nFichasRojo++;
										
										vibracion(1);
										mSoundManager.playSound(1);
										
										animacionCasilla(cAux2);
										
										if(tablero.victoria(getResources().getInteger(R.attr.rojo))){
											
											for(int i2 = DIMX-1; i2 > -1; i2--){
												for(int j2 = 0; j2 < DIMY; j2++){
													animacionCasilla(tablero.getCasilla(i2, j2), delay);
													delay += 40;
												}
											}
											
											vibracion(3);
											mSoundManager.playSound(4);
									    	victoriasRojo++;
									    	if(victoriasRojo < 10)
									    		vicRojo.setText(victoriasRojo+"");
									    	else vicRojo.setText(victoriasRojo+"");
									    	
									    	turno = -1;
									    	
									    	primero++;
										}
									}
									
									fin=true;
									// Runs after every placement, including a winning one.
									cambiarTurno();
									}
								}
							 }
							
							// Reached when the board is frozen or the clicked column has no empty
							// cell left.
							if(!colocada){
								vibracion(2);
								mSoundManager.playSound(2);
							}
						}
			        });
	            }
	        }
	    }
	    
	    public boolean onCreateOptionsMenu(Menu menu) {
	    	super.onCreateOptionsMenu(menu);
	    	
	    	menu.add(0, VOLVER, 0, getResources().getString(R.string.volver)).setIcon(android.R.drawable.ic_menu_revert);
	    	menu.add(0, REINICIAR, 1, getResources().getString(R.string.reiniciar)).setIcon(android.R.drawable.ic_menu_rotate);

	    	return true;
	    }
	       
	    public boolean onMenuItemSelected(int featureId, MenuItem item) {
	    	super.onMenuItemSelected(featureId, item);
	    	
	    	switch (item.getItemId()) {
	    	case VOLVER:
	    		vibracion(1);    		
	    		mSoundManager.playSound(3);
	    		volver();
	    		break;
	    	case REINICIAR:
	    		vibracion(1);
	    		mSoundManager.playSound(3);
	    		reiniciar();
	    		break;
	    	}
	 
	    	return true;
	    }
	       
	    /**
	     * Closes the screen and reports RESULT_OK to the activity that started it.
	     */
	    private void volver() {
			setResult(RESULT_OK);
			finish();
		}
	
	   	/**
	   	 * Limpia la vista del juego y permite jugar otra vez.
	   	 */
	   	public void reiniciar() { 
	   		// turno and the counters must be reset before the optional cambiarTurno below.
	   		// Otherwise a leftover -1, or an old total of 42, would end the new game at once.
	   		turno=0;
	   		nFichasVerde=0; nFichasRojo=0;   		
	   		
	   		for(int i=0; i<DIMX; i++){
	   			for(int j=0; j<DIMY; j++){  				
	   				tablero.getCasilla(i, j).setEstado(getResources().getInteger(R.attr.vacio));
	   			}   			
	   		}  
			findViewById(R.id.tablero).startAnimation(AnimationUtils.loadAnimation(this, R.anim.reiniciartresenlinea));
			
			bverde.setImageResource(R.drawable.turnoverde);
			brojo.setImageResource(R.drawable.turnorojooculto);
			
			// For example, after one win primero is 1, so turno becomes 1 and red opens. After two
			// wins green opens again.
			if(primero%2 != 0) cambiarTurno();			
		}
	   
	   	/**
	   	 * Advances to the next move and shows the matching tab images, or ends the game when the
	   	 * board is frozen or full.
	   	 */
	   	public void cambiarTurno(){   		
	   		// The move that fills the last of the 42 cells ends the game just as a win does,
	   		// whichever side opened.
	   		if (turno!=-1 && nFichasVerde+nFichasRojo<DIMX*DIMY){
		    	turno++;
		    	if (turno%2==0){
		    		bverde.setImageResource(R.drawable.turnoverde);
		    		brojo.setImageResource(R.drawable.turnorojooculto);
		    	}else{
		    		bverde.setImageResource(R.drawable.turnoverdeoculto);
		    		brojo.setImageResource(R.drawable.turnorojo);
		    	}
		    }
		    else {
		    	turno=-1;
		    	bverde.setImageResource(R.drawable.juegonuevo);
	    		brojo.setImageResource(R.drawable.salir);
		    }
	   	}
	   	
	   	protected void animacion(View v){
			//Your motion effect will be played here....
			v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.tablero));
		}
		
		/**
		 * Mode 1 is a short tap for actions, 2 a longer buzz for a refused move, and 3 a
		 * one-second buzz for a win. Any other mode does nothing.
		 */
		void vibracion(int modo){
			switch(modo){
			case 1: vibrator.vibrate(50); break;
			case 2: vibrator.vibrate(150); break;
			case 3: vibrator.vibrate(1000); break;
			}
		}
		
		protected void animacionCasilla(View v){
			//Your motion effect will be played here....
			v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fichacaida));
		}
		
		/**
		 * The start offset delays this cell's fall, which staggers the victory replay.
		 */
		protected void animacionCasilla(View v, long startoffset){
			//Your motion effect will be played here....
			Animation animacion = AnimationUtils.loadAnimation(this, R.anim.fichacaida);
			animacion.setStartOffset(startoffset);
			v.startAnimation(animacion);
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Only the back and menu keys are consumed. Any other key returns false, so the system
	        // still handles it.
	        boolean res = false;
	        switch (keyCode){
	            case KeyEvent.KEYCODE_BACK:
	            	volver();
	            	mSoundManager.playSound(3);
	                res = true;
	                break;
	                
	            case KeyEvent.KEYCODE_MENU:
	            	openOptionsMenu();
	            	mSoundManager.playSound(3);
	            	res = true;
	            	break;

	        }

	        return res;
	    }
}
