package fendavik;

import java.awt.Color;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.StringTokenizer;

import javax.swing.JLabel;

/**
 * Colours positions by duty-cycle bucket: readDB stores a key index per position in psval, and
 * getKeyColor maps that index to a colour.
 */
public class DutyCycleSPS implements NeuronQuery
{
    
    public DutyCycleSPS()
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
        
	// Draws entries 0 to 20, which is exactly the range of index values readDB can produce.
	for (int i=0; i<=20; i++) {
	    g.setColor(keyColors[i]);
	    g.fillRect(1321, i*25, 20, 20);
	    g.setColor(Color.BLACK);
	    g.drawString( keyLabels[i], 1341, 20+i*25);
	}
	System.out.println("drew key!");
    }

    public String getTitle()
    {
	return "Duty Cycle (as percentage of period length)";
    }

    public double bscale = 20;
    public double sscale = 10;
    
    public void init()
    {
	keyColors[0] = new Color(0,0,0);
	keyLabels[0]= "Silent";

	keyColors[1] = new Color(200,200,200);
	keyLabels[1]= "Spiker";

	keyColors[2] = new Color(100, 100, 100);
	keyLabels[2] = "Irregular";

	keyColors[3] = new Color(250, 250, 0);
	keyLabels[3] = "Irregular burster";
		
	keyColors[4] = new Color(0,250,250);
	keyLabels[4]= "1 spike bursterr";	

	for (int i=0; i<16; i++) {
	    keyColors[i+5] = new Color(16*i,0,255-16*i);
	    keyLabels[i+5]= " "+bscale*(i+1)+" duty cycle sps ";
	}
	// Replaces the label that the loop wrote for index 20.
	keyLabels[20] = ">= "+(bscale*(15))+" duty cycle sps";
    }

    public int maxVal=NeuronModel.NUM_PS;
    /**
     * Reads stppmm.dat first and sbdm.dat second, so that sbdm.dat entries overwrite the classes
     * already set. Any parse or I/O error stops reading at that point and leaves the values read
     * so far.
     */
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
		// Stops after maxVal lines, so extra lines never index past the end of ps and psval.
		if (n ==maxVal) {
		    System.out.println("reached the end!!, line='"+line+"'");
		    break;
		}
		
		// columns: (skipped), type, value
		StringTokenizer st = new StringTokenizer(line);
		st.nextToken();
		int type = Integer.parseInt( st.nextToken());
		double val = Double.parseDouble( st.nextToken());
		
		// Line n describes position n. Lines with a type other than 0 to 3 leave psval[n]
		// unchanged.
		ps[n] = n;
		if (type ==0)
		    psval[n]=0;
		else if (type == 1)
		    psval[n] = 1;
		else if (type == 2)
		    psval[n] = 1.0/val;
		else if (type == 3)
		    psval[n] = 2;
		n++;
		
		if (n % 100000 == 0) {
		    label.setText( "reading first DutyCycleSPS database: "+n);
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

		// columns: 1-based position number, maxima per burst, value
		StringTokenizer st = new StringTokenizer(line2);
		// Positions in this file are 1-based and can appear in any order.
		int idx = Integer.parseInt(st.nextToken())-1;
		int maxima = Integer.parseInt( st.nextToken());
		double val = Double.parseDouble( st.nextToken());
		
		if (maxima ==3333)
		    psval[idx]=3;
		else if (maxima == 1)
		    psval[idx] = 4;//maxima 1 is a 1 spike bursting E
		else {
		    // For example, 4 maxima with val 0.5 gives 4/0.5/20 = 0.4, which rounds up to 1,
		    // giving index 6. Indexes are capped at 5+15 = 20.
		    psval[idx] = 5+Math.min(15,Math.ceil(maxima/val/bscale));
		}
		
		if (n % 100000 == 0) {
		    label.setText( "reading 2nd DutyCycleSPS database: "+n);
		    System.out.println(n);
		}
		n++;
	    }

	    fr2.close();

	} catch (Exception e) {
	    System.out.println("Error reading input data: "+e+"\n ps.length="+ps.length+" n= "+n);
	}	
	System.out.println("read the database!");
    }
}
