/*
 * Abstract image view for one board cell, holding its column, row and an integer state that only
 * subclasses can change.
 */
package com.cyrirel.xo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class Casilla extends ImageView {
	protected int estado;
	protected int x;
	protected int y;
	
	public Casilla(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public int getPosX() {
		return x;
	}
	public void setPosX(int x) {
		this.x = x;
	}
	public int getPosY() {
		return y;
	}
	public void setPosY(int y) {
		this.y = y;
	}
	public int getEstado() {
		return estado;
	}
	
	/**
	 * Each subclass defines what setting a state does, while getEstado just reads the field.
	 */
	public abstract void setEstado(int estado);
	

}
