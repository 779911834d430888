package calbero;

import javax.microedition.lcdui.Image;

/**
 * Holds loaded images in numbered slots.
 */
 
public class ImageCache {
	int size=0;
	/**
	 * Static, so a newly constructed cache replaces the slots seen by every instance.
	 */
	static Image[] images;
	  
	/** @param maxSize number of image slots */
	public ImageCache(int maxSize) {
		size = maxSize;
		images= new Image[size];
	}	
	public void load(int slot, String resource) {
		images[slot] = create(resource);
	}	
	
	public static Image create(String resource) {
		Image img = null;
		try {
			img = Image.createImage(resource);
		} catch(Exception e) { img = null; }
		return img;
	}	
	  
	public Image get(int slot) {
		return images[slot];
	}
}
