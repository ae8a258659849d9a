// Stand-in for Ketai's KetaiGesture (outside code, not served here): it recognises gestures in the
// sketch's touch stream with Android's own detectors and calls the sketch's onTap, onDoubleTap,
// onLongPress, onFlick, onPinch and onRotate where the sketch has them.
package ketai.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import java.lang.reflect.Method;
import processing.core.PApplet;

public class KetaiGesture {
  private final PApplet parent;
  private final GestureDetector gestures;
  private final ScaleGestureDetector scales;
  private float angle = Float.NaN;

  public KetaiGesture(PApplet parent) {
    this.parent = parent;
    gestures = new GestureDetector(parent, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onSingleTapConfirmed(MotionEvent e) {
        return call("onTap", e.getX(), e.getY());
      }

      @Override
      public boolean onDoubleTap(MotionEvent e) {
        return call("onDoubleTap", e.getX(), e.getY());
      }

      @Override
      public void onLongPress(MotionEvent e) {
        call("onLongPress", e.getX(), e.getY());
      }

      @Override
      public boolean onFling(MotionEvent from, MotionEvent to, float vx, float vy) {
        return call("onFlick", to.getX(), to.getY(), from.getX(), from.getY(), (float) Math.hypot(vx, vy));
      }
    });
    scales = new ScaleGestureDetector(parent, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
      @Override
      public boolean onScale(ScaleGestureDetector detector) {
        return call("onPinch", detector.getFocusX(), detector.getFocusY(),
            detector.getCurrentSpan() - detector.getPreviousSpan());
      }
    });
  }

  public boolean surfaceTouchEvent(MotionEvent event) {
    scales.onTouchEvent(event);
    if (event.getPointerCount() == 2) {
      float now = (float) Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0));
      if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !Float.isNaN(angle)) {
        call("onRotate", (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2, now - angle);
      }
      angle = now;
    } else {
      angle = Float.NaN;
    }
    gestures.onTouchEvent(event);
    return true;
  }

  private boolean call(String name, Object... args) {
    for (Method method : parent.getClass().getMethods()) {
      if (method.getName().equals(name) && method.getParameterCount() == args.length) {
        try {
          method.invoke(parent, args);
          return true;
        } catch (ReflectiveOperationException e) {
          throw new RuntimeException(e);
        }
      }
    }
    return false;
  }
}
