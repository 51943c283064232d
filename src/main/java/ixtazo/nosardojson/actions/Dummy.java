/*
 * Declares an empty package-private class with no members.
 */
package ixtazo.nosardojson.actions;

class Dummy {
}
