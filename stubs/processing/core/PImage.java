// Stand-in for the Processing for Android core (not served here): an image is an Android Bitmap.
package processing.core;

import android.graphics.Bitmap;

public class PImage {
  public final Bitmap bitmap;
  public final int width;
  public final int height;

  public PImage(Bitmap bitmap) {
    this.bitmap = bitmap;
    width = bitmap.getWidth();
    height = bitmap.getHeight();
  }

  // The sketch never reads or writes a pixels[] array, so there is nothing to copy either way.
  public void loadPixels() {
  }

  public void updatePixels() {
  }
}
