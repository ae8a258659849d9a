package processing.test.spermo_fleche;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start (mvn test -Dtest=Start): the game as Android starts it, run 2 s, its screen in target/screen.png. */
@RunWith(RobolectricTestRunner.class)
public class Start {
  @Test
  public void start() throws Exception {
    View screen = SketchTest.launch().getWindow().getDecorView();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(shot));
    try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
      shot.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
