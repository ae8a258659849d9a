// Stand-in for the Processing for Android core (not served here): a font is an Android Typeface.
package processing.core;

import android.graphics.Typeface;

public class PFont {
  public final Typeface typeface;

  public PFont(Typeface typeface) {
    this.typeface = typeface;
  }
}
