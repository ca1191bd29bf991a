/*
 * Two levels. As enum constants, DEFAULT sorts before HIGHEST by ordinal.
 */
package priority;

/** Priority level of an event. */
public enum Priority {
    DEFAULT,
    HIGHEST
}
