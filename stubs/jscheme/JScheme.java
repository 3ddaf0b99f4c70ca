// Stand-in for JScheme, which no registry serves: call hands the named
// Scheme procedure and its argument on to Kawa's Scheme interpreter.
package jscheme;

import gnu.mapping.Procedure;
import kawa.standard.Scheme;

public class JScheme
{
  private final Scheme scheme;

  public JScheme()
  {
    Scheme.registerEnvironment();
    scheme = Scheme.getInstance();
  }

  public Object call( String procedure, Object argument )
  {
    try {
      return ((Procedure) scheme.eval( procedure )).apply1( argument );
    } catch (Throwable t) {
      throw new RuntimeException( t );
    }
  }
}
