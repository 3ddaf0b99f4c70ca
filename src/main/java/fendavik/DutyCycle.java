/*
 * Sorts each neuron parameter set into one of sixteen color bins for a duty-cycle map, and draws
 * the legend for those bins. The constructor fills the key tables through init. readDB then makes
 * two passes: stppmm.dat gives every row a base class in vs, and sbdm.dat overwrites the rows it
 * lists with a bin computed from that first-pass value. The second pass therefore depends on the
 * first having run.
 */
package fendavik;

import java.awt.Color;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.StringTokenizer;

import javax.swing.JLabel;

public class DutyCycle implements NeuronQuery {
  public DutyCycle() {
    super();
    init();
  }

  /**
   * init fills only slots 0 to 15; the rest stay null, so getKeyColor returns null for them.
   */
  public Color[] keyColors = new Color[27];
  public String[] keyLabels = new String[27];
  public String description = "description";

  public Color getKeyColor(int i) {
    return keyColors[i];
  }

  /**
   * Draws sixteen 20-pixel swatches in a column at x=1321, one every 25 pixels, each with its
   * label to the right; slots 0 to 15 must already be filled by init.
   */
  public void drawKey(Graphics g) {
    for (int i = 0; i <= 15; i++) {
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

  public double bscale = 2.0; // duty cycle percentage/bscale in order to get dc bin
  public double sscale = 10.0;

  public void init() {
    keyColors[0] = new Color(0, 0, 0);
    keyLabels[0] = "Silent";
    keyColors[1] = new Color(200, 200, 200);
    keyLabels[1] = "Spiker";
    keyColors[2] = new Color(100, 100, 100);
    keyLabels[2] = "Irregular";
    keyColors[3] = new Color(250, 250, 0);
    keyLabels[3] = "Irregular burster";
    for (int i = 0; i <= 11; i++) {
      // Bins 4 to 15 form a blue-to-red ramp: red rises by 23 per step while blue falls, so i=11
      // gives (253, 0, 2).
      keyColors[i + 4] = new Color(i * 23, 0, 255 - i * 23);
      keyLabels[i + 4] = " "+(i + 1) * bscale+" duty cycle percentage";
    }
    // Replaces the loop's last label so the top bin reads as open-ended, because readDB caps
    // larger values into it.
    keyLabels[15] = ">= " + 11 * bscale+" duty cycle percentage";
  }

  /**
   * Limits how many lines are read from stppmm.dat; ps and vs need at least this many slots, or
   * the index exception ends reading through the catch below.
   */
  public int maxVal = NeuronModel.NUM_PS;

  /**
   * Fills ps with row indices and vs with bin ids that getKeyColor can look up; any parse or I/O
   * failure is printed, and the arrays keep whatever was filled up to that point.
   */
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
        // Tags 0 and 1 map straight to bins 0 and 1, and tag 3 maps to bin 2. Tag 2 stores the
        // reciprocal of the third column, which the second pass then uses. Any other tag leaves
        // vs[n] untouched.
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
          bmsg.setText("reading first DutyCycle database: "+n);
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
        // Ids in sbdm.dat count from one, while vs was filled from zero.
        idx = Integer.parseInt(st2.nextToken()) - 1;
        x2 = Integer.parseInt(st2.nextToken());
        v2 = Double.parseDouble(st2.nextToken());

        // 3333 marks an irregular burster. Otherwise the first-pass value times v2 times 100 gives
        // a percentage, which is divided by bscale, rounded up and capped at 11: vs 0.5 and v2 0.1
        // give 5, then 2.5, ceil 3, so bin 7.
        if (x2==3333)
          vs[idx] = 3.0;
        else
          vs[idx] = 4.0 + Math.min(11,Math.ceil(vs[idx] * v2 * 100.0 / bscale));



        // Progress is reported before n is incremented, so the very first line also updates the
        // label.
        if (n%100000==0) {
          bmsg.setText("reading 2nd DutyCycle database: "+n);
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
