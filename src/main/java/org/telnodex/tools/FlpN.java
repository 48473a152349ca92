/*
 * RealNumber formatted with the scientific pattern "0.000E00", meaning three decimals and an
 * exponent of at least two digits, through one formatter shared by all instances.
 */
package org.telnodex.tools;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public final class FlpN
  extends RealNumber
{

  private static DecimalFormat fmt=ToolBox.scientificFormat("0.000E00");

  public FlpN(double value)
  {
    super(value);
  }

  protected final NumberFormat getFormat()
  {
    return fmt;
  }

}
