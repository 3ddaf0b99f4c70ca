/*
 * Contract for one plotted measure: load values per position, map them to key colours, draw key
 * and title.
 */
package fendavik;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JLabel;

public interface NeuronQuery {

     public void init();
     public void readDB(int[] ps, double[] psval, JLabel l);
     public void drawKey(Graphics g);
     public Color getKeyColor(int index);
     public String getTitle();
    
}
