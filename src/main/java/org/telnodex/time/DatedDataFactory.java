package org.telnodex.time;

import java.util.Date;

/**
 * Interface used to create Sensor Dated data accordingly to a specified period.
 *
 */
public abstract class DatedDataFactory {

  /**
   * Template method that allow to create Sensor Dated data according to a date.
   *
   * @param d date
   * @return the created DatedData
   */
  public abstract DatedData create(Date d); // Factory method

  /**
   * Template method that allow to create the first Sensor Dated data.
   *
   * @return the created DatedData
   */
  public abstract DatedData createFirst();

  /**
   * Template method that allow to create the next Sensor Dated data after another Dated data.
   *
   * @param i base Dated data
   * @return the created DatedData
   */
  public final DatedData createNext(DatedData i) { // Factory methods
    // Subclasses decide the step through getNextDate; this only wraps the result with create.
    return create(i.getNextDate());
  }

  /**
   * Template method that allow to create the previous Sensor Dated data before another Dated data.
   *
   * @param i base Dated data
   * @return the created DatedData
   */
  public final DatedData createPrevious(DatedData i) {
    // The previous item is built the same way from getPreviousDate.
    return create(i.getPreviousDate());
  }
}
