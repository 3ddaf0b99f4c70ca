/*
 * Sorts each parameter set by average firing rate into a 26-slot color key, combining two data
 * files. readDB first reads stppmm.dat, storing final slots for silent, spiking and irregular
 * entries but a raw burst rate for bursters. It then reads sbdm.dat, which has to come second, to
 * turn those burster rates into slots using the spikes per burst. The key is built in the
 * constructor and drawn as a single column.
 */
package fendavik;

import java.awt.Color;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.StringTokenizer;

import javax.swing.JLabel;

public class SpikesPerSecond implements NeuronQuery {
    public String getTitle(){
	return "Average Spikes per Second";
    }
    public SpikesPerSecond(){init();}
    public Color keyColors[]=new Color[27];
    public String keyLabels[]=new String[27];
    public String description="description";
    public Color getKeyColor(int pos){
	return keyColors[pos];
    }
    public void drawKey(Graphics g){
	for(int i=0;i<26;i++){
	    g.setColor(keyColors[i]);
	    g.fillRect(1321,25*i,20,20);
	    g.setColor(Color.BLACK);
	    g.drawString(keyLabels[i] ,1341,20+i*25);
	}
	System.out.println("drew key!");
    }
    public int bscale=3;
    public int sscale=10;
    public void init(){
	keyColors[0]=new Color(0,0,0);
	keyLabels[0]="Silent";
	// Burster slots 1 to 11 step by bscale=3 spikes per second, and slot 11's label is then
	// replaced to mark it as the open-ended top bin.
	for(int i=0;i<11;i++){
	    keyColors[i+1]=new Color(23*i,0,255-23*i);
	    keyLabels[i+1]=" "+(bscale*(i+1))+" spike/sec burster";
	}
	keyLabels[11]="> "+(bscale*10)+" spikes/sec burster";

	keyColors[12]=new Color(100,100,100);
	keyLabels[12]="irregular";

	keyColors[13]=new Color(200,200,0);
	keyLabels[13]="irregular burster";

	// Spiker slots 14 to 25 step by sscale=10, and slot 25 is relabelled as the top bin.
	for(int i=0;i<=11;i++){
	    keyColors[i+14]=new Color(0,100+13*i,0);
	    keyLabels[i+14]=" "+(sscale*(i+1))+" spike/sec spiker";
	}
	keyLabels[25]="> "+(sscale*12)+" spike/sec spiker";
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
		if(n==maxVal){
		    System.out.println("reached the end!!, line='"+line+"'");
		    break;
		}
		StringTokenizer tok=new StringTokenizer(line);
		tok.nextToken();
		int type=Integer.parseInt(tok.nextToken());
		double period=Double.parseDouble(tok.nextToken());
		ps[n]=n;
		if(type==0){
		    psval[n]=0;
		}else if(type==1){
		    // A period of 0.02 gives ceil(1/(0.02*10))=5 and so slot 19; very short periods are
		    // capped at slot 25.
		    psval[n]=14+Math.min(11,Math.ceil(1/(period*sscale)));
		}else if(type==2){
		    // This holds the burst rate, not a slot, until the sbdm.dat pass rescales it.
		    psval[n]=1/period;
		}else if(type==3){
		    psval[n]=12;
		}
		n++;
		if(n%100000==0){
		    displayLabel.setText("loading first spikes/second database: "+n+" out of "+maxVal);
		}
	    }

	    fileReader.close();
	    System.out.println("read stppmm.dat");

	    // bursters: scale the stored rate by the spikes per burst
	    FileReader fileReader2= new FileReader("sbdm.dat");
	    BufferedReader dataStream2= new BufferedReader(fileReader2);
	    n=0;
	    // Each sbdm.dat line gives a 1-based parameter-set index, the spikes per burst s, and a
	    // third number that is parsed but not kept; this pass has no maxVal limit.
	    for(String bline=null;(bline = dataStream2.readLine()) != null ;n++){
		StringTokenizer tok=new StringTokenizer(bline);
		int idx=Integer.parseInt(tok.nextToken())-1;
		int s=Integer.parseInt(tok.nextToken());
		Double.parseDouble(tok.nextToken());
		// An s of 3333 marks an irregular burster (slot 13). Otherwise, for example, a stored rate
		// of 2 with s=4 gives ceil(8/3)=3 and slot 3, with the result capped at 11.
		if(s==3333){
		    psval[idx]=13;
		}else{
		    psval[idx]=Math.min(11,Math.ceil((psval[idx]*s)/bscale));
		}
		if(n%100000==0){
		    displayLabel.setText("loading second spikes/second database: "+n);
		}
	    }
	} catch (Exception ex) {
	    System.out.println("Error reading input data: "+ex+"\n ps.length="+ps.length+" n= "+n);
	}
	System.out.println("read the database!");
    }
}
