/*
 * Sorts each neuron parameter set into one of the sixteen cluster ids listed in the block comment
 * below, and draws a legend for them. The constructor fills the key through init. readDB then
 * reads stppmm.dat to give every row a base class, followed by sbdm.dat to overwrite the listed
 * rows with a burster cluster. That cluster is chosen by a count column and a ratio threshold.
 * Burster colors are picked at random, so the legend differs between instances.
 */
package fendavik;

import java.awt.Color;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.StringTokenizer;

import javax.swing.JLabel;

/*
# where row is id
# 0 = silent
# 1 = spiker
# 2 = irregular
# 3 = irregular bursting
# 4 = 1 machine burster
# 5 = spb2 slow
# 6 = spb2 fast
# 7 = spb3 slow
# 8 = spb3 fast
# 9 = spb4 slow
# 10 = spb4 fast
# 11 = spb5 slow
# 12 = spb5 fast
# 13 = spb6+ slow
# 14 = spb6+ fast
# 15 = ""
*/

public class DutyCycleClusters implements NeuronQuery {
  public DutyCycleClusters() {
    super();
    init();
  }

  /**
   * init fills only slots 0 to 15; the remaining slots stay null, so getKeyColor returns null for
   * them.
   */
  public Color[] keyColors = new Color[27];
  public String[] keyLabels = new String[27];
  public String description = "description";

  public Color getKeyColor(int i) {
    return keyColors[i];
  }

  /**
   * Draws sixteen swatches and labels, ids 0 to 15, spaced 25 pixels apart at x=1321.
   */
  public void drawKey(Graphics g) {
    for (int i = 0; i < 16; i++) {
      g.setColor(keyColors[i]);
      g.fillRect(1321, 25*i, 20, 20);
      g.setColor(Color.BLACK);
      g.drawString(keyLabels[i], 1341, 20 + i * 25);
    }
    System.out.println("drew key!");
  }

  public String getTitle() {
      return "Duty Cycle (as percentage of period length)";
  }

  public double bscale = 2.0;
  public double sscale = 10.0;

  /**
   * Returns a channel value from 50 to 249, keeping random colors away from pure black and full
   * white.
   */
  public int randByte() {
    return (int)(50 + 200 * Math.random());
  }

  public Color randColor() {
    return new Color(randByte(), randByte(), randByte());
  }

  /**
   * i advances after each label, so each color stays paired with its label, and slots 0 to 15 are
   * filled in the order of the id list above.
   */
  public void init() {
    int i = 0;
    keyColors[i] = new Color(0, 0, 0);
    keyLabels[i++] = "Silent";
    keyColors[i] = new Color(200, 200, 200);
    keyLabels[i++] = "Spiker";
    keyColors[i] = new Color(100, 100, 100);
    keyLabels[i++] = "Irregular";
    keyColors[i] = new Color(250, 250, 0);
    keyLabels[i++] = "Irregular burster";
    // Slots 4 to 15 get a fresh random color each time an instance is built.
    keyColors[i] = randColor();
    keyLabels[i++] = "1 max burster";
    keyColors[i] = randColor();
    keyLabels[i++] = "slow dc 2 max burster";
    keyColors[i] = randColor();
    keyLabels[i++] = "fast dc 2 max burster";
    keyColors[i] = randColor();
    keyLabels[i++] = "slow dc 3  max burster";
    keyColors[i] = randColor();
    keyLabels[i++] = "fast dc 3 max burster";
    keyColors[i] = randColor();
    keyLabels[i++] = "slow dc 4  max burster";
    keyColors[i] = randColor();
    keyLabels[i++] = "fast dc 4 max burster";
    keyColors[i] = randColor();
    keyLabels[i++] = "slow dc 5  max burster";
    keyColors[i] = randColor();
    keyLabels[i++] = "fast dc 5 max burster";
    keyColors[i] = randColor();
    keyLabels[i++] = "slow dc 6+  max burster";
    keyColors[i] = randColor();
    keyLabels[i++] = "fast dc 6+ max burster";
    keyColors[i] = randColor();
    keyLabels[i++] = "...";
  }

  /**
   * Limits the lines read from stppmm.dat; ps and vs need at least this many slots, otherwise the
   * index exception ends reading through the catch.
   */
  public int maxVal = NeuronModel.NUM_PS;

  public void readDB(int[] ps, double[] vs, JLabel bmsg) {
    int n = -1;

    try {
      FileReader file_to_read =  new FileReader("stppmm.dat");
      BufferedReader bf = new BufferedReader(file_to_read);
      String aLine = "";
      n = 0;
      StringTokenizer st;
      int x;
      double v;
      while ((aLine = bf.readLine()) != null) {
        if (n == maxVal) {
          System.out.println("reached the end!!, line='" + aLine + "'");
          break;
        }
        // the first column is skipped
        st = new StringTokenizer(aLine);
        st.nextToken();
        x = Integer.parseInt(st.nextToken());
        v = Double.parseDouble(st.nextToken());
        // Tags 0 and 1 become ids 0 and 1, and tag 3 becomes id 2. Tag 2 keeps the reciprocal of
        // the third column, and other tags leave vs[n] untouched. Rows listed in sbdm.dat are
        // overwritten below.
        ps[n] = n;
        if (x == 0)
          vs[n] = 0.0;
        else if (x == 1)
          vs[n] = 1.0;
        else if (x == 2)
          vs[n] = 1.0 / v;
        else if (x == 3)
          vs[n] = 2.0;
        n++;
        if (n%100000==0) {
          bmsg.setText("reading first DutyCycleClusters database: "+n);
          System.out.println(n);
        }
      }

      file_to_read.close();
      System.out.println("read stppmm.dat");

      FileReader file_to_read2 =  new FileReader("sbdm.dat");
      BufferedReader bf2 = new BufferedReader(file_to_read2);
      String aLine2 = "";
      n = 0;
      StringTokenizer st2;
      int x2;
      double v2;
      int idx;
      while ((aLine2 = bf2.readLine()) != null) {
        st2 = new StringTokenizer(aLine2);
        // sbdm.dat ids count from one; vs is indexed from zero.
        idx = Integer.parseInt(st2.nextToken()) - 1;
        x2 = Integer.parseInt(st2.nextToken());
        v2 = Double.parseDouble(st2.nextToken());
        // 3333 marks an irregular burster. Otherwise the second column is a count that picks the
        // cluster pair, and the result ignores the first-pass value. Counts below 1 fall to id 15.
        if (x2==3333)
          vs[idx] = 3.0;
        else if (x2 == 1)
          vs[idx] = 4.0;
        else if (x2 == 2)  { // dc 2
          // x2 / v2 is a double division. Count 2 splits at 20 and larger counts split at 140.
          // With v2 0.05, count 2 gives 40 and goes to fast id 6, while count 3 gives 60 and stays
          // slow at id 7. A zero v2 yields infinity and lands in the fast id.
          if (x2 / v2 < 20.0)
            vs[idx] = 5.0;
          else
            vs[idx] = 6.0;
        }
        else if (x2 == 3)  { // dc 3
          if (x2 / v2 < 140.0)
            vs[idx] = 7.0;
          else
            vs[idx] = 8.0;
        }
        else if (x2 == 4)  { // dc 4
          if (x2 / v2 < 140.0)
            vs[idx] = 9.0;
          else
            vs[idx] = 10.0;
        }
        else if (x2 == 5)  { // dc 5
          if (x2 / v2 < 140.0)
            vs[idx] = 11.0;
          else
            vs[idx] = 12.0;
        }
        else if (x2 >= 6)  { // dc 6+
          if (x2 / v2 < 140.0)
            vs[idx] = 13.0;
          else
            vs[idx] = 14.0;
        }
        else
          vs[idx] = 15.0;




        // The check runs before n is incremented, so the first line read also triggers a progress
        // update.
        if (n%100000==0) {
          bmsg.setText("reading 2nd DutyCycleClusters database: "+n);
          System.out.println(n);
        }
        n++;

      }

    }
    catch (Exception e) {
        System.out.println("Error reading input data: "+e+"\n ps.length="+ps.length+" n= "+n);
    }

    System.out.println("read the database!");

  }
}
