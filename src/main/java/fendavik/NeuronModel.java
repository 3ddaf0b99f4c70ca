package fendavik;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JLabel;

import jscheme.JScheme;

/**
 * Holds every combination of eight six-state neurons, together with the value the current query
 * assigns to each. It draws them as a 1296 by 1296 grid of pixels.
 */
public class NeuronModel
{
  /**
   * d and p must both have 8 entries. p chooses which neuron supplies each digit of x (p[0..3])
   * and of y (p[4..7]).
   */
  public static int[] d = {6,6,6,6,6,6,6,6}; // the number of states for each of 8 neurons
  public static int[] p = {0,1,2,3,4,5,6,7};
  public static final int NUM_PS = 1679616; // the number of positions (6^8)
  public static int[] ps = new int[NUM_PS]; // a list of positions, each stored in an int as eight base-6 digits
  public static double[] psval = new double[NUM_PS];
  
  public static JScheme js = new JScheme();

    static Color[] colors = new Color[35];
    public static NeuronQuery nQ;

    public static void drawKey(Graphics g){
	nQ.drawKey(g);
       
    }

  public static void readDB(JLabel l) 
  { 
      // Returns before any reading happens, so psval keeps its previous contents.
      if (l==null) {
	  System.out.println("in readDB: label is null!");
	  return;
      }
      if (nQ ==null) {
	  System.out.println("in readDB: nQ is null!");
	  return;
      }
      
      l.setText( "loading database ... please wait" );
      // calls method in nQ to read the database.
      nQ.readDB(ps, psval, l);
      l.setText( nQ.getTitle()+"  database loaded" );
  }   

  public static void drawTitle (Graphics g, int x, int y) {
      g.drawString(nQ.getTitle(), x, y);
      
  }
     
     public static Color getColor( double v )
     {           
	 // The cast truncates, so a value of 4.7 selects key entry 4.
	 return nQ.getKeyColor( (int)v );
     }

  public static void main(String argv[]) {
    nQ = new SpikesPerSecond();
    try {
      // Errors while loading the script are printed and nothing else is done, so nQ stays set.
      js.call( "load", "neuronvis.scm" );
    } catch (Exception e) {
      System.out.println("Exception! "+e);
    }
  }
  
  public static void redrawDB (Graphics g, JLabel l )
  {
    int v[] = new int[8];
    g.setColor( Color.WHITE );
    // Fills a large area with white to clear the previous plot.
    g.fillRect(0,0,10000,10000);
    g.setColor( Color.RED );
    int d1=1;
    // height of the plot: the product of the state counts
    // of the neurons mapped onto the y-axis
    for (int i=p.length/2; i<p.length; i++) {
      d1 = d1 * d[p[i]];
    }

      for( int i = 0; i< ps.length; i++) {
	  int n = ps[i]; // i'th point
	  // n's low four base-6 digits, v[0..3], are in left; the high four are in right.
	  int left = n % 1296; //1296 = 6^4 
	  int right = n / 1296;
	  if (i%100000 ==0)
	      l.setText( "redrawing "+i );
	  v[0] = left % 6;
	  v[1] = (left / 6) % 6;
	  v[2] = (left / 36) % 6;
	  v[3] = (left /216) % 6;
	  v[4] = (right %6) ;
	  v[5] = (right /6%6);
	  v[6] = (right/36%6);
	  v[7] = (right /216%6);
	  
	  for( int a = 0; a<8; a++) {
	      if (v[a]>5) {
		  System.out.println("Error with "+i+"th line,  v["+a+"]>5 "+left+","+right);
	      
	  }
	  }

      //v is an 8 digit base 6 number; the first four digits give x, the last four give y.

      int x = ((v[p[0]] * d[p[1]] + v[p[1]])*d[p[2]] + v[p[2]]) * d[p[3]] + v[p[3]];
      // With the default p, n = 7 gives v[0] = 1 and v[1] = 1. Then x = ((1*6+1)*6+0)*6+0 = 252,
      // and y = 0 is drawn on the bottom row, d1-1.
      int y = ((v[p[4]] * d[p[5]] + v[p[5]])*d[p[6]] + v[p[6]]) * d[p[7]] + v[p[7]];
      
      g.setColor(getColor( psval[i] ));
      g.fillRect( x,d1-(y+1),1,1 );
    }
    l.setText( nQ.getTitle() );
  }
    
  /**
   * ds needs at least 8 entries. Only matching pixels are painted over, so the existing plot stays
   * visible underneath.
   */
  public static void highlightLinear( Graphics g, double ds[], double x0, Color cc, JLabel label )
    {

      int v[] = new int[8];
      // shades every position whose value x0 + sum of v[a]*ds[a] is non-negative.
      // ds is assumed to have a length of 8.
      
      g.setColor( cc );
      int d1=1;
      for (int i=p.length/2; i<p.length; i++) {
	  d1 *= d[p[i]];
      }
      label.setText( "shading ..." );      
      
      for( int i=0; i< ps.length; i++ ) {
	  int n = ps[i]; // i'th point
	  int left = n % 1296;
	  int right = n / 1296;
	  double z = x0;
	  if (i%100000 ==0)
	      label.setText( "redrawing "+i );
	  v[0] = left % 6;
	  v[1] = (left / 6) % 6;
	  v[2] = (left / 36) % 6;
	  v[3] = (left /216) % 6;
	  v[4] = (right %6) ;
	  v[5] = (right /6%6);
	  v[6] = (right/36%6);
	  v[7] = (right /216%6);	  
	  
	  for( int a = 0; a<8; a++) {
	      z += v[a] * ds[a];
	      }


	  int x = ((v[p[0]] * d[p[1]] + v[p[1]])*d[p[2]] + v[p[2]]) * d[p[3]] + v[p[3]];
	  int y = ((v[p[4]] * d[p[5]] + v[p[5]])*d[p[6]] + v[p[6]]) * d[p[7]] + v[p[7]];

	  // For example, with x0 = -2 and ds all 1, a position is shaded only if its digits sum to at
	  // least 2.
	  if (z>=0) {
	      g.fillRect( x,d1-(y+1),1,1 );
	  }
      }
      label.setText( nQ.getTitle() );
  }


  /**
   * Each cell covers every position sharing the digits v[p[0]] and v[p[4]]. With the defaults, a
   * cell is 216 by 216 pixels.
   */
  public static void drawGrid( Graphics drawing )
  {
    // draw a grid pattern suggesting squares sliced in half ...
    Color evenColor = new Color( 200, 200, 255, 100 );
    Color oddColor  = new Color( 200, 255, 200, 100 );
    int lx = d[p[3]];
    int tx = d[p[2]] * lx;
    int sx = d[p[1]] * tx;
    int ly = d[p[7]];
    int ty = d[p[6]] * ly;
    int sy = d[p[5]] * ty;
    for( int i=0; i<d[p[0]]; i++ ) {
      for( int j=0; j<d[p[4]]; j++ ) {
        if( (i+j) % 2 == 0) {
          drawing.setColor( evenColor );
        } else {
          drawing.setColor( oddColor  );
        }
        drawing.fillRect( i*sx, j*sy, sx, sy);
      }
    }
  }

  }
