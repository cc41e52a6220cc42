package com.dravera.pne.logic.cycletime;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Calculates the LCM
 *
 */
public class LCMCalculator {

  /**
   * calculates the LCM for a variable number of values
   *
   * @param valueList is a {@link Long}
   * @return {@link Long}
   */
  public long calculate( Long... valueList ) {
    long lcm = 0;
    // get a list of non zero cycleTimes
    List<Long> nonZeroList = getNonZeroList( valueList );
    if ( nonZeroList.isEmpty() ) {
      return lcm;
    }

    // sort the non zero list
    nonZeroList = sortList( nonZeroList );

    // get the first value
    long largestValue = nonZeroList.get( 0 );
    lcm = largestValue;

    // calculate the LCM over every remaining value
    for ( int i = 1; i < nonZeroList.size(); i++ ) {
      long value = nonZeroList.get( i );
      lcm = lcm / new GCDCalculator().calculate( lcm, value ) * value;
    }

    return lcm;
  }


  /**
   * @param valueList is a {@link List}
   * @return {@link List}
   */
  private List<Long> getNonZeroList( Long... valueList ) {
    List<Long> nonZeroList = new ArrayList<Long>();
    for ( final Long cycleTime : valueList ) {
      if ( cycleTime > 0 ) {
        nonZeroList.add( cycleTime );
      }
    }

    return nonZeroList;
  }


  /** @param valueList is a {@link List}
   * @return {@link List} sorted in descending order */
  private List<Long> sortList( List<Long> valueList ) {
    valueList.sort( new Comparator<Long>() {
      @Override
      public int compare( Long value1, Long value2 ) {
        // This comparator never returns 0, so equal values count as out of order in both
        // directions.
        if ( value2 > value1 ) {
          return 1;
        }
        else {
          return -1;
        }
      }
    } );
    return valueList;
  }
}
