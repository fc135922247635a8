/*
 * Shows one board cell as an image picked from its state value, so storing a state and redrawing
 * the cell happen in one call.
 */
package com.cyrirel.xo.conectacuatro;

import android.content.Context;
import android.util.AttributeSet;

import com.cyrirel.xo.Casilla;
import com.cyrirel.xo.R;

/**
 * Board cell whose image follows its state. States 3 to 6 mark the cells of a winning line.
 */
public class CasillaConectaCuatro extends Casilla {


public CasillaConectaCuatro(Context context, AttributeSet attr){
	
		super(context, attr);							
	}
	
	/**
	 * Compares est with integer resource values and stores it only on a match, swapping in that
	 * state's image; the last case tests the literal 6. Any other value leaves both the stored
	 * state and the image unchanged.
	 */
	public void setEstado(int est){
		
		if(est==getResources().getInteger(R.attr.vacio)){
		estado = est;
		setImageResource(R.drawable.vacioconectacuatro);
		}
		
		else if(est==getResources().getInteger(R.attr.rojo)){
			estado = est;
			setImageResource(R.drawable.rojoconectacuatro);
		}	
			
			else if(est==getResources().getInteger(R.attr.verde)){
				estado = est;
				setImageResource(R.drawable.verdeconectacuatro);
			}
			
			else if(est==getResources().getInteger(R.attr.w)){
				estado = est;
				setImageResource(R.drawable.wconectacuatro);
			}
			else if(est==getResources().getInteger(R.attr.i)){
				estado = est;
				setImageResource(R.drawable.iconectacuatro);
			}
			else if(est==getResources().getInteger(R.attr.n)){
				estado = est;
				setImageResource(R.drawable.nconectacuatro);
			}
			else if(est==6){
				estado = est;
				setImageResource(R.drawable.exclamacionconectacuatro);
			}
		}
	}
