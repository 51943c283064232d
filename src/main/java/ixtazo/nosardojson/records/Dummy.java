/*
 * Declares an empty package-private class in this package.
 */
package ixtazo.nosardojson.records;

class Dummy {
}
