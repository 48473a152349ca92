package org.telnodex.tools;

import java.text.NumberFormat;

/**
 * A real number shown with the format of its subclass.
 */
public abstract class RealNumber
  extends Number
{

  private final double value;

  protected RealNumber(double value)
  {
    this.value=value;
  }

  /** The format used to show the number. */
  protected abstract NumberFormat getFormat();

  public double doubleValue()
  {
    return value;
  }

  public float floatValue()
  {
    return (float) value;
  }

  public long longValue()
  {
    // The cast truncates toward zero: -2.7 gives -2, NaN gives 0, and values out of range clamp to
    // the long limits.
    return (long) value;
  }

  public int intValue()
  {
    // Same truncation, clamped to the int limits.
    return (int) value;
  }

  public String toString()
  {
    // The subclass format is asked for on every call.
    return getFormat().format(value);
  }

}
