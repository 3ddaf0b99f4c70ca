/*
 * Sorts the third column of stppmm.dat into seven potential bands, S6b through S1, plus a
 * non-silent class, and draws the matching color key with outlined swatches. init runs in the
 * constructor and fills slots 0 to 7. readDB writes those slot numbers into psval with ps as the
 * identity ordering, so each stored value is a getKeyColor position.
 */
package fendavik;

import java.awt.Color;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.StringTokenizer;

import javax.swing.JLabel;

public class PotentialOnly implements NeuronQuery {
    public String getTitle(){
	return "Silent Neuron Potential in mV";
    }
    public PotentialOnly(){init();}
    public Color keyColors[]=new Color[27];
    public String keyLabels[]=new String[27];
    public String description="description";
    public Color getKeyColor(int pos){
	return keyColors[pos];
    }
    public void drawKey(Graphics g){
	// Only the eight filled slots are drawn, and the black outline is what marks the edge of the
	// white non-silent swatch.
	for(int i=0;i<8;i++){
	    g.setColor(keyColors[i]);
	    g.fillRect(1321,25*i,20,20);
	    g.setColor(Color.BLACK);
	    g.drawRect(1321,25*i,20,20);
	    g.drawString(keyLabels[i] ,1341,20+i*25);
	}
	System.out.println("drew key!");
    }
    public double bscale=.2;
    public double sscale=.005;
    public void init(){
	keyColors[0]=new Color(255,0,0);
	keyLabels[0]="S6b: [-80mV,-73mV]";

	keyColors[1]=new Color(255,255,0);
	keyLabels[1]="S6a: [-72mV,-62mV]";

	keyColors[2]=new Color(0,255,0);
	keyLabels[2]="S5: [-61mV,-42mV]";

	keyColors[3]=new Color(0,0,255);
	keyLabels[3]="S4: [-41mV,-18mV]";

	keyColors[4]=new Color(255,120,0);
	keyLabels[4]="S3: [-17mV, 40mV]";

	keyColors[5]=new Color(0,120,250);
	keyLabels[5]="S2: [41mV,80mV]";
	
	keyColors[6]=new Color(255,0,250);
	keyLabels[6]="S1: [81mV,110mV]";
	
	keyColors[7]=new Color(255,255,255);
	keyLabels[7]="non-silent";
    }
    public int maxVal=NeuronModel.NUM_PS;
    public void readDB(int ps[],double psval[],JLabel displayLabel){
	int n=-1;
	try{
	    FileReader fileReader= new FileReader("stppmm.dat");
	    BufferedReader dataStream= new BufferedReader(fileReader);
	    n=0;
	    String line;
	    // Each line is split on whitespace: the first token is skipped, the second is the integer
	    // type and the third the potential. A short or non-numeric line throws and ends the whole
	    // read in the catch below.
	    while((line = dataStream.readLine()) != null){
		if(n==maxVal){
		    System.out.println("reached the end!!, line='"+line+"'");
		    break;
		}
		StringTokenizer tok=new StringTokenizer(line);
		tok.nextToken();
		int type=Integer.parseInt(tok.nextToken());
		// potential in mV
		double potential=1000*Double.parseDouble(tok.nextToken());
		ps[n]=n;
		if(type==0){
		    // Each band's upper bound is inclusive: -0.065 scaled to -65 mV passes the -73 test
		    // but meets -62, which gives slot 1 (S6a); anything above 80 mV falls to slot 6.
		    if(potential<=-73){
			psval[n]=0;
		    }else if(potential<=-62){
			psval[n]=1;
		    }else if(potential<=-42){
			psval[n]=2;
		    }else if(potential<=-18){
			psval[n]=3;
		    }else if(potential<=40){
			psval[n]=4;
		    }else if(potential<=80){
			psval[n]=5;
		    }else {
			psval[n]=6;
		    }
		}else {
		    psval[n]=7;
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
