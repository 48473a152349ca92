/*
 * Declares an empty package-private class with no fields or methods.
 */
package org.telnodex.test;

class TryMemoryClosure {}
