/*
 * Tests a 7 by 7 coordinate grid, of which 24 points are playable, for three-in-a-row wins and
 * marks the winning line. victoria checks 20 fixed lines in order and encodes the first line fully
 * held by the player as a code from 1 to 20. It hands that code to animacionVictoria, which uses
 * the same numbering to place states 3, 4 and 5 on those three points. casillaValida lists the
 * playable points and keeps the repaint off the 25 grid positions that are not on the board.
 */
package com.cyrirel.xo.ternilapilli;

import com.cyrirel.xo.Tablero;

public class TableroTerniLapilli extends Tablero {

	/**
	 * Every coordinate used below lies between 0 and 6 and is reached only through getCasilla at
	 * fixed points, so this class expects a board built 7 by 7.
	 */
	public TableroTerniLapilli(int dimX, int dimY) {
		super(dimX, dimY);
	}

	/*
	 * Devuelve un booleano indicando si el jugador ha obtenido la victoria.
	 */
	@Override
	public boolean victoria(int jugador) {
		// Holds the code of the first matching line, with 0 meaning none. The else-if chain stops
		// at the first match, so a move that completes both (0,0),(0,3),(0,6) and
		// (0,0),(1,1),(2,2) sets res to 1, and only the vertical line gets marked.
		int res = 0;
		// Vertical superior izquierda:
		if (getCasilla(0, 0).getEstado() == jugador
				&& getCasilla(0, 3).getEstado() == jugador
				&& getCasilla(0, 6).getEstado() == jugador) {
			res = 1;
		}
		// Horizontal superior izquierda:
		else if (getCasilla(0, 0).getEstado() == jugador
				&& getCasilla(3, 0).getEstado() == jugador
				&& getCasilla(6, 0).getEstado() == jugador) {
			res = 2;
		}
		// Diagonal superior izquierda:
		else if (getCasilla(0, 0).getEstado() == jugador
				&& getCasilla(1, 1).getEstado() == jugador
				&& getCasilla(2, 2).getEstado() == jugador) {
			res = 3;
		}
		// Vertical superior derecha:
		else if (getCasilla(6, 0).getEstado() == jugador
				&& getCasilla(6, 3).getEstado() == jugador
				&& getCasilla(6, 6).getEstado() == jugador) {
			res = 4;
		}
		// Diagonal superior derecha:
		else if (getCasilla(6, 0).getEstado() == jugador
				&& getCasilla(5, 1).getEstado() == jugador
				&& getCasilla(4, 2).getEstado() == jugador) {
			res = 5;
		}
		// Diagonal inferior derecha:
		else if (getCasilla(6, 6).getEstado() == jugador
				&& getCasilla(5, 5).getEstado() == jugador
				&& getCasilla(4, 4).getEstado() == jugador) {
			res = 6;
		}
		// Horizontal inferior izquierda:
		else if (getCasilla(0, 6).getEstado() == jugador
				&& getCasilla(3, 6).getEstado() == jugador
				&& getCasilla(6, 6).getEstado() == jugador) {
			res = 7;
		}
		// Diagonal inferior izquierda:
		else if (getCasilla(0, 6).getEstado() == jugador
				&& getCasilla(1, 5).getEstado() == jugador
				&& getCasilla(2, 4).getEstado() == jugador) {
			res = 8;
		}
		// Vertical superior casillero superior izquierda:
		else if (getCasilla(1, 1).getEstado() == jugador
				&& getCasilla(1, 3).getEstado() == jugador
				&& getCasilla(1, 5).getEstado() == jugador) {
			res = 9;
		}
		// Horizontal superior casillero superior izquierda:
		else if (getCasilla(1, 1).getEstado() == jugador
				&& getCasilla(3, 1).getEstado() == jugador
				&& getCasilla(5, 1).getEstado() == jugador) {
			res = 10;
		}
		// Vertical superior casillero superior derecha:
		else if (getCasilla(5, 1).getEstado() == jugador
				&& getCasilla(5, 3).getEstado() == jugador
				&& getCasilla(5, 5).getEstado() == jugador) {
			res = 11;
		}
		// Horizontal inferior casillero superior izquierda:
		else if (getCasilla(1, 5).getEstado() == jugador
				&& getCasilla(3, 5).getEstado() == jugador
				&& getCasilla(5, 5).getEstado() == jugador) {
			res = 12;
		}
		// Vertical superior casillero inferior izquierda:
		else if (getCasilla(2, 2).getEstado() == jugador
				&& getCasilla(2, 3).getEstado() == jugador
				&& getCasilla(2, 4).getEstado() == jugador) {
			res = 13;
		}
		// Horizontal superior casillero inferior izquierda:
		else if (getCasilla(2, 2).getEstado() == jugador
				&& getCasilla(3, 2).getEstado() == jugador
				&& getCasilla(4, 2).getEstado() == jugador) {
			res = 14;
		}
		// Vertical superior casillero inferior derecha:
		else if (getCasilla(4, 2).getEstado() == jugador
				&& getCasilla(4, 3).getEstado() == jugador
				&& getCasilla(4, 4).getEstado() == jugador) {
			res = 15;
		}
		// Horizontal inferior casillero inferior izquierda:
		else if (getCasilla(2, 4).getEstado() == jugador
				&& getCasilla(3, 4).getEstado() == jugador
				&& getCasilla(4, 4).getEstado() == jugador) {
			res = 16;
		}
		// Horizontal central izquierda:
		else if (getCasilla(0, 3).getEstado() == jugador
				&& getCasilla(1, 3).getEstado() == jugador
				&& getCasilla(2, 3).getEstado() == jugador) {
			res = 17;
		}
		// Vertical superior central:
		else if (getCasilla(3, 0).getEstado() == jugador
				&& getCasilla(3, 1).getEstado() == jugador
				&& getCasilla(3, 2).getEstado() == jugador) {
			res = 18;
		}
		// Horizontal central derecha:
		else if (getCasilla(4, 3).getEstado() == jugador
				&& getCasilla(5, 3).getEstado() == jugador
				&& getCasilla(6, 3).getEstado() == jugador) {
			res = 19;
		}
		// Vertical inferior central:
		else if (getCasilla(3, 4).getEstado() == jugador
				&& getCasilla(3, 5).getEstado() == jugador
				&& getCasilla(3, 6).getEstado() == jugador) {
			res = 20;
		}
		boolean resultado = false;
		// A win has a side effect: the whole board is repainted before true is returned, so
		// anything that reads the board after this call sees the victory display.
		if (res > 0) {
			animacionVictoria(jugador, res);
			resultado = true;
		}
		return resultado;
	}

	/*
	 * Pinta todas las casillas del tablero con el color del jugador y escribe
	 * las letras de la victoria (estados 3, 4 y 5) sobre la linea ganadora.
	 */
	public void animacionVictoria(int jugador, int linea) {
		// Every playable point, empty or not, is first set to the winner's state. The three letter
		// states written afterwards overwrite it on the winning line, so this loop must run before
		// the switch.
		for (int i = 0 ; i < 7 ; i++){
			for (int j = 0 ; j < 7 ; j++){
				if (casillaValida(i, j)) {
					getCasilla(i, j).setEstado(jugador);
				}
			}
		}
		// Each case repeats the three coordinates that victoria tests for the same code, so adding
		// or reordering a line means changing both lists together.
		switch (linea) {
		case 1: 
			getCasilla(0,0).setEstado(3);
			getCasilla(0,3).setEstado(4);
			getCasilla(0,6).setEstado(5);
			break;
		case 2: 
			getCasilla(0,0).setEstado(3);
			getCasilla(3,0).setEstado(4);
			getCasilla(6,0).setEstado(5);
			break;
		case 3:
			getCasilla(0,0).setEstado(3);
			getCasilla(1,1).setEstado(4);
			getCasilla(2,2).setEstado(5);
			break;
		case 4:
			getCasilla(6,0).setEstado(3);
			getCasilla(6,3).setEstado(4);
			getCasilla(6,6).setEstado(5);
			break;
		case 5: 
			getCasilla(6,0).setEstado(3);
			getCasilla(5,1).setEstado(4);
			getCasilla(4,2).setEstado(5);
			break;
		case 6:
			// Here state 3 goes on the inner point (4,4) and state 5 on the corner (6,6), the
			// reverse of the order in which victoria lists these points.
			getCasilla(6,6).setEstado(5);
			getCasilla(5,5).setEstado(4);
			getCasilla(4,4).setEstado(3);
			break; 
		case 7:
			getCasilla(0,6).setEstado(3);
			getCasilla(3,6).setEstado(4);
			getCasilla(6,6).setEstado(5);
			break;		
		case 8:
			// As in case 6, the corner (0,6) receives state 5 and the inner point (2,4) receives
			// state 3.
			getCasilla(0,6).setEstado(5);
			getCasilla(1,5).setEstado(4);
			getCasilla(2,4).setEstado(3);
			break;
		case 9:
			getCasilla(1,1).setEstado(3);
			getCasilla(1,3).setEstado(4);
			getCasilla(1,5).setEstado(5);
			break;
		case 10: 
			getCasilla(1,1).setEstado(3);
			getCasilla(3,1).setEstado(4);
			getCasilla(5,1).setEstado(5);
			break;
		case 11: 
			getCasilla(5,1).setEstado(3);
			getCasilla(5,3).setEstado(4);
			getCasilla(5,5).setEstado(5);
			break;
		case 12: 
			getCasilla(1,5).setEstado(3);
			getCasilla(3,5).setEstado(4);
			getCasilla(5,5).setEstado(5);
			break;
		case 13: 
			getCasilla(2,2).setEstado(3);
			getCasilla(2,3).setEstado(4);
			getCasilla(2,4).setEstado(5);
			break;
		case 14: 
			getCasilla(2,2).setEstado(3);
			getCasilla(3,2).setEstado(4);
			getCasilla(4,2).setEstado(5);
			break;
		case 15:
			getCasilla(4,2).setEstado(3);
			getCasilla(4,3).setEstado(4);
			getCasilla(4,4).setEstado(5);
			break;
		case 16:
			getCasilla(2,4).setEstado(3);
			getCasilla(3,4).setEstado(4);
			getCasilla(4,4).setEstado(5);
			break;
		case 17: 
			getCasilla(0,3).setEstado(3);
			getCasilla(1,3).setEstado(4);
			getCasilla(2,3).setEstado(5);
			break;
		case 18:
			getCasilla(3,0).setEstado(3);
			getCasilla(3,1).setEstado(4);
			getCasilla(3,2).setEstado(5);
			break;
		case 19:
			getCasilla(4,3).setEstado(3);
			getCasilla(5,3).setEstado(4);
			getCasilla(6,3).setEstado(5);
			break;
		// A code outside 1 to 20 matches no case, so the board stays filled with the winner's
		// state and no letters are written.
		case 20:
			getCasilla(3,4).setEstado(3);
			getCasilla(3,5).setEstado(4);
			getCasilla(3,6).setEstado(5);
			break;
		}
	}

	/*
	 * Indica si la posicion corresponde a un punto jugable del tablero.
	 */
	public boolean casillaValida(int x, int y) {
		boolean res = false;
		// The playable points are exactly the corners and side midpoints of three nested squares,
		// at distance 0, 1 and 2 from the edge, with 8 points each and 24 in all. The centre (3,3)
		// and every other grid position return false.
		if (x == 0 && y == 0 ||
			x == 0 && y == 3 ||
			x == 0 && y == 6 ||
			x == 1 && y == 1 ||
			x == 1 && y == 3 ||
			x == 1 && y == 5 ||
			x == 2 && y == 2 ||
			x == 2 && y == 3 ||
			x == 2 && y == 4 ||
			x == 3 && y == 0 ||
			x == 3 && y == 1 ||
			x == 3 && y == 2 ||
			x == 3 && y == 4 ||
			x == 3 && y == 5 ||
			x == 3 && y == 6 ||
			x == 4 && y == 2 ||
			x == 4 && y == 3 ||
			x == 4 && y == 4 ||
			x == 5 && y == 1 ||
			x == 5 && y == 3 ||
			x == 5 && y == 5 ||
			x == 6 && y == 0 ||
			x == 6 && y == 3 ||
			x == 6 && y == 6)
			res = true;
		return res;
	}
}
