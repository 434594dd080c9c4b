/*
 * Seven bond states as plain constants; ordinal values follow declaration order, starting at rely.
 */
package com.talriza.doodle.domain;

public enum BondState {
    rely,
    init,
    yellow,
    yellowReturn,
    black,
    green,
    finish;

}
