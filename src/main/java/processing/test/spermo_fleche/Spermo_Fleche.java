/*
 * Runs a two-act touch game laid out in a 600 by 976 design space, scaled by displayWidth/600 and
 * displayHeight/976. In act 1 the player picks a sperm lane, holds to charge a power gauge and
 * releases to send a sine-wave sperm upward, and collision() tests its head against three bouncing
 * ova. A matching hit retires that species and plays a four-frame animation; with all three
 * retired, a tap opens act 2, four rounds of dragging three cards onto slots, after which every
 * asset and flag is reset and the intro returns. calcWave and ovule_calc write yvalues and the ova
 * positions from their own threads while draw() reads them.
 */
package processing.test.spermo_fleche;

import android.view.MotionEvent;

import ketai.ui.KetaiGesture;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PImage;

/**
 * Android Processing sketch. draw() shows the intro while numactivite is 0, act 1 while it is 1
 * and act 2 while it is 2. Threads started in setup update the tail wave and the ova positions
 * alongside draw().
 */
public class Spermo_Fleche extends PApplet {

int xspacing = 7;   // Distance between each horizontal location
int w=90;            // Width of entire wave
float theta = 10.0f;  // Start angle
float amplitude = 30.0f;  // Height of wave
float period = 100.0f;  // How many pixels before the wave repeats
/**
 * Launch flag: force() sets it to 1 on a release after a hold of over 200 ms, and while it is 1
 * spermatozoid() adds vitesse_sperme to run each frame; a miss, releasemem() and act 2's reset put
 * it back to 0.
 */
int go=0;
/**
 * Distance in design pixels the sperm has climbed; it is subtracted from every y of the head and
 * tail, and 0 puts the sperm back at its lane start.
 */
int run=0;
/**
 * Power derived from the hold in force(): the percentage is mapped to 1..15, goes higher past 5000
 * ms and is capped at 20; amplitude becomes twice its rounded value.
 */
float rndspeed = 2;
/**
 * Design pixels added to run per frame once go is 1; it is zeroed on a lane touch, a short release
 * and a wrong hit.
 */
int vitesse_sperme = 0;
/**
 * Every assignment sets it to 118, 294 or 470 times displayWidth/600; spermatozoid() compares it
 * with these exact products, so any new assignment must use the same expressions.
 */
float spermx;
/**
 * Offset in design pixels of the head above the tail base; the head's screen y is hauteur minus
 * (run + spermy + 154) scaled by displayHeight/976.
 */
float spermy=90;
/**
 * debutforce is refreshed with millis() on each touched frame and finforce on each untouched one,
 * so their difference is the length of the current hold; finforce catches up after a release is
 * handled, so a launch fires once.
 */
int debutforce=0;
int finforce=0;
/**
 * Latch that starts a miss or wrong-hit timer just once per shot; force() clears it to 0 whenever
 * the screen is touched.
 */
int lancetime = 0;
int lancetime2 = 0;
/**
 * Start of the window read by timer(); time2 is the start of the wrong-ovum message in
 * afficheperdu().
 */
int time;
int time2;
/**
 * Loop condition for the calcWave and ovule_calc threads; calcWave sets it to true on entry.
 */
boolean running=true;
float xpos_humain;
float ypos_humain;

float xpos_carpe;
float ypos_carpe;

float xpos_tortue;
float ypos_tortue;

/**
 * Ovum size in pixels; half of it, 80, is the margin past the left and right edges where
 * ovule_calc() turns an ovum around.
 */
int size=160;
int xdirection_carpe = 1;  // Left or Right
int ydirection_carpe = -1;  // Top to Bottom
int xdirection_tortue = -1;  // Left or Right
int ydirection_tortue = -1;  // Top to Bottom
int xdirection_humain = 1;  // Left or Right
int ydirection_humain = 1;  // Top to Bottom
/**
 * Lowest point an ovum reaches before it bounces up; setup() replaces it with
 * displayHeight*750/1824, which is 750 on an 1824-pixel-tall screen and about 401 on a 976-pixel
 * one.
 */
float limite_basse = 850;
float xspeed = 2.1f;  // Speed of the shape
float yspeed = 1.9f;  // Speed of the shape
/**
 * Target species for collision(): 1 tortue, 2 carpe, 3 humain. It is set by a lane touch and by
 * releasemem().
 */
int cible=1;
/**
 * True while that species is still to be hit. False stops and parks its ovum, hides its cannon and
 * shows its result card, and all three false sets fin_partie.
 */
boolean tortue_actif=true;
boolean humain_actif=true;
boolean carpe_actif=true;
/**
 * Alpha of the current animation frame: it rises by 20 per frame while fadeoff is 0 and falls by
 * 24 while fadeoff is 1; nbimage counts the frames from 1 to 4.
 */
int fade;
/**
 * Set by mousePressed and cleared by mouseReleased, so it stays true on every frame the finger is
 * down; TAP follows the same two events.
 */
boolean TOUCH;
int fading=0;
int nbimage=1;
int fadeoff = 0;
/**
 * Species name of the sperm in play. animation() compares it with == against string literals,
 * which matches because every value assigned here is one of those same literals, and Java interns
 * literals.
 */
String type = "tortue";
float dx;  // Value for incrementing X, a function of period and xspacing
/**
 * Tail offsets filled by calcWave(). setup() sizes the array at w/xspacing = 160/7 = 22 entries,
 * so index 21 is the head, the tail is drawn from index 20 down to 2, and index 0 is never
 * written.
 */
float[] yvalues;
int numactivite = 0;
/**
 * Blank placeholder until setup() loads the lane's sprite.
 */
PImage sperme = createImage(66, 66, RGB);
PImage sperm_tete;
PImage ovule_tortue;
PImage ovule_carpe;
PImage ovule_humain;
/**
 * Becomes 1 in activite1() once all three species are retired, which switches act 1 to the bravo
 * screen; act 2's reset puts it back to 0.
 */
int fin_partie=0;
PFont fontext;
PFont fontextmid;
PFont fontextmax;
KetaiGesture gesture;
boolean touche;
    /**
     * Set to 1 by a correct hit in collision() and kept there until animation() has shown its four
     * frames; while it is 1, activite1() plays the animation instead of the game.
     */
    int gagne;
PImage fond_bas;
PImage fond_mask;
PImage fond_anim;
PImage fond_cadre;
PImage feu;
PImage bravo;
PImage erreur;
boolean TAP;
PImage canon;
PImage touche_canon;
PImage ovuleOK_tortue;
PImage ovuleOK_humain;
PImage ovuleOK_carpe;
PImage intro;
PImage tcheck;
PImage nbchromosome;
PImage animation;

/**
 * Act 2 state. Steps 0, 2, 4 and 6 load a phase's images and reset the cards in one frame. Steps
 * 1, 3, 5 and 7 run the drag game until place() returns 3, and step 8 resets everything.
 */
int progression=0;
/**
 * Act 2 phase, 1 to 4; place() uses it to pick the target row y.
 */
int phase=1;
/**
 * Card being dragged in act 2: 0 none, 1 tortue, 2 humain, 3 carpe. The order differs from cible,
 * where 2 is carpe.
 */
int focus = 0;
/**
 * Set to 1 by place() when a card sits on its own slot; place() clears and recomputes them on each
 * call.
 */
int gagne_tortue=0;
int gagne_carpe=0;
int gagne_humain=0;
int gagnetot;
/**
 * Makes the 3-second pause at the start of phase 2 happen once; act 2's reset clears it.
 */
int delayphase=0;
/**
 * millis() time of the last wrong full placement. Starting at -3000 makes millis()-on exceed 3000
 * from launch, so message() draws no error image until a wrong placement.
 */
float on=-3000;
/**
 * Call counter for messagebravo(); a wrong placement resets it to 0.
 */
float onbravo=-3000;
/**
 * Act 2 card centres in screen pixels, drawn with imageMode(CENTER). In the start row, tortue sits
 * at a quarter of the width, carpe at half and humain at three quarters, all at y 160.
 */
float xpos_carte_carpe;
float xpos_carte_humain;
float xpos_carte_tortue;
float ypos_carte_carpe;
float ypos_carte_humain;
float ypos_carte_tortue;
/**
 * Float copies of the display size: displayWidth/600f*600f gives back displayWidth, e.g. 1080/600
 * = 1.8 and 1.8*600 = 1080.
 */
float largeur;
float hauteur;
  /**
   * Sizes the sketch to the full display; every layout number below is a 600 by 976 design
   * coordinate multiplied by displayWidth/600 or displayHeight/976.
   */
  public int sketchWidth() { return displayWidth; }
  public int sketchHeight() { return displayHeight; }

  public void setup() 
{

  gesture = new KetaiGesture(this);
  orientation(PORTRAIT);
largeur = displayWidth/600.0f*600.0f;
hauteur = displayHeight/976.0f*976.0f;
print(displayHeight);
limite_basse=    displayHeight*750/1824.0f;
print("limite"+ limite_basse);

  // Wave width; with xspacing 7, integer division gives 160/7 = 22 tail points.
  w=(160);
  // Phase step between neighbouring tail points: 2π/100*7, about 0.44 radians.
  dx = (TWO_PI / period) * xspacing;
  yvalues = new float[w/xspacing];
  // Starts the timer() window; spermatozoid() restarts it when a miss begins.
  time=millis();
// initialisation des positions des ovules  
xpos_humain=  150;
ypos_humain=159;
  
xpos_carpe=  12;
ypos_carpe=59;

xpos_tortue=  120;
ypos_tortue=90;
// Assets load from the sketch's data folder; act 2's reset step reloads this same set before the
// intro returns.
ovule_tortue=loadImage("act1/ovule_tortue.png");
ovule_carpe=loadImage("act1/ovule_carpe.png");
ovule_humain=loadImage("act1/ovule_humain.png");
 sperme=loadImage("act1/sperm_tortue.png");
// Lane 1 is the starting lane; on a 1080-wide screen, 118*1.8 puts it at 212.4.
spermx=118*(displayWidth/600.0f);
sperm_tete=loadImage("act1/sperm_tete.png");
fontext = loadFont("act1/CurseCasualJVE-25.vlw");
fontextmid = loadFont("act1/CurseCasualJVE-30.vlw");
fontextmax = loadFont("act1/CurseCasualJVE-60.vlw");
fond_cadre=loadImage("act1/cadre_fond_anim.png");
fond_bas=loadImage("act1/BG_act2_a.png");
fond_mask=loadImage("act1/cadre_fond.png");
fond_anim=loadImage("act1/cadre_anim.png");
canon=loadImage("act1/canon.png");
touche_canon=loadImage("act1/touche_canon.png");
erreur=loadImage("act1/cadre_mess_loupe.png");
feu=loadImage("act1/cadre_feu.png");
ovuleOK_tortue=loadImage("act1/cellule_oeuf_tortue.png");
ovuleOK_humain=loadImage("act1/cellule_oeuf_humain.png");
ovuleOK_carpe=loadImage("act1/cellule_oeuf_carpe.png");
tcheck=loadImage("act1/ico_check.png");
nbchromosome=loadImage("act1/cadre_info_chromo.png");
bravo=loadImage("act1/mess_bravo.png");
intro=loadImage("act1/F5_act2_INTRO.png");

// background threads: wave of the tail, moving ova, power gauge
thread("calcWave");
// ovule_calc loops while running is true, which it is from the start.
thread("ovule_calc");

// force() has no loop, so this thread runs it once; during act 1, spermatozoid() calls it every
// frame.
thread("force");

}
  public void draw() 
{
// 0 intro, 1 act 1, 2 act 2 (set after the final bravo).
switch(numactivite) {
case(0 )://intro
image(intro,0,0,largeur,hauteur);
// TAP stays true while the finger is down, so the same press reaches activite1() on the next frame
// with TOUCH still set.
if(TAP) numactivite=1;
break;
case(1)://activité 1
  activite1();
  break;
case(2)://activité 2
  activite2();
  break;
  default:
  break;
}
  
}

  public void onDoubleTap(float x, float y)
{

}

public void onTap(float x, float y)
{

}

public void onLongPress(float x, float y)
{

}

public void onFlick( float x, float y, float px, float py, float v )
{

}

public void onPinch(float x, float y, float d)
{

}

public void onRotate(float x, float y, float ang)
{

}
public void mouseDragged() {
}
/**
 * Both flags stay set until release, so every frame in between sees the press; force() times the
 * hold from them.
 */
public void mousePressed() {
  TOUCH=true;
 println("pressée");
  TAP=true;
}

public void mouseReleased() {
  TOUCH=false;
   TAP=false;
}


/**
 * super.surfaceTouchEvent keeps mouseX, mouseY and the press and release callbacks working, and
 * KetaiGesture receives the same event for the gesture callbacks above, whose bodies are empty.
 */
public boolean surfaceTouchEvent(MotionEvent event) {

  //call to keep mouseX and mouseY constants updated
  super.surfaceTouchEvent(event);

  //forward event to class for processing
  return gesture.surfaceTouchEvent(event);
}
/**
 * Runs the act 1 frame in one of three modes. While fin_partie and gagne are 0 it plays the
 * shooting game; while gagne is 1 it plays the animation; once fin_partie is 1 it shows bravo
 * until a tap. Game drawing layers the panels, mask, ova, gauge and sperm under fond_bas, then
 * text, result cards and cannons on top.
 */
public void activite1() {
if (fin_partie==0) {
if(gagne==0) {
// A touch picks a lane by x alone, anywhere up the screen: design x 30-184 is tortue, 191-346
// carpe and 352-507 humain, e.g. 54 to 331 screen pixels for tortue on a 1080-wide display. While
// held, it resets run and speed each frame and restores the ova speeds a wrong hit zeroed.
if (TOUCH && mouseX>30*(displayWidth/600.0f) && mouseX<184*(displayWidth/600.0f) && tortue_actif) {
 sperme=loadImage("act1/sperm_tortue.png");
 spermx=118*(displayWidth/600.0f);
run=0;
vitesse_sperme=0;
xspeed=1.8f;
  yspeed=2.3f;
  cible=1;
  type="tortue";
 }
 if (TOUCH && mouseX>191*(displayWidth/600.0f) && mouseX<346*(displayWidth/600.0f)&& carpe_actif) {
 sperme=loadImage("act1/sperm_carpe.png");
 spermx=294*(displayWidth/600.0f);
run=0;
vitesse_sperme=0;
xspeed=1.8f;
yspeed=2.3f;
cible=2;
 type="carpe";
 }
 if (TOUCH && mouseX>352*(displayWidth/600.0f) && mouseX<507*(displayWidth/600.0f)&& humain_actif) {
 sperme=loadImage("act1/sperm_humain.png");
 spermx=470*(displayWidth/600.0f);
run=0;
vitesse_sperme=0;
xspeed=1.8f;
yspeed=2.3f;
cible=3;
 type="humain";
 }

// Mode 1 paints all three lane panels, then mode 2 repaints the panel of each retired species with
// its egg-cell result.
cartes(0xffedff84, 0xffffd86a, 0xffa2e9ff, 1, 1);

if (tortue_actif==false && fin_partie==0) {
   cartes(0xffedff84, 0xffffd86a, 0xffa2e9ff, 2, 1);
}
if (humain_actif==false && fin_partie==0) {
   cartes(0xffedff84, 0xffffd86a, 0xffa2e9ff, 2, 3);
}
if (carpe_actif==false && fin_partie==0) {
   cartes(0xffedff84, 0xffffd86a, 0xffa2e9ff, 2, 2);
}

// The mask's y offset of 83 is unscaled, unlike its x and height.
image(fond_mask,(displayWidth/600.0f)*31,83,displayWidth,(displayHeight/976.0f)*620);

// Each ovum is drawn from its top-left corner at the size of the carpe image times
// displayWidth/600 on both axes. collision() treats the point 80 scaled pixels right and down from
// that corner as the ovum's centre.
if (carpe_actif) image(ovule_carpe,xpos_carpe,ypos_carpe,ovule_carpe.width*(displayWidth/600.0f),ovule_carpe.height*(displayWidth/600.0f));
if (humain_actif)image(ovule_humain,xpos_humain,ypos_humain,ovule_carpe.width*(displayWidth/600.0f),ovule_carpe.height*(displayWidth/600.0f));
if (tortue_actif) image(ovule_tortue,xpos_tortue,ypos_tortue,ovule_carpe.width*(displayWidth/600.0f),ovule_carpe.height*(displayWidth/600.0f));
 // The gauge and sperm are drawn only while a species remains.
 if (tortue_actif==true||humain_actif==true||carpe_actif==true)
{
        
        // Draws the empty gauge each frame; force(), called inside spermatozoid(), redraws it
        // filled while the screen is held.
        barre2force(color( 0, 255, 0),1,0);


           spermatozoid(); 
}
// fond_bas is drawn over the ova and sperm, so it covers them wherever it is opaque.
image(fond_bas,0,0,largeur,hauteur);
fill(0xff05324b);
  // In textAlign(0, 0) the vertical value is the BASELINE constant, which is 0, and any horizontal
  // value other than CENTER or RIGHT lays text out from the left.
  textAlign(0,0);
textFont(fontextmid,30*(displayHeight/976.0f));
text("Appuies puis relaches le spermatozoïde afin de toucher ",85*(displayWidth/600.0f),30*(displayHeight/976.0f));
text("l'ovule correspondant.",85*(displayWidth/600.0f),60*(displayHeight/976.0f));

if (tortue_actif==false && fin_partie==0){
	 imageMode(CENTER);
	 // Result panel for a retired tortue: a check mark, the chromosome frame, and the count drawn
	 // as separate large digits.
	 image(tcheck,118*(displayWidth/600.0f),883*(displayHeight/976.0f),tcheck.width*(displayWidth/600.0f),tcheck.height*(displayHeight/976.0f));
	 image(nbchromosome,118*(displayWidth/600.0f),942*(displayHeight/976.0f),nbchromosome.width*(displayWidth/600.0f),nbchromosome.height*(displayHeight/976.0f));
          textFont(fontext,17*(displayHeight/976.0f));
          textAlign(0,0);

          text("nombre de",63*(displayWidth/600.0f),hauteur-45*(displayHeight/976.0f));
          text("chromosomes",63*(displayWidth/600.0f),hauteur-30*(displayHeight/976.0f));
          text("chez la tortue",63*(displayWidth/600.0f),hauteur-15*(displayHeight/976.0f));
          textFont(fontextmax,60*(displayHeight/976.0f));

          text("5",134*(displayWidth/600.0f),hauteur-15*(displayHeight/976.0f));

          text("0",153*(displayWidth/600.0f),hauteur-15*(displayHeight/976.0f));
	 imageMode(CORNER);
}
if (humain_actif==false && fin_partie==0){
	 imageMode(CENTER);
	 image(tcheck,469*(displayWidth/600.0f),883*(displayHeight/976.0f),tcheck.width*(displayWidth/600.0f),tcheck.height*(displayHeight/976.0f));
	 image(nbchromosome,469*(displayWidth/600.0f),942*(displayHeight/976.0f),nbchromosome.width*(displayWidth/600.0f),nbchromosome.height*(displayHeight/976.0f));
          textFont(fontext,17*(displayHeight/976.0f));

          textAlign(0,0);

          text("nombre de",414*(displayWidth/600.0f),hauteur-45*(displayHeight/976.0f));
          text("chromosomes",414*(displayWidth/600.0f),hauteur-30*(displayHeight/976.0f));
          text("chez l'humain",414*(displayWidth/600.0f),hauteur-15*(displayHeight/976.0f));

          textFont(fontextmax,60*(displayHeight/976.0f));

          text("4",483*(displayWidth/600.0f),hauteur-15*(displayHeight/976.0f));

          text("6",504*(displayWidth/600.0f),hauteur-15*(displayHeight/976.0f));
	 imageMode(CORNER);
}
if (carpe_actif==false && fin_partie==0){
	 imageMode(CENTER);
	 image(tcheck,294*(displayWidth/600.0f),883*(displayHeight/976.0f),tcheck.width*(displayWidth/600.0f),tcheck.height*(displayHeight/976.0f));
	 image(nbchromosome,294*(displayWidth/600.0f),942*(displayHeight/976.0f),nbchromosome.width*(displayWidth/600.0f),nbchromosome.height*(displayHeight/976.0f));
          textFont(fontext,17*(displayHeight/976.0f));

          textAlign(0,0);

          text("nombre de",239*(displayWidth/600.0f),hauteur-45*(displayHeight/976.0f));
          text("chromosomes",239*(displayWidth/600.0f),hauteur-30*(displayHeight/976.0f));
          text("chez la carpe",239*(displayWidth/600.0f),hauteur-15*(displayHeight/976.0f));

          textFont(fontextmax,55*(displayHeight/976.0f));

          text("1",302*(displayWidth/600.0f),hauteur-15*(displayHeight/976.0f));

          text("0",316*(displayWidth/600.0f),hauteur-15*(displayHeight/976.0f));
	 
          text("4",336*(displayWidth/600.0f),hauteur-15*(displayHeight/976.0f));

	 imageMode(CORNER);
}
// fin_partie takes effect on the next frame; the rest of this frame still runs.
if (tortue_actif==false && humain_actif==false && carpe_actif==false) fin_partie=1;
	   // Runs every frame but acts only while run is above 0; it comes after the overlay and
	   // panels, so its get() reads pixels already drawn this frame.
	   collision(cible);
 // Cannons and fire frames are drawn last so they cover the sperm's base, and only for species
 // still to be hit.
 if (carpe_actif){
	 imageMode(CENTER);
	 image(canon,293*(displayWidth/600.0f),670*(displayHeight/976.0f),canon.width*(displayWidth/600.0f),canon.height*(displayHeight/976.0f));
	 image(feu,293*(displayWidth/600.0f),893*(displayHeight/976.0f),feu.width*(displayWidth/600.0f),feu.height*(displayHeight/976.0f));
	 imageMode(CORNER);
 }
 if (humain_actif){
	 imageMode(CENTER);
	 image(canon,469*(displayWidth/600.0f),670*(displayHeight/976.0f),canon.width*(displayWidth/600.0f),canon.height*(displayHeight/976.0f));
	 image(feu,469*(displayWidth/600.0f),893*(displayHeight/976.0f),feu.width*(displayWidth/600.0f),feu.height*(displayHeight/976.0f));
	 imageMode(CORNER);
 }
 if (tortue_actif){
	 imageMode(CENTER);
	 image(canon,118*(displayWidth/600.0f),670*(displayHeight/976.0f),canon.width*(displayWidth/600.0f),canon.height*(displayHeight/976.0f));
	 image(feu,118*(displayWidth/600.0f),893*(displayHeight/976.0f),feu.width*(displayWidth/600.0f),feu.height*(displayHeight/976.0f));
	 imageMode(CORNER);
 }
}	
else {
//comptage des images d'animation
  noStroke();

  // animation() reloads a frame image from disk on each call and returns control to the game
  // through releasemem() after frame 4.
  animation(type);
}
}
else
{
// Bravo screen; any frame with TAP set moves to act 2.
image(fond_mask,(displayWidth/600.0f)*31,(displayHeight/976.0f)*83,fond_mask.width*(displayWidth/600.0f),fond_mask.height*(displayHeight/976.0f));
imageMode(CENTER);
  image(fond_cadre,largeur/2,hauteur/2);
  image(fond_anim,largeur/2,hauteur/2);
	 image(bravo,largeur/2,hauteur/2);
	 imageMode(CORNER);
if (TAP)numactivite=2;
}
}

/**
 * Plays frames act1/anim_<type>1..4.png, e.g. act1/anim_carpe3.png. Starting from fade 0, the
 * first frame is drawn at 0, 20 … 240; at 260 fade jumps to 255, and the same call starts fading
 * out at 255, 231 … 15. At -9 fade becomes 3 and nbimage advances. After frame 4 it calls
 * releasemem() and clears go, run and gagne.
 */
public void animation(String type){
	float posxfec=0;
	 // posxfec places the touche_canon image over the lane of the species in play.
	 if (type=="tortue")posxfec=117*(displayWidth/600.0f);
	 if (type=="carpe")posxfec=294*(displayWidth/600.0f);
	 if (type=="humain")posxfec=469*(displayWidth/600.0f);
if (nbimage<5){
 image(fond_cadre,(displayWidth/600.0f)*47,(displayHeight/976.0f)*106,fond_cadre.width*(displayWidth/600.0f),fond_cadre.height*(displayHeight/976.0f));
int fademax=255;
  fill(0xff05324b);
 textAlign(CENTER,CENTER);
textFont(fontextmid,35*(displayHeight/976.0f));
// Uses "d'" before humain and "de " for the other two.
if (type!="tortue" && type!="carpe") text("Fécondation de l'ovule d'"+type,largeur/2,(150)*(displayHeight/976.0f));
else text("Fécondation de l'ovule de "+type,largeur/2,(150)*(displayHeight/976.0f));
   textAlign(CENTER,BASELINE);

       animation=loadImage("act1/anim_"+type+nbimage+".png");
  // Frame 4 fades in up to 800, which from 3 in steps of 20 takes 40 frames instead of 13; tint
  // alpha tops out at 255, so the frame stays fully opaque for longer.
  if (nbimage==4)fademax=800;
  
  // fade in
  if (fade<fademax && fadeoff==0){
  	tint(255,fade);			
			  		imageMode(CENTER);
					  image(animation,largeur/2,hauteur/2-80*(displayHeight/976.0f),animation.width*(displayWidth/600.0f),animation.height*(displayHeight/976.0f));
					  image(touche_canon,posxfec,787*(displayHeight/976.0f),touche_canon.width*(displayWidth/600.0f),touche_canon.height*(displayHeight/976.0f));
					  imageMode(CORNER);
  					fade+=20;
  					noTint();					
  					}	
 // Jumping to 255 starts the fade-out from full opacity, whatever the overshoot was.
 if (fade>fademax && fadeoff==0) {
  fadeoff=1;
  fade=255;
}

// fade out
if (fade>3 && fadeoff==1){
  tint(255,fade);	
		      imageMode(CENTER);
  		  image(animation,largeur/2,hauteur/2-80*(displayHeight/976.0f),animation.width*(displayWidth/600.0f),animation.height*(displayHeight/976.0f));
				  	image(touche_canon,posxfec,787*(displayHeight/976.0f),touche_canon.width*(displayWidth/600.0f),touche_canon.height*(displayHeight/976.0f));
  					imageMode(CORNER);
  					fade-=24;
  					noTint();				
  				}
  				// fade lands on 3 here, so later fade-ins step through 3, 23 … and never hit 255
  				// or 800 exactly, a value at which both branches would stay idle.
  				if (fade<3 && fadeoff==1) {
  					fadeoff=0;
  					fade=3;
  					nbimage++;
  				}
  		
	}
else {
// releasemem() picks the next species and resets the wave and ova; clearing gagne hands
// activite1() back to the game.
releasemem();
nbimage=1;
go=0;
run=0;
gagne=0;
}
}


	/**
	 * Every 15 ms this moves each active ovum by the shared xspeed/yspeed and reverses a direction
	 * at the bounds. An inactive ovum is parked at (-100, -100) design px, out of the lanes' reach
	 * in collision(). Because the speeds are shared, zeroing them on a wrong hit freezes all three.
	 */
	public void ovule_calc() {
	
	
	    while (running) {
	    	if (tortue_actif){
	xpos_tortue += xspeed * xdirection_tortue;
	ypos_tortue += yspeed * ydirection_tortue;
	// A bounce flips the direction without clamping, so an ovum may sit one step past a bound. x
	// turns beyond largeur-80 or below -80, and y turns beyond limite_basse or below 6.
	if ( (xpos_tortue > (largeur-size/2)) || (xpos_tortue < (0-size/2)) ) xdirection_tortue *= -1;
	if ((ypos_tortue > limite_basse) || (ypos_tortue<(6))) ydirection_tortue *= -1;
	
 }
	else
	{
	xpos_tortue = -100*(displayWidth/600.0f);
	ypos_tortue = -100*(displayWidth/600.0f);
	}
	if (carpe_actif) {
	xpos_carpe += xspeed * xdirection_carpe;
	ypos_carpe += yspeed * ydirection_carpe;
	if ( (xpos_carpe > (largeur-size/2)) || (xpos_carpe < (0-size/2)) ) xdirection_carpe *= -1;
	if ((ypos_carpe > limite_basse) || (ypos_carpe<(6))) ydirection_carpe *= -1;	
}
	else	
{
	xpos_carpe = -100*(displayWidth/600.0f);
	ypos_carpe = -100*(displayWidth/600.0f);
}
if (humain_actif){		
	xpos_humain += xspeed * xdirection_humain;
	ypos_humain += yspeed * ydirection_humain;
	// The human ovum uses -67 as its left bound and -80 as its top bound, in place of -80 and 6.
	if ( (xpos_humain > (largeur-size/2)) || (xpos_humain < (-67)) ) xdirection_humain *= -1;
	if ((ypos_humain > limite_basse) || (ypos_humain<(0-size/2))) ydirection_humain *= -1;
}
else
{
xpos_humain=  -100*(displayWidth/600.0f);
ypos_humain= -100*(displayWidth/600.0f);
}	       
    // About 66 steps a second whatever the frame rate, so at xspeed 1.8 an ovum covers roughly 120
    // pixels a second horizontally.
    delay(15);
    }
	
}

	/**
	 * Every 20 ms, advances theta by 0.2 and rewrites yvalues[21] down to yvalues[1], each point
	 * dx radians behind the one above, scaled by amplitude minus its index. With amplitude 30 the
	 * head point swings 9 and the lowest point 29. Once the index exceeds amplitude the factor
	 * turns negative: amplitude 2 gives 19 at index 21, which flips that point's phase.
	 */
	public void calcWave() {

	  running = true;
	  while (running) {
	  
	  // Increment theta (try different values for 'angular velocity' here)
	  theta += 0.2f;
delay(20);
	  // For every x value, calculate a y value with sine function
	  float x = theta;
    for (int i = yvalues.length-1; i > 0; i--) 
	   {
	    yvalues[i] = -(sin(x)*(amplitude-i));
		  x-=dx;
	  }
	}
	}
	
	/**
	 * Tests the sperm head against the ova. The head point matches where spermatozoid() draws
	 * sperm_tete: x is spermx plus yvalues[21]*22/105, and y is hauteur minus (run + 154 + spermy)
	 * scaled; the tests use a point 24 pixels above. Each ovum is a disc of radius 80 scaled
	 * pixels; the target picks one disc as correct and the other two as wrong.
	 */
	public void collision(int type) {
float xpos_type=0;
float ypos_type=0;
float xpos_err=0;
float ypos_err=0;
float xpos_err1=0;
float ypos_err1=0;

// position of the sperm head
int poscolx = round(yvalues[yvalues.length-1]*yvalues.length/((yvalues.length-1)*5)+spermx);

          // Example on a 976-tall screen with run 0: (0 - 154 - 90) + 976 = 732, so the tests use
          // y 708.
          float poscoly = (-run-yvalues.length*xspacing-round(spermy))*(displayHeight/976.0f)+hauteur;
	    
        if(run>0){
     	
        // Sets the fill to the colour already drawn just above the head.
        fill(get(poscolx,PApplet.parseInt(poscoly)-24));

        switch (type){
        case 1: 
        xpos_type=xpos_tortue;
	ypos_type=ypos_tortue;

        xpos_err=xpos_humain;
	ypos_err=ypos_humain;

        xpos_err1=xpos_carpe;
	ypos_err1=ypos_carpe;
	  break;

        case 2: 
        xpos_type=xpos_carpe;
	ypos_type=ypos_carpe;

        xpos_err=xpos_humain;
	ypos_err=ypos_humain;

        xpos_err1=xpos_tortue;
	ypos_err1=ypos_tortue;
	  break;
	
        case 3: 
        xpos_type=xpos_humain;
	ypos_type=ypos_humain;

        xpos_err=xpos_carpe;
	ypos_err=ypos_carpe;

        xpos_err1=xpos_tortue;
	ypos_err1=ypos_tortue;
	  break;

      }
	      
  // the right ovum was hit
  if ((dist(poscolx, poscoly-24,80*(displayWidth/600.0f)+xpos_type,80*(displayWidth/600.0f)+ypos_type)<(80*(displayWidth/600.0f)))) {
	 noStroke();
		gagne=1;
	switch (type){
                case 1: 
	tortue_actif=false; break;
	case 2: 
	carpe_actif=false; break;
	case 3: 
	humain_actif=false; break;
	}
	fond_cadre=loadImage("act1/cadre_fond_anim.png");
	fond_anim=loadImage("act1/cadre_anim.png");
  		 image(fond_anim,(displayWidth/600.0f)*47,(displayHeight/976.0f)*106,fond_anim.width*(displayWidth/600.0f),fond_anim.height*(displayHeight/976.0f));
}

	  // a wrong ovum was hit
	  if ((dist(poscolx, poscoly-24,80*(displayWidth/600.0f)+xpos_err,80*(displayWidth/600.0f)+ypos_err)<(80*(displayWidth/600.0f))) || (dist(poscolx, poscoly-24,80*(displayWidth/600.0f)+xpos_err1,80*(displayWidth/600.0f)+ypos_err1)<(80*(displayWidth/600.0f)))   ) {

	  // lancetime stops time2 from restarting on each frame of the overlap.
	  if (lancetime==0) {
		     time2=millis();
		     lancetime=1;
		     print(lancetime);
		     }
  xspeed=0;
  yspeed=0;	
  vitesse_sperme=0;
  afficheperdu(3000);

  }
}
}
/**
 * Turns hold length into launch power. While touched, hold = now - finforce is mapped from
 * 200..5000 ms onto the gauge: 2600 ms gives 50 %, rndspeed 8 and amplitude 16. On the first
 * untouched frame the difference still equals the hold; above 200 ms it launches with
 * vitesse_sperme = map(hold, 0, 5000, 5, 66), 36 for 2600 ms, otherwise it resets. It returns the
 * hold on a launch frame and 0 otherwise.
 */
public int force() {
int xline=0;
int pourcent=0;
int coul=0;
int diffforce=0;
if (TOUCH) {
lancetime=0;

debutforce=millis();
// map() does not clamp, so holds past 5000 ms run beyond the right end, which barre2force() then
// pins at 100 %.
xline=PApplet.parseInt(map(debutforce-finforce,200,5000,100*(displayWidth/600.0f),largeur-100*(displayWidth/600.0f)));
pourcent=PApplet.parseInt(map(debutforce-finforce,200,5000,0,100));
rndspeed=map(pourcent,0,100,1,15);
// Past 5000 ms rndspeed keeps rising until this cap; 20 gives amplitude 40.
if (rndspeed>20)rndspeed=20;
amplitude=round(rndspeed)*2;
// Red grows and green shrinks over 0..5000 ms on a 0..512 scale, and color() clamps each channel
// to 255: 2600 ms gives red 266, clamped to 255, and green 245.
coul=   color( PApplet.parseInt(map(debutforce-finforce,0,5000,0,512)),PApplet.parseInt(map(debutforce-finforce,0,5000,512,0)),0);

// Holds under 200 ms map below 0 %, and the gauge then shows empty.
if (pourcent<0) {
  pourcent=0;
  xline=0;
  }
  barre2force(coul,xline,pourcent);
}
if (TOUCH==false){
  if (debutforce-finforce>0){
    diffforce=debutforce-finforce;
    if (diffforce>200){
    go=1;
    
   vitesse_sperme=PApplet.parseInt(map(diffforce,0,5000,5,66));
   }
    else
    {diffforce=0;
    run=0;
    vitesse_sperme=0;
    }
  }
  finforce=millis();
}
return diffforce;
}

	/**
	 * Draws the sperm each frame and moves it. force() runs first, so a release in this frame
	 * already sets go and vitesse_sperme before run grows. Tail point i sits (22 - i)*7 design
	 * pixels below the head, and its x offset is yvalues[i]*22/(5i), so point 2 swings 2.2 times
	 * its wave value and point 20 only 0.22 times. Stroke weight equals the index, and points 15
	 * to 17 also get an ellipse.
	 */
	public void spermatozoid() 
{
   noStroke(); 
    fill(255);

  force();
 if (go==1) run+=vitesse_sperme;

	   fading=0;

	// The flight branch, which also detects a miss off the top, runs only while spermx equals one
	// of the lane values 118, 294 or 470 scaled to the screen width. Any other spermx takes the
	// else branch, which draws the same body without the miss check.
	if (go==1&&(spermx==118*(displayWidth/600.0f) || spermx==294*(displayWidth/600.0f) || spermx==470*(displayWidth/600.0f)) ) 
  {

	   for (int x = yvalues.length-2; x > 1; x--) 
    		{
			       strokeWeight(5);

			      	       	         stroke(161,141,186);
				       fill (161,141,186);

			// Screen y of segment x, compared below with unscaled screen thresholds.
			float limite_sperme=((yvalues.length-x)*xspacing-run-yvalues.length*xspacing-spermy)*(displayHeight/976.0f)+hauteur;
    // the sperm left the screen: missed
    if (limite_sperme<30) 
{

       if (lancetime==0) {
		     	lancetime=1;
		     	time=millis();
		     }
    	imageMode(CENTER);
if (timer(3000)){

	 image(erreur,largeur/2,hauteur/2-150,erreur.width*(displayWidth/600.0f),erreur.height*(displayHeight/976.0f));

  fill(255);
 textAlign(CENTER,CENTER);
textFont(fontextmax,60*(displayHeight/976.0f));
 text("Loupé !",largeur/2,hauteur/2-150);
   textAlign(0,0);
}else
{	    	imageMode(CORNER);
			run=0;
	   	  amplitude=2;
			go=0;
}

  }
        // Segments are drawn only at screen y 86..649 or below 690, so they stay hidden above 86
        // and between 649 and 690.
        if  (((limite_sperme>86 && limite_sperme<649) || limite_sperme>690) && x<yvalues.length-1) {
	  if ( x<yvalues.length-4 && x>yvalues.length-8 ) {
	  strokeWeight(5);
	         ellipse(yvalues[x]*yvalues.length/(x*5)+spermx, ((yvalues.length-x)*xspacing-run-spermy-yvalues.length*xspacing)*(displayHeight/976.0f)+hauteur,x,x*1.2f);
	  }
	  else strokeWeight(x);
	  line(yvalues[x+1]*yvalues.length/((x+1)*5)+spermx, ((yvalues.length-x-1)*xspacing-run-spermy-yvalues.length*xspacing)*(displayHeight/976.0f)+hauteur,yvalues[x]*yvalues.length/(x*5)+spermx, ((yvalues.length-x)*xspacing-run-spermy-yvalues.length*xspacing)*(displayHeight/976.0f)+hauteur);	

	    strokeWeight(5);
   
   
    }
	  //the head is next to the tail
imageMode(CENTER);	  
// The sprite sits 10 design pixels above sperm_tete, and both are centred on the head point that
// collision() computes.
image(sperm_tete,yvalues[yvalues.length-1]*yvalues.length/((yvalues.length-1)*5)+spermx,(-run-spermy-yvalues.length*xspacing)*(displayHeight/976.0f)+hauteur);
image(sperme,yvalues[yvalues.length-1]*yvalues.length/((yvalues.length-1)*5)+spermx,(-run-spermy-yvalues.length*xspacing-10)*(displayHeight/976.0f)+hauteur);
imageMode(CORNER);

	   }

  }
  else{   
	// Draws the same shape with no band clipping and no miss check; this branch runs before launch
	// and whenever spermx differs from the three lane values.
	for (int x = yvalues.length-2; x > 1; x--)
    		{
  		 stroke(161,141,186);
				       fill (161,141,186);
  		 strokeWeight(5);
	    if (x<yvalues.length-1) {
		 
		if ( x<yvalues.length-4 && x>yvalues.length-8 ) {
		strokeWeight(5);
		  	            ellipse(yvalues[x]*yvalues.length/(x*5)+spermx, ((yvalues.length-x)*xspacing-run-spermy-yvalues.length*xspacing)*(displayHeight/976.0f)+hauteur,x,x*1.2f);
		}
	     	else strokeWeight(x);
		  	    line(yvalues[x+1]*yvalues.length/((x+1)*5)+spermx, ((yvalues.length-x-1)*xspacing-run-spermy-yvalues.length*xspacing)*(displayHeight/976.0f)+hauteur,yvalues[x]*yvalues.length/(x*5)+spermx, ((yvalues.length-x)*xspacing-run-spermy-yvalues.length*xspacing)*(displayHeight/976.0f)+hauteur);
		    strokeWeight(5);
		    
		    
	   	}
	  //the head is next to the tail
imageMode(CENTER);
// The loadPixels/updatePixels calls on sperme and the push/pop pair wrap the same draws, and no
// transform is applied between them.
pushMatrix();
sperme.loadPixels();
strokeWeight(5);
image(sperm_tete,yvalues[yvalues.length-1]*yvalues.length/((yvalues.length-1)*5)+spermx,(-run-spermy-yvalues.length*xspacing)*(displayHeight/976.0f)+hauteur);
image(sperme,yvalues[yvalues.length-1]*yvalues.length/((yvalues.length-1)*5)+spermx,(-run-spermy-yvalues.length*xspacing-10)*(displayHeight/976.0f)+hauteur);
        sperme.updatePixels();
imageMode(CORNER);
popMatrix();
	}

  }
}

/**
 * Swaps the act 1 sprites and background for act1/pixel.png and puts spermx back on lane 1.
 */
public void gagnemem(){
ovule_tortue=loadImage("act1/pixel.png");
ovule_carpe=loadImage("act1/pixel.png");
ovule_humain=loadImage("act1/pixel.png");
sperme=loadImage("act1/pixel.png");
spermx=118*(displayWidth/600.0f);
sperm_tete=loadImage("act1/pixel.png");
fond_bas=loadImage("act1/pixel.png");
}
	  
/**
 * Resets the ova to their start positions and chooses the next sperm: the species after a done
 * one (tortue, carpe, humain, tortue), if it is still to do.
 */
public void releasemem(){

xpos_humain=  150;
ypos_humain=159;
  
xpos_carpe=  12;
ypos_carpe=59;

xpos_tortue=  120;
ypos_tortue=90;
// The checks run in this order, so the species after the retired one wins: with tortue done, carpe
// is chosen; with carpe done, humain; with humain done and tortue left, tortue. If only humain is
// left, the carpe check picks it.
if (tortue_actif==false && carpe_actif) {
	spermx=294*(displayWidth/600.0f);
	sperme=loadImage("act1/sperm_carpe.png");
	cible=2;
	type="carpe";
}
if (carpe_actif==false && humain_actif){
        spermx=470*(displayWidth/600.0f);
	sperme=loadImage("act1/sperm_humain.png");
	cible=3;
	type="humain";
}
if (humain_actif==false && tortue_actif){
        spermx=118*(displayWidth/600.0f);
	sperme=loadImage("act1/sperm_tortue.png");
	cible=1;
	type="tortue";
}

if (tortue_actif==false && carpe_actif) {
        spermx=294*(displayWidth/600.0f);
	sperme=loadImage("act1/sperm_carpe.png");
	cible=2;
	type="carpe";
}
if (carpe_actif==false && humain_actif){
      	spermx=470*(displayWidth/600.0f);
	sperme=loadImage("act1/sperm_humain.png");
	cible=3;
	type="humain";
}
if (humain_actif==false && tortue_actif){
	spermx=118*(displayWidth/600.0f);
	sperme=loadImage("act1/sperm_tortue.png");
	cible=1;
	type="tortue";
}


 xspacing = 7;
 w=90;            // Width of entire wave
 
  theta = 10.0f;  // Start angle
  amplitude = 30.0f;  // Height of wave
  period = 100.0f;  // How many pixels before the wave repeats
  go=0;
  run=0;
  rndspeed = 10;
  // These values do not launch anything, because go and run are 0, and the next release overwrites
  // vitesse_sperme.
  vitesse_sperme = 26;
  spermy=90;
  
  size=160;
  xdirection_carpe = 1;  // Left or Right
  ydirection_carpe = -1;  // Top to Bottom
  xdirection_tortue = -1;  // Left or Right
  ydirection_tortue = -1;  // Top to Bottom
  xdirection_humain = 1;  // Left or Right
  ydirection_humain = 1;  // Top to Bottom
 
nbimage=1;
// Restarts the frame counter and fade phase for the next animation.
fadeoff = 0;

}

/**
 * Runs one act 2 step per frame, chosen by progression; after the switch, the error check runs for
 * every step.
 */
public void activite2() {

  switch (progression) {
    case 0://set valeurs 
      xpos_carte_carpe=largeur*2/4;
      xpos_carte_humain=3*largeur/4;
      xpos_carte_tortue=1*largeur/4;
      ypos_carte_tortue=160;
      ypos_carte_humain=160;
      ypos_carte_carpe=160;

      // Phase 1 images; each later phase loads its own background and card set.
      fond_bas=loadImage("act2/05_act2_bg_1ini.png");
      ovuleOK_tortue=loadImage("act2/05_act2_P1_tortue.png");
      ovuleOK_humain=loadImage("act2/05_act2_P1_humain.png");
      ovuleOK_carpe=loadImage("act2/05_act2_P1_carpe.png");
      progression=1;
      break;
    case 1://jeu etape 1
      jeu();
      // place() both snaps the dragged card and reports how many cards sit on their own slot; 3
      // ends the phase.
      if (place(phase,focus)==3) {
        gagnetot=0;
        phase=2;
        progression=2;
      }
      break;
    case 2:
      fond_bas=loadImage("act2/05_act2_bg_phase2.png");
      ovuleOK_tortue=loadImage("act2/05_act2_P2_tortue.png");
      ovuleOK_humain=loadImage("act2/05_act2_P2_humain.png");
      ovuleOK_carpe=loadImage("act2/05_act2_P2_carpe.png");
      // Drawn with the imageMode(CENTER) that jeu() leaves set.
      image(fond_bas, largeur/2, hauteur/2, largeur, hauteur);
   
      image(bravo,largeur/2,hauteur/2);
      focus=0;
      progression=3;
      break;
    case 3://jeu etape 2
      if (delayphase==0) {
        // Blocks the draw thread for 3 s on the first frame of step 3, so the bravo drawn in step
        // 2 stays on screen; the card reset then runs once.
        delay (3000);
        xpos_carte_carpe=largeur*2/4;
        xpos_carte_humain=3*largeur/4;
        xpos_carte_tortue=1*largeur/4;
        ypos_carte_tortue=160;
        ypos_carte_humain=160;
        ypos_carte_carpe=160;
        delayphase=1;
      }
      jeu();
      if (place(phase,focus)==3) {
        phase=3;

        progression=4;
      }
      break;
    case 4:
      xpos_carte_carpe=largeur*2/4;
      xpos_carte_humain=3*largeur/4;
      xpos_carte_tortue=1*largeur/4;
      ypos_carte_tortue=160;
      ypos_carte_humain=160;
      ypos_carte_carpe=160;
      fond_bas=loadImage("act2/05_act2_bg_phase3.png");
      ovuleOK_tortue=loadImage("act2/05_act2_P3_tortue.png");
      ovuleOK_humain=loadImage("act2/05_act2_P3_humain.png");
      ovuleOK_carpe=loadImage("act2/05_act2_P3_carpe.png");

      focus=0;
      progression=5;
      break;
    case 5://jeu etape 3
      jeu();

      if (place(phase,focus)==3) {
        phase=4;

        progression=6;
      }
      break;
    case 6:
      xpos_carte_carpe=largeur*2/4;
      xpos_carte_humain=3*largeur/4;
      xpos_carte_tortue=1*largeur/4;
      ypos_carte_tortue=160;
      ypos_carte_humain=160;
      ypos_carte_carpe=160;
      fond_bas=loadImage("act2/05_act2_bg_phase4.png");
      ovuleOK_tortue=loadImage("act2/05_act2_P4_tortue.png");
      ovuleOK_humain=loadImage("act2/05_act2_P4_humain.png");
      ovuleOK_carpe=loadImage("act2/05_act2_P4_carpe.png");
      focus=0;
      progression=7;
      break;
    case 7://jeu etape 4
      jeu();
      if (place(phase,focus)==3) {
        progression=8;
      }
      break;
      case 8:
      // Restarts timer()'s window and reloads the act 1 assets, including the images act 2
      // replaced.
      time=millis();
ovule_tortue=loadImage("act1/ovule_tortue.png");
ovule_carpe=loadImage("act1/ovule_carpe.png");
ovule_humain=loadImage("act1/ovule_humain.png");
 sperme=loadImage("act1/sperm_tortue.png");
spermx=118*(displayWidth/600.0f);
sperm_tete=loadImage("act1/sperm_tete.png");
fontext = loadFont("act1/CurseCasualJVE-25.vlw");
fontextmid = loadFont("act1/CurseCasualJVE-30.vlw");
fontextmax = loadFont("act1/CurseCasualJVE-60.vlw");
fond_cadre=loadImage("act1/cadre_fond_anim.png");
fond_bas=loadImage("act1/BG_act2_a.png");
fond_mask=loadImage("act1/cadre_fond.png");
fond_anim=loadImage("act1/cadre_anim.png");
canon=loadImage("act1/canon.png");
touche_canon=loadImage("act1/touche_canon.png");
erreur=loadImage("act1/cadre_mess_loupe.png");
feu=loadImage("act1/cadre_feu.png");
ovuleOK_tortue=loadImage("act1/cellule_oeuf_tortue.png");
ovuleOK_humain=loadImage("act1/cellule_oeuf_humain.png");
ovuleOK_carpe=loadImage("act1/cellule_oeuf_carpe.png");
tcheck=loadImage("act1/ico_check.png");
nbchromosome=loadImage("act1/cadre_info_chromo.png");
bravo=loadImage("act1/mess_bravo.png");
intro=loadImage("act1/F5_act2_INTRO.png");
fin_partie=0;
gagne=0;
tortue_actif=true;
carpe_actif=true;
humain_actif=true;
// only once the ova are active again, or ovule_calc parks them off screen
xpos_humain=  150;
ypos_humain=159;
  
xpos_carpe=  12;
ypos_carpe=59;

xpos_tortue=  120;
ypos_tortue=90;
progression=0;
phase=1;
delayphase=0;
focus=0;
imageMode(CORNER);
// Act 1 next starts with go 0, so run stays at 1 until a lane touch resets it.
run=1;
amplitude=2;
go=0;
      // Returns to the intro with progression, phase and delayphase already reset, so act 2
      // restarts from phase 1.
      numactivite=0;
      break;
     default:
     break;
}
// while the error message is shown, misplaced cards go back to their start position
if (message(3000)==1) {
  focus=0;
  if (gagne_tortue==0) {
    xpos_carte_tortue=1*largeur/4;
    ypos_carte_tortue=160;
    // Each reset card also takes mouseX and mouseY, so they end on the last card reset, in the
    // order tortue, carpe, humain.
    mouseX=PApplet.parseInt(xpos_carte_tortue);
    mouseY=PApplet.parseInt(ypos_carte_tortue);
  }
  if (gagne_carpe==0) {
    xpos_carte_carpe=largeur*2/4;
    ypos_carte_carpe=160;
    mouseX=PApplet.parseInt(xpos_carte_carpe);
    mouseY=PApplet.parseInt(ypos_carte_carpe);
  }
  if (gagne_humain==0) {
    xpos_carte_humain=3*largeur/4;
    ypos_carte_humain=160;
    mouseX=PApplet.parseInt(xpos_carte_humain);
    mouseY=PApplet.parseInt(ypos_carte_humain);
  }
}
}

/**
 * Snaps the card named by focus onto any slot of the current row within 100 pixels of the touch,
 * then counts cards whose x equals their own slot: carpe 148, tortue 325, humain 500, all unscaled
 * pixels. All three on the row with fewer than 3 right restarts the error window; all 3 right
 * draws bravo. The parameters shadow the phase and focus fields.
 */
public int place(int phase,int focus) {


  int targetx_carpe=148;
  int targetx_tortue=325;
  int targetx_humain=500;
  int targety=381;
 gagne_tortue=0;
 gagne_carpe=0;
 gagne_humain=0;
  // Row y for each phase: 381, 547, 714, 869.
  switch (phase) {
    case 1:
      targety=381;
      break;
    case 2:
      targety=547;
      break;
    case 3:
      targety=714;
      break;
    case 4:
      targety=869;
      break;
  }


  // Slots are 175 or 177 pixels apart, so a touch can be within 100 of two: at x 236 on the row it
  // is 89 from tortue's slot and 88 from carpe's, and the carpe test, which runs last, wins.
  if (dist(mouseX, mouseY, targetx_tortue, targety)<100) {
    switch (focus) {
      case 1:
        xpos_carte_tortue=targetx_tortue;
        ypos_carte_tortue=targety;
        break;
      case 2:
        xpos_carte_humain=targetx_tortue;
        ypos_carte_humain=targety;
        break;
      case 3:
        xpos_carte_carpe=targetx_tortue;
        ypos_carte_carpe=targety;
        break;
    }
  }
  if (dist(mouseX, mouseY, targetx_humain, targety)<100) {
    switch (focus) {
      case 1:
        xpos_carte_tortue=targetx_humain;
        ypos_carte_tortue=targety;
        break;
      case 2:
        xpos_carte_humain=targetx_humain;
        ypos_carte_humain=targety;
        break;
      case 3:
        xpos_carte_carpe=targetx_humain;
        ypos_carte_carpe=targety;
        break;
    }
  }
  if (dist(mouseX, mouseY, targetx_carpe, targety)<100) {
    switch (focus) {
      case 1:
        xpos_carte_tortue=targetx_carpe;
        ypos_carte_tortue=targety;
        break;
      case 2:
        xpos_carte_humain=targetx_carpe;
        ypos_carte_humain=targety;
        break;
      case 3:
        xpos_carte_carpe=targetx_carpe;
        ypos_carte_carpe=targety;
        break;
    }
  }

  // Exact equality holds because a snap assigns the int slot value; a hand-dragged card also takes
  // an int mouseX, so it counts too if left on the slot's exact x.
  if ( xpos_carte_carpe ==  targetx_carpe) gagne_carpe = 1;

  if ( xpos_carte_humain ==  targetx_humain) gagne_humain = 1;

  if ( xpos_carte_tortue ==  targetx_tortue) gagne_tortue = 1;

  println("tortue : "+gagne_tortue);
  println("humain : "+gagne_humain);
  println("carpe  : "+gagne_carpe);
  println("phase : "+phase);
  
  
  gagnetot=gagne_humain+gagne_tortue+gagne_carpe;
  // In the same activite2() call, the message check then sends the wrong cards back at once, and
  // the error image stays up for 3 s.
  if (( ypos_carte_tortue==targety && ypos_carte_humain==targety && ypos_carte_carpe==targety && gagnetot <3)) {
    on=millis();
    onbravo=0;
  }    
  if (( ypos_carte_tortue==targety && ypos_carte_humain==targety && ypos_carte_carpe==targety && gagnetot==3)) {
    println("gagné !");
   // temps counts calls, not ms; this call also ends the phase, because place() returns 3.
   messagebravo(30000);
  }  
  return gagnetot;
}

	 
/**
 * Draws the act 2 background and cards and drags the picked card. A touch picks a card only when
 * it is inside that card's half-width and outside the other two. focus survives release, so the
 * card keeps following mouseX/mouseY, and place() re-snaps it while they stay near a slot. The
 * dragged card is drawn last over greyed others, and it moves after drawing, one frame behind.
 */
public void jeu() {
  imageMode(CENTER);

  image(fond_bas, largeur/2, hauteur/2, largeur, hauteur);

  if (TOUCH && dist(mouseX, mouseY, xpos_carte_tortue, ypos_carte_tortue)<ovuleOK_tortue.width/2 && dist(mouseX, mouseY, xpos_carte_humain, ypos_carte_humain)>ovuleOK_humain.width/2 && dist(mouseX, mouseY, xpos_carte_carpe, ypos_carte_carpe)>ovuleOK_carpe.width/2) {
    focus=1;
  }
  if (TOUCH && dist(mouseX, mouseY, xpos_carte_humain, ypos_carte_humain)<ovuleOK_humain.width/2 && dist(mouseX, mouseY, xpos_carte_tortue, ypos_carte_tortue)>ovuleOK_tortue.width/2 && dist(mouseX, mouseY, xpos_carte_carpe, ypos_carte_carpe)>ovuleOK_carpe.width/2) {
    focus=2;
  }

  if (TOUCH && dist(mouseX, mouseY, xpos_carte_carpe, ypos_carte_carpe)<ovuleOK_carpe.width/2  && dist(mouseX, mouseY, xpos_carte_tortue, ypos_carte_tortue)>ovuleOK_tortue.width/2 && dist(mouseX, mouseY, xpos_carte_humain, ypos_carte_humain)>ovuleOK_humain.width/2) {
    focus=3;
  }
  switch (focus) {
    case 0:
      // Cards are drawn at a fixed, unscaled 141 by 147 pixels, while picking uses each loaded
      // image's width.
      image(ovuleOK_carpe, xpos_carte_carpe, ypos_carte_carpe, 141, 147);
          image(ovuleOK_humain, xpos_carte_humain,  ypos_carte_humain, 141, 147);
          image(ovuleOK_tortue, xpos_carte_tortue,  ypos_carte_tortue, 141, 147);


      break;
    case 1:
      tint(120);
      image(ovuleOK_carpe, xpos_carte_carpe, ypos_carte_carpe, 141, 147); 
      image(ovuleOK_humain, xpos_carte_humain,  ypos_carte_humain, 141, 147);
      noTint();
      image(ovuleOK_tortue, xpos_carte_tortue,  ypos_carte_tortue, 141, 147);
      xpos_carte_tortue=mouseX;
      ypos_carte_tortue=mouseY;  
      break;
    case 2:
      tint(120);
      image(ovuleOK_tortue, xpos_carte_tortue,  ypos_carte_tortue, 141, 147);
        image(ovuleOK_carpe, xpos_carte_carpe, ypos_carte_carpe, 141, 147);
        noTint();
      image(ovuleOK_humain, xpos_carte_humain,  ypos_carte_humain, 141, 147);
      xpos_carte_humain=mouseX;
      ypos_carte_humain=mouseY;  
      break;
case 3:
tint(120);
      image(ovuleOK_humain, xpos_carte_humain,  ypos_carte_humain, 141, 147);
      
        image(ovuleOK_tortue, xpos_carte_tortue,  ypos_carte_tortue, 141, 147);
        noTint();
            image(ovuleOK_carpe, xpos_carte_carpe, ypos_carte_carpe, 141, 147);

        xpos_carte_carpe=mouseX;
        ypos_carte_carpe=mouseY;
        break;
  }
}

	  
/**
 * Mode 1 paints the three lane panels and their labels in coul1..coul3. Mode 2 repaints one panel,
 * chosen by types (1 tortue, 2 carpe, 3 humain), with its egg-cell image and caption. Mode 2
 * leaves textAlign at CENTER, CENTER, which activite1() resets before drawing its own text.
 */
public void cartes(int coul1,int coul2,int coul3,int mode,int types){
switch(mode){
	case(1):
          fill(coul1);
          noStroke();
          rect(33*(displayWidth/600.0f), 698*(displayHeight/976.0f), 169*(displayWidth/600.0f), 180*(displayHeight/976.0f));
          fill(coul2);
          noStroke();
          rect(207*(displayWidth/600.0f), 698*(displayHeight/976.0f), 169*(displayWidth/600.0f), 180*(displayHeight/976.0f));
          fill(coul3);
          noStroke();
          rect(383*(displayWidth/600.0f), 698*(displayHeight/976.0f), 169*(displayWidth/600.0f), 180*(displayHeight/976.0f));	  
	  fill(0xff05324b);
          textFont(fontext, 20*(displayHeight/976.0f));
	  text("spermatozoïde de", 45*(displayWidth/600.0f),                         858*(displayHeight/976.0f));
	  text("spermatozoïde de", 219*(displayWidth/600.0f),                         858*(displayHeight/976.0f));
	  text("spermatozoïde d'", 395*(displayWidth/600.0f),                         858*(displayHeight/976.0f));
        textFont(fontextmid,30*(displayHeight/976.0f));
 
	text("tortue", 142*(displayWidth/600.0f),                         858*(displayHeight/976.0f));
	  text("carpe", 316*(displayWidth/600.0f),                         858*(displayHeight/976.0f));
	  text("humain", 489*(displayWidth/600.0f),                         858*(displayHeight/976.0f));
	  break;
	case(2):
	  switch(types){
	    case(1):
              fill(coul1);
              noStroke();
              rect(33*(displayWidth/600.0f), 698*(displayHeight/976.0f), 169*(displayWidth/600.0f), 180*(displayHeight/976.0f));
          textAlign(CENTER,CENTER);
              fill(0xff05324b);
                  textFont(fontext,25*(displayHeight/976.0f));
              text("Cellule-oeuf de Tortue", 118*(displayWidth/600.0f), hauteur-260*(displayHeight/976.0f));
              imageMode(CENTER);
              image(ovuleOK_tortue, (displayWidth/600.0f)*118, (displayHeight/976.0f)*800, 140*(displayWidth/600.0f), 140*(displayHeight/976.0f));
       	image(tcheck,118*(displayWidth/600.0f),883*(displayHeight/976.0f));
	    imageMode(CORNER);
	    break;
	    case(2):
	      fill(coul2);
              noStroke();
              rect(207*(displayWidth/600.0f), 698*(displayHeight/976.0f), 169*(displayWidth/600.0f), 180*(displayHeight/976.0f));
              fill(0xff05324b);
              textFont(fontext,25*(displayHeight/976.0f));
              textAlign(CENTER,CENTER);
             text("Cellule-oeuf de Carpe", 294*(displayWidth/600.0f), hauteur-260*(displayHeight/976.0f));
             imageMode(CENTER);
             image(ovuleOK_carpe, (displayWidth/600.0f)*294, (displayHeight/976.0f)*800, 140*(displayWidth/600.0f), 140*(displayHeight/976.0f));
             imageMode(CORNER);
	    break;
	   case(3):
	    fill(coul3);
              noStroke();
              rect(383*(displayWidth/600.0f), 698*(displayHeight/976.0f), 169*(displayWidth/600.0f), 180*(displayHeight/976.0f));
             fill(0xff05324b);
              textFont(fontext,25*(displayHeight/976.0f));
              textAlign(CENTER,CENTER);
              text("Cellule-oeuf d'Humain", 470*(displayWidth/600.0f), hauteur-260*(displayHeight/976.0f));
              imageMode(CENTER);
              image(ovuleOK_humain, (displayWidth/600.0f)*470, (displayHeight/976.0f)*800, 140*(displayWidth/600.0f), 140*(displayHeight/976.0f));
              imageMode(CORNER);
	    break;
	  }
	 break;
}
}



/**
 * Draws the power gauge between design heights 440 and 380 above the bottom: a red cap on the
 * left, the bar and right cap in coul, a red fill from the left edge to xline with a marker, and
 * the percentage in the middle. xline is a screen x; past the right end it is pinned there and the
 * label is forced to 100 %.
 */
public void barre2force(int coul,float xline,int pourcent){
  strokeWeight(2);
          stroke(0);
          fill(0);
          textAlign(CENTER,CENTER);
          text ("Puissance du Spermatozoïde",largeur/2,hauteur-440*(displayHeight/976.0f));
          fill(255,0,0);
          ellipse(100*(displayWidth/600.0f), hauteur-400*(displayHeight/976.0f),40*(displayWidth/600.0f),40*(displayHeight/976.0f));
          fill(coul);
          ellipse(largeur-100*(displayWidth/600.0f), hauteur-400*(displayHeight/976.0f),40*(displayWidth/600.0f),40*(displayHeight/976.0f));
          noStroke();
          rect(100*(displayWidth/600.0f),hauteur-420*(displayHeight/976.0f),largeur-200*(displayWidth/600.0f),40*(displayHeight/976.0f));        
          stroke(0);
        // The left tick appears only when xline is 100 or less, which includes the empty gauge
        // drawn with xline 1.
        if (xline<=100){
           line(99*(displayWidth/600.0f),hauteur-420*(displayHeight/976.0f),99*(displayWidth/600.0f),hauteur-380*(displayHeight/976.0f)); 
          }          
          line(100*(displayWidth/600.0f),hauteur-420*(displayHeight/976.0f),largeur-100*(displayWidth/600.0f),hauteur-420*(displayHeight/976.0f));
          line(100*(displayWidth/600.0f),hauteur-380*(displayHeight/976.0f),largeur-100*(displayWidth/600.0f),hauteur-380*(displayHeight/976.0f));
        if (xline>largeur-100*(displayWidth/600.0f)){
          xline=largeur-100*(displayWidth/600.0f);
          pourcent=100;
          }
          noStroke();
        if (xline>100){
          fill(255,0,0);
          rect(100*(displayWidth/600.0f),hauteur-419*(displayHeight/976.0f),xline-100*(displayWidth/600.0f),38*(displayHeight/976.0f));       
          }
          stroke(0);
          line(xline,hauteur-420*(displayHeight/976.0f),xline,hauteur-380*(displayHeight/976.0f));
         fill(0);
        text (pourcent+" %",largeur/2,hauteur-400*(displayHeight/976.0f));
          textAlign(0,0);          
          strokeWeight(5);
}

	  
/**
 * Returns 1 and draws erreur for temps ms after on, 2 for the next 200 ms, and 0 otherwise. With
 * on at 10000 and temps 3000, millis 12000 gives 1, 13100 gives 2 and 13300 gives 0.
 */
public int message (int temps){ int a=0;
if (millis()-on<=temps){
	image (erreur,largeur/2,hauteur/2);
	a=1;
}
if (millis()-on>temps && millis()-on<temps+200){
	a=2;
}
return a;
}	  

/**
 * Draws bravo while the call count onbravo is under temps; onbravo starts at -3000.
 */
public void messagebravo (int temps){ 
if (onbravo<temps){
	tint (255);
	image (bravo,largeur/2,hauteur/2);
	onbravo=onbravo+1;
}

}	
	
/**
 * Shows the wrong-ovum message for temps ms after time2; once that has passed, each call returns
 * the sperm to its base and gives the ova back speeds 1.8 and 2.3.
 */
public void afficheperdu(int temps){

if (millis()-time2<=temps ) {
	 imageMode(CENTER);
	 image(erreur,largeur/2,hauteur/2-150*(displayHeight/976.0f),erreur.width*(displayWidth/600.0f),erreur.height*(displayHeight/976.0f));

  fill(255);
 textAlign(CENTER,CENTER);
textFont(fontextmax,30*(displayHeight/976.0f));
 text("Raté !",largeur/2,hauteur/2-165*(displayHeight/976.0f));
 text("mauvais ovule !",largeur/2,hauteur/2-135*(displayHeight/976.0f));
   textAlign(0,0);
	   imageMode(CORNER);
       } else{
       	      run=0; 
		  xspeed = 1.8f;
  		  yspeed = 2.3f;
       	      }
}	

// true until "wait" ms have passed since "time", then false once and restarts
public boolean timer(int wait) {
  boolean tick=true;
  if (millis()-time >= wait) {  
    if (tick) tick=false;
    else tick=true;
    // time is shared with setup(), the miss latch in spermatozoid() and act 2's reset, so
    // restarting it here moves their window too.
    time=millis();
  }
  return tick;
}

}
