/*
 * Holds a mutable width and height pair, with EMPTY as a 0 by 0 instance; toString renders a 640
 * by 480 size as "_640_480".
 */
package com.zalvodex.frame.h.bitmap;

public class ImageSize {

	public static final ImageSize EMPTY = new ImageSize(0, 0);
	
	private	int	width;
	private	int	height;
	
	public ImageSize() {
	}

	public ImageSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	@Override
	public String toString() {
		return "_" + width + "_" + height;
	}

}
