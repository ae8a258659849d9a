// Stand-in for the Processing for Android core (not served here): the constants the sketch uses,
// with Processing's values.
package processing.core;

public interface PConstants {
  int CORNER = 0;
  int CENTER = 3;
  int BASELINE = 0;
  int RGB = 1;
  int PORTRAIT = 1;
  float TWO_PI = (float) (2 * Math.PI);
}
