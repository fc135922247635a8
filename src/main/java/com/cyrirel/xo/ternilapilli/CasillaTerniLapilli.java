/*
 * Maps a cell's integer state to its Terni Lapilli image, and switches red or green pieces between
 * their normal and highlighted images. setEstado stores the state and picks the picture.
 * seleccionar and desSeleccionar then read that stored estado to toggle the highlight without
 * changing it.
 */
package com.cyrirel.xo.ternilapilli;

import android.content.Context;
import android.util.AttributeSet;

import com.cyrirel.xo.Casilla;
import com.cyrirel.xo.R;

public class CasillaTerniLapilli extends Casilla {

	public CasillaTerniLapilli(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/*
	 * Establecemos el estado y la imagen correspondiente al estado de la
	 * casilla.
	 * 
	 * @param nuevoEstado Estado nuevo de la casilla.
	 */
	@Override
	public void setEstado(int nuevoEstado) {
		// Values are compared against the resource integers in order, and the first match wins; a
		// value that matches none leaves both estado and the image unchanged.
		if (nuevoEstado == getResources().getInteger(R.attr.vacio)) {
			estado = nuevoEstado;
			setImageResource(R.drawable.vacioternilapilli);
		} else if (nuevoEstado == getResources().getInteger(R.attr.rojo)) {
			estado = nuevoEstado;
			setImageResource(R.drawable.rojoternilapilli);
		} else if (nuevoEstado == getResources().getInteger(R.attr.verde)) {
			estado = nuevoEstado;
			setImageResource(R.drawable.verdeternilapilli);
		} else if (nuevoEstado == getResources().getInteger(R.attr.w)) {
			estado = nuevoEstado;
			setImageResource(R.drawable.wternilapilli);
		} else if (nuevoEstado == getResources().getInteger(R.attr.i)) {
			estado = nuevoEstado;
			setImageResource(R.drawable.iternilapilli);
		} else if (nuevoEstado == getResources().getInteger(R.attr.n)) {
			estado = nuevoEstado;
			setImageResource(R.drawable.nternilapilli);
		}
	}

	public void seleccionar() {
		// Only the image changes, so estado keeps its plain colour and desSeleccionar can restore
		// the matching image; any other state is left as it is.
		if (estado == getResources().getInteger(R.attr.verde)) {
			setImageResource(R.drawable.verdeseleccionadoternilapilli);
		} else if (estado == getResources().getInteger(R.attr.rojo)) {
			setImageResource(R.drawable.rojoseleccionadoternilapilli);
		}
	}
	
	public void desSeleccionar(){
		if (estado == getResources().getInteger(R.attr.verde)) {
			setImageResource(R.drawable.verdeternilapilli);
		} else if (estado == getResources().getInteger(R.attr.rojo)) {
			setImageResource(R.drawable.rojoternilapilli);
		}
	}
}
