/*
 * Abstract grid that stores each Casilla at its own coordinates, and subclasses decide whether a
 * state has won.
 */
package com.cyrirel.xo;

public abstract class Tablero {

	/**
	 * Matriz de casillas para el juego.
	 */
	protected Casilla tablero[][];
	
	
	public Tablero(int nx, int ny){
		tablero=new Casilla[nx][ny];
	}

	public void setCasilla(Casilla c){
		// The cell's position must already be set and lie within nx by ny, or the array index
		// throws.
		tablero[c.getPosX()][c.getPosY()]=c;
	}
	
	public Casilla getCasilla(int x, int y){
		return tablero[x][y];
	}
	
	public abstract boolean victoria(int estado);
}
