/*
 * Three kinds of needle, heal, crazy and fog, with no extra data.
 */
package com.talriza.doodle.domain;

public enum NeedleEnum {
    heal,
    crazy,
    fog
}
