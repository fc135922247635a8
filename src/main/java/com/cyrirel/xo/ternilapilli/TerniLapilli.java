package com.cyrirel.xo.ternilapilli;

import android.app.Activity;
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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

public class TerniLapilli extends Activity {
	/** Cuando se pulsa Volver */
	private static final int VOLVER = 1; 
	
	/** Cuando se pulsa Reiniciar */
	private static final int REINICIAR = 2; 
	
	private static final int DIMX = 7;
	private static final int DIMY = 7;
	private static final int LIMITEFICHAS = 6;
	
	int turno;
	int nFichasVerde;
	int nFichasRojo;
	TableroTerniLapilli tablero;
	
	/** Casilla seleccionada por el usuario */
	CasillaTerniLapilli cSeleccionada;
	private SoundManager mSoundManager;           // Sonidos
	Vibrator vibrator; 
	private TextView	vicVerde;
	private TextView	vicRojo;
	private int victoriasVerde;
	private int victoriasRojo;
	private int primero;
	ImageView bverde;
	ImageView brojo;
	ImageView ads;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//No ve la barra de info
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//Pone la propiedad "Fullscreen" a la ventana
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		                     WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		setContentView(R.layout.ternilapilli);
		
		//banner de publicidad
		ads = (ImageView) findViewById(R.id.ads);
		ads.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				vibracion(1);
				String url = "market://details?id=com.example.app";
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
				mSoundManager.playSound(1);
			}
		});
		
		//para las vibraciones y sonidos
		vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE); 
		mSoundManager = new SoundManager();
        mSoundManager.initSounds(getBaseContext());
        // Sound ids used by playSound: 1 for an accepted action, 2 for a rejected one, 3 for menu
        // and tab clicks, 4 for a win.
        mSoundManager.addSound(1, R.raw.yes);
        mSoundManager.addSound(2, R.raw.no);
        mSoundManager.addSound(3, R.raw.click);
        mSoundManager.addSound(4, R.raw.win);
        // The hardware volume keys control the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		//lista de casillas
		List<CasillaTerniLapilli> casillas;	
		turno = 0;
		nFichasVerde = 0;
		nFichasRojo = 0;
		tablero = new TableroTerniLapilli(DIMX, DIMY);
		casillas = new ArrayList<CasillaTerniLapilli>();
		victoriasVerde = 0;
		victoriasRojo = 0;
		
		vicVerde = (TextView) findViewById (R.id.victoriaverde);
		vicRojo = (TextView) findViewById (R.id.victoriarojo);
		vicVerde.setText("0");
		vicRojo.setText("0");
		
		//animacion del tablero
		animacion(findViewById(R.id.tablero));
		
		//para el turno
		bverde = (ImageView) findViewById(R.id.pestanaverde);
		brojo = (ImageView) findViewById(R.id.pestanaroja);
		
		//cuando se pulsa pestaña verde
		bverde.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//si victoria entonces reiniciar
				if(turno==-1){
					reiniciar();
					vibracion(1);
					mSoundManager.playSound(3);
				}
				
			}
		});
		
		//cuando se pulsa pestaña roja
		brojo.setOnClickListener(new OnClickListener() {
					
			@Override
			public void onClick(View v) {
				//si turno victoria
				if(turno==-1){
					volver();
					vibracion(1);
					mSoundManager.playSound(3);
				}
						
			}
		});
		
		//cuando se pulsa pestaña roja
		brojo.setOnTouchListener(new OnTouchListener() {
					
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				//si turno es victoria
				if(turno==-1){
					// The pressed and released images are only swapped while the game is over,
					// because at other times these tabs show whose turn it is.
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						//cambia imagen a pulsado
						((ImageView)v).setImageResource(R.drawable.salirfocus);
					}
					else if(event.getAction()==MotionEvent.ACTION_UP){
						//cambia imagen a libre
						((ImageView)v).setImageResource(R.drawable.salir);
					}
				}
				//no consume el evento para que siga procesándose
				return false;
			}
		});
		
		//cuando se pulsa pestaña verde
		bverde.setOnTouchListener(new OnTouchListener() {
					
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				//si turno es victoria
				if(turno==-1){
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						//cambia imagen a pulsado
						((ImageView)v).setImageResource(R.drawable.juegonuevofocus);
					}
					else if(event.getAction()==MotionEvent.ACTION_UP){
						//cambia imagen a libre
						((ImageView)v).setImageResource(R.drawable.juegonuevo);
					}
				}
				//no consume el evento para que siga procesándose
				return false;
			}
		});
		
		//añade casillas al tablero
		casillas.add((CasillaTerniLapilli)findViewById(R.id.img00)); 
		casillas.add((CasillaTerniLapilli)findViewById(R.id.img03)); 
		casillas.add((CasillaTerniLapilli)findViewById(R.id.img06));
		casillas.add((CasillaTerniLapilli)findViewById(R.id.img11));
		casillas.add((CasillaTerniLapilli)findViewById(R.id.img13));
		casillas.add((CasillaTerniLapilli)findViewById(R.id.img15));
		casillas.add((CasillaTerniLapilli)findViewById(R.id.img22));
		casillas.add((CasillaTerniLapilli)findViewById(R.id.img23));
		casillas.add((CasillaTerniLapilli)findViewById(R.id.img24)); 
		casillas.add((CasillaTerniLapilli)findViewById(R.id.img30));
		casillas.add((CasillaTerniLapilli)findViewById(R.id.img31));
		casillas.add((CasillaTerniLapilli)findViewById(R.id.img32));
		casillas.add((CasillaTerniLapilli)findViewById(R.id.img34));
		casillas.add((CasillaTerniLapilli)findViewById(R.id.img35));
		casillas.add((CasillaTerniLapilli)findViewById(R.id.img36)); 
		casillas.add((CasillaTerniLapilli)findViewById(R.id.img42));
		casillas.add((CasillaTerniLapilli)findViewById(R.id.img43));
		casillas.add((CasillaTerniLapilli)findViewById(R.id.img44));
		casillas.add((CasillaTerniLapilli)findViewById(R.id.img51));
		casillas.add((CasillaTerniLapilli)findViewById(R.id.img53));
		casillas.add((CasillaTerniLapilli)findViewById(R.id.img55)); 
		casillas.add((CasillaTerniLapilli)findViewById(R.id.img60)); 
		casillas.add((CasillaTerniLapilli)findViewById(R.id.img63));
		casillas.add((CasillaTerniLapilli)findViewById(R.id.img66));
		
		int k = 0;
		//por cada casilla del tablero
		for(int i=0;i<DIMX;i++){
			for(int j=0;j<DIMY;j++){
				//si es casilla que usamos
				if(casillaValida(i, j)){
					//se añade al tablero
					CasillaTerniLapilli c = casillas.get(k);
					k++;
					c.setPosX(i);
					c.setPosY(j);
					tablero.setCasilla(c);
					c.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							//Se guarda la casilla seleccionada
							CasillaTerniLapilli casilla = (CasillaTerniLapilli)v;
							//si no hay victoria
							if(turno>=0){
								//si la casilla está vacía
								if(casilla.getEstado()==getResources().getInteger(R.attr.vacio)){
									//si no hay casilla seleccionada
									if(cSeleccionada==null){//PONER FICHA
										//si turno verde y le quedan fichas
										if(turno%2==0 && nFichasVerde<LIMITEFICHAS){
											vibracion(1);
											mSoundManager.playSound(1);
											casilla.setEstado(getResources().getInteger(R.attr.verde));
											animacionCasilla(casilla);
											if(tablero.victoria(getResources().getInteger(R.attr.verde))){
												// turno must be -1 before cambiarTurno runs, so that
												// it shows the new-game and exit tabs instead of
												// advancing the turn.
												turno = -1;
												mSoundManager.playSound(4);
												victoriasVerde++;
												if(victoriasVerde<10)
												vicVerde.setText(""+victoriasVerde);
												else
												vicVerde.setText(""+victoriasVerde);
												//animación victoria
												animacionVictoria();
												// Each win bumps primero. reiniciar uses its parity
												// to decide who starts, so the starting side
												// alternates from game to game.
												primero++;
											}
											nFichasVerde++;
											cambiarTurno();
										}
										//si turno rojo y le quedan fichas
										else if(turno%2!=0 && nFichasRojo<LIMITEFICHAS){
											vibracion(1);
											mSoundManager.playSound(1);
											casilla.setEstado(getResources().getInteger(R.attr.rojo));
											animacionCasilla(casilla);
											if(tablero.victoria(getResources().getInteger(R.attr.rojo))){
												turno = -1;
												mSoundManager.playSound(4);
												victoriasRojo++;
												if(victoriasRojo<10)
												vicRojo.setText(""+victoriasRojo);
												else
												vicRojo.setText(""+victoriasRojo);
												//animación victoria
												animacionVictoria();
												primero++;
											}
											nFichasRojo++;
											cambiarTurno();
										}
									}
									else{//MOVER FICHA
										//si movimiento es valido
										if(movimientoValido(cSeleccionada.getPosX(), cSeleccionada.getPosY(), casilla.getPosX(), casilla.getPosY())){
											vibracion(1);
											mSoundManager.playSound(1);
											// The target takes the selected cell's state, so the
											// piece keeps its color; the source is then emptied.
											casilla.setEstado(cSeleccionada.getEstado());
											animacionCasilla(casilla);
											cSeleccionada.setEstado(getResources().getInteger(R.attr.vacio));
											cSeleccionada =null;
											//si se consigue ganar el juego
											if(tablero.victoria(casilla.getEstado())){
												// Parity is read before turno is set to -1. In Java
												// -1 % 2 is -1, which would always credit the win to
												// red.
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
												turno = -1;
												//animación victoria
												animacionVictoria();
												primero++;
											}
											cambiarTurno();
										}//if movimiento valido
										else{//si movimiento no valdio
											vibracion(2);
											mSoundManager.playSound(2);
										}
									}
								}
								//si la casilla no está vacía
								else{
									// Picking up a piece is only allowed once both sides have
									// used their twelve placements, six each.
									if(nFichasVerde+nFichasRojo==2*LIMITEFICHAS){
										//si no hay casilla seleccionada
										if(cSeleccionada==null){//seleccionar
											//si es del turno verde y la de turno es verde
											// o si es de turno rojo y la de turno es roja
											if((turno%2==0&& casilla.getEstado()==getResources().getInteger(R.attr.verde))
												||(turno%2==1&& casilla.getEstado()==getResources().getInteger(R.attr.rojo))){
												vibracion(1);
												mSoundManager.playSound(1);
												cSeleccionada = casilla;
												casilla.seleccionar();
											}
											else{//si no
												vibracion(2);
												mSoundManager.playSound(2);
											}
										}
										else{//ya hay una casilla seleccionada
											//si clicka otra vez sobre ella
											if(cSeleccionada.getPosX()==casilla.getPosX()&&
											   cSeleccionada.getPosY()==casilla.getPosY()){//desSeleccionar
												vibracion(1);
												mSoundManager.playSound(1);
												cSeleccionada.desSeleccionar();
												cSeleccionada = null;
											}
											else{//si clicka sobre la otra ficha
												//si es del mismo color
												if((turno%2==0&& casilla.getEstado()==getResources().getInteger(R.attr.verde))
												||(turno%2==1&& casilla.getEstado()==getResources().getInteger(R.attr.rojo))){
													vibracion(1);
													mSoundManager.playSound(1);
													cSeleccionada.desSeleccionar();
													cSeleccionada = casilla;
													casilla.seleccionar();
												}
												else{//si no
													vibracion(2);
													mSoundManager.playSound(2);
												}
											}
										}
									}
									else{//sonido
										vibracion(2);
										mSoundManager.playSound(2);
									}
								}//si no hay victoria
							}
						}
					});
				}
			}
		}
		
	}

	/** La opcion menu escojida minetras se ejecuta la aplicacion */
	@Override
	public boolean onCreateOptionsMenu (Menu menu){
		super.onCreateOptionsMenu(menu);
		menu.add(0, VOLVER, 0, getResources().getString(R.string.volver))
		.setIcon(android.R.drawable.ic_menu_revert);
		menu.add(0, REINICIAR, 1, getResources().getString(R.string.reiniciar))
		.setIcon(android.R.drawable.ic_menu_rotate);
		return true;
	}
	
	/** Seleciona la opcion escojida */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		super.onMenuItemSelected(featureId, item);
		switch(item.getItemId()) {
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
	
	/** Sale de la actividad */
	private void volver(){
		// RESULT_OK is reported to the caller on every exit, whether from the menu, the red tab or
		// the back key.
		setResult(RESULT_OK);
		finish();
	}
	
	/** Inicia un nuevo juego */
	public void reiniciar(){
		// turno, the piece counts, the selection and the cells are reset; the tabs are then set
		// for green before primero may hand the start to red.
		turno = 0;
		nFichasVerde = 0;
		nFichasRojo = 0;
		cSeleccionada = null;
		//para cada casilla del tablero
		for(int i=0;i<DIMX;i++){
			for (int j = 0; j < DIMY; j++) {
				//si utilizamos esa casilla
				if(casillaValida(i, j)){
					//se vacía
					tablero.getCasilla(i,j).setEstado(getResources().getInteger(R.attr.vacio));
				}
			}
		}
		Animation a = AnimationUtils.loadAnimation(this, R.anim.reiniciartresenlinea);
		findViewById(R.id.tablero).startAnimation(a);
		bverde.setImageResource(R.drawable.turnoverde);
		brojo.setImageResource(R.drawable.turnorojooculto);
		// An odd primero moves turno from 0 to 1, so red opens the next game. Scores in
		// victoriasVerde and victoriasRojo survive the restart.
		if(primero%2!=0) cambiarTurno();
	}
	
	/** Cambia el turno mostrar las pestañas adecuadas */
	public void cambiarTurno(){
		// In play this advances the turn and shows the tab of the side to move. After a win, turno
		// stays -1 and the tabs become new game and exit.
		if(turno!=-1){
			turno++;
			//si turno verde
			if(turno%2==0){
				bverde.setImageResource(R.drawable.turnoverde);
				brojo.setImageResource(R.drawable.turnorojooculto);
			}
			else{ //si turno rojo
				bverde.setImageResource(R.drawable.turnoverdeoculto);
				brojo.setImageResource(R.drawable.turnorojo);
			}
		}
		else{
			//fin de partida: se muestran las opciones de juego nuevo y salir
			bverde.setImageResource(R.drawable.juegonuevo);
			brojo.setImageResource(R.drawable.salir);
		}	
	}
	
	/** Indica si la casilla indicada es válida en el tablero */
	public boolean casillaValida(int x,int y){
		if(	(x==0 && y==0)||
			(x==0 && y==3)||
			(x==0 && y==6)||
			(x==1 && y==1)||
			(x==1 && y==3)||
			(x==1 && y==5)||
			(x==2 && y==2)||
			(x==2 && y==3)||
			(x==2 && y==4)||
			(x==3 && y==0)||
			(x==3 && y==1)||
			(x==3 && y==2)||
			(x==3 && y==4)||
			(x==3 && y==5)||
			(x==3 && y==6)||
			(x==4 && y==2)||
			(x==4 && y==3)||
			(x==4 && y==4)||
			(x==5 && y==1)||
			(x==5 && y==3)||
			(x==5 && y==5)||
			(x==6 && y==0)||
			(x==6 && y==3)||
			(x==6 && y==6))
			return true;
		else
			return false;
	}
	
	/**Indica si el movimiento dado es válido */
	public boolean movimientoValido(int x,int y,int xa,int ya){
		if(	(x==0 && y==0 && xa==0 && ya==3)||
			(x==0 && y==0 && xa==3 && ya==0)||
			(x==0 && y==3 && xa==0 && ya==0)||
			(x==0 && y==3 && xa==1 && ya==3)||
			(x==0 && y==3 && xa==0 && ya==6)||
			(x==0 && y==6 && xa==0 && ya==3)||
			(x==0 && y==6 && xa==3 && ya==6)||
			(x==1 && y==1 && xa==1 && ya==3)||
			(x==1 && y==1 && xa==3 && ya==1)||
			(x==1 && y==3 && xa==0 && ya==3)||
			(x==1 && y==3 && xa==1 && ya==1)||
			(x==1 && y==3 && xa==2 && ya==3)||
			(x==1 && y==3 && xa==1 && ya==5)||
			(x==1 && y==5 && xa==1 && ya==3)||
			(x==1 && y==5 && xa==3 && ya==5)||
			(x==2 && y==2 && xa==2 && ya==3)||
			(x==2 && y==2 && xa==3 && ya==2)||
			(x==2 && y==3 && xa==2 && ya==2)||
			(x==2 && y==3 && xa==1 && ya==3)||
			(x==2 && y==3 && xa==2 && ya==4)||
			(x==2 && y==4 && xa==2 && ya==3)||
			(x==2 && y==4 && xa==3 && ya==4)||
			(x==3 && y==0 && xa==0 && ya==0)||
			(x==3 && y==0 && xa==3 && ya==1)||
			(x==3 && y==0 && xa==6 && ya==0)||
			(x==3 && y==1 && xa==3 && ya==0)||
			(x==3 && y==1 && xa==1 && ya==1)||
			(x==3 && y==1 && xa==3 && ya==2)||
			(x==3 && y==1 && xa==5 && ya==1)||
			(x==3 && y==2 && xa==3 && ya==1)||
			(x==3 && y==2 && xa==2 && ya==2)||
			(x==3 && y==2 && xa==4 && ya==2)||
			(x==3 && y==4 && xa==2 && ya==4)||
			(x==3 && y==4 && xa==3 && ya==5)||
			(x==3 && y==4 && xa==4 && ya==4)||
			(x==3 && y==5 && xa==3 && ya==4)||
			(x==3 && y==5 && xa==1 && ya==5)||
			(x==3 && y==5 && xa==3 && ya==6)||
			(x==3 && y==5 && xa==5 && ya==5)||
			(x==3 && y==6 && xa==0 && ya==6)||
			(x==3 && y==6 && xa==3 && ya==5)||
			(x==3 && y==6 && xa==6 && ya==6)||
			(x==4 && y==2 && xa==3 && ya==2)||
			(x==4 && y==2 && xa==4 && ya==3)||
			(x==4 && y==3 && xa==4 && ya==2)||
			(x==4 && y==3 && xa==4 && ya==4)||
			(x==4 && y==3 && xa==5 && ya==3)||
			(x==4 && y==4 && xa==4 && ya==3)||
			(x==4 && y==4 && xa==3 && ya==4)||
			(x==5 && y==1 && xa==3 && ya==1)||
			(x==5 && y==1 && xa==5 && ya==3)||
			(x==5 && y==3 && xa==4 && ya==3)||
			(x==5 && y==3 && xa==5 && ya==1)||
			(x==5 && y==3 && xa==5 && ya==5)||
			(x==5 && y==3 && xa==6 && ya==3)||
			(x==5 && y==5 && xa==3 && ya==5)||
			(x==5 && y==5 && xa==5 && ya==3)||
			(x==6 && y==0 && xa==3 && ya==0)||
			(x==6 && y==0 && xa==6 && ya==3)||
			(x==6 && y==3 && xa==6 && ya==0)||
			(x==6 && y==3 && xa==5 && ya==3)||
			(x==6 && y==3 && xa==6 && ya==6)||
			(x==6 && y==6 && xa==6 && ya==3)||
			(x==6 && y==6 && xa==3 && ya==6))
			return true;
		else
			return false;
	}
	
	/** Muestra la animación del tablero */
	protected void animacion(View v) {
		Animation a = AnimationUtils.loadAnimation(this, R.anim.tablero);
		v.startAnimation(a);
	}
	
	/** Muestra la animación de la victoria */
	protected void animacionVictoria() {
		// Starts at -75 so the first cell animates at offset 0. Each later cell waits 75 ms more,
		// so over 24 cells the last starts at 23 * 75 = 1725 ms.
		long inicio = -75;
		for (int i = 0; i < DIMX; i++)
			for (int j = 0; j < DIMY; j++)
				//si es casilla válida se anima
				if(casillaValida(i, j)){
					inicio+=75;
					Animation a = AnimationUtils.loadAnimation(this, R.anim.victoriatresenlinea);
					a.setStartOffset(inicio);
					tablero.getCasilla(i, j).startAnimation(a);
				}
		vibracion(3);
	}
	
	/** Muestra la animación de la casilla */
	protected void animacionCasilla(View v) {
		Animation a = AnimationUtils.loadAnimation(this, R.anim.casillaterni);
		v.startAnimation(a);
	}
	
	/** Vibra obendiendo en modo el tipo de vibración */
	void vibracion(int modo){
		switch(modo){
			case 1: vibrator.vibrate(50);
			break;
			case 2: vibrator.vibrate(150);
			break;
			case 3: vibrator.vibrate(1000);
			break;
		}
	}
	
	
	/** Cuando se pulsa el botón atrás, sale de la actividad; con el botón menú abre el menú */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back and menu keys are consumed; every other key reports false.
		boolean procesado = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			procesado = true;
			volver();
			mSoundManager.playSound(3);
		}
		else if (keyCode == KeyEvent.KEYCODE_MENU) {
			procesado = true;
			openOptionsMenu();
			mSoundManager.playSound(3);
			
		}
		return procesado;
	}

}
