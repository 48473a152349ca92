package org.telnodex.stats;

/**
* Distribuable object. Object having a distribution, a meanValue and varianceValue !
*/
public interface Distribuable
{
/**
* Get the mean Value of the distribution.
* @return mean value.
*/
public float meanValue();

/**
* Get mean square Value.
* @return rms value.
*/
public float meanSquareValue();

}
