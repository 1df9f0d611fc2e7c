/*
 * Declares a final class with no members, so it cannot be subclassed.
 */
package bth.studio.phonecompare;

public final class Utils {
}
