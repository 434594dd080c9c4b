/*
 * Eight compass directions: the four diagonals are declared first, then the four cardinal ones.
 */
package com.talriza.doodle.domain;

public enum Direction {
    NorthWest,
    NorthEast,
    SouthWest,
    SouthEast,
    North,
    South,
    East,
    West
}
