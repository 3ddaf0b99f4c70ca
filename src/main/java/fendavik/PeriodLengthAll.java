/*
 * Colours each position's period length, putting short periods on a band at codes 4 to 14 and
 * longer ones on a yellow-to-orange band at codes 15 to 26. It uses the same two input files and
 * shared arrays as the other measures. The first file sets each position's code or, for type 2, a
 * raw period. The second file then maps the raw period of each listed position onto the longer
 * band, so it must be read after the first.
 */
package fendavik;

import java.awt.Color;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.StringTokenizer;

import javax.swing.JLabel;

public class PeriodLengthAll implements NeuronQuery
{
    
    public PeriodLengthAll()
    {
	init();
    }

    public Color[] keyColors = new Color[27];
    public String[] keyLabels = new String[27];

    public String description = "description";

    public Color getKeyColor(int index)
    {
	return keyColors[index];
    }
    
    public void drawKey(Graphics g)
    {
	for (int i=0; i<27; i++) {
	    g.setColor(keyColors[i]);
	    g.fillRect(1321, i*25, 20, 20);
	    g.setColor(Color.BLACK);
	    g.drawString( keyLabels[i], 1341, 20+i*25);
	}
	System.out.println("drew key!");
    }

    public String getTitle()
    {
	return "Burst Period Length in Seconds";
    }

    public double bscale = 0.2;
    public double sscale = 0.005;
    
    public void init()
    {
	keyColors[0] = new Color(0,0,0);
	keyLabels[0]= "Silent";

	keyColors[1] = new Color(200,200,200);
	keyLabels[1]= "none";

	keyColors[2] = new Color(100, 100, 100);
	keyLabels[2] = "Irregular";

	keyColors[3] = new Color(250, 250, 0);
	keyLabels[3] = "none";

	// Codes 4 to 14 shade from (0,120,255) toward (230,240,135), each step being sscale seconds.
	for (int i=0; i<11; i++) {
	    keyColors[i+4] = new Color(23*i,12*i+120,255-12*i);
	    keyLabels[i+4]= " "+(sscale*(i+1))+"  period length (secs)";
	}
	keyLabels[14] = ">= "+(sscale*(11))+"  period length (secs)";

	// Codes 15 to 26 run from (255,255,120) to (255,35,10), each step being bscale seconds.
	for (int i=0; i<12; i++) {
	    keyColors[i+15] = new Color(255,255-20*i,120-10*i);
	    keyLabels[i+15]= " "+(bscale*(i+1))+" period length (secs)";
	}
	keyLabels[25] = " "+(bscale*(11))+" period length (secs)";
    }

    /**
     * Caps the number of lines taken from the first file at the size of the shared arrays.
     */
    public int maxVal=NeuronModel.NUM_PS;
    public void readDB( int[] ps, double psval[], JLabel label)
    {
	BufferedReader br = null;
	int n=-1;

	try {
	    FileReader fr = new FileReader("stppmm.dat");
	    br =  new BufferedReader(fr);
	    String line;
	    
	    n=0; 
	    while ((line=br.readLine()) != null) {
		if (n ==maxVal) {
		    System.out.println("reached the end!!, line='"+line+"'");
		    break;
		}
		
		// columns: (skipped), type, value
		StringTokenizer st = new StringTokenizer(line);
		st.nextToken();
		int type = Integer.parseInt( st.nextToken());
		double val = Double.parseDouble( st.nextToken());
		
		ps[n] = n;
		if (type ==0)
		    psval[n]=0;
		else if (type == 1) {
		    // Periods under 1/11 s (about 0.091) take the short band: 0.012 gives 4+ceil(2.4)=7,
		    // while 0.5 gives 15+ceil(2.5)=18, capped at 26.
		    if (val*11.0 < 1.0) { // short periods use the spiker colour scale
			psval[n] = 4 + Math.min(10,Math.ceil(val/sscale));

		    } else { //bursting
			psval[n] = 15+ Math.min(11,Math.ceil(val/bscale));
		    }
		}
		
		else if (type == 2)
		    psval[n] = val;
		else if (type == 3)
		    psval[n] = 2;

		n++;
		
		if (n % 100000 == 0) {
		    label.setText( "loading PeriodLengthAll database: "+n);
		    System.out.println(n);
		}
	    }
	    
	    fr.close();
	    System.out.println("read stppmm.dat");

	    FileReader fr2 = new FileReader("sbdm.dat");
	    BufferedReader br2 =  new BufferedReader(fr2);
	    String line2;
	    
	    n=0; 
	    while ((line2=br2.readLine()) != null) {
		// columns: 1-based position number, maxima per burst, value (only the position is used here)
		StringTokenizer st = new StringTokenizer(line2);
		// Only the position is used; the value left by the first file, for example 0.5 s, becomes
		// 15+ceil(2.5)=18, and never more than 26.
		int idx = Integer.parseInt(st.nextToken())-1;
		Integer.parseInt( st.nextToken());
		Double.parseDouble( st.nextToken());

		// rescale the period read from the first file onto the burster colours
		psval[idx] = 15+ Math.min(11,Math.ceil(psval[idx]/bscale));

		if (n % 100000 == 0) {
		    label.setText( "loading 2nd PeriodLengthAll database: "+n);
		    System.out.println(n);
		}
		n++;
	    }
	    
	    fr2.close();

	} catch (Exception e) {
	      // A read or parse error stops loading here, and the codes already stored are kept.
	      System.out.println("Error reading input data: "+e+"\n ps.length="+ps.length+" n= "+n);
	}	
	System.out.println("read the database!");
    }
}
