package com.dravera.pne.logic.cycletime;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * This class provides the GCD calculator for cycle times
 *
 */
public class GCDCalculator {

  /** Calculates the GCD for a list of cycle times.
   *
   * @param cycleTimeList
   * @return the GCD of the positive cycle times, 0 if there are none */
  public long calculate( List<Long> cycleTimeList ) {
    return calculate( cycleTimeList.toArray( new Long[cycleTimeList.size()] ) );
  }


  /**
   * Calculates the GCD of variable number of input values.
   *
   * @param cycleTimes
   * @return the GCD of the positive cycle times, 0 if there are none
   */
  public long calculate( Long... cycleTimes ) {
    List<Long> nonZeroCycleTimeList = new ArrayList<Long>();
    long calculatedGCD = 0;

    for ( final Long cycleTime : cycleTimes ) {
      // Zero and negative values are skipped, so an unset time of 0 never forces the result to 0
      // or 1; for example, 0, 20 and 30 give 10.
      if ( cycleTime > 0 ) {
        nonZeroCycleTimeList.add( cycleTime );
      }
    }
    if ( nonZeroCycleTimeList.size() > 0 ) {
      BigInteger result = BigInteger.valueOf( nonZeroCycleTimeList.get( 0 ) );
      for ( int x = 1; x < nonZeroCycleTimeList.size(); x++ ) {
        if ( nonZeroCycleTimeList.get( x ) != 0 ) {
          BigInteger bi1 = BigInteger.valueOf( nonZeroCycleTimeList.get( x ) );
          result = result.gcd( bi1 );
        }
      }

      // longValue cannot overflow here, because a GCD of positive longs is never larger than its
      // inputs.
      calculatedGCD = result.longValue();
    }
    return calculatedGCD;
  }

}
