package fendavik;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

// the two database files, written into the working directory where the queries read them
class DataFiles
{
  // model 0 silent at -65 mV, 1 a fast spiker, 2 a burster, 3 irregular,
  // 4 an irregular burster, 5 a one spike burster, 6 a slow spiker
  static final String STPPMM = "1 0 -0.065\n2 1 0.021\n3 2 0.5\n4 3 0\n5 2 0.9\n6 2 0.25\n7 1 0.5\n";
  static final String SBDM = "3 4 0.17\n5 3333 0.2\n6 1 0.0125\n";

  static void write() throws IOException {
    write( "stppmm.dat", STPPMM );
    write( "sbdm.dat", SBDM );
  }

  static void write( String name, String text ) throws IOException {
    FileWriter w = new FileWriter( name );
    w.write( text );
    w.close();
  }

  /**
   * File.delete returns false instead of throwing when a file is absent, so calling remove twice,
   * or before write, is harmless
   */
  static void remove() {
    new File( "stppmm.dat" ).delete();
    new File( "sbdm.dat" ).delete();
  }
}
