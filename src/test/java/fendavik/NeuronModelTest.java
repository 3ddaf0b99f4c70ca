/*
 * Checks how NeuronModel paints models on a 1296-pixel square canvas, where eight base-6 levels
 * place each model: the levels named by p[0..3] make x and those named by p[4..7] make y, top
 * digit first. Each test starts from a white canvas, zeroed colour indices and a NumMax query. p
 * is static, so it is reset after each test.
 */
package fendavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JLabel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class NeuronModelTest
{
  BufferedImage image = new BufferedImage( 1296, 1296, BufferedImage.TYPE_INT_RGB );
  Graphics g = image.getGraphics();
  JLabel label = new JLabel();

  @Before public void everyModelInPlace() {
    NeuronModel.nQ = new NumMax();
    for( int i=0; i<NeuronModel.NUM_PS; i++ ) NeuronModel.ps[i] = i;
    Arrays.fill( NeuronModel.psval, 0 );
    g.setColor( Color.WHITE );
    g.fillRect( 0, 0, 1296, 1296 );
  }

  @After public void defaultAxes() { NeuronModel.p = new int[] {0,1,2,3,4,5,6,7}; }

  // the colour at plot coordinates x and y, y counted upwards from the bottom row
  int at( int x, int y ) { return image.getRGB( x, 1295 - y ); }

  @Test public void redrawPlacesEachModelByItsDigitsAndTheAxisOrder() {
    // levels v = 1,2,3,4,5,0,1,2
    int n = 1 + 2*6 + 3*36 + 4*216 + 5*1296 + 0*7776 + 1*46656 + 2*279936;
    NeuronModel.psval[n] = 7;
    int colour = NeuronModel.nQ.getKeyColor( 7 ).getRGB();

    NeuronModel.redrawDB( g, label );
    // With p = {0..7}, x = 1*216+2*36+3*6+4 = 310 and y = 5*216+0*36+1*6+2 = 1088.
    assertEquals( colour, at( 1*216 + 2*36 + 3*6 + 4, 5*216 + 0*36 + 1*6 + 2 ) );
    assertEquals( NeuronModel.nQ.getTitle(), label.getText() );

    // Swapping the halves of p swaps the axes, so the same model moves to x = 1088, y = 310 and
    // its old pixel loses its colour.
    NeuronModel.p = new int[] {4,5,6,7,0,1,2,3};
    NeuronModel.redrawDB( g, label );
    assertEquals( colour, at( 5*216 + 0*36 + 1*6 + 2, 1*216 + 2*36 + 3*6 + 4 ) );
    assertNotEquals( colour, at( 1*216 + 2*36 + 3*6 + 4, 5*216 + 0*36 + 1*6 + 2 ) );
  }

  @Test public void highlightShadesExactlyTheModelsOnTheNonNegativeSide() {
    // x0 + v[0] - v[4] >= 0; v[0] is the top digit of x, v[4] that of y
    NeuronModel.highlightLinear( g, new double[] {1,0,0,0,-1,0,0,0}, 0, Color.RED, label );
    for( int x=0; x<1296; x++ ) {
      for( int y=0; y<1296; y++ ) {
        int expected = x/216 >= y/216 ? Color.RED.getRGB() : Color.WHITE.getRGB();
        assertEquals( "x="+x+" y="+y, expected, at( x, y ) );
      }
    }
  }

  @Test public void gridIsACheckerboardOfTopDigitBlocks() {
    NeuronModel.drawGrid( g );
    // These are raw image coordinates, 216 pixels to a block; 215 and 216 sit either side of a
    // block edge, and block (5,5) matches (0,0) because the colours alternate.
    int even = image.getRGB( 108, 108 );
    int odd = image.getRGB( 324, 108 );
    assertNotEquals( Color.WHITE.getRGB(), even );
    assertNotEquals( even, odd );
    assertEquals( even, image.getRGB( 215, 215 ) );
    assertEquals( odd, image.getRGB( 216, 215 ) );
    assertEquals( odd, image.getRGB( 108, 324 ) );
    assertEquals( even, image.getRGB( 1295, 1295 ) );
    assertEquals( odd, image.getRGB( 1295, 864 ) );
  }
}
