/*
 * Maps each parameter-set line of stppmm.dat to a position in a 27-slot color key, and draws that
 * key as a column of swatches. The constructor fills the key through init, so getKeyColor and
 * drawKey work at once. readDB writes key positions into psval and the identity ordering into ps,
 * so each stored value is a getKeyColor position.
 */
package fendavik;

import java.awt.Color;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.StringTokenizer;

import javax.swing.JLabel;

public class Potential implements NeuronQuery {
    public String getTitle(){
	return "Silent Neuron Potential in mV";
    }
    public Potential(){init();}
    public Color keyColors[]=new Color[27];
    public String keyLabels[]=new String[27];
    public String description="description";
    public Color getKeyColor(int pos){
	return keyColors[pos];
    }
    public void drawKey(Graphics g){
	// Draws slots 0 through 21 as 20-pixel squares spaced 25 pixels apart, with each label's
	// baseline 20 pixels into its row.
	for(int i=0;i<22;i++){
	    g.setColor(keyColors[i]);
	    g.fillRect(1321,25*i,20,20);
	    g.setColor(Color.BLACK);
	    g.drawString(keyLabels[i] ,1341,20+i*25);
	}
	System.out.println("drew key!");
    }
    public double bscale=.2;
    public double sscale=.005;
    public void init(){
	keyColors[0]=new Color(0,0,0);
	keyLabels[0]="spiker";

	keyColors[1]=new Color(200,200,200);
	keyLabels[1]="burster";

	keyColors[2]=new Color(100,100,100);
	keyLabels[2]="Irregular";

	// Slots 3 through 22 hold potentials from -80 to 110 mV in 10 mV steps, shading from blue to
	// red; for example, i=-5 gives slot 6, labelled -50 mV.
	for(int i=-8;i<12;i++){
	    keyColors[i+11]=new Color(10*(i+8),0,255-10*(i+8));
	    keyLabels[i+11]="potential of "+(i*10)+" mV";
	}
    }
    public int maxVal=NeuronModel.NUM_PS;
    public void readDB(int ps[],double psval[],JLabel displayLabel){
	int n=-1;
	try{
	    FileReader fileReader= new FileReader("stppmm.dat");
	    BufferedReader dataStream= new BufferedReader(fileReader);
	    n=0;
	    String line;
	    while((line = dataStream.readLine()) != null){
		// Stops once maxVal entries are stored, and any later lines are ignored.
		if(n==maxVal){
		    System.out.println("reached the end!!, line='"+line+"'");
		    break;
		}
		StringTokenizer tok=new StringTokenizer(line);
		tok.nextToken();
		int type=Integer.parseInt(tok.nextToken());
		double potential=Double.parseDouble(tok.nextToken());
		ps[n]=n;
		// Type 0 maps to slot 11+ceil(100*potential), capped at 22: a value of -0.05 gives
		// ceil(-5)=-5 and slot 6. Types 1 to 3 map to the fixed slots 0 to 2, and any other type
		// leaves psval[n] unchanged.
		if(type==0){
		    psval[n]=11+Math.min(11,Math.ceil(100*potential));
		}else if(type==1){
		    psval[n]=0;
		}else if(type==2){
		    psval[n]=1;
		}else if(type==3){
		    psval[n]=2;
		}
		n++;
		if(n%100000==0){
		    displayLabel.setText("loading PeriodLength database: "+n);
		    System.out.println(n);
		}
	    }

	    fileReader.close();
	    System.out.println("read stppmm.dat");
	} catch (Exception ex) {
	    System.out.println("Error reading input data: "+ex+"\n ps.length="+ps.length+" n= "+n);
	}
	System.out.println("read the database!");
    }
}
