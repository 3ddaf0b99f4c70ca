/*
 * Loads the test database through NeuronModel.readDB with each query class and checks the status
 * label and the colour index stored in psval for each model. DataFiles writes both database files
 * before every test and deletes them after. loadOne replaces those files with one-model files to
 * probe bin edges and key labels. NeuronModel.nQ is static, so each load sets it first.
 */
package fendavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import javax.swing.JLabel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class NeuronQueryTest
{
  static final String DUTY = "Duty Cycle (as percentage of period length)";
  static final String PERIOD = "Burst Period Length in Seconds";
  static final String POTENTIAL = "Silent Neuron Potential in mV";

  JLabel label = new JLabel();

  @Before public void writeData() throws IOException { DataFiles.write(); }

  @After public void removeData() { DataFiles.remove(); }

  // loads through NeuronModel as the window does; expected holds the colour index of models 0..6
  void check( NeuronQuery q, String title, double... expected ) {
    NeuronModel.nQ = q;
    NeuronModel.readDB( label );
    assertEquals( title + "  database loaded", label.getText() );
    for( int n=0; n<expected.length; n++ ) {
      // Compared with zero tolerance, because the colour indices are whole numbers and must match
      // exactly.
      assertEquals( "model "+n, expected[n], NeuronModel.psval[n], 0 );
      assertNotNull( "colour of model "+n, NeuronModel.getColor( NeuronModel.psval[n] ) );
    }
  }

  // loads one-model files of its own
  double loadOne( NeuronQuery q, String stppmm, String sbdm ) throws IOException {
    // Both files are rewritten, so only the one model is left; an empty sbdm text gives that model
    // no burst line.
    DataFiles.write( "stppmm.dat", stppmm );
    DataFiles.write( "sbdm.dat", sbdm );
    NeuronModel.nQ = q;
    NeuronModel.readDB( label );
    return NeuronModel.psval[0];
  }

  @Test public void dutyCycle() { check( new DutyCycle(), DUTY, 0, 1, 15, 2, 3, 7, 1 ); }

  @Test public void dutyCycleClusters() { check( new DutyCycleClusters(), DUTY, 0, 1, 9, 2, 3, 4, 1 ); }

  @Test public void dutyCycleClusters2() { check( new DutyCycleClusters2(), DUTY, 0, 1, 9, 2, 3, 4, 2 ); }

  @Test public void dutyCycleLength() { check( new DutyCycleLength(), DUTY, 0, 1, 6, 2, 3, 4, 1 ); }

  @Test public void dutyCycleSPS() throws IOException {
    check( new DutyCycleSPS(), DUTY, 0, 1, 7, 2, 3, 4, 1 );
    DutyCycleSPS q = new DutyCycleSPS();
    // 60 maxima in 0.2 s is 15 steps of 20: the top bin
    assertEquals( 20, loadOne( q, "1 2 1\n", "1 60 0.2\n" ), 0 );
    assertEquals( ">= 300.0 duty cycle sps", q.keyLabels[20] );
  }

  @Test public void numMax() {
    NumMax q = new NumMax();
    check( q, DUTY, 0, 1, 7, 2, 3, 4, 1 );
    assertEquals( " 4 max per period ", q.keyLabels[7] );
  }

  @Test public void periodLength() throws IOException {
    check( new PeriodLength(), PERIOD, 0, 20, 7, 2, 9, 6, 26 );
    // a 2.5 s burster stays on the last burster colour, before the spikers'
    assertEquals( 14, loadOne( new PeriodLength(), "1 2 2.5\n", "1 5 0.5\n" ), 0 );
  }

  @Test public void periodLengthAll() throws IOException {
    check( new PeriodLengthAll(), PERIOD, 0, 9, 18, 2, 20, 17, 18 );
    // a 0.07 s spiker stays on the last spiker colour, before the bursters'
    assertEquals( 14, loadOne( new PeriodLengthAll(), "1 1 0.07\n", "" ), 0 );
  }

  @Test public void potential() throws IOException {
    Potential q = new Potential();
    // Model 0, the only silent one, gets index 5, and model 3, the irregular one, gets index 2,
    // whose key label is checked next.
    check( q, POTENTIAL, 5, 0, 1, 2, 1, 1, 0 );
    assertEquals( "Irregular", q.keyLabels[2] );
    double at80 = loadOne( q, "1 0 -0.08\n", "" );
    // A -80 mV silent model gets its own key label and a colour object other than the irregular
    // key's; != compares references.
    assertEquals( "potential of -80 mV", q.keyLabels[(int) at80] );
    assertTrue( q.getKeyColor( (int) at80 ) != q.getKeyColor( 2 ) );
  }

  /**
   * PotentialOnly gives the silent model index 1 and every other model 7.
   */
  @Test public void potentialOnly() { check( new PotentialOnly(), POTENTIAL, 1, 7, 7, 7, 7, 7, 7 ); }

  @Test public void spikesPerSecond() {
    check( new SpikesPerSecond(), "Average Spikes per Second", 0, 19, 3, 12, 13, 2, 15 );
  }

  @Test public void missingFilesAreReportedAndLoadingGoesOn() {
    DataFiles.remove();
    PrintStream out = System.out;
    // System.out is swapped for a buffer to catch the message readDB prints, and it is restored in
    // finally so a failing load does not leave later tests printing into the buffer.
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut( new PrintStream( printed ) );
    try {
      NeuronModel.nQ = new NumMax();
      NeuronModel.readDB( label );
    } finally {
      System.setOut( out );
    }
    assertTrue( printed.toString().contains( "Error reading input data" ) );
    // The label still reports the load after both reads fail, so a missing file does not stop
    // readDB.
    assertEquals( DUTY + "  database loaded", label.getText() );
  }
}
