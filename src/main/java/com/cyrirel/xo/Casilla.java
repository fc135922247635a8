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
	
	/**
	 * Named with _2 so they do not clash with View.getX() and getY(), which return float.
	 */
	public int getX_2() {
		return x;
	}
	public void setX(int x) {
		this.x = x;
	}
	public int getY_2() {
		return y;
	}
	public void setY(int y) {
		this.y = y;
	}
	public int getEstado() {
		return estado;
	}
	
	public abstract void setEstado(int estado);
	

}
