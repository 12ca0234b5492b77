/*
 * Declares an empty public class with no fields or methods.
 */
package group.taczexpands.dist;

public class Marker {
}
