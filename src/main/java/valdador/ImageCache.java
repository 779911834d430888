/*
 * Holds images in a fixed array indexed by slot id; load fills a slot, while release and
 * releaseAll null slots and call System.gc.
 */
package valdador;

import javax.microedition.lcdui.Image;

public class ImageCache {
    int size = 0;
    Image[] slots;
	
	public ImageCache(int size) {
		this.size = size;
		
		slots = new Image[this.size];
	}
	
	public void load(int id, String path) {
		slots[id] = load(path);
	}
	
	public Image load(String path) {
		try {
			return Image.createImage(path);
		} catch (Exception err) {
			// Any failure yields null, so a bad path leaves the slot empty.
			return null;
		}
	}
	
	public  Image  get(int id) {
		return slots[id];
	}

	public void release(int id) {
		slots[id] = null;
		System.gc();
	}

	public void releaseAll() {
		for (int i = 0; i < Sky_moto_MIDlet.imageSlots; i++)
			slots[i] = null;
		System.gc();
	}

	
}
