/*
 * Starts the program through NeuronModel.main, finds its NeuronVis frame and drives it as a user
 * would: choosing the PeriodLength query, pressing Load and Redraw, then reading pixels from the
 * drawn picture. collect gathers every nested component, and click and label search that list by
 * text.
 */
package fendavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

// starts the program as a user does, from the repository root where neuronvis.scm is
public class NeuronVisWindowTest
{
  Frame frame;

  @After public void close() {
    // frame stays null if main opened no NeuronVis window; the data files are removed either way.
    if (frame != null) frame.dispose();
    DataFiles.remove();
  }

  static void collect( Container c, List<Component> all ) {
    for( Component child : c.getComponents() ) {
      all.add( child );
      if (child instanceof Container) collect( (Container) child, all );
    }
  }

  @Test public void choosesAQueryLoadsAndRedraws() throws Exception {
    DataFiles.write();
    NeuronModel.main( new String[0] );
    for( Frame f : Frame.getFrames() ) {
      if (f.getTitle().equals( "NeuronVis" )) frame = f;
    }
    assertNotNull( frame );
    List<Component> all = new ArrayList<Component>();
    collect( frame, all );

    // The components are driven on the event dispatch thread. An assertion failing there comes
    // back wrapped by invokeAndWait, and the throws clause passes it on, so the test still fails.
    SwingUtilities.invokeAndWait( () -> {
      for( Component c : all ) {
        if (c instanceof JComboBox) ((JComboBox<?>) c).setSelectedItem( "PeriodLength" );
      }
      click( all, "Load" );
      assertNotNull( label( all, "Burst Period Length in Seconds  database loaded" ) );
      click( all, "Redraw" );
      assertNotNull( label( all, "Burst Period Length in Seconds" ) );
    } );

    BufferedImage picture = null;
    for( Component c : all ) {
      // The last label holding an ImageIcon is taken as the picture; if there is none, picture
      // stays null and the pixel reads fail.
      if (c instanceof JLabel && ((JLabel) c).getIcon() instanceof ImageIcon) {
        picture = (BufferedImage) ((ImageIcon) ((JLabel) c).getIcon()).getImage();
      }
    }
    PeriodLength q = new PeriodLength();
    // model 1, a spiker of period 0.021 s, and model 2, a burster of period 0.5 s, on the bottom row
    assertEquals( q.getKeyColor( 20 ).getRGB(), picture.getRGB( 216, 1295 ) );
    // On the bottom row every y level is 0, so x = 216 has only level v[0] = 1, which is model 1,
    // and x = 432 is model 2.
    assertEquals( q.getKeyColor( 7 ).getRGB(), picture.getRGB( 432, 1295 ) );
  }

  static void click( List<Component> all, String text ) {
    for( Component c : all ) {
      if (c instanceof AbstractButton && ((AbstractButton) c).getText().equals( text )) {
        ((AbstractButton) c).doClick();
      }
    }
  }

  static JLabel label( List<Component> all, String text ) {
    for( Component c : all ) {
      // The literal is compared first, so a label with null text does not throw.
      if (c instanceof JLabel && text.equals( ((JLabel) c).getText() )) return (JLabel) c;
    }
    return null;
  }
}
