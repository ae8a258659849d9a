package processing.test.spermo_fleche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import processing.core.PImage;

/** The game on its 600 x 976 screen, started as Android starts it and touched through its View. */
@RunWith(RobolectricTestRunner.class)
public class SketchTest {
  private static final int INTRO = 0xff6a3d9a, MESSAGE_BOX = 0xff7a1010, BRAVO = 0xffe8b828;

  private Spermo_Fleche sketch;
  private View view;

  /** Starts the launcher activity that the manifest names, and so runs the sketch's setup(). */
  static Spermo_Fleche launch() throws ClassNotFoundException {
    Context context = RuntimeEnvironment.getApplication();
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    Class<? extends Activity> activity =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    return (Spermo_Fleche) Robolectric.buildActivity(activity, intent).setup().get();
  }

  @Before
  public void start() throws ClassNotFoundException {
    sketch = launch();
    view = ((ViewGroup) sketch.findViewById(android.R.id.content)).getChildAt(0);
  }

  @After
  public void stop() {
    sketch.running = false;
  }

  /** Runs the frames due in that many ms of the game's clock. */
  private void run(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  private void touch(int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
  }

  private void hold(float x, float y, long ms) {
    touch(MotionEvent.ACTION_DOWN, x, y);
    run(ms);
    touch(MotionEvent.ACTION_UP, x, y);
    run(16);
  }

  @Test
  public void startShowsTheIntroWithItsArtAndFontsLoaded() throws IllegalAccessException {
    run(100);
    assertEquals(0, sketch.numactivite);
    assertEquals(INTRO, sketch.get(300, 500));
    for (Field field : Spermo_Fleche.class.getDeclaredFields()) {
      if (field.getType() == PImage.class && !field.getName().equals("animation")) {
        assertNotNull(field.getName(), field.get(sketch));
      }
    }
    assertNotEquals(Typeface.DEFAULT, sketch.fontextmax.typeface);
  }

  @Test
  public void aTapOnTheIntroOpensAct1() {
    act1();
    assertEquals(1, sketch.numactivite);
    assertNotEquals(INTRO, sketch.get(300, 500));
  }

  /** Stops the sketch's wave and ova threads and puts the ova (top-left corners) where given. */
  private void ova(float tortueX, float tortueY, float carpeX, float carpeY, float humainX, float humainY)
      throws InterruptedException {
    sketch.running = false;
    Thread.sleep(60);
    sketch.xpos_tortue = tortueX;
    sketch.ypos_tortue = tortueY;
    sketch.xpos_carpe = carpeX;
    sketch.ypos_carpe = carpeY;
    sketch.xpos_humain = humainX;
    sketch.ypos_humain = humainY;
  }

  /** Opens act 1 with a tap outside the three lanes, which picks no sperm. */
  private void act1() {
    run(100);
    hold(sketch.displayWidth - 20, 500, 50);
    run(50);
  }

  @Test
  public void aTouchInALanePicksThatSpeciesSpermAndTarget() {
    act1();
    float[] lanes = {100, 260, 430};
    String[] species = {"tortue", "carpe", "humain"};
    float[] spermx = {118, 294, 470};
    for (int i = 0; i < 3; i++) {
      touch(MotionEvent.ACTION_DOWN, lanes[i], 800);
      run(32);
      touch(MotionEvent.ACTION_UP, lanes[i], 800);
      assertEquals(i + 1, sketch.cible);
      assertEquals(species[i], sketch.type);
      assertEquals(spermx[i], sketch.spermx, 0);
    }
  }

  @Test
  public void aHoldThenReleaseFiresWithASpeedSetByTheHoldAndAShortHoldFiresNothing() {
    act1();
    hold(100, 800, 150);
    run(100);
    assertEquals(0, sketch.run);
    hold(100, 800, 1000);
    run(32);
    assertEquals(17, sketch.vitesse_sperme, 1);
    assertTrue(sketch.run > 0);
    hold(100, 800, 3000);
    assertEquals(41, sketch.vitesse_sperme, 1);
  }

  /** The first shot, fired from outside the three lanes, is the tortue sperm shown at start. */
  @Test
  public void aFirstShotOnTheTortueOvumPlaysItsFertilisationMarksItDoneAndHandsOnTheNextSperm()
      throws InterruptedException {
    act1();
    ova(38, 300, 400, 6, 400, 300);
    hold(560, 800, 1000);
    run(400);
    assertEquals(1, sketch.gagne);
    assertFalse(sketch.tortue_actif);
    run(500);
    assertEquals(2, sketch.nbimage);
    run(2000);
    assertEquals(0, sketch.gagne);
    assertEquals(0xffffffff, sketch.get(40, 915));
    assertEquals(2, sketch.cible);
    assertEquals("carpe", sketch.type);
    assertEquals(294, sketch.spermx, 0);
  }

  @Test
  public void aHitOnAWrongOvumShowsRateFreezesTheOvaThenPutsTheShotBack() throws InterruptedException {
    act1();
    ova(400, 6, 38, 300, 400, 300);
    hold(100, 800, 1000);
    run(400);
    assertEquals(MESSAGE_BOX, sketch.get(100, 270));
    assertEquals(0, sketch.xspeed + sketch.yspeed, 0);
    assertTrue(sketch.carpe_actif);
    run(3000);
    assertEquals(0, sketch.run);
    assertEquals(1.8f, sketch.xspeed, 0);
  }

  @Test
  public void aMissOffTheTopShowsLoupeThenPutsTheShotBack() throws Exception {
    act1();
    ova(400, 6, 400, 300, 400, 6);
    hold(100, 800, 1000);
    run(1500);
    assertEquals(MESSAGE_BOX, sketch.get(100, 270));
    run(3000);
    assertEquals(0, sketch.run);
    assertEquals(0, sketch.go);
    stop();
    RuntimeEnvironment.setQualifiers("+xhdpi"); // 1200 px wide: lanes and spermx scale by 2
    start();
    act1();
    ova(800, 12, 800, 600, 800, 12);
    for (float x : new float[] {1150, 200}) { // outside the lanes, then in the tortue lane
      hold(x, 1600, 1000);
      run(4500);
      assertEquals(0, sketch.go);
    }
  }

  @Test
  public void withAllThreeSpeciesDoneBravoShowsAndATapLeavesAct1() {
    act1();
    sketch.tortue_actif = sketch.carpe_actif = sketch.humain_actif = false;
    run(50);
    assertEquals(BRAVO, sketch.get(300, 420));
    hold(580, 500, 50);
    assertEquals(2, sketch.numactivite);
  }

  @Test
  public void theOvaMoveOnceTheSketchHasStarted() throws InterruptedException {
    float x = sketch.xpos_tortue;
    Thread.sleep(100);
    assertNotEquals(x, sketch.xpos_tortue, 0);
  }

  @Test
  public void afterTheTortueTheSpermHandedOnHitsItsOwnOvumWithoutALaneTouch() throws InterruptedException {
    act1();
    ova(38, 300, 400, 6, 400, 300);
    hold(100, 800, 1000);
    run(3000);
    ova(400, 6, 214, 300, 400, 300);
    hold(560, 800, 1000);
    run(400);
    assertEquals(1, sketch.gagne);
    assertFalse(sketch.carpe_actif);
  }

  /** Ends act 1 as if all three species were done, and taps the bravo screen. */
  private void act2() {
    act1();
    sketch.tortue_actif = sketch.carpe_actif = sketch.humain_actif = false;
    run(50);
    hold(580, 500, 50);
    run(50);
  }

  private void drag(float fromX, float fromY, float toX, float toY) {
    touch(MotionEvent.ACTION_DOWN, fromX, fromY);
    run(32);
    touch(MotionEvent.ACTION_MOVE, toX, toY);
    run(32);
    touch(MotionEvent.ACTION_UP, toX, toY);
    run(32);
  }

  /** Drags the tortue, carpe and humain cards from their starts onto their own columns. */
  private void row(float y) {
    drag(150, 160, 325, y);
    drag(300, 160, 148, y);
    drag(450, 160, 500, y);
    run(100);
  }

  @Test
  public void touchingACardPicksItUpAndItFollowsTheFinger() {
    act2();
    touch(MotionEvent.ACTION_DOWN, 150, 160);
    run(32);
    touch(MotionEvent.ACTION_MOVE, 200, 250);
    run(32);
    assertEquals(200, sketch.xpos_carte_tortue, 0);
    assertEquals(250, sketch.ypos_carte_tortue, 0);
  }

  @Test
  public void aCardDroppedWithinReachOfATargetOnTheRowSnapsThere() {
    act2();
    drag(150, 160, 200, 320);
    assertEquals(148, sketch.xpos_carte_tortue, 0);
    assertEquals(381, sketch.ypos_carte_tortue, 0);
  }

  @Test
  public void allThreeCardsOnTheirOwnColumnsMoveOnToTheNextRow() {
    act2();
    row(381);
    assertEquals(2, sketch.phase);
    assertEquals(160, sketch.ypos_carte_tortue, 0);
    assertEquals(160, sketch.ypos_carte_humain, 0);
  }

  @Test
  public void aFullRowWithACardOnAWrongColumnShowsTheErrorBoxAndSendsTheMisplacedCardsBack() {
    act2();
    drag(150, 160, 148, 381);
    drag(300, 160, 325, 381);
    drag(450, 160, 500, 381);
    run(1000);
    assertEquals(MESSAGE_BOX, sketch.get(100, 540));
    assertEquals(160, sketch.ypos_carte_tortue, 0);
    assertEquals(160, sketch.ypos_carte_carpe, 0);
    assertEquals(381, sketch.ypos_carte_humain, 0);
    run(2300);
    assertNotEquals(MESSAGE_BOX, sketch.get(100, 540));
    assertEquals(1, sketch.phase);
  }

  @Test
  public void finishingRow4ReturnsToTheIntroWithAct1ResetAndTheNextPlayReachesAct2Row1()
      throws InterruptedException {
    act2();
    for (float y : new float[] {381, 547, 714, 869}) {
      row(y);
    }
    assertEquals(0, sketch.numactivite);
    assertTrue(sketch.tortue_actif && sketch.carpe_actif && sketch.humain_actif);
    float x = sketch.xpos_carpe;
    Thread.sleep(100);
    assertNotEquals(x, sketch.xpos_carpe, 0);
    assertTrue(sketch.xpos_tortue > -80 && sketch.xpos_carpe > -80 && sketch.xpos_humain > -67);
    act2();
    assertEquals(2, sketch.numactivite);
    assertEquals(1, sketch.progression);
    assertEquals(1, sketch.phase);
  }
}
