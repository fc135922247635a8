package com.cyrirel.xo.tresenlinea;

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

/**
 * Two-player game on a 3x3 board. Each side first places LIMITEFICHAS pieces, then moves its own
 * pieces to neighbouring empty cells. turno is even for green, odd for red, and -1 once someone
 * has won.
 */
public class TresEnLinea extends Activity{
	private static final int LIMITEFICHAS = 3;
	private static final int DIMX = 3;
	private static final int DIMY = 3;
	private static final int VOLVER = Menu.FIRST;
	private static final int REINICIAR = Menu.FIRST+1;
	int turno;
	CasillaTresEnLinea cSeleccionada;
	TableroTresEnLinea tablero;
	ImageView bverde, brojo, ads;
	int nFichasVerde, nFichasRojo;
	 private int victoriasVerde;
	 private int victoriasRojo;
	 private int primero;
	 private TextView vicVerde;
	 private TextView vicRojo;
	 private SoundManager mSoundManager;
	 Vibrator vibrator;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because the platform rejects window features
		// requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 

		setContentView(R.layout.tresenlinea);
		ads=(ImageView)findViewById(R.id.ads);
		ads.setOnClickListener(new View.OnClickListener() {
			  public void onClick(View v) {
				  vibracion(1);
				  String url= "market://details?id=com.sqarate.fc";
				  Intent i= new Intent(Intent.ACTION_VIEW);
				  i.setData(Uri.parse(url));
				  startActivity(i);
				  mSoundManager.playSound(1);
			  }
			});
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		mSoundManager = new SoundManager();
		  mSoundManager.initSounds(getBaseContext());
		  // Sound ids used below: 1 accepted action, 2 rejected action, 3 button, 4 win.
		  mSoundManager.addSound(1, R.raw.yes);
		  mSoundManager.addSound(2, R.raw.no);
		  mSoundManager.addSound(3, R.raw.click);
		  mSoundManager.addSound(4, R.raw.win);
		  this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		  victoriasVerde=0;
		  victoriasRojo=0;
		  vicVerde=(TextView)findViewById(R.id.victoriaverde);
		  vicRojo=(TextView)findViewById(R.id.victoriarojo);
		  vicVerde.setText("0");
		  vicRojo.setText("0");
		  primero=0;
		  turno=0;
		  	nFichasVerde=0;
		  	nFichasRojo=0;
		  	tablero = new TableroTresEnLinea(DIMX, DIMY);
		   	List<CasillaTresEnLinea> l=new ArrayList<CasillaTresEnLinea>();
		   	animacion(findViewById(R.id.tablero));
		
		  
		   	bverde=(ImageView) findViewById(R.id.pestanaverde);//inicia los botones y los asigna
		   	brojo=(ImageView) findViewById(R.id.pestanaroja);

		  
		   	bverde.setOnClickListener(new View.OnClickListener(){
		   		public void onClick(View v) {
		   			// Until the game is over this view is only a turn indicator, so taps are
		   			// ignored.
		   			if(turno==-1){
		   				vibracion(1);
		   				mSoundManager.playSound(3);
		   				reiniciar();
		   			}
		   		}
		   	});
		   	
		   	brojo.setOnClickListener(new View.OnClickListener() {
		   		public void onClick(View v) {  
		   			if(turno==-1){
		   				vibracion(1);
		   				mSoundManager.playSound(3);
		   				volver();
		   			}
		   		}
		   	});
		   	brojo.setOnTouchListener(new View.OnTouchListener() { 
		   		public boolean onTouch(View v, MotionEvent event) {
		   			if(turno==-1){
		   				if(event.getAction() == MotionEvent.ACTION_DOWN) {
		   					((ImageView)v).setImageResource(R.drawable.salirfocus);
		   				}   
		   				else if(event.getAction() == MotionEvent.ACTION_UP){
		   					((ImageView)v).setImageResource(R.drawable.salir);
		   				}
		   			}
		   			// Returning false lets the click listener still get the tap. The pressed
		   			// images only change once the game is over, when these views act as buttons.
		   			return false; 
		   		} 
		   	});
		   	bverde.setOnTouchListener(new View.OnTouchListener() { 
		   		public boolean onTouch(View v, MotionEvent event) {
		   			if(turno==-1){
		   				if(event.getAction() == MotionEvent.ACTION_DOWN) {
		   					((ImageView)v).setImageResource(R.drawable.juegonuevofocus);
		   				}   
		   				else if(event.getAction() == MotionEvent.ACTION_UP){
		   					((ImageView)v).setImageResource(R.drawable.juegonuevo);
		   				}
		   			}
		   			return false; 
		   		} 
		   	});

		   	// The order must match the loop below, so cell (i,j) comes from img{i+1}{j+1}, row by
		   	// row.
		   	l.add((CasillaTresEnLinea) findViewById(R.id.img11));
		   	l.add((CasillaTresEnLinea) findViewById(R.id.img12));
		   	l.add((CasillaTresEnLinea) findViewById(R.id.img13));
		   	l.add((CasillaTresEnLinea) findViewById(R.id.img21));
		   	l.add((CasillaTresEnLinea) findViewById(R.id.img22));
		   	l.add((CasillaTresEnLinea) findViewById(R.id.img23));
		   	l.add((CasillaTresEnLinea) findViewById(R.id.img31));
		   	l.add((CasillaTresEnLinea) findViewById(R.id.img32));
		   	l.add((CasillaTresEnLinea) findViewById(R.id.img33));

		   	int cont=0;
		   	for (int i=0; i<DIMX; i++)
		   		for (int j=0; j<DIMY; j++) {
		   			final CasillaTresEnLinea c = l.get(cont++);
		   			c.setPosX(i);
		   			c.setPosY(j);
		   			tablero.setCasilla(c);
		   			c.setOnClickListener(new View.OnClickListener() {
		   				public void onClick(View v) {	
		   					CasillaTresEnLinea c=(CasillaTresEnLinea)v;//castea a una casilla de tres en linea
		   					if(turno>=0){//si el juego no ha terminado (turno=-1 indica final del juego)
		   						if(c.getEstado()==getResources().getInteger(R.attr.vacio)){//si la casilla estaba vacia
		   							if(cSeleccionada==null){//si no había ninguna casilla seleccionada
		   								// A piece can be placed only while the current side has
		   								// fewer than LIMITEFICHAS pieces. With nothing selected
		   								// and no pieces left, tapping an empty cell does nothing.
		   								if(turno%2==0&&nFichasVerde<LIMITEFICHAS){//si le toca a las fichas verdes y no ha colocado todas sus fichas
		   									vibracion(1);
		   									mSoundManager.playSound(1);
		   									c.setEstado(getResources().getInteger(R.attr.verde));//pone la ficha verde en la casilla
		   									animacionCasilla(c);
		   									if(tablero.victoria(getResources().getInteger(R.attr.verde))){//si la ficha colocada ha dado la victoria
		   										// turno is set to -1 before cambiarTurno, so that
		   										// call shows the new game and exit buttons instead
		   										// of advancing the turn.
		   										turno=-1;
		   										mSoundManager.playSound(4);
		   										victoriasVerde++;
		   										if(victoriasVerde<10)
		   											vicVerde.setText(""+victoriasVerde);//actualiza el marcador
		   										else
		   											vicVerde.setText(""+victoriasVerde);
		   										primero++;
		   										animacionVictoria();
		   									}
		   									nFichasVerde++;//aumenta el contador de fichas verdes colocadas
		   									cambiarTurno();
		   								}
		   								else if(turno%2!=0&&nFichasRojo<LIMITEFICHAS){//si le toca a las fichas rojas y no ha colocado todas sus fichas
		   									vibracion(1);
		   									mSoundManager.playSound(1);
		   									c.setEstado(getResources().getInteger(R.attr.rojo));
		   									animacionCasilla(c);
		   									if(tablero.victoria(getResources().getInteger(R.attr.rojo))){
		   										turno=-1;
		   										mSoundManager.playSound(4);
		   										victoriasRojo++;
		   										if(victoriasRojo<10)
		   											vicRojo.setText(""+victoriasRojo);
		   										else
		   											vicRojo.setText(""+victoriasRojo);
		   										primero++;
		   										animacionVictoria();
		   									}
		   									nFichasRojo++;
		   									cambiarTurno();
		   								}
		   							}
		   							else{//si habia una casilla seleccionada
		   								// Codes 2 and 6 are the edge midpoints (0,1), (1,0), (1,2)
		   								// and (2,1), so a piece cannot step diagonally between two
		   								// of them: (0,1) to (1,0) gives codes 2 and 2. Any other
		   								// move to one of the eight neighbours goes on to the next
		   								// check.
		   								if((cSeleccionada.getCodigo()==6||cSeleccionada.getCodigo()==2)&&(c.getCodigo()==6||c.getCodigo()==2))
		   									{vibracion(2);
		   									mSoundManager.playSound(2);
		   									}//no se permite mover entre casillas de codigo 2 y 6 (centros de los lados)
				   							else if(Math.abs(cSeleccionada.getPosX()-c.getPosX())<=1&&Math.abs(cSeleccionada.getPosY()-c.getPosY())<=1){//si la seleccionada está pegada en una posición (también diagonal) a la casilla 
				   								vibracion(1);
				   								mSoundManager.playSound(1);
				   								// The colour is copied before the source is emptied,
				   								// and the win is then checked for that colour.
				   								c.setEstado(cSeleccionada.getEstado());
				   								animacionCasilla(c);
				   								cSeleccionada.setEstado(getResources().getInteger(R.attr.vacio));
				   								cSeleccionada=null;
				   								if(tablero.victoria(c.getEstado())){//si el movimiento ha dado la victoria
				   									// turno still holds the mover's parity here, because
				   									// cambiarTurno runs only after this block.
				   									if(turno%2==0){
				   										victoriasVerde++;
				   										if(victoriasVerde<10)
				   											vicVerde.setText("0"+victoriasVerde);
				   										else
				   											vicVerde.setText(""+victoriasVerde);
				   									}
				   									else{
				   										victoriasRojo++;
				   										if(victoriasRojo<10)
				   											vicRojo.setText("0"+victoriasRojo);
				   										else
				   											vicRojo.setText(""+victoriasRojo);
				   									}		
				   									mSoundManager.playSound(4);
				   									turno=-1;
				   									primero++;
				   									animacionVictoria();
				   								}
				   								cambiarTurno();
				   							}
		   							else{
		   								vibracion(2);
		   								mSoundManager.playSound(2);
		   							}
				   						}}
		   					else if(nFichasVerde+nFichasRojo==2*LIMITEFICHAS){//si la casilla está ocupada y ya se han colocado todas las fichas
		   						if(cSeleccionada==null){//si no hay casilla seleccionada
		   							// && binds tighter than ||, so only a piece of the side whose
		   							// turn it is can be selected.
		   							if(turno%2==0&&c.getEstado()==getResources().getInteger(R.attr.verde)||turno%2==1&&c.getEstado()==getResources().getInteger(R.attr.rojo)){		
		   								vibracion(1);
					   					mSoundManager.playSound(1);
		   								cSeleccionada=c;
		   								c.seleccionar();
		   							}
		   							else{
				   					vibracion(2);
				   					mSoundManager.playSound(2);
		   							}
		   						}
		   						else{//si ya hay una casilla seleccionada
		   							// Tapping the selected piece again clears the selection, and
		   							// tapping another own piece moves the selection to it.
		   							if(cSeleccionada.getPosX()==c.getPosX()&&cSeleccionada.getPosY()==c.getPosY()){//si la casilla seleccionada es la misma que la actual
		   								vibracion(1);
		   								mSoundManager.playSound(1);
		   									cSeleccionada.desSeleccionar();//desmarca la casilla anteriormente seleccionada
		   							cSeleccionada=null;
		   							}
				   					
		   							else if(turno%2==0&&c.getEstado()==getResources().getInteger(R.attr.verde)||turno%2==1&&c.getEstado()==getResources().getInteger(R.attr.rojo)){
		   								vibracion(1);
				   						mSoundManager.playSound(1);
				   						cSeleccionada.desSeleccionar();
				   						cSeleccionada=c;
				   						c.seleccionar();
				   				}
						
									else{
					   					vibracion(2);
					   					mSoundManager.playSound(2);
									}
		   						}
		   					}
				   			else{
				   				// An occupied cell is rejected until both sides have placed all their pieces.
				   				vibracion(2);
				   				mSoundManager.playSound(2);
				   				
				   			}
		   				}		
		   			}
		   			});
		   		}
		

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, VOLVER, 0, getResources().getString(R.string.volver)).setIcon(android.R.drawable.ic_menu_revert);
		menu.add(0, REINICIAR, 1, getResources().getString(R.string.reiniciar)).setIcon(android.R.drawable.ic_menu_rotate);
		return true;
	}

	@Override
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
		 private void volver()
		  {
			  setResult(RESULT_OK);
			  finish();
		  }
	
	/**
	 * Scores and primero survive a restart; only the board, the turn, the selection and the piece
	 * counters are reset.
	 */
	public void reiniciar(){//método llamado para limpiar el tablero
		turno=0;//reinicia los contadores
		nFichasVerde=0;
		nFichasRojo=0;
		cSeleccionada=null;
		for(int i=0;i<DIMX;i++)//recorre todo el tablero poniendo en vacias todas las casillas
  			for(int j=0;j<DIMY;j++){
  				tablero.getCasilla(i,j).setEstado(getResources().getInteger(R.attr.vacio));
  				
  				}
		Animation animacion= AnimationUtils.loadAnimation(this, R.anim.reiniciartresenlinea);
		findViewById(R.id.tablero).startAnimation(animacion);
	    
		bverde.setImageResource(R.drawable.turnoverde);//variaciones de los botones 
		brojo.setImageResource(R.drawable.turnorojooculto);
		// primero grows by one per win, so after an odd number of won games cambiarTurno moves
		// turno to 1 and red opens.
		if(primero%2!=0)
		cambiarTurno();//acaba comenzando el rojo 
	}
	/**
	 * Advances the turn and swaps the indicator images. With turno at -1 it leaves turno alone and
	 * shows the new game and exit buttons instead.
	 */
	public void cambiarTurno(){
		if(turno!=-1){//si no se ha acabado la partida
			turno++;//sube uno al contador de turno
			if(turno%2==0){//si es turno de verdes
				bverde.setImageResource(R.drawable.turnoverde);//muestra el turno verde
				brojo.setImageResource(R.drawable.turnorojooculto);//y oculta el rojo que ya se habrá jugado
				
			}
			else{//si es turno de rojas igual
				bverde.setImageResource(R.drawable.turnoverdeoculto);
				brojo.setImageResource(R.drawable.turnorojo);
				
			}
			
		}
		else{//si turno==-1 termina el juego y muestra los botones de reiniciar y salir
			bverde.setImageResource(R.drawable.juegonuevo);
			brojo.setImageResource(R.drawable.salir);
		}
	}
	protected void animacion(View view) {//cuando arranca la aplicación
	    Animation animacion = AnimationUtils.loadAnimation(this, R.anim.tablero);
	    view.startAnimation(animacion);
	    
	  }
	protected void animacionVictoria(){// animación cuando hay victoria, mueve todas las fichas una a una
		 // Starting at -150 gives offsets 0, 150, ..., 1200 ms for the nine cells in row order.
		 long start = -150;
		for(int i=0;i<DIMX;i++)
			for(int j=0;j<DIMY;j++){
				start+=150;
				Animation animacion= AnimationUtils.loadAnimation(this, R.anim.victoriatresenlinea);
				animacion.setStartOffset(start);
				tablero.getCasilla(i,j).startAnimation(animacion);

			}
		vibracion(3);
	
	}
	protected void animacionCasilla(View view) {//al colocar una ficha
	    Animation animacion = AnimationUtils.loadAnimation(this, R.anim.casillatresenlinea);
	    view.startAnimation(animacion);
	    
	  
	}
	/**
	 * Mode 1 (50 ms) confirms an action, 2 (150 ms) rejects one and 3 (1000 ms) marks a win; any
	 * other value does nothing.
	 */
	void vibracion(int modo){
		switch(modo){
		case 1: 
			this.vibrator.vibrate(50);
			break;
		case 2: 
			this.vibrator.vibrate(150);
			break;
		case 3:
			this.vibrator.vibrate(1000);
			break;
		default:
			break;
	}
	
	}
	  /**
	   * Back and menu are consumed here; any other key returns false.
	   */
	  public boolean onKeyDown(int keyCode, KeyEvent msg) {
		    boolean resultado=false;
		    if (keyCode == KeyEvent.KEYCODE_BACK) {
		      volver();
		      mSoundManager.playSound(3);
		      resultado=true;
		    }
		    if (keyCode == KeyEvent.KEYCODE_MENU) {
		      this.openOptionsMenu();
		      mSoundManager.playSound(3);
		      resultado=true;
		    }
		    return resultado;
		  }
	
	
}
