package com.cyrirel.xo.tresenlinea;

import com.cyrirel.xo.Tablero;

public class TableroTresEnLinea extends Tablero{

	public TableroTresEnLinea(int dimX, int dimY) {
		super(dimX, dimY);
	}
	
    
   /**
    * Checks the three rows, then the three columns, then the two diagonals, and stops at the first
    * full line, numbered 1 to 8. It always reads cells 0..2 on both axes, whatever size was passed
    * to the constructor.
    */
   public boolean victoria(int jugador) {
  	    boolean hayVictoria=false;
  	    int res=0;
  	    if (getCasilla(0,0).getEstado() == jugador && getCasilla(0,1).getEstado() == jugador && getCasilla(0,2).getEstado() == jugador) { //Devuelve 1 si hay victoria en la primera fila
  	        res = 1;
  	    }
  	    else {if (getCasilla(1,0).getEstado() == jugador && getCasilla(1,1).getEstado() == jugador && getCasilla(1,2).getEstado() == jugador) { //Devuelve 2 si hay victoria en la segunda fila
  	        res = 2;
  	    }
  	    else {if (getCasilla(2,0).getEstado() == jugador && getCasilla(2,1).getEstado() == jugador && getCasilla(2,2).getEstado() == jugador) { //Devuelve 3 si hay victoria en la tercera fila
  	        res = 3;
  	    }
  	    else {if (getCasilla(0,0).getEstado() == jugador && getCasilla(1,0).getEstado() == jugador && getCasilla(2,0).getEstado() == jugador) {//Devuelve 4 si hay victoria en la primera columna
  	        res = 4;
  	    }
  	    else {if (getCasilla(0,1).getEstado() == jugador && getCasilla(1,1).getEstado() == jugador && getCasilla(2,1).getEstado() == jugador) {//Devuelve 5 si hay victoria en la segunda columna
  	        res = 5;
  	    }
  	    else {if (getCasilla(0,2).getEstado() == jugador && getCasilla(1,2).getEstado() == jugador && getCasilla(2,2).getEstado() == jugador) {//Devuelve 6 si hay victoria en la tercera columna
  	        res = 6;
  	    }
  	    else {if (getCasilla(0,0).getEstado() == jugador && getCasilla(1,1).getEstado() == jugador && getCasilla(2,2).getEstado() == jugador) {//Devuelve 7 si hay victoria en la diagonal
  	        res = 7;
  	    }
  	    else {if (getCasilla(0,2).getEstado() == jugador && getCasilla(1,1).getEstado() == jugador && getCasilla(2,0).getEstado() == jugador) {//Devuelve 8 si hay victoria en la otra diagonal
  	        res = 8;
  	    }

  	    }
  	    }
  	    }
  	    }
  	    }
  	    }}
  	    
  	        
  	    // A win also rewrites every cell through animacionVictoria, so the board no longer shows
  	    // the played position after a true result.
  	    if(res>0) {//llama a animacionVictoria para marcar la linea ganadora
  	      animacionVictoria(jugador, res);
  	      hayVictoria=true;
  	    }
  	   
  	    return hayVictoria;
  	}
   /**
    * Fills all nine cells with the winner's state first, then writes 3, 4 and 5 along the winning
    * line from one end to the other. Reversing the order would let the fill overwrite the line. A
    * linea outside 1..8 leaves only the fill.
    */
   public void  animacionVictoria(int jugador, int linea){
       for(int i=0;i<3;i++)
    		for(int j=0;j<3;j++)
    	    	getCasilla(i,j).setEstado(jugador);

       switch(linea){   
    	case 1:
    		getCasilla(0,0).setEstado(3);
    		getCasilla(0,1).setEstado(4);
    		getCasilla(0,2).setEstado(5);		
    		break;
    		
    	case 2:
    		getCasilla(1,0).setEstado(3);
    		getCasilla(1,1).setEstado(4);
    		getCasilla(1,2).setEstado(5);				
    		break;
    		
    	case 3:
    		getCasilla(2,0).setEstado(3);
    		getCasilla(2,1).setEstado(4);
    		getCasilla(2,2).setEstado(5);				
    		break;
    	case 4:
    		getCasilla(0,0).setEstado(3);
    		getCasilla(1,0).setEstado(4);
    		getCasilla(2,0).setEstado(5);				
    		break;
    	case 5:
    		getCasilla(0,1).setEstado(3);
    		getCasilla(1,1).setEstado(4);
    		getCasilla(2,1).setEstado(5);				
    		break;
    	case 6:
    		getCasilla(0,2).setEstado(3);
    		getCasilla(1,2).setEstado(4);
    		getCasilla(2,2).setEstado(5);				
    		break;
    	case 7:
    		getCasilla(0,0).setEstado(3);
    		getCasilla(1,1).setEstado(4);
    		getCasilla(2,2).setEstado(5);				
    		break;
    	case 8:
    		getCasilla(2,0).setEstado(3);
    		getCasilla(1,1).setEstado(4);
    		getCasilla(0,2).setEstado(5);				
    		break;
       }
   }

}
