/*
 * Enumerates the alignment choices: none, or one of nine combinations of min, mid and max
 * positions on the x and y axes.
 */
package app.dialog;

public enum AspectAlign {
    none,
    xMinYMin,
    xMidYMin,
    xMaxYMin,
    xMinYMid,
    xMidYMid,
    xMaxYMid,
    xMinYMax,
    xMidYMax,
    xMaxYMax
}
