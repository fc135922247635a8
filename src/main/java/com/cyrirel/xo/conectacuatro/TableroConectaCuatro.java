/*
 * Detects four in a row and repaints the board to show it. victoria finds a line's first cell,
 * victoriaRec follows it, and animacionVictoria fills the other cells with the winner's colour.
 */
package com.cyrirel.xo.conectacuatro;

import com.cyrirel.xo.Tablero;

public class TableroConectaCuatro extends Tablero {
		
	public TableroConectaCuatro(int dimX, int dimY) {
		super(dimX, dimY);
	}
	
	public boolean victoria(int jugador){	
	
			boolean res = false;			
			boolean encontrado = false; //encontrado primera coincidencia
			//fila y columna auxiliar				
			int i, j, cont;				
			
			// Scans row by row from the top-left. Every direction moves right or down, so a line
			// is met first at its upper or left end. The scan stops at the first cell that starts
			// a line.
			for(i=0; i<6 && !encontrado; i++){
				for(j=0; j<7 && !encontrado; j++){
					if(tablero[i][j].getEstado()==jugador){
						for(cont=0; cont<4 && !res; cont++){
							if(res || victoriaRec(jugador, 1, cont, i, j)) res=true;
							else res=false;
							if(res){
								if(cont==3){tablero[i][j].setEstado(6); encontrado = true;}
								else {tablero[i][j].setEstado(3); encontrado = true;}
							}
						}
					}
				}
			}
			
			if(res) animacionVictoria(jugador);

		return res;
	}
	
	/**
	 * Each call takes one step in its direction (0 right, 1 down-right, 2 down, 3 down-left), and
	 * cont reaching 4 means four matches. Marks are set as the recursion unwinds. Example: a
	 * horizontal line from (5,0) marks (5,1) as 4, (5,2) as 5 and (5,3) as 6, and victoria marks
	 * (5,0) as 3.
	 */
	public boolean victoriaRec(int jugador, int cont, int direccion, int x, int y){
		boolean res=false; //flag control de recursion...
		//direccion horizontal, diagonal derecha, vertical, diagonal izquierda
		
		int newX=0, newY=0; //auxiliar filas y columnas
		if (cont==4) res=true; //condicion de final... no compruebo mas...
		else {		
	
			switch(direccion){
			case 0: newY=y+1; newX=x; break;
			case 1: newY=y+1; newX=x+1; break; 
			case 2: newY=y; newX=x+1; break;
			case 3: newY=y-1; newX=x+1; break;
			}
			//llamada recursiva
			if(newX>=0 && newY>=0 && newX<6 && newY<7){ //comprobación de control: no me salgo del tablero
				if(tablero[newX][newY].getEstado()==jugador){ //busco coincidencia					
						if(res || victoriaRec(jugador, cont+1, direccion, newX, newY)) res=true;
						else res=false;
						
						// Down-left lines are numbered in reverse so that marks 3 to 6 still run
						// left to right on screen.
						if(direccion==3){
							if(cont==3){ if(res) tablero[newX][newY].setEstado(3);}
							else if(cont==2){ if(res) tablero[newX][newY].setEstado(4);}
							else if(cont==1){ if(res) tablero[newX][newY].setEstado(5);}
						}
						else{
							if(cont==3){ if(res) tablero[newX][newY].setEstado(6);}
							else if(cont==2){ if(res) tablero[newX][newY].setEstado(5);}
							else if(cont==1){ if(res) tablero[newX][newY].setEstado(4);}
						}
					}
					else res=false;
				}
			else res=false;
		}	
		
		return res;
	}
	
	public void animacionVictoria(int jugador){
		for(int i=0; i < 6; i++){
			for(int j=0; j < 7; j++){
				if(getCasilla(i, j).getEstado() != 3 && getCasilla(i, j).getEstado() != 4 && getCasilla(i, j).getEstado() != 5 && getCasilla(i, j).getEstado() != 6) getCasilla(i, j).setEstado(jugador);
			}
		}
	}
}
