/*
 * RealNumber formatted with the grouped, two-decimal pattern "###,###,##0.00", through one
 * formatter built once and shared by all instances.
 */
package org.telnodex.tools;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public final class FxpN
  extends RealNumber
{

  private static DecimalFormat fmt=ToolBox.scientificFormat("###,###,##0.00");

  public FxpN(double value)
  {
    super(value);
  }

  protected final NumberFormat getFormat()
  {
    return fmt;
  }

}
