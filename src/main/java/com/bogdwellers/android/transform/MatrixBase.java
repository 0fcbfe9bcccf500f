/*
 * Wraps a matrix and a nine-value copy of it, with limit hooks for scale and translation that
 * return their input unchanged here.
 */
package com.bogdwellers.android.transform;

import android.graphics.Matrix;

abstract public class MatrixBase {
	
	protected Matrix matrix;
    protected float[] values;

    protected boolean zoomEnabled;
    protected boolean panEnabled;
    protected boolean scrollXEnabled;
    protected boolean scrollYEnabled;
    
    /**
     * Leaves the matrix null; setMatrix must run before any method that reads it.
     */
    public MatrixBase() {
    	this(null);
    }

	public MatrixBase(Matrix matrix) {
		super();
		this.matrix = matrix;
		this.values = new float[9];
		this.zoomEnabled = true;
		this.panEnabled = true;
		this.scrollXEnabled = true;
		this.scrollYEnabled = true;
	}
	
	public void readValues() {
		matrix.getValues(values);
	}
	
	/**
	 * Turns a requested zoom factor into one that respects limitScale: at scale 2, a zoom of 3
	 * capped at 4.5 returns 4.5 / 2 = 2.25.
	 */
	public float toDisplayScale(float zoom) {
    	matrix.getValues(values);
    	float scale = values[Matrix.MSCALE_X];
    	return limitScale(scale*zoom)/scale;
    }
	
	public float limitScale(float scale) {
		return scale;
	}
    
    public float limitX(float x) {
    	return x;
    }
    
    public float limitY(float y) {
    	return y;
    }
    
    public void setMatrix(Matrix matrix) {
    	this.matrix = matrix;
    	matrix.getValues(values);
    }

	public boolean isZoomEnabled() {
		return zoomEnabled;
	}

	public boolean isPanEnabled() {
		return panEnabled;
	}

	public boolean isScrollXEnabled() {
		return scrollXEnabled;
	}

}
