/*
 * Shows one board cell and stores its numeric state in the inherited estado field, choosing the
 * image by comparing against integer resources. A value matching none of the six known states is
 * ignored, leaving state and image unchanged. Selecting and deselecting change only the image of
 * green or red pieces, never estado.
 */
package com.cyrirel.xo.tresenlinea;

import android.content.Context;
import android.util.AttributeSet;

import com.cyrirel.xo.Casilla;
import com.cyrirel.xo.R;

public class CasillaTresEnLinea extends Casilla{

	public CasillaTresEnLinea(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public void setEstado(int est){  
		if(est==getResources().getInteger(R.attr.vacio)){
			estado=est;
			this.setImageResource(R.drawable.vaciotresenlinea);
		}
		else{if(est==getResources().getInteger(R.attr.rojo)){
			estado=est;
			this.setImageResource(R.drawable.rojotresenlinea);
		}	
		else{if(est==getResources().getInteger(R.attr.verde)){
			estado=est;
			this.setImageResource(R.drawable.verdetresenlinea);
		}
		else{if(est==getResources().getInteger(R.attr.w)){
			estado=est;
			this.setImageResource(R.drawable.wtresenlinea);	
		}
		else{if(est==getResources().getInteger(R.attr.i)){
			estado=est;
			this.setImageResource(R.drawable.itresenlinea);
		}
		else{if(est==getResources().getInteger(R.attr.n)){
			estado=est;
			this.setImageResource(R.drawable.ntresenlinea);
		}
		
	}
	}	
	}
	}
	}
	}
	public void seleccionar(){
		if(estado==this.getResources().getInteger(R.attr.verde)){
			this.setImageResource(R.drawable.verdeseleccionadotresenlinea);
		}
		else{if(estado==this.getResources().getInteger(R.attr.rojo)){
			this.setImageResource(R.drawable.rojoseleccionadotresenlinea);
		}

		}
		
	}
	/**
	 * Works because seleccionar leaves estado untouched, so the plain image can be rebuilt from
	 * it.
	 */
	public void desSeleccionar(){
		if(estado==this.getResources().getInteger(R.attr.verde)){
			this.setImageResource(R.drawable.verdetresenlinea);
		}
		else{if(estado==this.getResources().getInteger(R.attr.rojo)){
			this.setImageResource(R.drawable.rojotresenlinea);}
		}
	}
	/**
	 * Product of one-based coordinates, so codes repeat: (0,1) and (1,0) both give 2, while (1,2)
	 * and (2,1) both give 6.
	 */
	public int getCodigo(){
		return (x+1)*(y+1);
	}

}
